package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * A GenericMIR2LIRConverter that lowers generic operations to PowerPC instructions.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // convert double to int -- a NaN source takes the out-of-line path,
    // which sets the result to zero.
    @Override
    protected final void emit_g_d2i(final LIRRhs dst, final LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            final MachineRegister tmp = MachineRegister.makeTempDouble();

            final MIRLabel unordered = new MIRLabel("platgen_label_unordered");

            // fcmpu of the source with itself sets the unordered bit in cr0 only when the source
            // is NaN. Branching on that bit sends NaN to the out-of-line code, which writes 0.
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)src, (MachineRegister)src, this);

            // fctiwz rounds toward zero and leaves the 32-bit result in the low word of a floating
            // register. The branch below only reads cr0, so this conversion may sit between the
            // compare and the branch.
            PowerPCInstructionSet.emit_fctiwz(tmp, (MachineRegister)src, this);
            PowerPCInstructionSet.emit_bun_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(unordered), this);
            // There is no direct move from a floating register to an integer register here, so the
            // result goes through the temp's spill home. The store must come after the NaN branch,
            // because the NaN path skips it.
            PowerPCInstructionSet.emit_stfd(tmp, ensureSpillHome(tmp), this);
            // lwa loads only the low word, where fctiwz put the integer, and sign-extends it. For
            // example, -3.7 converts to -3, which is 0xFFFFFFFD in the low word.
            PowerPCInstructionSet.emit_lwa((MachineRegister)dst, (MemoryLocation)ensureSpillHome(tmp).lowWord(), this);

            final LIRRhs finalDst = dst;
            
            final OutOfLineLambda testLambda = null;
            // This runs only for a NaN source. It writes 0 into the destination, and when it is
            // emitted out of line it jumps back to returnTo, so the normal path continues after
            // the conversion.
            final OutOfLineLambda codeLambda = new OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel returnTo, boolean isOutOfLine) {
                        PowerPCInstructionSet.emit_li((MachineRegister)finalDst, MIRConstant.makeInt(0), PowerPCAbstractMIR2LIRConverter.this);

                        if (isOutOfLine) {
                            PowerPCAbstractMIR2LIRConverter.this.emit_g_goto(returnTo);
                        }
                    }
                };

            // The branch emitted above targets unordered, and that branch is the only way into
            // codeLambda. No separate test lambda is given.
            doOutOfLine(testLambda, codeLambda, unordered);
        } else {
            MachineRegister dstReg = null;

            if (dst.isRegister()) {
                dstReg = (MachineRegister)dst;
            } else {
                dstReg = MachineRegister.makeTempInt();
            }

            MachineRegister srcReg = null;

            if (src.isRegister()) {
                srcReg = (MachineRegister)src;
            } else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            // The recursive call always gets two registers, so it takes the first branch and does
            // not recurse again. A memory destination is filled from the temp afterwards.
            emit_g_d2i(dstReg, srcReg);

            if (!dst.isRegister()) {
                emit_g_imove(dst, dstReg);
            }
        }
    }

    @Override
    protected final void emit_g_d2i(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        // Only the unpredicated form is supported. A non-null qp fails the assertion instead of
        // emitting code.
        if (qp == null) {
            emit_g_d2i(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2i instruction");
        }
    }

    // convert double to long -- a NaN source takes the out-of-line path,
    // which sets the result to zero.
    @Override
    protected final void emit_g_d2l(final LIRRhs dst, final LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            final MachineRegister tmp = MachineRegister.makeTempDouble();

            final MIRLabel unordered = new MIRLabel("platgen_label_unordered");

            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)src, (MachineRegister)src, this);

            // fctidz rounds toward zero to a 64-bit integer. ld below reads the whole 8-byte slot,
            // so no sign extension is needed.
            PowerPCInstructionSet.emit_fctidz(tmp, (MachineRegister)src, this);
            PowerPCInstructionSet.emit_bun_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(unordered), this);
            PowerPCInstructionSet.emit_stfd(tmp, ensureSpillHome(tmp), this);
            PowerPCInstructionSet.emit_ld((MachineRegister)dst, ensureSpillHome(tmp), this);

            final LIRRhs finalDst = dst;
            
            final OutOfLineLambda testLambda = null;
            final OutOfLineLambda codeLambda = new OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel returnTo, boolean isOutOfLine) {
                        // li sign-extends its immediate, so 0 clears the whole 64-bit destination.
                        PowerPCInstructionSet.emit_li((MachineRegister)finalDst, MIRConstant.makeInt(0), PowerPCAbstractMIR2LIRConverter.this);
                        if (isOutOfLine) {
                            PowerPCAbstractMIR2LIRConverter.this.emit_g_goto(returnTo);
                        }
                    }
                };

            doOutOfLine(testLambda, codeLambda, unordered);
        } else {
            MachineRegister dstReg = null;

            if (dst.isRegister()) {
                dstReg = (MachineRegister)dst;
            } else {
                // A memory destination gets a long temp, because the ld result is 64 bits wide.
                dstReg = MachineRegister.makeTempLong();
            }

            MachineRegister srcReg = null;

            if (src.isRegister()) {
                srcReg = (MachineRegister)src;
            } else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_d2l(dstReg, srcReg);

            if (!dst.isRegister()) {
                emit_g_lmove(dst, dstReg);
            }
        }
    }

    @Override
    protected final void emit_g_d2l(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_d2l(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2l instruction");
        }
    }

    @Override
    protected final void emit_g_d2f(final LIRRhs dst, final LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            // frsp rounds the double to single precision. The result stays in a floating register.
            PowerPCInstructionSet.emit_frsp((MachineRegister)dst, (MachineRegister)src, this);
        } else {
            MachineRegister dstReg = null;

            if (dst.isRegister()) {
                dstReg = (MachineRegister)dst;
            } else {
                dstReg = MachineRegister.makeTempFloat();
            }

            MachineRegister srcReg = null;

            if (src.isRegister()) {
                srcReg = (MachineRegister)src;
            } else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_d2f(dstReg, srcReg);

            if (!dst.isRegister()) {
                emit_g_fmove(dst, dstReg);
            }
        }
    }

    @Override
    protected final void emit_g_d2f(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_d2f(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2f instruction");
        }
    }

    // raw bits of a double, moved through the destination's spill home
    @Override
    protected final void emit_g_d2rlb(final LIRRhs dst, final LIRRhs src) {
        // A memory destination receives the double's 8 bytes unchanged. A register destination is
        // filled by storing the double into that register's own spill home and reloading the same
        // bytes as a long.
        if (dst.isMemory()) {
            emit_g_dmove(dst, src);
        } else {
            // The double move comes first, so the spill home holds the double's bits before the
            // long load reads them.
            emit_g_dmove(ensureSpillHome((MachineRegister)dst), src);
            emit_g_lmove(dst, ensureSpillHome((MachineRegister)dst));
        }
    }

    @Override
    protected final void emit_g_d2rlb(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_d2rlb(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2rlb instruction");
        }
    }

    // bits of a double, with every NaN mapped to the canonical NaN bits
    @Override
    protected final void emit_g_d2lb(final LIRRhs dst, final LIRRhs src) {
        final MIRLabel notnan = new MIRLabel("platgen_label_notnan");
        final MIRLabel done = new MIRLabel("platgen_label_done");

        // A value compares unequal to itself only when it is NaN. So every non-NaN source branches
        // to notnan, and only NaN falls through to the constant.
        emit_g_dcmpeq_notnan(src, src, notnan);
        {
            // All NaN payloads collapse to this one bit pattern. The raw conversion below is used
            // for every other value.
            emit_g_lmove(dst, MIRConstant.makeLong(0x7ff8_0000_0000_0000L));
            // dst must be a register pair here, because both of its halves are cast to
            // MachineRegister.
            emit_magic_use(new MachineRegister [] { (MachineRegister)dst.highWord(), (MachineRegister)dst.lowWord() });
            emit_g_goto(done);
        }
        add_comment(notnan);
        {
            emit_g_d2rlb(dst, src);       
        }
        add_comment(done);
    }

    @Override
    protected final void emit_g_d2lb(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_d2lb(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2lb instruction");
        }
    }

    @Override
    protected final void emit_g_f2i(final LIRRhs dst, final LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            final MachineRegister tmpFloat = MachineRegister.makeTempFloat();
            final MachineRegister tmpDouble = MachineRegister.makeTempDouble();
             
            final MIRLabel unordered = new MIRLabel("platgen_label_unordered");

            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)src, (MachineRegister)src, this);     
            // The float source already sits in a floating register in double format, so fctiwz
            // converts it directly with no widening step.
            PowerPCInstructionSet.emit_fctiwz(tmpFloat, (MachineRegister)src, this);
            PowerPCInstructionSet.emit_bun_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(unordered), this);
            // stfd writes all 8 bytes, so the store uses the double temp's spill home as the slot.
            // The float temp's home is not used. The integer is then read back from the slot's low
            // word.
            PowerPCInstructionSet.emit_stfd(tmpFloat, ensureSpillHome(tmpDouble), this);
            PowerPCInstructionSet.emit_lwa((MachineRegister)dst, (MemoryLocation)ensureSpillHome(tmpDouble).lowWord(), this);

            final LIRRhs finalDst = dst;
            
            final OutOfLineLambda testLambda = null;
            final OutOfLineLambda codeLambda = new OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel returnTo, boolean isOutOfLine) {
                        PowerPCInstructionSet.emit_li((MachineRegister)finalDst, MIRConstant.makeInt(0), PowerPCAbstractMIR2LIRConverter.this);
                        if (isOutOfLine) {
                            PowerPCAbstractMIR2LIRConverter.this.emit_g_goto(returnTo);
                        }
                    }
                };

            doOutOfLine(testLambda, codeLambda, unordered);
        } else {
            MachineRegister dstReg = null;

            if (dst.isRegister()) {
                dstReg = (MachineRegister)dst;
            } else {
                // A memory destination gets an int temp, which is stored back with an int move
                // after the conversion.
                dstReg = MachineRegister.makeTempInt();
            }

            MachineRegister srcReg = null;

            if (src.isRegister()) {
                srcReg = (MachineRegister)src;
            } else {
                srcReg = MachineRegister.makeTempFloat();
                emit_g_fmove(srcReg, src);
            }

            emit_g_f2i(dstReg, srcReg);

            if (!dst.isRegister()) {
                emit_g_imove(dst, dstReg);
            }
        }
    }

    @Override
    protected final void emit_g_f2i(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_f2i(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2i instruction");
        }
    }

    // raise up to double type
    @Override
    protected final void emit_g_f2d(final LIRRhs dst, final LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            // A single-precision value is already held in double format in a floating register, so
            // a plain register move is enough to widen it.
            PowerPCInstructionSet.emit_fmr((MachineRegister)dst, (MachineRegister)src, this);
        } else {
            MachineRegister dstReg = null;

            if (dst.isRegister()) {
                dstReg = (MachineRegister)dst;
            } else {
                dstReg = MachineRegister.makeTempDouble();
            }

            MachineRegister srcReg = null;

            if (src.isRegister()) {
                srcReg = (MachineRegister)src;
            } else {
                srcReg = MachineRegister.makeTempFloat();
                emit_g_fmove(srcReg, src);
            }

            emit_g_f2d(dstReg, srcReg);

            if (!dst.isRegister()) {
                emit_g_dmove(dst, dstReg);
            }
        }
    }

    @Override
    protected final void emit_g_f2d(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_f2d(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2d instruction");
        }
    }

    @Override
    protected final void emit_g_f2l(final LIRRhs dst, final LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            final MachineRegister tmp = MachineRegister.makeTempDouble();

            final MIRLabel unordered = new MIRLabel("platgen_label_unordered");

            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)src, (MachineRegister)src, this);
            PowerPCInstructionSet.emit_fctidz(tmp, (MachineRegister)src, this);
            PowerPCInstructionSet.emit_bun_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(unordered), this);
            PowerPCInstructionSet.emit_stfd(tmp, ensureSpillHome(tmp), this);
            PowerPCInstructionSet.emit_ld((MachineRegister)dst, ensureSpillHome(tmp), this);

            final LIRRhs finalDst = dst;
            final OutOfLineLambda testLambda = null;
            final OutOfLineLambda codeLambda = new OutOfLineLambda() {
                    @Override
                    public void apply(MIRLabel returnTo, boolean isOutOfLine) {
                        PowerPCInstructionSet.emit_li((MachineRegister)finalDst, MIRConstant.makeInt(0), PowerPCAbstractMIR2LIRConverter.this);
                        if (isOutOfLine) {
                            PowerPCAbstractMIR2LIRConverter.this.emit_g_goto(returnTo);
                        }
                    }
                };

            doOutOfLine(testLambda, codeLambda, unordered);
        } else {
            MachineRegister dstReg = null;

            if (dst.isRegister()) {
                dstReg = (MachineRegister)dst;
            } else {
                dstReg = MachineRegister.makeTempLong();
            }

            MachineRegister srcReg = null;

            if (src.isRegister()) {
                srcReg = (MachineRegister)src;
            } else {
                srcReg = MachineRegister.makeTempFloat();
                emit_g_fmove(srcReg, src);
            }

            emit_g_f2l(dstReg, srcReg);

            if (!dst.isRegister()) {
                emit_g_lmove(dst, dstReg);
            }
        }
    }

    @Override
    protected final void emit_g_f2l(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_f2l(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2l instruction");
        }
    }

    // raw bits of a float, moved through the destination's spill home
    @Override
    protected final void emit_g_f2rib(final LIRRhs dst, final LIRRhs src) {
        if (dst.isMemory()) {
            emit_g_fmove(dst, src);
        } else {
            // The float is stored into the destination register's spill home and read back as an
            // int, so the bits are unchanged.
            emit_g_fmove(ensureSpillHome((MachineRegister)dst), src);
            emit_g_imove(dst, ensureSpillHome((MachineRegister)dst));
        }
    }

    @Override
    protected final void emit_g_f2rib(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_f2rib(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2rib instruction");
        }
    }

    // bits of a float, with every NaN mapped to the canonical NaN bits
    @Override
    protected final void emit_g_f2ib(final LIRRhs dst, final LIRRhs src) {
        final MIRLabel notnan = new MIRLabel("platgen_label_notnan");
        final MIRLabel done = new MIRLabel("platgen_label_done");

        emit_g_fcmpeq_notnan(src, src, notnan);
        {
            // This is the single-precision canonical NaN pattern, the float counterpart of the
            // 64-bit constant in emit_g_d2lb.
            emit_g_imove(dst, MIRConstant.makeInt(0x7fc00000));
            // dst must be a register here, because it is cast to MachineRegister.
            emit_magic_use(new MachineRegister [] { (MachineRegister)dst });
            emit_g_goto(done);
        }
        add_comment(notnan);
        {
            emit_g_f2rib(dst, src);       
        }
        add_comment(done);
    }

    @Override
    protected final void emit_g_f2ib(final MachineRegister qp, final LIRRhs dst, final LIRRhs src) {
        if (qp == null) {
            emit_g_f2ib(dst, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2ib instruction");
        }
    }

    @Override
    protected final void emit_g_isub(final LIRRhs lhs, final LIRRhs rhs, final LIRRhs dst) {
        // subfic computes immediate minus register, which gives dst = lhs - rhs when the constant
        // is on the left. The constant must fit the 16-bit immediate field.
        if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(16) && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_subfic((MachineRegister)dst, rhs, (MIRConstant)lhs, this);
            return;
        }

        if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(16) && dst.isRegister()) {
            // A constant on the right is negated and added, so x - 5 becomes addi with -5.
            PowerPCInstructionSet.emit_addi((MachineRegister)dst, lhs, MIRConstant.makeLong(-((MIRConstant)rhs).longBits()), this);
            return;
        }

        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            // subf subtracts its second operand from its third, so rhs is passed before lhs to get
            // lhs - rhs.
            PowerPCInstructionSet.emit_subf((MachineRegister)dst, (MachineRegister)rhs, (MachineRegister)lhs, this);
            return;
        }

        // This is the general case. Operands that are not registers are loaded into int temps, and
        // the recursive call then takes the register-register form above.
        MachineRegister lhsReg = null;

        if (lhs.isRegister()) {
            lhsReg = (MachineRegister)lhs;
        } else {
            lhsReg = MachineRegister.makeTempInt();
            emit_g_imove(lhsReg, lhs);
        }

        MachineRegister rhsReg = null;

        if (rhs.isRegister()) {
            rhsReg = (MachineRegister)rhs;
        } else {
            rhsReg = MachineRegister.makeTempInt();
            emit_g_imove(rhsReg, rhs);
        }

        MachineRegister dstReg = null;

        if (dst.isRegister()) {
            dstReg = (MachineRegister)dst;
        } else {
            dstReg = MachineRegister.makeTempInt();
        }

        emit_g_isub(lhsReg, rhsReg, dstReg);

        if (!dst.isRegister()) {
            emit_g_imove(dst, dstReg);
        }
    }

    @Override
    protected final void emit_g_isub(final MachineRegister qp, final LIRRhs lhs, final LIRRhs rhs, final LIRRhs dst) {
        if (qp == null) {
            emit_g_isub(lhs, rhs, dst);
        } else {
            Debug.assert_(false, "unimplemented predicated g_isub instruction");
        }
    }

    @Override
    protected final void emit_g_isub(final LIRRhs dst, final LIRRhs src) {
        // This is the two-operand form, which computes dst = dst - src.
        emit_g_isub(dst, src, dst);
    }

    @Override
    protected final void emit_g_iadd(final LIRRhs lhs, final LIRRhs rhs, final LIRRhs dst) {
        if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(16) && dst.isRegister()) {
            PowerPCInstructionSet.emit_addi((MachineRegister)dst, lhs, (MIRConstant)rhs, this);
            return;
        }

        // Addition is commutative, so a 16-bit constant on the left uses the same addi form with
        // the operands swapped.
        if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(16) && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_addi((MachineRegister)dst, rhs, (MIRConstant)lhs, this);
            return;
        }

        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_add((MachineRegister)dst, (MachineRegister)lhs, (MachineRegister)rhs, this);
            return;
        }

        MachineRegister lhsReg = null;

        if (lhs.isRegister()) {
            lhsReg = (MachineRegister)lhs;
        } else {
            lhsReg = MachineRegister.makeTempInt();
            emit_g_imove(lhsReg, lhs);
        }

        MachineRegister rhsReg = null;

        if (rhs.isRegister()) {
            rhsReg = (MachineRegister)rhs;
        } else {
            rhsReg = MachineRegister.makeTempInt();
            emit_g_imove(rhsReg, rhs);
        }

        MachineRegister dstReg = null;

        if (dst.isRegister()) {
            dstReg = (MachineRegister)dst;
        } else {
            dstReg = MachineRegister.makeTempInt();
        }

        emit_g_iadd(lhsReg, rhsReg, dstReg);

        if (!dst.isRegister()) {
            emit_g_imove(dst, dstReg);
        }
    }

    @Override
    protected final void emit_g_iadd(final MachineRegister qp, final LIRRhs lhs, final LIRRhs rhs, final LIRRhs dst) {
        if (qp == null) {
            emit_g_iadd(lhs, rhs, dst);
        } else {
            Debug.assert_(false, "unimplemented predicated g_iadd instruction");
        }
    }

    @Override
    protected final void emit_g_iadd(final LIRRhs dst, final LIRRhs src) {
        // This is the two-operand form, which computes dst = dst + src.
        emit_g_iadd(dst, src, dst);
    }

    @Override
    protected final void emit_g_imul(final LIRRhs lhs, final LIRRhs rhs, final LIRRhs dst) {
        // mulli takes a signed 16-bit immediate. Multiplication is commutative, so a constant on
        // either side uses it.
        if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(16) && dst.isRegister()) {
            PowerPCInstructionSet.emit_mulli((MachineRegister)dst, lhs, (MIRConstant)rhs, this);
            return;
        }

        if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(16) && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_mulli((MachineRegister)dst, rhs, (MIRConstant)lhs, this);
            return;
        }

        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            // mullw keeps only the low 32 bits of the product, so int overflow wraps.
            PowerPCInstructionSet.emit_mullw((MachineRegister)dst, (MachineRegister)lhs, (MachineRegister)rhs, this);
            return;
        }

        MachineRegister lhsReg = null;

        if (lhs.isRegister()) {
            lhsReg = (MachineRegister)lhs;
        } else {
            lhsReg = MachineRegister.makeTempInt();
            emit_g_imove(lhsReg, lhs);
        }

        MachineRegister rhsReg = null;

        if (rhs.isRegister()) {
            rhsReg = (MachineRegister)rhs;
        } else {
            rhsReg = MachineRegister.makeTempInt();
            emit_g_imove(rhsReg, rhs);
        }

        MachineRegister dstReg = null;

        if (dst.isRegister()) {
            dstReg = (MachineRegister)dst;
        } else {
            dstReg = MachineRegister.makeTempInt();
        }

        emit_g_imul(lhsReg, rhsReg, dstReg);

        if (!dst.isRegister()) {
            emit_g_imove(dst, dstReg);
        }
    }

    @Override
    protected final void emit_g_imul(final MachineRegister qp, final LIRRhs lhs, final LIRRhs rhs, final LIRRhs dst) {
        if (qp == null) {
            emit_g_imul(lhs, rhs, dst);
        } else {
            Debug.assert_(false, "unimplemented predicated g_imul instruction");
        }
    }

}
