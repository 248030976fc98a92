package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers generic bit-wise logical and single-precision float operations to IA-64 instructions.
 * Each operation first tries encodings that use registers, a small immediate, or the fixed f0/f1
 * constants directly. Otherwise it copies operands into temporaries, re-emits itself on registers
 * only, and stores the result back.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
//=== BIT-WISE LOGICAL =========================================================

    @Override
    protected final void emit_g_lxor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // A null predicate means unconditional, so it is replaced by p0, which is always true.
        if (qp == null) qp = IA64Register._p0;
        // xor takes at most one immediate, and only in the first source slot. Constants that pass
        // isConstant(8) go there directly; the other source and the destination must be registers.
        if        ((t0.isRegister() || t0.isConstant() && ((MIRConstant)t0).isConstant(8)) && t1.isRegister() && t2.isRegister()) {
            IA64InstructionSet.emit_xor(qp, (MachineRegister)t2, t0, (MachineRegister)t1, this);
        } else if (t0.isRegister() && (t1.isRegister() || t1.isConstant() && ((MIRConstant)t1).isConstant(8)) && t2.isRegister()) {
            // xor is commutative, so a qualifying constant in t1 is swapped into the immediate
            // slot rather than loaded into a temporary.
            IA64InstructionSet.emit_xor(qp, (MachineRegister)t2, t1, (MachineRegister)t0, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                // Temporaries are loaded under the same qp, so when the predicate is false the
                // whole sequence, including the final store, has no effect.
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                // The instruction can only write a register. A non-register destination gets a
                // temporary here, and the temporary is copied out after the operation.
                t2_synth = MachineRegister.makeTempLong();
            }
            // emit_g_lxor
            emit_g_lxor(qp, t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_lmove(qp, t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_lxor(LIRRhs t0, LIRRhs t1) {
        // Two-operand form: t0 is both a source and the destination, so t0 ^= t1.
        emit_g_lxor(t0, t1, t0);
    }

    @Override
    protected final void emit_g_landnot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Memory operands are rewritten by ensureMemoryAddressingMode before the predicated form
        // copies them through temporaries.
        if (t0.isMemory()) { t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false); }
        if (t1.isMemory()) { t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false); }
        if (t2.isMemory()) { t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false); }
        emit_g_landnot(IA64Register._p0, t0, t1, t2);
    }
    @Override
    protected final void emit_g_landnot(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) qp = IA64Register._p0;
        if        ((t0.isRegister() || t0.isConstant() && ((MIRConstant)t0).isConstant(8)) && t1.isRegister() && t2.isRegister()) {
            // andcm computes t0 & ~t1 and is not commutative. Only t0 may be an immediate, so
            // there is no swapped branch as in xor.
            IA64InstructionSet.emit_andcm(qp, (MachineRegister)t2, t0, (MachineRegister)t1, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }
            // emit_g_landnot
            emit_g_landnot(qp, t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_lmove(qp, t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_lornot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t0 | ~t1. ~t1 is formed as t1 xor all-ones in a fresh temporary, so t1 itself
        // is not overwritten.
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_lxor(t1, MIRConstant.makeInt(~0), t3);
        emit_g_lor(t0, t3, t2);
    }
    @Override
    protected final void emit_g_lornot(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            // A null qp delegates to the unpredicated sequence.
            emit_g_lornot(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lornot instruction");
        }
    }

    @Override
    protected final void emit_g_leqv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t0 ^ ~t1, which equals ~(t0 ^ t1): a result bit is set where the inputs agree.
        // Example: 1010 and 1100 give ...1001 in the low bits.
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_lxor(t1, MIRConstant.makeInt(~0), t3);
        emit_g_lxor(t0, t3, t2);
    }
    @Override
    protected final void emit_g_leqv(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_leqv(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_leqv instruction");
        }
    }

    @Override
    protected final void emit_g_lnand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The AND result is written to t2 first and then inverted in place. t0 and t1 are read
        // before t2 is written, so t2 may alias either source.
        emit_g_land(t0, t1, t2);
        emit_g_lxor(t2, MIRConstant.makeInt(~0), t2);
    }
    @Override
    protected final void emit_g_lnand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lnand(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lnand instruction");
        }
    }

    @Override
    protected final void emit_g_lnor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Same two-step pattern as lnand: OR into t2, then flip every bit by xor with ~0.
        emit_g_lor(t0, t1, t2);
        emit_g_lxor(t2, MIRConstant.makeInt(~0), t2);
    }
    @Override
    protected final void emit_g_lnor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lnor(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lnor instruction");
        }
    }

    @Override
    protected final void emit_g_pand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) { t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false); }
        if (t1.isMemory()) { t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false); }
        if (t2.isMemory()) { t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false); }
        emit_g_pand(IA64Register._p0, t0, t1, t2);
    }
    @Override
    protected final void emit_g_pand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) qp = IA64Register._p0;
        // Unlike xor, only t1 may be an immediate here. A constant in t0 is not swapped and goes
        // through a temporary.
        if (t0.isRegister() && (t1.isRegister() || t1.isConstant() && ((MIRConstant)t1).isConstant(8)) && t2.isRegister()) {
            IA64InstructionSet.emit_and(qp, (MachineRegister)t2, t1, (MachineRegister)t0, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                // The second source is loaded as an int, while the first source and the result use
                // untyped temporaries moved with pmove.
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempUntyped();
            }
            // emit_g_pand
            emit_g_pand(qp, t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_pmove(qp, t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_pand(LIRRhs t0, LIRRhs t1) {
        emit_g_pand(t0, t1, t0);
    }

    @Override
    protected final void emit_g_pandi(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Unpredicated variant: the instruction always runs under p0, and a non-register result
        // goes through an int temporary stored with imove.
        if        ((t0.isRegister() || t0.isRegister()) && (t1.isRegister() || t1.isConstant() && ((MIRConstant)t1).isConstant(8)) && t2.isRegister()) {
            IA64InstructionSet.emit_and(IA64Register._p0, (MachineRegister)t2, t1, (MachineRegister)t0, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                // The destination temporary is int-typed here, unlike the untyped one in
                // emit_g_pand, so the final store uses imove.
                t2_synth = MachineRegister.makeTempInt();
            }
            // emit_g_pandi
            emit_g_pandi(t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_por(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Always runs under p0. Only t1 may be an immediate, as in emit_g_pand.
        if (t0.isRegister() && (t1.isRegister() || t1.isConstant() && ((MIRConstant)t1).isConstant(8)) && t2.isRegister()) {
            IA64InstructionSet.emit_or(IA64Register._p0, (MachineRegister)t2, t1, (MachineRegister)t0, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempUntyped();
            }
            // emit_g_por
            emit_g_por(t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_pmove(t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_por(LIRRhs t0, LIRRhs t1) {
        emit_g_por(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Delegates to emit_g_por, so the two produce identical code.
        emit_g_por(t0, t1, t2);
    }
    @Override
    protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1) {
        emit_g_por(t0, t1);
    }

    @Override
    protected final void emit_g_pandnz(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The AND result goes to a scratch int register that is only tested against zero, so
        // neither input is changed.
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_pandi(t0, t1, t2);
        // Branches to lab when any bit is set in t0 & t1.
        emit_g_icmpne(t2, MIRConstant.makeInt(0), lab);
    }
    @Override
    protected final void emit_g_pandnz_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // branch predication hint is ignored
        emit_g_pandnz(t0, t1, lab);
    }
    @Override
    protected final void emit_g_pandnz_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // branch predication hint is ignored
        emit_g_pandnz(t0, t1, lab);
    }

    //=== FLOATING POINT ===========================================================
    @Override
    protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) { t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false); }
        if (t1.isMemory()) { t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false); }
        if (t2.isMemory()) { t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false); }
        // After memory operands are rewritten, the predicated form runs unconditionally under p0.
        emit_g_fsub(IA64Register._p0, t0, t1, t2);
    }
    @Override
    protected final void emit_g_fsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) qp = IA64Register._p0;
        // IA-64 keeps +1.0 in f1 and +0.0 in f0, so constants equal to those values need no load.
        // isWithin with equal bounds means an exact bit match: +1.0f is 0x3F800000. This branch
        // computes t0*1 - 1.
        if        (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin((long)Float.floatToIntBits(+1.0f), (long)Float.floatToIntBits(+1.0f)) && t2.isRegister()) {
            IA64InstructionSet.emit_fms_s_s0(qp, (MachineRegister)t2, (MachineRegister)t0, IA64Register._f1, IA64Register._f1, this);
        } else if (t0.isConstant() && ((MIRConstant)t0).isWithin((long)Float.floatToIntBits(+1.0f), (long)Float.floatToIntBits(+1.0f)) && t1.isRegister() && t2.isRegister()) {
            // Computes 1*1 - t1 in the multiply-subtract form, so a constant 1.0 minuend never
            // needs a register.
            IA64InstructionSet.emit_fms_s_s0(qp, (MachineRegister)t2, IA64Register._f1, IA64Register._f1, (MachineRegister)t1, this);
        } else if (t0.isConstant() && ((MIRConstant)t0).isWithin((long)Float.floatToIntBits(0.0f), (long)Float.floatToIntBits(0.0f)) && t1.isRegister() && t2.isRegister()) {
            // Computes 0*1 - t1. Only the bit pattern of +0.0f (0) matches; -0.0f (0x80000000)
            // falls through to the general path.
            IA64InstructionSet.emit_fms_s_s0(qp, (MachineRegister)t2, IA64Register._f0, IA64Register._f1, (MachineRegister)t1, this);
        } else if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // General subtraction, written as t0*1 - t1 because the instruction is a fused
            // multiply-subtract.
            IA64InstructionSet.emit_fms_s_s0(qp, (MachineRegister)t2, (MachineRegister)t0, IA64Register._f1, (MachineRegister)t1, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                // Float temporaries and fmove are used throughout, so non-register operands are
                // loaded and stored as floats.
                t2_synth = MachineRegister.makeTempFloat();
            }
            // emit_g_fsub
            emit_g_fsub(qp, t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_fmove(qp, t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1) {
        emit_g_fsub(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) { t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false); }
        if (t1.isMemory()) { t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false); }
        if (t2.isMemory()) { t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false); }
        emit_g_fadd(IA64Register._p0, t0, t1, t2);
    }
    @Override
    protected final void emit_g_fadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) qp = IA64Register._p0;
        if        (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin((long)Float.floatToIntBits(+1.0f), (long)Float.floatToIntBits(+1.0f)) && t2.isRegister()) {
            // Computes t0*1 + 1, using f1 for both the multiplier and the addend.
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)t2, (MachineRegister)t0, IA64Register._f1, IA64Register._f1, this);
        } else if (t0.isConstant() && ((MIRConstant)t0).isWithin((long)Float.floatToIntBits(+1.0f), (long)Float.floatToIntBits(+1.0f)) && t1.isRegister() && t2.isRegister()) {
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)t2, IA64Register._f1, IA64Register._f1, (MachineRegister)t1, this);
        } else if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Addition is t0*1 + t1 in the fused multiply-add form.
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)t2, (MachineRegister)t0, IA64Register._f1, (MachineRegister)t1, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempFloat();
            }
            // emit_g_fadd
            emit_g_fadd(qp, t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_fmove(qp, t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1) {
        emit_g_fadd(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) { t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false); }
        if (t1.isMemory()) { t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false); }
        if (t2.isMemory()) { t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false); }
        emit_g_fmul(IA64Register._p0, t0, t1, t2);
    }
    @Override
    protected final void emit_g_fmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) qp = IA64Register._p0;
        // A +0.0f multiplicand becomes 0*t1 + 0 with f0 as the addend. The constant is matched by
        // exact bits, so -0.0f takes the general path.
        if        (t0.isConstant() && ((MIRConstant)t0).isWithin((long)Float.floatToIntBits(0.0f), (long)Float.floatToIntBits(0.0f)) && t1.isRegister() && t2.isRegister()) {
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)t2, IA64Register._f0, (MachineRegister)t1, IA64Register._f0, this);
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin((long)Float.floatToIntBits(0.0f), (long)Float.floatToIntBits(0.0f)) && t2.isRegister()) {
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)t2, (MachineRegister)t0, IA64Register._f0, IA64Register._f0, this);
        } else if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Multiplication is t0*t1 + 0, adding f0 so the fused form gives a plain product.
            IA64InstructionSet.emit_fma_s_s0(qp, (MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, IA64Register._f0, this);
        } else {
            // synthesize source/destination register operand(s), if necessary
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempFloat();
            }
            // emit_g_fmul
            emit_g_fmul(qp, t0_synth, t1_synth, t2_synth);
            // store the desired result, if necessary
            if (!t2.isRegister()) {
                emit_g_fmove(qp, t2, t2_synth);
            }
        }
    }
    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1) {
        emit_g_fmul(t0, t1, t0);
    }

}
