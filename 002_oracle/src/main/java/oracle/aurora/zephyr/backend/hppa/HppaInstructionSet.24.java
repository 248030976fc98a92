package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for HPPA LIR instructions. Each make_ method builds an HppaBaseLIRInstr, fills
 * in its mnemonic, encoding, flags, use/def/kill sets and register bit sets, then registers the
 * instruction with each operand. Each emit_ method calls the matching make_ and hands the result
 * to the converter.
 */
public class HppaInstructionSet
{
    /**
     * One empty array is shared as _kills by every instruction built here, so it must never be
     * written into.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Create but do not emit a shrpdNEQ instruction.
     */
    public static final LIRInstr
    make_shrpdNEQ(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        // All shift-pair forms pass 23 as the last constructor argument. The stores pass 21 (stb,
        // stby, stdby) or 22 (std, stdma).
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpdNEQ";
        instr._opcode   = 0x05;
        instr._extended_opcode= 1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        // The conditional shift-pair forms (NEQ, EQ, EV) all set this same descriptor and mark
        // themselves as having side effects. Plain shrpw sets neither and keeps the constructor's
        // descriptor.
        instr._lowLevelCFDescriptor = -1610612736;

        // All three sources, including the position, are uses, and the destination is the only
        // def. This matches the bit sets filled below.
        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        // The shift position may be a non-register LIRRhs. It is cast and counted as a use only
        // when isRegister() holds. Operands 0, 1 and 3 come from MachineRegister parameters and
        // are cast without a check.
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        // The destination goes into _defsBS, not _usesBS. Moving it would make it look live before
        // this instruction.
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        // noteInstr is still called on a non-register position, so every non-null operand learns
        // about this instruction.
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpdEV instruction.
     */
    public static final LIRInstr
    emit_shrpdEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        // make_ has already registered the instruction with its operands, so the converter
        // receives a fully described instruction.
        LIRInstr shrpd = make_shrpdEV(rhs0, rhs1, pos, dest);
        generic.emit(shrpd);
        return shrpd;
    }

    /**
     * Create but do not emit a shrpdEV instruction.
     */
    public static final LIRInstr
    make_shrpdEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpdEV";
        // The opcode alone does not identify the instruction. shrpdEV and shrpwEV both use 0x07
        // and differ only in _extended_opcode, 1 against 0. Likewise std and stdma share 0x1c (11
        // against 59), and stby, stdby and shrpw share 0x00 (12, 13 and 0).
        instr._opcode   = 0x07;
        instr._extended_opcode= 1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpw instruction with no low-level control-flow descriptor.
     */
    public static final LIRInstr
    emit_shrpw(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        LIRInstr shrpw = make_shrpw(rhs0, rhs1, pos, dest);
        generic.emit(shrpw);
        return shrpw;
    }

    /**
     * Create but do not emit a shrpw instruction with no low-level
     * control-flow descriptor.
     */
    public static final LIRInstr
    make_shrpw(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpw";
        instr._opcode   = 0x00;
        instr._extended_opcode= 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        // Unlike the EQ, NEQ and EV forms, plain shrpw is marked free of side effects and gets no
        // descriptor assignment.
        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpwEQ instruction.
     */
    public static final LIRInstr
    emit_shrpwEQ(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        LIRInstr shrpw = make_shrpwEQ(rhs0, rhs1, pos, dest);
        generic.emit(shrpw);
        return shrpw;
    }

    /**
     * Create but do not emit a shrpwEQ instruction.
     */
    public static final LIRInstr
    make_shrpwEQ(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpwEQ";
        instr._opcode   = 0x01;
        instr._extended_opcode= 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpwEV instruction.
     */
    public static final LIRInstr
    emit_shrpwEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        LIRInstr shrpw = make_shrpwEV(rhs0, rhs1, pos, dest);
        generic.emit(shrpw);
        return shrpw;
    }

    /**
     * Create but do not emit a shrpwEV instruction.
     */
    public static final LIRInstr
    make_shrpwEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpwEV";
        instr._opcode   = 0x07;
        instr._extended_opcode= 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a stb instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stb(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // The adjusted location replaces mem before make_stb runs. This matters because make_stb
        // stores it as _memRef and notes its base and index registers. Passing the unadjusted
        // location would record registers the final instruction does not use.
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 0, false);

        LIRInstr stb = make_stb(lhs, mem);
        generic.emit(stb);
        return stb;
    }

