package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers double-precision arithmetic to SSE2 scalar instructions. addsd, subsd, mulsd and divsd
 * need a register destination, so each operation reshapes its operands until the destination is a
 * machine register. Predicated forms accept only a null predicate and assert otherwise.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Only the unpredicated form is lowered; a non-null predicate fails the assertion and emits
     * nothing.
     */
    @Override
    protected final void emit_g_ldep(MachineRegister predicate, LIRRhs src1o, LIRRhs src2, MIRConstant src1k,
                                     MIRConstant src2k, LIRRhs dst) {
        if (predicate == null) emit_g_ldep(src1o, src2, src1k, src2k, dst);
        else Debug.assert_(false, "unimplemented predicated g_ldep instruction");
    }

    /**
     * Three-operand add: dst = src1 + src2, built from a move and a two-operand add. Memory
     * operands are rewritten first, so the identity checks below compare the rewritten operands.
     */
    @Override
    protected final void emit_g_dadd(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1.isMemory()) src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
        if (src2.isMemory()) src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        if (src1 == dst) emit_g_dadd(dst, src2);
        else if (src2 == dst) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src1);
            emit_g_dadd(tmp, src2);
            emit_g_dmove(dst, tmp);
        }
        else {
            emit_g_dmove(dst, src1);
            emit_g_dadd(dst, src2);
        }
    }

    @Override
    protected final void emit_g_dadd(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dadd(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dadd instruction");
    }

    /**
     * Two-operand add: dst += src. The direct instruction takes a register destination and a
     * register or memory source; every other case is routed through temporaries.
     */
    @Override
    protected final void emit_g_dadd(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
            if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
            AMD64InstructionSet.emit_addsd((MachineRegister)dst, src, this);
        }
        else if (dst.isRegister() && src.isConstant()) {
            // A constant cannot be the source operand, so it is loaded into a temporary double
            // register first.
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src);
            emit_g_dadd(dst, tmp);
        }
        else {
            // dst is both read and written here, so a memory destination is loaded into a
            // temporary, added to, then stored back. The recursive call always has two registers
            // and takes the first branch.
            MachineRegister dstReg;
            if (dst.isRegister()) dstReg = (MachineRegister)dst;
            else {
                dstReg = MachineRegister.makeTempDouble();
                emit_g_dmove(dstReg, dst);
            }

            MachineRegister srcReg;
            if (src.isRegister()) srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dadd(dstReg, srcReg);

            if (!dst.isRegister()) emit_g_dmove(dst, dstReg);
        }
    }

    /**
     * Subtraction is not commutative, so the operand order src1 - src2 must survive every rewrite.
     * When dst is src2, the difference goes through a temporary.
     */
    @Override
    protected final void emit_g_dsub(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1.isMemory()) src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
        if (src2.isMemory()) src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        if (src1 == dst) emit_g_dsub(dst, src2);
        else if (src2 == dst) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src1);
            emit_g_dsub(tmp, src2);
            emit_g_dmove(dst, tmp);
        }
        else {
            emit_g_dmove(dst, src1);
            emit_g_dsub(dst, src2);
        }
    }

    @Override
    protected final void emit_g_dsub(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dsub(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dsub instruction");
    }

    /**
     * Same operand shaping as the two-operand add, emitting subsd.
     */
    @Override
    protected final void emit_g_dsub(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
            if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
            AMD64InstructionSet.emit_subsd((MachineRegister)dst, src, this);
        }
        else if (dst.isRegister() && src.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src);
            emit_g_dsub(dst, tmp);
        }
        else {
            MachineRegister dstReg;
            if (dst.isRegister()) dstReg = (MachineRegister)dst;
            else {
                dstReg = MachineRegister.makeTempDouble();
                emit_g_dmove(dstReg, dst);
            }

            MachineRegister srcReg;
            if (src.isRegister()) srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dsub(dstReg, srcReg);

            if (!dst.isRegister()) emit_g_dmove(dst, dstReg);
        }
    }

    /**
     * Same aliasing rules as the three-operand add; when dst is src2, the product goes through a
     * temporary.
     */
    @Override
    protected final void emit_g_dmul(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1.isMemory()) src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
        if (src2.isMemory()) src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        if (src1 == dst) emit_g_dmul(dst, src2);
        else if (src2 == dst) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src1);
            emit_g_dmul(tmp, src2);
            emit_g_dmove(dst, tmp);
        }
        else {
            emit_g_dmove(dst, src1);
            emit_g_dmul(dst, src2);
        }
    }

    @Override
    protected final void emit_g_dmul(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dmul(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dmul instruction");
    }

    /**
     * Same operand shaping as the two-operand add, emitting mulsd.
     */
    @Override
    protected final void emit_g_dmul(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
            if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
            AMD64InstructionSet.emit_mulsd((MachineRegister)dst, src, this);
        }
        else if (dst.isRegister() && src.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src);
            emit_g_dmul(dst, tmp);
        }
        else {
            MachineRegister dstReg;
            if (dst.isRegister()) dstReg = (MachineRegister)dst;
            else {
                dstReg = MachineRegister.makeTempDouble();
                emit_g_dmove(dstReg, dst);
            }

            MachineRegister srcReg;
            if (src.isRegister()) srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dmul(dstReg, srcReg);

            if (!dst.isRegister()) emit_g_dmove(dst, dstReg);
        }
    }

    /**
     * Lowered exactly like an ordinary multiply once memory operands are rewritten.
     */
    @Override
    protected final void emit_g_dstrmul(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1.isMemory()) src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
        if (src2.isMemory()) src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        emit_g_dmul(src1, src2, dst);
    }

    @Override
    protected final void emit_g_dstrmul(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dstrmul(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dstrmul instruction");
    }

    /**
     * Lowered exactly like the two-operand multiply.
     */
    @Override
    protected final void emit_g_dstrmul(LIRRhs dst, LIRRhs src) {
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
        if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);

        emit_g_dmul(dst, src);
    }

    /**
     * Division keeps src1 / src2 in that order; when dst is src2, the quotient goes through a
     * temporary.
     */
    @Override
    protected final void emit_g_ddiv(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1.isMemory()) src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
        if (src2.isMemory()) src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        if (src1 == dst) emit_g_ddiv(dst, src2);
        else if (src2 == dst) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src1);
            emit_g_ddiv(tmp, src2);
            emit_g_dmove(dst, tmp);
        }
        else {
            emit_g_dmove(dst, src1);
            emit_g_ddiv(dst, src2);
        }
    }

    /**
     * Same operand shaping as the two-operand add, emitting divsd.
     */
    @Override
    protected final void emit_g_ddiv(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
            if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
            AMD64InstructionSet.emit_divsd((MachineRegister)dst, src, this);
        }
        else if (dst.isRegister() && src.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src);
            emit_g_ddiv(dst, tmp);
        }
        else {
            MachineRegister dstReg;
            if (dst.isRegister()) dstReg = (MachineRegister)dst;
            else {
                dstReg = MachineRegister.makeTempDouble();
                emit_g_dmove(dstReg, dst);
            }

            MachineRegister srcReg;
            if (src.isRegister()) srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_ddiv(dstReg, srcReg);

            if (!dst.isRegister()) emit_g_dmove(dst, dstReg);
        }
    }

    /**
     * Lowered exactly like an ordinary divide once memory operands are rewritten.
     */
    @Override
    protected final void emit_g_dstrdiv(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1.isMemory()) src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
        if (src2.isMemory()) src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        emit_g_ddiv(src1, src2, dst);
    }

    /**
     * Lowered exactly like the two-operand divide.
     */
    @Override
    protected final void emit_g_dstrdiv(LIRRhs dst, LIRRhs src) {
        if (dst.isMemory()) dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
        if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);

        emit_g_ddiv(dst, src);
    }

    /**
     * No SSE instruction computes a remainder, so the two-operand form calls the runtime. Unlike
     * the other three-operand forms, memory operands are not rewritten here before the identity
     * checks.
     */
    @Override
    protected final void emit_g_drem(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (src1 == dst) emit_g_drem(dst, src2);
        else if (src2 == dst) {
            MachineRegister tmp = MachineRegister.makeTempDouble();
            emit_g_dmove(tmp, src1);
            emit_g_drem(tmp, src2);
            emit_g_dmove(dst, tmp);
        }
        else {
            emit_g_dmove(dst, src1);
            emit_g_drem(dst, src2);
        }
    }

    /**
     * dst = dst % src through a runtime call, with the result returned into dst.
     */
    @Override
    protected final void emit_g_drem(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
            // Function-table entries are 8 bytes apart, so an index of 5 would add 40 bytes past
            // the table start. The fastcall table is chosen when that entry is defined there.
            if (src.isMemory()) src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
            // Call the runtime's double remainder routine through the context's function table
            MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants
                    .VMC_JOEZ_FN_INDEX_EODOUBLE_REM)) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                    VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8);
            MachineRegister ctx = getCtxReg();
            // The context register is passed as the first argument, ahead of the dividend and the
            // divisor.
            emit_g_dcall(fnptr, new LIRRhs[] { ctx, dst, src }, dst);
        }
        else {
            MachineRegister dstReg;
            if (dst.isRegister()) dstReg = (MachineRegister)dst;
            else {
                dstReg = MachineRegister.makeTempDouble();
                emit_g_dmove(dstReg, dst);
            }

            MachineRegister srcReg;
            if (src.isRegister()) srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_drem(dstReg, srcReg);

            if (!dst.isRegister()) emit_g_dmove(dst, dstReg);
        }
    }

    /**
     * Negation xors the sign bit rather than subtracting from zero, so 0.0 becomes -0.0 and a NaN
     * keeps its payload. For example, 1.0 (0x3FF0000000000000) becomes 0xBFF0000000000000, which
     * is -1.0.
     */
    @Override
    protected final void emit_g_dneg(LIRRhs dst, LIRRhs src) {
        if (dst.isRegister() && src.isRegister()) {
            // Negation flips the sign bit by xor with a sign-bit mask
            if (dst == src) {
                // dst and src are the same register, so the mask must not be built in dst; it goes
                // into a separate temporary.
                MachineRegister tmp = MachineRegister.makeTempDouble();
                MachineRegister mask = MachineRegister.makeTempLong();

                // The 64-bit mask is loaded into a general-purpose register, then passed through
                // the spill slot to reach an XMM register.
                AMD64InstructionSet.emit_movq(mask, MIRConstant.makeLong(0x8000_0000_0000_0000L), this);
                AMD64InstructionSet.emit_movq(ensureSpillHome(tmp), mask, this);
                emit_g_dmove(tmp, ensureSpillHome(tmp));

                AMD64InstructionSet.emit_xorpd((MachineRegister)dst, tmp, this);
            }
            else {
                // dst differs from src, so dst can hold the mask and be xored with src directly,
                // leaving -src in dst.
                MachineRegister mask = MachineRegister.makeTempLong();

                AMD64InstructionSet.emit_movq(mask, MIRConstant.makeLong(0x8000_0000_0000_0000L), this);
                AMD64InstructionSet.emit_movq(ensureSpillHome((MachineRegister)dst), mask, this);
                emit_g_dmove(dst, ensureSpillHome((MachineRegister)dst));

                AMD64InstructionSet.emit_xorpd((MachineRegister)dst, (MachineRegister)src, this);
            }
        }
        else {
            // dst is only written, so a memory destination is not loaded, only stored after the
            // negation.
            MachineRegister dstReg;
            if (dst.isRegister()) dstReg = (MachineRegister)dst;
            else dstReg = MachineRegister.makeTempDouble();

            MachineRegister srcReg;
            if (src.isRegister()) srcReg = (MachineRegister)src;
            else {
                srcReg = MachineRegister.makeTempDouble();
                emit_g_dmove(srcReg, src);
            }

            emit_g_dneg(dstReg, srcReg);

            if (!dst.isRegister()) emit_g_dmove(dst, dstReg);
        }
    }

    @Override
    protected final void emit_g_dneg(MachineRegister predicate, LIRRhs dst, LIRRhs src) {
        if (predicate == null) emit_g_dneg(dst, src);
        else Debug.assert_(false, "unimplemented predicated g_dneg instruction");
    }

    /**
     * dst = a * b + c, rounded twice (after the multiply and after the add), not fused. Keeping
     * the product in its own temporary keeps c intact when dst aliases c.
     */
    @Override
    protected final void emit_g_dma(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        MachineRegister tmp = MachineRegister.makeTempDouble();

        emit_g_dmul(a, b, tmp);
        emit_g_dadd(tmp, c, dst);
    }

    @Override
    protected final void emit_g_dma(MachineRegister predicate, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        if (predicate == null) emit_g_dma(a, b, c, dst);
        else Debug.assert_(false, "unimplemented predicated g_dma instruction");
    }

    /**
     * dst = -(a * b + c), computed in a temporary and then negated into dst.
     */
    @Override
    protected final void emit_g_dnma(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        MachineRegister tmp = MachineRegister.makeTempDouble();

        emit_g_dmul(a, b, tmp);
        emit_g_dadd(tmp, c, tmp);
        emit_g_dneg(dst, tmp);
    }

    @Override
    protected final void emit_g_dnma(MachineRegister predicate, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        if (predicate == null) emit_g_dnma(a, b, c, dst);
        else Debug.assert_(false, "unimplemented predicated g_dnma instruction");
    }

    /**
     * dst = c - a * b. The product stays in a temporary so that c is still intact when it is read.
     */
    @Override
    protected final void emit_g_dmna(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        MachineRegister tmp = MachineRegister.makeTempDouble();

        emit_g_dmul(a, b, tmp);
        emit_g_dsub(c, tmp, dst);
    }

    @Override
    protected final void emit_g_dmna(MachineRegister predicate, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        if (predicate == null) emit_g_dmna(a, b, c, dst);
        else Debug.assert_(false, "unimplemented predicated g_dmna instruction");
    }

    /**
     * dst = a * b - c, with the product kept in a temporary.
     */
    @Override
    protected final void emit_g_dms(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        MachineRegister tmp = MachineRegister.makeTempDouble();

        emit_g_dmul(a, b, tmp);
        emit_g_dsub(tmp, c, dst);
    }

    @Override
    protected final void emit_g_dms(MachineRegister predicate, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        if (predicate == null) emit_g_dms(a, b, c, dst);
        else Debug.assert_(false, "unimplemented predicated g_dms instruction");
    }

    /**
     * dst = -(a * b - c), computed in a temporary and then negated into dst.
     */
    @Override
    protected final void emit_g_dnms(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        MachineRegister tmp = MachineRegister.makeTempDouble();

        emit_g_dmul(a, b, tmp);
        emit_g_dsub(tmp, c, tmp);
        emit_g_dneg(dst, tmp);
    }

    @Override
    protected final void emit_g_dnms(MachineRegister predicate, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs dst) {
        if (predicate == null) emit_g_dnms(a, b, c, dst);
        else Debug.assert_(false, "unimplemented predicated g_dnms instruction");
    }

    /**
     * dst = -(src1 * src2). The negation runs in place on dst, so it takes the same-register or
     * memory path of the negate.
     */
    @Override
    protected final void emit_g_dnm(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        emit_g_dmul(src1, src2, dst);
        emit_g_dneg(dst, dst);
    }

    @Override
    protected final void emit_g_dnm(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dnm(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dnm instruction");
    }

    /**
     * dst = -(src1 + src2), negated in place after the add.
     */
    @Override
    protected final void emit_g_dna(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        emit_g_dadd(src1, src2, dst);
        emit_g_dneg(dst, dst);
    }

    @Override
    protected final void emit_g_dna(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dna(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dna instruction");
    }

    /**
     * dst = -(src1 - src2), negated in place after the subtract.
     */
    @Override
    protected final void emit_g_dns(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        emit_g_dsub(src1, src2, dst);
        emit_g_dneg(dst, dst);
    }

    @Override
    protected final void emit_g_dns(MachineRegister predicate, LIRRhs src1, LIRRhs src2, LIRRhs dst) {
        if (predicate == null) emit_g_dns(src1, src2, dst);
        else Debug.assert_(false, "unimplemented predicated g_dns instruction");
    }
}
