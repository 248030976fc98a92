package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/*
 * Factory and emit methods for IA64 instructions (extr, extru, famax, famin, fchkf).
 */
public class IA64InstructionSet {
    /**
     * One zero-length array serves as _kills for every instruction built here. It has no elements
     * to change, so sharing it saves an allocation per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds extr with destination op0, source register op1 and the constants op2 and op3, guarded
     * by qp. Only op0 is a def and nothing is killed. The instruction is returned without being
     * emitted.
     */
    public static final LIRInstr make_extr(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MIRConstant op2, final MIRConstant op3) {
        // The trailing 9 is passed through as it stands. extru passes the same value, and the
        // three-register famax and famin forms pass 54.
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 9);
        instr._mnemonic = "extr";
        instr._opcode = 0x5;
        instr._extended_opcode = 0x5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 1;
        // The predicate holder must exist before _uses is built below. The array stores the holder
        // object itself, so creating the holder afterwards would leave a null slot in _uses.
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        // These arrays hold the same holder objects as _op0 to _op3, so a later change to a
        // holder's _lirRhs shows through _uses and _defs as well. The constants op2 and op3 are
        // listed as uses here but stay out of _usesBS below, which only takes register operands.
        instr._uses =
                new LIRRhsHolder[] { instr._op1, instr._op2, instr._op3, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // On IA-64, p0 always reads true, so an instruction guarded by _p0 depends on no
            // predicate and gets no use bit for it. Callers pass _p0 for an unguarded instruction.
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            // The cast holds because op1 arrived as a MachineRegister. op2 and op3 are
            // MIRConstants, so they must never reach a cast like this one.
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            // Only op0 goes into _defsBS. If op0 and op1 name the same register, that register
            // ends up in both _usesBS and _defsBS.
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            // A holder whose _lirRhs is null is skipped here and in the bit sets above, so an
            // absent operand adds neither a bit nor a count.
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        // Constants are counted as well: noteInstr runs on every operand holder that is not empty,
        // not just on the registers.
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds extru through make_extru and hands it to the converter.
     */
    public static final LIRInstr emit_extru(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MIRConstant op2, final MIRConstant op3, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_extru(qp, op0, op1, op2, op3);
        // The instruction is fully built, with its bit sets and counts recorded, before the
        // converter sees it. It is returned so the caller can still refer to it after emission.
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_extr: op0 is defined, op1 and qp are read, and op2 and op3 are
     * constants.
     */
    public static final LIRInstr make_extru(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MIRConstant op2, final MIRConstant op3) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, op3, 9);
        instr._mnemonic = "extru";
        instr._opcode = 0x5;
        // extru differs from extr only in this value, 0x4 against 0x5. The primary opcode,
        // latency, operand layout and use and def sets are the same.
        instr._extended_opcode = 0x4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 1;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses =
                new LIRRhsHolder[] { instr._op1, instr._op2, instr._op3, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famax with status field s0 and emits it. Each emit_ method differs only in which
     * make_ method it calls.
     */
    public static final LIRInstr emit_famax_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famax_s0(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Three-register form: op0 is defined, and op1, op2 and qp are read. Both sources are
     * registers here, so both go into _usesBS, unlike the constant operands of extr and extru.
     */
    public static final LIRInstr make_famax_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famax_s0";
        instr._opcode = 0x0;
        // The four status-field variants of famax share every field but this one, which steps by
        // 0x80: s0 is 0x17, s1 is 0x97, s2 is 0x117 and s3 is 0x197.
        instr._extended_opcode = 0x17;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        // Latency 4 for all famax and famin variants, against 1 for extr and extru.
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        // There is no op3 slot in this form, and the constructor without op3 is used.
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famax_s1 and emits it through the converter.
     */
    public static final LIRInstr emit_famax_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famax_s1(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_famax_s0 apart from the mnemonic and the extended opcode.
     */
    public static final LIRInstr make_famax_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famax_s1";
        instr._opcode = 0x0;
        // 0x17 + 0x80 = 0x97.
        instr._extended_opcode = 0x97;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famax_s2 and emits it through the converter.
     */
    public static final LIRInstr emit_famax_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famax_s2(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_famax_s0 apart from the mnemonic and the extended opcode.
     */
    public static final LIRInstr make_famax_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famax_s2";
        instr._opcode = 0x0;
        // 0x17 + 0x100 = 0x117.
        instr._extended_opcode = 0x117;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famax_s3 and emits it through the converter.
     */
    public static final LIRInstr emit_famax_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famax_s3(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_famax_s0 apart from the mnemonic and the extended opcode.
     */
    public static final LIRInstr make_famax_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famax_s3";
        instr._opcode = 0x0;
        // 0x17 + 0x180 = 0x197.
        instr._extended_opcode = 0x197;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famin with status field s0 and emits it through the converter.
     */
    public static final LIRInstr emit_famin_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famin_s0(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand layout, latency and use and def handling as make_famax_s0. Only the mnemonic
     * and the extended opcode differ.
     */
    public static final LIRInstr make_famin_s0(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famin_s0";
        instr._opcode = 0x0;
        // famin uses the same steps starting from 0x16, which is one below famax for the same
        // status field. So s1 is 0x96, s2 is 0x116 and s3 is 0x196.
        instr._extended_opcode = 0x16;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famin_s1 and emits it through the converter.
     */
    public static final LIRInstr emit_famin_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famin_s1(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_famin_s0 apart from the mnemonic and the extended opcode.
     */
    public static final LIRInstr make_famin_s1(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famin_s1";
        instr._opcode = 0x0;
        // 0x16 + 0x80 = 0x96, one below famax_s1.
        instr._extended_opcode = 0x96;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famin_s2 and emits it through the converter.
     */
    public static final LIRInstr emit_famin_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famin_s2(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_famin_s0 apart from the mnemonic and the extended opcode.
     */
    public static final LIRInstr make_famin_s2(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famin_s2";
        instr._opcode = 0x0;
        // 0x16 + 0x100 = 0x116, one below famax_s2.
        instr._extended_opcode = 0x116;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds famin_s3 and emits it through the converter.
     */
    public static final LIRInstr emit_famin_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_famin_s3(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_famin_s0 apart from the mnemonic and the extended opcode.
     */
    public static final LIRInstr make_famin_s3(final MachineRegister qp, final MachineRegister op0, final MachineRegister op1, final MachineRegister op2) {
        final IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, op2, 54);
        instr._mnemonic = "famin_s3";
        instr._opcode = 0x0;
        // 0x16 + 0x180 = 0x196, one below famax_s3.
        instr._extended_opcode = 0x196;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 4;
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;
        instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2, instr._qualifiedPredicate };
        instr._defs = new LIRRhsHolder[] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // todo: verify uses and defs
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
        }
        // Can't be an immediate if op0 is a def.

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Update def and use counts.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * fchkf_s0 takes only a guarding predicate and one constant, with no register operands. It is
     * built by make_fchkf_s0 and emitted like the others.
     */
    public static final LIRInstr emit_fchkf_s0(final MachineRegister qp, final MIRConstant op0, final GenericMIR2LIRConverter converter) {
        final LIRInstr instr = make_fchkf_s0(qp, op0);
        converter.emit(instr);
        return instr;
    }

}
