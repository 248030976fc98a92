package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * x86 lowering of double compare-and-branch and compare-to-flags operations. Each method either
 * emits the compare directly for a supported mix of feature bits and operand kinds, or rewrites an
 * operand and calls itself again. The recursion ends once both operands are memory (x87 path) or
 * t1 is a register (ucomisd path).
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Branch to mil when t0 >= t1 or either operand is NaN. Every compare below leaves flags
     * describing t1 against t0, so one jump condition serves all paths.
     */
    @Override
    protected final void emit_g_dcmpge_ornan(LIRRhs t0,
                                             LIRRhs t1,
                                             MIRLabel mil) {
        // GENERATES: if (t0 >= t1 || isunordered(t0, t1)) branch mil;
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) != 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            // Load order matters: t0 is pushed first, so afterwards st0 holds t1 and st1 holds t0.
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            // fucomip compares st0 (t1) with st1 (t0) and pops once. CF is set when t1 < t0, ZF
            // when they are equal, and ZF, PF and CF are all set when unordered.
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1,
                                                  this);
            // Pops the remaining t0 so the x87 stack returns to the depth it had before the loads.
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0,
                                                this);
            // jna is taken when CF or ZF is set: t1 <= t0, or unordered. Example: t0 = 2.0, t1 =
            // 1.0 gives CF = 1, so it branches; with a NaN, all three flags are set, so it also
            // branches.
            X86InstructionSet.emit_jna(makeBranchTarget(mil), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) == 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            // fucompp pops both values and records the result in the C0, C2 and C3 status bits,
            // not in EFLAGS.
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            // fnstsw and sahf copy C3, C2 and C0 into ZF, PF and CF, so the same jna test as the
            // fucomip path applies.
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_jna(makeBranchTarget(mil), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L &&
            (t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode
                        (null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            // ucomisd needs a register as its first operand, so t1 must be a register and t0 may
            // be memory. Its flags match the x87 paths: CF set when t1 < t0, all set when
            // unordered.
            X86InstructionSet.emit_ucomisd((MachineRegister) t1, t0,
                                                  this);
            X86InstructionSet.emit_jna(makeBranchTarget(mil), this);
            return;
        } else if ((_cpuFeatureFlags & 0x10L) != 0L &&
                   t0.isConstant() && t1.isRegister()) {
            // The constant goes into a temporary so the recursive call can use the register form.
            MachineRegister my_t = MachineRegister.makeTempDouble();

            emit_g_dmove(ensureSpillHome(my_t), t0);
            emit_g_dcmpge_ornan(ensureSpillHome(my_t), t1, mil);
            return;
        }

        if
            ((_cpuFeatureFlags & 0x10L) == 0L) {
            // Without the 0x10 bit, a constant is moved into a temporary. The recursive call then
            // reaches the register handling below.
            if (t0.isConstant() && t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t0);
                emit_g_dcmpge_ornan(my_t, t1, mil);
                return;
            } else if (t0.isMemory() && t1.isConstant()) {
                t0 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t1);
                emit_g_dcmpge_ornan(t0, my_t, mil);
                return;
            }
            // The x87 paths accept only two memory operands, so a register operand is replaced by
            // its spill home before recursing.
            if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_dcmpge_ornan(ensureSpillHome((MachineRegister) t0),
                                    t1, mil);
                return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                emit_g_dcmpge_ornan
                    (t0, ensureSpillHome((MachineRegister) t1), mil);
                return;
            }

        }

        // Otherwise load the operands that are not registers into temporaries

        MachineRegister reg0;
        // After these loads both operands are registers. The recursive call therefore lands in the
        // ucomisd path or the spill-home path, never back here.
        if (t0.isRegister())
            reg0 = (MachineRegister) t0;
        else {
            reg0 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg0, t0);
        }

        MachineRegister reg1;
        if (t1.isRegister())
            reg1 = (MachineRegister) t1;
        else {
            reg1 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg1, t1);
        }

        emit_g_dcmpge_ornan(reg0, reg1, mil);
        return;
    }
    /**
     * t0 >= t1 or unordered is the same test as t1 <= t0 or unordered. Only the comparands are
     * swapped; pr0 and pr1 keep their order. Example: 3.0 >= 2.0 becomes 2.0 <= 3.0, and a NaN
     * makes both true.
     */
    @Override
    protected final void emit_g_dcmpge_ornan
        (MachineRegister t0, MachineRegister t1, LIRRhs tc0, LIRRhs tc1) {
        if (tc0.isMemory())
            tc0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) tc0, 31, 32, 0,
                                           false);

        if (tc1.isMemory())
            tc1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) tc1, 31, 32, 0,
                                           false);

        // Call less than or equal with the operands swapped
        emit_g_dcmple_ornan(t0, t1, tc1, tc0);
    }
    /**
     * Branch to mil only when t0 < t1 and neither operand is NaN. The operand handling mirrors
     * emit_g_dcmpge_ornan; only the final jump differs.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(LIRRhs t0,
                                              LIRRhs t1,
                                              MIRLabel mil) {
        // GENERATES: if (t0 < t1 && !isunordered(t0, t1)) branch mil;
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) != 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1,
                                                  this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0,
                                                this);
            // ja is taken only when CF and ZF are both clear, meaning t1 > t0. Unordered sets both
            // flags, so a NaN never branches. Example: t0 = 1.0, t1 = 2.0 leaves CF = ZF = 0 and
            // branches.
            X86InstructionSet.emit_ja(makeBranchTarget(mil), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) == 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_ja(makeBranchTarget(mil), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L &&
            (t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode
                        (null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            X86InstructionSet.emit_ucomisd((MachineRegister) t1, t0,
                                                  this);
            // Same ja test as the x87 paths, because ucomisd sets flags for t1 against t0 in the
            // same way.
            X86InstructionSet.emit_ja(makeBranchTarget(mil), this);
            return;
        } else if ((_cpuFeatureFlags & 0x10L) != 0L &&
                   t0.isConstant() && t1.isRegister()) {
            MachineRegister my_t = MachineRegister.makeTempDouble();

            emit_g_dmove(ensureSpillHome(my_t), t1);
            emit_g_dcmplt_notnan(t0, ensureSpillHome(my_t), mil);
            return;
        }

        if
            ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isConstant() && t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t0);
                emit_g_dcmplt_notnan(my_t, t1, mil);
                return;
            } else if (t0.isMemory() && t1.isConstant()) {
                t0 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t1);
                emit_g_dcmplt_notnan(t0, my_t, mil);
                return;
            }
            if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_dcmplt_notnan(ensureSpillHome((MachineRegister) t0),
                                     t1, mil);
                return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                emit_g_dcmplt_notnan
                    (t0, ensureSpillHome((MachineRegister) t1), mil);
                return;
            }

        }

        // Otherwise load the operands that are not registers into temporaries

        MachineRegister reg0;
        if (t0.isRegister())
            reg0 = (MachineRegister) t0;
        else {
            reg0 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg0, t0);
        }

        MachineRegister reg1;
        if (t1.isRegister())
            reg1 = (MachineRegister) t1;
        else {
            reg1 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg1, t1);
        }

        emit_g_dcmplt_notnan(reg0, reg1, mil);
        return;
    }
    /**
     * No branch is emitted here. The x87 paths and the ucomisd path leave the result only in the
     * flags, with "above" meaning t0 < t1 and ordered, so the caller must read the flags before
     * anything else changes them.
     */
    @Override
    protected final void emit_g_dcmplt_notnan(MachineRegister pr0,
                                              MachineRegister pr1,
                                              LIRRhs t0,
                                              LIRRhs t1) {
        // Computes t0 < t1 && !isunordered(t0, t1) into the flags,
        // or into pr0 when pr0 == pr1 on SSE2
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) != 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1,
                                                  this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0,
                                                this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) == 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            return;
        }

        if ((_cpuFeatureFlags & 0x10L) != 0L &&
            (t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode
                        (null, (MemoryLocation) t0, 31, 32, 0, false);
            }

            // When pr0 and pr1 differ, the result is left in the flags. Otherwise pr0 is
            // overwritten with t0 and then receives the cmppd mask, and cmppd leaves the flags
            // unchanged.
            if (pr0 != pr1) {
                X86InstructionSet.emit_ucomisd((MachineRegister) t1, t0,
                                                      this);
            } else {
                // With predicate 1, each lane of pr0 becomes all ones when t0 < t1 and all zeros
                // otherwise, including the unordered case.
                emit_g_dmove(pr0, t0);
                // 0x01 means "lt"
                X86InstructionSet.emit_cmppd(pr0,
                                                    (MachineRegister) t1,
                                                    MIRConstant.makeInt(1),
                                                    this);
            }
            return;
        }

        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isConstant() && t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t0);
                emit_g_dcmplt_notnan(pr0, pr1, my_t, t1);
                return;
            } else if (t0.isMemory() && t1.isConstant()) {
                t0 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t1);
                emit_g_dcmplt_notnan(pr0, pr1, t0, my_t);
                return;
            }

            if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_dcmplt_notnan
                    (pr0, pr1, ensureSpillHome((MachineRegister) t0), t1);
                return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                emit_g_dcmplt_notnan
                    (pr0, pr1, t0, ensureSpillHome((MachineRegister) t1));
                return;
            }

        }

        // With the 0x10 bit set, the ucomisd path accepts no constant t1, so it is moved into a
        // temporary first.
        if (t0.isRegister() && t1.isConstant()) {
            MachineRegister my_t = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(my_t), t1);
            emit_g_dcmplt_notnan(pr0, pr1, t0, ensureSpillHome(my_t));
            return;
        }

        // Otherwise load the operands that are not registers into temporaries

        MachineRegister reg0;
        if (t0.isRegister())
            reg0 = (MachineRegister) t0;
        else {
            reg0 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg0, t0);
        }

        MachineRegister reg1;
        if (t1.isRegister())
            reg1 = (MachineRegister) t1;
        else {
            reg1 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg1, t1);
        }

        emit_g_dcmplt_notnan(pr0, pr1, reg0, reg1);
        return;
    }
    /**
     * Branch to mil only when t0 <= t1 and neither operand is NaN.
     */
    @Override
    protected final void emit_g_dcmple_notnan(LIRRhs t0,
                                              LIRRhs t1,
                                              MIRLabel mil) {
        // GENERATES: if (t0 <= t1 && !isunordered(t0, t1)) branch mil;
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) != 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1,
                                                  this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0,
                                                this);
            // jnb is taken when CF is clear, meaning t1 >= t0. Unordered sets CF, so a NaN never
            // branches. Example: t0 = t1 = 1.0 sets only ZF and branches.
            X86InstructionSet.emit_jnb(makeBranchTarget(mil), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) == 0L &&
            (_cpuFeatureFlags & 2L   ) == 0L &&
            t0.isMemory() && t1.isMemory()) {
            t0 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            t1 =
                ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_jnb(makeBranchTarget(mil), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L &&
            (t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 =
                    ensureMemoryAddressingMode
                        (null, (MemoryLocation) t0, 31, 32, 0, false);
            }
            X86InstructionSet.emit_ucomisd((MachineRegister) t1, t0,
                                                  this);
            // Same jnb test, since ucomisd reports t1 against t0 with the same flag layout as the
            // x87 compares.
            X86InstructionSet.emit_jnb(makeBranchTarget(mil), this);
            return;
        } else if ((_cpuFeatureFlags & 0x10L) != 0L &&
                   t0.isConstant() && t1.isRegister()) {
            MachineRegister my_t = MachineRegister.makeTempDouble();

            emit_g_dmove(ensureSpillHome(my_t), t1);
            emit_g_dcmple_notnan(t0, ensureSpillHome(my_t), mil);
            return;
        }

        if
            ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isConstant() && t1.isMemory()) {
                t1 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t0);
                emit_g_dcmple_notnan(my_t, t1, mil);
                return;
            } else if (t0.isMemory() && t1.isConstant()) {
                t0 =
                    ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32,
                                               0, false);

                MachineRegister my_t = MachineRegister.makeTempDouble();

                emit_g_dmove(my_t, t1);
                emit_g_dcmple_notnan(t0, my_t, mil);
                return;
            }
            if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_dcmple_notnan(ensureSpillHome((MachineRegister) t0),
                                     t1, mil);
                return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 =
                        ensureMemoryAddressingMode
                            (null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                emit_g_dcmple_notnan
                    (t0, ensureSpillHome((MachineRegister) t1), mil);
                return;
            }

        }

        // Otherwise load the operands that are not registers into temporaries

        MachineRegister reg0;
        if (t0.isRegister())
            reg0 = (MachineRegister) t0;
        else {
            reg0 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg0, t0);
        }

        MachineRegister reg1;
        if (t1.isRegister())
            reg1 = (MachineRegister) t1;
        else {
            reg1 = MachineRegister.makeTempDouble();
            emit_g_dmove(reg1, t1);
        }

        emit_g_dcmple_notnan(reg0, reg1, mil);
        return;
    }

}
