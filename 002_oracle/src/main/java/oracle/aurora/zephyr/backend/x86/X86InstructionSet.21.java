package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for x87 floating-point LIR instructions. Each make_ method builds a fully
 * described X86BaseLIRInstr without emitting it; each emit_ method builds one and appends it
 * through the converter. Latencies are read from CompilationContext._cpuType when the instruction
 * is built, so instructions built earlier keep their old latency if the CPU type changes
 * afterwards.
 */
public class X86InstructionSet {
    /**
     * Shared by every instruction that has no uses, defs or kills. It must stay zero-length and
     * must never be written into, because all those instructions see the same array.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    //
    // dstr: store fp TOS into register.
    //
    public static final LIRInstr make_dstr(MachineRegister op) {
        // The register-operand forms store from or pop the fp stack into op. Here the register is
        // a def, and st0 is the implicit source.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 32);
        inst._mnemonic = "dstr";
        inst._opcode = 0xDD;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // The latency depends on the CPU type; any type not listed falls to the default. Here type
        // 4 gets 14 and every other type gets 2.
        switch (CompilationContext._cpuType) {
            case 4:
                inst._latency = 14;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = new LIRRhsHolder[1];
        // This is the operand holder itself, not its contents, so a later rewrite of _op0's value
        // is also seen through _defs.
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // st0 is only read here and is not marked as defined, unlike fstpr and dstpr, which pop.
        // The top of stack stays live across this store.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);

        // When op0 holds a value, it must be a MachineRegister, or the cast fails. A null value is
        // skipped, both here and for noteInstr below.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fstpr(MachineRegister op, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fstpr(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fstpr: pop fp stack into register.
    //
    public static final LIRInstr make_fstpr(MachineRegister op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 32);
        inst._mnemonic = "fstpr";
        inst._opcode = 0xD9;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // The popping forms are flagged as having side effects, while the non-popping dstr is not.
        inst._mayHaveSideEffects = true;

        // For example, cpu type 11 gives 4, type 4 gives 14, and type 3 gives the default of 2.
        switch (CompilationContext._cpuType) {
            case 4:
                inst._latency = 14;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        // Popping changes the fp stack, so st0 is a def as well as a use. Dropping this would let
        // st0's old contents look live after the pop.
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_dstpr(MachineRegister op, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_dstpr(op);
        converter.emit(instr);
        return instr;
    }

    //
    // dstpr: pop fp stack into register.
    //
    public static final LIRInstr make_dstpr(MachineRegister op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 32);
        inst._mnemonic = "dstpr";
        inst._opcode = 0xDD;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 4:
                inst._latency = 14;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        // Same reason as in fstpr: the pop redefines st0.
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    //
    // fst: store fp TOS to memory.
    //
    public static final LIRInstr emit_fst(MemoryLocation op, GenericMIR2LIRConverter converter) {
        // The location is replaced by whatever ensureMemoryAddressingMode returns. This has to
        // happen before make_fst, which records that location's base and index registers as uses.
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_fst(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fst: store fp TOS to memory.
    //
    public static final LIRInstr make_fst(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "fst";
        inst._opcode = 0xD9;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1:
            case 11:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            default:
                inst._latency = 2;
                break;
        }

        // Marks the memory operand as the destination of an fp store. This is set before the
        // operand is placed in both _uses and _defs.
        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        // The memory operand is a use as well as a def, because its address registers are read to
        // form the address.
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Storing reads st0. It is also recorded in defsBS, as are the other memory store forms
        // here.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // The operand is cast and dereferenced with no null check, so make_fst needs op to hold a
        // MemoryLocation.
        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        // _memRefIsDef records that this instruction writes memory rather than reading it.
        inst._memRef = mr;  inst._memRefIsDef = true;

        // The memory form adds nothing to the latency chosen by the switch above.
        inst._latency += 0;

        // The base register, when present, must stay live until this store, so it goes into
        // usesBS.
        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        // An indexed address also reads its index register, which is added the same way as the
        // base.
        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // dst: store fp TOS to memory.
    //
    public static final LIRInstr emit_dst(MemoryLocation op, GenericMIR2LIRConverter converter) {
        // The address is normalized before building, for the same reason as in emit_fst.
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_dst(op);
        converter.emit(instr);
        return instr;
    }

    //
    // dst: store fp TOS to memory.
    //
    public static final LIRInstr make_dst(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "dst";
        inst._opcode = 0xDD;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1:
            case 11:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // fstp: pop fp stack to memory.
    //
    public static final LIRInstr emit_fstp(MemoryLocation op, GenericMIR2LIRConverter converter) {
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_fstp(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fstp: pop fp stack to memory.
    //
    public static final LIRInstr make_fstp(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "fstp";
        inst._opcode = 0xD9;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        // Unlike fst, the popping store has its own value for cpu type 10, which gives 8. Types 1
        // and 11 give 4.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 10:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        // The flag, the use and def lists, and the base and index handling below match make_fst.
        // The only differences are the opcode digit and the side-effect flag.
        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // dstp: pop fp stack to memory.
    //
    public static final LIRInstr emit_dstp(MemoryLocation op, GenericMIR2LIRConverter converter) {
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_dstp(op);
        converter.emit(instr);
        return instr;
    }

    //
    // dstp: pop fp stack to memory.
    //
    public static final LIRInstr make_dstp(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "dstp";
        inst._opcode = 0xDD;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        // Same table as fstp: for example, type 10 gives 8, type 4 gives 14, and type 5 gives 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 10:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // fnstcw: store control word into memory.
    //
    public static final LIRInstr emit_fnstcw(MemoryLocation op, GenericMIR2LIRConverter converter) {
        // Normalized before building, like the other memory forms.
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_fnstcw(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fnstcw: store control word into memory.
    //
    public static final LIRInstr make_fnstcw(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "fnstcw";
        inst._opcode = 0xD9;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // fnstcw stores the control word, not a stack value. It touches neither st0 bitset.
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        // Unlike the fst family, the memory operand is only a use. _defs is empty, and below the
        // memory reference is not flagged as a def.
        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // As in make_fst, op must hold a MemoryLocation, because it is dereferenced without a
        // check.
        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // fchs: negate floating point TOS.
    //
    public static final LIRInstr emit_fchs(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fchs();
        converter.emit(instr);
        return instr;
    }

    //
    // fchs: negate floating point TOS.
    //
    public static final LIRInstr make_fchs() {
        // The no-operand forms carry no explicit operands. Their whole effect on the fp stack is
        // expressed through the st0 bits in usesBS and defsBS.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fchs";
        inst._opcode = 0xD9;
        // For these forms the extended opcode is a whole second byte (0xE0 and up), not a small
        // digit like 2, 3 or 7 in the memory and register forms.
        inst._extended_opcode = 0xE0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // fchs rewrites st0 in place and is not flagged as having side effects. The constant loads
        // below are flagged.
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 2:
            case 11:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 6;
                break;
            default:
                inst._latency = 2;
                break;
        }

        // With _uses, _defs and _kills all empty, dependence on other fp instructions comes only
        // from the st0 bitsets.
        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        // Negation both reads and redefines the top of stack.
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fld1: load 1 onto fp TOS.
    //
    public static final LIRInstr emit_fld1(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fld1();
        converter.emit(instr);
        return instr;
    }

    //
    // fld1: load 1 onto fp TOS.
    //
    public static final LIRInstr make_fld1() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fld1";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xE8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // Each constant load pushes onto the fp stack and is flagged as having side effects.
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        // st0 is marked as both used and defined, the same as fchs, even though the old top is not
        // read as an input.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldl2t: load log2(10) onto fp TOS.
    //
    public static final LIRInstr emit_fldl2t(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldl2t();
        converter.emit(instr);
        return instr;
    }

    //
    // fldl2t: load log2(10) onto fp TOS.
    //
    public static final LIRInstr make_fldl2t() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldl2t";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xE9;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        // Same bitset rule as fld1. Only the opcode byte differs among the constant loads.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldl2e: load log2(e) onto fp TOS.
    //
    public static final LIRInstr emit_fldl2e(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldl2e();
        converter.emit(instr);
        return instr;
    }

    //
    // fldl2e: load log2(e) onto fp TOS.
    //
    public static final LIRInstr make_fldl2e() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldl2e";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xEA;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldpi: load pi onto fp TOS.
    //
    public static final LIRInstr emit_fldpi(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldpi();
        converter.emit(instr);
        return instr;
    }

    //
    // fldpi: load pi onto fp TOS.
    //
    public static final LIRInstr make_fldpi() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldpi";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xEB;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldlg2: load log10(2) onto fp TOS.
    //
    public static final LIRInstr emit_fldlg2(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldlg2();
        converter.emit(instr);
        return instr;
    }

    //
    // fldlg2: load log10(2) onto fp TOS.
    //
    public static final LIRInstr make_fldlg2() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldlg2";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xEC;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldln2: load ln(2) onto fp TOS.
    //
    public static final LIRInstr emit_fldln2(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldln2();
        converter.emit(instr);
        return instr;
    }
}
