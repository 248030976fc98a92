package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

// Factory and emit methods for IA64 branch instructions, such as counted-loop and
// conditional-exit branches, along with the shared empty operand array they use.
public class IA64InstructionSet {
  /**
   * This is the single zero-length array used as _defs and _kills by every branch built in this
   * class. None of these branches defines or kills a register.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
  /**
   * Builds, but does not emit, a br_cloop_dpnt_clr instruction. op0 is the branch operand and op1
   * is the qualifying predicate; passing _p0 makes the branch unconditional. The other make
   * methods below use the same layout and differ only in mnemonic and opcode.
   */
  public static final LIRInstr make_br_cloop_dpnt_clr(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cloop_dpnt_clr";
    i._opcode = 117;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    // Each instruction gets its own predicate holder, so changing one instruction's _lirRhs does
    // not affect another. The holder is filled even when op1 is _p0.
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    // high bit marks a conditional (predicated) branch
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    // The order is op0 first and the qualifying predicate second. Any code that reads _uses by
    // index depends on this order, and every make method here keeps it.
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    // Defs and kills share the one zero-length array across all instructions. It has no elements,
    // so the sharing exposes nothing that could be changed, and no array is allocated per
    // instruction.
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    // _p0 is left out of the uses bit set, while every other predicate is recorded. This matches
    // the descriptor above, which also treats _p0 as the unconditional case. _p0 still appears in
    // _uses through _qualifiedPredicate, so _uses and _usesBS differ for it.
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    // This dereferences i._op0 without a check, so IA64BaseLIRInstr(op0, 42) must leave _op0
    // non-null or this line throws. Only a null _lirRhs inside it is tolerated, and in that case
    // nothing gets noted. The call runs last, so noteInstr sees the instruction with every field
    // already set.
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
  }
  /**
   * Builds the instruction with the matching make method, then passes it to converter.emit. The
   * same instance is returned so the caller can refer to it after emission. Every emit method in
   * this class follows this pattern.
   */
  public static final LIRInstr emit_br_cloop_sptk_many_clr(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cloop_sptk_many_clr(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 77.
     */
    public static final LIRInstr make_br_cloop_sptk_many_clr(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cloop_sptk_many_clr";
    i._opcode = 77;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cloop_spnt_many_clr, then emits and returns it.
     */
    public static final LIRInstr emit_br_cloop_spnt_many_clr(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cloop_spnt_many_clr(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 93.
     */
    public static final LIRInstr make_br_cloop_spnt_many_clr(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cloop_spnt_many_clr";
    i._opcode = 93;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cloop_dptk_many_clr, then emits and returns it.
     */
    public static final LIRInstr emit_br_cloop_dptk_many_clr(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cloop_dptk_many_clr(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 109.
     */
    public static final LIRInstr make_br_cloop_dptk_many_clr(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cloop_dptk_many_clr";
    i._opcode = 109;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cloop_dpnt_many_clr, then emits and returns it.
     */
    public static final LIRInstr emit_br_cloop_dpnt_many_clr(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cloop_dpnt_many_clr(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 125.
     */
    public static final LIRInstr make_br_cloop_dpnt_many_clr(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cloop_dpnt_many_clr";
    i._opcode = 125;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_sptk, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_sptk(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_sptk(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 6.
     */
    public static final LIRInstr make_br_cexit_sptk(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_sptk";
    i._opcode = 6;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_spnt, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_spnt(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_spnt(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 22.
     */
    public static final LIRInstr make_br_cexit_spnt(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_spnt";
    i._opcode = 22;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_dptk, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_dptk(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_dptk(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 38.
     */
    public static final LIRInstr make_br_cexit_dptk(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_dptk";
    i._opcode = 38;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_dpnt, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_dpnt(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_dpnt(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 54.
     */
    public static final LIRInstr make_br_cexit_dpnt(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_dpnt";
    i._opcode = 54;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_sptk_many, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_sptk_many(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_sptk_many(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 14.
     */
    public static final LIRInstr make_br_cexit_sptk_many(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_sptk_many";
    i._opcode = 14;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_spnt_many, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_spnt_many(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_spnt_many(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 30.
     */
    public static final LIRInstr make_br_cexit_spnt_many(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_spnt_many";
    i._opcode = 30;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_dptk_many, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_dptk_many(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_dptk_many(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 46.
     */
    public static final LIRInstr make_br_cexit_dptk_many(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_dptk_many";
    i._opcode = 46;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_dpnt_many, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_dpnt_many(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_dpnt_many(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 62.
     */
    public static final LIRInstr make_br_cexit_dpnt_many(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_dpnt_many";
    i._opcode = 62;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
    /**
     * Builds with make_br_cexit_sptk_clr, then emits and returns it.
     */
    public static final LIRInstr emit_br_cexit_sptk_clr(MachineRegister op1,
					   MIRConstant op0,
					   GenericMIR2LIRConverter converter)
    {
    LIRInstr i = make_br_cexit_sptk_clr(op1, op0);
    converter.emit(i);
    return i;
      }
    /**
     * Same layout as make_br_cloop_dpnt_clr, except for the mnemonic and opcode 70.
     */
    public static final LIRInstr make_br_cexit_sptk_clr(MachineRegister op1,
					   MIRConstant op0)
    {
    IA64BaseLIRInstr i = new IA64BaseLIRInstr(op0, 42);
    i._mnemonic = "br_cexit_sptk_clr";
    i._opcode = 70;
    i._extended_opcode = -1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = true;
    i._latency = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = op1;
    i._lowLevelCFDescriptor = (op1 == IA64RegFileInfo.IA64Register._p0 ? 0 : Integer.MIN_VALUE) | 1;
    i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
    i._defs = _emptyLIRRhsHolder;
    i._kills = _emptyLIRRhsHolder;
    if (op1 != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(op1, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    return i;
      }
}
