package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Builds SPARC64 LIR instructions. Each make_ method returns a three-operand instruction (src,
 * rhs, dst) with fixed flags, and records its register reads and writes in _usesBS and _defsBS.
 * Each emit_ method also passes the instruction to the converter.
 */
public class Sparc64InstructionSet {
    /**
     * Shared by every instruction that clobbers nothing. A zero-length array has no slots to
     * write, so one instance can serve them all.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Signed 32-bit multiply. The register reads and writes recorded here come only from the three
     * operands.
     */
    public final static LIRInstr make_smul(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "smul";
        inst._opcode = 11;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 7;
        // _uses and _defs hold the operand holders themselves, in order src, rhs for reads and dst
        // for the write.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        
        // A null operand is skipped in both the bit sets and noteInstr, but its holder still
        // appears in _uses or _defs.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        // rhs may be a non-register operand, so it is cast to MachineRegister only after
        // isRegister(). src and dst arrive typed as MachineRegister, so their casts need only the
        // null check.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // noteInstr runs for rhs whether or not it is a register, so every non-null operand knows
        // this instruction refers to it.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds a mulx and appends it through the converter. The instruction is returned so the
     * caller can still refer to it after emission.
     */
    public final static LIRInstr emit_mulx(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mulx(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * 64-bit multiply. It is built like make_smul apart from mnemonic and opcode, with the same
     * latency of 7.
     */
    public final static LIRInstr make_mulx(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "mulx";
        inst._opcode = 9;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 7;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    
    public final static LIRInstr emit_subx(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subx(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Subtract with carry. Unlike plain arithmetic here, it also reads a condition-code register.
     */
    public final static LIRInstr make_subx(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "subx";
        inst._opcode = 12;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        // subx takes its borrow from the icc carry bit. Recording icc as a use ties this
        // instruction to whichever earlier instruction set the carry. Dropping it lets the two be
        // separated as if independent.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_sdiv(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sdiv(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Signed 32-bit divide. The dividend is formed from Y as the high word and src as the low
     * word, so Y is an extra input.
     */
    public final static LIRInstr make_sdiv(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "sdiv";
        inst._opcode = 15;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // 72 is the longest latency in this file, against 7 for the multiplies and 1 for the add,
        // subtract and logical forms.
        inst._latency = 72;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        // Y is an implicit dividend input. Without this bit, a write of Y before the divide would
        // not be seen as feeding it.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._y._uniqueRegNumber);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_sdivx(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sdivx(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * 64-bit divide. It reads no Y, so only the operands are recorded as uses.
     */
    public final static LIRInstr make_sdivx(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "sdivx";
        inst._opcode = 45;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 72;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_sdivcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sdivcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * sdiv that also sets condition codes. It reads Y like make_sdiv and writes icc and xcc like
     * the other cc forms.
     */
    public final static LIRInstr make_sdivcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "sdivcc";
        inst._opcode = 31;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 72;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._y._uniqueRegNumber);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // Both the 32-bit (icc) and 64-bit (xcc) condition codes are written, so each is marked as
        // a def. Later readers of either must then be ordered after this instruction.
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_addcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Add that sets condition codes. make_andcc, make_orcc and make_andncc follow the same shape
     * and differ only in mnemonic and opcode.
     */
    public final static LIRInstr make_addcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "addcc";
        inst._opcode = 16;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // SPARC64 cc instructions set both icc and xcc. Leaving either out of _defsBS would let a
        // branch on that set read a stale value.
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_andcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_addcc except for mnemonic and opcode. Both condition-code sets are marked
     * as defined.
     */
    public final static LIRInstr make_andcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "andcc";
        inst._opcode = 17;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_orcc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_orcc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_addcc except for mnemonic and opcode. Both condition-code sets are marked
     * as defined.
     */
    public final static LIRInstr make_orcc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "orcc";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_andncc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_andncc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_addcc except for mnemonic and opcode. Both condition-code sets are marked
     * as defined.
     */
    public final static LIRInstr make_andncc(MachineRegister src, LIRRhs rhs, MachineRegister dst) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, rhs, dst, 8);
        inst._mnemonic = "andncc";
        inst._opcode = 21;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
        inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_orncc(MachineRegister src, LIRRhs rhs, MachineRegister dst,
            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_orncc(src, rhs, dst);
        converter.emit(instr);
        return instr;
    }
}
