package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * x86 lowering of 64-bit long operations onto pairs of 32-bit words, reached through lowWord and
 * highWord. Three-operand forms are reduced to two-operand forms, and operand combinations x86
 * cannot encode are routed through temporary registers.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits synthesized 64-bit remainder operation to code.
     * Register operands are handed to the runtime remainder function;
     * other operands are first moved into temporary registers.
     */
    @Override
    protected final void emit_g_lrem(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) { // call the runtime remainder function
            MemoryLocation fnptr;
            // Each runtime function slot is 4 bytes wide, so the slot is chosen as the function
            // index times 4. The tag constant is subtracted inside the displacement, so the
            // context register is used as it is.
            fnptr = new MemoryLocation(getCtxReg(),
                                              VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                            - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                                            + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM * 4);
            MachineRegister ctx = getCtxReg();
            // The context goes first, then the dividend and the divisor. The result is written
            // back into t0, so t0 is both input and destination.
            emit_g_lcall(fnptr, new LIRRhs[] {ctx, t0, t1}, t0);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lrem(t0_synth, t1_synth);

        // Only t0 is written back, because it holds the remainder. t1 is read only.
        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }

    }

    /**
     * Emits synthesized 64-bit divide and remainder operation to code.
     */
    @Override
    protected final void emit_g_ldivmod(LIRRhs num, LIRRhs denom,
                                        LIRRhs destq, LIRRhs destr)
    {
        // Computing the quotient straight into destq would clobber num or
        // denom when either of them is destq, so in that case the quotient
        // goes through a temporary.

        if (destq == num) {
            // num gets mangled, so use a temp for quotient
            MachineRegister t0 = MachineRegister.makeTempLong();
            // num and denom are still intact here, because the quotient is not yet in destq. lrem
            // must read them before destq is overwritten at the end.
            emit_g_ldiv(num, denom, t0);     // make t0 be quo
            emit_g_lrem(num, denom, destr);
            emit_g_lmove(destq, t0);         // and update destq
        }
        else if (destq == denom) {
            // denom gets mangled, so use a temp for quotient
            MachineRegister t0 = MachineRegister.makeTempLong();
            // Same ordering as the num case: divide into a temp, take the remainder while denom is
            // intact, then store the quotient.
            emit_g_ldiv(num, denom, t0);     // make t0 be quo
            emit_g_lrem(num, denom, destr);
            emit_g_lmove(destq, t0);         // and update destq
        }
        else {
            // destq aliases neither input, so the quotient can be written directly before the
            // remainder reads num and denom.
            emit_g_ldiv(num, denom, destq);
            emit_g_lrem(num, denom, destr);
        }

    }

    /**
     * Emits synthesized 64-bit subtract operation to code.
     * In X86, certain instructions cannot have three operands, so we transform
     * such 3-operand operations into 2-operand operations.
     */
    @Override
    protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = t0 - t1. Subtraction is not commutative, so operands cannot be swapped to
        // avoid aliasing.
        if (t0 == t2) {
            // t0 and t2 are same, use two-operand operation
            emit_g_lsub(t2, t1);
        }
        else if (t1 == t2) {
            // operation:t2 = t0 - t1 and t1 == t2,
            // do it through a temporary
            MachineRegister t3 = MachineRegister.makeTempLong();
            // Moving t0 straight into t2 would overwrite t1, since t1 is t2, before it is
            // subtracted.
            emit_g_lmove(t3, t0);
            emit_g_lsub(t3, t1);
            emit_g_lmove(t2, t3);
        } else {
            // t2 aliases neither source, so t0 can be copied into it first and then reduced in
            // place.
            emit_g_lmove(t2, t0);
            emit_g_lsub(t2, t1);
        }
    }

    @Override
    protected final void emit_g_lsub(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only the unpredicated form is lowered. A non-null qp hits the assertion.
        if (qp == null) {
            emit_g_lsub(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsub instruction");
        }
    }
    @Override
    protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1) {

        // X86 has no memory-to-memory form, so only register/memory,
        // register/constant and memory/register pairs are emitted directly;
        // the rest go through temporary registers.
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(
                                                (MachineRegister)null,
                                                (MemoryLocation) t1,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            // sub on the low words sets the borrow that sbb subtracts from the high words. Nothing
            // that changes flags may be emitted between the two.
            X86InstructionSet.emit_sub(t0.lowWord(), t1.lowWord(), this);
            X86InstructionSet.emit_sbb(t0.highWord(), t1.highWord(), this);
            return;
        }
        // Besides register destinations, only a memory destination paired with a register or
        // constant source is emitted directly.
        if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            MemoryLocation m0 = (MemoryLocation) t0;
            t0 = ensureMemoryAddressingMode(
                                            (MachineRegister)null,
                                            m0,
                                            31,
                                            32,
                                            0,
                                            false);
            // Memory destination with a register or constant source. The same sub then sbb order
            // carries the borrow from the low word into the high word.
            X86InstructionSet.emit_sub(t0.lowWord(), t1.lowWord(), this);
            X86InstructionSet.emit_sbb(t0.highWord(), t1.highWord(), this);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lsub(t0_synth, t1_synth);

        // Only the destination is copied back. The source temporary is discarded.
        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }

    }

    @Override
    protected final void emit_g_lneg(LIRRhs t0, LIRRhs t1) {
        // Negation is 0 - t1. When t0 and t1 are the same operand, the subtract goes through its
        // temporary path, so the source is not lost. For example, 5 becomes -5.
        emit_g_lsub(MIRConstant.makeInt(0), t1, t0);
    }

    @Override
    protected final void emit_g_lneg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_lneg(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lneg instruction");
        }
    }

    /**
     * Emits synthesized 64-bit shift left operation to code.
     * In X86, certain instructions cannot have three operands, so we transform
     * such 3-operand operations into 2-operand operations.
     */
    @Override
    protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            // t0 and t2 are same, use two-operand operation
            emit_g_lshl(t2, t1);
        }
        else if (t1 == t2) {
            // operation:t2 = t0 << t1 and t1 == t2,
            // do it through a temporary
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t0);
            emit_g_lshl(t3, t1);
            emit_g_lmove(t2, t3);
        } else {
            emit_g_lmove(t2, t0);
            emit_g_lshl(t2, t1);
        }
    }

    @Override
    protected final void emit_g_lshl(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lshl(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lshl instruction");
        }
    }
    @Override
    protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1) {

        // A shift left by one is done by adding the value to itself
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(1, 1)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            emit_g_ladd(t0, t0);
            return;
        }

        // On some CPU types a shift left by two is done as two adds
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(2, 2) &&
            (_cpuType == 3L || _cpuType == 1L)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            emit_g_ladd(t0, t0);
            emit_g_ladd(t0, t0);
            return;
        }

        // Counts of 1, and of 2 on the listed CPUs, are already handled above, so this range
        // covers the rest of 0 to 31.
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(0, 31)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            // The high word is shifted first, taking its incoming bits from the unshifted low
            // word. For a shift by 4, high = (high << 4) | (low >>> 28), and then low = low << 4.
            X86InstructionSet.emit_shld(t0.highWord(), (MachineRegister) t0.lowWord(), t1, this);
            X86InstructionSet.emit_shl(t0.lowWord(), (MIRConstant) t1, this);
            return;
        }
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(32, 63)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            // For counts of 32 to 63 the low word becomes the high word and the low word is
            // cleared. For 40, high = low << 8 and low = 0.
            X86InstructionSet.emit_mov(t0.highWord(), t0.lowWord(), this);
            X86InstructionSet.emit_mov(t0.lowWord(), MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_shl(t0.highWord(),
                            MIRConstant.makeLong(((MIRConstant) t1).longBits() - 32), this);
            return;
        }
        // Constants outside 0 to 63 reach this assertion and nothing is emitted for them.
        if (t1.isConstant()) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            Debug.assert_(false, "unexpected g_lshl" +
                                " shift amount immediate");
            return;
        }

        // IA uses _ecx register (for the purpose of a shift amount)
        if (t0.isRegister() && t1.isRegister()) {
            MIRLabel shift_rest = new MIRLabel("platgen_label_shift_rest");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, t1, this);
            // Masking with 63 keeps only the low six bits of the count, as Java does for long
            // shifts, so a count of 70 acts as 6. The hardware double shifts used after the label
            // only honour the count modulo 32, so counts from 32 to 63 need the word move below
            // before reaching them.
            X86InstructionSet.emit_and(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(63), this);
            X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(32), this);
            // Mark both halves of t0 and _ecx as used before the branch
            emit_magic_use(new MachineRegister[] {
                           (MachineRegister) t0.lowWord(),
                           (MachineRegister) t0.highWord(),
                           X86RegFileInfo.X86Register._ecx});
            X86InstructionSet.emit_jl(makeBranchTarget(shift_rest), this);
            // Reached only for masked counts of 32 to 63: high takes low and low becomes zero,
            // then the shifts at the label move by the count modulo 32. For a count of 40 that
            // means 8, giving high = low << 8 and low = 0.
            X86InstructionSet.emit_mov(t0.highWord(), t0.lowWord(), this);
            X86InstructionSet.emit_mov(t0.lowWord(), MIRConstant.makeInt(0), this);
            add_comment(shift_rest);
            // shld must run before shl, because it pulls its incoming bits from the low word
            // before that word is shifted. Reversing the two would fill high with bits already
            // shifted.
            X86InstructionSet.emit_shldv(t0.highWord(), (MachineRegister) t0.lowWord(), this);
            X86InstructionSet.emit_shlv(t0.lowWord(), this);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            // The shift count temp is an int register loaded with imove, since only one 32-bit
            // word of the count is used. Only t0 is written back.
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }

        emit_g_lshl(t0_synth, t1_synth);

        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }

    }

    /**
     * Emits synthesized 64-bit signed rightward shift operation to code.
     * In X86, certain instructions cannot have three operands, so we transform
     * such 3-operand operations into 2-operand operations.
     */
    @Override
    protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            // t0 and t2 are same, use two-operand operation
            emit_g_lshr(t2, t1);
        }
        else if (t1 == t2) {
            // operation:t2 = t0 >> t1 and t1 == t2,
            // do it through a temporary
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t0);
            emit_g_lshr(t3, t1);
            emit_g_lmove(t2, t3);
        } else {
            emit_g_lmove(t2, t0);
            emit_g_lshr(t2, t1);
        }
    }

    @Override
    protected final void emit_g_lshr(MachineRegister qp,
                                     LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lshr(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lshr instruction");
        }
    }
    @Override
    protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1) {

        if (t1.isConstant() && ((MIRConstant) t1).isWithin(0, 31)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            // shrd runs before sar so the low word takes its incoming bits from the still
            // unshifted high word. For a shift by 4, low = (low >>> 4) | (high << 28).
            X86InstructionSet.emit_shrd(t0.lowWord(), (MachineRegister) t0.highWord(), t1, this);
            // An arithmetic shift of the high word keeps the sign of the 64-bit value.
            X86InstructionSet.emit_sar(t0.highWord(), (MIRConstant) t1, this);
            return;
        }
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(32, 63)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            // low must take high before high is overwritten with the sign. sar by 31 leaves high
            // as all zeros or all ones. For 40, low = old high >> 8 with sign fill.
            X86InstructionSet.emit_mov(t0.lowWord(), t0.highWord(), this);
            X86InstructionSet.emit_sar(t0.highWord(), MIRConstant.makeInt(31), this);
            X86InstructionSet.emit_sar(t0.lowWord(),
                            MIRConstant.makeLong(((MIRConstant) t1).longBits() - 32), this);
            return;
        }
        if (t1.isConstant()) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            Debug.assert_(false, "unexpected g_lshr" +
                                " shift amount immediate");
            return;
        }

        // IA uses _ecx register (for the purpose of a shift amount)
        if (t0.isRegister() && t1.isRegister()) {
            MIRLabel shift_rest = new MIRLabel("platgen_label_shift_rest");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, t1, this);
            X86InstructionSet.emit_and(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(63), this);
            X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(32), this);
            // Mark both halves of t0 and _ecx as used before the branch
            emit_magic_use(new MachineRegister[] {
                           (MachineRegister) t0.lowWord(),
                           (MachineRegister) t0.highWord(),
                           X86RegFileInfo.X86Register._ecx});
            X86InstructionSet.emit_jl(makeBranchTarget(shift_rest), this);
            // Only for masked counts of 32 to 63: low takes high and high becomes the sign fill,
            // then the shifts at the label shift by the count modulo 32.
            X86InstructionSet.emit_mov(t0.lowWord(), t0.highWord(), this);
            X86InstructionSet.emit_sar(t0.highWord(), MIRConstant.makeInt(31), this);
            add_comment(shift_rest);
            X86InstructionSet.emit_shrdv(t0.lowWord(), (MachineRegister) t0.highWord(), this);
            X86InstructionSet.emit_sarv(t0.highWord(), this);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            // The count temp is a 32-bit int register, and only t0 is written back.
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }

        emit_g_lshr(t0_synth, t1_synth);

        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }

    }

    /**
     * Emits synthesized 64-bit unsigned rightward shift operation to code.
     * In X86, certain instructions cannot have three operands, so we transform
     * such 3-operand operations into 2-operand operations.
     */
    @Override
    protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0 == t2) {
            // t0 and t2 are same, use two-operand operation
            emit_g_lushr(t2, t1);
        }
        else if (t1 == t2) {
            // operation:t2 = t0 >>> t1 and t1 == t2,
            // do it through a temporary
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t0);
            emit_g_lushr(t3, t1);
            emit_g_lmove(t2, t3);
        } else {
            emit_g_lmove(t2, t0);
            emit_g_lushr(t2, t1);
        }
    }

    @Override
    protected final void emit_g_lushr(MachineRegister qp,
                                      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lushr(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lushr instruction");
        }
    }
    @Override
    protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1) {

        if (t1.isConstant() && ((MIRConstant) t1).isWithin(0, 31)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            X86InstructionSet.emit_shrd(t0.lowWord(), (MachineRegister) t0.highWord(), t1, this);
            // A logical shift of the high word fills with zeros, unlike the signed form, which
            // uses sar.
            X86InstructionSet.emit_shr(t0.highWord(), (MIRConstant) t1, this);
            return;
        }
        if (t1.isConstant() && ((MIRConstant) t1).isWithin(32, 63)) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            // Unsigned form of the 32 to 63 case: low takes high, high is cleared, and low is
            // shifted right by the count minus 32 with zero fill.
            X86InstructionSet.emit_mov(t0.lowWord(), t0.highWord(), this);
            X86InstructionSet.emit_mov(t0.highWord(), MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_shr(t0.lowWord(),
                            MIRConstant.makeLong(((MIRConstant) t1).longBits() - 32), this);
            return;
        }
        if (t1.isConstant()) {
            if (t0.isMemory()) {
                MemoryLocation m0 = (MemoryLocation) t0;
                t0 = ensureMemoryAddressingMode((MachineRegister) null,
                                                m0,
                                                31,
                                                32,
                                                0,
                                                false);
            }
            Debug.assert_(false, "unexpected g_lushr" + " shift amount immediate");
            return;
        }

        // IA uses _ecx register (for the purpose of a shift amount)
        if (t0.isRegister() && t1.isRegister()) {
            MIRLabel shift_rest = new MIRLabel("platgen_label_shift_rest");
            X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, t1, this);
            X86InstructionSet.emit_and(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(63), this);
            X86InstructionSet.emit_cmp(X86RegFileInfo.X86Register._ecx, MIRConstant.makeInt(32), this);
            // Mark both halves of t0 and _ecx as used before the branch
            emit_magic_use(new MachineRegister[] {
                           (MachineRegister) t0.lowWord(),
                           (MachineRegister) t0.highWord(),
                           X86RegFileInfo.X86Register._ecx});
            X86InstructionSet.emit_jl(makeBranchTarget(shift_rest), this);
            // Only for masked counts of 32 to 63: low takes high and high is cleared, so the
            // zero-filling shifts at the label complete the shift by the count modulo 32.
            X86InstructionSet.emit_mov(t0.lowWord(), t0.highWord(), this);
            X86InstructionSet.emit_mov(t0.highWord(), MIRConstant.makeInt(0), this);
            add_comment(shift_rest);
            X86InstructionSet.emit_shrdv(t0.lowWord(), (MachineRegister) t0.highWord(), this);
            X86InstructionSet.emit_shrv(t0.highWord(), this);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            // The count temp is a 32-bit int register, and only t0 is written back.
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }

        emit_g_lushr(t0_synth, t1_synth);

        if (!t0.isRegister()) {
            emit_g_lmove(t0, t0_synth);
        }

    }

    /**
     * Emits synthesized 64-bit shift left 1 and add operation to code.
     * In X86, certain instructions cannot have three operands, so we transform
     * such 3-operand operations into 2-operand operations.
     */
    @Override
    protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        // Computes t2 = (t0 << 1) + t1, so 3 and 5 give 11. t1 is copied first because t2 may be
        // t1, and the shift into t2 would overwrite it.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t1);
            emit_g_lshl(t0, MIRConstant.makeInt(1), t2);
            emit_g_ladd(t2, t3);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth, t2_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            // t2 is only written, so its temporary is not loaded. The result is copied back to t2
            // afterwards.
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lsh1add(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }

    }

    @Override
    protected final void emit_g_lsh1add(MachineRegister qp,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsh1add(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh1add instruction");
        }
    }
    @Override
    protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1) {
        // Two-operand form: t0 = (t0 << 1) + t1.
        emit_g_lsh1add(t0, t1, t0);
    }

    /**
     * Emits synthesized 64-bit shift left 2 and add operation to code.
     * In X86, certain instructions cannot have three operands, so we transform
     * such 3-operand operations into 2-operand operations.
     */
    @Override
    protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        // Computes t2 = (t0 << 2) + t1, so 3 and 5 give 17. t1 is saved first because t2 may alias
        // it.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lmove(t3, t1);
            emit_g_lshl(t0, MIRConstant.makeInt(2), t2);
            emit_g_ladd(t2, t3);
            return;
        }

        // Move non-register operands into temporary registers and retry
        MachineRegister t0_synth, t1_synth, t2_synth;

        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            // t2 is only a destination, so its temporary starts unloaded and is copied back at the
            // end.
            t2_synth = MachineRegister.makeTempLong();
        }

        emit_g_lsh2add(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }

    }

    @Override
    protected final void emit_g_lsh2add(MachineRegister qp,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lsh2add(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lsh2add instruction");
        }
    }
    @Override
    protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1) {
        // Two-operand form: t0 = (t0 << 2) + t1.
        emit_g_lsh2add(t0, t1, t0);
    }

}
