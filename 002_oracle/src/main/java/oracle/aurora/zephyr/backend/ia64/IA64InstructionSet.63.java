package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method builds an IA64BaseLIRInstr, sets
 * its encoding fields and latency, fills its use, def and kill lists and their bitsets, and then
 * registers it with its operands. The matching emit_ method also hands it to converter.emit and
 * returns that same object.
 */
public class IA64InstructionSet {
    /**
     * Shared by every instruction with no defs or kills. At length zero it holds nothing that
     * could be changed, so one instance serves all of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // a special emit method for getting a 64 bit immediate
    // into a register
    public static final LIRInstr emit_movl(MachineRegister qp,
                                           MachineRegister op0,
                                           MIRConstant op1,
                                           GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movl(qp, op0, op1);
        // The instruction is fully built before the converter sees it, and the reference returned
        // is the one emitted.
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_movl(MachineRegister qp,
                                           MachineRegister op0,
                                           MIRConstant op1) {
        // The long immediate has no extended opcode field, hence the -1 below. Latency is a flat 1
        // with no dependence on the CPU type.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 58);
        inst._mnemonic = "movl";
        inst._opcode = 0x6;
        inst._extended_opcode = -1; // no extended opcode field (is a long immediate)
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for I & L units
        inst._latency = 1;

        // The predicate holder is always listed in _uses, even when qp is p0. Below, p0 alone is
        // kept out of _usesBS: on IA-64 it is hard-wired true and adds no dependency. Every make_
        // method follows this same rule, so the _uses list and _usesBS can differ.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is a constant, yet it is listed as a use. No bitset ever records it, so _usesBS
        // holds at most qp here.
        inst._uses = new LIRRhsHolder[] {
            inst._op1,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        // A null op0 leaves _defsBS empty, while _defs still lists its holder.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        
        // noteInstr runs only after the lists and bitsets are set, so anything it reads from the
        // instruction is already filled in. Both op0 and the constant op1 are registered. Every
        // make_ method keeps registration last.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_nop_b(MachineRegister qp,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_nop_b(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_nop_b(MachineRegister qp) {
        // op0 is the immediate 0, so there is nothing to define and the only use is qp. noteInstr
        // is still called on that constant below.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0), 49);
        inst._mnemonic = "nop_b";
        inst._opcode = 0x2;
        inst._extended_opcode = 0x0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for B unit
        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._qualifiedPredicate
        };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the usesBS
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_nop_f(MachineRegister qp,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_nop_f(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_nop_f(MachineRegister qp) {
        // nop_f, nop_i, nop_m and nop_x all carry opcode 0x0 and extended opcode 0x2. Only the
        // mnemonic and the constructor's last argument (57, 18, 41, 61) tell them apart, so those
        // must stay distinct. nop_b differs, with opcode 0x2 and extended opcode 0x0.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0), 57);
        inst._mnemonic = "nop_f";
        inst._opcode = 0x0;
        inst._extended_opcode = 0x2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for F unit
        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._qualifiedPredicate
        };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the usesBS
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_nop_i(MachineRegister qp,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_nop_i(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_nop_i(MachineRegister qp) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0), 18);
        inst._mnemonic = "nop_i";
        inst._opcode = 0x0;
        inst._extended_opcode = 0x2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for I unit
        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._qualifiedPredicate
        };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the usesBS
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_nop_m(MachineRegister qp,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_nop_m(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_nop_m(MachineRegister qp) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0), 41);
        inst._mnemonic = "nop_m";
        inst._opcode = 0x0;
        inst._extended_opcode = 0x2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for M unit
        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._qualifiedPredicate
        };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the usesBS
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_nop_x(MachineRegister qp,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_nop_x(qp);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_nop_x(MachineRegister qp) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(MIRConstant.makeInt(0), 61);
        inst._mnemonic = "nop_x";
        inst._opcode = 0x0;
        inst._extended_opcode = 0x2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for I & L units
        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._qualifiedPredicate
        };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the usesBS
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_or(MachineRegister qp,
                                         MachineRegister op0,
                                         LIRRhs op1,
                                         MachineRegister op2,
                                         GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_or(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_or(MachineRegister qp,
                                         MachineRegister op0,
                                         LIRRhs op1,
                                         MachineRegister op2) {
        // The or has two sources, op1 and op2, and one destination, op0. Latency is a flat 1 with
        // no dependence on the CPU type.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 5);
        inst._mnemonic = "or";
        inst._opcode = 0xe;
        inst._extended_opcode = 0x2e;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for I unit
        inst._latency = 1;

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._op1,
            inst._op2,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        // op1 is typed LIRRhs rather than MachineRegister, so it may be a non-register operand. It
        // enters _usesBS only when isRegister() holds, because the cast would fail on anything
        // else. op2 needs no such test since its parameter is a MachineRegister. noteInstr is
        // still called on op1 whatever its kind.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_popcnt(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op2,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_popcnt(qp, op0, op2);
        converter.emit(instr);
        return instr;
    }

    // r0 is hard-wired into the ra field of the instruction.
    public static final LIRInstr make_popcnt(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op2) {
        // popcnt has no ra operand of its own, so r0 fills op1. r0 is hard-wired to zero on IA-64
        // and carries no dependency, so it is left out of _uses and _usesBS. It is still
        // registered through noteInstr below, like any other operand.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, IA64RegFileInfo.IA64Register._r0, op2, 7);
        inst._mnemonic = "popcnt";
        inst._opcode = 0x7;
        inst._extended_opcode = 0x69;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for I unit
        switch (CompilationContext._cpuType) {
        // Latency depends on CompilationContext._cpuType: 2 cycles for type 1, 3 for type 2, and 1
        // for any other value.
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 3;
            break;
        default:
            inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // Only op2 and qp count as uses, because the r0 in op1 never creates a dependency.
        inst._uses = new LIRRhsHolder[] {
            inst._op2,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // All three operand holders are registered, including the hard-wired r0.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    // setf.s transfers a 32-bit value from GR op1 to FR op0 and sets it to FP single format.
    public static final LIRInstr emit_setf_s(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_setf_s(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_setf_s(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1) {
        // The four setf forms share opcode 6 and the constructor's 33. Only the extended opcode
        // separates them: 0x1e for setf_s, 0x1f for setf_d, 0x1d for setf_exp and 0x1c for
        // setf_sig.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 33);
        inst._mnemonic = "setf_s";
        inst._opcode = 6;
        inst._extended_opcode = 0x1e;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for M unit
        switch (CompilationContext._cpuType) {
        // Type 1 gives 7 cycles and type 2 gives 6, and any other type falls back to 1. setf_d,
        // setf_exp and setf_sig repeat this exact table, so a change here has to be made in all
        // four to keep them alike.
        case 1:
            inst._latency = 7;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._op1,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        // op1 is cast without the isRegister test used for or's op1, because its parameter type is
        // already MachineRegister.
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    // setf.d transfers a 64-bit value from GR op1 to FR op0 and sets it to FP double format.
    public static final LIRInstr emit_setf_d(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_setf_d(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_setf_d(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 33);
        inst._mnemonic = "setf_d";
        inst._opcode = 6;
        inst._extended_opcode = 0x1f;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for M unit
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 7;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._op1,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    // setf.exp transfers the value from GR op1 to the exponent field of FR op0.
    public static final LIRInstr emit_setf_exp(MachineRegister qp,
                                               MachineRegister op0,
                                               MachineRegister op1,
                                               GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_setf_exp(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_setf_exp(MachineRegister qp,
                                               MachineRegister op0,
                                               MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 33);
        inst._mnemonic = "setf_exp";
        inst._opcode = 6;
        inst._extended_opcode = 0x1d;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for M unit
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 7;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._op1,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    // setf.sig transfers the value from GR op1 to the significand field of FR op0.
    public static final LIRInstr emit_setf_sig(MachineRegister qp,
                                               MachineRegister op0,
                                               MachineRegister op1,
                                               GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_setf_sig(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_setf_sig(MachineRegister qp,
                                               MachineRegister op0,
                                               MachineRegister op1) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 33);
        inst._mnemonic = "setf_sig";
        inst._opcode = 6;
        inst._extended_opcode = 0x1c;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency for M unit
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 7;
            break;
        case 2:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._uses = new LIRRhsHolder[] {
            inst._op1,
            inst._qualifiedPredicate
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op0
        };
        inst._kills = _emptyLIRRhsHolder;

        // Fill in the bitsets
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_shl(MachineRegister qp,
                                          MachineRegister op0,
                                          MachineRegister op1,
                                          MachineRegister op2,
                                          GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_shl(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }
}
