package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers long AND and OR results compared against zero to 32-bit x86 code, handling each long as a
 * high and a low 32-bit word. Each branch method has the same shape. A register first operand is
 * emitted directly. A constant or memory first operand paired with a register second operand is
 * swapped. Any other pair is moved into temporary long registers and the call repeats.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Branches to lab when t1 AND t2 is nonzero. A nonzero result in either word pair is enough,
     * so both jne go to lab. Example: 0x1_00000000 AND 0x1_00000000 leaves high word 1 and
     * branches at the first jne. 0x1 AND 0x2 leaves both words zero and falls through.
     */
    @Override
    final protected void emit_g_landne(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                // A memory second operand goes through ensureMemoryAddressingMode before its
                // highWord and lowWord are used as instruction operands.
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            // The low word of the long is treated as an unsigned integer.
            X86InstructionSet.emit_test(t1.lowWord(), t2.lowWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        }
        // Swapping keeps the result because AND is commutative. It also puts the register first,
        // so the recursive call takes the direct path above. A constant t1 with a non-register t2
        // is not swapped and reaches the temporary moves below.
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_landne(t2, t1, lab);
                return;
            }
        }
        // After these moves both operands are registers, so the recursive call always takes the
        // direct path and recursion stops after one level.
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landne(t1_synth, t2_synth, lab);
    }


    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landne_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landne(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landne_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landne(t1, t2, lab);
    }

    @Override
    final protected void emit_g_landne(MachineRegister tmp, MachineRegister tmp1,
				       LIRRhs t1, LIRRhs t2)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(done_label), this);
            // The low word of the long is treated as an unsigned integer.
            X86InstructionSet.emit_test(t1.lowWord(), t2.lowWord(), this);
            add_comment(done_label);
            return;
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landne(tmp, tmp1, t1_synth, t2_synth);
    }

    /**
     * Branches to lab when t1 AND t2 is negative as a long. The sign of the 64-bit result is the
     * sign bit of the high word, and test clears the overflow flag, so jl after the high-word test
     * alone decides the branch. The low words never affect it. Example: high words 0x80000000 and
     * 0xFFFFFFFF give 0x80000000, which is negative, so the branch is taken.
     */
    @Override
    final protected void emit_g_landlt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        }
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_landlt(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landlt(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landlt_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landlt(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landlt_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landlt(t1, t2, lab);
    }

    @Override
    final protected void emit_g_landlt(MachineRegister tmp, MachineRegister tmp1,
				       LIRRhs t1, LIRRhs t2)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            return;
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landlt(tmp, tmp1, t1_synth, t2_synth);
    }

    /**
     * Branches to lab when t1 AND t2 is less than or equal to zero. A negative high-word result
     * branches at once. A positive one makes the long positive, so it skips to done_label. Only a
     * zero high word needs the low-word test, where jz branches on a zero result. Example: high 0
     * and low 0x5 falls through, while high 0 and low 0 branches.
     */
    @Override
    final protected void emit_g_landle(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            X86InstructionSet.emit_jg(makeBranchTarget(done_label), this);
            // The low word of the long is treated as an unsigned integer.
            X86InstructionSet.emit_test(t1.lowWord(), t2.lowWord(), this);
            X86InstructionSet.emit_jz(makeBranchTarget(lab), this);
            add_comment(done_label);
            return;
        }
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_landle(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landle(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landle_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landle(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landle_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landle(t1, t2, lab);
    }

    /**
     * Computes t1 AND t2 into a fresh temporary long and leaves the comparison with zero to
     * emit_g_lcmple, passing tmp and tmp1 on.
     */
    @Override
    final protected void emit_g_landle(MachineRegister tmp, MachineRegister tmp1,
				       LIRRhs t1, LIRRhs t2)
    {
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_land(t1, t2, t3);
        emit_g_lcmple(tmp, tmp1, t3, MIRConstant.makeInt(0));
    }

    /**
     * Branches to lab when t1 AND t2 is greater than zero, mirroring emit_g_landle. A positive
     * high-word result branches and a negative one skips to done_label. A zero high word branches
     * only if the low-word result is nonzero. Example: high 0 and low 0x5 branches, while high 0
     * and low 0 falls through.
     */
    @Override
    final protected void emit_g_landgt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            X86InstructionSet.emit_jg(makeBranchTarget(lab), this);
            X86InstructionSet.emit_jl(makeBranchTarget(done_label), this);
            // The low word of the long is treated as an unsigned integer.
            X86InstructionSet.emit_test(t1.lowWord(), t2.lowWord(), this);
            X86InstructionSet.emit_jnz(makeBranchTarget(lab), this);
            add_comment(done_label);
            return;
        }
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_landgt(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landgt(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landgt_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landgt(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landgt_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landgt(t1, t2, lab);
    }

    @Override
    final protected void emit_g_landgt(MachineRegister tmp, MachineRegister tmp1,
				       LIRRhs t1, LIRRhs t2)
    {
        // Same pattern as emit_g_landle with four operands, with the zero comparison left to
        // emit_g_lcmpgt.
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_land(t1, t2, t3);
        emit_g_lcmpgt(tmp, tmp1, t3, MIRConstant.makeInt(0));
    }

    /**
     * Branches to lab when t1 AND t2 is zero or positive. Test clears the overflow flag, so jge is
     * taken exactly when the high-word result has its sign bit clear. Example: high words
     * 0x7FFFFFFF and 0xFFFFFFFF give 0x7FFFFFFF, so the branch is taken.
     */
    @Override
    final protected void emit_g_landge(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            X86InstructionSet.emit_jge(makeBranchTarget(lab), this);
            return;
        }
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_landge(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landge(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landge_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landge(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_landge_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_landge(t1, t2, lab);
    }

    @Override
    final protected void emit_g_landge(MachineRegister tmp, MachineRegister tmp1,
				       LIRRhs t1, LIRRhs t2)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            // The high word of the long is treated as an integer.
            X86InstructionSet.emit_test(t1.highWord(), t2.highWord(), this);
            return;
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_landge(tmp, tmp1, t1_synth, t2_synth);
    }

    /**
     * Branches to lab when t1 OR t2 is zero, which needs every bit of both operands to be zero. Or
     * writes its result into its first operand, so each word of t1 is first copied into the
     * temporary int t3, and t1 keeps its value. A nonzero high-word result skips to done_label,
     * and otherwise je on the low-word result decides. Example: t1 = 0 and t2 = 0x1_00000000 give
     * high word 1, so control goes to done_label.
     */
    @Override
    final protected void emit_g_loreq(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t3, t1.highWord());
            X86InstructionSet.emit_or(t3, t2.highWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(done_label), this);
            // Reusing t3 for the low word is possible only because jne has already consumed the
            // flags from the high-word or.
            emit_g_imove(t3, t1.lowWord());
            X86InstructionSet.emit_or(t3, t2.lowWord(), this);
            X86InstructionSet.emit_je(makeBranchTarget(lab), this);
            add_comment(done_label);
            return;
        }
        // OR is commutative, so the swap keeps the result and sends the register operand through
        // the direct path.
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_loreq(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_loreq(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_loreq_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_loreq(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_loreq_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_loreq(t1, t2, lab);
    }

    @Override
    final protected void emit_g_loreq(MachineRegister tmp, MachineRegister tmp1,
				      LIRRhs t1, LIRRhs t2)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t3, t1.highWord());
            X86InstructionSet.emit_or(t3, t2.highWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(done_label), this);
            emit_g_imove(t3, t1.lowWord());
            X86InstructionSet.emit_or(t3, t2.lowWord(), this);
            add_comment(done_label);
            return;
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_loreq(tmp, tmp1, t1_synth, t2_synth);
    }

    /**
     * Branches to lab when t1 OR t2 is nonzero. Either word pair with a nonzero OR is enough, so
     * both jne go to lab and no done_label is needed. Example: t1 = 0x1 and t2 = 0 give high 0 and
     * low 1, so the second jne branches.
     */
    @Override
    final protected void emit_g_lorne(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            // The temporary int keeps t1 unchanged, because or overwrites its first operand.
            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t3, t1.highWord());
            X86InstructionSet.emit_or(t3, t2.highWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            emit_g_imove(t3, t1.lowWord());
            X86InstructionSet.emit_or(t3, t2.lowWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        }
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_lorne(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_lorne(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_lorne_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_lorne(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_lorne_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_lorne(t1, t2, lab);
    }

    @Override
    final protected void emit_g_lorne(MachineRegister tmp, MachineRegister tmp1,
				      LIRRhs t1, LIRRhs t2)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t3, t1.highWord());
            X86InstructionSet.emit_or(t3, t2.highWord(), this);
            X86InstructionSet.emit_jne(makeBranchTarget(done_label), this);
            emit_g_imove(t3, t1.lowWord());
            X86InstructionSet.emit_or(t3, t2.lowWord(), this);
            add_comment(done_label);
            return;
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_lorne(tmp, tmp1, t1_synth, t2_synth);
    }

    /**
     * Branches to lab when t1 OR t2 is negative as a long. The sign bit of the 64-bit OR is the
     * sign bit of the high-word OR, and or clears the overflow flag, so jl after the high-word or
     * alone decides. The low words are never combined. Example: high words 0x80000000 and 0 give
     * 0x80000000, so the branch is taken.
     */
    @Override
    final protected void emit_g_lorlt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        if (t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t3, t1.highWord());
            X86InstructionSet.emit_or(t3, t2.highWord(), this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        }
        if (t1.isConstant() || t1.isMemory()) {
            if (t2.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_lorlt(t2, t1, lab);
                return;
            }
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t2_synth, t2);
        }
        emit_g_lorlt(t1_synth, t2_synth, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_lorlt_pbt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_lorlt(t1, t2, lab);
    }

    /**
     * Emits the same branch as the form without a topology hint.
     *
     * @param      t1            first operand
     * @param      t2            second operand
     * @param      lab           A branch label
     */
    @Override
    final protected void emit_g_lorlt_pbnt(LIRRhs t1, LIRRhs t2, MIRLabel lab)
    {
        emit_g_lorlt(t1, t2, lab);
    }

}