    /**
     * Create but do not emit a stb instruction.
     */
    public static final LIRInstr
    make_stb(MachineRegister lhs, MemoryLocation mem) {
        // This two-operand constructor places the value register in _op0 and the memory location
        // in _op1. The code below relies on that order.
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 21);

        instr._mnemonic = "stb";
        instr._opcode   = 0x18;
        instr._extended_opcode= 8;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        // The memory operand is both used and defined. The address it names is read to locate the
        // store, and the memory it names is written.
        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        // _kills stays the shared empty array even where GR1 is clobbered. Only _killsBS records
        // that kill.
        instr._kills = _emptyLIRRhsHolder;

        // Only the stored value register is cast here. _op1 holds memory, so its registers are
        // added separately below.
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        // The instruction clobbers GR1.
        instr._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        // The cast assumes the two-operand constructor placed the MemoryLocation in _op1. A null
        // mem fails at isStackFrame(), so every store needs a real memory operand.
        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        // Stores to the stack frame are flagged so the frame can be told apart from other memory.
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        // The store is recorded as defining this memory location. That is why _defs holds _op1
        // while _defsBS stays empty.
        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        // The store reads its base and index registers to form the address and never writes them,
        // so they go into _usesBS. _op1 itself is memory and is kept out of both bit sets.
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        // The index register is noted only for indexed locations. A missing base register is
        // skipped, so an address with neither adds nothing to _usesBS.
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a stby instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stby(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 0, false);

        LIRInstr stby = make_stby(lhs, mem);
        generic.emit(stby);
        return stby;
    }

    /**
     * Create but do not emit a stby instruction.
     */
    public static final LIRInstr
    make_stby(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 21);

        instr._mnemonic = "stby";
        instr._opcode   = 0x00;
        instr._extended_opcode= 12;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a std instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_std(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // std passes 8 as the fourth argument, where the byte and halfword stores pass 0. The
        // other arguments are the same for every store here.
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 8, false);

        LIRInstr std = make_std(lhs, mem);
        generic.emit(std);
        return std;
    }

    /**
     * Create but do not emit a std instruction.
     */
    public static final LIRInstr
    make_std(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 22);

        instr._mnemonic = "std";
        instr._opcode   = 0x1c;
        instr._extended_opcode= 11;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        // The instruction clobbers GR1.
        instr._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }
    /**
     * Emit a stdma instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stdma(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // stdma is adjusted exactly like std (fourth argument 8), and both clobber GR1.
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 8, false);

        LIRInstr stdma = make_stdma(lhs, mem);
        generic.emit(stdma);
        return stdma;
    }

    /**
     * Create but do not emit a stdma instruction.
     */
    public static final LIRInstr
    make_stdma(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 22);

        instr._mnemonic = "stdma";
        instr._opcode   = 0x1c;
        instr._extended_opcode= 59;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        // The instruction clobbers GR1.
        instr._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a stdby instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stdby(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // stdby, like stby, passes 0 here and adds no GR1 kill.
        mem = generic.ensureMemoryAddressingMode(null,mem, 1, 32, 0, false);

        LIRInstr stdby = make_stdby(lhs, mem);
        generic.emit(stdby);
        return stdby;
    }

    /**
     * Create but do not emit a stdby instruction.
     */
    public static final LIRInstr
    make_stdby(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 21);

        instr._mnemonic = "stdby";
        instr._opcode   = 0x00;
        instr._extended_opcode= 13;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a sth instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_sth(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // The memory operand is brought into a supported addressing mode before the instruction is
        // built, using the same arguments as stb.
        mem = generic.ensureMemoryAddressingMode(null,mem, 1, 32, 0, false);

        LIRInstr sth = make_sth(lhs, mem);
        generic.emit(sth);
        return sth;
    }
}
