package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers double-precision operations to IA-64 instructions. Each operation is final, so subclasses
 * cannot change this lowering. Unpredicated forms normalize memory operands and then delegate with
 * p0, the always-true predicate. Predicated forms treat a null qp as p0.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {


    /**
     * dest serves as both the first operand and the result.
     */
    @Override
    protected final void emit_g_dstrdiv(LIRRhs dest, LIRRhs t1) {
        //Delegate to three-address form
        emit_g_dstrdiv(dest, t1, dest);
    }

    /**
     * Three-address double remainder: t2 receives t0 rem t1.
     */
    @Override
    protected final void emit_g_drem(
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2) {

        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The displacement from the context register is the runtime function table offset,
            // minus VMC_EOPTR_EOTAG_OTHERU, plus the double-remainder slot index times 8, because
            // the slots are 8 bytes apart. An index of 2 would add 16 bytes.
            MemoryLocation fnptr =
                new MemoryLocation(getCtxReg(),
                    VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                    - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                    + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8);
            MachineRegister ctx = getCtxReg();
            // The remainder is an out-of-line runtime call rather than inline code. The context
            // register goes first, then the two operands, and the result lands in t2.
            emit_g_dcall(
                fnptr,
                new LIRRhs[] { ctx, t0, t1 },
                t2);
        } else {
            // Operands that are not registers are copied into temporary double registers so the
            // call path can be taken.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            }
            else {
                // t2 is only written, so its temporary is never loaded from the original operand.
                t2_synth = MachineRegister.makeTempDouble();
            }
            // Every operand is now a register, so this recursive call takes the call branch and
            // recursion stops at one level.
            emit_g_drem(t0_synth, t1_synth, t2_synth);
            if (!(t2.isRegister())) {
                // The result is copied back only when t2 was not a register.
                emit_g_dmove(t2, t2_synth);
            }
        }
    }

    /**
     * dest serves as both the first operand and the result, so its old value is overwritten.
     */
    @Override
    protected final void emit_g_drem(LIRRhs dest, LIRRhs t1) {
        //Delegate to three-address form
        emit_g_drem(dest, t1, dest);
    }

    @Override
    protected final void emit_g_dneg(LIRRhs dest, LIRRhs t1) {
        // Memory operands are rewritten to an addressing mode the emitters accept, using the same
        // fixed arguments as the other double operations here.
        if (dest.isMemory()) {
            dest =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) dest,
                    0,
                    32,
                    0,
                    false);
        }
        if (t1.isMemory()) {
            t1 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t1,
                    0,
                    32,
                    0,
                    false);
        }
        // The unpredicated form always executes, so it uses p0.
        emit_g_dneg(IA64RegFileInfo.IA64Register._p0, dest, t1);
    }

    @Override
    protected final void emit_g_dneg(
        MachineRegister qp,
        LIRRhs dest,
        LIRRhs t1) {

        // A null predicate means the instruction is unconditional.
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }

        if (dest.isRegister() && t1.isRegister()) {
            // With the same register as both sources, fmerge.ns takes the inverted sign of t1 and
            // t1's exponent and significand. This yields -t1 with only the sign bit flipped, so
            // NaNs and zeros keep their payload and magnitude.
            IA64InstructionSet.emit_fmerge_ns(
                qp,
                (MachineRegister) dest,
                (MachineRegister) t1,
                (MachineRegister) t1,
                this);
        } else {
            MachineRegister dest_synth;
            if (dest.isRegister()) {
                dest_synth = (MachineRegister) dest;
            }
            else {
                // dest is only written, so its temporary is not loaded from memory.
                dest_synth = MachineRegister.makeTempDouble();
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t1_synth, t1);
            }
            // Both operands are registers here, so the recursion emits the fmerge.ns once.
            emit_g_dneg(qp, dest_synth, t1_synth);
            if (!(dest.isRegister())) {
                emit_g_dmove(qp, dest, dest_synth);
            }
        }
    }

    /**
     * The four-operand multiply-add always emits under p0, after memory operands are normalized.
     */
    @Override
    protected final void emit_g_dma(
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
        }
        if (t3.isMemory()) {
            t3 = ensureMemoryAddressingMode(null, (MemoryLocation) t3, 0, 32, 0, false);
        }
        emit_g_dma(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
    }

    /**
     * The predicated multiply-add tries the cheapest encodings first, then the all-register form,
     * and falls back to temporaries otherwise.
     */
    @Override
    protected final void emit_g_dma(
        MachineRegister qp,
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }

        // 0L and 0x3ff0000000000000L are the IEEE 754 bit patterns of +0.0 and 1.0. isWithin(x, x)
        // asks for exactly that value, so -0.0 is not matched and goes to the general path. In
        // every match the constant is replaced by f0 (reads as +0.0) or f1 (reads as +1.0) in the
        // same operand slot, so no load is needed. t3 must be a register in every pattern.
        if (t0.isConstant()
            && ((MIRConstant) t0).isWithin(0L, 0L)
            && t1.isRegister()
            && t2.isConstant()
            && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
            && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f0,
                (MachineRegister) t1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isConstant()
                && ((MIRConstant) t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t1.isRegister()
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f1,
                (MachineRegister) t1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0L, 0L)
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f0,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isConstant()
                && ((MIRConstant) t0).isWithin(0L, 0L)
                && t1.isRegister()
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f0,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isConstant()
                && ((MIRConstant) t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t1.isRegister()
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f1,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0L, 0L)
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f0,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f1,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isRegister()
                && t1.isRegister()
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                (MachineRegister) t1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (t0.isRegister()
                && t1.isRegister()
                && t2.isRegister()
                && t3.isRegister()) {

            // General case: all four operands are registers, and no substitution is made.
            IA64InstructionSet.emit_fma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this);

        } else {

            // This path handles anything the patterns above miss: memory operands, constants other
            // than these values or in other slots, and constants in t0 and t1 at once. Sources are
            // loaded into temporary doubles under qp.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            }
            else {
                t2_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t2_synth, t2);
            }
            MachineRegister t3_synth;
            if (t3.isRegister()) {
                t3_synth = (MachineRegister) t3;
            }
            else {
                // t3 is only written, so the temporary is not preloaded.
                t3_synth = MachineRegister.makeTempDouble();
            }
            // Every operand is now a register, so this call reaches the all-register case and
            // recurses only once.
            emit_g_dma(qp, t0_synth, t1_synth, t2_synth, t3_synth);
            // The result is copied back under the same qp, so the destination stays untouched when
            // the predicate is false.
            if (!(t3.isRegister())) {
                emit_g_dmove(qp, t3, t3_synth);
            }
        }
    }

    /**
     * Negated multiply-add. It normalizes memory operands and emits under p0.
     */
    @Override
    protected final void emit_g_dnma(
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (t0.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t0,
                    0,
                    32,
                    0,
                    false);
        }
        if (t1.isMemory()) {
            t1 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t1,
                    0,
                    32,
                    0,
                    false);
        }
        if (t2.isMemory()) {
            t2 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t2,
                    0,
                    32,
                    0,
                    false);
        }
        if (t3.isMemory()) {
            t3 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t3,
                    0,
                    32,
                    0,
                    false);
        }
        emit_g_dnma(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
    }

    /**
     * This is built from emit_g_dma and emit_g_dneg rather than a single instruction.
     */
    @Override
    protected final void emit_g_dnma(
        MachineRegister qp,
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }

        // Unlike the other normalizations in this class, these pass the real qp rather than null.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(qp, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(qp, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(qp, (MemoryLocation) t2, 0, 32, 0, false);
        }
        if (t3.isMemory()) {
            t3 = ensureMemoryAddressingMode(qp, (MemoryLocation) t3, 0, 32, 0, false);
        }

        //Computed as a multiply-add followed by a negation of the result.
        emit_g_dma(qp, t0, t1, t2, t3);
        // The negation must follow the multiply-add because it reads the value just written to t3.
        // Both steps use the same qp, so a false predicate skips both.
        emit_g_dneg(qp, t3, t3);
    }

    @Override
    protected final void emit_g_dmna(
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (t0.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t0,
                    0,
                    32,
                    0,
                    false);
        }
        if (t1.isMemory()) {
            t1 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t1,
                    0,
                    32,
                    0,
                    false);
        }
        if (t2.isMemory()) {
            t2 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t2,
                    0,
                    32,
                    0,
                    false);
        }
        if (t3.isMemory()) {
            t3 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t3,
                    0,
                    32,
                    0,
                    false);
        }
        emit_g_dmna(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
    }

    /**
     * Uses fnma directly and follows the same operand-matching scheme as emit_g_dma.
     */
    @Override
    protected final void emit_g_dmna(
        MachineRegister qp,
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }

        // These are the same 0.0 and 1.0 patterns as emit_g_dma, but fnma negates only the product
        // and not the addend. That differs from emit_g_dnma, which negates the whole dma result.
        if (t0.isConstant()
            && ((MIRConstant) t0).isWithin(0L, 0L)
            && t1.isRegister()
            && t2.isConstant()
            && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
            && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f0,
                (MachineRegister) t1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isConstant()
                && ((MIRConstant) t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t1.isRegister()
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f1,
                (MachineRegister) t1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0L, 0L)
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f0,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (
            t0.isConstant()
                && ((MIRConstant) t0).isWithin(0L, 0L)
                && t1.isRegister()
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f0,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isConstant()
                && ((MIRConstant) t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t1.isRegister()
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                IA64RegFileInfo.IA64Register._f1,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0L, 0L)
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f0,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isRegister()
                && t1.isConstant()
                && ((MIRConstant) t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                IA64RegFileInfo.IA64Register._f1,
                (MachineRegister) t2,
                this);

        } else if (
            t0.isRegister()
                && t1.isRegister()
                && t2.isConstant()
                && ((MIRConstant) t2).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                (MachineRegister) t1,
                IA64RegFileInfo.IA64Register._f1,
                this);

        } else if (t0.isRegister()
                && t1.isRegister()
                && t2.isRegister()
                && t3.isRegister()) {

            IA64InstructionSet.emit_fnma_d_s0(
                qp,
                (MachineRegister) t3,
                (MachineRegister) t0,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this);

        } else {

            // This is the fallback for memory operands and unmatched constants, loaded under qp as
            // in emit_g_dma.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            }
            else {
                t2_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(qp, t2_synth, t2);
            }
            MachineRegister t3_synth;
            if (t3.isRegister()) {
                t3_synth = (MachineRegister) t3;
            }
            else {
                // t3 is an output only, so its temporary is not loaded.
                t3_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dmna(qp, t0_synth, t1_synth, t2_synth, t3_synth);
            if (!(t3.isRegister())) {
                emit_g_dmove(qp, t3, t3_synth);
            }
        }
    }

    /**
     * Normalizes memory operands, then delegates to the predicated form under p0.
     */
    @Override
    protected final void emit_g_dms(
        LIRRhs t0,
        LIRRhs t1,
        LIRRhs t2,
        LIRRhs t3) {

        if (t0.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t0,
                    0,
                    32,
                    0,
                    false);
        }
        if (t1.isMemory()) {
            t1 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t1,
                    0,
                    32,
                    0,
                    false);
        }
        if (t2.isMemory()) {
            t2 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t2,
                    0,
                    32,
                    0,
                    false);
        }
        if (t3.isMemory()) {
            t3 =
                ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) t3,
                    0,
                    32,
                    0,
                    false);
        }
        emit_g_dms(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
    }


}
