package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for SSE instructions. Each make_ method builds an X86BaseLIRInstr with its
 * mnemonic, encoding, per-CPU latency and use/def sets, but does not emit it. Each emit_ method
 * builds one, hands it to the converter and records a CPU feature bit.
 */
public class X86InstructionSet
{
  /**
   * Shared zero-length array for empty uses and kills. Having no elements, it cannot be altered
   * through any instruction that holds it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


  public static final
    LIRInstr make_minsd(MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);

    inst._mnemonic = "minsd";

    // minsd and minss share opcode 0x5D. The 0xF2 or 0xF3 prefix held in _extended_opcode alone
    // selects double or single precision.
    inst._opcode = 0x5D;
    inst._extended_opcode = 0xF2;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
          inst._latency = 8;
          break;

        case 4:
          inst._latency = 10;
          break;

        case 5:
        case 6:
        case 7:
        case 8:
          inst._latency = 6;
          break;

        case 11:
          inst._latency = 8;
          break;

        // CPU types not listed fall to 2; this includes types 2 and 10, which make_minss lists
        // separately.
        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    // op0 is both source and destination (op0 = min(op0, op1)), so it is listed in uses as well as
    // defs. Without this, its old value could be treated as dead before this instruction.
    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    // op1 goes into _usesBS directly only when it is a register. A memory operand is not a
    // MachineRegister, so it cannot take this cast; its base and index registers are noted in the
    // memory block below.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // op1 is told about this instruction whether it is a register or a memory location.
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    // memory reference
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
      {
        MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

        // This only ever sets the flag; a non-stack memory operand leaves it as it was.
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;

        inst._memRef = memLoc;
        // This runs after the CPU switch, so the surcharge adds to the per-CPU value instead of
        // being overwritten. On CPU type 3 a memory operand gives 8 + 14 = 22; on an unlisted type
        // it gives 2 + 14 = 16.
        inst._latency += 14;  // extra cost of the memory operand

        // base and index registers are used by the address
        MachineRegister base = memLoc.register();
        // The base may be null, and then only the index, if any, is recorded. The index register
        // is read only when isIndexed() holds.
        if (base != null)
          MachineRegister.noteTempInBitSet(base, inst._usesBS);

        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
            inst._usesBS);
      }

    // The caller gets the instruction back and decides whether to emit it; nothing here adds it to
    // a converter.
    return inst;
  }

  // forms: reg -> reg
  //        reg -> mem(ea)
  //
  public static final
    LIRInstr emit_minss(MachineRegister op0, LIRRhs op1,
      GenericMIR2LIRConverter converter)
   {
    if (op1.isMemory())
      {
        // Only memory operands are rewritten, and this happens before make_minss reads op1. That
        // way the latency surcharge and the base and index registers in _usesBS come from the
        // location that is actually emitted.
        op1 = converter.ensureMemoryAddressingMode(null,
          (MemoryLocation)op1, 31, 32, 0 , false);
      }

    LIRInstr instr = make_minss(op0, op1);
    // Emitted only after make_minss has filled in the uses, defs and latency.
    converter.emit(instr);
    // The bit is OR-ed in after emitting, so bits from earlier instructions are kept. The
    // single-precision forms set 8 and the double-precision forms set 0x10.
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }

  public static final
    LIRInstr make_minss(MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);

    inst._mnemonic = "minss";

    inst._opcode = 0x5D;
    inst._extended_opcode = 0xF3;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    // Unlisted CPU types use 2. The memory surcharge further down is added on top of whichever
    // value is chosen here.
    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 6;
          break;

        case 3:
          inst._latency = 8;
          break;

        case 4:
          inst._latency = 10;
          break;

        case 5:
        case 6:
        case 7:
        case 8:
          inst._latency = 6;
          break;

        case 10:
        case 11:
          inst._latency = 4;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    // op0 is both source and destination, so it appears in uses and defs alike. op1 is flagged as
    // an FPU load whether it is a register or memory.
    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    // op1 goes into _usesBS directly only when it is a register. A memory operand contributes its
    // base and index registers in the memory block below instead.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    // memory reference
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
      {
        MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;

        inst._memRef = memLoc;
        // This runs after the CPU switch, so the surcharge adds to the per-CPU value. On CPU type
        // 10 a memory operand gives 4 + 14 = 18; on an unlisted type it gives 2 + 14 = 16.
        inst._latency += 14;  // extra cost of the memory operand

        // base and index registers are used by the address
        MachineRegister base = memLoc.register();
        if (base != null)
          MachineRegister.noteTempInBitSet(base, inst._usesBS);

        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
            inst._usesBS);
      }

    return inst;
  }

  /**
   * Register-to-register only. Records the 0x10 feature bit shared by the double-precision forms.
   */
  public static final LIRInstr emit_andpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_andpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "andpd";

    inst._opcode = 0x54;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    // These packed logical forms take only register operands. op1 is therefore cast without a
    // check, and there is no memory-reference block.
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Register-to-register only. Records the 8 feature bit shared by the single-precision forms.
   */
  public static final LIRInstr emit_andps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


  public static final
    LIRInstr make_andps(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);

    inst._mnemonic = "andps";

    inst._opcode = 0x54;
    // The ps forms use -1 here where the matching pd forms use 0x66. andps and andpd otherwise
    // share opcode 0x54.
    inst._extended_opcode = -1;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 4;
          break;

        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 5:
          inst._latency = 4;
          break;

        case 10:
        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_andnpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andnpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_andnpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "andnpd";

    inst._opcode = 0x55;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_andnps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andnps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


  public static final
    LIRInstr make_andnps(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);

    inst._mnemonic = "andnps";

    // Same opcode 0x55 as andnpd; only _extended_opcode and the third constructor argument differ.
    inst._opcode = 0x55;
    inst._extended_opcode = -1;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 4;
          break;

        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 5:
          inst._latency = 4;
          break;

        case 10:
        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_orpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_orpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_orpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "orpd";

    inst._opcode = 0x56;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_orps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_orps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


  public static final
    LIRInstr make_orps(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);

    inst._mnemonic = "orps";

    // Same opcode 0x56 as orpd; only _extended_opcode and the third constructor argument differ.
    inst._opcode = 0x56;
    inst._extended_opcode = -1;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 4;
          break;

        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 5:
        case 6:
        case 7:
          inst._latency = 4;
          break;

        case 8:
          inst._latency = 2;
          break;

        case 10:
        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_xorpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_xorpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_xorpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "xorpd";

    inst._opcode = 0x57;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Zeroes op0 and records the 0x10 feature bit like the other double-precision forms.
   */
  public static final LIRInstr emit_clrpd(MachineRegister op0,
    GenericMIR2LIRConverter converter) {

    LIRInstr instr = make_clrpd(op0);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_clrpd(MachineRegister op0) {

    // This instruction is a XORPD with both source registers
    // being the same

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 38);

    inst._mnemonic = "clrpd";

    // Encoding is identical to make_xorpd; only the mnemonic and the use set differ.
    inst._opcode = 0x57;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    // Keep this table identical to make_xorpd's, because the emitted instruction is an xorpd.
    switch (CompilationContext._cpuType) // xorpd latency
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // the result does not depend on the old register value: no uses
    inst._uses = _emptyLIRRhsHolder;
    // _defIsAlsoUse is not set and _usesBS stays empty, so op0 is not treated as live into this
    // instruction. A preceding write to it can then be treated as dead.
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Register-to-register only. Records feature bit 8 like the other single-precision forms.
   */
  public static final LIRInstr emit_xorps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_xorps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


}
