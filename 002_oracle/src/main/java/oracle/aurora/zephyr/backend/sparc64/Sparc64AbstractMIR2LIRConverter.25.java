package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers generic double conditional moves, min/max, unconditional jumps and register-indirect
 * jumps to SPARC64 instructions. Every conditional move computes result = condition ? first :
 * second from condition codes that an earlier compare left in pr0.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Unsigned greater-than on integer condition codes; the inverse used in the single-move case
     * is less-or-equal unsigned.
     */
    @Override
    protected final void emit_g_dcmovgu(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            // When result is the very same operand as first, it already holds the value for the
            // true case. A single move of second under the inverse condition is then enough. The
            // two-step sequence below would overwrite first with second before the conditional
            // move could read it.
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdleu(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                // Second is copied in unconditionally, then first replaces it when the condition
                // holds. Swapping the two steps would always leave second in result.
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdgu(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        // Operands that are not registers are loaded into fresh double temps, and a non-register
        // result gets its own temp. The recursive call then always takes the all-register path
        // above.
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgu(pr0, pr1, firstSynth, secondSynth, resultSynth);
        // The store back runs only after the whole move sequence, so a memory result is written
        // exactly once, with the final value.
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * Unsigned greater-or-equal is carry clear (cc), so its inverse in the single-move case is
     * carry set (cs).
     */
    @Override
    protected final void emit_g_dcmovgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdcs(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdcc(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgeu(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmoveq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfne(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfe(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmoveq_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * Lowered exactly as the ordered-equal move.
     */
    @Override
    protected final void emit_g_dcmov_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        emit_g_dcmoveq_notnan(pr0, pr1, first, second, result);
    }

    @Override
    protected final void emit_g_dcmovne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfe(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfne(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovne_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * Lowered exactly as the not-equal-or-unordered move.
     */
    @Override
    protected final void emit_g_dcmov_nan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        emit_g_dcmovne_ornan(pr0, pr1, first, second, result);
    }

    @Override
    protected final void emit_g_dcmovge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfl(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfuge(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovge_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfle(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfug(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgt_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovle_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfg(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfule(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovle_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovlt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfge(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdful(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovlt_ornan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdful(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfge(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovge_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfule(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfg(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovgt_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovle_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfug(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfle(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovle_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    @Override
    protected final void emit_g_dcmovlt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs first, LIRRhs second, LIRRhs result) {
        if (first.isRegister() && second.isRegister() && result.isRegister()) {
            if (first == result) {
                Sparc64InstructionSet.emit_fmovdfuge(pr0, (MachineRegister)second, (MachineRegister)result, this);
            } else {
                Sparc64InstructionSet.emit_fmovd((MachineRegister)second, (MachineRegister)result, this);
                Sparc64InstructionSet.emit_fmovdfl(pr0, (MachineRegister)first, (MachineRegister)result, this);
            }
            return;
        }
        final MachineRegister firstSynth;
        if (first.isRegister()) firstSynth = (MachineRegister)first;
        else {
            firstSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(firstSynth, first);
        }
        final MachineRegister secondSynth;
        if (second.isRegister()) secondSynth = (MachineRegister)second;
        else {
            secondSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(secondSynth, second);
        }
        final MachineRegister resultSynth;
        if (result.isRegister()) resultSynth = (MachineRegister)result;
        else {
            resultSynth = MachineRegister.makeTempDouble();
        }
        emit_g_dcmovlt_notnan(pr0, pr1, firstSynth, secondSynth, resultSynth);
        if (!result.isRegister()) emit_g_dmove(result, resultSynth);
    }

    /**
     * result = first > second ? first : second, using the ordered compare. For example, 3.0 and
     * 2.0 give 3.0. Any NaN operand makes the compare false, so first = NaN, second = 1.0 gives
     * 1.0, and first = 1.0, second = NaN gives NaN. Equal operands give second, so first = 0.0,
     * second = -0.0 gives -0.0.
     */
    @Override
    protected final void emit_g_dmax(LIRRhs first, LIRRhs second, LIRRhs result) {
        // Fresh predicate temps per call. Both are assigned before the compare so that the compare
        // and the move below use the same pair.
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();

        assignPredicateRegisters(VMType.prim_double, pr0, pr1);

        // The compare must precede the move, which reads the condition codes it sets.
        emit_g_dcmpgt_notnan(pr0, pr1, first, second);
        emit_g_dcmovgt_notnan(pr0, pr1, first, second, result);
    }

    /**
     * result = first < second ? first : second. As in max, a NaN in either operand makes the
     * compare false, so second is taken. 1.0 and 2.0 give 1.0.
     */
    @Override
    protected final void emit_g_dmin(LIRRhs first, LIRRhs second, LIRRhs result) {
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();

        assignPredicateRegisters(VMType.prim_double, pr0, pr1);

        emit_g_dcmplt_notnan(pr0, pr1, first, second);
        emit_g_dcmovlt_notnan(pr0, pr1, first, second, result);
    }

    @Override
    protected final void emit_g_goto(MIRLabel target) {
        Sparc64InstructionSet.emit_ba(makeBranchTarget(target), this);
        // Fills the branch delay slot so that the next emitted instruction does not run as part of
        // the jump.
        Sparc64InstructionSet.emit_nop(this);
    }

    @Override
    protected final void emit_g_goto(MachineRegister qp, MIRLabel target) {
        // A null predicate means an unconditional jump.
        if (qp == null) emit_g_goto(target);
        else Debug.assert_(false, "unimplemented predicated g_goto instruction");
    }

    /**
     * Jumps to the address held in target. Memory and other operands are first loaded into a
     * register, then handled by the register case.
     */
    @Override
    protected final void emit_g_rmijump(LIRRhs target) {
        if (target.isRegister()) {
            // jmp to target + 0, with a nop in the delay slot.
            Sparc64InstructionSet.emit_jmp((MachineRegister)target, MIRConstant.makeInt(0), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        if (target.isMemory()) {
            // The memory operand is reshaped into an addressing mode the load can take before its
            // value is loaded into an untyped temp.
            target = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)target, 3, 13, 0, false);
            final MachineRegister targetTemp = MachineRegister.makeTempUntyped();
            emit_g_pmove(targetTemp, target);
            // targetTemp is a register, so this recursion ends in the register case.
            emit_g_rmijump(targetTemp);
            return;
        }

        // Any remaining operand kind is moved into an untyped temp and jumped through.
        final MachineRegister targetSynth;
        if (target.isRegister()) targetSynth = (MachineRegister)target;
        else {
            targetSynth = MachineRegister.makeTempUntyped();
            emit_g_pmove(targetSynth, target);
        }
        emit_g_rmijump(targetSynth);
    }

    /**
     * Jumps to base + offset. A non-register offset is first moved into an int temp so the
     * recursive call reaches the register form.
     */
    @Override
    protected final void emit_g_rmijump(MachineRegister base, LIRRhs offset) {
        if (offset.isRegister()) {
            Sparc64InstructionSet.emit_jmp(base, offset, this);
            // Delay-slot nop, as for the single-operand jump.
            Sparc64InstructionSet.emit_nop(this);
            return;
        }

        final MachineRegister offsetSynth;
        if (offset.isRegister()) offsetSynth = (MachineRegister)offset;
        else {
            offsetSynth = MachineRegister.makeTempInt();
            emit_g_imove(offsetSynth, offset);
        }
        emit_g_rmijump(base, offsetSynth);
    }

}
