package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Abstract x86 base that lowers integer conditional selects. Each select reads the flags already
 * set by a prior compare; nothing here emits the compare. predicate0 and predicate1 are only
 * passed along to the recursive fallback call.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

        /**
         * Scratch use: the setcc paths write eax, so eax is clobbered on them. Every setcc comes
         * before any sub, and or add, because those instructions overwrite the flags it reads.
         */
        @Override
        protected final void emit_g_icmovle(
            MachineRegister predicate0,
            MachineRegister predicate1,
            LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
        // dest = (flags say "less or equal") ? lhs : rhs
        //
        // Feature bit 1: 0/1 selects are materialized with a single setcc.
        if ((_cpuFeatureFlags & 1L) != 0L) {
            // le ? 1 : 0 is exactly setle. movzxb widens the byte so the upper bits of dest are
            // zero.
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(1, 1) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(0, 0) &&
                dest.isRegister()) {
                X86InstructionSet.emit_setle(X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                return;
            }
            // le ? 0 : 1 is the inverse condition, so setg is used.
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0, 0) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(1, 1) &&
                dest.isRegister()) {
                X86InstructionSet.emit_setg(X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                return;
            }
        }

        // Without feature bit 2 no cmov is used: masks built from setcc, or branches.
        if ((_cpuFeatureFlags & 2L) == 0L) {
            if ((lhs.isRegister() || lhs.isMemory()) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(0, 0) &&
                dest.isRegister()) {
                // le ? lhs : 0
                //
                if (lhs.isMemory()) {
                    // The rewritten location replaces lhs, so the identity test below compares
                    // against the rewritten operand.
                    lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
                }

                // "==" is object identity. When dest already holds lhs, the mask is built in eax
                // so lhs is not overwritten. Example: if le holds, setg gives 0, 0 - 1 = all ones,
                // and dest & all ones = lhs. If gt holds, 1 - 1 = 0, so dest becomes 0.
                if (lhs == dest) {
                    X86InstructionSet.emit_setg(X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, X86Register._eax, this);
                } else {
                    // Here the mask is built in dest itself and then ANDed with lhs, which is
                    // still intact.
                    X86InstructionSet.emit_setg(X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                    X86InstructionSet.emit_sub(dest, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, lhs, this);
                }
                return;
            }
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0, 0) &&
                (rhs.isRegister() || rhs.isMemory()) &&
                dest.isRegister()) {
                // le ? 0 : rhs
                //
                if (rhs.isMemory()) {
                    rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
                }

                // Same mask trick with the inverse setcc. setle gives 1 when le holds, so the mask
                // is 0 and dest becomes 0. Otherwise the mask is all ones and dest keeps rhs.
                if (rhs == dest) {
                    X86InstructionSet.emit_setle(X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, X86Register._eax, this);
                } else {
                    X86InstructionSet.emit_setle(X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                    X86InstructionSet.emit_sub(dest, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, rhs, this);
                }
                return;
            }
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) &&
                dest.isRegister()) {
                // le ? lhs : rhs, as rhs + (mask & (lhs - rhs))
                //
                X86InstructionSet.emit_setg(X86Register._eax, this);
                // Example with lhs = 7 and rhs = 3. The difference is 4. If le holds, the mask is
                // all ones, so 4 + 3 = 7. If gt holds, the mask is 0, so 0 + 3 = 3.
                X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                X86InstructionSet.emit_sub(dest, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(dest, MIRConstant.makeLong(((MIRConstant) lhs).longBits() -
                    ((MIRConstant) rhs).longBits()), this);
                X86InstructionSet.emit_add(dest, rhs, this);
                return;
            }

            // General case without cmov: branch around a move. Memory operands are rewritten first
            // so both moves see the final locations.
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            if (dest.isMemory()) {
                dest = ensureMemoryAddressingMode(null, (MemoryLocation) dest, 31, 32, 0, false);
            }

            if (lhs == dest) {
                MIRLabel done = new MIRLabel("platgen_label_done");
                // When le holds, dest already holds lhs, so the move of rhs is skipped.
                X86InstructionSet.emit_jle(makeBranchTarget(done), this);
                // Condition is false, destination takes value of "rhs".
                emit_g_imove(dest, rhs);
                add_comment(done);
            } else {
                // rhs must be written before the branch and lhs after it. Because dest is not lhs,
                // writing rhs cannot destroy lhs.
                MIRLabel done = new MIRLabel("platgen_label_done");
                // Set destination to "rhs", then override it with "lhs" if the
                // condition holds.
                emit_g_imove(dest, rhs);
                // Mark dest as used before the branch.
                emit_magic_use(new MachineRegister[]{(MachineRegister) dest});
                // Explicitly invert the relation
                X86InstructionSet.emit_jg(makeBranchTarget(done), this);
                emit_g_imove(dest, lhs);
                add_comment(done);
            }
            return;
        }

        // Feature bit 2: cmov is available.
        if ((_cpuFeatureFlags & 2L) != 0L) {
            // Only reached with feature bit 2 set, because the block above always returns. cmov
            // needs a register destination, hence every case requires dest to be a register.
            if ((lhs.isRegister() || lhs.isMemory()) &&
                (rhs.isRegister() || rhs.isMemory()) &&
                dest.isRegister()) {
                if (lhs.isMemory()) {
                    lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
                }
                if (rhs.isMemory()) {
                    rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
                }
                // When dest already holds lhs, the inverted cmov pulls in rhs only when le is
                // false. Otherwise rhs is loaded first and lhs replaces it when le holds.
                if (lhs == dest) {
                    X86InstructionSet.emit_cmovg((MachineRegister) dest, rhs, this);
                } else {
                    emit_g_imove(dest, rhs);
                    X86InstructionSet.emit_cmovle((MachineRegister) dest, lhs, this);
                }
                return;
            }
            if ((lhs.isRegister() || lhs.isMemory()) &&
                rhs.isConstant() &&
                dest.isRegister()) {
                if (lhs.isMemory()) {
                    lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
                }

                if (lhs == dest) {
                    // cmov cannot take an immediate, so the constant rhs goes through a temporary.
                    // Loading it into dest would destroy lhs.
                    MachineRegister temp_rhs = MachineRegister.makeTempInt();
                    emit_g_imove(temp_rhs, rhs);
                    X86InstructionSet.emit_cmovg((MachineRegister) dest, temp_rhs, this);
                } else {
                    emit_g_imove(dest, rhs);
                    X86InstructionSet.emit_cmovle((MachineRegister) dest, lhs, this);
                }
                return;
            }
            if (lhs.isConstant() &&
                (rhs.isRegister() || rhs.isMemory()) &&
                dest.isRegister()) {
                if (rhs.isMemory()) {
                    rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
                }

                // Mirror of the case above. The constant lhs goes through a temporary because dest
                // holds rhs.
                if (rhs == dest) {
                    MachineRegister temp_lhs = MachineRegister.makeTempInt();
                    emit_g_imove(temp_lhs, lhs);
                    X86InstructionSet.emit_cmovle((MachineRegister) dest, temp_lhs, this);
                } else {
                    emit_g_imove(dest, lhs);
                    X86InstructionSet.emit_cmovg((MachineRegister) dest, rhs, this);
                }
                return;
            }
            if (lhs.isConstant() &&
                rhs.isConstant() &&
                dest.isRegister()) {
                // Both constants: dest starts as rhs, and lhs is staged in a separate register for
                // cmov.
                MachineRegister temp_lhs = MachineRegister.makeTempInt();
                emit_g_imove(dest, rhs);
                emit_g_imove(temp_lhs, lhs);
                X86InstructionSet.emit_cmovle((MachineRegister) dest, temp_lhs, this);
                return;
            }
        }

        // Fallback: move operands into registers and retry.
        MachineRegister fp_lhs;
        MachineRegister fp_rhs;
        MachineRegister fp_dest;

        // Reached when dest is not a register, or an operand is neither register, memory nor
        // constant. Every operand is forced into a register, so the recursive call hits the
        // register/register cmov case and does not recurse again, as long as _cpuFeatureFlags is
        // unchanged.
        if (lhs.isRegister() == true) {
            fp_lhs = (MachineRegister) lhs;
        } else {
            fp_lhs = MachineRegister.makeTempInt();
            emit_g_imove(fp_lhs, lhs);
        }

        if (rhs.isRegister() == true) {
            fp_rhs = (MachineRegister) rhs;
        } else {
            fp_rhs = MachineRegister.makeTempInt();
            emit_g_imove(fp_rhs, rhs);
        }

        if (dest.isRegister() == true) {
            fp_dest = (MachineRegister) dest;
        } else {
            // A fresh temporary is never identical to lhs, so the recursive call takes the
            // move-then-cmov order. The result is stored to the real dest afterwards.
            fp_dest = MachineRegister.makeTempInt();
        }

        emit_g_icmovle(predicate0, predicate1, fp_lhs, fp_rhs, fp_dest);

        if (dest.isRegister() == false) {
            emit_g_imove(dest, fp_dest);
        }
    }


        /**
         * Mirror of emit_g_icmovle with every condition swapped: setg/setle, jg/jle, cmovg/cmovle.
         */
        @Override
        protected final void emit_g_icmovgt(MachineRegister predicate0, MachineRegister predicate1,
                                        LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
    // dest = (flags say "greater") ? lhs : rhs

        if ((_cpuFeatureFlags & 1L) != 0L) {
            // gt ? 1 : 0 is setg. gt ? 0 : 1 below is setle.
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(1, 1) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(0, 0) &&
                dest.isRegister()) {
                X86InstructionSet.emit_setg(X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                return;
            }
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0, 0) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(1, 1) &&
                dest.isRegister()) {
                X86InstructionSet.emit_setle(X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                return;
            }
        }

        if ((_cpuFeatureFlags & 2L) == 0L) {
            if ((lhs.isRegister() || lhs.isMemory()) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(0, 0) &&
                dest.isRegister()) {
                // gt ? lhs : 0
                if (lhs.isMemory()) {
                    lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
                }

                // setle yields 0 when gt holds, so the mask 0 - 1 is all ones and lhs survives the
                // and. When gt is false the mask is 0 and dest becomes 0.
                if (lhs == dest) {
                    X86InstructionSet.emit_setle(X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, X86Register._eax, this);
                } else
                {
                    X86InstructionSet.emit_setle(X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                    X86InstructionSet.emit_sub(dest, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, lhs, this);
                }
                return;
            }
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0, 0) &&
                (rhs.isRegister() || rhs.isMemory()) &&
                dest.isRegister()) {
                // gt ? 0 : rhs
                if (rhs.isMemory()) {
                    rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
                }

                // setg yields 1 when gt holds, so the mask is 0 and dest becomes 0. Otherwise the
                // mask is all ones and rhs is kept.
                if (rhs == dest) {
                    X86InstructionSet.emit_setg(X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, X86Register._eax, this);
                } else
                {
                    X86InstructionSet.emit_setg(X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                    X86InstructionSet.emit_sub(dest, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(dest, rhs, this);
                }
                return;
            }
            if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) &&
                rhs.isConstant() && ((MIRConstant) rhs).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) &&
                dest.isRegister()) {
                // gt ? lhs : rhs, as rhs + (mask & (lhs - rhs))
                //
                X86InstructionSet.emit_setle(X86Register._eax, this);
                // Example with lhs = 7 and rhs = 3. If gt holds, setle gives 0, the mask is all
                // ones, and 4 + 3 = 7. Otherwise the mask is 0 and the result is 3.
                X86InstructionSet.emit_movzxb((MachineRegister) dest, X86Register._eax, this);
                X86InstructionSet.emit_sub(dest, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(dest, MIRConstant.makeLong(((MIRConstant) lhs).longBits() -
                    ((MIRConstant) rhs).longBits()), this);
                X86InstructionSet.emit_add(dest, rhs, this);
                return;
            }

            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            if (dest.isMemory()) {
                dest = ensureMemoryAddressingMode(null, (MemoryLocation) dest, 31, 32, 0, false);
            }

            // When gt holds, dest already holds lhs, so the jump skips the move of rhs.
            if (lhs == dest) {
                MIRLabel done = new MIRLabel("platgen_label_done");
                // Condition holds: keep "lhs" already in destination.
                X86InstructionSet.emit_jg(makeBranchTarget(done), this);
                emit_g_imove(dest, rhs);
                add_comment(done);
            } else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                // Set destination to "rhs", then override it with "lhs" if the
                // condition holds.
                emit_g_imove(dest, rhs);
                // Mark dest as used before the branch.
                emit_magic_use(new MachineRegister[]{(MachineRegister) dest});
                // Inverted jump: when gt is false, dest keeps rhs.
                X86InstructionSet.emit_jle(makeBranchTarget(done), this);
                emit_g_imove(dest, lhs);
                add_comment(done);
            }
            return;
        }

        if ((_cpuFeatureFlags & 2L) != 0L) {
            if ((lhs.isRegister() || lhs.isMemory()) &&
                (rhs.isRegister() || rhs.isMemory()) &&
                dest.isRegister()) {
                if (lhs.isMemory()) {
                    lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
                }
                if (rhs.isMemory()) {
                    rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
                }

                // dest already holds lhs, so cmovle replaces it with rhs only when gt is false.
                if (lhs == dest) {
                    X86InstructionSet.emit_cmovle((MachineRegister) dest, rhs, this);
                } else {
                    emit_g_imove(dest, rhs);
                    X86InstructionSet.emit_cmovg((MachineRegister) dest, lhs, this);
                }
                return;
            }
            if ((lhs.isRegister() || lhs.isMemory()) &&
                rhs.isConstant() &&
                dest.isRegister()) {
                if (lhs.isMemory()) {
                    lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
                }

                if (lhs == dest) {
                    // cmov cannot take an immediate, and dest still holds lhs, so the constant
                    // goes through a temporary.
                    MachineRegister temp_rhs = MachineRegister.makeTempInt();
                    emit_g_imove(temp_rhs, rhs);
                    X86InstructionSet.emit_cmovle((MachineRegister) dest, temp_rhs, this);
                } else {
                    emit_g_imove(dest, rhs);
                    X86InstructionSet.emit_cmovg((MachineRegister) dest, lhs, this);
                }
                return;
            }
            if (lhs.isConstant() &&
                (rhs.isRegister() || rhs.isMemory()) &&
                dest.isRegister()) {
                if (rhs.isMemory()) {
                    rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
                }

                if (rhs == dest) {
                    // dest holds rhs, so the constant lhs is staged in a temporary and moved in
                    // when gt holds.
                    MachineRegister temp_lhs = MachineRegister.makeTempInt();
                    emit_g_imove(temp_lhs, lhs);
                    X86InstructionSet.emit_cmovg((MachineRegister) dest, temp_lhs, this);
                } else {
                    emit_g_imove(dest, lhs);
                    X86InstructionSet.emit_cmovle((MachineRegister) dest, rhs, this);
                }
                return;
            }
            if (lhs.isConstant() &&
                rhs.isConstant() &&
                dest.isRegister()) {
                // Both constants: dest starts as rhs, and the temporary supplies lhs when gt
                // holds.
                MachineRegister temp_lhs = MachineRegister.makeTempInt();
                emit_g_imove(dest, rhs);
                emit_g_imove(temp_lhs, lhs);
                X86InstructionSet.emit_cmovg((MachineRegister) dest, temp_lhs, this);
                return;
            }
        }

        // Fallback: move operands into registers and retry.
        MachineRegister fp_lhs;
        MachineRegister fp_rhs;
        MachineRegister fp_dest;

        // Same register-forcing fallback as in emit_g_icmovle. The recursion ends in the
        // register/register cmov case.
        if (lhs.isRegister() == true) {
            fp_lhs = (MachineRegister) lhs;
        } else {
            fp_lhs = MachineRegister.makeTempInt();
            emit_g_imove(fp_lhs, lhs);
        }

        if (rhs.isRegister() == true) {
            fp_rhs = (MachineRegister) rhs;
        } else {
            fp_rhs = MachineRegister.makeTempInt();
            emit_g_imove(fp_rhs, rhs);
        }

        if (dest.isRegister() == true) {
            fp_dest = (MachineRegister) dest;
        } else {
            fp_dest = MachineRegister.makeTempInt();
        }

        emit_g_icmovgt(predicate0, predicate1, fp_lhs, fp_rhs, fp_dest);

        if (dest.isRegister() == false) {
            emit_g_imove(dest, fp_dest);
        }
    }

}
