package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

public class IA64InstructionSet {
    /**
     * One zero-length array serves as the kill list for every instruction built here. Being empty,
     * it has no slots to write through, so sharing it across instances changes nothing.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds a tbit_z_unc instruction without emitting it. op0 and op1 are pure definitions: they
     * are neither marked def-is-also-use nor listed as uses, so their earlier values count as dead
     * at this instruction.
     */
    public static final LIRInstr make_tbit_z_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        // Only the mnemonic and the extended opcode distinguish these tbit variants; every other
        // field is set the same way in each factory, so a change to one usually belongs in all of
        // them.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_z_unc";
        inst._opcode                   = 5;
        inst._extended_opcode          = 1;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        // The qualifying predicate gets its own holder so it can sit in the use list next to the
        // operand holders.
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // Uses are the bit source op2, the constant op3 and the qualifying predicate, in that
        // order. The targets appear only as definitions.
        inst._uses                     = new LIRRhsHolder[] {
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        // None of these test-bit forms kill anything beyond their declared definitions.
        inst._kills                    = _emptyLIRRhsHolder;
        // p0 is skipped, so an unpredicated instruction adds nothing to the use set for its
        // qualifying predicate. Any other qp counts as a register read.
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        // Of the sources, only op2 is a register; op3 is a constant and only gets the noteInstr
        // call below. The cast relies on the holder still carrying the MachineRegister that was
        // passed in, and throws ClassCastException otherwise.
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        // A predicate target of p0 is left out of the def set, so writes to p0 never show up as a
        // definition. Null operands are skipped entirely.
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        // Each non-null operand is told about this instruction only after the bit sets are filled.
        // The qualifying predicate never gets this call, so it keeps no link back to the
        // instruction.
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
     * Builds tbit_z_and without emitting it. It differs from the unc form only in the extended
     * opcode and in treating op0 and op1 as both read and written.
     */
    public static final LIRInstr make_tbit_z_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_z_and";
        inst._opcode                   = 5;
        inst._extended_opcode          = 32;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // Marking both predicate targets as def-is-also-use tells later passes that the old values
        // of op0 and op1 still matter, so this form merges into the existing predicates instead of
        // replacing them. The tbit_z_unc factory above leaves this off.
        inst._op0._defIsAlsoUse        = true;
        inst._op1._defIsAlsoUse        = true;
        // Unlike the unc form, op0 and op1 sit in the use list as well as the def list. The
        // qualifying predicate is always last, and op3 is listed even though it is a constant and
        // never enters a bit set.
        inst._uses                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        inst._kills                    = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        // op0 and op1 go into the use set whenever they are non-null, p0 included, while the
        // def-set steps below skip p0. Changing one rule without the other makes the two sets
        // disagree about the same operand.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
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
     * Builds through make_tbit_z_and and appends the result to the converter's output. The
     * returned instruction is the same object that was emitted, so later changes to it affect the
     * emitted code.
     */
    public static final LIRInstr emit_tbit_z_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tbit_z_and(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand bookkeeping as tbit_z_and; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_tbit_nz_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_nz_and";
        inst._opcode                   = 5;
        inst._extended_opcode          = 33;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op0._defIsAlsoUse        = true;
        inst._op1._defIsAlsoUse        = true;
        inst._uses                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        inst._kills                    = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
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
     * Builds through make_tbit_nz_and, emits it on the converter and returns the emitted object.
     */
    public static final LIRInstr emit_tbit_nz_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tbit_nz_and(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand bookkeeping as tbit_z_and, with op0 and op1 read as well as written; only the
     * mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_tbit_z_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_z_or";
        inst._opcode                   = 5;
        inst._extended_opcode          = 4;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op0._defIsAlsoUse        = true;
        inst._op1._defIsAlsoUse        = true;
        inst._uses                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        inst._kills                    = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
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
     * Builds through make_tbit_z_or, emits it on the converter and returns the emitted object.
     */
    public static final LIRInstr emit_tbit_z_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tbit_z_or(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand bookkeeping as tbit_z_and; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_tbit_nz_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_nz_or";
        inst._opcode                   = 5;
        inst._extended_opcode          = 5;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op0._defIsAlsoUse        = true;
        inst._op1._defIsAlsoUse        = true;
        inst._uses                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        inst._kills                    = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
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
     * Builds through make_tbit_nz_or, emits it on the converter and returns the emitted object.
     */
    public static final LIRInstr emit_tbit_nz_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tbit_nz_or(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand bookkeeping as tbit_z_and, including the read of both predicate targets; only
     * the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_tbit_z_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_z_or_andcm";
        inst._opcode                   = 5;
        inst._extended_opcode          = 36;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op0._defIsAlsoUse        = true;
        inst._op1._defIsAlsoUse        = true;
        inst._uses                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        inst._kills                    = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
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
     * Builds through make_tbit_z_or_andcm, emits it on the converter and returns the emitted
     * object.
     */
    public static final LIRInstr emit_tbit_z_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tbit_z_or_andcm(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand bookkeeping as tbit_z_and; only the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_tbit_nz_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
        inst._mnemonic                 = "tbit_nz_or_andcm";
        inst._opcode                   = 5;
        inst._extended_opcode          = 37;
        
        inst._isMove                   = false;
        inst._isCall                   = false;
        inst._isNop                    = false;
        inst._nullifyForwardOnly       = false;
        inst._nullifyToggle            = 0;
        inst._mayHaveSideEffects       = false;
        inst._latency                  = 1;
        inst._qualifiedPredicate       = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op0._defIsAlsoUse        = true;
        inst._op1._defIsAlsoUse        = true;
        inst._uses                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
            inst._op2,
            inst._op3,
            inst._qualifiedPredicate
        };
        inst._defs                     = new LIRRhsHolder[] {
            inst._op0,
            inst._op1
        };
        inst._kills                    = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            // Predicated instruction
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if ((inst._op0._lirRhs != null) &&
            (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if ((inst._op1._lirRhs != null) &&
            (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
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
     * Builds through make_tbit_nz_or_andcm, emits it on the converter and returns the emitted
     * object.
     */
    public static final LIRInstr emit_tbit_nz_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tbit_nz_or_andcm(qp, op0, op1, op2, op3);
        converter.emit(instr);
        return instr;
    }

    /**
     * Unlike the tbit emitters, this takes no constant operand: qp and three registers go straight
     * to make_tnat_z, and the emitted instruction is returned.
     */
    public static final LIRInstr emit_tnat_z(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_tnat_z(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

}
