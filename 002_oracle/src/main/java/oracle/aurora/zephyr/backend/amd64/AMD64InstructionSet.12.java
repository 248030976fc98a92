package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds AMD64 SETcc instructions in the low-level IR. The make_* methods build one instruction
 * with its def, use and kill information and its latency. The emit_* methods also adjust a memory
 * destination and append the result to the converter's stream.
 */
public class AMD64InstructionSet {

  /**
   * One zero-length array is shared by every instruction with no uses or no kills; with no
   * elements, it cannot be changed through any holder.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Emits setns. A memory destination is first passed through ensureMemoryAddressingMode, and the
   * returned operand replaces it, so the instruction is built on the adjusted address. A register
   * destination is used as given. The instruction is emitted before it is returned.
   */
  public static final LIRInstr emit_setns(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr setns = make_setns(op0);
    converter.emit(setns);
    return setns;
  }

  /**
   * Same steps as emit_setns, for setnz.
   */
  public static final LIRInstr emit_setnz(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr setnz = make_setnz(op0);
    converter.emit(setnz);
    return setnz;
  }

  /**
   * Same steps as emit_setns, for seto.
   */
  public static final LIRInstr emit_seto(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr seto = make_seto(op0);
    converter.emit(seto);
    return seto;
  }

  /**
   * Same steps as emit_setns, for setp.
   */
  public static final LIRInstr emit_setp(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr setp = make_setp(op0);
    converter.emit(setp);
    return setp;
  }

  /**
   * Same steps as emit_setns, for setpe; it yields the same encoding as setp.
   */
  public static final LIRInstr emit_setpe(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr setpe = make_setpe(op0);
    converter.emit(setpe);
    return setpe;
  }

  /**
   * Same steps as emit_setns, for setpo; it yields the same encoding as setnp.
   */
  public static final LIRInstr emit_setpo(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr setpo = make_setpo(op0);
    converter.emit(setpo);
    return setpo;
  }

  /**
   * Same steps as emit_setns, for sets.
   */
  public static final LIRInstr emit_sets(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr sets = make_sets(op0);
    converter.emit(sets);
    return sets;
  }

  /**
   * Same steps as emit_setns, for setz.
   */
  public static final LIRInstr emit_setz(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = converter.ensureMemoryAddressingMode(null,
                                                 (MemoryLocation) op0,
                                                 31,
                                                 32,
                                                 0,
                                                 false);
    }
    LIRInstr setz = make_setz(op0);
    converter.emit(setz);
    return setz;
  }

  /**
   * Builds setnp, which writes 1 to its byte destination when the parity flag is clear and 0
   * otherwise. Nothing is emitted here. This body is repeated for each condition below, differing
   * only in mnemonic, second opcode byte and the flag read, so a change to one must be carried to
   * all.
   */
  public static final LIRInstr make_setnp(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setnp";
    inst._opcode = 0x0F;
    // Second opcode byte after the 0x0F escape; each SETcc condition has its own byte from 0x90 to
    // 0x9F, except that setnp and setpo share 0x9B and setp and setpe share 0x9A.
    inst._extended_opcode = 0x9B;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Base latency is 9 for CPU type 2 and 1 for every other type. A memory destination adds 3
    // further down, giving 12 or 4.
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    // A register destination is only written, so it appears in the defs alone. A memory
    // destination is also listed as a use, so its address operand counts as read. This line
    // dereferences op0's value without a null check, so a null operand fails here before the
    // guarded checks below.
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    // The destination is always a def, whether it is a register or memory.
    inst._defs = new LIRRhsHolder[] {inst._op0};
    // SETcc leaves the flags unchanged and writes nothing but its destination, so the kill list is
    // empty.
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      // Only a register destination goes into the def bit set; a memory destination defines no
      // register, and its address registers are added as uses further down.
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      // Lets the operand record this instruction as one that references it.
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      // Marks the instruction as touching the stack frame when the destination is a frame slot.
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      // The destination becomes the instruction's memory reference, and with _memRefIsDef set it
      // is treated as written.
      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      // The base register can be absent, in which case only an index register, if any, is
      // recorded. Address registers are uses even though the destination is written, because the
      // address is computed from them.
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      // An index register is read only when the location is indexed.
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds setns: the byte becomes 1 when the sign flag is clear, else 0.
   */
  public static final LIRInstr make_setns(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setns";
    inst._opcode = 0x0F;
    inst._extended_opcode = 0x99;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds setnz: the byte becomes 1 when the zero flag is clear, else 0.
   */
  public static final LIRInstr make_setnz(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setnz";
    inst._opcode = 0x0F;
    inst._extended_opcode = 0x95;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds seto: the byte becomes 1 when the overflow flag is set, else 0.
   */
  public static final LIRInstr make_seto(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "seto";
    inst._opcode = 0x0F;
    inst._extended_opcode = 0x90;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds setp: the byte becomes 1 when the parity flag is set, else 0.
   */
  public static final LIRInstr make_setp(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setp";
    inst._opcode = 0x0F;
    inst._extended_opcode = 0x9A;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds setpe, the same operation and encoding as setp under another name.
   */
  public static final LIRInstr make_setpe(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setpe";
    inst._opcode = 0x0F;
    // Same encoding as setp at 0x9A; setpe and setp are two assembler names for one instruction,
    // so the two must keep the same byte.
    inst._extended_opcode = 0x9A;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds setpo, the same operation and encoding as setnp under another name.
   */
  public static final LIRInstr make_setpo(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setpo";
    inst._opcode = 0x0F;
    // Same encoding as setnp at 0x9B; setpo and setnp are two names for one instruction.
    inst._extended_opcode = 0x9B;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds sets: the byte becomes 1 when the sign flag is set, else 0.
   */
  public static final LIRInstr make_sets(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "sets";
    inst._opcode = 0x0F;
    inst._extended_opcode = 0x98;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

  /**
   * Builds setz: the byte becomes 1 when the zero flag is set, else 0.
   */
  public static final LIRInstr make_setz(LIRRhs op0) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);

    // Target-independent attributes
    inst._mnemonic = "setz";
    inst._opcode = 0x0F;
    inst._extended_opcode = 0x94;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2:
        inst._latency = 9;
        break;
      default:
        inst._latency = 1;
        break;
    }

    // Operand attributes
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._uses = (inst._op0._lirRhs.isMemory() ?
                  new LIRRhsHolder[] {inst._op0} :
                  _emptyLIRRhsHolder);
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    // Implicit register uses for the instruction itself
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

    // Move def and use info for operands to instruction
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                       inst._defsBS);
    }

    // note instruction in any registers in the operands
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }

    // Take care of any memory reference operand
    if (inst._op0._lirRhs != null &&
        inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }

      inst._memRef = memLoc0;

      // set operand rhs indicator for use/def information
      inst._memRefIsDef = true;

      // fixup latency
      inst._latency += 3;

      inst._latency += 0;// memory stalls

      // add in base and index register uses
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_,
                                         inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                                         inst._usesBS);
      }
    }

    return inst;
  }

}
