package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * HPPA Abstract Mid-level IR to Low-level IR converter.
 *
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * <pre>
     * g_landnot (dst, src1, src2):
     *      src2 = dst & ~src1;  (64-bits)
     * </pre>
     */
    protected final void emit_g_landnot(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // andcm gives dst & ~src1 into src2 in one instruction. For example, 0b1100 and 0b1010
        // give 0b0100.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_andcm((MachineRegister)dst,
                                    (MachineRegister)src1,
                                    (MachineRegister)src2,
                                    this);
        }
        else
        {
            // Fallback: dst and src1 are inputs and are loaded into long temps. src2 is only
            // written, so its temp is not loaded, and it is stored back after the operation.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempLong();
                emit_g_lmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempLong();
            }
            // All three operands are registers now, so this call takes the andcm branch and the
            // recursion goes one level deep.
            emit_g_landnot(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_lmove(src2, src2_synth);
        }
    }

    /**
     * Only the unpredicated form exists. A null qp delegates, and any other qp trips the assertion
     * without this method emitting an instruction. The other qp overloads below follow the same
     * rule.
     */
    protected final void emit_g_landnot(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_landnot(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_landnot instruction");
    }

    /**
     * <pre>
     * g_lornot (dst, src1, src2):
     *      src2 = dst | ~src1;  (64-bits)
     * </pre>
     */
    protected final void emit_g_lornot(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // x ^ -1 is ~x, so tmp holds the complement of src1. Both inputs are read before src2 is
        // written, so src2 may alias either one. For example, dst=0b0101 and src1=0b0011 give
        // tmp=...1100 and a result of ...1101.
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lxor(src1, MIRConstant.makeInt(-1), tmp);
        emit_g_lor(dst, tmp, src2);
    }

    protected final void emit_g_lornot(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_lornot(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_lornot instruction");
    }

    /**
     * <pre>
     * g_leqv (dst, src1, src2):
     *      src2 = ~(dst ^ src1);  (64-bits)
     * </pre>
     */
    protected final void emit_g_leqv(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // This relies on ~(a ^ b) == a ^ ~b. For example, with a=0b1100 and b=0b1010, a ^ b =
        // 0b0110, whose complement is ...1001, and a ^ ~b = 0b1100 ^ ...0101 = ...1001.
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lxor(src1, MIRConstant.makeInt(-1), tmp);
        emit_g_lxor(dst, tmp, src2);
    }

    protected final void emit_g_leqv(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_leqv(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_leqv instruction");
    }

    /**
     * <pre>
     * g_lnand (dst, src1, src2):
     *      src2 = ~(dst & src1);  (64-bits)
     * </pre>
     */
    protected final void emit_g_lnand(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // The AND lands in src2 first and is then inverted in place, so src2 is written twice,
        // which means two stores when it is memory. Both inputs are consumed by the first step, so
        // src2 aliasing dst or src1 does not change the result.
        emit_g_land(dst, src1, src2);
        emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }

    protected final void emit_g_lnand(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_lnand(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_lnand instruction");
    }

    /**
     * <pre>
     * g_lnor (dst, src1, src2):
     *      src2 = ~(dst | src1);  (64-bits)
     * </pre>
     */
    protected final void emit_g_lnor(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Same two-step pattern as emit_g_lnand, with OR in place of AND.
        emit_g_lor(dst, src1, src2);
        emit_g_lxor(src2, MIRConstant.makeInt(-1), src2);
    }

    protected final void emit_g_lnor(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_lnor(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_lnor instruction");
    }

    /**
     * <pre>
     * g_pand (dst, src1, src2):
     *      src2 = dst & src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_pand(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Each memory operand is rewritten to an addressing form suited to a 32-bit int before the
        // 64-bit AND is emitted. The low 32 bits of an AND depend only on the low 32 bits of its
        // inputs, so the 64-bit operation yields the correct int bits.
        if (dst.isMemory())
            dst = ensureMemoryAddressingMode((MachineRegister)null,
                                             (MemoryLocation)dst,
                                             31, 32, 0, false); // Java 32-bit int expected
        if (src1.isMemory())
            src1 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src1,
                                              31, 32, 0, false); // Java 32-bit int expected
        if (src2.isMemory())
            src2 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src2,
                                              31, 32, 0, false); // Java 32-bit int expected
        emit_g_land(dst, src1, src2);
    }

    protected final void emit_g_pand(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_pand(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_pand instruction");
    }

    /**
     * <pre>
     * g_pand (dst, src1):
     *      dst &= src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_pand(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the first input and the result.
        emit_g_pand(dst, src1, dst);
    }

    /**
     * <pre>
     * g_pandi (dst, src1, src2):
     *      src2 = dst & src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_pandi(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Same body as emit_g_pand.
        if (dst.isMemory())
            dst = ensureMemoryAddressingMode((MachineRegister)null,
                                             (MemoryLocation)dst,
                                             31, 32, 0, false); // Java 32-bit int expected
        if (src1.isMemory())
            src1 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src1,
                                              31, 32, 0, false); // Java 32-bit int expected
        if (src2.isMemory())
            src2 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src2,
                                              31, 32, 0, false); // Java 32-bit int expected
        emit_g_land(dst, src1, src2);
    }

    /**
     * <pre>
     * g_por (dst, src1, src2):
     *      src2 = dst | src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_por(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Same operand rewrite as emit_g_pand. OR is also purely bitwise, so the 64-bit emit_g_lor
        // keeps the low 32 bits correct.
        if (dst.isMemory())
            dst = ensureMemoryAddressingMode((MachineRegister)null,
                                             (MemoryLocation)dst,
                                             31, 32, 0, false); // Java 32-bit int expected
        if (src1.isMemory())
            src1 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src1,
                                              31, 32, 0, false); // Java 32-bit int expected
        if (src2.isMemory())
            src2 = ensureMemoryAddressingMode((MachineRegister)null,
                                              (MemoryLocation)src2,
                                              31, 32, 0, false); // Java 32-bit int expected
        emit_g_lor(dst, src1, src2);
    }

    /**
     * <pre>
     * g_por (dst, src1):
     *      dst |= src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_por(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the first input and the result.
        emit_g_por(dst, src1, dst);
    }

    /**
     * <pre>
     * g_ppor (dst, src1, src2):
     *      src2 = dst | src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_ppor(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // With three registers, the 64-bit OR is emitted directly and no addressing rewrite is
        // needed.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            emit_g_lor(dst, src1, src2);
        }
        else
        {
            // Fallback: untyped temps moved with pmove replace memory or constant operands, rather
            // than rewriting memory operands in place as emit_g_por does. src2 is only written, so
            // its temp is not loaded.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempUntyped();
            }
            // Every operand is a register now, so this call ends in the emit_g_lor branch.
            emit_g_ppor(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_pmove(src2, src2_synth);
       }
    }

    /**
     * <pre>
     * g_ppor (dst, src1):
     *      dst |= src1;  (32-bits)
     * </pre>
     */
    protected final void emit_g_ppor(LIRRhs dst, LIRRhs src1)
    {
        // This delegates to emit_g_por rather than the three-operand emit_g_ppor, so memory
        // operands take the addressing-mode rewrite, not untyped temps.
        emit_g_por(dst, src1);
    }

    /**
     * <pre>
     * g_pandnz (dst, src1, lab):
     *      Performs a bit-wise AND of dst and src1, and
     *      branches to lab if the result is non-zero.
     * </pre>
     */
    protected final void emit_g_pandnz(LIRRhs dst, LIRRhs src1, MIRLabel lab)
    {
        // The AND goes into a fresh int temp, so neither input is modified. The branch is taken
        // when any bit is common to both: 0b0110 & 0b0011 = 0b0010 branches, while 0b0100 & 0b0011
        // = 0 falls through.
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_pandi(dst, src1, tmp);
        emit_g_icmpne(tmp, MIRConstant.makeInt(0), lab);
    }

    /**
     * <pre>
     * g_pandnz_pbt (dst, src1, lab):
     *      Performs a bit-wise AND of dst and src1, and
     *      branches to lab if the result is non-zero.
     * </pre>
     */
    protected final void emit_g_pandnz_pbt(LIRRhs dst, LIRRhs src1, MIRLabel lab)
    {
        // the prediction hint is ignored
        emit_g_pandnz(dst, src1, lab);
    }

    /**
     * <pre>
     * g_pandnz_pbnt (dst, src1, lab):
     *      Performs a bit-wise AND of dst and src1, and
     *      branches to lab if the result is non-zero.
     * </pre>
     */
    protected final void emit_g_pandnz_pbnt(LIRRhs dst, LIRRhs src1, MIRLabel lab)
    {
        // the prediction hint is ignored
        emit_g_pandnz(dst, src1, lab);
    }


    /**
     * <pre>
     * g_fsub (dst, src1, src2):
     *      src2 = dst - src1; (floats)
     * </pre>
     */
    protected final void emit_g_fsub(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Unlike fadd, fmul and fdiv, fsub has no zero-constant shortcut, so every constant goes
        // through a temp loaded by fmove.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fsub_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fsub_sgl directly.
            emit_g_fsub(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
       }

    protected final void emit_g_fsub(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_fsub(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fsub instruction");
    }

    /**
     * <pre>
     * g_fsub (dst, src1):
     *      dst -= src1; (floats)
     * </pre>
     */
    protected final void emit_g_fsub(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the minuend and the result.
        emit_g_fsub(dst, src1, dst);
    }


    /**
     * <pre>
     * g_fadd (dst, src1, src2):
     *      src2 = dst + src1; (floats)
     * </pre>
     */
    protected final void emit_g_fadd(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fadd_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else if ((dst.isRegister())
                && src1.isConstant()
                && ((MIRConstant)src1).isWithin(0L, 0L)
                && src2.isRegister())
        {
            // src1 is the constant zero, so _fr0 stands in for it and no temp is loaded. Zero in
            // src2, or zero paired with a non-register operand, falls through to the general path.
            HppaInstructionSet.emit_fadd_sgl((MachineRegister)dst,
                                       HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isConstant()
                && ((MIRConstant)dst).isWithin(0L, 0L)
                && src1.isRegister()
                && src2.isRegister())
        {
            // Same substitution for a zero constant in dst.
            HppaInstructionSet.emit_fadd_sgl(HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fadd_sgl through the first
            // branch.
            emit_g_fadd(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
    }

    protected final void emit_g_fadd(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_fadd(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fadd instruction");
    }

    /**
     * <pre>
     * g_fadd (dst, src1):
     *      dst += src1; (floats)
     * </pre>
     */
    protected final void emit_g_fadd(LIRRhs dst, LIRRhs src1)
    {
        emit_g_fadd(dst, src1, dst);
    }

    /**
     * <pre>
     * g_fmul (dst, src1, src2):
     *      src2 = dst * src1; (floats)
     * </pre>
     */
    protected final void emit_g_fmul(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fmpy_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else if ((dst.isRegister())
                && src1.isConstant()
                && ((MIRConstant)src1).isWithin(0L, 0L)
                && src2.isRegister())
        {
            // As in emit_g_fadd, a zero constant in src1 is supplied by _fr0.
            HppaInstructionSet.emit_fmpy_sgl((MachineRegister)dst,
                                       HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isConstant()
                && ((MIRConstant)dst).isWithin(0L, 0L)
                && src1.isRegister()
                && src2.isRegister())
        {
            HppaInstructionSet.emit_fmpy_sgl(HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fmpy_sgl through the first
            // branch.
            emit_g_fmul(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
    }

    protected final void emit_g_fmul(MachineRegister qp, LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        if (qp == null)
            emit_g_fmul(dst, src1, src2);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fmul instruction");
    }

    /**
     * <pre>
     * g_fmul (dst, src1):
     *      dst *= src1; (floats)
     * </pre>
     */
    protected final void emit_g_fmul(LIRRhs dst, LIRRhs src1)
    {
        emit_g_fmul(dst, src1, dst);
    }


    /**
     * <pre>
     * g_fdiv (dst, src1, src2):
     *      src2 = dst / src1; (floats)
     * </pre>
     */
    protected final void emit_g_fdiv(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // A zero constant in dst or src1 is replaced by _fr0 exactly as in emit_g_fadd and
        // emit_g_fmul.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            HppaInstructionSet.emit_fdiv_sgl((MachineRegister)dst,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isRegister()
                && src1.isConstant()
                && ((MIRConstant)src1).isWithin(0L, 0L)
                && src2.isRegister())
        {
            HppaInstructionSet.emit_fdiv_sgl((MachineRegister)dst,
                                       HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src2,
                                       this);
        }
        else if (dst.isConstant()
                && ((MIRConstant)dst).isWithin(0L, 0L)
                && src1.isRegister()
                && src2.isRegister())
        {
            HppaInstructionSet.emit_fdiv_sgl(HppaRegFileInfo.HppaRegister._fr0,
                                       (MachineRegister)src1,
                                       (MachineRegister)src2,
                                       this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            // All operands are registers now, so this call emits fdiv_sgl through the first
            // branch.
            emit_g_fdiv(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
    }



    /**
     * <pre>
     * g_fdiv (dst, src1):
     *      dst = dst / src1; (floats)
     * </pre>
     */
    protected final void emit_g_fdiv(LIRRhs dst, LIRRhs src1)
    {
        emit_g_fdiv(dst, src1, dst);
    }

    /**
     * <pre>
     * g_frem (dst, src1, src2):
     *      src2 = dst % src1; (floats)
     * </pre>
     */
    protected final void emit_g_frem(LIRRhs dst, LIRRhs src1, LIRRhs src2)
    {
        // Single precision has no remainder instruction here, so both operands are widened to
        // double, the runtime remainder helper is called, and the result is narrowed into src2.
        // dst is the dividend and src1 the divisor, matching src2 = dst % src1.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister())
        {
            // convert floats to doubles
            MachineRegister dblSrc = MachineRegister.makeTempDouble();
            MachineRegister dblDst = MachineRegister.makeTempDouble();
            emit_g_f2d(dblDst, dst);
            emit_g_f2d(dblSrc, src1);
            // call helper fn
            MemoryLocation fnptr =
                new MemoryLocation(getCtxReg(),
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
                    VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM*8);
            MachineRegister ctx = getCtxReg();
            // The helper is reached through a slot in the table held in the context, and the entry
            // index is scaled by 8, so each slot is 8 bytes. Its arguments are the context
            // register, the dividend and the divisor. The double result comes back in dblDst,
            // overwriting the widened dividend before it is narrowed.
            emit_g_dcall(fnptr,
                         new LIRRhs[]{ ctx , dblDst , dblSrc },
                         dblDst);

            // convert back to float
            emit_g_d2f(src2, dblDst);
        }
        else
        {
            // Any non-register operand is first copied into a float temp. The recursive call then
            // sees three registers and takes the helper-call branch.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
            }
            emit_g_frem(dst_synth, src1_synth, src2_synth);
            if (!src2.isRegister())
                emit_g_fmove(src2, src2_synth);
        }
   }

    /**
     * <pre>
     * g_frem (dst, src1):
     *      dst = dst % src1; (floats)
     * </pre>
     */
    protected final void emit_g_frem(LIRRhs dst, LIRRhs src1)
    {
        // dst serves as both the dividend and the result.
        emit_g_frem(dst, src1, dst);
    }

    /**
     * <pre>
     * g_fneg (dst, src1):
     *      dst = -src1; (floats)
     * </pre>
     */
    protected final void emit_g_fneg(LIRRhs dst, LIRRhs src1)
    {
        // emit_fneg_sgl takes the source first and the result second, the reverse of this method's
        // (dst, src1) order. Here dst is the result, unlike the three-operand helpers where the
        // last operand is.
        if (dst.isRegister() && src1.isRegister())
        {
            HppaInstructionSet.emit_fneg_sgl((MachineRegister)src1,
                                       (MachineRegister)dst,
                                       this);
        }
        else
        {
            // dst is only written, so a memory dst gets a fresh temp that is not loaded, and it is
            // stored back after the negation.
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            emit_g_fneg(dst_synth, src1_synth);
            if (!dst.isRegister())
                emit_g_fmove(dst, dst_synth);
       }
    }

    protected final void emit_g_fneg(MachineRegister qp, LIRRhs dst, LIRRhs src1)
    {
        if (qp == null)
            emit_g_fneg(dst, src1);
        else
            Debug.assert_(false,
                          "unimplemented predicated g_fneg instruction");
    }

    /**
     * <pre>
     * g_fma (dst, src1, src2, src3):
     *      fused multiply-add of dst, src1 and src2 into src3; (floats)
     * </pre>
     */
    protected final void emit_g_fma(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3)
    {
        // dst, src1 and src2 are the inputs and src3 receives the result, so only src3 may skip
        // loading when it is not a register.
        if (dst.isRegister()
                && src1.isRegister()
                && src2.isRegister()
                && src3.isRegister())
        {
            HppaInstructionSet.emit_fmpyfadd_sgl((MachineRegister)dst,
                                           (MachineRegister)src1,
                                           (MachineRegister)src2,
                                           (MachineRegister)src3,
                                           this);
        }
        else
        {
            MachineRegister dst_synth;
            if (dst.isRegister())
                dst_synth = (MachineRegister)dst;
            else
            {
                dst_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(dst_synth, dst);
            }
            MachineRegister src1_synth;
            if (src1.isRegister())
                src1_synth = (MachineRegister)src1;
            else
            {
                src1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(src1_synth, src1);
            }
            MachineRegister src2_synth;
            if (src2.isRegister())
                src2_synth = (MachineRegister)src2;
            else
            {
                src2_synth = MachineRegister.makeTempFloat();
                // src2 is an input in this operation, not the result, so it must be loaded, unlike
                // src2 in the three-operand helpers.
                emit_g_fmove(src2_synth, src2);
            }
            MachineRegister src3_synth;
            if (src3.isRegister())
                src3_synth = (MachineRegister)src3;
            else
            {
                // src3 is only written, so its temp is left unloaded and stored back afterwards.
                src3_synth = MachineRegister.makeTempFloat();
            }
            emit_g_fma(dst_synth, src1_synth, src2_synth, src3_synth);
            if (!src3.isRegister())
                emit_g_fmove(src3, src3_synth);
        }
    }

}
