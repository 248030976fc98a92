package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Abstract PowerPC lowering of generic MIR operations to LIR. Every override is final and follows
 * one pattern: when all operands are registers, emit a single PowerPC instruction. Otherwise, copy
 * the operands into temporaries, re-emit the operation on those registers, and move the result
 * back to a non-register destination.
 */
public abstract class PowerPCAbstractMIR2LIRConverter
	extends GenericMIR2LIRConverter {
    
    /**
     * Signed bit-field extract of width bits starting at bit pos of src into dst. The three
     * sign-extend forms are tried before the general shift pair. They apply only when pos is 0,
     * width is exactly 8, 16 or 32, and both src and dst are registers; a memory operand falls
     * through to the general case.
     */
    @Override
    protected final void emit_g_lextr(LIRRhs src, MIRConstant pos,
                                      MIRConstant width, LIRRhs dst) {
        if (src.isRegister() &&
            pos.isConstant() && pos.isWithin(0L, 0L) &&
            width.isConstant() && width.isWithin(8L, 8L) &&
            dst.isRegister())
            {
                PowerPCInstructionSet.emit_extsb((MachineRegister)dst,
                           (MachineRegister)src, this);
                return;
            }
        if (src.isRegister() &&
            pos.isConstant() && pos.isWithin(0L, 0L) &&
            width.isConstant() && width.isWithin(16L, 16L) &&
            dst.isRegister())
            {
                PowerPCInstructionSet.emit_extsh((MachineRegister)dst,
                           (MachineRegister)src, this);
                return;
            }
        if (src.isRegister() &&
            pos.isConstant() && pos.isWithin(0L, 0L) &&
            width.isConstant() && width.isWithin(32L, 32L) &&
            dst.isRegister())
            {
                PowerPCInstructionSet.emit_extsw((MachineRegister)dst,
                           (MachineRegister)src, this);
                return;
            }
        // General constant case using 32-bit shifts, so pos must be 0..31 and width 1..32. The
        // left shift by 32-width-pos puts the field's top bit at bit 31, and the arithmetic right
        // shift by 32-width brings it back down sign-extended. For example, pos=4 and width=8 give
        // shl 20 then shr 24.
        if (pos.isConstant() && pos.isWithin(0L, 31L) &&
            width.isConstant() && width.isWithin(1L, 32L)) {
            // Memory operands are passed through ensureMemoryAddressingMode before either shift
            // uses them.
            if (src.isMemory()) {
                src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 3,
                                                 16, 0, false);
            }
            if (dst.isMemory()) {
                dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 3,
                                                 16, 0, false);
            }
            emit_g_ishl(src,
                        MIRConstant.makeLong(32L-width.longBits()-pos.longBits()),
                        dst);
            // This shift reads dst, so it must follow the left shift that wrote dst.
            emit_g_ishr(dst, MIRConstant.makeLong(32L-width.longBits()), dst);
            return;
        }
        // Fallback for a non-constant or out-of-range pos or width: src is loaded into a long
        // temporary and dst gets one if it is not a register.
        final MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg, src);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_lextr(srcReg, pos, width, dstReg);
        // The store back to a non-register dst comes after the re-emitted extract, because only
        // then does dstReg hold the result.
        if (!dst.isRegister())
            emit_g_lmove(dst, dstReg);
    }

    /**
     * Only the unpredicated form is handled. A non-null qp reaches Debug.assert_ with a false
     * condition and emits nothing here.
     */
    @Override
    protected final void emit_g_lextr(MachineRegister qp, LIRRhs src,
                                      MIRConstant pos, MIRConstant width,
                                      LIRRhs dst) {
	if (qp == null)
            emit_g_lextr(src, pos, width, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_lextr instruction");
    }
    
    /**
     * Unsigned bit-field extract: the field is rotated down to bit 0 and everything above width
     * bits is cleared. This form accepts pos 0..63 and width 1..64.
     */
    @Override
    protected final void emit_g_lextru(LIRRhs src, MIRConstant pos,
                                       MIRConstant width, LIRRhs dst) {
        if (pos.isConstant() && pos.isWithin(0L, 63L) &&
            width.isConstant() && width.isWithin(1L, 64L)) {
            if (src.isMemory()) {
                src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 3,
                                                 16, 0, false);
            }
            if (dst.isMemory()) {
                dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 3,
                                                 16, 0, false);
            }
            // rldicl rotates left by 64-pos, which is a right rotation by pos, and clears the
            // 64-width leftmost bits. For example, pos=8 and width=16 give a rotation of 56 and mb
            // 48, leaving the 16-bit field in the low bits.
            PowerPCInstructionSet.emit_rldicl((MachineRegister)dst, (MachineRegister)src,
                        MIRConstant.makeLong(64L-pos.longBits()),
                        MIRConstant.makeLong(64L-width.longBits()), this);
            return;
        }
        final MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg, src);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_lextru(srcReg, pos, width, dstReg);
        if (!dst.isRegister())
            emit_g_lmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_lextru(MachineRegister qp, LIRRhs src,
                                       MIRConstant pos, MIRConstant width,
                                       LIRRhs dst) {
        if (qp == null)
            emit_g_lextru(src, pos, width, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_lextru instruction");
	    
    }
    
    /**
     * Zero-deposit: the low width bits of src are placed at bit pos of dst and all other bits of
     * dst become zero.
     */
    @Override
    protected final void emit_g_ldepz(LIRRhs src,
                                      MIRConstant pos, MIRConstant width,
                                      LIRRhs dst) {
        if (pos.isConstant() && pos.isWithin(0L, 63L) &&
            width.isConstant() && width.isWithin(1L, 64L)) {
            if (src.isMemory()) {
                src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 3,
                                                 16, 0, false);
            }
            if (dst.isMemory()) {
                dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 3,
                                                 16, 0, false);
            }
            // rldic rotates left by pos and clears both the leftmost 64-(pos+width) bits and the
            // rightmost pos bits. For example, pos=8 and width=16 give sh 8 and mb 40, keeping src
            // bits 0..15 at dst bits 8..23.
            PowerPCInstructionSet.emit_rldic((MachineRegister)dst, (MachineRegister)src, pos,
                       MIRConstant.makeLong(64L-(pos.longBits()+width.longBits())),
                       this);
            return;
        }
        final MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg, src);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        emit_g_ldepz(srcReg, pos, width, dstReg);
        if (!dst.isRegister())
            emit_g_lmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_ldepz(MachineRegister qp, LIRRhs src,
                                      MIRConstant pos,
                                      MIRConstant width, LIRRhs dst) {
        if (qp == null)
            emit_g_ldepz(src, pos, width, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_ldepz instruction");
	    
    }

    /**
     * Deposit: dst becomes base with the width-bit field at bit pos replaced by the low width bits
     * of src.
     */
    @Override
    protected final void emit_g_ldep(LIRRhs src, LIRRhs base,
                                     MIRConstant pos, MIRConstant width,
                                     LIRRhs dst) {
        if (pos.isConstant() && pos.isWithin(0L, 63L) &&
            width.isConstant() && width.isWithin(1L, 64L))
            {
                if (src.isMemory()) {
                    src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src,
                                                     3, 16, 0, false);
                }
                if (base.isMemory()) {
                    base = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)base,
                                                      3, 16, 0, false);
                }
                if (dst.isMemory()) {
                    dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst,
                                                     3, 16, 0, false);
                }
                // base must be in dst before the insert, because rldimi keeps every dst bit
                // outside the mask. Reversing these two steps would lose base.
                emit_g_imove(dst, base);
                PowerPCInstructionSet.emit_rldimi((MachineRegister)dst, (MachineRegister)src, pos,
                            MIRConstant.makeLong(64L-(pos.longBits()+width.longBits())),
                            this);
                return;
            }
        final MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(srcReg, src);
        }
        final MachineRegister baseReg;
        if (base.isRegister())
            baseReg = (MachineRegister)base;
        else {
            baseReg = MachineRegister.makeTempLong();
            emit_g_lmove(baseReg, base);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempLong();
        // The operands are now all registers; the re-emitted deposit uses the same pos and width.
        emit_g_ldep(srcReg, baseReg, pos, width, dstReg);
        if (!dst.isRegister())
            emit_g_lmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_ldep(MachineRegister qp, LIRRhs src,
                                     LIRRhs base, MIRConstant pos,
                                     MIRConstant width, LIRRhs dst) {
        if (qp == null)
            emit_g_ldep(src, base, pos, width, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_ldep instruction");
	    
    }
    
    /**
     * Double add. PowerPC floating-point arithmetic works only on registers, so any other operand
     * shape is routed through double temporaries.
     */
    @Override
    protected final void emit_g_dadd(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_fadd((MachineRegister)dst, (MachineRegister)lhs, (MachineRegister)rhs, this);
            return;
        }
        // After this setup, lhsReg, rhsReg and dstReg are all registers, so the recursive call
        // takes the single-instruction path.
        final MachineRegister lhsReg;
        if (lhs.isRegister())
            lhsReg = (MachineRegister)lhs;
        else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister())
            rhsReg = (MachineRegister)rhs;
        else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dadd(lhsReg, rhsReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_dadd(MachineRegister qp, LIRRhs lhs,
                                     LIRRhs rhs, LIRRhs dst) {
        if (qp == null)
            emit_g_dadd(lhs, rhs, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_dadd instruction");
    }
    
    /**
     * Two-operand form: dst = dst + src, with dst used as both the left operand and the
     * destination.
     */
    @Override
    protected final void emit_g_dadd(LIRRhs dst, LIRRhs src) {
        emit_g_dadd(dst, src, dst);
    }

    @Override
    protected final void emit_g_dsub(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_fsub((MachineRegister)dst, (MachineRegister)lhs, (MachineRegister)rhs, this);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister())
            lhsReg = (MachineRegister)lhs;
        else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister())
            rhsReg = (MachineRegister)rhs;
        else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dsub(lhsReg, rhsReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_dsub(MachineRegister qp, LIRRhs lhs,
                                     LIRRhs rhs, LIRRhs dst) {
        if (qp == null)
            emit_g_dsub(lhs, rhs, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_dsub instruction");
    }

    /**
     * Two-operand form: dst = dst - src.
     */
    @Override
    protected final void emit_g_dsub(LIRRhs dst, LIRRhs src) {
        emit_g_dsub(dst, src, dst);
    }
    
    @Override
    protected final void emit_g_dmul(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_fmul((MachineRegister)dst, (MachineRegister)lhs, (MachineRegister)rhs, this);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister())
            lhsReg = (MachineRegister)lhs;
        else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister())
            rhsReg = (MachineRegister)rhs;
        else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_dmul(lhsReg, rhsReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_dmul(MachineRegister qp, LIRRhs lhs,
                                     LIRRhs rhs, LIRRhs dst) {
        if (qp == null)
            emit_g_dmul(lhs, rhs, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_dmul instruction");
    }
    
    /**
     * Two-operand form: dst = dst * src.
     */
    @Override
    protected final void emit_g_dmul(LIRRhs dst, LIRRhs src) {
        emit_g_dmul(dst, src, dst);
    }

    /**
     * This target gives strict multiply no separate instruction; it emits the same fmul as
     * emit_g_dmul.
     */
    @Override
    protected final void emit_g_dstrmul(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_dmul(lhs, rhs, dst);
    }
    
    @Override
    protected final void emit_g_dstrmul(MachineRegister qp, LIRRhs lhs,
                                        LIRRhs rhs, LIRRhs dst) {
        if (qp == null)
            emit_g_dstrmul(lhs, rhs, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_dstrmul instruction");
    }

    @Override
    protected final void emit_g_dstrmul(LIRRhs dst, LIRRhs src) {
        emit_g_dstrmul(dst, src, dst);
    }
    
    @Override
    protected final void emit_g_ddiv(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_fdiv((MachineRegister)dst, (MachineRegister)lhs, (MachineRegister)rhs, this);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister())
            lhsReg = (MachineRegister)lhs;
        else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister())
            rhsReg = (MachineRegister)rhs;
        else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_ddiv(lhsReg, rhsReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }
    
    /**
     * Two-operand form: dst = dst / src.
     */
    @Override
    protected final void emit_g_ddiv(LIRRhs dst, LIRRhs src) {
        emit_g_ddiv(dst, src, dst);
    }

    /**
     * Strict divide emits the same fdiv as emit_g_ddiv.
     */
    @Override
    protected final void emit_g_dstrdiv(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_ddiv(lhs, rhs, dst);
    }

    @Override
    protected final void emit_g_dstrdiv(LIRRhs dst, LIRRhs src) {
        emit_g_dstrdiv(dst, src, dst);
    }
    
    /**
     * Double remainder. There is no single instruction for it; the all-register case calls into
     * the runtime, and every other shape is first reduced to double registers.
     */
    @Override
    protected final void emit_g_drem(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // The function pointer is loaded from the context: the context register plus
        // VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS, minus VMC_EOPTR_EOTAG_OTHERU, plus 8 bytes per index,
        // here VMC_JOEZ_FN_INDEX_EODOUBLE_REM.
        if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
            // double remainder is done by calling the JIT runtime function
            final MemoryLocation fnptr =
                new MemoryLocation(getCtxReg(),
                                   VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                                   VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                                   VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8);
            final MachineRegister ctx = getCtxReg();
            // The context register is passed as the first argument, ahead of the two operands. The
            // call's result goes to dst.
            emit_g_dcall(fnptr, new LIRRhs[] { ctx, lhs, rhs }, dst);
            return;
        }
        final MachineRegister lhsReg;
        if (lhs.isRegister())
            lhsReg = (MachineRegister)lhs;
        else {
            lhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsReg, lhs);
        }
        final MachineRegister rhsReg;
        if (rhs.isRegister())
            rhsReg = (MachineRegister)rhs;
        else {
            rhsReg = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsReg, rhs);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        emit_g_drem(lhsReg, rhsReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }
    
    /**
     * Two-operand form: dst = dst rem src, again through the runtime call.
     */
    @Override
    protected final void emit_g_drem(LIRRhs dst, LIRRhs src) {
        emit_g_drem(dst, src, dst);
    }
    
    /**
     * Note the argument order here: dst comes first, then src, unlike the three-operand arithmetic
     * methods.
     */
    @Override
    protected final void emit_g_dneg(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            PowerPCInstructionSet.emit_fneg((MachineRegister)dst, (MachineRegister)src, this);
            return;
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        final MachineRegister srcReg;
        if (src.isRegister())
            srcReg = (MachineRegister)src;
        else {
            srcReg = MachineRegister.makeTempDouble();
            emit_g_dmove(srcReg, src);
        }
        // Both operands are registers at this point, so the recursive call emits fneg directly.
        emit_g_dneg(dstReg, srcReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }
    
    @Override
    protected final void emit_g_dneg(MachineRegister qp, LIRRhs dst,
                                     LIRRhs src) {
        if (qp == null)
            emit_g_dneg(dst, src);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_dneg instruction");
    }

    /**
     * Fused multiply-add: dst = factor1 * factor2 + addend, emitted as one fmadd.
     */
    @Override
    protected final void emit_g_dma(LIRRhs factor1, LIRRhs factor2,
                                    LIRRhs addend, LIRRhs dst) {
        if (factor1.isRegister() && factor2.isRegister() &&
            addend.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_fmadd((MachineRegister)dst, (MachineRegister)factor1, (MachineRegister)factor2,
                      (MachineRegister)addend, this);
            return;
        }
        final MachineRegister factor1Reg;
        if (factor1.isRegister())
            factor1Reg = (MachineRegister)factor1;
        else {
            factor1Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(factor1Reg, factor1);
        }
        final MachineRegister factor2Reg;
        if (factor2.isRegister())
            factor2Reg = (MachineRegister)factor2;
        else {
            factor2Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(factor2Reg, factor2);
        }
        final MachineRegister addendReg;
        if (addend.isRegister())
            addendReg = (MachineRegister)addend;
        else {
            addendReg = MachineRegister.makeTempDouble();
            emit_g_dmove(addendReg, addend);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        // All four operands are registers now, so this call emits fmadd directly.
        emit_g_dma(factor1Reg, factor2Reg, addendReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }

    @Override
    protected final void emit_g_dma(MachineRegister qp, LIRRhs factor1,
                                    LIRRhs factor2, LIRRhs addend,
                                    LIRRhs dst) {
        if (qp == null)
            emit_g_dma(factor1, factor2, addend, dst);
        else
            Debug.assert_(false, "unimplemented predicated "+
                          "g_dma instruction");
    }
    
    /**
     * Negated fused multiply-add: dst = -(factor1 * factor2 + addend), emitted as one fnmadd.
     */
    @Override
    protected final void emit_g_dnma(LIRRhs factor1, LIRRhs factor2,
                                     LIRRhs addend, LIRRhs dst) {
        if (factor1.isRegister() && factor2.isRegister() &&
            addend.isRegister() && dst.isRegister()) {
            PowerPCInstructionSet.emit_fnmadd((MachineRegister)dst, (MachineRegister)factor1, (MachineRegister)factor2,
                      (MachineRegister)addend, this);
            return;
        }
        final MachineRegister factor1Reg;
        if (factor1.isRegister())
            factor1Reg = (MachineRegister)factor1;
        else {
            factor1Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(factor1Reg, factor1);
        }
        final MachineRegister factor2Reg;
        if (factor2.isRegister())
            factor2Reg = (MachineRegister)factor2;
        else {
            factor2Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(factor2Reg, factor2);
        }
        final MachineRegister addendReg;
        if (addend.isRegister())
            addendReg = (MachineRegister)addend;
        else {
            addendReg = MachineRegister.makeTempDouble();
            emit_g_dmove(addendReg, addend);
        }
        final MachineRegister dstReg;
        if (dst.isRegister())
            dstReg = (MachineRegister)dst;
        else
            dstReg = MachineRegister.makeTempDouble();
        // All four operands are registers now, so this call emits fnmadd directly.
        emit_g_dnma(factor1Reg, factor2Reg, addendReg, dstReg);
        if (!dst.isRegister())
            emit_g_dmove(dst, dstReg);
    }

 }
