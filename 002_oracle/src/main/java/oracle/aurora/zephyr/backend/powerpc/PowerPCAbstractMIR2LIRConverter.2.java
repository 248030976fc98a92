package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.util.Debug;

/**
 * PowerPC lowering of the generic move and conversion operations. In every emit_g_* method t0 is
 * the destination and t1 the source. Operand combinations that no single instruction handles are
 * split into steps through temporary registers or a register's spill home, then handled by
 * recursive calls that reach a direct branch.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * A null qp means an unpredicated move, which is passed on unchanged. Any predicate fails the
     * assertion, because no predicated form is emitted for this target.
     */
    @Override
    protected final void emit_g_lmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_lmove(t0, t1);
        } else {
            // TODO: PowerPC predicate g_lmove
            Debug.assert_(false, "unimplemented predicated g_lmove instruction");
        }
    }

    @Override
    protected final void emit_g_pmove(LIRRhs t0, LIRRhs t1) {

        // Pointer moves reuse the long move, so a pointer is handled as a 64-bit value. Memory
        // operands are first brought into the addressing form that the integer moves accept.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
        }

        emit_g_lmove(t0, t1);
    }

    @Override
    protected final void emit_g_pmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_pmove(t0, t1);
        } else {
            // TODO: PowerPC predicate g_pmove
            Debug.assert_(false, "unimplemented predicated g_pmove instruction");
        }
    }

    @Override
    protected final void emit_g_fmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fmr((MachineRegister) t0, (MachineRegister) t1, this);
        } else if (t0.isRegister() && t1.isConstant()) {
            emit_g_imove((LIRRhs) ensureSpillHome((MachineRegister) t0), t1);
            PowerPCInstructionSet.emit_lfs((MachineRegister) t0, (MemoryLocation) ensureSpillHome((MachineRegister) t0),
                    this);
        } else if (t0.isMemory() && isValidMemoryAddressingMode((MemoryLocation) t0, 1, 16, 0, false)
                && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 1, 16, 0,
                        false);
            }
            PowerPCInstructionSet.emit_stfs((MachineRegister) t1, (MemoryLocation) t0, this);
        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 2, 32, 0,
                    false);
            PowerPCInstructionSet.emit_stfsx((MachineRegister) t1, (MemoryLocation) t0, this);
        } else if (t0.isMemory() && t1.isConstant()) {
            t0 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0,
                    false);
            emit_g_imove(t0, t1);
        } else if (t0.isRegister() && t1.isMemory()
                && isValidMemoryAddressingMode((MemoryLocation) t1, 1, 16, 0, false)) {
            if (t1.isMemory()) {
                t1 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 1, 16, 0,
                        false);
            }
            PowerPCInstructionSet.emit_lfs((MachineRegister) t0, (MemoryLocation) t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 2, 32, 0,
                    false);
            PowerPCInstructionSet.emit_lfsx((MachineRegister) t0, (MemoryLocation) t1, this);
        } else {

            // Reached for memory-to-memory moves and other pairs handled above by no branch. Once
            // both operands are registers, the recursive call takes the fmr branch, so the
            // recursion ends after one level.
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
                // The source must be loaded into its temporary before the register move that reads
                // it.
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fmove(t0_synth, t1_synth);

            // The temporary is stored back only after it holds the result.
            if (!t0.isRegister()) {
                emit_g_fmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_fmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_fmove(t0, t1);
        } else {
            // TODO: PowerPC predicate g_fmove
            Debug.assert_(false, "unimplemented predicated g_fmove instruction");
        }
    }

    @Override
    protected final void emit_g_dmove(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fmr((MachineRegister) t0, (MachineRegister) t1, this);
        } else if (t0.isRegister() && t1.isConstant()) {
            emit_g_lmove((LIRRhs) ensureSpillHome((MachineRegister) t0), t1);
            PowerPCInstructionSet.emit_lfd((MachineRegister) t0, (MemoryLocation) ensureSpillHome((MachineRegister) t0),
                    this);
        } else if (t0.isMemory() && isValidMemoryAddressingMode((MemoryLocation) t0, 1, 16, 0, false)
                && t1.isRegister()) {
            if (t0.isMemory()) {
                t0 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 1, 16, 0,
                        false);
            }
            PowerPCInstructionSet.emit_stfd((MachineRegister) t1, (MemoryLocation) t0, this);
        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 2, 32, 0,
                    false);
            PowerPCInstructionSet.emit_stfdx((MachineRegister) t1, (MemoryLocation) t0, this);
        } else if (t0.isMemory() && t1.isConstant()) {
            t0 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0,
                    false);
            emit_g_lmove(t0, t1);
        } else if (t0.isRegister() && t1.isMemory()
                && isValidMemoryAddressingMode((MemoryLocation) t1, 1, 16, 0, false)) {
            if (t1.isMemory()) {
                t1 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 1, 16, 0,
                        false);
            }
            PowerPCInstructionSet.emit_lfd((MachineRegister) t0, (MemoryLocation) t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = (MemoryLocation) ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 2, 32, 0,
                    false);
            PowerPCInstructionSet.emit_lfdx((MachineRegister) t0, (MemoryLocation) t1, this);
        } else {

            // The fallback mirrors emit_g_fmove, using double temporaries and the double move.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }

            emit_g_dmove(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_dmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_dmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_dmove(t0, t1);
        } else {
            // TODO: PowerPC predicate g_dmove
            Debug.assert_(false, "unimplemented predicated g_dmove instruction");
        }
    }

    @Override
    protected final void emit_g_paddr(MachineRegister t0, MemoryLocation t1) {
        // addi adds a register and an offset, so it fits only an address with a base and an
        // offset. Other addresses are rewritten to base plus index and summed with add.
        if (t1.isMemory() && isValidMemoryAddressingMode(t1, 1, 16, 0, false)) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 1, 16, 0, false);
            }
            PowerPCInstructionSet.emit_addi(t0, t1.register(), t1.offset(), this);
        } else {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, t1, 2, 32, 0, false);
            PowerPCInstructionSet.emit_add(t0, t1.register(), t1.indexRegister(), this);
        }
    }

    @Override
    protected final void emit_g_i2f(LIRRhs t0, LIRRhs t1) {
        // fcfid converts a 64-bit integer that is already in a float register. So the int is
        // sign-extended into a long temporary's spill home, loaded as raw 64 bits with
        // emit_g_dmove, and converted in place. Reordering these three steps would convert stale
        // bits.
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            }

            MachineRegister t2 = MachineRegister.makeTempLong();
            emit_g_i2l((LIRRhs) ensureSpillHome(t2), t1);
            emit_g_dmove(t0, (LIRRhs) ensureSpillHome(t2));

            PowerPCInstructionSet.emit_fcfid((MachineRegister) t0, (MachineRegister) t0, this);
        } else {
            // Only a memory destination reaches here. The conversion is done into a temporary and
            // then stored with the float move.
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
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, (LIRRhs) t1);
            }

            emit_g_i2f(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_fmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_i2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2f instruction");
        }
    }

    @Override
    protected final void emit_g_i2d(LIRRhs t0, LIRRhs t1) {
        // The int is sign-extended into t0's own spill home, loaded as raw bits, then converted in
        // place by fcfid. The order of these steps must stay.
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            }

            emit_g_i2l((LIRRhs) ensureSpillHome((MachineRegister) t0), t1);
            emit_g_dmove(t0, (LIRRhs) ensureSpillHome((MachineRegister) t0));

            PowerPCInstructionSet.emit_fcfid((MachineRegister) t0, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, (LIRRhs) t1);
            }

            emit_g_i2d(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_dmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_i2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2d(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2d instruction");
        }
    }

    @Override
    protected final void emit_g_i2l(LIRRhs t0, LIRRhs t1) {
        // lwa sign-extends the loaded 32-bit word to 64 bits.
        if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            PowerPCInstructionSet.emit_lwa((MachineRegister) t0, (MemoryLocation) t1, this);
        } else if (t0.isRegister() && t1.isRegister()) {
            // extsw sign-extends the low word of the source register.
            PowerPCInstructionSet.emit_extsw((MachineRegister) t0, (MachineRegister) t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, (LIRRhs) t1);
            }

            emit_g_i2l(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_lmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_i2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2l(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2l instruction");
        }
    }

    @Override
    protected final void emit_g_i2llw(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            // lwz zero-extends the loaded word. The register case below copies the whole register
            // with mr and adds no extension.
            PowerPCInstructionSet.emit_lwz((MachineRegister) t0, (MemoryLocation) t1, this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_mr((MachineRegister) t0, (MachineRegister) t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, (LIRRhs) t1);
            }

            emit_g_i2llw(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_lmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_i2llw(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_i2llw(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
        }
    }

    @Override
    protected final void emit_g_ib2f(LIRRhs t0, LIRRhs t1) {
        // The integer bits are moved unchanged, not converted. A register destination gets them
        // through its spill home, reloaded as a float.
        if (t0.isMemory()) {
            emit_g_imove(t0, t1);
        } else {
            emit_g_imove((LIRRhs) ensureSpillHome((MachineRegister) t0), t1);
            emit_g_fmove(t0, (LIRRhs) ensureSpillHome((MachineRegister) t0));
        }
    }

    @Override
    protected final void emit_g_ib2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_ib2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
        }
    }

    @Override
    protected final void emit_g_l2i(LIRRhs t0, LIRRhs t1) {
        // mr copies the full register, and no truncating instruction is emitted.
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_mr((MachineRegister) t0, (MachineRegister) t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, (LIRRhs) t1);
            }

            emit_g_l2i(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_imove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_l2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_l2i(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_l2i instruction");
        }
    }

    @Override
    protected final void emit_g_l2d(LIRRhs t0, LIRRhs t1) {
        // The long in a general register is stored to its own spill home first. The recursive call
        // then takes the memory branch, which loads the bits and converts them with fcfid.
        if (t0.isRegister() && t1.isRegister()) {
            emit_g_lmove((LIRRhs) ensureSpillHome((MachineRegister) t1), t1);
            emit_g_l2d(t0, (LIRRhs) ensureSpillHome((MachineRegister) t1));
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            emit_g_dmove(t0, t1);
            PowerPCInstructionSet.emit_fcfid((MachineRegister) t0, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, (LIRRhs) t1);
            }

            emit_g_l2d(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_dmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_l2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_l2d(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_l2d instruction");
        }
    }

    @Override
    protected final void emit_g_l2f(LIRRhs t0, LIRRhs t1) {
        // This follows the same memory path as emit_g_l2d. The recursive call reloads the stored
        // long from the spill home.
        if (t0.isRegister() && t1.isRegister()) {
            emit_g_lmove((LIRRhs) ensureSpillHome((MachineRegister) t1), t1);
            emit_g_l2f(t0, (LIRRhs) ensureSpillHome((MachineRegister) t1));
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            emit_g_dmove(t0, t1);
            // fcfid yields a double, and frsp then rounds it to single precision. Both run in
            // place on t0.
            PowerPCInstructionSet.emit_fcfid((MachineRegister) t0, (MachineRegister) t0, this);
            PowerPCInstructionSet.emit_frsp((MachineRegister) t0, (MachineRegister) t0, this);
        } else {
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
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, (LIRRhs) t1);
            }

            emit_g_l2f(t0_synth, t1_synth);

            if (!t0.isRegister()) {
                emit_g_fmove(t0, t0_synth);
            }
        }
    }

    @Override
    protected final void emit_g_l2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_l2f(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_l2f instruction");
        }
    }

    @Override
    protected final void emit_g_l2p(LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
        }

        emit_g_lmove(t0, t1);
    }

    @Override
    protected final void emit_g_lb2d(LIRRhs t0, LIRRhs t1) {
        // The long's bits are copied unchanged into a double. A register destination receives them
        // through its spill home with a double load.
        if (t0.isMemory()) {
            emit_g_lmove(t0, t1);
        } else {
            emit_g_lmove((LIRRhs) ensureSpillHome((MachineRegister) t0), t1);
            emit_g_dmove(t0, (LIRRhs) ensureSpillHome((MachineRegister) t0));
        }
    }

    @Override
    protected final void emit_g_lb2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null) {
            emit_g_lb2d(t0, t1);
        } else {
            Debug.assert_(false, "unimplemented predicated g_lb2d instruction");
        }
    }

}
