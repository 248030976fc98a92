package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory for x86 LIR instructions. Each make_ method fills in the encoding, a latency chosen by
 * CompilationContext._cpuType, and the operands and registers it reads and writes; each emit_
 * method also appends the result through the converter and returns it so the caller can keep a
 * handle.
 */
public class X86InstructionSet {

    /**
     * A zero-length array has no elements to overwrite, so this one instance serves every
     * instruction that has no operand holders of a given kind.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_bsr(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
        inst._mnemonic = "bsr";
        inst._opcode = 15;
        inst._extended_opcode = 189;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 60;
            break;
        case 2 :
        case 5 :
        case 6 :
        case 7 :
        case 8 :
            inst._latency = 4;
            break;
        case 3 :
            inst._latency = 16;
            break;
        case 4 :
            inst._latency = 32;
            break;
        case 10 :
            inst._latency = 20;
            break;
        case 11 :
            inst._latency = 22;
            break;
        default:
            inst._latency = 2;
            break;
        }
        // The destination counts as a use as well as a def, so its previous value stays live
        // across the instruction. bsr with a zero source sets ZF and gives no defined result in
        // the destination, so dropping this flag would let the allocator treat the old contents as
        // dead.
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{ inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // op0 is cast without a check, so dest must always be a register; only op1 may be memory.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // op1 is checked before the cast because a memory source is allowed here.
        if ( (inst._op1._lirRhs != null) &&
             (inst._op1._lirRhs.isRegister()) ) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        // All six status flags are recorded as defined, so no flag value computed before bsr is
        // treated as live after it, even though only ZF carries the result.
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // This runs after the cpu switch, so a memory source adds 6 to whatever it chose: cpuType
        // 3 gives 16 + 6 = 22, and the default gives 2 + 6 = 8.
        if ( (inst._op1._lirRhs != null) &&
             (inst._op1._lirRhs.isMemory()) ) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 6;
            // The base and index registers of the address go only into the uses bit set, not into
            // _uses, because they are read to form the address and are not operands of their own.
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_bswap(MachineRegister dest,
        GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_bswap(dest);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bswap(MachineRegister dest) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, 8);
        inst._mnemonic = "bswap";
        inst._opcode = 15;
        inst._extended_opcode = 200;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
        case 5 :
        case 6 :
        case 7 :
        case 8 :
            inst._latency = 4;
            break;
        case 3 :
            inst._latency = 14;
            break;
        case 4 :
            inst._latency = 2;
            break;
        default:
            inst._latency = 2;
            break;
        }
        // bswap reverses the bytes in place, so its single operand is both read and written.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{ inst._op0 };
        inst._defs = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // Only the operand goes into the defs bit set; bswap leaves the flags alone, so no flag
        // bits are set here.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Sign-extends %eax into %edx, making %edx all 0s or all 1s depending on whether
    // %eax is positive or negative.
    public static final LIRInstr emit_cdq(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cdq();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cdq() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cdq";
        inst._opcode = 153;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1 :
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // cdq has no explicit operands. Its fixed registers appear only in the bit sets, so the
        // allocator cannot substitute others: it reads %eax and writes %edx.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_leave(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_leave();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_leave() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "leave";
        inst._opcode = 201;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // This is the only instruction in this file marked as having side effects. leave rebuilds
        // %esp from %ebp and pops %ebp from the stack.
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 10 :
        case 11 :
            inst._latency = 6;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // %ebp is both read and written, and %esp is written. %esp is not listed as a use because
        // leave overwrites it from %ebp before the pop.
        inst._usesBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_clc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_clc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_clc() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "clc";
        inst._opcode = 248;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // clc writes CF without reading it, so any earlier carry is dead here.
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cld(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cld();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cld() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cld";
        inst._opcode = 252;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // cld only writes the direction flag, and std below does the same, so whichever runs last
        // decides the direction for later string operations.
        inst._defsBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cmc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmc() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cmc";
        inst._opcode = 245;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // cmc inverts the carry, so CF is both used and defined, unlike clc and stc.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_stc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_stc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_stc() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "stc";
        inst._opcode = 249;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // stc writes CF without reading it, the same as clc.
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_std(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_std();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_std() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "std";
        inst._opcode = 253;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
        case 10 :
        case 11 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._defsBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_pushf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_pushf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_pushf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "pushf";
        inst._opcode = 156;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // pushf pushes the flags. It reads %esp and the six status flags and adjusts %esp, so
        // every flag setter before it must stay in order.
        inst._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_popf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_popf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_popf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "popf";
        inst._opcode = 157;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // popf reloads the six status flags from the stack and adjusts %esp. Any flag value
        // computed before it is dead afterwards.
        inst._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cpuid(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cpuid();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cpuid() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cpuid";
        // 15 and 162 are 0x0F 0xA2, the two-byte encoding of cpuid. The one-byte instructions
        // above use -1 as the second byte.
        inst._opcode = 15;
        inst._extended_opcode = 162;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 10 :
            inst._latency = 84;
            break;
        case 11 :
            inst._latency = 160;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // cpuid overwrites all four of %eax, %ebx, %ecx and %edx, so no value held in them
        // survives it.
        inst._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ebx._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_lahf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_lahf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_lahf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "lahf";
        inst._opcode = 159;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // lahf loads SF, ZF, AF, PF and CF into %ah. OF is not among them, so it is not listed as
        // a use.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        // %ah has no register of its own here, so the whole of %eax is marked as defined.
        inst._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_sahf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sahf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_sahf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "sahf";
        inst._opcode = 158;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3 :
            inst._latency = 1;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // sahf is the reverse of lahf: it reads %eax and writes the same five flags, leaving OF
        // untouched.
        inst._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_lea(MachineRegister dest, MemoryLocation src,
        GenericMIR2LIRConverter converter) {
        // The converter may replace src with another location that fits the addressing mode lea
        // needs, so make_lea must receive the returned value and not the original argument.
        src = converter.ensureMemoryAddressingMode(
            null, src, 31, 32, 0, false);
        LIRInstr instr = make_lea(dest, src);
        converter.emit(instr);
        return instr;
    }

}
