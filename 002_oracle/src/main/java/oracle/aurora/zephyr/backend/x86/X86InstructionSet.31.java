package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/*
 * Builds and emits x86 SSE/SSE2 instructions for floating-point compares,
 * shuffles and unpacks.
 */
public class X86InstructionSet {
    /**
     * One shared zero-length array serves every instruction with no defs or kills. Being empty, it
     * cannot be altered through any of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds, without emitting, an unordered double-precision compare of dst with src. src may be
     * a register or a memory location, and the result defines only flags.
     */
    public static final LIRInstr make_ucomisd(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(dst, src, 36);
        inst._mnemonic = "ucomisd";
        inst._opcode = 0x2e;
        // 0x66 is the operand-size prefix that selects the double-precision form of the shared
        // opcode byte. The ss/ps makers use the same opcode with -1 here.
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is chosen from the CPU type read when the instruction is built; types without a
        // case get 2.
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        // op1 may be a memory location, so it is flagged as a floating-point load.
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // The second operand counts as a register use only when it is a register. For a memory
        // operand the cast would fail, and its address registers are added further down instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        // A compare writes no register, only flags, so all six arithmetic flags go into the def
        // bitset while _defs stays empty. Whatever later reads the flags depends on these bits to
        // see this compare as their producer.
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            // The register bitsets above are filled before the operands are told about the
            // instruction.
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        // For a memory operand the instruction records the reference, marks stack-frame accesses
        // and adds the load cost. Its base and index registers are read to form the address, so
        // they join the use set even though the operand itself does not.
        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // A memory source adds a flat 14 to the CPU-specific latency. For example, cpu type 3
            // gives 12 + 14 = 26, and a type with no case gives 2 + 14 = 16.
            inst._latency += 14;
            MachineRegister base_;
            base_ = memLoc1.register();
            // A memory location may have no base register, and an index register is only noted
            // when isIndexed() holds.
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public static final LIRInstr emit_ucomiss(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        // A memory source first goes through ensureMemoryAddressingMode, and the returned location
        // replaces it. make_ucomiss then only sees an operand in the form the converter hands
        // back.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        }

        instr = make_ucomiss(dst, src);
        converter.emit(instr);
        // Records the CPU feature this code needs. The single-precision emitters here all set 8
        // and the double-precision ones 0x10, so a new emitter must pick the bit matching its
        // precision.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Single-precision counterpart of make_ucomisd, with the same operand and flag handling but
     * its own latency table and no 0x66 prefix.
     */
    public static final LIRInstr make_ucomiss(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(dst, src, 35);
        inst._mnemonic = "ucomiss";
        inst._opcode = 0x2e;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 14;
            break;
        // Unlike ucomisd, cpu type 10 has its own entry here, while in ucomisd it falls to the
        // default of 2.
        case 10:
            inst._latency = 6;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    /**
     * Both operands are registers, so unlike the compare and unpack emitters no addressing-mode
     * adjustment runs before building.
     */
    public static final LIRInstr emit_shufpd(MachineRegister dst, MachineRegister src, MIRConstant imm,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_shufpd(dst, src, imm);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds a double-precision shuffle of treg with mansreg, selected by imm. treg is both source
     * and result.
     */
    public static final LIRInstr make_shufpd(MachineRegister treg , MachineRegister mansreg, MIRConstant imm) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, imm, 40);
        inst._mnemonic = "shufpd";
        inst._opcode = 0xc6;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
            inst._latency = 4;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        // The two-operand shuffle overwrites its first operand while also reading it. op0 is
        // therefore listed in both uses and defs and noted in both bitsets, which keeps its old
        // value live up to this point.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // op1 is cast without an isRegister check because the parameter type only admits a
        // MachineRegister.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }
        // The immediate is noted like the other operands but never enters a bitset, since it
        // occupies no register.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst); // theirownself.
        }
        return inst;
    }

    public static final LIRInstr emit_shufps(MachineRegister dst, MachineRegister src, MIRConstant imm, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_shufps(dst, src, imm);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Single-precision counterpart of make_shufpd, with the same use/def layout and no prefix.
     */
    public static final LIRInstr make_shufps(MachineRegister treg,  MachineRegister mansreg, MIRConstant imm) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, imm, 39);
        inst._mnemonic = "shufps";
        inst._opcode = 0xc6;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 10:
            inst._latency = 8;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst); // theirownself.
        }

        return inst;
    }


    /**
     * Memory sources are normalized before building, as in emit_ucomiss, and the feature bit is
     * set only after the instruction is emitted.
     */
    public static final LIRInstr emit_unpckhpd(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpckhpd(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds an unpack of the high halves of treg and mansreg into treg. mansreg may be a register
     * or memory.
     */
    public static final LIRInstr make_unpckhpd(MachineRegister treg, LIRRhs mansreg) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, 36);
        inst._mnemonic = "unpckhpd";
        inst._opcode = 0x15;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        // The destination is read as well as written, and the second operand may be loaded from
        // memory.
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;

            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    public static final LIRInstr emit_unpckhps(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpckhps(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Single-precision counterpart of make_unpckhpd. Its latency table covers more CPU types.
     */
    public static final LIRInstr make_unpckhps(MachineRegister treg, LIRRhs mansreg) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, 35);
        inst._mnemonic = "unpckhps";
        inst._opcode = 0x15;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 6;
            break;
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
            inst._latency = 6;
            break;
        case 8:
            inst._latency = 4;
            break;
        case 10:
        case 11:
            inst._latency = 6;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;

            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    public static final LIRInstr emit_unpcklpd(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpcklpd(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds an unpack of the low halves into treg. Its register latencies are lower than
     * make_unpckhpd's for types 3, 4 and 11, but a memory operand adds the same 14.
     */
    public static final LIRInstr make_unpcklpd(MachineRegister treg, LIRRhs mansreg) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, 36);
        inst._mnemonic = "unpcklpd";
        inst._opcode = 0x14;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
        case 4:
            inst._latency = 8;
            break;
        case 11:
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;

            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    /**
     * Same pattern as the other unpack emitters: normalize a memory source, build, emit, then
     * record the single-precision feature bit.
     */
    public static final LIRInstr emit_unpcklps(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpcklps(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

}
