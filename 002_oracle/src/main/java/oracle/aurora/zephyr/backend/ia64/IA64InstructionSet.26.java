package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static builders for IA64 LIR instructions. Each make_ method fills in one IA64BaseLIRInstr:
 * mnemonic, opcode pair, flags, latency, qualifying predicate, the _uses/_defs/_kills lists and
 * the matching bit sets. Each emit_ method builds the same instruction and passes it to the
 * converter.
 */
public class IA64InstructionSet {
    /**
     * A shared zero-length array for instructions with no defs or kills. It has no elements, so no
     * holder can change it, and one instance serves every instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_fchkf_s0(MachineRegister qp,
                                               MIRConstant op0) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 56);

        inst._mnemonic = "fchkf_s0";
        inst._opcode = 0;
        // The fchkf variants step by 128 per suffix: s0 is 8, s1 is 136, s2 is 264 and s3 is 392.
        inst._extended_opcode = 8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // Set to true even though the instruction defines nothing. The fclass and fcmp builders
        // leave it false.
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // Bit 31 is set only when qp is not _p0, and bit 0 is always set. So qp == _p0 gives 1,
        // and any other qp gives 0x80000001. Of the builders here, only the fchkf ones set this
        // field.
        inst._lowLevelCFDescriptor =
            ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : 0x80000000) | 1;

        inst._uses =
            new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
        // fchkf defines and kills nothing; its only uses are the constant and the qualifying
        // predicate.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // _p0 is never recorded in the uses bit set, though it still appears in _uses through
        // _qualifiedPredicate. Every builder in this class applies the same skip.
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // op0 is a constant, so its _lirRhs may be null. Only a non-null one is told about the
        // instruction.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fchkf_s1(MachineRegister qp,
                                               MIRConstant op0, GenericMIR2LIRConverter converter) {
        // Returns the instruction that was emitted so the caller can still refer to it.
        LIRInstr instr = make_fchkf_s1(qp, op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fchkf_s1(MachineRegister qp,
                                               MIRConstant op0) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 56);

        inst._mnemonic = "fchkf_s1";
        inst._opcode = 0;
        inst._extended_opcode = 136;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._lowLevelCFDescriptor =
            ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : 0x80000000) | 1;

        inst._uses =
            new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fchkf_s2(MachineRegister qp,
                                               MIRConstant op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fchkf_s2(qp, op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fchkf_s2(MachineRegister qp,
                                               MIRConstant op0) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 56);

        inst._mnemonic = "fchkf_s2";
        inst._opcode = 0;
        inst._extended_opcode = 264;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._lowLevelCFDescriptor =
            ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : 0x80000000) | 1;

        inst._uses =
            new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fchkf_s3(MachineRegister qp,
                                               MIRConstant op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fchkf_s3(qp, op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fchkf_s3(MachineRegister qp,
                                               MIRConstant op0) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 56);

        inst._mnemonic = "fchkf_s3";
        inst._opcode = 0;
        inst._extended_opcode = 392;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._lowLevelCFDescriptor =
            ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : 0x80000000) | 1;

        inst._uses =
            new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fclass_m(MachineRegister qp,
                                               MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                               MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fclass_m(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fclass_m(MachineRegister qp,
                                               MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                               MIRConstant op3) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, op3, 52);

        inst._mnemonic = "fclass_m";
        inst._opcode = 5;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses =
            new LIRRhsHolder[] { inst._op2, inst._op3,
                                     inst._qualifiedPredicate };
        // op0 and op1 are the two defined targets; op2 and op3 are read.
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // op3 is a constant, so only op2 goes into the uses bit set, while op3 is still listed in
        // _uses. In fcmp both comparands are registers and both are recorded.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        // A _p0 target is left out of the defs bit set, just as a _p0 qualifying predicate is left
        // out of the uses bit set. The two targets are checked separately, so either one alone may
        // be _p0.
        if (inst._op0._lirRhs != null &&
            inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                             inst._defsBS);

        // Every operand, defined or used, is told about the instruction. These calls stay after
        // the field setup so noteInstr always receives a fully built instruction.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fclass_m_unc(MachineRegister qp,
                                                   MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                                   MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fclass_m_unc(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_fclass_m except for the mnemonic and an extended opcode of 1 instead of 0.
     */
    public static final LIRInstr make_fclass_m_unc(MachineRegister qp,
                                                   MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                                   MIRConstant op3) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, op3, 52);

        inst._mnemonic = "fclass_m_unc";
        inst._opcode = 5;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses =
            new LIRRhsHolder[] { inst._op2, inst._op3,
                                     inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null &&
            inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                             inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fclrf_s0(MachineRegister qp, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fclrf_s0(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fclrf_s0(MachineRegister qp) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(MIRConstant.makeInt(0), 56);

        inst._mnemonic = "fclrf_s0";
        inst._opcode = 0;
        // The fclrf variants step by 128 per suffix, like fchkf: s0 is 5, s1 is 133, s2 is 261 and
        // s3 is 389.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // The qualifying predicate is the only entry, even when it is _p0.
        inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // This runs only if the constant built above has a non-null _lirRhs.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fclrf_s1(MachineRegister qp, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fclrf_s1(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fclrf_s1(MachineRegister qp) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(MIRConstant.makeInt(0), 56);

        inst._mnemonic = "fclrf_s1";
        inst._opcode = 0;
        inst._extended_opcode = 133;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fclrf_s2(MachineRegister qp, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fclrf_s2(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fclrf_s2(MachineRegister qp) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(MIRConstant.makeInt(0), 56);

        inst._mnemonic = "fclrf_s2";
        inst._opcode = 0;
        inst._extended_opcode = 261;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fclrf_s3(MachineRegister qp, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fclrf_s3(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fclrf_s3(MachineRegister qp) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(MIRConstant.makeInt(0), 56);

        inst._mnemonic = "fclrf_s3";
        inst._opcode = 0;
        inst._extended_opcode = 389;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 4;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fcmp_eq_s0(MachineRegister qp,
                                                 MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                                 MachineRegister op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmp_eq_s0(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fcmp_eq_s0(MachineRegister qp,
                                                 MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                                 MachineRegister op3) {
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, op3, 51);

        inst._mnemonic = "fcmp_eq_s0";
        inst._opcode = 4;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // latency depends on the target CPU type
        switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 1; 
	    break;
	case 2:
	    inst._latency = 2;
	    break;
	default:
	    inst._latency = 1;
	    break;
	}

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // The qualifying predicate is listed last, after the two comparands, in every builder that
        // has register operands.
        inst._uses =
            new LIRRhsHolder[] { inst._op2, inst._op3,
                                     inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // Both comparands are registers here, so each non-null one is recorded in the uses bit
        // set.
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);
        if (inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null &&
            inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                             inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        if (inst._op3._lirRhs != null)
            inst._op3._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fcmp_eq_s1(MachineRegister qp,
                                                 MachineRegister op0, MachineRegister op1, MachineRegister op2,
                                                 MachineRegister op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmp_eq_s1(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

}
