package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds x86 LIR instructions. Each make_ method fills in the mnemonic, the opcode bytes, the
 * latency and the dataflow sets. Each emit_ method first reshapes any memory operand through the
 * converter, then builds the instruction and appends it.
 */
public class X86InstructionSet {

  /**
   * Shared by every instruction that has no uses, defs or kills. A zero-length array holds nothing
   * to change, so one instance serves them all.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Writes a byte to op0 from the parity flag. op0 may be a register or a memory location, and the
   * memory bookkeeping below runs only in the memory case.
   */
  public static final LIRInstr make_setpo (LIRRhs op0) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 18);
    inst._mnemonic = "setpo";
    // 0x0f is the x86 two-byte opcode escape, and 0x9b completes the byte-set-on-parity encoding.
    inst._opcode = 0x0f;
    inst._extended_opcode = 0x9b;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    // latency depends on the target CPU
    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 10; break;
      case 4:
        inst._latency = 18; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluLoad  = true;
    inst._op0._aluStore = true;

    // A memory destination is listed as a use because its base and index registers are read to
    // form the address. A register destination is only written, so it adds no use.
    inst._uses        = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder [] {inst._op0} : _emptyLIRRhsHolder;
    // op0 is always a def, whether it is a register or memory.
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // Records the read of the parity flag, so the instruction stays ordered after whatever sets
    // that flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
      // Only a register destination goes into _defsBS. A memory destination contributes its
      // address registers to _usesBS further down.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {

      // The cast relies on the isMemory test just above.
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;

      // The memory operand is written, not read, so the reference counts as a def.
      inst._memRefIsDef   = true;

      // A memory operand adds 6 to the CPU-based latency. For example, cpu type 4 gives 18 + 6 =
      // 24, and the default gives 2 + 6 = 8.
      inst._latency += 6;
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      // An address may have no base register, and then no base use is recorded.
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      // The index register is a use only when the address is indexed.
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * A register op0 passes through unchanged. A memory op0 is first brought into an addressing form
   * the converter accepts, and the reshaped location is what gets built and emitted.
   */
  public static final LIRInstr emit_sets (LIRRhs op0, GenericMIR2LIRConverter  g) {


    if (op0.isMemory())
      op0 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
    LIRInstr instr = make_sets(op0);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_setpo, except that it reads the sign flag and uses extended opcode 0x98.
   */
  public static final LIRInstr make_sets (LIRRhs op0) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 18);
    inst._mnemonic = "sets";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0x98;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 10; break;
      case 4:
        inst._latency = 18; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluLoad  = true;
    inst._op0._aluStore = true;

    inst._uses        = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder [] {inst._op0} : _emptyLIRRhsHolder;
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // Orders this instruction after the instruction that sets the sign flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);

    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;

      inst._memRefIsDef   = true;

      inst._latency += 6;
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_sets, built through make_setz.
   */
  public static final LIRInstr emit_setz (LIRRhs op0, GenericMIR2LIRConverter  g) {


    if (op0.isMemory())
      op0 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
    LIRInstr instr = make_setz(op0);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_setpo, except that it reads the zero flag and uses extended opcode 0x94.
   */
  public static final LIRInstr make_setz (LIRRhs op0) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 18);
    inst._mnemonic = "setz";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0x94;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 10; break;
      case 4:
        inst._latency = 18; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluLoad  = true;
    inst._op0._aluStore = true;

    inst._uses        = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder [] {inst._op0} : _emptyLIRRhsHolder;
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // Orders this instruction after the instruction that sets the zero flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;

      inst._memRefIsDef   = true;

      inst._latency += 6;
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * op1 is always memory here, so its addressing form is normalized without a test.
   */
  public static final LIRInstr emit_movx (MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter  g) {


    op1 = g.ensureMemoryAddressingMode(null, op1, 31, 32, 0, false);
    LIRInstr instr = make_movx(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Loads from memory into a register. Its latency does not depend on the CPU type: 2, plus 6 for
   * the memory operand, gives 8.
   */
  public static final LIRInstr make_movx (MachineRegister op0, MemoryLocation op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 13);
    inst._mnemonic = "movx";

    inst._opcode = 0xFFFFFFFF; // opcode not defined
    inst._extended_opcode = 0xFFFFFFFF; // opcode not defined
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 2;

    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op0._lirRhs != null) {
      // op0 is typed MachineRegister, so it goes into _defsBS with no isRegister test.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      // op1 is typed MemoryLocation, so the memory bookkeeping runs without an isMemory test.
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);


    return inst;
  }

  /**
   * The destination is always memory, so it is normalized unconditionally. op1 is passed as given.
   */
  public static final LIRInstr emit_movb (MemoryLocation op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    op0 = g.ensureMemoryAddressingMode(null, op0, 31, 32, 0, false);
    LIRInstr instr = make_movb(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Stores op1 into memory at op0. Nothing is defined, so both operands are uses: the address
   * through its registers and the stored value.
   */
  public static final LIRInstr make_movb (MemoryLocation op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 24);
    inst._mnemonic = "movb";

    inst._opcode = 0xFFFFFFFF; // opcode not defined
    inst._extended_opcode = 0xFFFFFFFF; // opcode not defined
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        // On cpu type 3 the store costs 1. Everywhere else it costs 2.
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    // Only the store flag is set, because the destination is written and never loaded.
    inst._op0._aluStore = true;

    inst._uses        = new LIRRhsHolder [] {inst._op0,
                                              inst._op1};
    // A store defines no register.
    inst._defs        = _emptyLIRRhsHolder;
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      // Only a register source adds a register use. Any other source adds none.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;



      // Unlike the loads, the memory operand adds nothing to a store's latency, so the total stays
      // 1 or 2.
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    return inst;
  }

  /**
   * Same pattern as emit_movb, built through make_movh.
   */
  public static final LIRInstr emit_movh (MemoryLocation op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    op0 = g.ensureMemoryAddressingMode(null, op0, 31, 32, 0, false);
    LIRInstr instr = make_movh(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_movb, but it is built with kind 25 and the mnemonic movh.
   */
  public static final LIRInstr make_movh (MemoryLocation op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 25);
    inst._mnemonic = "movh";

    inst._opcode = 0xFFFFFFFF; // opcode not defined
    inst._extended_opcode = 0xFFFFFFFF; // opcode not defined
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluStore = true;

    inst._uses        = new LIRRhsHolder [] {inst._op0,
                                              inst._op1};
    inst._defs        = _emptyLIRRhsHolder;
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;



      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    return inst;
  }

  /**
   * Only a memory source needs its addressing form normalized. A register source passes through
   * unchanged.
   */
  public static final LIRInstr emit_movsxb (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movsxb(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Loads a byte with sign extension into op0. 0x0f 0xbe is the x86 encoding of that move.
   */
  public static final LIRInstr make_movsxb (MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 16);
    inst._mnemonic = "movsxb";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0xbe;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    // The source is read, so it carries the load flag. The register destination carries no flag.
    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null) {
      // op0 is typed MachineRegister, so it is always recorded as a def with no isRegister test.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      // A memory source adds 6: 1 + 6 = 7 on cpu type 3, and 2 + 6 = 8 otherwise.
      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_movsxb, built through make_movzxb.
   */
  public static final LIRInstr emit_movzxb (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movzxb(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_movsxb but with zero extension. 0x0f 0xb6 is that x86 encoding.
   */
  public static final LIRInstr make_movzxb (MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 16);
    inst._mnemonic = "movzxb";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0xb6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_movsxb, built through make_movsxh.
   */
  public static final LIRInstr emit_movsxh (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movsxh(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_movsxb but for a 16-bit source, built with kind 26. 0x0f 0xbf is that x86
   * encoding.
   */
  public static final LIRInstr make_movsxh (MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 26);
    inst._mnemonic = "movsxh";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0xbf;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_movsxh, built through make_movzxh.
   */
  public static final LIRInstr emit_movzxh (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movzxh(op0, op1);
    g.emit(instr);
    return instr;
  }

}
