package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods that build x86 setcc LIR instructions; each make_ method fills in encoding,
 * latency, operand flags and the uses/defs sets, and each emit_ method also legalizes a memory
 * operand and appends the result to the converter.
 */
public class X86InstructionSet
{

  // Class-wide defaults
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds setnae, which writes 1 to its byte operand when CF is set and 0 otherwise; the operand
   * must not be null because its rhs is read unconditionally when the uses set is built.
   */
  public static final LIRInstr make_setnae(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnae_instr =
      new X86BaseLIRInstr(operand, 18);

    setnae_instr._mnemonic = "setnae";
    setnae_instr._opcode = 0x0f;
    // The low nibble of the second setcc byte selects the condition, so 0x92 is the same encoding
    // as setb and setc.
    setnae_instr._extended_opcode = 0x92;
    setnae_instr._isMove = false;
    setnae_instr._isCall = false;
    setnae_instr._isNop = false;
    setnae_instr._nullifyForwardOnly = false;
    setnae_instr._nullifyToggle = 0;
    setnae_instr._mayHaveSideEffects = false;

    // Base latency depends on the CPU type: 10 for type 3, 18 for type 4 and 2 for any other
    // value, before the memory-operand charge below.
    switch (CompilationContext._cpuType) {
    case 3:
      setnae_instr._latency = 10;
      break;
    case 4:
      setnae_instr._latency = 18;
      break;
    default:
      setnae_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnae_instr._op0._aluLoad = true;
    setnae_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnae_instr._uses = (setnae_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnae_instr._op0} : _emptyLIRRhsHolder;
    // Only a memory operand is listed in the uses, so its address registers count as reads; a
    // register operand is written without being read and appears only in the defs.
    setnae_instr._defs = new LIRRhsHolder[] {setnae_instr._op0};
    setnae_instr._kills = _emptyLIRRhsHolder;
    // Recording the CF read makes this depend on the instruction that last set the flags, so
    // nothing that rewrites CF can be placed between them.
    setnae_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnae_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnae_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnae_instr._op0._lirRhs,
					 setnae_instr._defsBS);
    }

    // Every non-null operand is told about this instruction, whether it is a register or a memory
    // location.
    if (null != setnae_instr._op0._lirRhs) {
      setnae_instr._op0._lirRhs.noteInstr(setnae_instr);
    }

