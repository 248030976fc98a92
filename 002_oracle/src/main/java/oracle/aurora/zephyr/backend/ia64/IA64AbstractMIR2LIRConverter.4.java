package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * IA-64 lowering of the generic conversion and arithmetic operations. Every method is final. Each
 * method first tries one instruction form whose operands the hardware accepts directly. Otherwise
 * it moves sources into temporaries, emits the operation on registers only, and moves the result
 * back. The recursive call always hits the all-register form, so recursion stops after one level.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_f2rib(MachineRegister pr, LIRRhs rib, LIRRhs f) {
        // A null predicate means unconditional, which is p0, the predicate that is always true.
        if (pr == null) {
            pr = IA64RegFileInfo.IA64Register._p0;
        }
        if (rib.isRegister() && f.isRegister()) {
            // getf.s copies the single-precision bit pattern into the integer register; the value
            // is not converted.
            IA64InstructionSet.emit_getf_s(pr, (MachineRegister) rib, (MachineRegister) f, this);
            return;
        }

        // if one of the operands is not in register,
        // make a temporary register for it.
        MachineRegister tr, tf;

        if (rib.isRegister()) {
            tr = (MachineRegister) rib;
        } else {
            // rib is only a destination, so the temporary is written but never loaded first.
            tr = MachineRegister.makeTempInt();
        }

        if (f.isRegister()) {
            tf = (MachineRegister) f;
        } else {
            tf = MachineRegister.makeTempFloat();
            emit_g_fmove(pr, tf, f);
        }
        emit_g_f2rib(pr, tr, tf);
        if (!rib.isRegister()) {
            emit_g_imove(pr, rib, tr);
        }
    }

    @Override
    protected final void emit_g_f2rib(LIRRhs rib, LIRRhs f) {
        if (rib.isRegister() && f.isRegister()) {
            // Goes through the predicated overload under p0 rather than calling getf.s directly,
            // so both entry points share one emission path.
            emit_g_f2rib(IA64RegFileInfo.IA64Register._p0, rib, f);
            return;
        }

        // if one of the operands is not in register,
        // make a temporary register for it.
        MachineRegister tr, tf;

        if (rib.isRegister()) {
            tr = (MachineRegister) rib;
        } else {
            tr = MachineRegister.makeTempInt();
        }

        if (f.isRegister()) {
            tf = (MachineRegister) f;
        } else {
            tf = MachineRegister.makeTempFloat();
            emit_g_fmove(tf, f);
        }
        emit_g_f2rib(tr, tf);
        if (!rib.isRegister()) {
            emit_g_imove(rib, tr);
        }
    }

    @Override
    protected final void emit_g_f2ib(LIRRhs ib, LIRRhs f) {
        // fcmp.eq of f with itself sets p9 for every ordered value and p10 only when f is NaN, so
        // exactly one of the two writes below takes effect.
        if (ib.isRegister() && f.isRegister()) {
            // an unordered (NaN) input yields the canonical NaN bit pattern
            IA64InstructionSet.emit_fcmp_eq_s0(
                IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p9,
                IA64RegFileInfo.IA64Register._p10, (MachineRegister) f, (MachineRegister) f, this);
            emit_g_imove(IA64RegFileInfo.IA64Register._p10, ib, MIRConstant.makeInt(0x7fc00000));
            // Marks ib as used between its two predicated definitions.
            emit_magic_use(new MachineRegister[] { (MachineRegister) ib });
            emit_g_f2rib(IA64RegFileInfo.IA64Register._p9, ib, f);
            return;
        }

        // If ib is not a register, make a temporary int register for it.
        // If f is not a register, make a temporary register for it.
        MachineRegister tib, tf;

        if (ib.isRegister()) {
            tib = (MachineRegister) ib;
        } else {
            tib = MachineRegister.makeTempInt();
        }

        if (f.isRegister()) {
            tf = (MachineRegister) f;
        } else {
            tf = MachineRegister.makeTempFloat();
            emit_g_fmove(tf, f);
        }

        emit_g_f2ib(tib, tf);

        if (!ib.isRegister()) {
            emit_g_imove(ib, tib);
        }
    }

    @Override
    protected final void emit_g_f2ib(MachineRegister pr, LIRRhs ib, LIRRhs f) {
        // Only the unpredicated form is supported; any non-null predicate stops at the assertion.
        if (pr == null) {
            emit_g_f2ib(ib, f);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2ib instruction");
        }
    }

    @Override
    protected final void emit_g_isub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The three-operand entry points only normalise memory operands to an addressing mode
        // here; whether they still need a temporary is decided in the predicated overload.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 0, 32, 0, false);
        }
        emit_g_isub(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
    }

    @Override
    protected final void emit_g_isub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }
        // Computes t2 = t0 - t1. Only the minuend may be an immediate, and only one accepted by
        // isConstant(8).
        if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
            t1.isRegister() && t2.isRegister())
        {
            IA64InstructionSet.emit_sub(qp, (MachineRegister) t2, t0, (MachineRegister) t1, this);
            return;
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(-0x001fffffL, 0x00200000L)
                && t2.isRegister()) {
            // A constant subtrahend becomes an add of its negation. The bounds are chosen so the
            // negated value stays in the add-immediate range. For example, t1 = 0x200000 becomes
            // -0x200000 and t1 = -0x1fffff becomes 0x1fffff.
            emit_g_iadd(qp, t0, MIRConstant.makeLong(-((MIRConstant) t1).longBits()), t2);
            return;
        }
        MachineRegister tr0, tr1, tr2;
        if (t0.isRegister()) {
            tr0 = (MachineRegister) t0;
        } else {
            tr0 = MachineRegister.makeTempInt();
            emit_g_imove(qp, tr0, t0);
        }

        if (t1.isRegister()) {
            tr1 = (MachineRegister) t1;
        } else {
            tr1 = MachineRegister.makeTempInt();
            emit_g_imove(qp, tr1, t1);
        }

        if (t2.isRegister()) {
            tr2 = (MachineRegister) t2;
        } else {
            tr2 = MachineRegister.makeTempInt();
        }

        emit_g_isub(qp, tr0, tr1, tr2);

        if (!t2.isRegister()) {
            emit_g_imove(qp, t2, tr2);
        }
    }

    @Override
    protected final void emit_g_isub(LIRRhs t0, LIRRhs t1) {
        // The two-operand form is in-place: t0 = t0 - t1.
        emit_g_isub(t0, t1, t0);
    }

    @Override
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 0, 32, 0, false);
        }
        emit_g_iadd(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
    }

    @Override
    protected final void emit_g_iadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }
        // Computes t2 = t0 + t1. The immediate form needs the constant in the first source slot.
        if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(14))) &&
            t1.isRegister() && t2.isRegister())
        {
            IA64InstructionSet.emit_add(qp, (MachineRegister) t2, t0, (MachineRegister) t1, this);
            return;
        } else if (t0.isRegister() && (t1.isRegister() || t1.isConstant() && ((MIRConstant) t1).isConstant(14))
                   && t2.isRegister())
        {
            // Addition commutes, so a small constant in t1 is swapped into the immediate slot.
            IA64InstructionSet.emit_add(qp, (MachineRegister) t2, t1, (MachineRegister) t0, this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(22) && t1.isRegister() && t2.isRegister()) {
            // The wide-immediate add takes its base register from r0–r3 only. The register operand
            // is therefore copied into r2 first, and r2 is overwritten without being saved.
            IA64InstructionSet.emit_mov(qp, IA64RegFileInfo.IA64Register._r2, t1, this);
            IA64InstructionSet.emit_add(qp, (MachineRegister) t2, t0, IA64RegFileInfo.IA64Register._r2, this);
            return;
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(22) && t2.isRegister()) {
            IA64InstructionSet.emit_mov(qp, IA64RegFileInfo.IA64Register._r2, t0, this);
            IA64InstructionSet.emit_add(qp, (MachineRegister) t2, t1, IA64RegFileInfo.IA64Register._r2, this);
            return;
        }
        MachineRegister tr0, tr1, tr2;
        if (t0.isRegister()) {
            tr0 = (MachineRegister) t0;
        } else {
            tr0 = MachineRegister.makeTempInt();
            emit_g_imove(qp, tr0, t0);
        }
        if (t1.isRegister()) {
            tr1 = (MachineRegister) t1;
        } else {
            tr1 = MachineRegister.makeTempInt();
            emit_g_imove(qp, tr1, t1);
        }
        if (t2.isRegister()) {
            tr2 = (MachineRegister) t2;
        } else {
            tr2 = MachineRegister.makeTempInt();
        }
        emit_g_iadd(qp, tr0, tr1, tr2);
        if (!t2.isRegister()) {
            emit_g_imove(qp, t2, tr2);
        }
    }

    @Override
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1) {
        emit_g_iadd(t0, t1, t0);
    }

    @Override
    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 0, 32, 0, false);
        }
        emit_g_imul(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
    }

    @Override
    protected final void emit_g_imul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }
        // setf.sig places each integer in a significand, and xma.l returns the low 64 bits of tf0
        // * tf1 + f0. f0 always reads as zero, so this is a plain product, and getf.sig moves it
        // back.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // integer multiply goes through the floating-point unit
            MachineRegister tf0, tf1;
            tf0 = MachineRegister.makeTempDouble();
            tf1 = MachineRegister.makeTempDouble();

            IA64InstructionSet.emit_setf_sig(qp, tf0, (MachineRegister) t0, this);
            IA64InstructionSet.emit_setf_sig(qp, tf1, (MachineRegister) t1, this);

            IA64InstructionSet.emit_xma_l(qp, tf0, tf0, tf1, IA64RegFileInfo.IA64Register._f0, this);

            IA64InstructionSet.emit_getf_sig(qp, (MachineRegister) t2, tf0, this);
            return;
        }
        MachineRegister tr0, tr1, tr2;
        if (t0.isRegister()) {
            tr0 = (MachineRegister) t0;
        } else {
            tr0 = MachineRegister.makeTempInt();
            emit_g_imove(qp, tr0, t0);
        }
        if (t1.isRegister()) {
            tr1 = (MachineRegister) t1;
        } else {
            tr1 = MachineRegister.makeTempInt();
            emit_g_imove(qp, tr1, t1);
        }
        if (t2.isRegister()) {
            tr2 = (MachineRegister) t2;
        } else {
            tr2 = MachineRegister.makeTempInt();
        }
        emit_g_imul(qp, tr0, tr1, tr2);
        if (!t2.isRegister()) {
            emit_g_imove(qp, t2, tr2);
        }
    }

    @Override
    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1) {
        emit_g_imul(t0, t1, t0);
    }

    @Override
    protected final void emit_g_idiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only the all-register case is handled inline. Division uses no predicate, and the
        // fallback calls the unpredicated overloads.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // integer division via a refined floating-point reciprocal approximation
            MachineRegister tq, tl0, tl1, tf0;
            tq = MachineRegister.makeTempDouble();
            tl0 = MachineRegister.makeTempLong();
            tl1 = MachineRegister.makeTempLong();
            tf0 = MachineRegister.makeTempDouble();

            // Both operands are widened to long before their significands are loaded. setf.sig
            // reads the full 64-bit register, so the signed value must be extended first.
            emit_g_i2l(tl0, t0);
            emit_g_i2l(tl1, t1);

            MachineRegister texp, ta, tb, teps;
            texp = MachineRegister.makeTempInt();
            ta = MachineRegister.makeTempDouble();
            tb = MachineRegister.makeTempDouble();
            teps = MachineRegister.makeTempDouble();

            IA64InstructionSet.emit_setf_sig(IA64RegFileInfo.IA64Register._p0, tf0, tl0, this);
            IA64InstructionSet.emit_setf_sig(IA64RegFileInfo.IA64Register._p0, tb, tl1, this);

            // fcvt.xf turns the signed significands into floating-point values: ta = a and tb = b.
            IA64InstructionSet.emit_fcvt_xf(IA64RegFileInfo.IA64Register._p0, ta, tf0, this);
            IA64InstructionSet.emit_fcvt_xf(IA64RegFileInfo.IA64Register._p0, tb, tb, this);
            IA64InstructionSet.emit_mov(IA64RegFileInfo.IA64Register._p0, texp, MIRConstant.makeInt(0xffdd), this);
            IA64InstructionSet.emit_setf_exp(IA64RegFileInfo.IA64Register._p0, teps, texp, this);
            // frcpa puts an approximation of 1/b in tq and sets p6 when refinement is needed. When
            // it clears p6, tq already holds the final result, and all the p6-predicated steps are
            // skipped.
            IA64InstructionSet.emit_frcpa_s1(IA64RegFileInfo.IA64Register._p0, tq,
                    IA64RegFileInfo.IA64Register._p6, ta, tb, this);
            // Refinement, with y0 the approximation. ta = a*y0, then tq = 1 - b*y0 (the error e).
            // Then ta = ta + e*ta, then tq = e*e + teps, then tq = ta + tq*ta. The register tq is
            // reused for the error term.
            IA64InstructionSet.emit_fma_s1(IA64RegFileInfo.IA64Register._p6, ta, ta, tq,
                    IA64RegFileInfo.IA64Register._f0, this);
            IA64InstructionSet.emit_fnma_s1(IA64RegFileInfo.IA64Register._p6, tq, tb, tq,
                    IA64RegFileInfo.IA64Register._f1, this);
            IA64InstructionSet.emit_fma_s1(IA64RegFileInfo.IA64Register._p6, ta, tq, ta, ta, this);
            IA64InstructionSet.emit_fma_s1(IA64RegFileInfo.IA64Register._p6, tq, tq, tq, teps, this);
            IA64InstructionSet.emit_fma_s1(IA64RegFileInfo.IA64Register._p6, tq, tq, ta, ta, this);
            // Truncation toward zero gives the rounding that Java integer division requires.
            IA64InstructionSet.emit_fcvt_fx_trunc_s1(IA64RegFileInfo.IA64Register._p0, tq, tq, this);
            IA64InstructionSet.emit_getf_sig(IA64RegFileInfo.IA64Register._p0, (MachineRegister) t2, tq, this);

            return;
        }
        MachineRegister tr0, tr1, tr2;
        if (t0.isRegister()) {
            tr0 = (MachineRegister) t0;
        } else {
            tr0 = MachineRegister.makeTempInt();
            emit_g_imove(tr0, t0);
        }
        if (t1.isRegister()) {
            tr1 = (MachineRegister) t1;
        } else {
            tr1 = MachineRegister.makeTempInt();
            emit_g_imove(tr1, t1);
        }
        if (t2.isRegister()) {
            tr2 = (MachineRegister) t2;
        } else {
            tr2 = MachineRegister.makeTempInt();
        }
        emit_g_idiv(tr0, tr1, tr2);
        if (!t2.isRegister()) {
            emit_g_imove(t2, tr2);
        }
    }

    @Override
    protected final void emit_g_idiv(LIRRhs t0, LIRRhs t1) {
        emit_g_idiv(t0, t1, t0);
    }

    @Override
    protected final void emit_g_f2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2i(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2i instruction");
        }
    }

    @Override
    protected final void emit_g_f2l(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // A float held in a floating-point register is converted along the same path as a
            // double.
            emit_g_d2l(t0, t1);
            return;
        }
        MachineRegister tr0, tf1;
        if (t0.isRegister()) {
            tr0 = (MachineRegister) t0;
        } else {
            // t0 is only a destination, so the temporary long is not loaded before the conversion.
            tr0 = MachineRegister.makeTempLong();
        }
        if (t1.isRegister()) {
            tf1 = (MachineRegister) t1;
        } else {
            tf1 = MachineRegister.makeTempFloat();
            emit_g_fmove(tf1, t1);
        }
        emit_g_f2l(tr0, tf1);
        if (!t0.isRegister()) {
            emit_g_lmove(t0, tr0);
        }
    }

    @Override
    protected final void emit_g_f2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_f2l(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_f2l instruction");
        }
    }

    @Override
    protected final void emit_g_f2d(LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        emit_g_f2d(IA64RegFileInfo.IA64Register._p0, t0, t1);
    }

    @Override
    protected final void emit_g_f2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }
        if (t0.isRegister() && t1.isRegister()) {
            // Multiplying by f1 (always 1.0) and adding f0 (always 0.0) rounds t1 to double
            // precision without changing its value.
            IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister) t0, (MachineRegister) t1,
                    IA64RegFileInfo.IA64Register._f1, IA64RegFileInfo.IA64Register._f0, this);
            return;
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(qp, (MemoryLocation) t1, 0, 32, 0, false);
            // ldfs loads the single-precision value into t0, and the fma then rounds it in place.
            IA64InstructionSet.emit_ldfs(qp, ((MachineRegister) t0), (MemoryLocation) t1, this);
            IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister) t0, (MachineRegister) t0,
                    IA64RegFileInfo.IA64Register._f1, IA64RegFileInfo.IA64Register._f0, this);
            return;
        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(qp, (MemoryLocation) t0, 0, 32, 0, false);
            MachineRegister ftmp = MachineRegister.makeTempFloat();
            // The conversion goes into a temporary, and stfd stores it as a double to the memory
            // destination.
            IA64InstructionSet.emit_fma_d_s0(qp, ftmp, (MachineRegister) t1,
                    IA64RegFileInfo.IA64Register._f1, IA64RegFileInfo.IA64Register._f0, this);
            IA64InstructionSet.emit_stfd(qp, (MemoryLocation) t0, ftmp, this);
            return;
        }
        // Reached only when neither operand is a register, for example memory to memory or a
        // constant source.
        MachineRegister tr0, tr1;
        if (t0.isRegister()) {
            tr0 = (MachineRegister) t0;
        } else {
            tr0 = MachineRegister.makeTempDouble();
        }
        if (t1.isRegister()) {
            tr1 = (MachineRegister) t1;
        } else {
            tr1 = MachineRegister.makeTempFloat();
            emit_g_fmove(qp, tr1, t1);
        }
        emit_g_f2d(qp, tr0, tr1);
        if (!t0.isRegister()) {
            emit_g_dmove(qp, t0, tr0);
        }
    }

}
