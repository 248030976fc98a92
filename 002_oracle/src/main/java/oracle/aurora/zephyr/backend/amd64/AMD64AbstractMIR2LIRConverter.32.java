package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers double comparisons for AMD64. The ornan forms count an unordered (NaN) result as true and
 * the notnan forms count it as false. After ucomisd a, b the flags read: unordered sets ZF, PF and
 * CF; a < b sets CF; a == b sets ZF; a > b clears all three.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Branches to target when lhs != rhs or either is NaN, and falls through only when they are
     * equal and ordered.
     */
    @Override
    protected final void emit_g_dcmpne_ornan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                // The memory operand is brought into a form the instruction can encode. The result
                // is assigned back because it may be a different location.
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            // This is an identity test on the operand objects. A value compared with itself is
            // never less, and is equal unless it is NaN, so only the unordered result sets CF and
            // jc alone branches exactly on NaN.
            if (lhs == rhs) {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
                AMD64InstructionSet.emit_jc(makeBranchTarget(target), this);
            } else {
                // jnz catches both less and greater, but unordered also sets ZF. The jc that
                // follows is what makes NaN take the branch; without it this becomes a plain
                // not-equal test.
                AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
                AMD64InstructionSet.emit_jnz(makeBranchTarget(target), this);
                AMD64InstructionSet.emit_jc(makeBranchTarget(target), this);
            }
            return;
        }
        // A constant cannot be a ucomisd operand. It is written to the temp's spill home, and the
        // comparison is retried with that location in place of the constant.
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmpne_ornan(lhs, ensureSpillHome(tmp), target);
            return;
        }
        // For any other operand mix, whatever is not already a register is copied into a fresh
        // temp double, so the retry takes the register path above.
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpne_ornan(lhsReg, rhsReg, target);
    }
    /**
     * Non-branching not-equal-or-NaN. It either writes a mask to dst0 (when dst0 == dst1) or
     * leaves the result in the flags.
     */
    @Override
    protected final void emit_g_dcmpne_ornan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            // When both destinations are the same register, the result becomes a cmppd mask in
            // dst0. Otherwise only the flags are set and neither destination is written here.
            if (dst0 == dst1) {
                // dst0 is loaded with rhs first because cmppd compares its destination against the
                // second operand and overwrites it with the mask.
                emit_g_dmove(dst0, rhs);
                // cmppd predicate 4: not equal or unordered
                AMD64InstructionSet.emit_cmppd(dst0, (MachineRegister) lhs, MIRConstant.makeInt(4), this);
            } else {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            }
            return;
        }
        // Not-equal is symmetric, so a memory lhs with a register rhs is handled by swapping sides
        // in both the mask and the flag forms.
        if (lhs.isMemory() && rhs.isRegister()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            if (dst0 == dst1) {
                emit_g_dmove(dst0, lhs);
                AMD64InstructionSet.emit_cmppd(dst0, (MachineRegister) rhs, MIRConstant.makeInt(4), this);
            } else {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            }
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmpne_ornan(dst0, dst1, lhs, ensureSpillHome(tmp));
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpne_ornan(dst0, dst1, lhsReg, rhsReg);
    }

    /**
     * Branches to target when value is NaN.
     */
    @Override
    protected final void emit_g_disnan(LIRRhs value, MIRLabel target) {
        // x != x holds only for NaN. Passing the same object twice lets the callee take its
        // single-jc identity path.
        emit_g_dcmpne_ornan(value, value, target);
    }
    @Override
    protected final void emit_g_disnan(MachineRegister dst0, MachineRegister dst1, LIRRhs value) {
        // With the same operand on both sides, the not-equal-or-unordered result is true only for
        // NaN.
        emit_g_dcmpne_ornan(dst0, dst1, value, value);
    }

    /**
     * Branches to target when lhs < rhs or either is NaN.
     */
    @Override
    protected final void emit_g_dcmplt_ornan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            // jb branches on CF=1, which is set both for lhs < rhs and for unordered.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            AMD64InstructionSet.emit_jb(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmplt_ornan(lhs, ensureSpillHome(tmp), target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmplt_ornan(lhsReg, rhsReg, target);
    }
    /**
     * Non-branching lhs < rhs or NaN, as a mask when dst0 == dst1, else as flags.
     */
    @Override
    protected final void emit_g_dcmplt_ornan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            if (dst0 == dst1) {
                // dst0 holds rhs, so the mask means !(rhs <= lhs), which is lhs < rhs or
                // unordered.
                emit_g_dmove(dst0, rhs);
                // cmppd predicate 6: not less-or-equal (operands swapped)
                AMD64InstructionSet.emit_cmppd(dst0, (MachineRegister) lhs, MIRConstant.makeInt(6), this);
            } else {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            }
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmplt_ornan(dst0, dst1, lhs, ensureSpillHome(tmp));
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmplt_ornan(dst0, dst1, lhsReg, rhsReg);
    }
    /**
     * Branches to target when lhs <= rhs or either is NaN.
     */
    @Override
    protected final void emit_g_dcmple_ornan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            // jna branches on CF=1 or ZF=1, that is less, equal or unordered.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            AMD64InstructionSet.emit_jna(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmple_ornan(lhs, ensureSpillHome(tmp), target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmple_ornan(lhsReg, rhsReg, target);
    }
    /**
     * Non-branching lhs <= rhs or NaN, as a mask when dst0 == dst1, else as flags.
     */
    @Override
    protected final void emit_g_dcmple_ornan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            if (dst0 == dst1) {
                // dst0 holds rhs, so the mask means !(rhs < lhs), which is lhs <= rhs or
                // unordered.
                emit_g_dmove(dst0, rhs);
                // cmppd predicate 5: not less-than (operands swapped)
                AMD64InstructionSet.emit_cmppd(dst0, (MachineRegister) lhs, MIRConstant.makeInt(5), this);
            } else {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            }
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmple_ornan(dst0, dst1, lhs, ensureSpillHome(tmp));
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmple_ornan(dst0, dst1, lhsReg, rhsReg);
    }
    /**
     * Branches to target when lhs > rhs or either is NaN. The register operand must sit on the
     * right here, since it becomes ucomisd's first operand.
     */
    @Override
    protected final void emit_g_dcmpgt_ornan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister()) {
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            // The sides are swapped so the register comes first. CF is then set for rhs < lhs (lhs
            // > rhs) or for unordered, and jb branches on either.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            AMD64InstructionSet.emit_jb(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isConstant() && rhs.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), lhs);
            emit_g_dcmpgt_ornan(ensureSpillHome(tmp), rhs, target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpgt_ornan(lhsReg, rhsReg, target);
    }
    @Override
    protected final void emit_g_dcmpgt_ornan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isMemory()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        // "a > b or NaN" equals "b < a or NaN", so the less-than form with swapped operands gives
        // the same result.
        emit_g_dcmplt_ornan(dst0, dst1, rhs, lhs);
    }
    /**
     * Branches to target when lhs >= rhs or either is NaN.
     */
    @Override
    protected final void emit_g_dcmpge_ornan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister()) {
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            // With rhs first, jna branches when rhs <= lhs, that is lhs >= rhs, or when unordered.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            AMD64InstructionSet.emit_jna(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isConstant() && rhs.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), lhs);
            emit_g_dcmpge_ornan(ensureSpillHome(tmp), rhs, target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpge_ornan(lhsReg, rhsReg, target);
    }
    @Override
    protected final void emit_g_dcmpge_ornan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isMemory()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        // "a >= b or NaN" equals "b <= a or NaN", hence the swap into the less-or-equal form.
        emit_g_dcmple_ornan(dst0, dst1, rhs, lhs);
    }

    /**
     * Branches to target only when lhs < rhs and neither is NaN.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister()) {
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            // ja needs CF=0 and ZF=0, so it branches only on rhs > lhs. Unordered sets CF, so NaN
            // falls through.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isConstant() && rhs.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmplt_notnan(lhs, ensureSpillHome(tmp), target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmplt_notnan(lhsReg, rhsReg, target);
    }
    /**
     * Non-branching lhs < rhs with NaN counted false, as a mask when dst0 == dst1, else as flags.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister()) {
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            if (dst0 == dst1) {
                // Unlike the ornan forms, dst0 takes lhs, so the predicate is applied in the
                // original operand order.
                emit_g_dmove(dst0, lhs);
                // cmppd predicate 1: less-than, false when unordered
                AMD64InstructionSet.emit_cmppd(dst0, (MachineRegister) rhs, MIRConstant.makeInt(1), this);
            } else {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            }
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmplt_notnan(dst0, dst1, lhs, ensureSpillHome(tmp));
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmplt_notnan(dst0, dst1, lhsReg, rhsReg);
    }
    /**
     * Branches to target only when lhs <= rhs and neither is NaN.
     */
    @Override
    protected final void emit_g_dcmple_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister()) {
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            // jnb needs CF=0, so it branches on rhs >= lhs. Unordered sets CF, so NaN falls
            // through.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            AMD64InstructionSet.emit_jnb(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isConstant() && rhs.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmple_notnan(lhs, ensureSpillHome(tmp), target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmple_notnan(lhsReg, rhsReg, target);
    }
    /**
     * Non-branching lhs <= rhs with NaN counted false, as a mask when dst0 == dst1, else as flags.
     */
    @Override
    protected final void emit_g_dcmple_notnan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister()) {
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            if (dst0 == dst1) {
                // dst0 takes lhs, so the predicate reads lhs <= rhs with no swap.
                emit_g_dmove(dst0, lhs);
                // cmppd predicate 2: less-or-equal, false when unordered
                AMD64InstructionSet.emit_cmppd(dst0, (MachineRegister) rhs, MIRConstant.makeInt(2), this);
            } else {
                AMD64InstructionSet.emit_ucomisd((MachineRegister) rhs, lhs, this);
            }
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), rhs);
            emit_g_dcmple_notnan(dst0, dst1, lhs, ensureSpillHome(tmp));
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmple_notnan(dst0, dst1, lhsReg, rhsReg);
    }
    /**
     * Branches to target only when lhs > rhs and neither is NaN.
     */
    @Override
    protected final void emit_g_dcmpgt_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            // ja branches only on lhs > rhs. Unordered sets CF and ZF, so NaN falls through.
            AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(target), this);
            return;
        }
        if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(tmp), lhs);
            emit_g_dcmpgt_notnan(ensureSpillHome(tmp), rhs, target);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister) lhs;
        } else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister) rhs;
        } else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        emit_g_dcmpgt_notnan(lhsReg, rhsReg, target);
    }
    @Override
    protected final void emit_g_dcmpgt_notnan(MachineRegister dst0, MachineRegister dst1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isMemory()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        // "a > b and ordered" equals "b < a and ordered", hence the swap into the less-than form.
        emit_g_dcmplt_notnan(dst0, dst1, rhs, lhs);
    }
}
