package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static builders for IA64 LIR instructions. Each make_ method builds an instruction with its
 * uses, defs, bit sets and register back-references filled in. Each emit_ method builds one with
 * the matching make_ method, then hands it to the converter.
 */
public class IA64InstructionSet
{
    /**
     * Builds fmax_s2 without emitting it; placing it in the instruction stream is left to the
     * caller. qp is the qualifying predicate, op0 the destination, op1 and op2 the sources.
     */
    public static final LIRInstr make_fmax_s2(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        // The constructor wraps op0, op1 and op2 in the _op0.._op2 holders read below. op0 acts as
        // the destination and op1, op2 as sources.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmax_s2";
        // _opcode is 0 for every instruction in this file. Only the mnemonic and _extended_opcode
        // (277 here) tell fmax_s2 apart from its neighbours.
        inst._opcode = 0;
        inst._extended_opcode = 277;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latency is picked once, from CompilationContext._cpuType as it stands when the
        // instruction is built. Changing the CPU type later leaves instructions already built
        // unchanged. Any type other than 1 or 2 falls back to a latency of 1.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        // Each instruction gets its own predicate holder, so rewriting qp in one instruction never
        // touches another.
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        // _uses and _defs hold the holder objects made by the constructor, so a later change to a
        // holder's _lirRhs shows through both arrays. Uses are op1, op2, then the predicate. op0
        // is the only def.
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        // All instructions here share one zero-length kills array, so no kill list is allocated
        // per instruction. Being empty, it cannot be written into.
        inst._kills = _emptyLIRRhsHolder;
        // The predicate is compared by reference against the _p0 object. A _p0 predicate stays in
        // _uses but never enters _usesBS, so bit-set liveness sees no predicate use for it. Any
        // other qp is recorded as a use.
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        // A null operand is skipped. A non-null one is cast to MachineRegister, so any other kind
        // of _lirRhs throws ClassCastException here.
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        // The destination goes into _defsBS only, never _usesBS.
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        // Along with op0 above, each non-null operand records this instruction. The qualifying
        // predicate register is not given a back-reference here.
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmax_s3 and emits it through the converter at once. The same object is returned, so
     * the caller can still refer to it.
     */
    public static final LIRInstr emit_fmax_s3(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmax_s3(qp,op0,op1,op2);
        // Emission happens only after make_fmax_s3 has finished filling in uses, defs and
        // back-references.
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 405 differ.
     */
    public static final LIRInstr make_fmax_s3(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmax_s3";
        inst._opcode = 0;
        inst._extended_opcode = 405;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmerge_s with make_fmerge_s and emits it through the converter, returning the emitted
     * object.
     */
    public static final LIRInstr emit_fmerge_s(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmerge_s(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 16 differ.
     */
    public static final LIRInstr make_fmerge_s(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmerge_s";
        inst._opcode = 0;
        inst._extended_opcode = 16;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmerge_ns with make_fmerge_ns and emits it through the converter, returning the
     * emitted object.
     */
    public static final LIRInstr emit_fmerge_ns(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmerge_ns(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 17 differ.
     */
    public static final LIRInstr make_fmerge_ns(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmerge_ns";
        inst._opcode = 0;
        inst._extended_opcode = 17;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmerge_se with make_fmerge_se and emits it through the converter, returning the
     * emitted object.
     */
    public static final LIRInstr emit_fmerge_se(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmerge_se(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 18 differ.
     */
    public static final LIRInstr make_fmerge_se(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmerge_se";
        inst._opcode = 0;
        inst._extended_opcode = 18;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmin_s0 with make_fmin_s0 and emits it through the converter, returning the emitted
     * object.
     */
    public static final LIRInstr emit_fmin_s0(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmin_s0(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 20 differ.
     */
    public static final LIRInstr make_fmin_s0(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmin_s0";
        inst._opcode = 0;
        inst._extended_opcode = 20;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmin_s1 with make_fmin_s1 and emits it through the converter, returning the emitted
     * object.
     */
    public static final LIRInstr emit_fmin_s1(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmin_s1(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 148 differ.
     */
    public static final LIRInstr make_fmin_s1(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmin_s1";
        inst._opcode = 0;
        inst._extended_opcode = 148;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmin_s2 with make_fmin_s2 and emits it through the converter, returning the emitted
     * object.
     */
    public static final LIRInstr emit_fmin_s2(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmin_s2(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 276 differ.
     */
    public static final LIRInstr make_fmin_s2(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmin_s2";
        inst._opcode = 0;
        inst._extended_opcode = 276;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Builds fmin_s3 with make_fmin_s3 and emits it through the converter, returning the emitted
     * object.
     */
    public static final LIRInstr emit_fmin_s3(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmin_s3(qp,op0,op1,op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Built the same way as make_fmax_s2. Only the mnemonic and extended opcode 404 differ.
     */
    public static final LIRInstr make_fmin_s3(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              MachineRegister op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,54);

        // instruction properties
        inst._mnemonic = "fmin_s3";
        inst._opcode = 0;
        inst._extended_opcode = 404;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 4;
                break;
            default:
                inst._latency = 1;
                break;
        }

        // set qualified predicate operand
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // uses & defs
        inst._uses = new LIRRhsHolder[] { inst._op1,inst._op2,inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        if(inst._op1._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        if(inst._op2._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
        if(inst._op0._lirRhs!=null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);

        /* Add instruction dependencies to involved registers */
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        // return instruction
        return inst;
    }

    /**
     * Unlike the other emitters here, fmov takes one source operand, op1, besides the destination
     * op0. The built instruction is emitted, then returned.
     */
    public static final LIRInstr emit_fmov(MachineRegister qp,
              MachineRegister op0,
              MachineRegister op1,
              GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_fmov(qp,op0,op1);
        converter.emit(instr);
        return instr;
    }

    // constants
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
