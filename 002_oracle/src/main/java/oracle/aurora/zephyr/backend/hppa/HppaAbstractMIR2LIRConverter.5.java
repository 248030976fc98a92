package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers generic integer operations to HPPA instructions. Each emit uses a direct instruction when
 * operands are registers (or allowed constants). Otherwise it loads operands into fresh integer
 * temporaries, calls itself again, and moves the result to a non-register destination.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Logical right shift of t0 by t1 into t2.
     */
    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isConstant() && t2.isRegister()) {
            // Shift right word unsigned by a constant amount
            HppaInstructionSet.emit_shrwu((MachineRegister) t0, (MIRConstant) t1, (MachineRegister) t2, this);
            return;
        }
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // mtsar loads the variable amount into the shift amount register, read below as _cr11.
            HppaInstructionSet.emit_mtsar((MachineRegister) t1, this);
            // Shifting the pair gr0:t0 fills the vacated high bits from gr0, which always reads
            // zero, so the result is an unsigned shift.
            HppaInstructionSet.emit_shrpw(HppaRegFileInfo.HppaRegister._gr0, (MachineRegister) t0,
                    HppaRegFileInfo.HppaRegister._cr11, (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        // Every operand passed here is a register, so this call takes the register-shift branch
        // and does not recurse further.
        emit_g_iushr(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /**
     * Only the unpredicated form exists; a non-null qp hits the assertion. The same holds for
     * every predicated overload below.
     */
    @Override
    protected final void emit_g_iushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_iushr(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_iushr instruction");
    }

    /**
     * Two-operand form: the result overwrites t0.
     */
    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1) {
        emit_g_iushr(t0, t1, t0);
    }

    /**
     * t2 = (t0 << 1) + t1 in one shladd. After the fallback all operands are registers, so the
     * recursion ends at the shladd.
     */
    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_shladd((MachineRegister) t0, MIRConstant.makeInt(1), (MachineRegister) t1,
                    (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_ish1add(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_ish1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish1add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
    }

    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1) {
        emit_g_ish1add(t0, t1, t0);
    }

    /**
     * Same as emit_g_ish1add with a shift of 2.
     */
    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_shladd((MachineRegister) t0, MIRConstant.makeInt(2), (MachineRegister) t1,
                    (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_ish2add(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_ish2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish2add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
    }

    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1) {
        emit_g_ish2add(t0, t1, t0);
    }

    /**
     * Same as emit_g_ish1add with a shift of 3.
     */
    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            HppaInstructionSet.emit_shladd((MachineRegister) t0, MIRConstant.makeInt(3), (MachineRegister) t1,
                    (MachineRegister) t2, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else {
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_ish3add(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_ish3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish3add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
    }

    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1) {
        emit_g_ish3add(t0, t1, t0);
    }

    /**
     * shladd encodes only shift amounts 1 to 3, so a shift by 4 is a separate shift and add. The
     * shifted value goes to the temporary t3, not t2, so t1 is still intact when read even if t2
     * is the same register.
     */
    @Override
    protected final void emit_g_ish4add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t0, MIRConstant.makeInt(4), t3);
        emit_g_iadd(t3, t1, t2);
    }

    @Override
    protected final void emit_g_ish4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null)
            emit_g_ish4add(t0, t1, t2);
        else
            Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
    }

    /**
     * Signed bit-field extract. t1 is the position of the field's least significant bit, counted
     * from bit 0 at the low end (0..31), and t2 is the field length (1..32).
     */
    @Override
    protected final void emit_g_iextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        // HPPA numbers bits from the most significant end, so position t1 becomes 31 - t1. For
        // example, t1 = 0 becomes 31.
        if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32)
                && t3.isRegister()) {
            //    RS : Register    From Which to Extract Bit Field
            //     P : 5-Bit Unsigned Immediate  Bit Position
            //  LEN : 1-32 Bit Immediate  Length of Bit Field
            // Sign-Extend the bit-field
            HppaInstructionSet.emit_extrw((MachineRegister) t0, MIRConstant.makeLong(31 - t1.longBits()), t2,
                    (MachineRegister) t3, this);
            return;
        }
        // t1 and t2 pass down unchanged, so the recursive call reaches extrw only when they are in
        // the ranges above.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_iextr(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    @Override
    protected final void emit_g_iextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null)
            emit_g_iextr(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iextr instruction");
    }

    /**
     * Unsigned variant of emit_g_iextr: same positions, with the field zero-extended.
     */
    @Override
    protected final void emit_g_iextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32)
                && t3.isRegister()) {
            //    RS : Register    From Which to Extract Bit Field
            //     P : 5-Bit Unsigned Immediate  Bit Position
            //  LEN : 1-32 Bit Immediate  Length of Bit Field
            // Do Not Sign-extend the Field
            HppaInstructionSet.emit_extrwu((MachineRegister) t0, MIRConstant.makeLong(31 - t1.longBits()), t2,
                    (MachineRegister) t3, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_iextru(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    @Override
    protected final void emit_g_iextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null)
            emit_g_iextru(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_iextru instruction");
    }

    /**
     * Deposits the low t2 bits of t0 into t3 at position t1 (converted to 31 - t1) and zeroes the
     * rest of t3. t0 may stay a constant only if it passes isConstant(5); any other constant is
     * loaded into a register first.
     */
    @Override
    protected final void emit_g_idepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (!(t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(5))) || !t1.isConstant()
                || !t1.isWithin(0, 31) || !t2.isConstant() || !t2.isWithin(1, 32) || !t3.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister) t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t3_synth;
            if (t3.isRegister())
                t3_synth = (MachineRegister) t3;
            else {
                t3_synth = MachineRegister.makeTempInt();
            }
            emit_g_idepz(t0_synth, t1, t2, t3_synth);
            if (!t3.isRegister())
                emit_g_imove(t3, t3_synth);
        } else
            HppaInstructionSet.emit_depwz(t0, MIRConstant.makeLong(31 - t1.longBits()), t2, (MachineRegister) t3, this);
    }

    @Override
    protected final void emit_g_idepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (qp == null)
            emit_g_idepz(t0, t1, t2, t3);
        else
            Debug.assert_(false, "unimplemented predicated g_idepz instruction");
    }

    /**
     * Like emit_g_idepz, but the bits outside the field come from t1. t1 is copied into t4, then
     * the low t3 bits of t0 are deposited at position t2.
     */
    @Override
    protected final void emit_g_idep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4) {
        if (!(t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(5))) || !t2.isConstant()
                || !t2.isWithin(0, 31) || !t3.isConstant() || !t3.isWithin(1, 32) || !t4.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister) t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister) t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t4_synth;
            if (t4.isRegister())
                t4_synth = (MachineRegister) t4;
            else {
                t4_synth = MachineRegister.makeTempInt();
            }
            emit_g_idep(t0_synth, t1_synth, t2, t3, t4_synth);
            if (!t4.isRegister())
                emit_g_imove(t4, t4_synth);
        } else {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            // The copy must precede depw, which replaces only the field and keeps the other bits
            // of t4.
            emit_g_imove(t4, t1);
            HppaInstructionSet.emit_depw(t0, MIRConstant.makeLong(31 - t2.longBits()), t3, (MachineRegister) t4, this);
        }
    }

    @Override
    protected final void emit_g_idep(MachineRegister qp, LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3,
            LIRRhs t4) {
        if (qp == null)
            emit_g_idep(t0, t1, t2, t3, t4);
        else
            Debug.assert_(false, "unimplemented predicated g_idep instruction");
    }

    /**
     * Signed division by a constant via multiplication: t1 is the 32-bit multiplier and t2 the
     * final arithmetic shift. t3 receives the signed high word of t0 * t1, shifted by t2 and
     * rounded toward zero. For t1 = 0x55555556 and t2 = 0: t0 = 7 gives floor(2.33) = 2, and t0 =
     * -7 gives floor(-2.33) = -3, then +1 for the sign, so -2.
     */
    @Override
    protected final void emit_g_idivc0(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0, 31)
                && t3.isRegister()) {
            // xmpyu works on float registers, so t0 and the multiplier reach t5 and t6 through
            // their spill homes in memory; t7 holds the 64-bit product.
            MachineRegister t4 = MachineRegister.makeTempInt();
            MachineRegister t5 = MachineRegister.makeTempFloat();
            MachineRegister t6 = MachineRegister.makeTempFloat();
            MachineRegister t7 = MachineRegister.makeTempDouble();
            MachineRegister t8 = MachineRegister.makeTempInt();

            // Store the dividend to its spill home
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t0);
            // Load the constant into a register and store it to its spill home
            emit_g_imove(t4, t1);
            emit_g_imove(ensureSpillHome(t4), t4);
            // Load both operands into float registers
            emit_g_fmove(t5, ensureSpillHome((MachineRegister) t0));
            emit_g_fmove(t6, ensureSpillHome(t4));
            // Unsigned 32x32 -> 64 bit multiply
            HppaInstructionSet.emit_xmpyu(t5, t6, t7, this);
            // Store the product and take its high word
            emit_g_dmove(ensureSpillHome(t7), t7);
            emit_g_imove(t3, ensureSpillHome(t7).highWord());
            // xmpyu treats both operands as unsigned. When t1 is negative as a signed 32-bit
            // value, subtracting t0 from the high word gives the product for signed t1.
            if (t1.isWithin(0x80000000, 0xFFFFFFFF))
            {
                emit_g_isub(t3, t0, t3);
            }
            // Nullifies the next instruction when the dividend is non-negative
            HppaInstructionSet.emit_cmpclrGEQ(t0, HppaRegFileInfo.HppaRegister._gr0, HppaRegFileInfo.HppaRegister._gr0,
                    this);
            // Runs only for negative t0. Subtracting the multiplier held in t4 corrects for t0
            // having been read as unsigned, so t3 becomes the signed high word.
            HppaInstructionSet.emit_sub((MachineRegister) t3, t4, (MachineRegister) t3, this);
            // A shift of zero emits nothing.
            if (t2.isWithin(1, 31)) {
                emit_g_ishr(t3, t2, t3); // arithmetic right shift t3 by t2
            }

            // Adding the sign bit makes a negative quotient round toward zero instead of down. For
            // a non-negative t0 it adds 0.
            emit_g_iushr(t0, MIRConstant.makeInt(31), t8); // t8 is 1 if t0 is negative
            emit_g_iadd(t8, t3, t3);
            return;
        }
        // Only t0 and t3 go through temporaries. t1 and t2 pass down unchanged, so the recursive
        // call takes the multiply path only if t1 passes isConstant(32) and t2 lies in 0..31.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_idivc0(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }

    /**
     * Same sequence as emit_g_idivc0, except that t3 ends as the signed high word of t0 * t1 plus
     * t0, before the shift and the sign rounding.
     */
    @Override
    protected final void emit_g_idivc1(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0, 31)
                && t3.isRegister()) {

            MachineRegister t4 = MachineRegister.makeTempInt();
            MachineRegister t5 = MachineRegister.makeTempFloat();
            MachineRegister t6 = MachineRegister.makeTempFloat();
            MachineRegister t7 = MachineRegister.makeTempDouble();
            MachineRegister t8 = MachineRegister.makeTempInt();

            // Store the dividend to its spill home
            emit_g_imove(ensureSpillHome((MachineRegister) t0), t0);
            // Load the constant into a register and store it to its spill home
            emit_g_imove(t4, t1);
            emit_g_imove(ensureSpillHome(t4), t4);
            // Load both operands into float registers
            emit_g_fmove(t5, ensureSpillHome((MachineRegister) t0));
            emit_g_fmove(t6, ensureSpillHome(t4));
            // Unsigned 32x32 -> 64 bit multiply
            HppaInstructionSet.emit_xmpyu(t5, t6, t7, this);
            // Store the product and take its high word
            emit_g_dmove(ensureSpillHome(t7), t7);
            emit_g_imove(t3, ensureSpillHome(t7).highWord());

            // For non-negative t1, t0 is added here, and t1 is subtracted below for negative t0,
            // giving signed high word + t0. For negative t1 the signed correction would subtract
            // t0, and that cancels the add, so both ranges skip it.
            if (t1.isWithin(0, 0x7FFFFFFF)) {
                emit_g_iadd(t3, t0, t3);
            }

            // Nullifies the next instruction when the dividend is non-negative
            HppaInstructionSet.emit_cmpclrGEQ(t0, HppaRegFileInfo.HppaRegister._gr0, HppaRegFileInfo.HppaRegister._gr0,
                    this);

            HppaInstructionSet.emit_sub((MachineRegister) t3, t4, (MachineRegister) t3, this);

            if (t2.isWithin(1, 31)) {
                emit_g_ishr(t3, t2, t3); // arithmetic right shift t3 by t2
            }

            emit_g_iushr(t0, MIRConstant.makeInt(31), t8); // t8 is 1 if t0 is negative
            emit_g_iadd(t8, t3, t3);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t3_synth;
        if (t3.isRegister())
            t3_synth = (MachineRegister) t3;
        else {
            t3_synth = MachineRegister.makeTempInt();
        }
        emit_g_idivc1(t0_synth, t1, t2, t3_synth);
        if (!t3.isRegister())
            emit_g_imove(t3, t3_synth);
    }
}
