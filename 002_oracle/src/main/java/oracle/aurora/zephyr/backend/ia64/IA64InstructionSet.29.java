package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Builders and emitters for the floating-point compare instructions (fcmp).
 * The builders create IA64BaseLIRInstr objects, fill in their opcode and latency
 * fields, and record their register uses and definitions.
 */
public class IA64InstructionSet {
    /**
     * Every builder uses this as its kill set, since none of these compares kills anything. A
     * zero-length array has no slots to change, so one instance can serve all instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds fcmp_unord_s3 without emitting it. op0 and op1 are the predicate targets, op2 and op3
     * the compared registers, and qp the qualifying predicate.
     */
    public static final LIRInstr make_fcmp_unord_s3(MachineRegister qp,
                                                    MachineRegister op0,
                                                    MachineRegister op1,
                                                    MachineRegister op2,
                                                    MachineRegister op3) {
        // The four operands go to the constructor in order and are read back below through _op0 to
        // _op3.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        // Every fcmp builder here uses _opcode 4, so only _extended_opcode and the mnemonic tell
        // the variants apart.
        inst._mnemonic = "fcmp_unord_s3";
        inst._opcode = 4;
        inst._extended_opcode = 30;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // These flags are identical in every compare builder in this class.
        inst._mayHaveSideEffects = false;

        // Latency follows the target CPU type: type 2 gets 2, while type 1 and any other value get
        // 1.
        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        // A fresh holder per instruction lets the predicate be read through _uses like the other
        // operands. The order in _uses is op2, op3, then qp.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        // fcmp writes a pair of predicates, so both op0 and op1 are defs, while op2 and op3 are
        // only read.
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        // p0 is the IA-64 predicate that always reads as true, so a compare guarded by it has no
        // real predicate dependence. It is kept out of the use bit set, though it still sits in
        // _uses.
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        // The cast assumes the holder carries a MachineRegister; any other LIR value throws
        // ClassCastException. A null source adds no use.
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        // A target equal to p0 is left out of the def bit set because IA-64 discards writes to p0.
        // A null target holder is skipped, so neither the cast nor the bit-set call ever sees
        // null.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
        }

        // Each non-null operand records this instruction. The qualifying predicate is never
        // recorded here, even when it is a real register rather than p0.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    //------------------------------------------------------------
    // Floating point comparisons
    //------------------------------------------------------------
    
    public static final LIRInstr emit_fcmp_eq_unc_s0(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	// Builds the instruction and hands it to the converter, then returns the same object so the
	// caller can keep referring to it. converter must be non-null.
	LIRInstr instr = make_fcmp_eq_unc_s0(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fcmp_eq_unc_s0 without emitting it, with the same operand roles, use/def sets and p0
     * handling as the unord builder above.
     */
    public static final LIRInstr make_fcmp_eq_unc_s0(MachineRegister qp,
                                                     MachineRegister op0,
                                                     MachineRegister op1,
                                                     MachineRegister op2,
                                                     MachineRegister op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        inst._mnemonic = "fcmp_eq_unc_s0";
        inst._opcode = 4;
        // The eq builders step the extended opcode by 4 per status field, giving 1 + 4*N for sN:
        // s0 = 1 and s3 = 1 + 4*3 = 13.
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        // Targets are checked against null before p0, so a null holder value never reaches the
        // comparison's cast.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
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
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Emitting wrapper for the s1 variant, working as emit_fcmp_eq_unc_s0 does.
     */
    public static final LIRInstr emit_fcmp_eq_unc_s1(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_eq_unc_s1(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fcmp_eq_unc_s1; it differs from the s0 builder only in mnemonic and extended opcode
     * (5 = 1 + 4*1).
     */
    public static final LIRInstr make_fcmp_eq_unc_s1(MachineRegister qp,
                                                     MachineRegister op0,
                                                     MachineRegister op1,
                                                     MachineRegister op2,
                                                     MachineRegister op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        inst._mnemonic = "fcmp_eq_unc_s1";
        inst._opcode = 4;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        // qp equal to p0 adds no use bit; every other qp, including null, reaches the bit-set
        // call.
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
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
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Emitting wrapper for the s2 variant, working as emit_fcmp_eq_unc_s0 does.
     */
    public static final LIRInstr emit_fcmp_eq_unc_s2(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_eq_unc_s2(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fcmp_eq_unc_s2; it differs from the s0 builder only in mnemonic and extended opcode
     * (9 = 1 + 4*2).
     */
    public static final LIRInstr make_fcmp_eq_unc_s2(MachineRegister qp,
                                                     MachineRegister op0,
                                                     MachineRegister op1,
                                                     MachineRegister op2,
                                                     MachineRegister op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        inst._mnemonic = "fcmp_eq_unc_s2";
        inst._opcode = 4;
        inst._extended_opcode = 9;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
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
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Emitting wrapper for the s3 variant, working as emit_fcmp_eq_unc_s0 does.
     */
    public static final LIRInstr emit_fcmp_eq_unc_s3(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_eq_unc_s3(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fcmp_eq_unc_s3; it differs from the s0 builder only in mnemonic and extended opcode
     * (13 = 1 + 4*3).
     */
    public static final LIRInstr make_fcmp_eq_unc_s3(MachineRegister qp,
                                                     MachineRegister op0,
                                                     MachineRegister op1,
                                                     MachineRegister op2,
                                                     MachineRegister op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        inst._mnemonic = "fcmp_eq_unc_s3";
        inst._opcode = 4;
        inst._extended_opcode = 13;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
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
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Emitting wrapper for the less-than compare with status field s0.
     */
    public static final LIRInstr emit_fcmp_lt_unc_s0(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_lt_unc_s0(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fcmp_lt_unc_s0 with the same operand roles as the eq builders; extended opcode 17
     * starts the lt series.
     */
    public static final LIRInstr make_fcmp_lt_unc_s0(MachineRegister qp,
                                                     MachineRegister op0,
                                                     MachineRegister op1,
                                                     MachineRegister op2,
                                                     MachineRegister op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        inst._mnemonic = "fcmp_lt_unc_s0";
        inst._opcode = 4;
        // The lt builders use the same step of 4 from a base of 17, so s1 = 17 + 4 = 21.
        inst._extended_opcode = 17;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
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
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Emitting wrapper for the less-than compare with status field s1.
     */
    public static final LIRInstr emit_fcmp_lt_unc_s1(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_lt_unc_s1(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds fcmp_lt_unc_s1; it differs from the lt s0 builder only in mnemonic and extended
     * opcode.
     */
    public static final LIRInstr make_fcmp_lt_unc_s1(MachineRegister qp,
                                                     MachineRegister op0,
                                                     MachineRegister op1,
                                                     MachineRegister op2,
                                                     MachineRegister op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(
            op0,
            op1,
            op2,
            op3,
            51);
        inst._mnemonic = "fcmp_lt_unc_s1";
        inst._opcode = 4;
        inst._extended_opcode = 21;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1: inst._latency = 1; break;
        case 2: inst._latency = 2; break;
        default: inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };

        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                qp,
                inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs,
                inst._usesBS);
        }
        if (inst._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op3._lirRhs,
                inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs,
                inst._defsBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op1._lirRhs,
                inst._defsBS);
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
        if (inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Emitting wrapper for the less-than compare with status field s2; the converter receives the
     * built instruction before it is returned.
     */
    public static final LIRInstr emit_fcmp_lt_unc_s2(MachineRegister qp,
						     MachineRegister op0,
						     MachineRegister op1,
						     MachineRegister op2,
						     MachineRegister op3,
						     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_lt_unc_s2(qp, op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }

}
