package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * SPARC64 lowering for the generic pointer, float and long ops. Each method tries one direct
 * instruction form first. Otherwise it loads each source operand that is not a register into a
 * fresh temp, calls itself again with registers only, and then stores a temporary result back to
 * the original destination. Because the second call sees only registers, it always takes the
 * direct form and never recurses further.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_por(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Sources are t0 and t1, and t2 is the destination. The second source may be a register or
        // a constant that passes isConstant(13). Any other constant, and any non-register t0 or
        // t2, goes through the temp path below.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            Sparc64InstructionSet.emit_or((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }
        
        // Only source operands are loaded up front. The destination temp is left uninitialised,
        // because the OR fully writes it.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempUntyped();
        }
        
        emit_g_por(t0_synth, t1_synth, t2_synth);
        
        // This store must come after the OR. Moving it earlier would store an unset temp.
        if (!t2.isRegister()) {
            emit_g_pmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_por(LIRRhs t0, LIRRhs t1) {
        // Two-operand form: t0 is both the first source and the destination.
        emit_g_por(t0, t1, t0);
    }

    @Override
    protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The ppor variants emit exactly the same code as por.
        emit_g_por(t0, t1, t2);
    }

    @Override
    protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1) {
        emit_g_por(t0, t1);
    }

    @Override
    protected final void emit_g_pandnz(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Same operand rule as por: t0 must be a register and t1 a register or a constant passing
        // isConstant(13). There is no destination, so no store-back is needed.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            // Writing to _g0 discards the AND result and keeps only the condition codes. The
            // branch that follows tests them.
            Sparc64InstructionSet.emit_andcc((MachineRegister) t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            
            // Tests the 64-bit (xcc) flags, so a nonzero AND in the upper 32 bits also takes the
            // branch. The pt form predicts taken.
            Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot, so no unrelated instruction runs after the branch.
            Sparc64InstructionSet.emit_nop(this);
            
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        
        emit_g_pandnz(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_pandnz_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Needs no separate code, because emit_g_pandnz already predicts taken.
        emit_g_pandnz(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pandnz_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc((MachineRegister) t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            
            // The only difference from emit_g_pandnz is the pn (predict not taken) hint.
            Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
            
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        
        emit_g_pandnz_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Single-precision subtract. Unlike the integer ops, no constant form exists, so every
        // non-register operand is moved through a float temp.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fsubs((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fsub(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only the unpredicated form is supported. A non-null qp reaches Debug.assert_ with false
        // and emits nothing here. The other predicated overloads follow the same rule.
        if (qp == null) {
            emit_g_fsub(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fsub instruction");
        }
    }

    @Override
    protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1) {
        emit_g_fsub(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fadds((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fadd(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fadd(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fadd instruction");
        }
    }

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1) {
        emit_g_fadd(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fmuls((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fmul(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fmul(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmul instruction");
        }
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1) {
        emit_g_fmul(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_fdivs((MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_fdiv(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1) {
        emit_g_fdiv(t0, t1, t0);
    }

    @Override
    protected final void emit_g_frem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // There is no single-precision remainder instruction. Both operands are widened to
            // double and the runtime's double remainder is called. The result is then narrowed
            // back, so a float remainder is computed with double-precision arithmetic.
            MachineRegister t3 = MachineRegister.makeTempDouble();
            MachineRegister t4 = MachineRegister.makeTempDouble();
            
            emit_g_f2d(t4, t0);
            emit_g_f2d(t3, t1);
            
            // The function pointer is loaded from a table reached through the context register.
            // Its displacement is the table offset minus VMC_EOPTR_EOTAG_OTHERU plus the function
            // index times 8, since each slot is 8 bytes. Index 3, for example, adds 24.
            MemoryLocation fnptr = new MemoryLocation(this.getCtxReg(), VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8);
            
            MachineRegister ctx = this.getCtxReg();
            
            // The context goes first, then the dividend (from t0) and then the divisor (from t1).
            // Swapping t4 and t3 would reverse the operation. t4 also receives the result, because
            // the dividend is no longer needed after the call.
            this.emit_g_dcall(fnptr, new LIRRhs[] {ctx, t4, t3}, t4);
            
            // This is the only write to t2 on this path. Before it, t2 is never touched, so t2 may
            // alias t0 or t1.
            emit_g_d2f(t2, t4);
            
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        
        emit_g_frem(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_frem(LIRRhs t0, LIRRhs t1) {
        emit_g_frem(t0, t1, t0);
    }

    @Override
    protected final void emit_g_fneg(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // fnegs takes the source first and the destination second. That is the reverse of this
            // method's (destination, source) parameter order.
            Sparc64InstructionSet.emit_fnegs((MachineRegister) t1, (MachineRegister) t0, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        
        emit_g_fneg(t0_synth, t1_synth);
        
        if (!t0.isRegister()) {
            emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fneg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_fneg(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fneg instruction");
        }
    }

    @Override
    protected final void emit_g_fma(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = t0 * t1 + t2 with a separate multiply and add. The product is rounded to
        // single before the add, so results can differ from a fused multiply-add.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fadd(t4, t2, t3);
    }

    @Override
    protected final void emit_g_fma(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fma(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fma instruction");
        }
    }

    @Override
    protected final void emit_g_fnma(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = -(t0 * t1 + t2). The temp t4 holds both the product and the sum.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fadd(t4, t2, t4);
        emit_g_fneg(t3, t4);
    }

    @Override
    protected final void emit_g_fnma(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fnma(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fnma instruction");
        }
    }

    @Override
    protected final void emit_g_fmna(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = t2 - t0 * t1.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fsub(t2, t4, t3);
    }

    @Override
    protected final void emit_g_fmna(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fmna(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmna instruction");
        }
    }

    @Override
    protected final void emit_g_fms(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = t0 * t1 - t2.
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fsub(t4, t2, t3);
    }

    @Override
    protected final void emit_g_fms(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fms(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fms instruction");
        }
    }

    @Override
    protected final void emit_g_fnms(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // Computes t3 = -(t0 * t1 - t2).
        MachineRegister t4 = MachineRegister.makeTempFloat();
        emit_g_fmul(t0, t1, t4);
        emit_g_fsub(t4, t2, t4);
        emit_g_fneg(t3, t4);
    }

    @Override
    protected final void emit_g_fnms(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (qp == null) {
            emit_g_fnms(t0, t1, t2, t3);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fnms instruction");
        }
    }

    @Override
    protected final void emit_g_fnm(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = -(t0 * t1). The product is written to t2 before it is negated in place, so
        // a memory t2 is stored twice.
        emit_g_fmul(t0, t1, t2);
        emit_g_fneg(t2, t2);
    }

    @Override
    protected final void emit_g_fnm(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fnm(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fnm instruction");
        }
    }

    @Override
    protected final void emit_g_fna(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = -(t0 + t1), negating t2 in place.
        emit_g_fadd(t0, t1, t2);
        emit_g_fneg(t2, t2);
    }

    @Override
    protected final void emit_g_fna(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fna(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fna instruction");
        }
    }

    @Override
    protected final void emit_g_fns(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Computes t2 = -(t0 - t1). The negate must follow the subtract, because it reads the
        // difference from t2.
        emit_g_fsub(t0, t1, t2);
        emit_g_fneg(t2, t2);
    }

    @Override
    protected final void emit_g_fns(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_fns(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fns instruction");
        }
    }

    @Override
    protected final void emit_g_ladd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Addition is commutative, so either source may be the immediate. If only t0 qualifies,
        // the second branch swaps the sources into the instruction's register and immediate slots.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // ADD     $t0, $t1, $t2
            Sparc64InstructionSet.emit_add((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        } else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister()) {
            // ADD     $t1, $t0, $t2
            Sparc64InstructionSet.emit_add((MachineRegister) t1, t0, (MachineRegister) t2, this);
            return;
        } else {
            // Reached when at least one operand is neither a register nor (for a source) a
            // constant passing isConstant(13). Long temps and lmove keep all 64 bits.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempLong();
            }
            
            emit_g_ladd(t0_synth, t1_synth, t2_synth);
            
            if (!t2.isRegister()) {
                emit_g_lmove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_ladd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_ladd(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ladd instruction");
        }
    }

    @Override
    protected final void emit_g_ladd(LIRRhs t0, LIRRhs t1) {
        emit_g_ladd(t0, t1, t0);
    }

    @Override
    protected final void emit_g_lmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // MULX multiplies full 64-bit registers. As with ladd, the source that is a constant
        // passing isConstant(13) is placed in the second operand.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // MULX    $t0, $t1, $t2
            Sparc64InstructionSet.emit_mulx((MachineRegister) t0, t1, (MachineRegister) t2, this);
            return;
        }
        
        // Multiplication is commutative, so a qualifying constant in t0 is handled by swapping it
        // with t1 instead of loading it into a temp.
        if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(13))) && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_mulx((MachineRegister) t1, t0, (MachineRegister) t2, this);
            return;
        }
        
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempLong();
        }
        
        emit_g_lmul(t0_synth, t1_synth, t2_synth);
        
        if (!t2.isRegister()) {
            emit_g_lmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_lmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_lmul(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lmul instruction");
        }
    }

}
