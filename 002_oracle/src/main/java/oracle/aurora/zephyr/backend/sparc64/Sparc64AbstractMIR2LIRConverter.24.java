package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * SPARC64 lowering of the generic double conditional-move and double-compare operations. Each
 * method uses the machine form when every operand is already a register. Otherwise it loads the
 * operands into temporary double registers, emits the same operation again on those registers, and
 * stores the result back to the real destination if needed.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Sets third to first when the equal condition in qualifyingPredicate0 holds, and to second
     * otherwise. Only qualifyingPredicate0 reaches the machine instructions; qualifyingPredicate1
     * is only passed on when re-emitting.
     */
    @Override
    protected final void emit_g_dcmoveq(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            // When first is the same object as third, the unconditional copy of second would
            // overwrite first before it is read. So only second is moved, under the inverted
            // condition (ne), and third keeps the value of first when the condition holds.
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdne(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                // Order matters: the unconditional copy of second must come before the conditional
                // copy of first, so that first wins when the condition holds. If second is third,
                // this copy moves a register onto itself.
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdz(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            // Operands that are not registers are first loaded into fresh temporary doubles, so
            // the re-emitted call below receives MachineRegister values only.
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            // The temporary for a non-register destination is not loaded. It is not first, so the
            // re-emitted call takes the two-instruction path, which writes it unconditionally
            // before the conditional move.
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmoveq(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            // The result is stored to the real destination only after the conditional move,
            // because the temporary holds the final value only at that point.
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Same scheme as emit_g_dcmoveq with the condition swapped: fmovdne picks first, and fmovdz is
     * the inverse used when first aliases third.
     */
    @Override
    protected final void emit_g_dcmovne(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            // Inverse of ne (z), applied to second, since third already holds first.
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdz(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdne(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovne(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Less-than form: fmovdl picks first, and fmovdge is its inverse for the case where first
     * aliases third.
     */
    @Override
    protected final void emit_g_dcmovlt(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdge(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdl(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovlt(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Less-or-equal form: fmovdle picks first, and fmovdg is its inverse for the aliased case.
     */
    @Override
    protected final void emit_g_dcmovle(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdg(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdle(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovle(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Greater-than form: fmovdg picks first, and fmovdle is its inverse for the aliased case.
     */
    @Override
    protected final void emit_g_dcmovgt(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdle(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdg(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovgt(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Greater-or-equal form: fmovdge picks first, and fmovdl is its inverse for the aliased case.
     */
    @Override
    protected final void emit_g_dcmovge(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdl(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdge(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovge(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Unsigned less-than form: carry set (cs) picks first, and carry clear (cc) is its inverse for
     * the aliased case.
     */
    @Override
    protected final void emit_g_dcmovlu(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdcc(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdcs(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovlu(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Unsigned less-or-equal form: fmovdleu picks first, and fmovdgu is its inverse for the
     * aliased case.
     */
    @Override
    protected final void emit_g_dcmovleu(MachineRegister qualifyingPredicate0, MachineRegister qualifyingPredicate1, LIRRhs first, LIRRhs second, LIRRhs third) {
        if (first.isRegister() && second.isRegister() && third.isRegister()) {
            if (first == third) {
                Sparc64InstructionSet.emit_fmovdgu(qualifyingPredicate0, (MachineRegister) second, (MachineRegister) third, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister) second, (MachineRegister) third, this);
                Sparc64InstructionSet.emit_fmovdleu(qualifyingPredicate0, (MachineRegister) first, (MachineRegister) third, this);
            }
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            MachineRegister thirdActual = (third.isRegister()) ? (MachineRegister) third : MachineRegister.makeTempDouble();
            emit_g_dcmovleu(qualifyingPredicate0, qualifyingPredicate1, firstActual, secondActual, thirdActual);
            if (thirdActual != third) {
                emit_g_dmove(third, thirdActual);
            }
        }
    }

    /**
     * Predicate form of the compare. Only fcmpd is emitted here, the same instruction as in every
     * other predicate-form compare in this class, and neither predicate register is written.
     * Unlike the conditional moves, second may stay in memory when first is a register.
     */
    @Override
    protected final void emit_g_dcmpgt_ornan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                // The memory operand is replaced by the result of ensureMemoryAddressingMode
                // before the compare. That result is cast to MachineRegister for fcmpd.
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            // Reached when first is not a register, or when second is neither a register nor
            // memory. In this path a memory second is loaded into a temporary as well, even though
            // the direct path would accept it.
            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpgt_ornan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branching form of the compare. Unlike the predicate form, it accepts only registers in the
     * direct path, so a memory operand is always loaded into a temporary first.
     */
    @Override
    protected final void emit_g_dcmpge_ornan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        if (first.isRegister() && second.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
            // fbuge branches on unordered, greater or equal, so a NaN operand also takes the
            // branch to lab. The branch is predicted taken and reads fcc0, the condition code set
            // by the fcmpd just above.
            Sparc64InstructionSet.emit_fbuge_pt_fcc0(makeBranchTarget(lab), this);
            // Fills the delay slot of the branch, so whatever instruction is emitted next does not
            // execute along with it.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister firstActual = (first.isRegister()) ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }
            MachineRegister secondActual = (second.isRegister()) ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }
            emit_g_dcmpge_ornan(firstActual, secondActual, lab);
        }
    }

    @Override
    protected final void emit_g_dcmpge_ornan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpge_ornan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first < second. It is lowered to an integer compare result in a fresh
     * temporary int, followed by an integer branch on that result against 0.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        // The less-than and less-or-equal branches use dcmpgt, and the greater-than and
        // greater-or-equal branches use dcmplt. Each compare variant must stay paired with its
        // sign test, because the pairing decides which way an unordered result falls.
        emit_g_dcmpgt(first, second, cmpResult);
        emit_g_icmplt(cmpResult, MIRConstant.makeInt(0), lab);
    }

    /**
     * Predicate form. The structure matches emit_g_dcmpgt_ornan, and the same fcmpd is emitted.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmplt_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first <= second, taken only when the dcmpgt result is at most 0.
     */
    @Override
    protected final void emit_g_dcmple_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        emit_g_dcmpgt(first, second, cmpResult);
        emit_g_icmple(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_dcmple_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmple_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first > second, using dcmplt and taken only when its result is above 0.
     */
    @Override
    protected final void emit_g_dcmpgt_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        emit_g_dcmplt(first, second, cmpResult);
        emit_g_icmpgt(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_dcmpgt_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpgt_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

    /**
     * Branch to lab when first >= second, using dcmplt and taken only when its result is at least
     * 0.
     */
    @Override
    protected final void emit_g_dcmpge_notnan(LIRRhs first, LIRRhs second, MIRLabel lab) {
        MachineRegister cmpResult;
        cmpResult = MachineRegister.makeTempInt();
        emit_g_dcmplt(first, second, cmpResult);
        emit_g_icmpge(cmpResult, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_dcmpge_notnan(MachineRegister predicate0, MachineRegister predicate1, LIRRhs first, LIRRhs second) {

        if (first.isRegister() && (second.isRegister() || second.isMemory())) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_fcmpd((MachineRegister) first, (MachineRegister) second, this);
        } else {

            MachineRegister firstActual = first.isRegister() ? (MachineRegister) first : MachineRegister.makeTempDouble();
            if (firstActual != first) {
                emit_g_dmove(firstActual, first);
            }

            MachineRegister secondActual = second.isRegister() ? (MachineRegister) second : MachineRegister.makeTempDouble();
            if (secondActual != second) {
                emit_g_dmove(secondActual, second);
            }

            emit_g_dcmpge_notnan(predicate0, predicate1, firstActual, secondActual);
        }
    }

}
