package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers generic integer operations to HPPA instructions. Each emit_g_* takes its sources first
 * and its result last. It tries the operand patterns it can lower directly, and otherwise loads
 * operands into temporaries and calls itself again with registers only.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                HppaInstructionSet.emit_add((MachineRegister)t0, (MachineRegister)t1, (MachineRegister)t2, this);
                return;
            }

        // CR -> R
        if(t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister() && t2.isRegister())
            {
                // ldo computes register + displacement without touching memory. A constant
                // accepted by isConstant(16) is therefore added in one instruction. Addition
                // commutes, so the RC rule below reuses this with the operands swapped.
                MemoryLocation ldoloc = new MemoryLocation((MachineRegister)t1, (MIRConstant)t0);
                HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)t2, this);
                return;
            }

        // RC -> R
        if(t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16) && t2.isRegister())
            {
                MemoryLocation ldoloc = new MemoryLocation((MachineRegister)t0, (MIRConstant)t1);
                HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        // This is reached for memory operands or constants failing isConstant(16). Sources are
        // loaded into new int temps and the result gets a temp, so the recursive call matches the
        // register rule.
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        // This call cannot recurse further, because all three arguments are registers now.
        emit_g_iadd(t0_synth, t1_synth, t2_synth);
        // A non-register result is written only after the add, from the temp.
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * Only the unpredicated form is supported. A null qp forwards to the three-operand form, and
     * any other qp fails the assertion.
     */
    protected final void emit_g_iadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_iadd(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_iadd instruction");
    }

    /**
     * This is the two-operand form t0 = t0 + t1, with t0 as both source and result.
     */
    protected final void emit_g_iadd(LIRRhs t0, LIRRhs t1) {
        emit_g_iadd(t0, t1, t0);
    }

    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // MMM -> M
        if(t0.isMemory() && t1.isMemory() && t2.isMemory())
            {
                // Promote to floating point and use XMPYU
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                // No register-register multiply is used. Operands go through memory into
                // floating-point registers, and XMPYU forms an unsigned double-width product.
                // Signed and unsigned 32-bit products agree in their low 32 bits, so this serves
                // for int.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempDouble();
                emit_g_fmove(t3, t0);
                emit_g_fmove(t4, t1);
                HppaInstructionSet.emit_xmpyu(t3, t4, t5, this);
                emit_g_fmove(t2, t5);
                return;
            }

        // CMM -> M
        if(t0.isConstant() && t1.isMemory() && t2.isMemory())
            {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                // The constant is stored into the result slot first, so the recursive call sees
                // three memory operands.
                emit_g_imove(t2, t0);
                emit_g_imul(t1, t2, t2);
                return;
            }

        // MCM -> M
        if(t0.isMemory() && t1.isConstant() && t2.isMemory())
            {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                emit_g_imove(t2, t1);
                emit_g_imul(t0, t2, t2);
                return;
            }

        // first operand in a register: store it to its spill home and multiply from memory
        if(t0.isRegister())
            {
                if(t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                if(t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                // A register source is stored to its spill home and the multiply recurses on
                // memory. With three registers, this chains through the next two rules until the
                // all-memory rule applies.
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imul(ensureSpillHome((MachineRegister)t0), t1, t2);
                return;
            }

        // second operand in a register: store it to its spill home and multiply from memory
        if(t1.isRegister())
            {
                if(t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                if(t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_imul(t0, ensureSpillHome((MachineRegister)t1), t2);
                return;
            }

        // result in a register: multiply into its spill home, then load it back
        if(t2.isRegister())
            {
                if(t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                if(t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
                // The product lands in t2's spill home and is then loaded into the register.
                emit_g_imul(t0, t1, ensureSpillHome((MachineRegister)t2));
                emit_g_imove(t2, ensureSpillHome((MachineRegister)t2));
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        // This is reached only for combinations the rules above do not take, such as two constant
        // sources. Once the sources are in temps, the recursive call goes through the register
        // rules.
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_imul(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    protected final void emit_g_imul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_imul(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_imul instruction");
    }

    /**
     * t0 = t0 * t1.
     */
    protected final void emit_g_imul(LIRRhs t0, LIRRhs t1) {
        emit_g_imul(t0, t1, t0);
    }

    /**
     * Integer division goes through the floating-point unit. The all-register rule is the only
     * direct one; other operands are moved into temps first.
     */
    protected final void emit_g_idiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RRR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempDouble();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempFloat();
                MachineRegister t6 = MachineRegister.makeTempLong();
                MachineRegister t7 = MachineRegister.makeTempDouble();
                MachineRegister t8 = MachineRegister.makeTempDouble();
                // The dividend is multiplied by 1.000000000000001 / divisor instead of being
                // divided directly. The factor sits just above 1, which nudges the reciprocal
                // upward, so a product that would land slightly below an exact quotient still
                // truncates to it. The constant is written as a 64-bit store into t6's spill home
                // and read back as a double.
                emit_g_lmove(ensureSpillHome(t6), MIRConstant.makeDouble(1.000000000000001));
                // PA-RISC has no direct move between general and floating-point registers. Both
                // operands are therefore stored to their spill homes and reloaded into t4 and t5.
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_dmove(t3, ensureSpillHome(t6));
                emit_g_fmove(t5, ensureSpillHome((MachineRegister)t1));
                emit_g_fmove(t4, ensureSpillHome((MachineRegister)t0));
                // t8 becomes the divisor as a double and t7 becomes the dividend.
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t5, t8, this);
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t4, t7, this);
                // First t8 = t3 / divisor, then t8 = dividend * t8. For 17 / 5 this is about 3.4,
                // which the truncating conversion turns into 3 in t4.
                HppaInstructionSet.emit_fdiv_dbl(t3, t8, t8, this);
                HppaInstructionSet.emit_fmpy_dbl(t7, t8, t8, this);
                HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1), t8, t4, this);
                // The quotient goes back through memory to reach the integer result t2.
                emit_g_fmove(ensureSpillHome(t4), t4);
                emit_g_imove(t2, ensureSpillHome(t4));
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        // A non-register source is loaded into an int temp so the register rule applies. The
        // result temp is copied out afterward.
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_idiv(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * t0 = t0 / t1.
     */
    protected final void emit_g_idiv(LIRRhs t0, LIRRhs t1) {
        emit_g_idiv(t0, t1, t0);
    }

    /**
     * The remainder is derived from the same reciprocal-based quotient as emit_g_idiv.
     */
    protected final void emit_g_irem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RRR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempDouble();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempFloat();
                MachineRegister t6 = MachineRegister.makeTempLong();
                MachineRegister t7 = MachineRegister.makeTempDouble();
                MachineRegister t8 = MachineRegister.makeTempDouble();
                emit_g_lmove(ensureSpillHome(t6), MIRConstant.makeDouble(1.000000000000001));
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_dmove(t3, ensureSpillHome(t6));
                emit_g_fmove(t5, ensureSpillHome((MachineRegister)t1));
                emit_g_fmove(t4, ensureSpillHome((MachineRegister)t0));
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t5, t8, this);
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t4, t7, this);
                HppaInstructionSet.emit_fdiv_dbl(t3, t8, t8, this);
                HppaInstructionSet.emit_fmpy_dbl(t7, t8, t8, this);
                HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1), t8, t4, this);
                // The remainder is dividend - quotient * divisor. XMPYU multiplies the divisor
                // word in t5 by the quotient in t4, and the subtraction below computes t2 = t0 -
                // t2. For 17 rem 5 this gives 3 * 5 = 15, then 17 - 15 = 2.
                HppaInstructionSet.emit_xmpyu(t5, t4, t5, this);
                emit_g_fmove(ensureSpillHome(t5), t5);
                emit_g_imove(t2, ensureSpillHome(t5));
                HppaInstructionSet.emit_sub((MachineRegister)t0, (MachineRegister)t2, (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_irem(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * t0 = t0 rem t1.
     */
    protected final void emit_g_irem(LIRRhs t0, LIRRhs t1) {
        emit_g_irem(t0, t1, t0);
    }

    /**
     * One reciprocal computation yields both the quotient into t2 and the remainder into t3.
     */
    protected final void emit_g_idivmod(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // RRRR -> RR
        if(t0.isRegister() && t1.isRegister() && t2.isRegister() && t3.isRegister())
            {
                // Named t9 because t3 is the remainder operand. It plays the role t3 plays in
                // emit_g_idiv.
                MachineRegister t9 = MachineRegister.makeTempDouble();
                MachineRegister t4 = MachineRegister.makeTempFloat();
                MachineRegister t5 = MachineRegister.makeTempFloat();
                MachineRegister t6 = MachineRegister.makeTempLong();
                MachineRegister t7 = MachineRegister.makeTempDouble();
                MachineRegister t8 = MachineRegister.makeTempDouble();
                emit_g_lmove(ensureSpillHome(t6), MIRConstant.makeDouble(1.000000000000001));
                emit_g_imove(ensureSpillHome((MachineRegister)t0), t0);
                emit_g_imove(ensureSpillHome((MachineRegister)t1), t1);
                emit_g_dmove(t9, ensureSpillHome(t6));
                emit_g_fmove(t5, ensureSpillHome((MachineRegister)t1));
                emit_g_fmove(t4, ensureSpillHome((MachineRegister)t0));
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t5, t8, this);
                HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(0), MIRConstant.makeInt(1), t4, t7, this);
                HppaInstructionSet.emit_fdiv_dbl(t9, t8, t8, this);
                HppaInstructionSet.emit_fmpy_dbl(t7, t8, t8, this);
                HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1), t8, t4, this);
                emit_g_fmove(ensureSpillHome(t4), t4);
                // The quotient is written to t2 first. The remainder then reaches t3 through the
                // same dividend - quotient * divisor step as emit_g_irem.
                emit_g_imove(t2, ensureSpillHome(t4));
                HppaInstructionSet.emit_xmpyu(t5, t4, t5, this);
                emit_g_fmove(ensureSpillHome(t5), t5);
                emit_g_imove(t3, ensureSpillHome(t5));
                HppaInstructionSet.emit_sub((MachineRegister)t0, (MachineRegister)t3, (MachineRegister)t3, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        MachineRegister t3_synth;
        if(t3.isRegister())
            t3_synth = (MachineRegister)t3;
        else
            {
                t3_synth = MachineRegister.makeTempInt();
            }
        emit_g_idivmod(t0_synth, t1_synth, t2_synth, t3_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
        if(!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    /**
     * The operand order differs from the other forms: t0 is the result and t1 the source, computed
     * as 0 - t1.
     */
    protected final void emit_g_ineg(LIRRhs t0, LIRRhs t1) {
        emit_g_isub(MIRConstant.makeInt(0), t1, t0);
    }

    protected final void emit_g_ineg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if(qp == null)
            emit_g_ineg(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_ineg instruction");
    }

    protected final void emit_g_ishl(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempInt();
                // The value -1 - t1 is the bitwise complement of the count, and its low five bits
                // are 31 - count. For a count of 3 this is -4, whose low bits are 28. SAR (cr11)
                // numbers bits from the left, with 31 as the least significant bit. Depositing all
                // 32 bits so they end at position 31 - count therefore shifts left by count.
                HppaInstructionSet.emit_subi(MIRConstant.makeInt(-1), (MachineRegister)t1, t3, this);
                HppaInstructionSet.emit_mtsar(t3, this);
                HppaInstructionSet.emit_depwz(t0, HppaRegFileInfo.HppaRegister._cr11, MIRConstant.makeInt(32), (MachineRegister)t2, this);
                return;
            }

        // A constant count needs no SAR setup and uses shlw directly.
        if(t0.isRegister() && t1.isConstant() && t2.isRegister())
            {
                HppaInstructionSet.emit_shlw(t0, (MIRConstant)t1, (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_ishl(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    protected final void emit_g_ishl(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_ishl(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ishl instruction");
    }

    protected final void emit_g_ishl(LIRRhs t0, LIRRhs t1) {
        emit_g_ishl(t0, t1, t0);
    }

    protected final void emit_g_ishr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // RCR -> R
        if(t0.isRegister() && t1.isConstant() && t2.isRegister())
            {
                HppaInstructionSet.emit_shrw((MachineRegister)t0, (MIRConstant)t1, (MachineRegister)t2, this);
                return;
            }

        // RRR -> R
        if(t0.isRegister() && t1.isRegister() && t2.isRegister())
            {
                MachineRegister t3 = MachineRegister.makeTempInt();
                // This uses the same count conversion as emit_g_ishl. extrw takes the 32 bits
                // ending at position 31 - count, which shifts right by count.
                HppaInstructionSet.emit_subi(MIRConstant.makeInt(-1), (MachineRegister)t1, t3, this);
                HppaInstructionSet.emit_mtsar(t3, this);
                HppaInstructionSet.emit_extrw((MachineRegister)t0, HppaRegFileInfo.HppaRegister._cr11, MIRConstant.makeInt(32), (MachineRegister)t2, this);
                return;
            }

        // synthesized rules

        MachineRegister t0_synth;
        if(t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
            {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
        MachineRegister t1_synth;
        if(t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
            {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
        MachineRegister t2_synth;
        if(t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            {
                t2_synth = MachineRegister.makeTempInt();
            }
        emit_g_ishr(t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    protected final void emit_g_ishr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if(qp == null)
            emit_g_ishr(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ishr instruction");
    }

    protected final void emit_g_ishr(LIRRhs t0, LIRRhs t1) {
        emit_g_ishr(t0, t1, t0);
    }

}
