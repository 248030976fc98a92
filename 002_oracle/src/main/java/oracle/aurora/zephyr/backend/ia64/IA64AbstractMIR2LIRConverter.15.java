package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._f0;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._f1;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._p0;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._p6;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * IA-64 base converter: final overrides that map double fused multiply/negate forms and sqrt onto
 * IA-64 instructions, and route the other math functions to the emit_g_dstr* emitters.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * op3 = (op0 * op1) - op2.
     */
    @Override
    protected final void emit_g_dms(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        // A null predicate means unconditional; _p0 always reads as true on IA-64.
        if (qp == null)
            qp = _p0;

        // 4607182418800017408L is the bit pattern of the double 1.0
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0L, 0L) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(0L, 0L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f0, (MachineRegister)op1, _f0, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(4607182418800017408L, 4607182418800017408L) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(0L, 0L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f1, (MachineRegister)op1, _f0, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L) && op2.isConstant() && ((MIRConstant)op2).isWithin(0L, 0L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f0, _f0, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(4607182418800017408L, 4607182418800017408L) && op2.isConstant() && ((MIRConstant)op2).isWithin(0L, 0L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f1, _f0, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0L, 0L) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(4607182418800017408L, 4607182418800017408L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f0, (MachineRegister)op1, _f1, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(4607182418800017408L, 4607182418800017408L) && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(4607182418800017408L, 4607182418800017408L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f1, (MachineRegister)op1, _f1, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L) && op2.isConstant() && ((MIRConstant)op2).isWithin(4607182418800017408L, 4607182418800017408L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f0, _f1, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(4607182418800017408L, 4607182418800017408L) && op2.isConstant() && ((MIRConstant)op2).isWithin(4607182418800017408L, 4607182418800017408L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f1, _f1, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0L, 0L) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f0, (MachineRegister)op1, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(4607182418800017408L, 4607182418800017408L) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f1, (MachineRegister)op1, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f0, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(4607182418800017408L, 4607182418800017408L) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f1, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(0L, 0L) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f0, (MachineRegister)op1, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isConstant() && ((MIRConstant)op0).isWithin(4607182418800017408L, 4607182418800017408L) && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, _f1, (MachineRegister)op1, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f0, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(4607182418800017408L, 4607182418800017408L) && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, _f1, (MachineRegister)op2, this);
            return;
        } else
        if (op0.isRegister() && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(0L, 0L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, (MachineRegister)op1, _f0, this);
            return;
        } else
        if (op0.isRegister() && op1.isRegister() && op2.isConstant() && ((MIRConstant)op2).isWithin(4607182418800017408L, 4607182418800017408L) && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, (MachineRegister)op1, _f1, this);
            return;
        } else
        if (op0.isRegister() && op1.isRegister() && op2.isRegister() && op3.isRegister()) {
            IA64InstructionSet.emit_fms_d_s0 (qp, (MachineRegister)op3, (MachineRegister)op0, (MachineRegister)op1, (MachineRegister)op2, this);
            return;
        } 
        
        // Fallback for any other operand mix: move each non-register source into a fresh double
        // temporary, then recurse.
        MachineRegister op0Reg;
        if (op0.isRegister())
           op0Reg = (MachineRegister)op0;
        else {
            op0Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(qp, op0Reg, op0);
        }
        MachineRegister op1Reg;
        if (op1.isRegister())
           op1Reg = (MachineRegister)op1;
        else {
            op1Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(qp, op1Reg, op1);
        }
        MachineRegister op2Reg;
        if (op2.isRegister())
           op2Reg = (MachineRegister)op2;
        else {
            op2Reg = MachineRegister.makeTempDouble();
            emit_g_dmove(qp, op2Reg, op2);
        }
        // op3 is only written, so a non-register op3 gets an empty temporary with no load.
        MachineRegister op3Reg;
        if (op3.isRegister())
           op3Reg = (MachineRegister)op3;
        else
            op3Reg = MachineRegister.makeTempDouble();
        // All four operands are registers now, so this call ends in the all-register branch and
        // cannot recurse again.
        emit_g_dms(qp, op0Reg, op1Reg, op2Reg, op3Reg);
        // The result is stored back to op3 under the same predicate qp as the computation.
        if (!op3.isRegister())
            emit_g_dmove(qp, op3, op3Reg);
    }

    /**
     * op3 = -((op0 * op1) - op2).
     */
    @Override
    protected final void emit_g_dnms(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        // Memory operands are brought into an accepted addressing mode before delegating to the
        // predicated form with _p0.
        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op0, 0, 32, 0, false);
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op1, 0, 32, 0, false);
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op2, 0, 32, 0, false);
        if (op3.isMemory())
            op3 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op3, 0, 32, 0, false);

        emit_g_dnms(_p0, op0, op1, op2, op3);
    }

    /**
     * qp: op3 = -((op0 * op1) - op2).
     */
    @Override
    protected final void emit_g_dnms(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
            // Null predicate becomes _p0, so the sequence is unconditional.
            if (qp == null)
                qp = _p0;

            if (op0.isMemory())
                op0 = ensureMemoryAddressingMode(qp, (MemoryLocation)op0, 0, 32, 0, false);
            if (op1.isMemory())
                op1 = ensureMemoryAddressingMode(qp, (MemoryLocation)op1, 0, 32, 0, false);
            if (op2.isMemory())
                op2 = ensureMemoryAddressingMode(qp, (MemoryLocation)op2, 0, 32, 0, false);
            if (op3.isMemory())
                op3 = ensureMemoryAddressingMode(qp, (MemoryLocation)op3, 0, 32, 0, false);

            // Computes the product minus op2 into op3 first, then negates it in place. op3 is both
            // source and destination of the negation, so it must name the same location both
            // times.
            emit_g_dms(qp, op0, op1, op2, op3);

            emit_g_dneg(qp, op3, op3);
    }

    /**
     * op2 = -(op0 * op1).
     */
    @Override
    protected final void emit_g_dnm(LIRRhs op0, LIRRhs op1, LIRRhs op2) {
       if (op0.isMemory())
           op0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op0, 0, 32, 0, false);
       if (op1.isMemory())
           op1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op1, 0, 32, 0, false);
       if (op2.isMemory())
           op2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op2, 0, 32, 0, false);
       emit_g_dnm(_p0, op0, op1, op2);
    }

    /**
     * qp: op2 = -(op0 * op1).
     */
    @Override
    protected final void emit_g_dnm(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2) {
       if (qp == null)
           qp = _p0;

       if (op0.isMemory())
           op0 = ensureMemoryAddressingMode(qp, (MemoryLocation)op0, 0, 32, 0, false);
       if (op1.isMemory())
           op1 = ensureMemoryAddressingMode(qp, (MemoryLocation)op1, 0, 32, 0, false);
       if (op2.isMemory())
           op2 = ensureMemoryAddressingMode(qp, (MemoryLocation)op2, 0, 32, 0, false);

       // Written as emit_g_dmna with _f0, which always reads as +0.0, in the third source slot, so
       // no separate negate step is emitted.
       emit_g_dmna(qp, op0, op1, _f0, op2);
    }

    /**
     * op2 = -(op0 + op1).
     */
    @Override
    protected final void emit_g_dna(LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op0, 0, 32, 0, false);
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op1, 0, 32, 0, false);
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op2, 0, 32, 0, false);
        emit_g_dna(_p0, op0, op1, op2);
    }

    /**
     * qp: op2 = -(op0 + op1).
     */
    @Override
    protected final void emit_g_dna(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        if (qp == null)
            qp = _p0;

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode(qp, (MemoryLocation)op0, 0, 32, 0, false);
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode(qp, (MemoryLocation)op1, 0, 32, 0, false);
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode(qp, (MemoryLocation)op2, 0, 32, 0, false);
        // Add, then negate op2 in place; op2 holds the intermediate sum between the two steps.
        emit_g_dadd(qp, op0, op1, op2);
        emit_g_dneg(qp, op2, op2);
    }

    /**
     * op2 = -(op0 - op1).
     */
    @Override
    protected final void emit_g_dns(LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op0, 0, 32, 0, false);
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op1, 0, 32, 0, false);
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op2, 0, 32, 0, false);
        emit_g_dns(_p0, op0, op1, op2);
    }

    /**
     * qp: op2 = -(op0 - op1).
     */
    @Override
    protected final void emit_g_dns(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2) {

        if (qp == null)
            qp = _p0;

        if (op0.isMemory())
            op0 = ensureMemoryAddressingMode(qp, (MemoryLocation)op0, 0, 32, 0, false);
        if (op1.isMemory())
            op1 = ensureMemoryAddressingMode(qp, (MemoryLocation)op1, 0, 32, 0, false);
        if (op2.isMemory())
            op2 = ensureMemoryAddressingMode(qp, (MemoryLocation)op2, 0, 32, 0, false);
        // Subtract, then negate op2 in place; op2 holds the intermediate difference between the
        // two steps.
        emit_g_dsub(qp, op0, op1, op2);
        emit_g_dneg(qp, op2, op2);
    }

    /**
     * pow.
     */
    @Override
    protected final void emit_g_dpow(LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        // No inline sequence; the operation is handed to emit_g_dstrpow, as are the other
        // functions below except sqrt.
        emit_g_dstrpow(op0, op1, op2);
    }

    /**
     * atan2.
     */
    @Override
    protected final void emit_g_datan2(LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        emit_g_dstratan2(op0, op1, op2);
    }

    /**
     * Op0 = rint(op1).
     */
    @Override
    protected final void emit_g_drint(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrrint(op0, op1);
    }

    /**
     * Op0 = floor(op1).
     */
    @Override
    protected final void emit_g_dfloor(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrfloor(op0, op1);
    }

    /**
     * Op0 = ceil(op1).
     */
    @Override
    protected final void emit_g_dceil(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrceil(op0, op1);
    }

    /**
     * IEEEremainder.
     */
    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs op0, LIRRhs op1, LIRRhs op2) {
        emit_g_dstrIEEEremainder(op0, op1, op2);
    }

    /**
     * Op0 = sqrt(op1).
     */
    @Override
    protected final void emit_g_dsqrt(LIRRhs op0, LIRRhs op1) {
        // The inline sequence runs only when the result goes to a register. Any other mix goes
        // through temporaries and re-enters here with registers.
        if (op0.isRegister() && (op1.isRegister() || op1.isMemory() )) {
            if (op1.isMemory())
                op1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)op1, 0, 32, 0, false);

            // y0 holds y0, y1 and y2 in turn, and op0 holds x0 to x3 and then the result. Because
            // op0 is overwritten first while op1 is read as a up to the last step, op0 and op1
            // must be different registers.
            MachineRegister y0 = MachineRegister.makeTempDouble();
            MachineRegister b  = MachineRegister.makeTempDouble();
            MachineRegister A  = MachineRegister.makeTempDouble();
            MachineRegister r0  = MachineRegister.makeTempInt();
            // Biased exponent 0xFFFE is the bias 0xFFFF minus 1, so the value built from it is
            // 2^-1 = 0.5.
            IA64InstructionSet.emit_mov(_p0, r0,  MIRConstant.makeInt(0x0000FFFE), this);
            // Get A = 0.5 from r0.
            IA64InstructionSet.emit_setf_exp(_p0, A, r0, this);
            // op0 = initial approximation of 1 / sqrt(a)
            IA64InstructionSet.emit_frsqrta_s0(_p0, (MachineRegister)op0, _p6, (MachineRegister)op1, this);
            // y0 = 0.5 * op0
            IA64InstructionSet.emit_fma_s1(_p6, y0, A, (MachineRegister)op0, _f0, this);
            // x0 = a * op0
            IA64InstructionSet.emit_fma_s1(_p6, (MachineRegister)op0, (MachineRegister)op1, (MachineRegister)op0, _f0, this);
            // b = 0.5 - (x0 * y0)
            IA64InstructionSet.emit_fnma_s1(_p6, b, (MachineRegister)op0, y0, A, this);
            // y1 = y0 + (b * y0)
            IA64InstructionSet.emit_fma_s1(_p6, y0, b, y0, y0, this);
            // x1 = x0 + (b * x0)
            IA64InstructionSet.emit_fma_s1(_p6, (MachineRegister)op0, b, (MachineRegister)op0, (MachineRegister)op0, this);

            // b = 0.5 - (x1 * y1)
            IA64InstructionSet.emit_fnma_s1(_p6, b, (MachineRegister)op0, y0, A, this);
            // y2 = y1 + (b * y1)
            IA64InstructionSet.emit_fma_s1(_p6, y0, b, y0, y0, this);
            // x2 = x1 + (b * x1)
            IA64InstructionSet.emit_fma_s1(_p6, (MachineRegister)op0, b, (MachineRegister)op0, (MachineRegister)op0, this);

            // b = a - (x2 * x2)
            IA64InstructionSet.emit_fnma_s1(_p6, b, (MachineRegister)op0, (MachineRegister)op0, (MachineRegister)op1, this);
            // x3 = x2 + (b * y2)
            IA64InstructionSet.emit_fma_s1(_p6, (MachineRegister)op0, b, y0, (MachineRegister)op0, this);
            // b = a - (x3 * x3)
            IA64InstructionSet.emit_fnma_s1(_p6, b, (MachineRegister)op0, (MachineRegister)op0, (MachineRegister)op1, this);
            // sqrt = x3 + (b * y2)
            IA64InstructionSet.emit_fma_d_s0(_p6, (MachineRegister)op0, b, y0, (MachineRegister)op0, this);

            return;
        }
        else {
            // op0 is only written, so a non-register destination gets an empty temporary and is
            // stored afterwards. A non-register source is loaded into a temporary first. With both
            // operands in registers, the recursive call takes the inline path.
            MachineRegister op0Reg;
            if (op0.isRegister())
               op0Reg = (MachineRegister)op0;
            else {
                op0Reg = MachineRegister.makeTempDouble();
            }
            MachineRegister op1Reg;
            if (op1.isRegister())
               op1Reg = (MachineRegister)op1;
            else {
                op1Reg = MachineRegister.makeTempDouble();
                // These moves use the unpredicated emit_g_dmove, matching the unpredicated
                // sequence above.
                emit_g_dmove(op1Reg, op1);
            }
            emit_g_dsqrt(op0Reg, op1Reg);
            if (!op0.isRegister())
               emit_g_dmove(op0, op0Reg);
            return;
        }
    }

    /**
     * Op0 = log(op1).
     */
    @Override
    protected final void emit_g_dlog(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrlog(op0, op1);
    }

    
    /**
     * Op0 = exp(op1).
     */
    @Override
    protected final void emit_g_dexp(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrexp(op0, op1);
    }

    /**
     * Op0 = atan(op1).
     */
    @Override
    protected final void emit_g_datan(LIRRhs op0, LIRRhs op1) {
        emit_g_dstratan(op0, op1);
    }

    /**
     * Op0 = acos(op1).
     */
    @Override
    protected final void emit_g_dacos(LIRRhs op0, LIRRhs op1) {
        emit_g_dstracos(op0, op1);
    }
    
    /**
     * Op0 = asin(op1).
     */
    @Override
    protected final void emit_g_dasin(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrasin(op0, op1);
    }

    /**
     * Op0 = tan(op1).
     */
    @Override
    protected final void emit_g_dtan(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrtan(op0, op1);
    }

    /**
     * Op0 = sin(op1).
     */
    @Override
    protected final void emit_g_dsin(LIRRhs op0, LIRRhs op1) {
        emit_g_dstrsin(op0, op1);
    }

}
