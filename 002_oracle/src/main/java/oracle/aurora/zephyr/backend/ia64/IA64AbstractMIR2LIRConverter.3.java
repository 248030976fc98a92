package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Conversions between long, double, float and bit patterns for IA64. Where an operand is not in a
 * register, it is moved through a temporary and the same method is called again with register
 * operands, so the recursion ends in the register-register branch.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * A null qp means unpredicated and becomes p0, whose value is always true. The register form
     * is exact until the final fma: setf.sig puts the 64-bit integer in the significand, fcvt.xf
     * turns it into register format, and multiplying by f1 (+1.0) and adding f0 (+0.0) rounds once
     * to double.
     */
    @Override
    protected final void emit_g_l2d(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) qp = IA64Register._p0;
        if (dest.isRegister() && src.isRegister()) {
            IA64InstructionSet.emit_setf_sig(qp, (MachineRegister)dest, (MachineRegister)src, this);
            IA64InstructionSet.emit_fcvt_xf(qp, (MachineRegister)dest, (MachineRegister)dest, this);
            IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister)dest, (MachineRegister)dest, IA64Register._f1, IA64Register._f0, this);
        } else if (dest.isRegister() && src.isConstant()) {
            // setf.sig reads only a general register, so a constant is first loaded into a
            // temporary long.
            MachineRegister tempLong = MachineRegister.makeTempLong();
            emit_g_lmove(qp, tempLong, src);
            emit_g_l2d(qp, dest, tempLong);
        } else if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation)src, 0, 32, 0, false);
            // ldf8 loads the 8 bytes as an integer significand, which is the same state setf.sig
            // leaves, so the same two conversion steps follow.
            IA64InstructionSet.emit_ldf8(qp, (MachineRegister)dest, (MemoryLocation)src, this);
            IA64InstructionSet.emit_fcvt_xf(qp, (MachineRegister)dest, (MachineRegister)dest, this);
            IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister)dest, (MachineRegister)dest, IA64Register._f1, IA64Register._f0, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempDouble();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, srcSynth, src);
            }
            emit_g_l2d(qp, destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_dmove(qp, dest, destSynth);
            }
        }
    }/* emit_g_l2d */

    /**
     * Memory operands are put into an addressable form here, and then the predicated form is
     * called with p0.
     */
    @Override
    protected final void emit_g_l2f(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 0, 32, 0, false);
        }
        emit_g_l2f(IA64Register._p0, dest, src);
    }/* emit_g_l2f */

    /**
     * This is the same sequence as emit_g_l2d, but fma.s rounds straight from the exact register
     * value to single precision. Going through double first would round twice.
     */
    @Override
    protected final void emit_g_l2f(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) qp = IA64Register._p0;
        if (dest.isRegister() && src.isRegister()) {
            IA64InstructionSet.emit_setf_sig(qp, (MachineRegister)dest, (MachineRegister)src, this);
            IA64InstructionSet.emit_fcvt_xf(qp, (MachineRegister)dest, (MachineRegister)dest, this);
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)dest, (MachineRegister)dest, IA64Register._f1, IA64Register._f0, this);
        } else if (dest.isRegister() && src.isConstant()) {
            MachineRegister tempLong = MachineRegister.makeTempLong();
            emit_g_lmove(qp, tempLong, src);
            emit_g_l2f(qp, dest, tempLong);
        } else if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation)src, 0, 32, 0, false);
            IA64InstructionSet.emit_ldf8(qp, (MachineRegister)dest, (MemoryLocation)src, this);
            IA64InstructionSet.emit_fcvt_xf(qp, (MachineRegister)dest, (MachineRegister)dest, this);
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)dest, (MachineRegister)dest, IA64Register._f1, IA64Register._f0, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempFloat();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, srcSynth, src);
            }
            emit_g_l2f(qp, destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_fmove(qp, dest, destSynth);
            }
        }
    }/* emit_g_l2f */

    /**
     * A long and a pointer here are both one 64-bit general register, so a plain mov or st8 is
     * enough.
     */
    @Override
    protected final void emit_g_l2p(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            IA64InstructionSet.emit_mov(IA64Register._p0, (MachineRegister)dest, src, this);
        } else if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dest, 0, 32, 0, false);
            IA64InstructionSet.emit_st8(IA64Register._p0, (MemoryLocation)dest, (MachineRegister)src, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempUntyped();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempLong();
                emit_g_lmove(srcSynth, src);
            }
            emit_g_l2p(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_pmove(dest, destSynth);
            }
        }
    }/* emit_g_l2p */

    @Override
    protected final void emit_g_lb2d(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            emit_g_lb2d(IA64Register._p0, dest, src);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempDouble();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempLong();
                emit_g_lmove(srcSynth, src);
            }
            emit_g_lb2d(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_dmove(dest, destSynth);
            }
        }
    }/* emit_g_lb2d */

    /**
     * setf.d copies the 64 bits unchanged into the floating-point register, with no numeric
     * conversion.
     */
    @Override
    protected final void emit_g_lb2d(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) qp = IA64Register._p0;
        if (dest.isRegister() && src.isRegister()) {
            IA64InstructionSet.emit_setf_d(qp, (MachineRegister)dest, (MachineRegister)src, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempDouble();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, srcSynth, src);
            }
            emit_g_lb2d(qp, destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_dmove(qp, dest, destSynth);
            }
        }
    }/* emit_g_lb2d */

    /**
     * Java saturation rules: values at or above Integer.MAX_VALUE give 2147483647, and values at
     * or below Integer.MIN_VALUE give -2147483648. Only the register-register branch does the
     * work.
     */
    @Override
    protected final void emit_g_d2i(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            MachineRegister limitHighLong        = MachineRegister.makeTempLong();
            MachineRegister limitLowLong         = MachineRegister.makeTempLong();
            MachineRegister limitHighDouble      = MachineRegister.makeTempDouble();
            MachineRegister limitLowDouble       = MachineRegister.makeTempDouble();
            MachineRegister maxIntReg            = MachineRegister.makeTempInt();
            MachineRegister minIntReg            = MachineRegister.makeTempInt();
            MachineRegister truncatedDouble      = MachineRegister.makeTempDouble();

            // setf.d takes raw bits from a general register, so the double limits 2147483647.0 and
            // -2147483648.0 are first placed as 64-bit patterns in longs.
            emit_g_lmove(limitHighLong, MIRConstant.makeDouble((double)Integer.MAX_VALUE));
            emit_g_lmove(limitLowLong,  MIRConstant.makeDouble((double)Integer.MIN_VALUE));
            emit_g_imove(maxIntReg,     MIRConstant.makeInt(Integer.MAX_VALUE));
            emit_g_imove(minIntReg,     MIRConstant.makeInt(Integer.MIN_VALUE));

            // p7 saturates dest to the int maximum, p8 to the int minimum; p6 takes the truncated value
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p0, IA64Register._p6, IA64Register._r0, IA64Register._r0, this);
            emit_magic_use(new MachineRegister[] {IA64Register._p6});
            // dest starts at 0, so if none of p6, p7 and p8 is still set at the end, 0 is the
            // result.
            IA64InstructionSet.emit_mov(IA64Register._p0, (MachineRegister)dest, MIRConstant.makeInt(0),         this);
            emit_magic_use(new MachineRegister[] {(MachineRegister)dest});
            IA64InstructionSet.emit_setf_d(    IA64Register._p0, limitHighDouble, limitHighLong, this);
            IA64InstructionSet.emit_setf_d(    IA64Register._p0, limitLowDouble,  limitLowLong,  this);
            // p7 = (2147483647.0 <= src), and p6 gets the complement. This replaces the
            // unconditional true written just above.
            IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p7, IA64Register._p6, limitHighDouble, (MachineRegister)src,  this);
            // The complement goes to p0 and is discarded, so p6 still holds the value from the
            // first compare. For a low src, the truncation below still runs, and the p8 move later
            // overwrites it.
            IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p8, IA64Register._p0, (MachineRegister)src,  limitLowDouble, this);
            // Truncation toward zero matches Java's cast. For an in-range src such as -3.7, the
            // result is -3.
            IA64InstructionSet.emit_fcvt_fx_trunc_s0(IA64Register._p6, truncatedDouble,(MachineRegister)src, this);
            IA64InstructionSet.emit_getf_sig(IA64Register._p6, (MachineRegister)dest,  truncatedDouble, this);
            emit_magic_use(new MachineRegister[] {(MachineRegister)dest});
            // These saturating moves must come after getf.sig, so that they override the truncated
            // value.
            IA64InstructionSet.emit_mov(IA64Register._p7, (MachineRegister)dest, maxIntReg, this);
            emit_magic_use(new MachineRegister[] {(MachineRegister)dest});
            IA64InstructionSet.emit_mov(IA64Register._p8, (MachineRegister)dest, minIntReg, this);

        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempInt();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(srcSynth, src);
            }
            emit_g_d2i(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_imove(dest, destSynth);
            }
        }
    }/* emit_g_d2i */

    /**
     * Only the unpredicated form is supported. A non-null qp trips the assertion.
     */
    @Override
    protected final void emit_g_d2i(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) {
            emit_g_d2i(dest, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2i instruction");
        }
    }/* emit_g_d2i */

    /**
     * Java long conversion: p6 selects a result of 0, and p7 marks the case that must become
     * Long.MAX_VALUE.
     */
    @Override
    protected final void emit_g_d2l(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            MachineRegister truncDouble = MachineRegister.makeTempDouble();
            MachineRegister minLong     = MachineRegister.makeTempLong();

            IA64InstructionSet.emit_movl(IA64Register._p0, minLong, MIRConstant.makeLong(Long.MIN_VALUE), this);
            IA64InstructionSet.emit_fclass_m(IA64Register._p0, IA64Register._p6, IA64Register._p0, (MachineRegister)src, MIRConstant.makeInt(192), this);
            emit_magic_use(new MachineRegister[] {IA64Register._p6});
            IA64InstructionSet.emit_fclass_m(IA64Register._p0, IA64Register._p7, IA64Register._p0, (MachineRegister)src, MIRConstant.makeInt(61), this);
            // This is an unpredicated truncation, so dest always receives a value before the
            // predicated fix-ups.
            IA64InstructionSet.emit_fcvt_fx_trunc_s0(IA64Register._p0, truncDouble, (MachineRegister)src, this);
            IA64InstructionSet.emit_getf_sig(IA64Register._p0, (MachineRegister)dest, truncDouble, this);
            emit_magic_use(new MachineRegister[] {(MachineRegister)dest});
            // p7 survives only if it was already set and dest equals Long.MIN_VALUE.
            IA64InstructionSet.emit_cmp_eq_and(IA64Register._p0, IA64Register._p7, IA64Register._p0, minLong, (MachineRegister)dest, this);
            // This must follow getf.sig so that 0 overrides the converted value when p6 is set.
            IA64InstructionSet.emit_mov(IA64Register._p6, (MachineRegister)dest, MIRConstant.makeInt(0),         this);
            emit_magic_use(new MachineRegister[] {(MachineRegister)dest});
            // andcm computes -1 & ~dest. For dest = 0x8000000000000000, that gives
            // 0x7fffffffffffffff, which is Long.MAX_VALUE.
            IA64InstructionSet.emit_andcm(IA64Register._p7, (MachineRegister)dest, MIRConstant.makeInt(-1), (MachineRegister)dest, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempLong();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(srcSynth, src);
            }
            emit_g_d2l(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_lmove(dest, destSynth);
            }
        }
    }/* emit_g_d2l */

    @Override
    protected final void emit_g_d2l(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) {
            emit_g_d2l(dest, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2l instruction");
        }
    }/* emit_g_d2l */

    @Override
    protected final void emit_g_d2f(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 0, 32, 0, false);
        }
        emit_g_d2f(IA64Register._p0, dest, src);
    }/* emit_g_d2f */

    /**
     * fma.s with f1 and f0 rounds the double to single precision. Every branch ends in this single
     * rounding.
     */
    @Override
    protected final void emit_g_d2f(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) qp = IA64Register._p0;
        if (dest.isRegister() && src.isRegister()) {
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)dest, (MachineRegister)src, IA64Register._f1, IA64Register._f0, this);
        } else if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation)src, 0, 32, 0, false);
            // ldfd reads a double from memory, which is then rounded like the register case.
            IA64InstructionSet.emit_ldfd(qp, (MachineRegister)dest, (MemoryLocation)src, this);
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)dest, (MachineRegister)dest, IA64Register._f1, IA64Register._f0, this);
        } else if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation)dest, 0, 32, 0, false);
            // stfs stores a single, so the value is rounded into a temporary first, leaving src
            // unchanged.
            MachineRegister tempFloat = MachineRegister.makeTempFloat();
            IA64InstructionSet.emit_fma_s_s0(qp, tempFloat, (MachineRegister)src, IA64Register._f1, IA64Register._f0, this);
            IA64InstructionSet.emit_stfs(qp, (MemoryLocation)dest, tempFloat, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempFloat();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, srcSynth, src);
            }
            emit_g_d2f(qp, destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_fmove(qp, dest, destSynth);
            }
        }
    }/* emit_g_d2f */

    @Override
    protected final void emit_g_d2rlb(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            emit_g_d2rlb(IA64Register._p0, dest, src);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempLong();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(srcSynth, src);
            }
            emit_g_d2rlb(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_lmove(dest, destSynth);
            }
        }
    }/* emit_g_d2rlb */

    /**
     * getf.d copies the 64-bit pattern out unchanged, so any NaN payload is preserved.
     */
    @Override
    protected final void emit_g_d2rlb(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) qp = IA64Register._p0;
        if (dest.isRegister() && src.isRegister()) {
            IA64InstructionSet.emit_getf_d(qp, (MachineRegister)dest, (MachineRegister)src, this);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempLong();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, srcSynth, src);
            }
            emit_g_d2rlb(qp, destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_lmove(qp, dest, destSynth);
            }
        }
    }/* emit_g_d2rlb */

    /**
     * Unlike emit_g_d2rlb, every NaN here gives the same bits. 0x7ff8000000000000 is the value
     * Double.doubleToLongBits returns for NaN.
     */
    @Override
    protected final void emit_g_d2lb(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            // p10 is set for NaN, which maps to the canonical NaN bit pattern
            IA64InstructionSet.emit_fcmp_eq_s0(IA64Register._p0, IA64Register._p9, IA64Register._p10, (MachineRegister)src, (MachineRegister)src, this);
            emit_g_lmove(IA64Register._p10, dest, MIRConstant.makeLong(0x7ff8000000000000L));
            emit_magic_use(new MachineRegister[] {(MachineRegister)dest});
            // Only non-NaN inputs take the raw bit copy. The two predicates never hold together,
            // so dest is written once.
            emit_g_d2rlb(IA64Register._p9, dest, src);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempLong();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(srcSynth, src);
            }
            emit_g_d2lb(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_lmove(dest, destSynth);
            }
        }
    }/* emit_g_d2lb */

    /**
     * Only the unpredicated form is supported. A non-null qp trips the assertion.
     */
    @Override
    protected final void emit_g_d2lb(MachineRegister qp, LIRRhs dest, LIRRhs src) {
        if (qp == null) {
            emit_g_d2lb(dest, src);
        } else {
            Debug.assert_(false, "unimplemented predicated g_d2lb instruction");
        }
    }/* emit_g_d2lb */

    /**
     * A float in a floating-point register is held in register format, so the double-to-int
     * sequence, with its int limits, applies unchanged.
     */
    @Override
    protected final void emit_g_f2i(LIRRhs dest, LIRRhs src) {
        if (dest.isRegister() && src.isRegister()) {
            emit_g_d2i(dest, src);
        } else {
            MachineRegister destSynth;
            if (dest.isRegister()) {
                destSynth = (MachineRegister)dest;
            } else {
                destSynth = MachineRegister.makeTempInt();
            }
            MachineRegister srcSynth;
            if (src.isRegister()) {
                srcSynth = (MachineRegister)src;
            } else {
                srcSynth = MachineRegister.makeTempFloat();
                emit_g_fmove(srcSynth, src);
            }
            emit_g_f2i(destSynth, srcSynth);
            if (! dest.isRegister()) {
                emit_g_imove(dest, destSynth);
            }
        }
    }/* emit_g_f2i */

}
