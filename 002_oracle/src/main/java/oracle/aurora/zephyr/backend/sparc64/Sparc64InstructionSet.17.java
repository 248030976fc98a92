package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory methods that build SPARC64 LIR instructions for conditional moves. Each make_ method
 * fills in the instruction's fixed attributes and its operand bookkeeping. Each emit_ method also
 * hands the result to the converter.
 */
public class Sparc64InstructionSet {
    /**
     * One zero-length array is shared as the kill list of every instruction built here. A
     * zero-length array has no slots to write, so sharing it cannot leak state between
     * instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
                                          
    /**
     * Builds a movfe instruction that reads op0 and op1 and conditionally writes op2. op1 may be a
     * non-register operand, and any operand may be null.
     */
    public final static  LIRInstr make_movfe(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        // Every movf* method passes 6 here and every fmovs* method passes 7. Keep a new method
        // consistent with its own family.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfe";
        // In the movf* family the opcodes run 9 through 15 in method order and the extended opcode
        // is -1. Within this class, _opcode alone does not identify an instruction: fmovsne also
        // uses 9.
        inst._opcode             = 9;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        // The move happens only when its condition holds, so op2 may keep its old value. op2 is
        // therefore marked as read as well as written, and listed in both uses and defs. Clearing
        // this would let the old value of op2 be treated as dead before this instruction.
        inst._op2._defIsAlsoUse  = true;
        // The holder arrays always contain all three holders, even when a holder's _lirRhs is
        // null. Code walking _uses or _defs must check _lirRhs itself.
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        // Null operands are skipped here and in the noteInstr calls below. Such an instruction is
        // built without error but records nothing for that slot.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // Only register operands go into the use bit set. An immediate or other non-register op1
        // still appears in _uses but not in _usesBS. Without the isRegister() test, the cast to
        // MachineRegister would fail for those operands.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // op2 is added to the use bit set here and to the def bit set on the next step, matching
        // its presence in both _uses and _defs.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // Every non-null operand is told about this instruction, including a non-register op1 that
        // was left out of the bit sets.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds a movfue and emits it through the converter. The emitted object is returned so the
     * caller can keep referring to it.
     */
    public final static LIRInstr emit_movfue(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfue(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe. Only the mnemonic and opcode (10) differ.
     */
    public final static  LIRInstr make_movfue(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfue";
        inst._opcode             = 10;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        
        return inst;
    }

    /**
     * Builds a movfge and emits it through the converter.
     */
    public final static LIRInstr emit_movfge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfge(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 11.
     */
    public final static  LIRInstr make_movfge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfge";
        inst._opcode             = 11;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_movfuge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfuge(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 12.
     */
    public final static  LIRInstr make_movfuge(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfuge";
        inst._opcode             = 12;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_movfle(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfle(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 13.
     */
    public final static  LIRInstr make_movfle(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfle";
        inst._opcode             = 13;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_movfule(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfule(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 14.
     */
    public final static  LIRInstr make_movfule(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfule";
        inst._opcode             = 14;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_movfo(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movfo(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_movfe, with opcode 15, the last in the movf* run.
     */
    public final static  LIRInstr make_movfo(final MachineRegister op0, final LIRRhs op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 6);
        
        inst._mnemonic           = "movfo";
        inst._opcode             = 15;
        inst._extended_opcode    = -1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 2;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_fmovsne(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsne(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an fmovsne instruction. Unlike the movf* methods, op1 is typed as a MachineRegister,
     * the constructor receives 7, the extended opcode is 1 and the latency is 3.
     */
    public final static  LIRInstr make_fmovsne(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        
        inst._mnemonic           = "fmovsne";
        // Opcode 9 matches movfe. The two are told apart by the extended opcode, 1 here versus -1
        // there.
        inst._opcode             = 9;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // This family records a latency of 3, one more than the movf* family.
        inst._latency            = 3;
        // As in the movf* methods, the conditional write leaves op2 live, so it counts as both use
        // and def.
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // No isRegister() test is needed, because op1 is declared as a MachineRegister and the
        // cast always holds when it is non-null.
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_fmovsz(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsz(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an fmovsz instruction, with the same operand handling as make_fmovsne.
     */
    public final static  LIRInstr make_fmovsz(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        
        inst._mnemonic           = "fmovsz";
        // Opcodes in the fmovs* family do not follow method order: ne is 9, z is 1 and g is 10.
        // Take each value from its own method rather than from its position.
        inst._opcode             = 1;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 3;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public final static LIRInstr emit_fmovsg(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsg(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an fmovsg instruction, with the same operand handling as make_fmovsne and opcode 10.
     */
    public final static  LIRInstr make_fmovsg(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, op1, op2, 7);
        
        inst._mnemonic           = "fmovsg";
        inst._opcode             = 10;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 3;
        inst._op2._defIsAlsoUse  = true;
        inst._uses               = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs               = new LIRRhsHolder[] {inst._op2};
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds an fmovsle through make_fmovsle and emits it through the converter.
     */
    public final static LIRInstr emit_fmovsle(final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmovsle(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

}
