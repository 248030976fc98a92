package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers the generic integer LIR operations to Sparc64InstructionSet instructions. Each operation
 * has a fast path for operand shapes the instruction accepts directly. Other operands are moved
 * into int temporaries and the same method is called again. Predicated forms only handle a null
 * predicate.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // The instruction form needs t0 and t2 in registers. t1 may be a register, or a constant
        // that passes isConstant(13), which is the width of the SPARC signed immediate field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_srl((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            // Any operand that is not already a register is copied into an int temporary,
            // including a t1 constant too wide for the immediate field.
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            // The destination temporary is only written, so no value is moved into it.
            t2_new = MachineRegister.makeTempInt();
        }

        // Every operand is now a register, so this call takes the fast path and does not recurse
        // again.
        emit_g_iushr(t0_new, t1_new, t2_new);

        // The result goes from the temporary back to the original non-register destination. This
        // must come after the operation, or t2 would receive a stale value.
        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_iushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // A null predicate means the operation is unconditional. Any real predicate trips the
        // assertion and emits nothing.
        if (qp == null)
        {
            emit_g_iushr(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iushr instruction");
        }
    }

    @Override
    protected final void emit_g_iushr(LIRRhs t0, LIRRhs t1)
    {
        // Two-operand form: t0 is both the first source and the destination.
        emit_g_iushr(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            // t2 = (t0 << 1) + t1. Adding t0 to itself gives the doubling, for example t0 = 5, t1
            // = 3 gives 13. The temporary keeps t0 intact if t2 is the same register.
            MachineRegister temp = MachineRegister.makeTempInt();
            Sparc64InstructionSet.emit_add((MachineRegister) t0, t0, temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            t2_new = MachineRegister.makeTempInt();
        }

        emit_g_ish1add(t0_new, t1_new, t2_new);

        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_ish1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish1add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
        }
    }

    @Override
    protected final void emit_g_ish1add(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ish1add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            MachineRegister temp = MachineRegister.makeTempInt();
            // t2 = (t0 << 2) + t1, for example t0 = 5, t1 = 3 gives 23.
            Sparc64InstructionSet.emit_sll((MachineRegister) t0, MIRConstant.makeInt(2), temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            t2_new = MachineRegister.makeTempInt();
        }

        emit_g_ish2add(t0_new, t1_new, t2_new);

        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_ish2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish2add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
        }
    }

    @Override
    protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ish2add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            MachineRegister temp = MachineRegister.makeTempInt();
            // t2 = (t0 << 3) + t1, for example t0 = 5, t1 = 3 gives 43.
            Sparc64InstructionSet.emit_sll((MachineRegister) t0, MIRConstant.makeInt(3), temp, this);
            Sparc64InstructionSet.emit_add(temp, t1, (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t1_new;
        if (t1.isRegister())
        {
            t1_new = (MachineRegister) t1;
        }
        else
        {
            t1_new = MachineRegister.makeTempInt();
            emit_g_imove(t1_new, t1);
        }

        MachineRegister t2_new;
        if (t2.isRegister())
        {
            t2_new = (MachineRegister) t2;
        }
        else
        {
            t2_new = MachineRegister.makeTempInt();
        }

        emit_g_ish3add(t0_new, t1_new, t2_new);

        if (!t2.isRegister())
        {
            emit_g_imove(t2, t2_new);
        }
    }

    @Override
    protected final void emit_g_ish3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish3add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
        }
    }

    @Override
    protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ish3add(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ish4add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // No fast path here. The generic shift and add emitters deal with operand shapes, so t2 =
        // (t0 << 4) + t1, for example 5, 3 gives 83.
        MachineRegister temp = MachineRegister.makeTempInt();
        emit_g_ishl(t0, MIRConstant.makeInt(4), temp);
        emit_g_iadd(temp, t1, t2);
    }

    @Override
    protected final void emit_g_ish4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ish4add(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
        }
    }

    @Override
    protected final void emit_g_iextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        MachineRegister temp = MachineRegister.makeTempInt();
        // t1 is the field position and t2 its length. The left shift moves the field's top bit to
        // bit 31, and the right shift by 32 - len brings the field down to bit 0. For pos = 4, len
        // = 8 the shifts are 20 and 24, leaving bits 4..11 of t0.
        emit_g_ishl(t0, MIRConstant.makeInt(MIRConstant.makeLong(32L - t2.longBits() - t1.longBits()).intBits()), temp);
        emit_g_ishr(temp, MIRConstant.makeInt(MIRConstant.makeLong(32L - t2.longBits()).intBits()), t3);
    }

    @Override
    protected final void emit_g_iextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (qp == null)
        {
            emit_g_iextr(t0, t1, t2, t3);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iextr instruction");
        }
    }

    @Override
    protected final void emit_g_iextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        // Position must be 0..31. Length 1..31 needs a mask, and length 32 needs none.
        if (t1.isWithin(0L, 31L))
        {
            if (t2.isWithin(1L, 31L))
            {
                MachineRegister temp = MachineRegister.makeTempInt();
                emit_g_ishr(t0, t1, temp);
                // The mask is built in long arithmetic so that len = 31 yields 0x7FFFFFFF without
                // int overflow. For pos = 4, len = 8: shift right 4, then AND 0xFF.
                emit_g_iand(temp, MIRConstant.makeInt(MIRConstant.makeLong((1L << (int) t2.longBits()) - 1L).intBits()), t3);
            }
            else if (t2.isWithin(32L, 32L))
            {
                // A 32-bit field has an all-ones mask, so the shift alone gives the result.
                emit_g_ishr(t0, t1, t3);
            }
            else
            {
                Debug.assert_(false, "unexpected g_iextru len immediate");
            }
        }
        else
        {
            Debug.assert_(false, "unexpected g_iextru pos immediate");
        }
    }

    @Override
    protected final void emit_g_iextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (qp == null)
        {
            emit_g_iextru(t0, t1, t2, t3);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iextru instruction");
        }
    }

    @Override
    protected final void emit_g_idepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (t1.isWithin(0L, 31L))
        {
            if (t2.isWithin(1L, 31L))
            {
                MachineRegister temp = MachineRegister.makeTempInt();
                // Keep the low len bits of t0, then move them up to pos. For pos = 4, len = 8: AND
                // 0xFF, then shift left 4, so the field occupies bits 4..11 and the rest is zero.
                emit_g_iand(t0, MIRConstant.makeInt(MIRConstant.makeLong((1L << (int) t2.longBits()) - 1L).intBits()), temp);
                emit_g_ishl(temp, t1, t3);
            }
            else if (t2.isWithin(32L, 32L))
            {
                // With len = 32 the mask would keep every bit, so only the shift is emitted.
                emit_g_ishl(t0, t1, t3);
            }
            else
            {
                Debug.assert_(false, "unexpected g_idepz len immediate");
            }
        }
        else
        {
            Debug.assert_(false, "unexpected g_idepz pos immediate");
        }
    }

    @Override
    protected final void emit_g_idepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (qp == null)
        {
            emit_g_idepz(t0, t1, t2, t3);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_idepz instruction");
        }
    }

    @Override
    protected final void emit_g_idep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4)
    {
        if (t2.isWithin(0L, 31L))
        {
            if (t3.isWithin(1L, 31L))
            {
                MachineRegister temp0 = MachineRegister.makeTempInt();
                MachineRegister temp1 = MachineRegister.makeTempInt();
                // The << 32 >> 32 sign-extends the mask from bit 31. For len <= 31 that bit is
                // zero, so the mask stays (1 << len) - 1.
                emit_g_iand(t0, MIRConstant.makeInt(MIRConstant.makeLong(((1L << (int) t3.longBits()) - 1L) << 32 >> 32).intBits()), temp0);
                // This clears the destination field in t1. Shifting the mask by pos + 32 and then
                // right by 32 equals mask << pos truncated to 32 bits, so field bits that would
                // land above bit 31 are dropped. For pos = 4, len = 8 the constant is ~0xFF0 =
                // 0xFFFFF00F.
                emit_g_iand(t1, MIRConstant.makeInt(MIRConstant.makeLong(~((((1L << (int) t3.longBits()) - 1L) << (int) (t2.longBits() + 32L)) >> 32)).intBits()), temp1);
                // The shift runs in place on temp0 and must follow the AND, which clears t0's bits
                // above the field first.
                emit_g_ishl(temp0, t2, temp0);
                emit_g_ior(temp1, temp0, t4);
            }
            else if (t3.isWithin(32L, 32L))
            {
                MachineRegister temp0 = MachineRegister.makeTempInt();
                MachineRegister temp1 = MachineRegister.makeTempInt();
                // With len = 32 the shift alone places t0. Only the bits of t1 below pos are kept:
                // ~(-1 << pos), which for pos = 8 is 0xFF.
                emit_g_ishl(t0, t2, temp0);
                emit_g_iand(t1, MIRConstant.makeInt(MIRConstant.makeLong(~(-1L << (int) t2.longBits())).intBits()), temp1);
                emit_g_ior(temp1, temp0, t4);
            }
            else
            {
                Debug.assert_(false, "unexpected g_idep len immediate");
            }
        }
        else
        {
            Debug.assert_(false, "unexpected g_idep pos immediate");
        }
    }

    @Override
    protected final void emit_g_idep(MachineRegister qp, LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4)
    {
        if (qp == null)
        {
            emit_g_idep(t0, t1, t2, t3, t4);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_idep instruction");
        }
    }

    @Override
    protected final void emit_g_idivc0(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0L, 31L) && t3.isRegister())
        {
            // Division by constant through a widening multiply. t1 is the multiplier, which must
            // fit in 32 bits, and t2 is the extra right shift (0..31). smul writes the full 64-bit
            // signed product into temp0. The srax by t2 + 32 takes the floored high part. The srl
            // by 31 gives 1 for a negative t0, and adding it rounds toward zero. Example with
            // multiplier 0x55555556, shift 0 and t0 = -7: the high part is -3, plus 1 gives -2.
            MachineRegister temp0 = MachineRegister.makeTempLong();
            MachineRegister temp1 = MachineRegister.makeTempInt();
            emit_g_imove(temp0, t1);
            Sparc64InstructionSet.emit_smul(temp0, t0, temp0, this);
            Sparc64InstructionSet.emit_srax(temp0, MIRConstant.makeLong(t2.longBits() + 32L), temp1, this);
            Sparc64InstructionSet.emit_srl((MachineRegister) t0, MIRConstant.makeInt(31), (MachineRegister) t3, this);
            Sparc64InstructionSet.emit_add((MachineRegister) t3, temp1, (MachineRegister) t3, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t3_new;
        if (t3.isRegister())
        {
            t3_new = (MachineRegister) t3;
        }
        else
        {
            t3_new = MachineRegister.makeTempInt();
        }

        // The fast path also requires t1 within 32 bits and t2 in 0..31. This path only moves t0
        // and t3 into registers. t1 and t2 are passed through unchanged.
        emit_g_idivc0(t0_new, t1, t2, t3_new);

        if (!t3.isRegister())
        {
            emit_g_imove(t3, t3_new);
        }
    }

    @Override
    protected final void emit_g_idivc1(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
    {
        if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0L, 31L) && t3.isRegister())
        {
            MachineRegister temp0 = MachineRegister.makeTempLong();
            MachineRegister temp1 = MachineRegister.makeTempInt();
            emit_g_imove(temp0, t1);
            Sparc64InstructionSet.emit_smul(temp0, t0, temp0, this);
            // Adding t0 << 32 to the product makes the effective multiplier t1 + 2^32, for
            // multipliers that do not fit a signed 32-bit value. Example: t1 = 0x92492493, shift
            // 2, t0 = 14 gives a product of about 2^35. Shifting right by 34 yields 2, and the
            // sign term is 0.
            Sparc64InstructionSet.emit_sllx((MachineRegister) t0, MIRConstant.makeInt(32), (MachineRegister) t3, this);
            Sparc64InstructionSet.emit_add(temp0, t3, temp0, this);
            Sparc64InstructionSet.emit_srax(temp0, MIRConstant.makeLong(t2.longBits() + 32L), temp1, this);
            Sparc64InstructionSet.emit_srl((MachineRegister) t0, MIRConstant.makeInt(31), (MachineRegister) t3, this);
            Sparc64InstructionSet.emit_add((MachineRegister) t3, temp1, (MachineRegister) t3, this);
            return;
        }

        MachineRegister t0_new;
        if (t0.isRegister())
        {
            t0_new = (MachineRegister) t0;
        }
        else
        {
            t0_new = MachineRegister.makeTempInt();
            emit_g_imove(t0_new, t0);
        }

        MachineRegister t3_new;
        if (t3.isRegister())
        {
            t3_new = (MachineRegister) t3;
        }
        else
        {
            t3_new = MachineRegister.makeTempInt();
        }

        emit_g_idivc1(t0_new, t1, t2, t3_new);

        if (!t3.isRegister())
        {
            emit_g_imove(t3, t3_new);
        }
    }

    @Override
    protected final void emit_g_iand(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_and((MachineRegister) t0, t1, (MachineRegister) t2, this);
        }
        else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister())
        {
            // AND, OR and XOR are commutative, so a small constant or register in t0 can take the
            // immediate slot when t1 is the register. This avoids a temporary.
            Sparc64InstructionSet.emit_and((MachineRegister) t1, t0, (MachineRegister) t2, this);
        }
        else
        {
            MachineRegister t0_new;
            if (t0.isRegister())
            {
                t0_new = (MachineRegister) t0;
            }
            else
            {
                t0_new = MachineRegister.makeTempInt();
                emit_g_imove(t0_new, t0);
            }

            MachineRegister t1_new;
            if (t1.isRegister())
            {
                t1_new = (MachineRegister) t1;
            }
            else
            {
                t1_new = MachineRegister.makeTempInt();
                emit_g_imove(t1_new, t1);
            }

            MachineRegister t2_new;
            if (t2.isRegister())
            {
                t2_new = (MachineRegister) t2;
            }
            else
            {
                t2_new = MachineRegister.makeTempInt();
            }

            emit_g_iand(t0_new, t1_new, t2_new);

            if (!t2.isRegister())
            {
                emit_g_imove(t2, t2_new);
            }
        }
    }

    @Override
    protected final void emit_g_iand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_iand(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_iand instruction");
        }
    }

    @Override
    protected final void emit_g_iand(LIRRhs t0, LIRRhs t1)
    {
        emit_g_iand(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ior(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_or((MachineRegister) t0, t1, (MachineRegister) t2, this);
        }
        else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister())
        {
            Sparc64InstructionSet.emit_or((MachineRegister) t1, t0, (MachineRegister) t2, this);
        }
        else
        {
            MachineRegister t0_new;
            if (t0.isRegister())
            {
                t0_new = (MachineRegister) t0;
            }
            else
            {
                t0_new = MachineRegister.makeTempInt();
                emit_g_imove(t0_new, t0);
            }

            MachineRegister t1_new;
            if (t1.isRegister())
            {
                t1_new = (MachineRegister) t1;
            }
            else
            {
                t1_new = MachineRegister.makeTempInt();
                emit_g_imove(t1_new, t1);
            }

            MachineRegister t2_new;
            if (t2.isRegister())
            {
                t2_new = (MachineRegister) t2;
            }
            else
            {
                t2_new = MachineRegister.makeTempInt();
            }

            emit_g_ior(t0_new, t1_new, t2_new);

            if (!t2.isRegister())
            {
                emit_g_imove(t2, t2_new);
            }
        }
    }

    @Override
    protected final void emit_g_ior(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ior(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ior instruction");
        }
    }

    @Override
    protected final void emit_g_ior(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ior(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister())
        {
            Sparc64InstructionSet.emit_xor((MachineRegister) t0, t1, (MachineRegister) t2, this);
        }
        else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister())
        {
            Sparc64InstructionSet.emit_xor((MachineRegister) t1, t0, (MachineRegister) t2, this);
        }
        else
        {
            MachineRegister t0_new;
            if (t0.isRegister())
            {
                t0_new = (MachineRegister) t0;
            }
            else
            {
                t0_new = MachineRegister.makeTempInt();
                emit_g_imove(t0_new, t0);
            }

            MachineRegister t1_new;
            if (t1.isRegister())
            {
                t1_new = (MachineRegister) t1;
            }
            else
            {
                t1_new = MachineRegister.makeTempInt();
                emit_g_imove(t1_new, t1);
            }

            MachineRegister t2_new;
            if (t2.isRegister())
            {
                t2_new = (MachineRegister) t2;
            }
            else
            {
                t2_new = MachineRegister.makeTempInt();
            }

            emit_g_ixor(t0_new, t1_new, t2_new);

            if (!t2.isRegister())
            {
                emit_g_imove(t2, t2_new);
            }
        }
    }

    @Override
    protected final void emit_g_ixor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (qp == null)
        {
            emit_g_ixor(t0, t1, t2);
        }
        else
        {
            Debug.assert_(false, "unimplemented predicated g_ixor instruction");
        }
    }

    @Override
    protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1)
    {
        emit_g_ixor(t0, t1, t0);
    }
}
