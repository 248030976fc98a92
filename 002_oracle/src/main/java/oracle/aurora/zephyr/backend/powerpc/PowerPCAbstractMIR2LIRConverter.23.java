package oracle.aurora.zephyr.backend.powerpc;

import static oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister._cr0;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * PowerPC lowering of 64-bit "less than" and "less or equal" compare-and-branch operations. Every
 * form compares into _cr0 and then branches on it, so _cr0 is clobbered and must not hold a live
 * value across these calls.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Signed a <= b, branch to lab with the _pn (predict not taken) hint. Three direct shapes are
     * register/immediate, immediate/register and register/register. Anything else is first moved
     * into registers.
     */
    @Override
    protected final void emit_g_lcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The immediate form is used only when the constant passes isConstant(16). A wider
        // constant, even one paired with a register, goes to the fallback below and is loaded into
        // a temp.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_ble_pn(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // cmpdi takes the register first, so the operands are swapped and the branch
                // condition is mirrored, not negated. For example, 5 <= r holds exactly when r >=
                // 5, hence bge rather than ble.
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bge_pn(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpd(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_ble_pn(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                // Reached for memory operands, wide constants, or two constants. Each operand that
                // is not already a register is loaded into a fresh temp long, and a register
                // operand is reused as is.
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                // Both arguments are now MachineRegisters, so the recursive call is meant to take
                // the register/register path and not recurse again.
                emit_g_lcmple_pbnt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Same lowering as emit_g_lcmple_pbnt, but every branch carries the _pt (predict taken) hint
     * instead of _pn.
     */
    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_ble_pt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Mirrored for the swapped compare: c <= r becomes r >= c.
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bge_pt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpd(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_ble_pt(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                emit_g_lcmple_pbt(t0_synth, t1_synth, lab);
            }
    }

    // lcmple in pseudo
    @Override
    protected final void emit_g_lcmple(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1) {
        // fix args
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 3,
                                            16, 0, false);
        // Memory operands are rewritten by ensureMemoryAddressingMode before the swap below, so
        // both reach emit_g_lcmpge in a form it accepts.
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 3,
                                            16, 0, false);
        // a <= b is computed as b >= a. t0 and t1 are passed in reverse order while pr0 and pr1
        // stay in place. Swapping them back would compute >= instead.
        emit_g_lcmpge(pr0, pr1, t1, t0);
    }

    /**
     * Unsigned a <= b with no prediction hint. It uses the logical compares cmpld/cmpldi, so
     * operands are ordered as unsigned 64-bit values. Using cmpd here would misorder values with
     * the top bit set.
     */
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpldi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_ble(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Unsigned mirror: c <= r holds exactly when r >= c, so the branch is bge after
                // comparing r against c.
                PowerPCInstructionSet.emit_cmpldi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bge(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpld(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_ble(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                // Both arguments are registers after the moves above, so the recursive call lands
                // in the cmpld path.
                emit_g_lcmpleu(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Unsigned a <= b with the _pt (predict taken) hint. Otherwise it matches emit_g_lcmpleu.
     */
    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpldi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_ble_pt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Swapped operands, so the branch is mirrored to bge_pt.
                PowerPCInstructionSet.emit_cmpldi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bge_pt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpld(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_ble_pt(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                emit_g_lcmpleu_pbt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Unsigned a <= b with the _pn (predict not taken) hint. Otherwise it matches emit_g_lcmpleu.
     */
    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpldi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_ble_pn(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Swapped operands, so the branch is mirrored to bge_pn.
                PowerPCInstructionSet.emit_cmpldi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bge_pn(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpld(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_ble_pn(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                emit_g_lcmpleu_pbnt(t0_synth, t1_synth, lab);
            }
    }

    // lcmpleu in pseudo
    @Override
    protected final void emit_g_lcmpleu(MachineRegister pr0,
                                        MachineRegister pr1,
                                        LIRRhs t0,
                                        LIRRhs t1) {
        // fix args
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 3,
                                            16, 0, false);
        // Memory operands are normalised the same way as in the signed pseudo form before the
        // swap.
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 3,
                                            16, 0, false);
        // Unsigned a <= b is computed as b >= a through emit_g_lcmpgeu, with t0 and t1 exchanged.
        emit_g_lcmpgeu(pr0, pr1, t1, t0);
    }

    /**
     * Signed strict a < b with no prediction hint. Equal operands never branch.
     */
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_blt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Mirror of a strict compare stays strict. For example, 5 < r holds exactly when r
                // > 5, so the branch is bgt, not bge.
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bgt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpd(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_blt(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                emit_g_lcmplt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Signed a < b with the _pt (predict taken) hint. Otherwise it matches emit_g_lcmplt.
     */
    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_blt_pt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Swapped operands, so the branch is mirrored to bgt_pt.
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bgt_pt(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpd(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_blt_pt(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                emit_g_lcmplt_pbt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Signed a < b with the _pn (predict not taken) hint. Otherwise it matches emit_g_lcmplt.
     */
    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16))
            {
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t0, (MIRConstant) t1, this);
                PowerPCInstructionSet.emit_blt_pn(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister())
            {
                // Swapped operands, so the branch is mirrored to bgt_pn.
                PowerPCInstructionSet.emit_cmpdi(_cr0, (MachineRegister) t1, (MIRConstant) t0, this);
                PowerPCInstructionSet.emit_bgt_pn(_cr0, makeBranchTarget(lab), this);
            }
        else if (t0.isRegister() && t1.isRegister())
            {
                PowerPCInstructionSet.emit_cmpd(_cr0, (MachineRegister) t0, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_blt_pn(_cr0, makeBranchTarget(lab), this);
            }
        else
            {
                MachineRegister t0_synth;
                if (t0.isRegister())
                    {
                        t0_synth = (MachineRegister) t0;
                    }
                else
                    {
                        t0_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t0_synth, t0);
                    }
                MachineRegister t1_synth;
                if (t1.isRegister())
                    {
                        t1_synth = (MachineRegister) t1;
                    }
                else
                    {
                        t1_synth = MachineRegister.makeTempLong();
                        emit_g_lmove(t1_synth, t1);
                    }
                emit_g_lcmplt_pbnt(t0_synth, t1_synth, lab);
            }
    }

}
