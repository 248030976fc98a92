package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for the subi family. Each make_ method builds one HppaBaseLIRInstr with a
 * constant operand, a source register and a destination register. Each emit_ method builds the
 * same instruction and also hands it to the converter. All forms share opcode 37 and differ in
 * mnemonic, extended opcode, side-effect flag and control-flow descriptor.
 */
public class HppaInstructionSet
{
    /**
     * A zero-length array cannot be changed, so this one instance serves as _kills for every
     * instruction here, which kills nothing.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds a subi that writes op1 minus the constant op0 into op2, with no condition. The caller
     * must pass op1 and op2 as machine registers, because their holders are cast back to
     * MachineRegister below.
     */
    public static final LIRInstr make_subi(MIRConstant op0,
                                       MachineRegister op1,
                                       MachineRegister op2)
    {
        // The operand order is the constant, then the source, then the destination. The 68 passed
        // to the constructor is the same for every form in this file.
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subi";
        instr._opcode = 37;
        instr._extended_opcode = 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        // Plain subi is the only form here marked free of side effects and given no
        // _lowLevelCFDescriptor. Every conditional form below sets both, so a new conditional form
        // should follow them, not this one.
        instr._mayHaveSideEffects = false;
        instr._latency = 1;

        // The constant and op1 are read and op2 is written. These arrays hold the instruction's
        // own operand holders, so they must be filled after the constructor has set _op0 through
        // _op2.
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        // Only op1 goes into the uses bitset. op0 is a constant, so it appears in _uses but never
        // in _usesBS, which holds registers only.
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        // Recording op2 in _defsBS marks the destination register as written by this instruction.
        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        // Every operand, including the constant, gets a back-link to this instruction through
        // noteInstr. A holder whose _lirRhs is null gets no back-link and no bitset entry, but it
        // still stays in _uses or _defs.
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);


        return instr;

    }

    /**
     * Builds the instruction with the matching make_ method, then passes it to the converter. The
     * instruction is returned so the caller can still refer to it after it has been emitted.
     */
    static public final LIRInstr emit_subiEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This is the conditional form of subi. It sets the same uses, defs and bitsets as plain subi,
     * and adds the side-effect flag and the control-flow descriptor.
     */
    public static final LIRInstr make_subiEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiEQ";
        instr._opcode = 37;
        // The extended opcodes pair up so that each pair of names differs only in the low bit. EQ
        // is 2 and NEQ is 3, L is 4 and GEQ is 5, LEQ is 6 and G is 7, and plain subi is 0 while
        // TR is 1. Keep that pairing when adding or renumbering a form.
        instr._extended_opcode = 2;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        // The conditional forms are flagged as possibly having side effects, unlike plain subi,
        // even though their register uses and defs are the same.
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // All conditional forms except subiTR share this descriptor value.
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiL(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiL(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiL(MIRConstant op0,
                            MachineRegister op1,
                            MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiL";
        instr._opcode = 37;
        instr._extended_opcode = 4;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiLEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiLEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiLEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiLEQ";
        instr._opcode = 37;
        instr._extended_opcode = 6;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiUL(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiUL(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiUL(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiUL";
        instr._opcode = 37;
        instr._extended_opcode = 8;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;
                
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;
        
    }

    static public final LIRInstr emit_subiULEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiULEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiULEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiULEQ";
        instr._opcode = 37;
        instr._extended_opcode = 10;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiSV(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiSV(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiSV(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiSV";
        instr._opcode = 37;
        // Together with subiOD's 14, this is one of the two highest extended opcodes in this file.
        // Neither has an odd-numbered partner here.
        instr._extended_opcode = 12;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiOD(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiOD(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiOD(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiOD";
        instr._opcode = 37;
        instr._extended_opcode = 14;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiTR(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiTR(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiTR(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiTR";
        instr._opcode = 37;
        // This form takes 1, the odd partner of plain subi's 0.
        instr._extended_opcode = 1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // subiTR is the only form here whose descriptor is 0x20000000 rather than 0xa0000000. The
        // two values differ only in the top bit, 0x80000000. Do not copy the common value over
        // this one.
        instr._lowLevelCFDescriptor = 0x20000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiNEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiNEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This form takes 3, which is subiEQ's 2 plus one.
     */
    public static final LIRInstr make_subiNEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiNEQ";
        instr._opcode = 37;
        instr._extended_opcode = 3;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiGEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiGEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This form takes 5, which is subiL's 4 plus one.
     */
    public static final LIRInstr make_subiGEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiGEQ";
        instr._opcode = 37;
        instr._extended_opcode = 5;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiG(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiG(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This form takes 7, which is subiLEQ's 6 plus one.
     */
    public static final LIRInstr make_subiG(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiG";
        instr._opcode = 37;
        instr._extended_opcode = 7;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    /**
     * Builds through make_subiUGEQ and emits the result the same way as the other emit_ methods.
     */
    static public final LIRInstr emit_subiUGEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiUGEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

}
