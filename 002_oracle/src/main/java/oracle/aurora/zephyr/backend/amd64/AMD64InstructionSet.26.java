package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for AMD64 LIR instructions. Each make_* method builds one instruction and fills
 * in its scheduling and dataflow metadata: uses, defs, kills, the register bit sets, latency and
 * the memory reference. Each emit_* method first rewrites a memory operand with
 * ensureMemoryAddressingMode, then builds the instruction and appends it through the emitter.
 */
public class AMD64InstructionSet {

    /**
     * One shared zero-length array serves every instruction with no defs or kills. A zero-length
     * array has no elements to change, so sharing it between instructions is harmless.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_cmovpeq(MachineRegister reg, LIRRhs operand) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(reg, operand, 61);
        instr._mnemonic = "cmovpeq";
        instr._opcode = 15;
        instr._extended_opcode = 74;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                instr._latency = 2;
                break;
            case 2:
                instr._latency = 9;
                break;
            default:
                instr._latency = 1;
                break;
        }
        // A conditional move leaves the destination unchanged when the condition is false. The old
        // value of op0 therefore flows through, and op0 must count as a use as well as a def, or
        // the earlier value could be treated as dead.
        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        // This cast always holds here, because op0 comes from the MachineRegister parameter.
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        // op1 goes into the use bit set only when it is a register. For a memory operand, the base
        // and index registers are recorded further down instead.
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            }
        }
        // The condition reads the parity flag. Recording it as a use stops the scheduler from
        // moving a flag-setting instruction across this one.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc1 = (MemoryLocation)instr._op1._lirRhs;
                // A stack-frame operand is flagged so that frame-relative handling can find this
                // instruction.
                if (memLoc1.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc1;
                // A memory source adds 3 to the base latency. For example, with _cpuType 2 the
                // latency is 9 + 3 = 12, and on the default path it is 1 + 3 = 4.
                instr._latency += 3;
                // Address registers are read to form the address, so they belong only to the use
                // bit set, never to the def bit set.
                MachineRegister base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc1.isIndexed()) {
                    MachineRegister index1 = memLoc1.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    /**
     * This has the same shape as make_cmovpeq, but the condition reads the overflow flag.
     */
    public static final LIRInstr make_cmovpoq(MachineRegister reg, LIRRhs operand) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(reg, operand, 61);
        instr._mnemonic = "cmovpoq";
        instr._opcode = 15;
        instr._extended_opcode = 75;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                instr._latency = 2;
                break;
            case 2:
                instr._latency = 9;
                break;
            default:
                instr._latency = 1;
                break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            }
        }
        // The overflow flag is an implicit input of the condition, so it goes into the use bit
        // set.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc1 = (MemoryLocation)instr._op1._lirRhs;
                if (memLoc1.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc1;
                instr._latency += 3;
                MachineRegister base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc1.isIndexed()) {
                    MachineRegister index1 = memLoc1.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    /**
     * The operand must be rewritten before make_cmovpoq runs. The make method records the base and
     * index registers of the memory location it is given, so rewriting afterwards would leave
     * stale registers in the use bit set.
     */
    public static final LIRInstr emit_cmovpoq(MachineRegister reg, LIRRhs operand, GenericMIR2LIRConverter emitter) {
        if (operand.isMemory()) {
            operand = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_cmovpoq(reg, operand);
        emitter.emit(instr);
        return instr;
    }
    /**
     * This has the same shape as make_cmovpeq, but the condition reads the sign flag.
     */
    public static final LIRInstr make_cmovsq(MachineRegister reg, LIRRhs operand) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(reg, operand, 61);
        instr._mnemonic = "cmovsq";
        instr._opcode = 15;
        instr._extended_opcode = 72;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                instr._latency = 2;
                break;
            case 2:
                instr._latency = 9;
                break;
            default:
                instr._latency = 1;
                break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            }
        }
        // The sign flag is an implicit input of the condition, so it goes into the use bit set.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc1 = (MemoryLocation)instr._op1._lirRhs;
                if (memLoc1.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc1;
                instr._latency += 3;
                MachineRegister base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc1.isIndexed()) {
                    MachineRegister index1 = memLoc1.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    /**
     * The memory addressing is normalized before building, so the recorded address registers match
     * the final operand.
     */
    public static final LIRInstr emit_cmovsq(MachineRegister reg, LIRRhs operand, GenericMIR2LIRConverter emitter) {
        if (operand.isMemory()) {
            operand = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_cmovsq(reg, operand);
        emitter.emit(instr);
        return instr;
    }
    /**
     * This has the same shape as make_cmovpeq, but the condition reads the zero flag.
     */
    public static final LIRInstr make_cmovzq(MachineRegister reg, LIRRhs operand) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(reg, operand, 61);
        instr._mnemonic = "cmovzq";
        instr._opcode = 15;
        instr._extended_opcode = 68;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                instr._latency = 2;
                break;
            case 2:
                instr._latency = 9;
                break;
            default:
                instr._latency = 1;
                break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            }
        }
        // The zero flag is an implicit input of the condition, so it goes into the use bit set.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc1 = (MemoryLocation)instr._op1._lirRhs;
                if (memLoc1.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc1;
                instr._latency += 3;
                MachineRegister base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc1.isIndexed()) {
                    MachineRegister index1 = memLoc1.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    /**
     * The memory addressing is normalized before building, so the recorded address registers match
     * the final operand.
     */
    public static final LIRInstr emit_cmovzq(MachineRegister reg, LIRRhs operand, GenericMIR2LIRConverter emitter) {
        if (operand.isMemory()) {
            operand = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_cmovzq(reg, operand);
        emitter.emit(instr);
        return instr;
    }
    /**
     * This builds a nop that has the same register in both operand slots. It defines and kills
     * nothing.
     */
    public static final LIRInstr make_nop() {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rax, 27);
        instr._mnemonic = "nop";
        instr._opcode = -1;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 1;
                instr._op0._aluLoad = true;
                instr._op0._aluStore = true;
        instr._op1._aluLoad = true;
        instr._op1._aluStore = true;
        // Only operands that are memory locations are listed as uses. When both are memory, op1
        // comes first. Register operands are left out, so a nop extends no register's live range.
        instr._uses = instr._op1._lirRhs.isMemory()
            ? (instr._op0._lirRhs.isMemory()
                    ? new LIRRhsHolder[] {
                        instr._op1,
                        instr._op0
                    }
                    : new LIRRhsHolder[] {
                        instr._op1
                    })
            : (instr._op0._lirRhs.isMemory()
                    ? new LIRRhsHolder[] {
                        instr._op0
                    }
                    : _emptyLIRRhsHolder);
        // A nop writes nothing, so it must not end or start any live range.
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null) {
            if (instr._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation)instr._op0._lirRhs;
                if (memLoc0.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc0;
                instr._latency += 3;
                instr._latency += 0;
                MachineRegister base_ = memLoc0.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc0.isIndexed()) {
                    MachineRegister index1 = memLoc0.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc1 = (MemoryLocation)instr._op1._lirRhs;
                if (memLoc1.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc1;
                instr._latency += 3;
                instr._latency += 0;
                MachineRegister base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc1.isIndexed()) {
                    MachineRegister index1 = memLoc1.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    public static final LIRInstr emit_nop(GenericMIR2LIRConverter emitter) {
        LIRInstr instr = make_nop();
        emitter.emit(instr);
        return instr;
    }
    /**
     * This builds an exchange. Each operand is both read and written, and either one may be a
     * register or a memory location.
     */
    public static final LIRInstr make_xchg(LIRRhs operand0, LIRRhs operand1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(operand0, operand1, 27);
        instr._mnemonic = "xchg";
        instr._opcode = -1;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                instr._latency = 3;
                break;
            default:
                instr._latency = 1;
                break;
        }
        // Each operand receives the other's old value, so both are uses as well as defs.
        instr._op0._defIsAlsoUse = true;
        instr._op1._defIsAlsoUse = true;
                instr._op0._aluLoad = true;
                instr._op0._aluStore = true;
        instr._op1._aluLoad = true;
        instr._op1._aluStore = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            if (instr._op0._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            }
        }
        // Only register operands are recorded as defined registers. For a memory operand, the base
        // and index registers are only read.
        if (instr._op0._lirRhs != null) {
            if (instr._op0._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);
            }
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null) {
            if (instr._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation)instr._op0._lirRhs;
                if (memLoc0.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc0;
                // The exchange stores into the memory operand, so the memory reference is marked
                // as written, not only read.
                instr._memRefIsDef = true;
                instr._latency += 3;
                instr._latency += 0;
                MachineRegister base_ = memLoc0.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc0.isIndexed()) {
                    MachineRegister index1 = memLoc0.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        // Each memory operand adds 3 to the latency. If both operands are memory, _memRef and
        // _memRefIsDef end up describing op1, because it is processed last. For example, with
        // _cpuType 3 and one memory operand the latency is 3 + 3 = 6.
        if (instr._op1._lirRhs != null) {
            if (instr._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc1 = (MemoryLocation)instr._op1._lirRhs;
                if (memLoc1.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc1;
                instr._memRefIsDef = true;
                instr._latency += 3;
                instr._latency += 0;
                MachineRegister base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc1.isIndexed()) {
                    MachineRegister index1 = memLoc1.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    /**
     * Both operands are normalized independently, so each memory operand gets a usable addressing
     * mode before the instruction records its address registers.
     */
    public static final LIRInstr emit_xchg(LIRRhs operand0, LIRRhs operand1, GenericMIR2LIRConverter emitter) {
        if (operand0.isMemory()) {
            operand0 = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand0, 31, 32, 0, false);
        }
        if (operand1.isMemory()) {
            operand1 = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand1, 31, 32, 0, false);
        }
        LIRInstr instr = make_xchg(operand0, operand1);
        emitter.emit(instr);
        return instr;
    }
    /**
     * This builds a one-operand x87 add. The other input and the result live on the top of the FPU
     * stack (st0), not in the operand.
     */
    public static final LIRInstr make_fadd(LIRRhs operand) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(operand, 28);
        instr._mnemonic = "fadd";
        instr._opcode = 216;
        instr._extended_opcode = 0;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                instr._latency = 3;
                break;
            case 2:
                instr._latency = 6;
                break;
            case 1:
                instr._latency = 4;
                break;
            default:
                instr._latency = 3;
                break;
        }
        // The operand is loaded into the FPU rather than the ALU, which lets FPU-side handling
        // tell it apart from integer loads.
        instr._op0._fpuLoad = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0
        };
        // Nothing is listed in _defs because the result goes to st0. That write is recorded only
        // through the def bit set below.
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            if (instr._op0._lirRhs.isRegister()) {
                MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
            }
        }
        // st0 is both read and written implicitly. Without these bits, dataflow would not see the
        // dependence on the stack top.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null) {
            if (instr._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation)instr._op0._lirRhs;
                if (memLoc0.isStackFrame()) {
                    instr._stack_frame_p = true;
                }
                instr._memRef = memLoc0;
                // A memory operand adds 7 to the latency. For example, with _cpuType 2 the latency
                // is 6 + 7 = 13, and with _cpuType 1 it is 4 + 7 = 11.
                instr._latency += 7;
                MachineRegister base_ = memLoc0.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, instr._usesBS);
                }
                if (memLoc0.isIndexed()) {
                    MachineRegister index1 = memLoc0.indexRegister();
                    MachineRegister.noteTempInBitSet(index1, instr._usesBS);
                }
            }
        }
        return instr;

    }
    public static final LIRInstr emit_fadd(LIRRhs operand, GenericMIR2LIRConverter emitter) {
        if (operand.isMemory()) {
            operand = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_fadd(operand);
        emitter.emit(instr);
        return instr;
    }
    /**
     * This follows the same pattern as emit_fadd: normalize a memory operand first, then build and
     * emit.
     */
    public static final LIRInstr emit_fsub(LIRRhs operand, GenericMIR2LIRConverter emitter) {
        if (operand.isMemory()) {
            operand = emitter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_fsub(operand);
        emitter.emit(instr);
        return instr;
    }
}
