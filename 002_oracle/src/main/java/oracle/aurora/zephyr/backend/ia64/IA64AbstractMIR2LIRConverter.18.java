package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers integer compare-and-branch and compare-to-predicate operations to IA-64 cmp4
 * instructions, which compare the low 32 bits. Each compare has one-instruction paths for
 * register/register and register/immediate operands. Any other operand shape is first moved into
 * temporaries.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {


    /**
     * Branches to lab when left < right (signed). The predicate p6 is written on every path, so no
     * value kept in p6 survives this call.
     */
    @Override
    protected final void emit_g_icmplt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        MachineRegister leftReg, rightReg;
        // A left operand that is a register, or a constant accepted by isConstant(8), combined
        // with a register on the right needs a single cmp4.lt. p6 receives left < right, and the
        // unused complement goes to p0, whose writes are discarded.
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant (8))) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p6,
                                            IA64Register._p0, left, (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(-127, 128)) {
            // The immediate form of cmp4 takes the constant only as its first operand, so left <
            // right is rewritten as !(right-1 < left), and the branch uses the complement
            // predicate. For example, left < 5 becomes !(4 < left). right-1 must still fit the
            // signed 8-bit immediate: right = -127 gives -128 and right = 128 gives 127.
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p0,
                                            IA64Register._p6, MIRConstant.makeLong (((MIRConstant)right).longBits()-1), (MachineRegister)left, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else {
            // Operands not matched above are moved into fresh temporaries. The recursive call then
            // sees two registers and takes the first path, so the recursion is one level deep.
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmplt (leftReg, rightReg, lab);
        }
    }

    /**
     * The _pbt and _pbnt variants emit exactly what the unsuffixed form emits.
     */
    @Override
    protected final void emit_g_icmplt_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmplt (left, right, lab);
    }

    @Override
    protected final void emit_g_icmplt_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmplt (left, right, lab);
    }

    /**
     * This is the predicate-producing form. predTrue receives left < right and predFalse its
     * complement, and no branch is emitted. The qualifying predicate p0 makes the compare
     * unconditional.
     */
    @Override
    protected final void emit_g_icmplt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister leftReg, rightReg;
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant (8))) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, predTrue,
                                            predFalse, left, (MachineRegister)right, this);
        } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(-127, 128)) {
            // This uses the same right-1 inversion as the branching form. The direct result goes
            // to predFalse and the complement to predTrue.
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, predFalse,
                                            predTrue, MIRConstant.makeLong (((MIRConstant)right).longBits()-1), (MachineRegister)left, this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmplt (predTrue, predFalse, leftReg, rightReg);
        }
    }


    @Override
    protected final void emit_g_icmplu(LIRRhs left, LIRRhs right, MIRLabel lab) {
        MachineRegister leftReg, rightReg;
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant (8))) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p6,
                                             IA64Register._p0, left, (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(-127, 128)) {
            // This is the same right-1 inversion as the signed form, using an unsigned compare of
            // right-1 against left.
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p0,
                                             IA64Register._p6, MIRConstant.makeLong (((MIRConstant)right).longBits()-1), (MachineRegister)left, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant (8))) && right.isMemory()) {
            // cmp4 reads only registers and immediates. The memory operand is therefore given a
            // usable addressing mode, loaded into a temporary, and the compare is retried with
            // that register.
            right = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)right, 0, 4*8, 0, false);
            MachineRegister rightTemp = MachineRegister.makeTempInt();
            emit_g_imove(rightTemp, right);
            emit_g_icmplu(left, rightTemp, lab);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmplu (leftReg, rightReg, lab);
        }
    }

    @Override
    protected final void emit_g_icmplu_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmplu (left, right, lab);
    }

    @Override
    protected final void emit_g_icmplu_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmplu (left, right, lab);
    }

    @Override
    protected final void emit_g_icmplu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister leftReg, rightReg;
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant (8))) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, predTrue,
                                             predFalse, left, (MachineRegister)right, this);
        } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(-127, 128)) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, predFalse,
                                             predTrue, MIRConstant.makeLong (((MIRConstant)right).longBits()-1), (MachineRegister)left, this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmplu (predTrue, predFalse, leftReg, rightReg);
        }
    }


    /**
     * Branches to lab when left <= right (signed), using cmp4.lt with swapped operands.
     */
    @Override
    protected final void emit_g_icmple(LIRRhs left, LIRRhs right, MIRLabel lab) {
        MachineRegister leftReg, rightReg;
        if (left.isRegister() && (right.isRegister() || (right.isConstant() && ((MIRConstant)right).isConstant (8)))) {
            // left <= right is computed as !(right < left). The operands are swapped and p6 takes
            // the complement, which is why right is the operand allowed to be an immediate here.
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p0,
                                            IA64Register._p6, right, (MachineRegister)left, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            // With a constant c on the left, c <= right holds exactly when c-1 < right, so the
            // constant is lowered by one and p6 takes the direct result. For example, 3 <= r
            // becomes 2 < r.
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p6,
                                            IA64Register._p0, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmple (leftReg, rightReg, lab);
        }
    }

    @Override
    protected final void emit_g_icmple_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmple (left, right, lab);
    }

    @Override
    protected final void emit_g_icmple_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmple (left, right, lab);
    }

    /**
     * Memory operands get their addressing mode rewritten here. The five-argument form then loads
     * them in its fallback path.
     */
    @Override
    protected final void emit_g_icmple(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        if (left.isMemory()) {
            left = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)left, 0, 4 * 8, 0, false);
        }

        if (right.isMemory()) {
            right = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)right, 0, 4 * 8, 0, false);
        }

        emit_g_icmple(IA64Register._p0, predTrue, predFalse, left, right);
    }

    /**
     * Like the four-argument form, but every emitted instruction is guarded by qualPred.
     */
    @Override
    protected final void emit_g_icmple(MachineRegister qualPred, MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister leftReg, rightReg;
        // A null qualifying predicate means unconditional, the same as p0.
        if (qualPred == null) {
            qualPred = IA64Register._p0;
        }

        if (left.isRegister() && (right.isRegister() || right.isConstant() && ((MIRConstant)right).isConstant (8))) {
            // This uses the same swap as the branching form. predFalse receives right < left and
            // predTrue receives its complement.
            IA64InstructionSet.emit_cmp4_lt(qualPred, predFalse, predTrue, right, (MachineRegister)left, this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_lt(qualPred, predTrue, predFalse, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                // The moves are guarded by qualPred too. When qualPred is false, neither the moves
                // nor the compare take effect.
                emit_g_imove (qualPred, leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (qualPred, rightReg, right);
            }

            emit_g_icmple (qualPred, predTrue, predFalse, leftReg, rightReg);
        }
    }


    /**
     * This is the unsigned counterpart of the signed less-or-equal lowering, with the same operand
     * swap and constant adjustment.
     */
    @Override
    protected final void emit_g_icmpleu(LIRRhs left, LIRRhs right, MIRLabel lab) {
        MachineRegister leftReg, rightReg;
        if (left.isRegister() && (right.isRegister() || (right.isConstant() && ((MIRConstant)right).isConstant (8)))) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p0,
                                             IA64Register._p6, right, (MachineRegister)left, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p6,
                                             IA64Register._p0, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmpleu (leftReg, rightReg, lab);
        }
    }

    @Override
    protected final void emit_g_icmpleu_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmpleu (left, right, lab);
    }

    @Override
    protected final void emit_g_icmpleu_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmpleu (left, right, lab);
    }

    @Override
    protected final void emit_g_icmpleu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister leftReg, rightReg;
        if (left.isRegister() && (right.isRegister() || (right.isConstant() && ((MIRConstant)right).isConstant (8)))) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, predFalse,
                                             predTrue, right, (MachineRegister)left, this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, predTrue,
                                             predFalse, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmpleu (predTrue, predFalse, leftReg, rightReg);
        }
    }


    /**
     * Branches to lab when left > right (signed), reusing cmp4.lt with swapped operands.
     */
    @Override
    protected final void emit_g_icmpgt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        MachineRegister leftReg, rightReg;
        if (left.isRegister() && (right.isRegister() || (right.isConstant() && ((MIRConstant)right).isConstant (8)))) {
            // left > right is the same as right < left, so only the operand order changes and p6
            // takes the direct result.
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p6,
                                            IA64Register._p0, right, (MachineRegister)left, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            // c > right holds exactly when right <= c-1, which is !(c-1 < right), hence the
            // complement predicate. For example, 5 > r becomes !(4 < r).
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, IA64Register._p0,
                                            IA64Register._p6, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmpgt (leftReg, rightReg, lab);
        }
    }

    @Override
    protected final void emit_g_icmpgt_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmpgt (left, right, lab);
    }

    @Override
    protected final void emit_g_icmpgt_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmpgt (left, right, lab);
    }

    @Override
    protected final void emit_g_icmpgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister leftReg, rightReg;
        if (left.isRegister() && (right.isRegister() || (right.isConstant() && ((MIRConstant)right).isConstant (8)))) {
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, predTrue,
                                            predFalse, right, (MachineRegister)left, this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            // Here predTrue takes the complement of c-1 < right, which equals c > right.
            IA64InstructionSet.emit_cmp4_lt(IA64Register._p0, predFalse,
                                            predTrue, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmpgt (predTrue, predFalse, leftReg, rightReg);
        }
    }


    /**
     * This is the unsigned counterpart of the signed greater-than lowering.
     */
    @Override
    protected final void emit_g_icmpgu(LIRRhs left, LIRRhs right, MIRLabel lab) {
        MachineRegister leftReg, rightReg;
        if (left.isRegister() && (right.isRegister() || (right.isConstant() && ((MIRConstant)right).isConstant (8)))) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p6,
                                             IA64Register._p0, right, (MachineRegister)left, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else if (left.isConstant() && ((MIRConstant)left).isWithin(-127, 128) && right.isRegister()) {
            IA64InstructionSet.emit_cmp4_ltu(IA64Register._p0, IA64Register._p0,
                                             IA64Register._p6, MIRConstant.makeLong (((MIRConstant)left).longBits()-1), (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget (lab), this);
        } else {
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;
            } else {
                leftReg = MachineRegister.makeTempInt();
                emit_g_imove (leftReg, left);
            }

            if (right.isRegister()) {
                rightReg = (MachineRegister)right;
            } else {
                rightReg = MachineRegister.makeTempInt();
                emit_g_imove (rightReg, right);
            }

            emit_g_icmpgu (leftReg, rightReg, lab);
        }
    }

    @Override
    protected final void emit_g_icmpgu_pbt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmpgu (left, right, lab);
    }

    @Override
    protected final void emit_g_icmpgu_pbnt(LIRRhs left, LIRRhs right, MIRLabel lab) {
        emit_g_icmpgu (left, right, lab);
    }

}
