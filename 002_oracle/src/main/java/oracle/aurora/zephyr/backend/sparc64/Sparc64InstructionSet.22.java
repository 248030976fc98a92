package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for three-operand floating-point double instructions. Each make_ method returns
 * a fully wired instruction, and each emit_ method also appends it to a converter and returns that
 * same instance.
 */
public class Sparc64InstructionSet {
    /**
     * Every instruction here uses this as its kill list. A zero-length array has no slots to
     * write, so sharing one instance cannot carry state from one instruction to another.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds fmovdfg with sourceA and sourceB as read operands and dest as both read and written.
     * Any of the three may be null. A null operand still sits in the _uses or _defs arrays, but it
     * is left out of the bit sets and is never told about the instruction.
     */
    public static final LIRInstr make_fmovdfg(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        // The arguments land in _op0, _op1 and _op2 in order, with dest in _op2. Every later step
        // in this method depends on that mapping.
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfg";
        // Opcode and mnemonic must change together. Across this family the opcodes do not follow
        // mnemonic order (fmovdfne is 1, fmovdfe is 9), so one cannot be derived from another.
        inst._opcode = 6;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // With side effects off, everything this instruction changes must be visible through _defs
        // and _kills.
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        // The destination is read as well as written, so its earlier value counts as live into
        // this instruction. Clearing this flag or removing _op2 from _uses would let liveness
        // treat dest as dead just before the instruction.
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        // Only dest is written. The two sources are never defined here.
        inst._defs = new LIRRhsHolder[] {inst._op2};
        // Nothing is clobbered besides dest.
        inst._kills = _emptyLIRRhsHolder;
        // The casts below rely on the constructor having stored the MachineRegister arguments in
        // the holders. Any other right-hand side here would throw ClassCastException.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // _op2 goes into both _usesBS and _defsBS, matching its place in both _uses and _defs. The
        // bit sets and the arrays must stay in agreement.
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // Each operand slot notes the instruction once, including _op2, which is both used and
        // defined. If the same register is passed for two slots, it is noted once per slot.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Builds through make_fmovdfug and then emits. If converter is null, the call throws only
     * after the operands have already noted the instruction, so those registers refer to an
     * instruction that was never emitted.
     */
    public static final LIRInstr emit_fmovdfug(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfug(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfug(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfug";
        inst._opcode = 5;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfl(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfl(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfl(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfl";
        inst._opcode = 4;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdful(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdful(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdful(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdful";
        inst._opcode = 3;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdflg(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdflg(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdflg(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdflg";
        inst._opcode = 2;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfne(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfne(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfne(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfne";
        inst._opcode = 1;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfe(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfe(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfe(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfe";
        inst._opcode = 9;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfue(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfue(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfue(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfue";
        inst._opcode = 10;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfge(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfge";
        inst._opcode = 11;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug.
     */
    public static final LIRInstr emit_fmovdfuge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfuge(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


    /**
     * Same operand layout, liveness and null handling as make_fmovdfg. Only the mnemonic and
     * _opcode differ.
     */
    public static final LIRInstr make_fmovdfuge(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest) {

        Sparc64BaseLIRInstr inst;
        inst = new Sparc64BaseLIRInstr(sourceA,  sourceB,  dest, 7);
        inst._mnemonic = "fmovdfuge";
        inst._opcode = 12;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._op2._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same build-then-emit sequence and null-converter behaviour as emit_fmovdfug. The returned
     * instance is the one handed to the converter, so later changes to it also affect the emitted
     * instruction.
     */
    public static final LIRInstr emit_fmovdfle(MachineRegister sourceA, MachineRegister sourceB, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_fmovdfle(sourceA,  sourceB,  dest);
        converter.emit(i);
        return i;
    }


}
