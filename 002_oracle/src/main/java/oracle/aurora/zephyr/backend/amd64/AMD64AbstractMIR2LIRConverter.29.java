package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 expansions of the generic float compares and conditional moves, built on scalar and packed
 * single-precision SSE instructions. Compares either build a lane mask in p0 (when p0 == p1) or
 * set flags.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Float q1 < q2, assuming no NaN. q1 may be a register, memory or constant; q2 may be a
     * register or constant.
     */
    protected final void emit_g_fcmplt_notnan(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2)
    {
        if ((q1.isRegister() || q1.isMemory()) && q2.isRegister()) {

            if (q1.isMemory()) {
                q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
            }

            // When p0 == p1, p0 receives a per-lane all-ones or all-zero mask from cmpps.
            // Otherwise only the ucomiss flags are produced.
            if (p0 == p1) {

                // cmpps uses whole registers, so have to load into an XMM register to ensure we do not
                // clobber other bits
                emit_g_fmove(p0, q1);

                // p0 now holds q1, so this computes q1 < q2.
                AMD64InstructionSet.emit_cmpps(p0, (MachineRegister) q2, MIRConstant.makeInt(1), this);    // immediate is cmp predicate LT
            } else {
                // Compares q2 against q1, the reverse of the cmpps order above, so the flags
                // describe q2 relative to q1.
                AMD64InstructionSet.emit_ucomiss((MachineRegister) q2, q1, this);
            }

        } else if (q1.isRegister() && q2.isConstant()) {

            MachineRegister tempq = MachineRegister.makeTempFloat();
            // SSE compares take no floating-point immediate, so the constant is loaded into a
            // fresh float temp and the call is retried with it in register position.
            emit_g_fmove(ensureSpillHome(tempq), q2);
            emit_g_fcmplt_notnan(p0, p1, q1, ensureSpillHome(tempq));

        } else {

            // Each non-register operand is loaded into a fresh float temp, so the retry sees two
            // registers and takes the first branch. Recursion stops after one level.
            MachineRegister tempq1, tempq2;

            if (q1.isRegister()) {
                tempq1 = (MachineRegister) q1;
            } else {
                tempq1 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq1, q1);
            }

            if (q2.isRegister()) {
                tempq2 = (MachineRegister) q2;
            } else {
                tempq2 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq2, q2);
            }

            emit_g_fcmplt_notnan(p0, p1, tempq1, tempq2);
        }
    }

    /**
     * Branches to l1 when q1 <= q2, assuming no NaN.
     */
    protected final void emit_g_fcmple_notnan(LIRRhs q1, LIRRhs q2, MIRLabel l1)
    {
        if ((q1.isRegister() || q1.isMemory()) && q2.isRegister()) {

            if (q1.isMemory()) {
                q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
            }
            // ucomiss q2, q1 leaves CF clear when q2 >= q1, so jnb branches when q1 <= q2. For
            // example, q1 = 1.0 and q2 = 2.0 give CF 0, and the branch is taken.
            AMD64InstructionSet.emit_ucomiss((MachineRegister) q2, q1, this);
            AMD64InstructionSet.emit_jnb(makeBranchTarget(l1), this);

        } else if (q1.isRegister() && q2.isConstant()) {

            MachineRegister tempq = MachineRegister.makeTempFloat();
            emit_g_fmove(ensureSpillHome(tempq), q2);
            emit_g_fcmple_notnan(q1, ensureSpillHome(tempq), l1);

        } else {

            MachineRegister tempq1, tempq2;

            if (q1.isRegister()) {
                tempq1 = (MachineRegister) q1;
            } else {
                tempq1 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq1, q1);
            }

            if (q2.isRegister()) {
                tempq2 = (MachineRegister) q2;
            } else {
                tempq2 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq2, q2);
            }

            emit_g_fcmple_notnan(tempq1, tempq2, l1);
        }
    }

    /**
     * Float q1 <= q2, assuming no NaN, as either a mask in p0 or flags, following the same rule as
     * the lt form.
     */
    protected final void emit_g_fcmple_notnan(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2)
    {
        if ((q1.isRegister() || q1.isMemory()) && q2.isRegister()) {

            if (q1.isMemory()) {
                q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
            }

            if (p0 == p1) {

                emit_g_fmove(p0, q1);
                AMD64InstructionSet.emit_cmpps(p0, (MachineRegister) q2, MIRConstant.makeInt(2), this);    // immediate is cmp predicate LE

            } else {

                AMD64InstructionSet.emit_ucomiss((MachineRegister) q2, q1, this);
            }

        } else if (q1.isRegister() && q2.isConstant()) {

            MachineRegister tempq = MachineRegister.makeTempFloat();
            emit_g_fmove(ensureSpillHome(tempq), q2);
            emit_g_fcmple_notnan(p0, p1, q1, ensureSpillHome(tempq));

        } else {

            MachineRegister tempq1, tempq2;

            if (q1.isRegister()) {
                tempq1 = (MachineRegister) q1;
            } else {
                tempq1 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq1, q1);
            }

            if (q2.isRegister()) {
                tempq2 = (MachineRegister) q2;
            } else {
                tempq2 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq2, q2);
            }

            emit_g_fcmple_notnan(p0, p1, tempq1, tempq2);
        }
    }

    /**
     * Branches to l1 when q1 > q2, assuming no NaN.
     */
    protected final void emit_g_fcmpgt_notnan(LIRRhs q1, LIRRhs q2, MIRLabel l1)
    {
        if (q1.isRegister() && (q2.isRegister() || q2.isMemory())) {

            if (q2.isMemory()) {
                q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
            }
            // ja needs both CF and ZF clear, so this branches when q1 > q2. For example, 3.0 vs
            // 2.0 branches, but 2.0 vs 2.0 does not. An unordered pair sets both flags and never
            // branches.
            AMD64InstructionSet.emit_ucomiss((MachineRegister) q1, q2, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(l1), this);

        } else if (q1.isConstant() && q2.isRegister()) {

            MachineRegister tempq = MachineRegister.makeTempFloat();
            emit_g_fmove(ensureSpillHome(tempq), q1);
            emit_g_fcmpgt_notnan(ensureSpillHome(tempq), q2, l1);

        } else {

            MachineRegister tempq1, tempq2;

            if (q1.isRegister()) {
                tempq1 = (MachineRegister) q1;
            } else {
                tempq1 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq1, q1);
            }

            if (q2.isRegister()) {
                tempq2 = (MachineRegister) q2;
            } else {
                tempq2 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq2, q2);
            }

            emit_g_fcmpgt_notnan(tempq1, tempq2, l1);
        }
    }

    protected final void emit_g_fcmpgt_notnan(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2)
    {
        if (q1.isMemory()) {
            q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
        }

        if (q2.isMemory()) {
            q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
        }

        // q1 > q2 is the same as q2 < q1, so the operands are swapped into the lt emitter.
        emit_g_fcmplt_notnan(p0, p1, q2, q1);
    }

    /**
     * Branches to l1 when q1 >= q2, assuming no NaN.
     */
    protected final void emit_g_fcmpge_notnan(LIRRhs q1, LIRRhs q2, MIRLabel l1)
    {
        if (q1.isRegister() && (q2.isRegister() || q2.isMemory())) {

            if (q2.isMemory()) {
                q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
            }
            // jnb branches on CF clear, that is q1 >= q2, and equal operands branch too.
            AMD64InstructionSet.emit_ucomiss((MachineRegister) q1, q2, this);
            AMD64InstructionSet.emit_jnb(makeBranchTarget(l1), this);

        } else if (q1.isConstant() && q2.isRegister()) {

            MachineRegister tempq = MachineRegister.makeTempFloat();
            emit_g_fmove(ensureSpillHome(tempq), q1);
            emit_g_fcmpge_notnan(ensureSpillHome(tempq), q2, l1);

        } else {

            MachineRegister tempq1, tempq2;

            if (q1.isRegister()) {
                tempq1 = (MachineRegister) q1;
            } else {
                tempq1 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq1, q1);
            }

            if (q2.isRegister()) {
                tempq2 = (MachineRegister) q2;
            } else {
                tempq2 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq2, q2);
            }

            emit_g_fcmpge_notnan(tempq1, tempq2, l1);
        }
    }

    protected final void emit_g_fcmpge_notnan(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2)
    {
        if (q1.isMemory()) {
            q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
        }

        if (q2.isMemory()) {
            q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
        }

        // q1 >= q2 is the same as q2 <= q1, so the operands are swapped into the le emitter.
        emit_g_fcmple_notnan(p0, p1, q2, q1);
    }

    /**
     * q3 = equal ? q1 : q2, using flags from a preceding compare. p0 and p1 are not read.
     */
    protected final void emit_g_fcmoveq(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        if (q1.isMemory()) {
            q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
        }
        if (q2.isMemory()) {
            q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
        }
        if (q3.isMemory()) {
            q3 = ensureMemoryAddressingMode(null, (MemoryLocation) q3, 31, 32, 0, false);
        }

        // q3 already holds q1, so only the not-equal path needs a move. In both paths the result
        // is equal ? q1 : q2.
        if (q1 == q3) {

            MIRLabel l1 = new MIRLabel("platgen_label_done");

            AMD64InstructionSet.emit_jz(makeBranchTarget(l1), this);
            emit_g_fmove(q3, q2);
            add_comment(l1);

        } else {

            MIRLabel l1 = new MIRLabel("platgen_label_done");

            // q3 takes q2 before the branch, which is correct only because q3 is not q1 here;
            // otherwise q1 would be lost. Moves between the compare and the branch must leave the
            // flags intact.
            emit_g_fmove(q3, q2);
            emit_magic_use(new MachineRegister[]{(MachineRegister) q3});
            AMD64InstructionSet.emit_jnz(makeBranchTarget(l1), this);
            emit_g_fmove(q3, q1);
            add_comment(l1);
        }
    }

    protected final void emit_g_fcmovne(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        // ne ? q1 : q2 equals eq ? q2 : q1, so only the sources are swapped; q3 stays the
        // destination.
        emit_g_fcmoveq(p0, p1, q2, q1, q3);
    }

    /**
     * q3 = lt ? q1 : q2, using the jl/jge condition codes from a preceding compare. p0 and p1 are
     * not read.
     */
    protected final void emit_g_fcmovlt(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        if (q1.isMemory()) {
            q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
        }
        if (q2.isMemory()) {
            q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
        }
        if (q3.isMemory()) {
            q3 = ensureMemoryAddressingMode(null, (MemoryLocation) q3, 31, 32, 0, false);
        }

        if (q1 == q3) {

            MIRLabel l1 = new MIRLabel("platgen_label_done");

            AMD64InstructionSet.emit_jl(makeBranchTarget(l1), this);
            emit_g_fmove(q3, q2);
            add_comment(l1);

        } else {

            MIRLabel l1 = new MIRLabel("platgen_label_done");

            emit_g_fmove(q3, q2);
            emit_magic_use(new MachineRegister[]{(MachineRegister) q3});
            AMD64InstructionSet.emit_jge(makeBranchTarget(l1), this);
            emit_g_fmove(q3, q1);
            add_comment(l1);
        }
    }

    /**
     * q3 = le ? q1 : q2, using the jle/jg condition codes from a preceding compare. p0 and p1 are
     * not read.
     */
    protected final void emit_g_fcmovle(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        if (q1.isMemory()) {
            q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
        }
        if (q2.isMemory()) {
            q2 = ensureMemoryAddressingMode(null, (MemoryLocation) q2, 31, 32, 0, false);
        }
        if (q3.isMemory()) {
            q3 = ensureMemoryAddressingMode(null, (MemoryLocation) q3, 31, 32, 0, false);
        }

        if (q1 == q3) {

            MIRLabel l1 = new MIRLabel("platgen_label_done");

            AMD64InstructionSet.emit_jle(makeBranchTarget(l1), this);
            emit_g_fmove(q3, q2);
            add_comment(l1);

        } else {

            MIRLabel l1 = new MIRLabel("platgen_label_done");

            emit_g_fmove(q3, q2);
            emit_magic_use(new MachineRegister[]{(MachineRegister) q3});
            AMD64InstructionSet.emit_jg(makeBranchTarget(l1), this);
            emit_g_fmove(q3, q1);
            add_comment(l1);
        }
    }

    protected final void emit_g_fcmovgt(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        // gt ? q1 : q2 equals le ? q2 : q1.
        emit_g_fcmovle(p0, p1, q2, q1, q3);
    }

    protected final void emit_g_fcmovge(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        // ge ? q1 : q2 equals lt ? q2 : q1.
        emit_g_fcmovlt(p0, p1, q2, q1, q3);
    }

    protected final void emit_g_fcmovlu(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        Debug.assert_(false, "unexpected g_fcmovlu instruction");
    }

    protected final void emit_g_fcmovleu(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        Debug.assert_(false, "unexpected g_fcmovleu instruction");
    }

    protected final void emit_g_fcmovgu(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        // This delegates to the asserting leu form, so gu hits the same assertion.
        emit_g_fcmovleu(p0, p1, q2, q1, q3);
    }

    protected final void emit_g_fcmovgeu(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        // This delegates to the asserting lu form, so geu hits the same assertion.
        emit_g_fcmovlu(p0, p1, q2, q1, q3);
    }

    /**
     * q3 = equal ? q1 : q2, where equal excludes unordered pairs. When p0 == p1, p0 is the lane
     * mask and may be overwritten.
     */
    protected final void emit_g_fcmoveq_notnan(MachineRegister p0, MachineRegister p1, LIRRhs q1, LIRRhs q2, LIRRhs q3)
    {
        //
        // Do naive expansion in several cases.
        //

        //
        // Case 1: q1 is the constant 0, q2 and q3 are registers.
        //

        if (q1.isConstant() && ((MIRConstant) q1).isWithin(0, 0) && q2.isRegister() && q3.isRegister()) {

            if (p0 == p1) {

                if (q2 == q3) {

                    // Mask form with q1 = 0: p0 becomes ~mask & q2, so an equal lane gives 0 and
                    // any other lane gives q2. p0 is overwritten.
                    AMD64InstructionSet.emit_andnps(p0, (MachineRegister) q3, this);
                    AMD64InstructionSet.emit_movaps((MachineRegister) q3, p0, this);

                } else {

                    AMD64InstructionSet.emit_movaps((MachineRegister) q3, p0, this);
                    // q3 now holds the mask, so andnps leaves ~mask & q2. An all-ones mask gives
                    // 0, and a zero mask gives q2.
                    AMD64InstructionSet.emit_andnps((MachineRegister) q3, (MachineRegister) q2, this);
                }

            } else {

                MIRLabel l1 = new MIRLabel("platgen_label_done");

                emit_g_fmove(q3, q2);
                emit_magic_use(new MachineRegister[]{(MachineRegister) q3});

                // explicitly ordered double (both "nan" and "not equal")
                AMD64InstructionSet.emit_jnz(makeBranchTarget(l1), this);
                // When jnz falls through, ZF is 1, which ucomiss also sets for an unordered pair.
                // Only CF tells them apart: 0 means equal, 1 means unordered, so only a true equal
                // reaches the move of q1.
                AMD64InstructionSet.emit_jc(makeBranchTarget(l1), this);

                emit_g_fmove(q3, q1);
                add_comment(l1);
            }

            return;
        }

        //
        // Case 2: q1 is a register, q2 is the constant 0, q3 is a register.
        //

        if (q1.isRegister() && q2.isConstant() && ((MIRConstant) q2).isWithin(0, 0) && q3.isRegister()) {

            if (p0 == p1) {

                if (q1 == q3) {

                    // Mask form with q2 = 0: mask & q1 keeps q1 where equal and gives 0 elsewhere.
                    // p0 is overwritten.
                    AMD64InstructionSet.emit_andps(p0, (MachineRegister) q3, this);
                    AMD64InstructionSet.emit_movaps((MachineRegister) q3, p0, this);

                } else {

                    AMD64InstructionSet.emit_movaps((MachineRegister) q3, p0, this);
                    AMD64InstructionSet.emit_andps((MachineRegister) q3, (MachineRegister) q1, this);
                }

            } else {

                if (q1 == q3) {

                    MIRLabel l1 = new MIRLabel("platgen_label_move");
                    MIRLabel l2 = new MIRLabel("platgen_label_done");

                    AMD64InstructionSet.emit_jnz(makeBranchTarget(l1), this);    // jump if "not equal"
                    // When jnz falls through, ZF is set. CF 0 is a true equal, and q3 already
                    // holds the selected q1. CF 1 is an unordered pair, which falls into the move
                    // of q2.
                    AMD64InstructionSet.emit_jnc(makeBranchTarget(l2), this);    // jump unless "nan"

                    // emit move
                    add_comment(l1);
                    emit_g_fmove(q3, q2);

                    // done
                    add_comment(l2);

                } else {

                    MIRLabel l1 = new MIRLabel("platgen_label_done");

                    emit_g_fmove(q3, q2);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) q3});

                    // explicitly ordered double (both "nan" and "not equal")
                    AMD64InstructionSet.emit_jnz(makeBranchTarget(l1), this);
                    AMD64InstructionSet.emit_jc(makeBranchTarget(l1), this);

                    emit_g_fmove(q3, q1);
                    add_comment(l1);
                }
            }

            return;
        }

        //
        // Case 3: q2 and q3 are registers, q1 is a register, memory or constant.
        //

        if (q2.isRegister() && q3.isRegister()) {

            // ensure q1 is addressable

            if (q1.isMemory()) {
                q1 = ensureMemoryAddressingMode(null, (MemoryLocation) q1, 31, 32, 0, false);
            }

            if (p0 == p1) {

                if (q2 == q3) {

                    MachineRegister temp = MachineRegister.makeTempFloat();
                    emit_g_fmove(temp, q1);

                    // select bitwise between q1 and q3 under the mask in p0
                    AMD64InstructionSet.emit_xorps(temp, (MachineRegister) q3, this);
                    // Worked example: with an all-ones mask, q3 ^ ((q1 ^ q3) & mask) = q1; with a
                    // zero mask, temp becomes 0 and q3 keeps q2.
                    AMD64InstructionSet.emit_andps(temp, p0, this);
                    AMD64InstructionSet.emit_xorps((MachineRegister) q3, temp, this);

                } else {

                    // q3 is written before q2 is read, which only works because q3 is not q2 in
                    // this branch. p0 ends as ~mask & q2 and does not keep the mask.
                    emit_g_fmove(q3, q1);
                    AMD64InstructionSet.emit_andps((MachineRegister) q3, p0, this);
                    AMD64InstructionSet.emit_andnps(p0, (MachineRegister) q2, this);
                    AMD64InstructionSet.emit_orps((MachineRegister) q3, p0, this);
                }

            } else if (q1 == q3) {

                // q3 already holds q1, so the move of q2 runs only for not-equal or unordered, as
                // in case 2.
                MIRLabel l1 = new MIRLabel("platgen_label_move");
                MIRLabel l2 = new MIRLabel("platgen_label_done");

                AMD64InstructionSet.emit_jnz(makeBranchTarget(l1), this);
                AMD64InstructionSet.emit_jnc(makeBranchTarget(l2), this);

                // emit move out-of-line
                add_comment(l1);
                emit_g_fmove(q3, q2);

                // done
                add_comment(l2);

            } else {

                MIRLabel l1 = new MIRLabel("platgen_label_done");
                emit_g_fmove(q3, q2);
                emit_magic_use(new MachineRegister[]{(MachineRegister) q3});

                // explicitly ordered double (both "nan" and "not equal")
                AMD64InstructionSet.emit_jnz(makeBranchTarget(l1), this);
                AMD64InstructionSet.emit_jc(makeBranchTarget(l1), this);

                emit_g_fmove(q3, q1);
                add_comment(l1);
            }

            return;
        }

        //
        // Other cases:
        //
        // Generate to a temporary and then commit to target.
        //

        {
            MachineRegister tempq1, tempq2, tempq3;

            if (q1.isRegister()) {
                tempq1 = (MachineRegister) q1;
            } else {
                tempq1 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq1, q1);
            }

            if (q2.isRegister()) {
                tempq2 = (MachineRegister) q2;
            } else {
                tempq2 = MachineRegister.makeTempFloat();
                emit_g_fmove(tempq2, q2);
            }

            if (q3.isRegister()) {
                tempq3 = (MachineRegister) q3;
            } else {
                // tempq3 is not loaded because it is only a destination; the result is stored back
                // to q3 afterwards.
                tempq3 = MachineRegister.makeTempFloat();
            }

            // tempq2 and tempq3 are registers, so one of the cases above handles this call and it
            // does not recurse again.
            emit_g_fcmoveq_notnan(p0, p1, tempq1, tempq2, tempq3);

            if (!q3.isRegister()) {
                emit_g_fmove(q3, tempq3);
            }
        }
    }

}
