package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    //------------------------------------------------------------------
    //-- Floating point conditional moves
    //------------------------------------------------------------------

    @Override
    protected final void emit_g_fcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // make memory operands addressable, then emit the less-than form with the same operands
        if(t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if(t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if(t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        }
        emit_g_fcmovlt_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // make memory operands addressable, then emit the less-or-equal form with the same operands
        if(t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if(t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if(t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        }
        emit_g_fcmovle_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // selects between t0 and t1 into t2 with a branch on the carry flag;
        // with a shared mask register (qp0 == qp1) the SSE cases use fcmovne_ornan

        if((_cpuFeatureFlags & 8L) != 0L) {
            // A constant zero in t0 with t1 and t2 in registers is handled first. When qp0 == qp1
            // the shared mask form is used. Otherwise the carry flag picks between t0 (carry set)
            // and t1 (carry clear).
            if(t0.isConstant() && (((MIRConstant) t0).isWithin(0, 0)) && t1.isRegister() && t2.isRegister()) {
                if(qp0 == qp1) {
                    emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
                }else if(t1 == t2) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t0);
                    add_comment(done);
                }else {
                    // t2 is loaded with t0 before the jump and replaced with t1 on the
                    // fall-through, so carry set keeps t0 and carry clear yields t1. This order
                    // needs t1 != t2.
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t0);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t1);
                    add_comment(done);
                }
                return;
            }else if(t0.isRegister() && t1.isConstant() && (((MIRConstant) t1).isWithin(0, 0)) && t2.isRegister()) {
                if(qp0 == qp1) {
                    emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
                }else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t0);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t1);
                    add_comment(done);
                }
                return;
            }
            // Any t0 kind is accepted here once t1 and t2 are registers. Only a memory t0 needs
            // its addressing mode adjusted first.
            if(t1.isRegister() && t2.isRegister()) {
                if(t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                if(qp0 == qp1) {
                    emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
                }else if(t1 == t2) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t0);
                    add_comment(done);
                }else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t0);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t1);
                    add_comment(done);
                }
                return;
            }
        }
        // This branch always returns. The register fallback below is reached only when bit 8 is
        // set and none of the register patterns above matched.
        if((_cpuFeatureFlags & 8L) == 0L) {
            if(t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            if(t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            if(t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            if(t1 == t2) {
                MIRLabel done = new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                emit_g_fmove(t2, t0);
                add_comment(done);
            }else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_fmove(t2, t0);
                emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_fmove(t2, t1);
                add_comment(done);
            }
            return;
        }
        // move the operands into registers and retry, storing the result back if needed
        MachineRegister t0_synth;
        if(t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if(t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if(t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        }else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmov_nan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_fcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // x87 with cmov: all operands are brought to memory, loaded onto the x87 stack
        // and selected with fcmovbe; other operand kinds are spilled and retried

        if(((_cpuFeatureFlags & 8L) == 0L) && ((_cpuFeatureFlags & 2L) != 0L)) {
            // Loading t0 then t1 leaves t1 in st0 and t0 in st1. fcmovbe copies t0 into st0 when
            // below-or-equal. fstp stores st0 to t2 and fstpr pops st0, so both loads are popped
            // and the x87 stack depth ends where it started.
            if(t0.isMemory() && t1.isMemory() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                X86InstructionSet.emit_fld(t0, this);
                X86InstructionSet.emit_fld(t1, this);
                X86InstructionSet.emit_fcmovbe(X86RegFileInfo.X86Register._st1, this);
                X86InstructionSet.emit_fstp((MemoryLocation) t2, this);
                X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
                return;
            }else if(t0.isRegister() && t1.isMemory() && t2.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fcmovle_ornan(qp0, qp1, ensureSpillHome((MachineRegister) t0), t1, t2);
                return;
            }else if(t0.isMemory() && t1.isRegister() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fcmovle_ornan(qp0, qp1, t0, ensureSpillHome((MachineRegister) t1), t2);
                return;
            }else if(t0.isRegister() && t1.isRegister() && t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fcmovle_ornan(qp0, qp1, ensureSpillHome((MachineRegister) t0), ensureSpillHome((MachineRegister) t1), t2);
                return;
            }else if((t0.isRegister() || t0.isMemory()) && t1.isConstant()) {
                if(t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                if(t2.isMemory()) {
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                }
                // A constant operand is copied into the spill home of a fresh temporary so the
                // retry sees a memory operand in its place.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_lmove(ensureSpillHome(t3), t1);
                emit_g_fcmovle_ornan(qp0, qp1, t0, ensureSpillHome(t3), t2);
                return;
            }else if(t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
                if(t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                if(t2.isMemory()) {
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                }
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_lmove(ensureSpillHome(t3), t0);
                emit_g_fcmovle_ornan(qp0, qp1, ensureSpillHome(t3), t1, t2);
                return;
            }else if(t2.isRegister()) {
                if(t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                if(t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_fcmovle_ornan(qp0, qp1, t0, t1, ensureSpillHome((MachineRegister) t2));
                return;
            }
        }
        if((_cpuFeatureFlags & 8L) != 0L) {
            // The mask forms follow the rule result = (mask & t0) | (~mask & t1), so mask lanes
            // select t0. Both forms overwrite qp0 or t2 with the intermediate value.
            if(t0.isConstant() && (((MIRConstant) t0).isWithin(0, 0)) && t1.isRegister() && t2.isRegister()) {
                if(qp0 == qp1) {
                    // With t0 constant zero the result is ~mask & t1. When t1 aliases t2, the mask
                    // register computes it in place and is then copied into t2.
                    if(t1 == t2) {
                        X86InstructionSet.emit_andnps(qp0, (MachineRegister) t2, this);
                        X86InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
                    }else {
                        X86InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andnps((MachineRegister) t2, (MachineRegister) t1, this);
                    }
                }else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    // Branch forms take t1 when the compare gives "above" and t0 otherwise, which
                    // covers below, equal and unordered.
                    emit_g_fmove(t2, t1);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_ja(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t0);
                    add_comment(done);
                }
                return;
            }else if(t0.isRegister() && t1.isConstant() && (((MIRConstant) t1).isWithin(0, 0)) && t2.isRegister()) {
                // With t1 constant zero the result is mask & t0. The in-place variant applies when
                // t0 aliases t2.
                if(qp0 == qp1) {
                    if(t0 == t2) {
                        X86InstructionSet.emit_andps(qp0, (MachineRegister) t2, this);
                        X86InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
                    }else {
                        X86InstructionSet.emit_movaps((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andps((MachineRegister) t2, (MachineRegister) t0, this);
                    }
                }else if(t0 == t2) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jna(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t1);
                    add_comment(done);
                }else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t1);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_ja(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t0);
                    add_comment(done);
                }
                return;
            }
            if(t1.isRegister() && t2.isRegister()) {
                if(t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                if(qp0 == qp1) {
                    // When t1 aliases t2, t2 cannot be cleared first. The XOR form computes t1 ^
                    // (mask & (t0 ^ t1)) in a temporary and folds it into t2. Mask lanes give t0
                    // and the other lanes give t1.
                    if(t1 == t2) {
                        MachineRegister t3 = MachineRegister.makeTempFloat();
                        emit_g_fmove(t3, t0);
                        X86InstructionSet.emit_xorps(t3, (MachineRegister) t2, this);
                        X86InstructionSet.emit_andps(t3, qp0, this);
                        X86InstructionSet.emit_xorps((MachineRegister) t2, t3, this);
                    }else {
                        // This works because t1 != t2, so writing t0 into t2 keeps t1. qp0 is
                        // overwritten with ~mask & t1 before the OR.
                        emit_g_fmove(t2, t0);
                        X86InstructionSet.emit_andps((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andnps(qp0, (MachineRegister) t1, this);
                        X86InstructionSet.emit_orps((MachineRegister) t2, qp0, this);
                    }
                }else if(t0 == t2) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jna(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t1);
                    add_comment(done);
                }else {
                    // t2 gets t1 before the jump and t0 on the fall-through. This order needs t0
                    // != t2.
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t1);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_ja(makeBranchTarget(done), this);
                    emit_g_fmove(t2, t0);
                    add_comment(done);
                }
                return;
            }
        }
        // This branch always returns. The fallback below is reached only when bit 8 is set and the
        // SSE patterns did not match.
        if((_cpuFeatureFlags & 8L) == 0L) {
            if(t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            if(t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            if(t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            }
            if(t0 == t2) {
                MIRLabel done = new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_jna(makeBranchTarget(done), this);
                emit_g_fmove(t2, t1);
                add_comment(done);
            }else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_fmove(t2, t1);
                emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                X86InstructionSet.emit_ja(makeBranchTarget(done), this);
                emit_g_fmove(t2, t0);
                add_comment(done);
            }
            return;
        }
        // move the operands into registers and retry, storing the result back if needed
        MachineRegister t0_synth;
        if(t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        }else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if(t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        }else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        MachineRegister t2_synth;
        if(t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        }else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if(!t2.isRegister()) {
            emit_g_fmove(t2, t2_synth);
        }
    }

}