    // A memory destination is tracked through _memRef instead of _defsBS, which only ever receives
    // registers.
    if (null != setnae_instr._op0._lirRhs &&
	setnae_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnae_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnae_instr._stack_frame_p = true;

      setnae_instr._memRef = memLoc0;
      // setcc stores into the location and never loads from it, so the reference is marked as a
      // def.
      setnae_instr._memRefIsDef = true;
      // A memory destination adds 6 to the base latency, for example 18 + 6 = 24 on CPU type 4 and
      // 2 + 6 = 8 by default.
      setnae_instr._latency += 6;
      setnae_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      // A location may have no base register, so only a present one is added to the uses.
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnae_instr._usesBS);
      // The index register is only consulted when the location is indexed.
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnae_instr._usesBS);
    }

    return setnae_instr;
  }



  /**
   * Emits setnb; a memory operand is first passed through ensureMemoryAddressingMode, and the
   * location it returns replaces the caller's operand.
   */
  public static final LIRInstr emit_setnb(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    // Legalizing must happen before make_setnb, because the maker copies the base and index
    // registers of whatever location it gets into the uses bit set.
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    // The instruction is built with the possibly rewritten operand, appended to the converter, and
    // then returned so the caller can refer to it.
    LIRInstr setnb_instr = make_setnb(operand);
    converter.emit(setnb_instr);
    return setnb_instr;
  }

  /**
   * Builds setnb, which sets its byte operand when CF is clear; apart from the mnemonic and
   * condition byte it is laid out the same as make_setnae.
   */
  public static final LIRInstr make_setnb(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnb_instr =
      new X86BaseLIRInstr(operand, 18);

    setnb_instr._mnemonic = "setnb";
    setnb_instr._opcode = 0x0f;
    // setnb and setnc are two names for one encoding, so both use 0x93 and both read only CF.
    setnb_instr._extended_opcode = 0x93;
    setnb_instr._isMove = false;
    setnb_instr._isCall = false;
    setnb_instr._isNop = false;
    setnb_instr._nullifyForwardOnly = false;
    setnb_instr._nullifyToggle = 0;
    setnb_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnb_instr._latency = 10;
      break;
    case 4:
      setnb_instr._latency = 18;
      break;
    default:
      setnb_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnb_instr._op0._aluLoad = true;
    setnb_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnb_instr._uses = (setnb_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnb_instr._op0} : _emptyLIRRhsHolder;
    setnb_instr._defs = new LIRRhsHolder[] {setnb_instr._op0};
    setnb_instr._kills = _emptyLIRRhsHolder;
    setnb_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnb_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnb_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnb_instr._op0._lirRhs,
					 setnb_instr._defsBS);
    }

    if (null != setnb_instr._op0._lirRhs) {
      setnb_instr._op0._lirRhs.noteInstr(setnb_instr);
    }

    if (null != setnb_instr._op0._lirRhs &&
	setnb_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnb_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnb_instr._stack_frame_p = true;

      setnb_instr._memRef = memLoc0;
      setnb_instr._memRefIsDef = true;
      setnb_instr._latency += 6;
      setnb_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnb_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnb_instr._usesBS);
    }

    return setnb_instr;
  }



  /**
   * Emits setnbe with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnbe(LIRRhs operand,
					   GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnbe_instr = make_setnbe(operand);
    converter.emit(setnbe_instr);
    return setnbe_instr;
  }

  /**
   * Builds setnbe, which sets its byte operand only when both CF and ZF are clear.
   */
  public static final LIRInstr make_setnbe(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnbe_instr =
      new X86BaseLIRInstr(operand, 18);

    setnbe_instr._mnemonic = "setnbe";
    setnbe_instr._opcode = 0x0f;
    setnbe_instr._extended_opcode = 0x97;
    setnbe_instr._isMove = false;
    setnbe_instr._isCall = false;
    setnbe_instr._isNop = false;
    setnbe_instr._nullifyForwardOnly = false;
    setnbe_instr._nullifyToggle = 0;
    setnbe_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnbe_instr._latency = 10;
      break;
    case 4:
      setnbe_instr._latency = 18;
      break;
    default:
      setnbe_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnbe_instr._op0._aluLoad = true;
    setnbe_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnbe_instr._uses = (setnbe_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnbe_instr._op0} : _emptyLIRRhsHolder;
    setnbe_instr._defs = new LIRRhsHolder[] {setnbe_instr._op0};
    setnbe_instr._kills = _emptyLIRRhsHolder;
    // Because the condition tests two flags, a change to either CF or ZF must stay ordered before
    // this instruction, so both are recorded as uses.
    setnbe_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
    setnbe_instr._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnbe_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnbe_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnbe_instr._op0._lirRhs,
					 setnbe_instr._defsBS);
    }

    if (null != setnbe_instr._op0._lirRhs) {
      setnbe_instr._op0._lirRhs.noteInstr(setnbe_instr);
    }

    if (null != setnbe_instr._op0._lirRhs &&
	setnbe_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnbe_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnbe_instr._stack_frame_p = true;

      setnbe_instr._memRef = memLoc0;
      setnbe_instr._memRefIsDef = true;
      setnbe_instr._latency += 6;
      setnbe_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnbe_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnbe_instr._usesBS);
    }

    return setnbe_instr;
  }



  /**
   * Emits setnc with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnc(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnc_instr = make_setnc(operand);
    converter.emit(setnc_instr);
    return setnc_instr;
  }

  /**
   * Builds setnc, an alias of setnb with the same encoding and flag use, which differs only in the
   * mnemonic printed.
   */
  public static final LIRInstr make_setnc(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnc_instr =
      new X86BaseLIRInstr(operand, 18);

    setnc_instr._mnemonic = "setnc";
    setnc_instr._opcode = 0x0f;
    setnc_instr._extended_opcode = 0x93;
    setnc_instr._isMove = false;
    setnc_instr._isCall = false;
    setnc_instr._isNop = false;
    setnc_instr._nullifyForwardOnly = false;
    setnc_instr._nullifyToggle = 0;
    setnc_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnc_instr._latency = 10;
      break;
    case 4:
      setnc_instr._latency = 18;
      break;
    default:
      setnc_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnc_instr._op0._aluLoad = true;
    setnc_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnc_instr._uses = (setnc_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnc_instr._op0} : _emptyLIRRhsHolder;
    setnc_instr._defs = new LIRRhsHolder[] {setnc_instr._op0};
    setnc_instr._kills = _emptyLIRRhsHolder;
    setnc_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnc_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnc_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnc_instr._op0._lirRhs,
					 setnc_instr._defsBS);
    }

    if (null != setnc_instr._op0._lirRhs) {
      setnc_instr._op0._lirRhs.noteInstr(setnc_instr);
    }

    if (null != setnc_instr._op0._lirRhs &&
	setnc_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnc_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnc_instr._stack_frame_p = true;

      setnc_instr._memRef = memLoc0;
      setnc_instr._memRefIsDef = true;
      setnc_instr._latency += 6;
      setnc_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnc_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnc_instr._usesBS);
    }

    return setnc_instr;
  }



  /**
   * Emits setne with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setne(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setne_instr = make_setne(operand);
    converter.emit(setne_instr);
    return setne_instr;
  }

  /**
   * Builds setne, which sets its byte operand when ZF is clear.
   */
  public static final LIRInstr make_setne(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setne_instr =
      new X86BaseLIRInstr(operand, 18);

    setne_instr._mnemonic = "setne";
    setne_instr._opcode = 0x0f;
    setne_instr._extended_opcode = 0x95;
    setne_instr._isMove = false;
    setne_instr._isCall = false;
    setne_instr._isNop = false;
    setne_instr._nullifyForwardOnly = false;
    setne_instr._nullifyToggle = 0;
    setne_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setne_instr._latency = 10;
      break;
    case 4:
      setne_instr._latency = 18;
      break;
    default:
      setne_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setne_instr._op0._aluLoad = true;
    setne_instr._op0._aluStore = true;

    // Uses/defs/kills
    setne_instr._uses = (setne_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setne_instr._op0} : _emptyLIRRhsHolder;
    setne_instr._defs = new LIRRhsHolder[] {setne_instr._op0};
    setne_instr._kills = _emptyLIRRhsHolder;
    // setne depends on ZF alone, unlike the unsigned conditions above that read CF.
    setne_instr._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setne_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setne_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setne_instr._op0._lirRhs,
					 setne_instr._defsBS);
    }

    if (null != setne_instr._op0._lirRhs) {
      setne_instr._op0._lirRhs.noteInstr(setne_instr);
    }

    if (null != setne_instr._op0._lirRhs &&
	setne_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setne_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setne_instr._stack_frame_p = true;

      setne_instr._memRef = memLoc0;
      setne_instr._memRefIsDef = true;
      setne_instr._latency += 6;
      setne_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setne_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setne_instr._usesBS);
    }

    return setne_instr;
  }



  /**
   * Emits setng with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setng(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setng_instr = make_setng(operand);
    converter.emit(setng_instr);
    return setng_instr;
  }

  /**
   * Builds setng, the signed not-greater test, which is true when ZF is set or SF differs from OF.
   */
  public static final LIRInstr make_setng(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setng_instr =
      new X86BaseLIRInstr(operand, 18);

    setng_instr._mnemonic = "setng";
    setng_instr._opcode = 0x0f;
    setng_instr._extended_opcode = 0x9e;
    setng_instr._isMove = false;
    setng_instr._isCall = false;
    setng_instr._isNop = false;
    setng_instr._nullifyForwardOnly = false;
    setng_instr._nullifyToggle = 0;
    setng_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setng_instr._latency = 10;
      break;
    case 4:
      setng_instr._latency = 18;
      break;
    default:
      setng_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setng_instr._op0._aluLoad = true;
    setng_instr._op0._aluStore = true;

    // Uses/defs/kills
    setng_instr._uses = (setng_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setng_instr._op0} : _emptyLIRRhsHolder;
    setng_instr._defs = new LIRRhsHolder[] {setng_instr._op0};
    setng_instr._kills = _emptyLIRRhsHolder;
    // All three flags that the signed test combines are recorded as uses.
    setng_instr._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
    setng_instr._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
    setng_instr._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setng_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setng_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setng_instr._op0._lirRhs,
					 setng_instr._defsBS);
    }

    if (null != setng_instr._op0._lirRhs) {
      setng_instr._op0._lirRhs.noteInstr(setng_instr);
    }

    if (null != setng_instr._op0._lirRhs &&
	setng_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setng_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setng_instr._stack_frame_p = true;

      setng_instr._memRef = memLoc0;
      setng_instr._memRefIsDef = true;
      setng_instr._latency += 6;
      setng_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setng_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setng_instr._usesBS);
    }

    return setng_instr;
  }



  /**
   * Emits setnge with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnge(LIRRhs operand,
					   GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnge_instr = make_setnge(operand);
    converter.emit(setnge_instr);
    return setnge_instr;
  }

  /**
   * Builds setnge, the signed less-than test, which is true when SF differs from OF.
   */
  public static final LIRInstr make_setnge(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnge_instr =
      new X86BaseLIRInstr(operand, 18);

    setnge_instr._mnemonic = "setnge";
    setnge_instr._opcode = 0x0f;
    setnge_instr._extended_opcode = 0x9c;
    setnge_instr._isMove = false;
    setnge_instr._isCall = false;
    setnge_instr._isNop = false;
    setnge_instr._nullifyForwardOnly = false;
    setnge_instr._nullifyToggle = 0;
    setnge_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnge_instr._latency = 10;
      break;
    case 4:
      setnge_instr._latency = 18;
      break;
    default:
      setnge_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnge_instr._op0._aluLoad = true;
    setnge_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnge_instr._uses = (setnge_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnge_instr._op0} : _emptyLIRRhsHolder;
    setnge_instr._defs = new LIRRhsHolder[] {setnge_instr._op0};
    setnge_instr._kills = _emptyLIRRhsHolder;
    // Only SF and OF take part in the condition, so ZF is left out of the uses.
    setnge_instr._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
    setnge_instr._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnge_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnge_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnge_instr._op0._lirRhs,
					 setnge_instr._defsBS);
    }

    if (null != setnge_instr._op0._lirRhs) {
      setnge_instr._op0._lirRhs.noteInstr(setnge_instr);
    }

    if (null != setnge_instr._op0._lirRhs &&
	setnge_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnge_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnge_instr._stack_frame_p = true;

      setnge_instr._memRef = memLoc0;
      setnge_instr._memRefIsDef = true;
      setnge_instr._latency += 6;
      setnge_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnge_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnge_instr._usesBS);
    }

    return setnge_instr;
  }



  /**
   * Emits setnl with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnl(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnl_instr = make_setnl(operand);
    converter.emit(setnl_instr);
    return setnl_instr;
  }

  /**
   * Builds setnl, the signed not-less test, which is true when SF equals OF and is the inverse of
   * setnge.
   */
  public static final LIRInstr make_setnl(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnl_instr =
      new X86BaseLIRInstr(operand, 18);

    setnl_instr._mnemonic = "setnl";
    setnl_instr._opcode = 0x0f;
    setnl_instr._extended_opcode = 0x9d;
    setnl_instr._isMove = false;
    setnl_instr._isCall = false;
    setnl_instr._isNop = false;
    setnl_instr._nullifyForwardOnly = false;
    setnl_instr._nullifyToggle = 0;
    setnl_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnl_instr._latency = 10;
      break;
    case 4:
      setnl_instr._latency = 18;
      break;
    default:
      setnl_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnl_instr._op0._aluLoad = true;
    setnl_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnl_instr._uses = (setnl_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnl_instr._op0} : _emptyLIRRhsHolder;
    setnl_instr._defs = new LIRRhsHolder[] {setnl_instr._op0};
    setnl_instr._kills = _emptyLIRRhsHolder;
    // Reads the same two flags as setnge, since it tests the opposite outcome of the same
    // comparison.
    setnl_instr._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
    setnl_instr._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnl_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnl_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnl_instr._op0._lirRhs,
					 setnl_instr._defsBS);
    }

    if (null != setnl_instr._op0._lirRhs) {
      setnl_instr._op0._lirRhs.noteInstr(setnl_instr);
    }

    if (null != setnl_instr._op0._lirRhs &&
	setnl_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnl_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnl_instr._stack_frame_p = true;

      setnl_instr._memRef = memLoc0;
      setnl_instr._memRefIsDef = true;
      setnl_instr._latency += 6;
      setnl_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnl_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnl_instr._usesBS);
    }

    return setnl_instr;
  }



  /**
   * Emits setnle with the same legalize, build and emit order as emit_setnb, calling make_setnle
   * to build the instruction.
   */
  public static final LIRInstr emit_setnle(LIRRhs operand,
					   GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnle_instr = make_setnle(operand);
    converter.emit(setnle_instr);
    return setnle_instr;
  }
}
