package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers float add, mul, div and rem for x86. Bit value 8 of _cpuFeatureFlags selects between the
 * addss/mulss/divss forms and the x87 stack forms.
 */
public abstract class X86AbstractMIR2LIRConverter  extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // With bit value 8 of _cpuFeatureFlags set, the three-operand form t2 = t0 + t1 is reduced
        // to a move plus the two-operand addss path. With it clear, the x87 branch is used.
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            if (t0 == t2) {
                emit_g_fadd(t2, t1);
            } else if (t1 == t2) {
                // t1 is also the destination, so copying t0 into t2 first would overwrite t1
                // before it is read. The sum is formed in a temporary instead.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3, t0);
                emit_g_fadd(t3, t1);
                emit_g_fmove(t2, t3);
            } else {
                emit_g_fmove(t2, t0);
                emit_g_fadd(t2, t1);
            }
        } else if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory() && t1.isMemory() && t2.isMemory()) {
                // x87: load, operate, store and pop
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                
                // fld pushes t0, fadd combines it with t1, and fstp stores to t2 and pops, so the
                // stack depth is the same afterwards.
                X86InstructionSet.emit_fld(t0, this);
                X86InstructionSet.emit_fadd(t1, this);
                X86InstructionSet.emit_fstp((MemoryLocation)t2, this);
            } else if (t0.isConstant() && t1.isMemory() && t2.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmove(t2, t0);
                // The constant is now in t2, so the call computes t2 = t1 + t2. Swapping the
                // operand order is valid only because addition is commutative.
                emit_g_fadd(t1, t2, t2);
            } else if (t0.isMemory() && t1.isConstant() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmove(t2, t1);
                emit_g_fadd(t0, t2, t2);
            } else if (t0.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                // The x87 path has no branch for a register operand. The register is replaced by
                // what ensureSpillHome returns and the call is dispatched again, which ends only
                // if that result no longer counts as a register.
                emit_g_fadd(ensureSpillHome((MachineRegister) t0), t1, t2);
            } else if (t1.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fadd(t0, ensureSpillHome((MachineRegister) t1), t2);
            } else if (t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                emit_g_fadd(t0, t1, ensureSpillHome((MachineRegister) t2));
            } else {
                // route non-register operands through float temporaries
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

                // t2 was given a fresh temporary, so the result must be copied back to the real
                // destination.
                if (!t2.isRegister())
                    emit_g_fmove(t2, t2_synth);
            }
        }
    }

    /**
     * g_fadd in the presence of a predicate
     */
    @Override
    protected final void emit_g_fadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only the unpredicated form is supported; a non-null qp reaches a failed assertion.
        if (qp == null) {
            emit_g_fadd(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fadd instruction");
        }
    }

    @Override
    protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1) {
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                // Only this form reaches addss directly: the destination must be a register and
                // the source a register or memory.
                X86InstructionSet.emit_addss((MachineRegister)t0, t1, this);
                return;
            } else if (t0.isRegister() && t1.isConstant()) {
                // addss takes no immediate operand, so the constant is first moved into a float
                // temporary.
                MachineRegister t2 = MachineRegister.makeTempFloat();
                emit_g_fmove(t2, t1);
                emit_g_fadd(t0, t2);
                return;
            }
        }

        if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            // Without the feature bit, the two-operand form is rewritten as the three-operand form
            // t0 = t0 + t1.
            emit_g_fadd(t0, t1, t0);
        } else {
            // The destination is not a register here. It is loaded into a temporary, operated on,
            // and stored back at the end.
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

            emit_g_fadd(t0_synth, t1_synth);

            if (!t0.isRegister())
                emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            if (t0 == t2) {
                emit_g_fmul(t2, t1);
            } else if (t1 == t2) {
                // t1 is also the destination, so copying t0 into t2 first would overwrite t1
                // before it is read. The product is formed in a temporary instead.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3, t0);
                emit_g_fmul(t3, t1);
                emit_g_fmove(t2, t3);
            } else {
                emit_g_fmove(t2, t0);
                emit_g_fmul(t2, t1);
            }
        } else if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory() && t1.isMemory() && t2.isMemory()) {
                // x87: load, operate, store and pop
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);

                X86InstructionSet.emit_fld(t0, this);
                X86InstructionSet.emit_fmul(t1, this);
                X86InstructionSet.emit_fstp((MemoryLocation)t2, this);
            } else if (t0.isConstant() && t1.isMemory() && t2.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmove(t2, t0);
                // The constant is now in t2, so the call computes t2 = t1 * t2. Swapping the
                // operand order is valid only because multiplication is commutative.
                emit_g_fmul(t1, t2, t2);
            } else if (t0.isMemory() && t1.isConstant() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmove(t2, t1);
                emit_g_fmul(t0, t2, t2);
            } else if (t0.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                // The register is replaced by what ensureSpillHome returns and the call is
                // dispatched again, which ends only if that result no longer counts as a register.
                emit_g_fmul(ensureSpillHome((MachineRegister) t0), t1, t2);
            } else if (t1.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmul(t0, ensureSpillHome((MachineRegister) t1), t2);
            } else if (t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                emit_g_fmul(t0, t1, ensureSpillHome((MachineRegister) t2));
            } else {
                // route non-register operands through float temporaries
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

                if (!t2.isRegister())
                    emit_g_fmove(t2, t2_synth);
            }
        }
    }

    /**
     * g_fmul in the presence of a predicate
     */
    @Override
    protected final void emit_g_fmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only the unpredicated form is supported; a non-null qp reaches a failed assertion.
        if (qp == null) {
            emit_g_fmul(t0, t1, t2);
        } else {
            Debug.assert_(false, "unimplemented predicated g_fmul instruction");
        }
    }

    @Override
    protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1) {
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                X86InstructionSet.emit_mulss((MachineRegister)t0, t1, this);
                return;
            } else if (t0.isRegister() && t1.isConstant()) {
                MachineRegister t2 = MachineRegister.makeTempFloat();
                emit_g_fmove(t2, t1);
                emit_g_fmul(t0, t2);
                return;
            }
        }

        if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            // Without the feature bit, the two-operand form is rewritten as the three-operand form
            // t0 = t0 * t1.
            emit_g_fmul(t0, t1, t0);
        } else {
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

            emit_g_fmul(t0_synth, t1_synth);

            if (!t0.isRegister())
                emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            if (t0 == t2) {
                emit_g_fdiv(t2, t1);
            } else if (t1 == t2) {
                // When the divisor t1 is also the destination, copying t0 into t2 first would
                // overwrite the divisor. With t0 = 6 and t1 = t2 = 2, that order would give 6 / 6
                // = 1 instead of 3, so the quotient is built in a temporary and copied out
                // afterwards.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3, t0);
                emit_g_fdiv(t3, t1);
                emit_g_fmove(t2, t3);
            } else {
                emit_g_fmove(t2, t0);
                emit_g_fdiv(t2, t1);
            }
        } else if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory() && t1.isMemory() && t2.isMemory()) {
                // x87: load, operate, store and pop
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);

                X86InstructionSet.emit_fld(t0, this);
                X86InstructionSet.emit_fdiv(t1, this);
                X86InstructionSet.emit_fstp((MemoryLocation)t2, this);
            } else if (t0.isConstant() && t1.isMemory() && t2.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmove(t2, t0);
                // Division is not commutative, so the constant copied into t2 stays the dividend
                // and t1 stays the divisor.
                emit_g_fdiv(t2, t1, t2);
            } else if (t0.isMemory() && t1.isConstant() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fmove(t2, t1);
                // The constant copied into t2 becomes the divisor, keeping t0 as the dividend.
                emit_g_fdiv(t0, t2, t2);
            } else if (t0.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                // The register is replaced by what ensureSpillHome returns and the call is
                // dispatched again, which ends only if that result no longer counts as a register.
                emit_g_fdiv(ensureSpillHome((MachineRegister) t0), t1, t2);
            } else if (t1.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                emit_g_fdiv(t0, ensureSpillHome((MachineRegister) t1), t2);
            } else if (t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                emit_g_fdiv(t0, t1, ensureSpillHome((MachineRegister) t2));
            } else {
                // route non-register operands through float temporaries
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

                if (!t2.isRegister())
                    emit_g_fmove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1) {
        if ((_cpuFeatureFlags & 8L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                // divss divides t0 by t1 in place, so t0 must be the register destination.
                X86InstructionSet.emit_divss((MachineRegister)t0, t1, this);
                return;
            } else if (t0.isRegister() && t1.isConstant()) {
                MachineRegister t2 = MachineRegister.makeTempFloat();
                emit_g_fmove(t2, t1);
                emit_g_fdiv(t0, t2);
                return;
            }
        }

        if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            // Without the feature bit, the two-operand form is rewritten as the three-operand form
            // t0 = t0 / t1.
            emit_g_fdiv(t0, t1, t0);
        } else {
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

            emit_g_fdiv(t0_synth, t1_synth);

            if (!t0.isRegister())
                emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_frem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // This lowering does not depend on the feature bit. The three-operand form always reduces
        // to the two-operand emit_g_frem.
        if (t0 == t2) {
            emit_g_frem(t2, t1);
        } else if (t1 == t2) {
            // Writing t0 into t2 first would destroy the divisor when t1 is the destination. With
            // t0 = 7 and t1 = t2 = 3, that order yields 7 rem 7 = 0 instead of 1, so a temporary
            // holds the result.
            MachineRegister t3 = MachineRegister.makeTempFloat();
            emit_g_fmove(t3, t0);
            emit_g_frem(t3, t1);
            emit_g_fmove(t2, t3);
        } else {
            emit_g_fmove(t2, t0);
            emit_g_frem(t2, t1);
        }
    }

}
