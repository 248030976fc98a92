package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for conditional single-precision moves. Every make_ method builds the same
 * three-operand shape and differs only in _mnemonic and _opcode. Every emit_ method calls the
 * matching make_ method, hands the result to the converter and returns it.
 */
public class Sparc64InstructionSet {

    /**
     * This one zero-length array is the kill list of every instruction built here. It has no
     * slots, so sharing it is harmless, but code that needs kills for an instruction has to assign
     * a new array rather than fill this one.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the fmovsle instruction but does not emit it, so the caller is responsible for adding
     * it to a converter.
     */
    public static final LIRInstr make_fmovsle(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        // These aliases fix the operand order: condition is op0, source is op1 and destination is
        // op2. The use and def lists and the bit-set calls below depend on this order.
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsle";
        // _mnemonic and _opcode are the only fields that differ between the variants in this
        // class. Every other setting below repeats unchanged in each make_ method.
        inst._opcode = 2;
        inst._extended_opcode = 1;
        // The instruction is not flagged as a move, call or nop and is marked free of side
        // effects. With an empty kill list, the only effect it records is the def of op2.
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        // The destination is marked as both defined and used because a conditional move leaves the
        // old value of op2 in place when the condition does not hold. That prior value therefore
        // has to stay live up to this instruction, not only after it.
        inst._op2._defIsAlsoUse = true;
        // op2 is listed among the uses to match the flag above. The three use slots keep the order
        // condition, source, destination.
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        // Only the destination is defined, while condition and source are only read.
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        // This shares the class-wide empty array rather than allocating one per instruction.
        inst._kills = _emptyLIRRhsHolder;
        // A holder whose _lirRhs is null is skipped here and in noteInstr, but it stays in _uses
        // and _defs. A non-null _lirRhs must be a MachineRegister, or the cast throws
        // ClassCastException.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        // op2 goes into _defsBS as well as _usesBS, so the bit sets match the _uses and _defs
        // arrays above. Changing one of them without the others leaves them out of step.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        // Each operand registers the instruction on its own, so a register passed in two roles
        // (for example as both source and destination) is noted twice. This happens while the
        // instruction is built, before any emit.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The instruction returned is the same object that was passed to converter.emit.
     */
    public static final LIRInstr emit_fmovsge(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsge(op0, op1, op2);
        // make_fmovsge has already called noteInstr on every operand that has a _lirRhs. If
        // converter is null or emit throws, those registers still refer to an instruction that was
        // never emitted.
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsge(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsge";
        inst._opcode = 0xb;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovsl the same way emit_fmovsge wraps make_fmovsge.
     */
    public static final LIRInstr emit_fmovsl(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsl(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsl(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsl";
        inst._opcode = 3;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovsgu, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsgu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsgu(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsgu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsgu";
        inst._opcode = 0xc;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovsleu, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsleu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsleu(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsleu(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsleu";
        inst._opcode = 4;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovscc, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovscc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovscc(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovscc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovscc";
        inst._opcode = 0xd;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovscs, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovscs(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovscs(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovscs(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovscs";
        inst._opcode = 5;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovspos, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovspos(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovspos(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovspos(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovspos";
        inst._opcode = 0xe;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovsneg, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsneg(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsneg(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsneg(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsneg";
        inst._opcode = 6;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This wraps make_fmovsvc, and the operands are registered before emit runs.
     */
    public static final LIRInstr emit_fmovsvc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsvc(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * This has the same layout as make_fmovsle, with only _mnemonic and _opcode changed.
     */
    public static final LIRInstr make_fmovsvc(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        Sparc64BaseLIRInstr inst =
            new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        inst._mnemonic = "fmovsvc";
        inst._opcode = 0xf;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses =
             new LIRRhsHolder[]
                { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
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

    /**
     * This builds with make_fmovsvs and emits through converter. As in the other emit_ methods, a
     * failing emit leaves the operands already noted on the built instruction.
     */
    public static final LIRInstr emit_fmovsvs(
        MachineRegister condition,
        MachineRegister source,
        MachineRegister destination,
        GenericMIR2LIRConverter converter) {
        MachineRegister op0 = condition;
        MachineRegister op1 = source;
        MachineRegister op2 = destination;
        LIRInstr instr =
            Sparc64InstructionSet.make_fmovsvs(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

}
