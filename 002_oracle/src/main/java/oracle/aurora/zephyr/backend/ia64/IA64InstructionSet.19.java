package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA-64 four-byte compares, with one make_/emit_ pair per form. Each make_
 * fills an IA64BaseLIRInstr with its encoding, its use/def/kill holder lists, its use and def bit
 * sets, and operand back-references.
 */
public class IA64InstructionSet
{
    /**
     * One shared zero-length array serves as the kill list for every compare built here, since
     * none of these forms kills anything. Nothing may write into it, or all instructions would
     * change together.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // cmp4_lt ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_lt(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        // make_ only builds the instruction. emit_ also hands it to the converter and returns that
        // same instance.
        LIRInstr instr = make_cmp4_lt(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_lt(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3)
    {
        // All six compare factories pass the same trailing constant, 6, to the constructor.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        inst._mnemonic = "cmp4_lt";
        // The opcode and extended-opcode pairs used in this file are lt 12/4, ltu 13/4, eq 14/4,
        // and the .unc forms 12/5, 13/5, 14/5.
        inst._opcode = 12;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Every compare here has latency 1, no side effects, and is neither a move, a call nor a
        // nop.
        inst._latency = 1;
        // Each instruction gets its own holder for qp, so rewriting one instruction's predicate
        // does not affect any other.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // _uses and _defs hold the operand holders, not the registers themselves, so a later
        // rewrite of a holder's _lirRhs shows up through these arrays. The order here is op2, op3,
        // then the qualifying predicate.
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        // When the qualifying predicate is _p0, it is never put into the use bit set. Any other
        // predicate is recorded as a use of this instruction.
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        // op2 is a general LIRRhs and may be a non-register operand. Only a register is added to
        // the use bit set, and the isRegister test must stay ahead of the cast so the cast cannot
        // fail.
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        // op3 has no isRegister test because the factory signature already types it as
        // MachineRegister. Only null is filtered.
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        // Target predicates equal to _p0 are left out of the def bit set, the same as for qp. They
        // still stay in the _defs holder array.
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        // Every non-null operand is told about this instruction, defs before uses. The qualifying
        // predicate is not noted this way; it appears only in _uses and, unless it is _p0, in the
        // use bit set.
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_ltu ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_ltu(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmp4_ltu(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_ltu(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        inst._mnemonic = "cmp4_ltu";
        inst._opcode = 13;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_eq ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_eq(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmp4_eq(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_eq(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        inst._mnemonic = "cmp4_eq";
        inst._opcode = 14;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_lt.unc ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_lt_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmp4_lt_unc(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_lt_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                              LIRRhs op2, MachineRegister op3)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        // The mnemonic string uses an underscore where the header comment writes a dot.
        inst._mnemonic = "cmp4_lt_unc";
        inst._opcode = 12;
        // Only the extended opcode, 5 instead of 4, separates this from make_cmp4_lt. Both use
        // opcode 12.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_ltu.unc ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_ltu_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmp4_ltu_unc(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_ltu_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        inst._mnemonic = "cmp4_ltu_unc";
        inst._opcode = 13;
        // Shares opcode 13 with make_cmp4_ltu and differs only in the extended opcode, 5 instead
        // of 4.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_eq.unc ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_eq_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmp4_eq_unc(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_eq_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        inst._mnemonic = "cmp4_eq_unc";
        inst._opcode = 14;
        // Shares opcode 14 with make_cmp4_eq and differs only in the extended opcode, 5 instead of
        // 4.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_eq.and ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_eq_and(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmp4_eq_and(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_cmp4_eq_and(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
        inst._mnemonic = "cmp4_eq_and";
        // Opcode 12 is shared with cmp4_lt and cmp4_lt_unc, even though this is an equality
        // compare. Extended opcode 6 is what tells this form apart.
        inst._opcode = 12;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // The .and form both reads and writes its target predicates. Marking the defs as also-uses
        // and listing op0/op1 in _uses keeps both registers live into this instruction.
        inst._op0._defIsAlsoUse = true;
        inst._op1._defIsAlsoUse = true;
        // The use list has five entries here, against three in the non-.and forms. Its order is
        // op0, op1, op2, op3, then qp.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
        inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if(qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if(inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
        // op0 and op1 go into the use bit set only in the .and form. Unlike the def bit set below,
        // there is no _p0 exclusion here.
        if(inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if(inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if(inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        if(inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        return inst;
    }

    // cmp4_eq.or ...qp op0 op1 op2 op3
    public static final LIRInstr emit_cmp4_eq_or(MachineRegister qp, MachineRegister op0, MachineRegister op1,
                                                  LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter)
    {
        // Builds through make_cmp4_eq_or, then hands the result to the converter and returns it.
        LIRInstr instr = make_cmp4_eq_or(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

}
