package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Utilities;

/**
 * Lowers the generic long compare and and-test operations to HPPA instructions. Each operation has
 * a branch form, which jumps to a label, and a form that writes to qp0. Every method first tries
 * the operand shapes it can encode directly. Otherwise it moves each non-register operand into a
 * fresh long temporary and calls itself once; that call always takes the register-register case,
 * so the recursion stops there.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
    @Override
    protected final void emit_g_lcmplt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // With t1 a register, t0 may be either a register or a constant passing isConstant(11). A
        // constant on the right is handled next by swapping both the operands and the condition:
        // t0 < t1 is emitted as t1 > t0.
        if ((t0.isRegister() || t0.isConstant() && ((MIRConstant) t0).isConstant(11)) && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpclr64L(t0, (MachineRegister) t1, qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(11))
        {
            HppaInstructionSet.emit_cmpclr64G(t1, (MachineRegister) t0, qp0, this);
            return;
        }
        
        // Reached when neither shape fits, including when both operands are constants. After this
        // step both operands are registers, so the recursive call takes the first case.
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_lcmplt(qp0, qp1, t0Reg, t1Reg);
    }
    
    //---------------------------------------------------------------------------
    // g_lcmplu
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_lcmplu(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // cmpb compares and branches in one instruction, but only when both operands are
        // registers.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64UL((MachineRegister) t0, (MachineRegister) t1, makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // The immediate form accepts a constant only on the left, and only one passing
        // isConstant(5). A constant on the right is not swapped here; it is loaded into a
        // temporary instead.
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(5) && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64UL((MIRConstant) t0, (MachineRegister) t1, makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_lcmplu(t0Reg, t1Reg, t2);
    }

    /**
     * The _pbt and _pbnt variants of every branch operation in this class emit exactly the same
     * code as the plain form.
     */
    @Override
    protected final void emit_g_lcmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_lcmplu(t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_lcmplu(t0, t1, t2);
    }
    
    /**
     * Same shapes and fallback as the qp form of g_lcmplt, with unsigned conditions.
     */
    @Override
    protected final void emit_g_lcmplu(MachineRegister qp0, MachineRegister qp1,LIRRhs t0, LIRRhs t1)
    {
        if ((t0.isRegister() || t0.isConstant() && ((MIRConstant) t0).isConstant(11)) && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpclr64UL(t0, (MachineRegister) t1, qp0, this);
            return;
        }

        // Unsigned counterpart of the swap in g_lcmplt: t0 <u t1 is emitted as t1 >u t0.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(11))
        {
            HppaInstructionSet.emit_cmpclr64UG(t1, (MachineRegister) t0, qp0, this);
            return;
        }

        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_lcmplu(qp0,qp1,t0Reg, t1Reg);
    }
    
    //---------------------------------------------------------------------------
    // g_landeq
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*target*/)
    {
        // HPPA numbers bits from the most significant end, so the tested position is 31 minus the
        // constant's log. If fullBase2Log returns 3, the position is 31 - 3 = 28, and 63 - 3 = 60
        // in the 64-bit form below. bb,>= branches when that bit is clear, which is the "and
        // equals zero" case. The 32-bit test is tried first, so a constant passing both isLog(32)
        // and isLog(64) uses it.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(32))
        {
            // bb32,>= nullify t0, 31 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bbGEQ(
                (MachineRegister) t0, MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant) t1).longBits())), makeBranchTarget(t2), this);
            // The nop fills the delay slot of the branch; every branch emitted in this class is
            // followed by one.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // AND is commutative, so a constant on the left is handled by testing the register on the
        // right in the same way.
        if (t0.isConstant() && ((MIRConstant) t0).isLog(32) && t1.isRegister())
        {
            HppaInstructionSet.emit_bbGEQ(
                (MachineRegister) t1, MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(64))
        {
            // bb64,>= nullify t0, 63 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bb64GEQ(
                (MachineRegister) t0, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t1).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isLog(64) && t1.isRegister())
        {
            HppaInstructionSet.emit_bb64GEQ(
                (MachineRegister) t1, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // extrd,u at position 63 with length onesLen(0) reads the low bits covered by the mask
        // without loading the mask into a register. If onesLen(0) returns 8, the field is bits
        // 56..63. Writing to gr0 discards the value. The <> condition nullifies the following b
        // when the field is nonzero, so the branch is taken only when t0 & mask == 0.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t0, MIRConstant.makeInt(64-1), MIRConstant.makeLong(t1RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t1, MIRConstant.makeInt(64-1), MIRConstant.makeLong(t0RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // Same scheme for two registers: the AND result goes to gr0 and is discarded. Only the
        // condition decides whether the b is nullified.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64NEQ((MachineRegister) t0, (MachineRegister) t1, 
                                             HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_landeq(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landeq(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landeq(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landeq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // Unlike the branch form, which passes the inverse condition to nullify its b, the qp form
        // passes the condition matching the operation with qp0 as target. It uses EQ here and NEQ
        // in g_landne.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), qp0, this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                (MachineRegister) t1,  MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64EQ((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }

        emit_g_landeq(qp0, qp1,t0Reg, t1Reg);
    }

    //---------------------------------------------------------------------------
    // g_landne
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landne(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // bb,< branches when the selected bit is set, which is the "and is nonzero" case. Bit
        // positions are computed as in g_landeq, with the 32-bit test again tried before the
        // 64-bit one.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(32) )
        {
            // bb32,< nullify t0, 31 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bbL((MachineRegister) t0, MIRConstant.makeLong(31L - Utilities.fullBase2Log(( (MIRConstant) t1 ).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isLog(32) && t1.isRegister())
        {
            HppaInstructionSet.emit_bbL((MachineRegister) t1, MIRConstant.makeLong(31L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isLog(64) )
        {
            // bb64,< nullify t0, 63 - fullBase2Log(t1.longBits()), label
            HppaInstructionSet.emit_bb64L((MachineRegister) t0, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t1).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isLog(64) && t1.isRegister())
        {
            HppaInstructionSet.emit_bb64L((MachineRegister) t1, MIRConstant.makeLong(63L - Utilities.fullBase2Log(((MIRConstant) t0).longBits())), makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // Here EQ nullifies the b when the masked field is zero, so the branch is taken only when
        // it is nonzero.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                ( MachineRegister ) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduEQ(
                 (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64EQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_landne(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landne(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landne(t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_landne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // Mirror of the qp form of g_landeq with the NEQ condition; the field and length are
        // derived the same way.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), qp0, this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduNEQ(
                (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64NEQ((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landne(qp0, qp1,t0Reg, t1Reg);
    }


    //---------------------------------------------------------------------------
    // g_landlt
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landlt(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // GEQ nullifies the b when the extracted field tests >= 0, so the branch is taken only
        // when it tests < 0. The register pair below applies the same condition to the full AND
        // result.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduGEQ(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduGEQ(
                (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64GEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        emit_g_landlt(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landlt(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landlt(t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_landlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // Same extract as the branch form of g_landlt, but the condition is L rather than its
        // inverse, since no b follows to be nullified.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1) )
        {
            long t1RMLen = ((MIRConstant)t1).onesLen(0);
            HppaInstructionSet.emit_extrduL(
                (MachineRegister) t0, MIRConstant.makeInt(        63), MIRConstant.makeLong(t1RMLen), qp0, this);
            return;
        }

        if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1)  && t1.isRegister())
        {
            long t0RMLen = ((MIRConstant)t0).onesLen(0);
            HppaInstructionSet.emit_extrduL(
                (MachineRegister) t1, MIRConstant.makeInt(        63), MIRConstant.makeLong(t0RMLen), qp0, this);
            return;
        }

        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64L((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landlt(qp0, qp1,t0Reg, t1Reg);
    }

    //---------------------------------------------------------------------------
    // g_landle
    //---------------------------------------------------------------------------
    @Override
    protected final void emit_g_landle(LIRRhs t0, LIRRhs t1, MIRLabel t2 /*taken*/)
    {
        // Only the register-register shape is encoded, so any constant operand goes through a
        // temporary. The > condition nullifies the b when the AND result is > 0, so the branch is
        // taken when it is <= 0.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64G((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(t2), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landle(t0Reg, t1Reg, t2);
    }

    @Override
    protected final void emit_g_landle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landle(t0, t1, t2);
    }

    @Override
    protected final void emit_g_landle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel t2)
    {
        emit_g_landle(t0, t1, t2);
    }
    
    @Override
    protected final void emit_g_landle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1)
    {
        // As in the branch form, only two registers are encoded directly. The condition is LEQ
        // here rather than the G used to nullify the b.
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_and64LEQ((MachineRegister) t0, (MachineRegister) t1, qp0, this);
            return;
        }
        
        MachineRegister t0Reg, t1Reg; 
        if (t0.isRegister()) t0Reg = (MachineRegister) t0;
        else {
            t0Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t0Reg, t0);
        }
        
        if (t1.isRegister()) t1Reg = (MachineRegister) t1;
        else {
            t1Reg = MachineRegister.makeTempLong();
            emit_g_lmove(t1Reg, t1);
        }
        
        emit_g_landle(qp0, qp1,t0Reg, t1Reg);
    }


}
