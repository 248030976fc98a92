package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 SSE instructions. Each make_ method fills in encoding, latency and
 * operand use/def data on a new AMD64BaseLIRInstr without emitting it. The matching emit_ method
 * also passes the instruction to the converter.
 */
public class AMD64InstructionSet {
    /**
     * Every instruction built here shares this as its _kills list. Being zero-length, it holds
     * nothing that any one instruction could change.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * maxss returns the source operand when either input is NaN or both are zero, so dest and src
     * are not interchangeable.
     */
    public static final LIRInstr make_maxss(MachineRegister dest, LIRRhs src) {
        // The third argument goes with the prefix. In this class the F2/F3 scalar forms pass 35,
        // the 0x66 packed-double forms pass 36 and the unprefixed packed-single forms pass 42.
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 35);
        inst._mnemonic = "maxss";
        // 0x5F follows the 0F escape byte, and the 0xF3 prefix selects the scalar single-precision
        // form of max.
        inst._opcode = 0x5F;
        inst._extended_opcode = 0xF3;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Latency depends on the CPU type set for this compilation. Any type without its own case
        // is costed 1.
        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 2;
            break;
          case 2:
            inst._latency = 5;
            break;
          case 3:
            inst._latency = 3;
            break;
          default:
            inst._latency = 1;
        }

        // The destination is both read and written in this two-operand form, which is why op0 is
        // listed in _uses as well as in _defs.
        inst._op0._defIsAlsoUse = true;
        // The source is marked as an FPU load because it may be a memory operand rather than a
        // register.
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        // Only the destination is written. _kills stays empty because no other register is listed
        // as clobbered.
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        // Only a register source goes into the uses bitset here, since a memory source would fail
        // the MachineRegister cast. Its base and index registers are added further down instead.
        if ( (inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // A memory source adds 7 to whatever latency the CPU switch chose, so maxss from memory is
        // costed 5 + 7 = 12 on CPU type 2, and 1 + 7 = 8 on a type with no case of its own. This
        // block also records the location in _memRef and flags stack-frame accesses.
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {

            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 7;

            MachineRegister baseReg = memLoc.register();

            // A memory location may have no base register, so it is recorded as used only when
            // present.
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }

            // An indexed address reads its index register as well as its base, so both are
            // recorded as uses of this instruction.
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }

        }

        return inst;
    }

    /**
     * Function for minpd XMM(..),XMMM
     * Action = function which takes the minimum of the two doubles
     */
    public static final LIRInstr emit_minpd(MachineRegister dest, 
                                            MachineRegister src, 
                                            GenericMIR2LIRConverter converter) {
        // The instruction is handed to the converter and also returned, so the caller can keep
        // referring to it.
        LIRInstr instr = make_minpd(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_minpd(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "minpd";
        inst._opcode = 0x5D;
        inst._extended_opcode = 0x66;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 5;
            break;
          case 3:
            inst._latency = 3;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        // src is declared a MachineRegister, so unlike the scalar forms there is no isRegister
        // test before the cast.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Function for minps XMM(..), XMMM
     * Action = The function takes the minimum of the two single prec. floats
     */
    public static final LIRInstr emit_minps(MachineRegister dest, 
                                            MachineRegister src, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_minps(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_minps(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 42);
        inst._mnemonic = "minps";
        inst._opcode = 0x5D;
        // -1 means no mandatory prefix byte is emitted. The packed-single form is plain 0F 5D,
        // where minpd carries 0x66.
        inst._extended_opcode = -1;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 5;
            break;
          case 3:
            inst._latency = 3;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Function for minsd XMM, XMMM64
     * Action = The function takes the minimum of the two double precision floats.
     */

    public static final LIRInstr emit_minsd(MachineRegister dest, 
                                            LIRRhs src, 
                                            GenericMIR2LIRConverter converter) {
        // A memory source is first passed through ensureMemoryAddressingMode, and the location it
        // returns replaces src. make_minsd therefore sees, and records base and index registers
        // for, the rewritten address rather than the caller's.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode
                (null, (MemoryLocation)src, 31,
                 32, 0, false);
        }

        LIRInstr instr = make_minsd(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * minsd returns the source operand when either input is NaN or both are zero, so operand order
     * matters for those inputs.
     */
    public static final LIRInstr make_minsd(MachineRegister dest, LIRRhs src) {
        AMD64BaseLIRInstr inst =
            new AMD64BaseLIRInstr(dest, src, 35);
        inst._mnemonic = "minsd";
        inst._opcode = 0x5D;
        inst._extended_opcode = 0xF2;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 4;
            break;
          case 2:
            inst._latency = 5;
            break;
          case 3:
            inst._latency = 3;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        // The source may be a 64-bit memory operand, hence the FPU-load mark.
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if ( (inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if ( (inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 7;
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

    /**
     * The minss xmm1, xmm2/m32 calculates the minimum of two single
     * precision numbers.
     */
    public static final LIRInstr emit_minss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {

        // As in emit_minsd, the rewritten memory location is the one the instruction records.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode
                (null, (MemoryLocation)src, 31, 32, 0, false);
        }

        LIRInstr instr = make_minss(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Like minsd, minss yields the source operand for NaN or two zero inputs.
     */
    public static final LIRInstr make_minss(MachineRegister dest, LIRRhs src) {

        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 35);

        inst._mnemonic = "minss";
        inst._opcode = 0x5D;
        inst._extended_opcode = 0xF3;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 2;
            break;
          case 2:
            inst._latency = 5;
            break;
          case 3:
            inst._latency = 3;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if ( (inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if ( (inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 7;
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

    /**
     * Function for andpd XMM(..),XMMM
     * Action = function which does a bitwise logical AND operation
     */
    public static final LIRInstr emit_andpd(MachineRegister dest, 
                                            MachineRegister src, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andpd(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_andpd(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "andpd";
        inst._opcode = 0x54;
        inst._extended_opcode = 0x66;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Only CPU types 1 and 2 have their own latency for this instruction. Every other type, 3
        // included, takes the default of 1.
        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 4;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }
    /**
     * Function for andps XMM(..),XMMM
     * Action = function which does a bitwise logical AND operation
     */
    public static final LIRInstr emit_andps(MachineRegister dest, 
                                            MachineRegister src, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andps(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_andps(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 42);
        inst._mnemonic = "andps";
        inst._opcode = 0x54;
        inst._extended_opcode = -1;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Only CPU types 1 and 2 have their own latency here. Type 3 falls to the default of 1.
        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 4;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Function for andnpd XMM(..),XMMM
     * Action = function which does a bitwise logical AND operation of the complement
     * of the first source operand
     */
    public static final LIRInstr emit_andnpd(MachineRegister dest, 
                                             MachineRegister src, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andnpd(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_andnpd(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "andnpd";
        // andnpd complements the destination, not the source: the result is (NOT dest) AND src, so
        // swapping the operands changes the value.
        inst._opcode = 0x55;
        inst._extended_opcode = 0x66;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 4;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Function for andnps XMM(..),XMMM
     * Action = function which does a bitwise logical AND operation of the complement
     * of the first source operand
     */
    public static final LIRInstr emit_andnps(MachineRegister dest, 
                                             MachineRegister src, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andnps(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_andnps(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 42);
        inst._mnemonic = "andnps";
        // As with andnpd, the destination is the operand that gets complemented.
        inst._opcode = 0x55;
        inst._extended_opcode = -1;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 4;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Function for orpd XMM(..),XMMM
     * Action = function which does a bitwise logical OR operation
     */
    public static final LIRInstr emit_orpd(MachineRegister dest, 
                                           MachineRegister src, 
                                           GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_orpd(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_orpd(MachineRegister dest, MachineRegister src) {
        AMD64BaseLIRInstr inst = 
            new AMD64BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "orpd";
        inst._opcode = 0x56;
        inst._extended_opcode = 0x66;
        inst._isMove =  false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 3;
            break;
          case 2:
            inst._latency = 4;
            break;
          default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Function for orps XMM(..),XMMM
     * Action = function which does a bitwise logical OR operation
     */

    public static final LIRInstr emit_orps(MachineRegister dest, 
                                           MachineRegister src, 
                                           GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_orps(dest, src);
        converter.emit(instr);
        return instr;
    }

}
