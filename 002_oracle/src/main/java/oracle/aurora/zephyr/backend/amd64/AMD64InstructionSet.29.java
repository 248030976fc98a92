package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for x87 instructions in the AMD64 LIR. Each make_* method only builds and
 * annotates an instruction. Each emit_* method builds one, appends it through the converter and
 * returns that same instruction.
 */
public class AMD64InstructionSet
{

    /**
     * Shared by every instruction with no uses, defs or kills. It has zero length, so no
     * instruction can store anything into it through the shared reference.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    /**
     * Builds a dstpr on a machine register without emitting it. The register is a definition; st0
     * is both used and defined.
     */
    public static final LIRInstr make_dstpr(MachineRegister operand)
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand,31);
        inst._mnemonic = "dstpr";
        inst._opcode = 221;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // Latency depends on the CPU type in CompilationContext. Types 1 and 2 get their own
        // values (2 and 7 here), and any other value falls back to 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;
        inst._kills = _emptyLIRRhsHolder;
        // st0 is never listed in _uses or _defs. The implicit stack-top operand is recorded only
        // in these bit sets, so anything reading only the arrays will not see it.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            // The destination register goes only into _defsBS, consistent with _uses being empty.
            // Besides st0, the operand is written and never read.
            MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs),inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            // Links the operand to this instruction. This is skipped when the holder carries no
            // operand.
            inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
    }


    public static final LIRInstr emit_fst(MemoryLocation operand,GenericMIR2LIRConverter converter)
    {
        // ensureMemoryAddressingMode may return a different location. Reassigning operand makes
        // make_fst encode the rewritten address rather than the caller's, so this call must stay
        // before make_fst.
        operand = converter.ensureMemoryAddressingMode(null,operand,31,32,0,false);

	LIRInstr instr = make_fst(operand);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fst(MemoryLocation operand)
    {
	// Memory forms pass the operand to the constructor. Operand-less forms such as fchs pass only
	// the numeric argument.
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand,32);
        inst._mnemonic = "fst";
        inst._opcode = 217;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
            break;
        }
	// Flags the operand holder as the target of an x87 store.
	inst._op0._fpuStore = true;
        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            // Registering the instruction with its operand happens after the bit sets are filled.
            // The memory-specific bookkeeping below needs the operand to be present.
            inst._op0._lirRhs.noteInstr(inst);
        }

	// The cast and the calls below dereference the operand unconditionally, so make_fst needs a
	// non-null MemoryLocation.
	MemoryLocation memLoc = (MemoryLocation)(inst._op0._lirRhs);
        if (memLoc.isStackFrame()) {
            // Only ever set to true here, never cleared.
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
	// The memory reference is written rather than read. Together with the store flag on the
	// operand, this records the destination.
	inst._memRefIsDef = true;

	inst._latency += 0;

	MachineRegister base;
        base = memLoc.register();
        // Address registers are read even by a store, so base and index go into _usesBS and never
        // into _defsBS. A location with no base register adds nothing here.
        if (base != null) {
            MachineRegister.noteTempInBitSet(base,inst._usesBS);
        }
        // indexRegister() is consulted only when isIndexed() is true.
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_dst(MemoryLocation operand,GenericMIR2LIRConverter converter)
    {
        // Same normalisation as emit_fst: the possibly rewritten location is what make_dst
        // receives.
        operand = converter.ensureMemoryAddressingMode(null,operand,31,32,0,false);

	LIRInstr instr = make_dst(operand);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_dst(MemoryLocation operand)
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 32);
        inst._mnemonic = "dst";
        // 221 is the double-precision counterpart of 217. Here 2 selects dst, and 3 selects dstp.
        inst._opcode = 221;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
            break;
        }
	inst._op0._fpuStore = true;
        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

	// Same unconditional dereference as in make_fst: the operand must be a non-null
	// MemoryLocation.
	MemoryLocation memLoc = (MemoryLocation)(inst._op0._lirRhs);
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
	inst._memRefIsDef = true;

	inst._latency += 0;

	MachineRegister base;
        base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base,inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_fstp(MemoryLocation operand,GenericMIR2LIRConverter converter)
    {
        // Same normalisation as emit_fst. The operand seen by make_fstp is the rewritten one.
        operand = converter.ensureMemoryAddressingMode(null,operand,31,32,0,false);

	LIRInstr instr = make_fstp(operand);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fstp(MemoryLocation operand)
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand,32);
        inst._mnemonic = "fstp";
        inst._opcode = 217;
        // Same opcode as fst. Reg field 3 selects the popping form instead of 2.
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // fstp pops the register stack and is flagged as having side effects. fst, which does not
        // pop, leaves the flag false.
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
            break;
        }
	inst._op0._fpuStore = true;
        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

	// Same unconditional dereference as in make_fst: the operand must be a non-null
	// MemoryLocation.
	MemoryLocation memLoc = (MemoryLocation)(inst._op0._lirRhs);
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
	inst._memRefIsDef = true;

	inst._latency += 0;

	MachineRegister base;
        base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base,inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_dstp(MemoryLocation operand,GenericMIR2LIRConverter converter)
    {
        operand = converter.ensureMemoryAddressingMode(null,operand,31,32,0,false);

	LIRInstr instr = make_dstp(operand);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_dstp(MemoryLocation operand)
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 32);
        inst._mnemonic = "dstp";
        inst._opcode = 221;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
            break;
        }
	inst._op0._fpuStore = true;
        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

	// Same unconditional dereference as in make_fst: the operand must be a non-null
	// MemoryLocation.
	MemoryLocation memLoc = (MemoryLocation)(inst._op0._lirRhs);
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
	inst._memRefIsDef = true;

	inst._latency += 0;

	MachineRegister base;
        base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base,inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_fnstcw(MemoryLocation operand,GenericMIR2LIRConverter converter)
    {
        // Normalised with the same arguments as the floating stores before the control word is
        // written.
        operand = converter.ensureMemoryAddressingMode(null,operand,31,32,0,false);

	LIRInstr instr = make_fnstcw(operand);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fnstcw(MemoryLocation operand)
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand, 32);
        inst._mnemonic = "fnstcw";
        inst._opcode = 217;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // Only CPU type 1 has its own latency for fnstcw (4). Type 2 and every other type get 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
	inst._op0._fpuStore = true;
        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;
        // fnstcw sets no bits for st0 in either set, because storing the control word does not
        // touch the register stack.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

	// Same unconditional dereference as in make_fst: the operand must be a non-null
	// MemoryLocation.
	MemoryLocation memLoc = (MemoryLocation)(inst._op0._lirRhs);
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;

	inst._latency += 0;

	MachineRegister base;
        base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base,inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),inst._usesBS);
        }
        return inst;
    }


    public static final LIRInstr emit_fchs(GenericMIR2LIRConverter converter)
    {

	// No operand to normalise, so the instruction is built and appended directly.
	LIRInstr instr = make_fchs();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fchs()
    {
	// fchs has no explicit operand and acts on st0, which appears only in the bit sets.
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fchs";
        inst._opcode = 217;
        // For operand-less x87 forms the extended opcode is the whole second byte. With opcode 217
        // (0xD9), 224 is 0xE0, giving the pair D9 E0. For memory forms such as fst it is the ModRM
        // reg field instead (2 there).
        inst._extended_opcode = 224;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 3;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fld1(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fld1();
	converter.emit(instr);
	return instr;
    }

    /**
     * The constant loads below share opcode 217 and differ only in the second byte, 232 through
     * 238. Their latencies and bit-set setup are otherwise identical.
     */
    public static final LIRInstr make_fld1()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fld1";
        inst._opcode = 217;
        inst._extended_opcode = 232;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fldl2t(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fldl2t();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fldl2t()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fldl2t";
        inst._opcode = 217;
        inst._extended_opcode = 233;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fldl2e(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fldl2e();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fldl2e()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fldl2e";
        inst._opcode = 217;
        inst._extended_opcode = 234;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fldpi(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fldpi();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fldpi()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fldpi";
        inst._opcode = 217;
        inst._extended_opcode = 235;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fldlg2(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fldlg2();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fldlg2()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fldlg2";
        inst._opcode = 217;
        inst._extended_opcode = 236;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fldln2(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fldln2();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fldln2()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fldln2";
        inst._opcode = 217;
        inst._extended_opcode = 237;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fldz(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fldz();
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_fldz()
    {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(30);
        inst._mnemonic = "fldz";
        inst._opcode = 217;
        inst._extended_opcode = 238;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        return inst;
    }


    public static final LIRInstr emit_fprem1(GenericMIR2LIRConverter converter)
    {

	LIRInstr instr = make_fprem1();
	converter.emit(instr);
	return instr;
    }

}
