package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 LIR instructions. Each mnemonic has a make_ method that builds and
 * wires an instruction, and an emit_ method that also hands it to the converter.
 */
public class AMD64InstructionSet {

    /**
     * Shared zero-length array used for every empty uses, defs or kills list, so building an
     * instruction does not allocate one. Being empty, it cannot be changed through any holder.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds fcmovu with op0 as its only operand. Its results and its implicit inputs are recorded
     * only in the bitsets: the flags and st0.
     */
    public static final LIRInstr make_fcmovu(MachineRegister op0) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 33);
      inst._mnemonic="fcmovu";
      inst._opcode = 218;
      inst._extended_opcode = 216;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      // Latency depends on the global CompilationContext._cpuType at build time. For example, case
      // 1 gives 15 and any unlisted type gives 1. Changing the type later does not update
      // instructions already built.
      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 15; break;
          case 2:
              inst._latency = 5; break;
          default:
              inst._latency = 1; break;
      }

      // op0 is listed only as a use, and _defs stays empty. The written register is st0, which is
      // recorded only in _defsBS below, so code that walks _defs will not see it.
      inst._uses = (new LIRRhsHolder[] {inst._op0});
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      // The holder may carry no rhs, so the bitset is only filled when one exists. The cast
      // assumes any rhs here is a MachineRegister.
      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      }
      // The condition flags are implicit inputs. Without these bits, a flag-setting instruction
      // could be scheduled between the compare and this move.
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
      // st0 is both used and defined because a conditional move leaves st0 unchanged when the
      // condition fails. Its old value is therefore live into this instruction.
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
      inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

      // The operand is linked to the instruction only after all fields and bitsets are set, so it
      // only ever sees a complete instruction.
      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      return inst;
    }

    /**
     * Returns the emitted instruction so the caller can still inspect or adjust it.
     */
    public static final LIRInstr emit_fcmovnb(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fcmovnb(op0);
        converter.emit(i);
        return i;
    }

    /**
     * Same shape as make_fcmovu. Only the mnemonic and the two opcode fields differ.
     */
    public static final LIRInstr make_fcmovnb(MachineRegister op0) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 33);
      inst._mnemonic="fcmovnb";
      inst._opcode = 219;
      inst._extended_opcode = 192;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 15; break;
          case 2:
              inst._latency = 5; break;
          default:
              inst._latency = 1; break;
      }

      inst._uses = (new LIRRhsHolder[] {inst._op0});
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      }
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
      inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      return inst;
    }

    public static final LIRInstr emit_fcmovne(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fcmovne(op0);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_fcmovne(MachineRegister op0) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 33);
      inst._mnemonic="fcmovne";
      inst._opcode = 219;
      inst._extended_opcode = 200;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 15; break;
          case 2:
              inst._latency = 5; break;
          default:
              inst._latency = 1; break;
      }

      inst._uses = (new LIRRhsHolder[] {inst._op0});
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      }
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
      inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      return inst;
    }

    public static final LIRInstr emit_fcmovnbe(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fcmovnbe(op0);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_fcmovnbe(MachineRegister op0) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 33);
      inst._mnemonic="fcmovnbe";
      inst._opcode = 219;
      inst._extended_opcode = 208;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 15; break;
          case 2:
              inst._latency = 5; break;
          default:
              inst._latency = 1; break;
      }

      inst._uses = (new LIRRhsHolder[] {inst._op0});
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      }
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
      inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      return inst;
    }

    public static final LIRInstr emit_fcmovnu(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fcmovnu(op0);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_fcmovnu(MachineRegister op0) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 33);
      inst._mnemonic="fcmovnu";
      inst._opcode = 219;
      inst._extended_opcode = 216;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 15; break;
          case 2:
              inst._latency = 5; break;
          default:
              inst._latency = 1; break;
      }

      inst._uses = (new LIRRhsHolder[] {inst._op0});
      inst._defs = _emptyLIRRhsHolder;
      inst._kills = _emptyLIRRhsHolder;

      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      }
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
      inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
      inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      return inst;
    }

    public static final LIRInstr emit_movapd(MachineRegister op0, MachineRegister op1,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr i = make_movapd(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Register-to-register move: op1 is read and op0 is written. Neither operand is null-checked
     * before it is placed in _uses and _defs.
     */
    public static final LIRInstr make_movapd(MachineRegister op0, MachineRegister op1) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 36);
      inst._mnemonic="movapd";
      inst._opcode = 40;
      inst._extended_opcode = 102;
      // _isMove is true here, unlike the fcmov builders, so passes that look for plain copies
      // treat this as one.
      inst._isMove = true;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 2; break;
          case 2:
              inst._latency = 6; break;
          default:
              inst._latency = 1; break;
      }

      inst._uses = (new LIRRhsHolder[] {inst._op1});
      inst._defs = (new LIRRhsHolder[] {inst._op0});
      inst._kills = _emptyLIRRhsHolder;

      if (inst._op1._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      }
      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._defsBS);
      }

      // Both operands record this instruction, the destination first.
      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
      return inst;
    }

    public static final LIRInstr emit_movaps(MachineRegister op0, MachineRegister op1,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr i = make_movaps(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_movaps(MachineRegister op0, MachineRegister op1) {
      // Differs from make_movapd in the constructor tag and _extended_opcode. The extra case 3
      // gives the same latency as the default.
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 42);
      inst._mnemonic="movaps";
      inst._opcode = 40;
      inst._extended_opcode = -1;
      inst._isMove = true;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 2; break;
          case 2:
              inst._latency = 6; break;
          case 3:
              inst._latency = 1; break;
          default:
              inst._latency = 1; break;
      }

      inst._uses = (new LIRRhsHolder[] {inst._op1});
      inst._defs = (new LIRRhsHolder[] {inst._op0});
      inst._kills = _emptyLIRRhsHolder;

      if (inst._op1._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      }
      if (inst._op0._lirRhs != null) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._defsBS);
      }

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
      return inst;
    }

    public static final LIRInstr emit_movupd(LIRRhs op0, LIRRhs op1,
                                             GenericMIR2LIRConverter converter) {
        // Memory operands are passed through ensureMemoryAddressingMode first, and its result
        // replaces the operand. The cast assumes isMemory() implies a MemoryLocation.
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr i = make_movupd(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Either operand may be a register or a MemoryLocation. The per-CPU base latency is raised
     * below when op1 is memory.
     */
    public static final LIRInstr make_movupd(LIRRhs op0, LIRRhs op1) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 41);
      inst._mnemonic="movupd";
      inst._opcode = 16;
      inst._extended_opcode = 102;
      inst._isMove = true;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 2; break;
          case 2:
              inst._latency = 6; break;
          default:
              inst._latency = 1; break;
      }

      // Both flags are set even when the operand is a register.
      inst._op0._fpuStore = true;
      inst._op1._fpuLoad = true;

      // op0 must carry a non-null rhs here, because isMemory() is called without a guard. A memory
      // destination is also listed as a use because storing to it reads its address.
      inst._uses = inst._op0._lirRhs.isMemory() ? (new LIRRhsHolder[] {inst._op1, inst._op0}) :
          (new LIRRhsHolder[] {inst._op1});
      inst._defs = (new LIRRhsHolder[] {inst._op0});
      inst._kills = _emptyLIRRhsHolder;

      // Only register operands go straight into the bitsets. For memory operands, the base and
      // index registers are added below instead.
      if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister())) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      }

      if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._defsBS);
      }

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
          final MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
          // Any stack-frame operand marks the whole instruction with _stack_frame_p.
          if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
          inst._memRef = memLoc0;
          // _memRefIsDef marks that memory is written, not read. The base and index registers
          // still go into _usesBS, since computing the address only reads them.
          inst._memRefIsDef = true;
          inst._latency += 0;
          MachineRegister base_ = memLoc0.register();
          // The base register may be null, so it is only noted when present. The index register is
          // noted only for indexed addresses.
          if (base_!=null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          if (memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }

      if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
      // If op1 is memory, it becomes _memRef and 7 is added for the load. For example, case 2
      // gives 6 + 7 = 13, and the default gives 1 + 7 = 8.
      if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
          final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
          if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
          inst._memRef = memLoc1;
          inst._latency += 7;
          MachineRegister base_ = memLoc1.register();
          if (base_!=null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          if (memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
      return inst;
    }

    /**
     * Same memory normalization as emit_movupd, so make_movups receives operands already in an
     * addressable form.
     */
    public static final LIRInstr emit_movups(LIRRhs op0, LIRRhs op1,
                                             GenericMIR2LIRConverter converter) {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr i = make_movups(op0, op1);
        converter.emit(i);
        return i;
    }
    /**
     * Same wiring as make_movupd. The constructor tag, _extended_opcode and the explicit case 3
     * are what differ.
     */
    public static final LIRInstr make_movups(LIRRhs op0, LIRRhs op1) {
      AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 40);
      inst._mnemonic="movups";
      inst._opcode = 16;
      inst._extended_opcode = -1;
      inst._isMove = true;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;

      switch (CompilationContext._cpuType) {
          case 1:
              inst._latency = 2; break;
          case 2:
              inst._latency = 6; break;
          case 3:
              inst._latency = 1; break;
          default:
              inst._latency = 1; break;
      }

      inst._op0._fpuStore = true;
      inst._op1._fpuLoad = true;

      inst._uses = inst._op0._lirRhs.isMemory() ? (new LIRRhsHolder[] {inst._op1, inst._op0}) :
          (new LIRRhsHolder[] {inst._op1});
      inst._defs = (new LIRRhsHolder[] {inst._op0});
      inst._kills = _emptyLIRRhsHolder;

      if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister())) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      }

      if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
          MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._defsBS);
      }

      if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
      if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
          final MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
          if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
          inst._memRef = memLoc0;
          inst._memRefIsDef = true;
          inst._latency += 0;
          MachineRegister base_ = memLoc0.register();
          if (base_!=null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          if (memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }

      if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
      if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
          final MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
          if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
          inst._memRef = memLoc1;
          inst._latency += 7;
          MachineRegister base_ = memLoc1.register();
          if (base_!=null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
          if (memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
      return inst;
    }

    /**
     * Normalizes memory operands the same way as emit_movupd before building and emitting.
     */
    public static final LIRInstr emit_movsdx(LIRRhs op0, LIRRhs op1,
                                             GenericMIR2LIRConverter converter) {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr i = make_movsdx(op0, op1);
        converter.emit(i);
        return i;
    }

}
