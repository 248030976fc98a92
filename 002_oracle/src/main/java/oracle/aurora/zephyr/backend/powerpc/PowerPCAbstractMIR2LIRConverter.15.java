package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers the generic integer compares either to a 32-bit word compare into cr0 followed by a
 * conditional branch, or to a swapped-operand predicate compare. The methods are final, so
 * subclasses inherit this lowering unchanged.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Signed t0 <= t1 with the branch hinted as not taken. The compare selection and the fallback
     * match the other signed forms; only the branch hint differs.
     */
    @Override
    protected final void emit_g_icmple_pbnt(final LIRRhs t0, final LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            // Only three operand shapes are encoded directly: register against a constant passing
            // isConstant(16), that constant against a register, and register against register. The
            // compare always takes the register first, so a constant on the left mirrors the
            // branch condition. For example, 5 <= r3 becomes cmpwi cr0, r3, 5 then bge, which is
            // taken when r3 >= 5. Nothing that writes cr0 may be placed between a compare and its
            // branch.
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // ble_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_ble_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // bge_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_bge_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmpw cr0, rX, rY
                PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // ble_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_ble_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                // Every other shape lands here: two constants, a constant that fails
                // isConstant(16), or a memory operand. Each non-register operand is moved into a
                // fresh integer temporary, t0 before t1. The moves are emitted before the
                // recursive call, so the temporaries hold their values when the compare reads
                // them. The recursion relies on both temporaries answering isRegister() with true;
                // otherwise this method would call itself without end.
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    // TO DO: assert REG-CLASS(t0) == INT (????)
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    // TO DO: assert REG-CLASS(t1) == INT (?????)
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmple_pbnt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Predicate form of signed t0 <= t1, expressed as emit_g_icmpge with the operands swapped,
     * since t1 >= t0 holds exactly when t0 <= t1. pr0 and pr1 are passed through in their original
     * order.
     */
    @Override
    protected final void emit_g_icmple(
              final MachineRegister pr0,
              final MachineRegister pr1,
              LIRRhs t0,
              LIRRhs t1) {
            
            // Memory operands are replaced by the result of ensureMemoryAddressingMode before the
            // swap, so the replaced operands, not the original locations, reach emit_g_icmpge.
            if (t0.isMemory())   t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
            if (t1.isMemory())   t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);

            emit_g_icmpge(pr0, pr1, t1, t0);    // ( t1 >= t0 ) <=> ( t0 <= t1 )
    }

    /**
     * Only the unpredicated form is lowered. A null qp delegates to the four-argument overload;
     * any other qp reaches the assertion, and nothing is emitted for it.
     */
    @Override
    protected final void emit_g_icmple(
              final MachineRegister qp,
              final MachineRegister pr0,
              final MachineRegister pr1,
              final LIRRhs t0,
              final LIRRhs t1) {
            if (qp == null) {
                emit_g_icmple(pr0, pr1, t0, t1);
            } else {
                Debug.assert_(false, "unimplemented predicated g_icmple instruction");
            }
    }

    /**
     * Unsigned t0 <= t1 with no branch hint. The unsigned variants use the logical compares cmplw
     * and cmplwi. A signed compare would disagree once the top bit is set: 0xFFFFFFFF <= 1 is
     * false unsigned but true signed, as -1 <= 1.
     */
    @Override
    protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);
                
                 // ble cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // bge cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmplw cr0, rX, rY
                PowerPCInstructionSet.emit_cmplw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // ble cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    // TO DO: assert REG-CLASS(t0) == INT (????)
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    // TO DO: assert REG-CLASS(t1) == INT (?????)
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpleu(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Unsigned t0 <= t1 with the branch hinted as taken. This differs from the unhinted unsigned
     * form only in using the _pt branch emitters.
     */
    @Override
    protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // ble_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_ble_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // bge_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_bge_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmplw cr0, rX, rY
                PowerPCInstructionSet.emit_cmplw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // ble_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_ble_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpleu_pbt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Unsigned t0 <= t1 with the branch hinted as not taken; only the _pn branch emitters differ
     * from the hinted-taken form.
     */
    @Override
    protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // ble_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_ble_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // bge_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_bge_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmplw cr0, rX, rY
                PowerPCInstructionSet.emit_cmplw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // ble_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_ble_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpleu_pbnt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Predicate form of unsigned t0 <= t1, reduced to emit_g_icmpgeu with swapped operands.
     * Swapping does not change signedness, so the unsigned callee must be kept.
     */
    @Override
    protected final void emit_g_icmpleu(
              final MachineRegister pr0,
              final MachineRegister pr1,
              LIRRhs t0,
              LIRRhs t1) {
            
            // Same memory-operand replacement as in the signed predicate form, done before the
            // swap.
            if (t0.isMemory())   t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
            if (t1.isMemory())   t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);

            emit_g_icmpgeu(pr0, pr1, t1, t0);    // ( t1 >= t0 ) <=> ( t0 <= t1 )
    }

    /**
     * Signed t0 > t1, unhinted. In the mirrored case, 5 > r3 becomes cmpwi cr0, r3, 5 then blt,
     * which is taken when r3 < 5.
     */
    @Override
    protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() && 
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // bgt cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // blt cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmpw cr0, rX, rY
                PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // bgt cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    // TO DO: assert REG-CLASS(t0) == INT (????)
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    // TO DO: assert REG-CLASS(t1) == INT (?????)
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpgt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Signed t0 > t1 with the branch hinted as taken; the compares are the same as in the unhinted
     * form.
     */
    @Override
    protected final void emit_g_icmpgt_pbt(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // bgt_HP cr0, lab        // conditional likely branch 
                PowerPCInstructionSet.emit_bgt_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // blt_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_blt_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmpw cr0, rX, rY
                PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // bgt_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_bgt_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpgt_pbt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Signed t0 > t1 with the branch hinted as not taken; the compares are the same as in the
     * unhinted form.
     */
    @Override
    protected final void emit_g_icmpgt_pbnt(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // bgt_HP cr0, lab        // conditional unlikely branch 
                PowerPCInstructionSet.emit_bgt_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmpwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // blt_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_blt_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmpw cr0, rX, rY
                PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // bgt_HP cr0, lab        // conditional unlikely branch
                PowerPCInstructionSet.emit_bgt_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpgt_pbnt(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Predicate form of signed t0 > t1, reduced to emit_g_icmplt with the operands swapped, since
     * t1 < t0 exactly when t0 > t1. The strict compare must stay strict; swapping into a <= form
     * would also accept equal values.
     */
    @Override
    protected final void emit_g_icmpgt(
              final MachineRegister pr0,
              final MachineRegister pr1,
              LIRRhs t0,
              LIRRhs t1) {
            
            // Memory operands are replaced before the swap, as in the <= predicate forms.
            if (t0.isMemory())   t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
            if (t1.isMemory())   t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);

            emit_g_icmplt(pr0, pr1, t1, t0);    // ( t1 < t0 ) <=> ( t0 > t1 )
    }

    /**
     * Unsigned t0 > t1, unhinted, using cmplw and cmplwi. In the mirrored case, 7 > r4 branches on
     * blt because it holds exactly when r4 < 7 unsigned.
     */
    @Override
    protected final void emit_g_icmpgu(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // bgt cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // blt cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmplw cr0, rX, rY
                PowerPCInstructionSet.emit_cmplw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // bgt cr0, lab        // conditional branch
                PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpgu(t0_synth, t1_synth, lab);
            }
    }

    /**
     * Unsigned t0 > t1 with the branch hinted as taken; the compares are the same as in the
     * unhinted unsigned form.
     */
    @Override
    protected final void emit_g_icmpgu_pbt(LIRRhs t0, LIRRhs t1, final MIRLabel lab) {
            MIRConstant zero0;
            if (t0.isRegister() &&
                t1.isConstant() && (zero0 = (MIRConstant) t1).isConstant(16)) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t0, zero0, this);

                 // bgt_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_bgt_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isConstant() &&
                       (zero0 = (MIRConstant) t0).isConstant(16) && t1.isRegister()) {
                 // cmplwi cr0, rX, imm
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegister._cr0, (MachineRegister) t1, zero0, this);

                 // blt_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_blt_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);

            } else if (t0.isRegister() && t1.isRegister()) {
                 // cmplw cr0, rX, rY
                PowerPCInstructionSet.emit_cmplw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);

                 // bgt_HP cr0, lab        // conditional likely branch
                PowerPCInstructionSet.emit_bgt_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempInt();
                    emit_g_imove(t1_synth, t1);
                }
                emit_g_icmpgu_pbt(t0_synth, t1_synth, lab);
            }
    }

}
