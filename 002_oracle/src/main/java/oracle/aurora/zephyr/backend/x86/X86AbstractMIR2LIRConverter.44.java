package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/*
 * Emits double-precision compare, conditional-branch and conditional-move
 * sequences for x86, choosing between x87 and SSE forms depending on CPU
 * feature flags and on whether each operand is a register, a memory location
 * or a constant.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_dcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Flag bit 0x10 clear with bit 2 set picks the fucomip form. Both bits clear (flags 0x00)
        // picks the fnstsw/sahf form. Any value with 0x10 set, such as 0x12, skips both. These two
        // forms accept only a pair of memory operands.
        if ((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 2L) != 0L && t0.isMemory() && t1.isMemory()) {
            // ensureMemoryAddressingMode returns the operand to use, so its result replaces the
            // original. Every memory operand in this class passes through it with the same
            // arguments before any instruction uses it.
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                31, 32, 0, false);
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                31, 32, 0, false);

            // Loading t0 and then t1 leaves t1 in ST0 and t0 in ST1, so the flags describe t1
            // compared with t0. fucomip pops once and fstp ST0 pops the other value, leaving the
            // x87 stack as it was.
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            return;
        }
        if ((_cpuFeatureFlags & 2L) == 0L && (_cpuFeatureFlags & 0x10L) == 0L && t0.isMemory()    
            && t1.isMemory()) {
            
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                31, 32, 0, false);
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                31, 32, 0, false);

            // fucompp compares and pops both values, and its result reaches the flags only through
            // the status word. fnstsw stores the word in AX and sahf copies AH into the flags.
            // fwait comes first so the compare has finished before its status is read.
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L && (t0.isRegister() || t0.isMemory()) && t1    
                .isRegister()) {
            
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                    31, 32, 0, false);
            }

            // When pr0 and pr1 are the same register, the result is left as a compare mask in pr0.
            // t0 is copied there first and then compared against t1. Otherwise only the flags are
            // set.
            if (pr0 == pr1) {
                emit_g_dmove(pr0, t0);
                X86InstructionSet.emit_cmppd(pr0, (MachineRegister) t1, 
                    MIRConstant.makeInt(0x2), this);
            }
            else {
                // The flags describe t1 compared with t0, the same operand order as the x87 forms
                // above.
                X86InstructionSet.emit_ucomisd((MachineRegister) t1, t0, this);
            }

            return;
        }
        
        // Without bit 0x10, each rewrite changes the kind of one operand and retries. A constant
        // goes into a new double temporary, and a register is passed on through its spill home,
        // since the x87 branches accept only memory pairs.
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isConstant() && t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                    31, 32, 0, false);
                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_dmove(t3, t0);
                emit_g_dcmple_notnan(pr0, pr1, t3, t1);
                return;
            }
            if (t0.isMemory() && t1.isConstant()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                    31, 32, 0, false);
                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_dmove(t3, t1);
                emit_g_dcmple_notnan(pr0, pr1, t0, t3);
                return;
            }
            if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
                        31, 32, 0, false);
                }
                emit_g_dcmple_notnan(pr0, pr1, ensureSpillHome((MachineRegister) t0), t1);
                return;
            }
            if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0,
                        31, 32, 0, false);
                }
                emit_g_dcmple_notnan(pr0, pr1, t0, ensureSpillHome((MachineRegister) t1));
                return;
            }
        }
        
        // A constant is stored into a temporary's spill home and the compare is retried with that
        // location.
        if (t0.isRegister() && t1.isConstant()) {
            MachineRegister t2 = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(t2), t1);
            emit_g_dcmple_notnan(pr0, pr1, t0, ensureSpillHome(t2));
            return;
        }
        // Any other combination is copied into fresh double temporaries, so the retry sees two
        // registers.
        MachineRegister t0_synth = null;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }

        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }

        emit_g_dcmple_notnan(pr0, pr1, t0_synth, t1_synth);
        return;
    }
    
    @Override
    protected final void emit_g_dcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if ((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 2L) != 0L && t0.isMemory()  
            && t1.isMemory()) {
            
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                31, 32, 0, false);
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                31, 32, 0, false);

            // Here t1 is loaded first, so t0 ends up in ST0 and fucomip compares t0 with t1. ja is
            // taken when t0 > t1, that is when CF and ZF are both clear.
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        }
        if ((_cpuFeatureFlags & 2L) == 0L && (_cpuFeatureFlags & 0x10L) == 0L && t0.isMemory()    
            && t1.isMemory()) {
            
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                31, 32, 0, false);
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                31, 32, 0, false);

            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
                        31, 32, 0, false);
                }
                // ucomisd compares t0 with t1; ja is taken when t0 > t1.
                X86InstructionSet.emit_ucomisd((MachineRegister) t0, t1, this);
                X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
                return;
            }
            else if (t0.isRegister() && t1.isConstant()) {
                // For a register against a constant, the register is moved into a temporary's
                // spill home and the call is retried with that location.
                MachineRegister t2 = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(t2), t0);
                emit_g_dcmpgt_notnan(ensureSpillHome(t2), t1, lab);
                return;
            }
        }

        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isConstant() && t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
                    31, 32, 0, false);
                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_dmove(t3, t0);
                emit_g_dcmpgt_notnan(t3, t1, lab);
                return;
            }
            else if (t0.isMemory() && t1.isConstant()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                    31, 32, 0, false);
                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_dmove(t3, t1);
                emit_g_dcmpgt_notnan(t0, t3, lab);
                return;
            }
            else if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                        31, 32, 0, false);
                }
                emit_g_dcmpgt_notnan(ensureSpillHome((MachineRegister) t0), t1, lab);
                return;
            }
            else if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                        31, 32, 0, false);
                }
                emit_g_dcmpgt_notnan(t0, ensureSpillHome((MachineRegister) t1), lab);
                return;
            }
        }

        MachineRegister t0_synth = null;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }

        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmpgt_notnan(t0_synth, t1_synth, lab);
        return;
    }

    @Override
    protected final void emit_g_dcmpgt_notnan(MachineRegister pr0, MachineRegister pr1,
        LIRRhs t0, LIRRhs t1) {

        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31,
                32, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31,
                32, 0, false);
        }

        // a > b is the same as b < a, so the operands are swapped and the work is handed to
        // emit_g_dcmplt_notnan. Memory operands are normalized first.
        emit_g_dcmplt_notnan(pr0, pr1, t1, t0);
        return;
    }

    @Override
    protected final void emit_g_dcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if ((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 2L) != 0L && t0.isMemory()  
                && t1.isMemory()) {

            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                31, 32, 0, false);
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                31, 32, 0, false);

            // Same load order as emit_g_dcmpgt_notnan. jnb is taken when CF is clear, that is when
            // t0 >= t1.
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            X86InstructionSet.emit_jnb(makeBranchTarget(lab), this);
            return;
        }
        if ((_cpuFeatureFlags & 2L) == 0L && (_cpuFeatureFlags & 0x10L) == 0L && t0.isMemory()    
                && t1.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                31, 32, 0, false);
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                31, 32, 0, false);
            X86InstructionSet.emit_dld(t1, this);
            X86InstructionSet.emit_dld(t0, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_jnb(makeBranchTarget(lab), this);
            return;
        }
        if ((_cpuFeatureFlags & 0x10L) != 0L) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
                        31, 32, 0, false);
                }
                // After ucomisd t0, t1, jnb is taken when t0 >= t1.
                X86InstructionSet.emit_ucomisd((MachineRegister) t0, t1, this);
                X86InstructionSet.emit_jnb(makeBranchTarget(lab), this);
                return;
            }
            else if (t0.isRegister() && t1.isConstant()) {
                MachineRegister t2 = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(t2), t0);
                emit_g_dcmpge_notnan(ensureSpillHome(t2), t1, lab);
                return;
            }
        }

        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isConstant() && t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1,
                    31, 32, 0, false);
                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_dmove(t3, t0);
                emit_g_dcmpge_notnan(t3, t1, lab);
                return;
            }
            else if (t0.isMemory() && t1.isConstant()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                    31, 32, 0, false);
                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_dmove(t3, t1);
                emit_g_dcmpge_notnan(t0, t3, lab);
                return;
            }
            else if (t0.isRegister()) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                        31, 32, 0, false);
                }
                emit_g_dcmpge_notnan(ensureSpillHome((MachineRegister) t0), t1, lab);
                return;
            }
            else if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                        31, 32, 0, false);
                }
                emit_g_dcmpge_notnan(t0, ensureSpillHome((MachineRegister) t1), lab);
                return;
            }
        }

        MachineRegister t0_synth = null;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }

        MachineRegister t1_synth = null;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }
        emit_g_dcmpge_notnan(t0_synth, t1_synth, lab);
        return;
    }

    @Override
    protected final void emit_g_dcmpge_notnan(MachineRegister pr0, MachineRegister pr1,
        LIRRhs t0, LIRRhs t1) {

        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 
                32, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31,
                32, 0, false);
        }

        // a >= b is the same as b <= a, so the operands are swapped.
        emit_g_dcmple_notnan(pr0, pr1, t1, t0);
        return;
    }

    @Override
    protected final void emit_g_dcmoveq(MachineRegister qp0, MachineRegister qp1,
        LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        // With bit 0x10 clear and bit 2 set, register value operands are passed on through their
        // spill homes. Constants go through a temporary's spill home, and then the call is
        // retried.
        if ((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 2L) != 0L) {
            if (t0.isRegister() && t1.isMemory() && t2.isMemory()) {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                    31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 
                    31, 32, 0, false);
                emit_g_dcmoveq(qp0, qp1, ensureSpillHome((MachineRegister) t0), t1, t2);
                return;
            }
            else if (t0.isMemory() && t1.isRegister() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                    31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 
                    31, 32, 0, false);
                emit_g_dcmoveq(qp0, qp1, t0, ensureSpillHome((MachineRegister) t1), t2);
                return;
            }
            else if (t0.isRegister() && t1.isRegister() && t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 
                    31, 32, 0, false);
                emit_g_dcmoveq(qp0, qp1, ensureSpillHome((MachineRegister) t0), 
                    ensureSpillHome((MachineRegister) t1), t2);
                return;
            }
            else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                        31, 32, 0, false);
                }

                if (t2.isMemory()) {
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 
                        31, 32, 0, false);
                }

                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_lmove(ensureSpillHome(t3), t1);
                emit_g_dcmoveq(qp0, qp1, t0, ensureSpillHome(t3), t2);
                return;
            }
            else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                        31, 32, 0, false);
                }

                if (t2.isMemory()) {
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2,
                        31, 32, 0, false);
                }

                MachineRegister t3 = MachineRegister.makeTempDouble();
                emit_g_lmove(ensureSpillHome(t3), t0);
                emit_g_dcmoveq(qp0, qp1, ensureSpillHome(t3), t1, t2);
                return;
            }
            else if (t2.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 
                        31, 32, 0, false);
                }

                if (t1.isMemory()) {
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 
                        31, 32, 0, false);
                }
                emit_g_dcmoveq(qp0, qp1, t0, t1, ensureSpillHome((MachineRegister) t2));
                return;
            }
        }
        
        // From here on only memory operands are normalized; t0, t1 and t2 are otherwise moved with
        // emit_g_dmove as they are.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 
                32, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 
                32, 0, false);
        }

        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 
                32, 0, false);
        }

        // The conditional moves rely on flags set by an earlier compare and produce t2 = condition
        // ? t0 : t1. When t0 is the same operand as t2, writing t1 first would destroy t0. So the
        // branch comes first and skips the move when the condition holds.
        if (t0 == t2) {
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jz(makeBranchTarget(done), this);
            emit_g_dmove(t2, t1);
            add_comment(done);
        }
        else {
            // Here t1 is written before jnz tests the flags, so emit_g_dmove must leave the flags
            // untouched. If ZF is set, t0 then overwrites t1; otherwise t1 stays.
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(t2, t1);
            // The cast requires t2 to be a register on this path; a memory t2 would throw
            // ClassCastException.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
            emit_g_dmove(t2, t0);
            add_comment(done);
        }
        return;
    }

    @Override
    protected final void emit_g_dcmovne(MachineRegister qp0, MachineRegister qp1,
            LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Swapping the value operands inverts the choice. With ZF set t2 gets t1, otherwise t0,
        // which selects t0 on not-equal.
        emit_g_dcmoveq(qp0, qp1, t1, t0, t2);
        return;
    }

    @Override
    protected final void emit_g_dcmovlt(MachineRegister qp0, MachineRegister qp1,
        LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31,
                32, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31,
                32, 0, false);
        }

        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31,
                32, 0, false);
        }

        // Same pattern as emit_g_dcmoveq, using jl and jge: t2 gets t0 when jl would be taken,
        // otherwise t1.
        if (t0 == t2) {
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jl(makeBranchTarget(done), this);
            emit_g_dmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(t2, t1);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            X86InstructionSet.emit_jge(makeBranchTarget(done), this);
            emit_g_dmove(t2, t0);
            add_comment(done);
        }
        return;
    }

    @Override
    protected final void emit_g_dcmovle(MachineRegister qp0, MachineRegister qp1,
        LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31,
                32, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31,
                32, 0, false);
        }

        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31,
                32, 0, false);
        }

        // Same pattern, using jle and jg: t2 gets t0 when jle would be taken, otherwise t1.
        if (t0 == t2) {
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jle(makeBranchTarget(done), this);
            emit_g_dmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(t2, t1);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            X86InstructionSet.emit_jg(makeBranchTarget(done), this);
            emit_g_dmove(t2, t0);
            add_comment(done);
        }
        return;
    }
}
