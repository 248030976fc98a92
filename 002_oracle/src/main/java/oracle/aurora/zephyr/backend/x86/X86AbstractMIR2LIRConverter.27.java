package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Maps pointer-width generic operations onto their int or long forms according to
 * VMType.POINTER_SIZE, and expands 64-bit compares into pairs of 32-bit word compares. These
 * methods are final, so subclasses cannot change how pointer operations are chosen.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override
    protected final void emit_g_pcmplt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        // Pointer ordering uses the unsigned long or int compare. With 4-byte pointers, 0x80000000
        // must rank above 0x7FFFFFFF, and a signed compare would reverse them. Any POINTER_SIZE
        // other than 8 takes the int form.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmplu_pbt(lhs, rhs, target);
        } else {
            emit_g_icmplu_pbt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmplt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmplu_pbnt(lhs, rhs, target);
        } else {
            emit_g_icmplu_pbnt(lhs, rhs, target);
        }
    }

    /**
     * Sets predTrue/predFalse rather than branching, but still picks the unsigned compare for
     * pointer less-than.
     */
    @Override
    protected final void emit_g_pcmplt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmplu(predTrue, predFalse, lhs, rhs);
        } else {
            emit_g_icmplu(predTrue, predFalse, lhs, rhs);
        }
    }

    @Override
    protected final void emit_g_pcmple(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpleu(lhs, rhs, target);
        } else {
            emit_g_icmpleu(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmple_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpleu_pbt(lhs, rhs, target);
        } else {
            emit_g_icmpleu_pbt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmple_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpleu_pbnt(lhs, rhs, target);
        } else {
            emit_g_icmpleu_pbnt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmple(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpleu(predTrue, predFalse, lhs, rhs);
        } else {
            emit_g_icmpleu(predTrue, predFalse, lhs, rhs);
        }
    }

    @Override
    protected final void emit_g_pcmpgt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgu(lhs, rhs, target);
        } else {
            emit_g_icmpgu(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmpgt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgu_pbt(lhs, rhs, target);
        } else {
            emit_g_icmpgu_pbt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmpgt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgu_pbnt(lhs, rhs, target);
        } else {
            emit_g_icmpgu_pbnt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmpgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgu(predTrue, predFalse, lhs, rhs);
        } else {
            emit_g_icmpgu(predTrue, predFalse, lhs, rhs);
        }
    }

    @Override
    protected final void emit_g_pcmpge(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu(lhs, rhs, target);
        } else {
            emit_g_icmpgeu(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmpge_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu_pbt(lhs, rhs, target);
        } else {
            emit_g_icmpgeu_pbt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmpge_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu_pbnt(lhs, rhs, target);
        } else {
            emit_g_icmpgeu_pbnt(lhs, rhs, target);
        }
    }

    @Override
    protected final void emit_g_pcmpge(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu(predTrue, predFalse, lhs, rhs);
        } else {
            emit_g_icmpgeu(predTrue, predFalse, lhs, rhs);
        }
    }

    @Override
    protected final void emit_g_paged(LIRRhs source, MIRLabel target) {
        MachineRegister masked = MachineRegister.makeTempInt();
        // Only bits 0 and 2 survive the mask, so masked is at most 5 and fits an int temp even
        // with 8-byte pointers. For example, 0x...4 gives 4 and 0x...6 gives 4, while 0x...5 gives
        // 5.
        emit_g_pandi(source, MIRConstant.makeInt(5), masked);
        // Branches when bit 2 is set and bit 0 is clear. The _pbnt form marks the branch as
        // expected not taken.
        emit_g_icmpeq_pbnt(masked, MIRConstant.makeInt(4), target);
    }

    @Override
    protected final void emit_g_pcmoveq(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmoveq(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovne(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovne(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovlt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovlt(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovle(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovle(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovgt(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovge(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovge(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovlu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlu(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovlu(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovleu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovleu(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovleu(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovgu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgu(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovgu(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovgeu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgeu(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovgeu(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmoveq_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq_notnan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmoveq_notnan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    /**
     * Has no width check of its own; the eq_notnan form it calls chooses int or long.
     */
    @Override
    protected final void emit_g_pcmov_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        emit_g_pcmoveq_notnan(predTrue, predFalse, lhs, rhs, result);
    }

    @Override
    protected final void emit_g_pcmovne_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne_ornan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovne_ornan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    /**
     * Delegates to the ne_ornan form, which picks the width.
     */
    @Override
    protected final void emit_g_pcmov_nan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        emit_g_pcmovne_ornan(predTrue, predFalse, lhs, rhs, result);
    }

    @Override
    protected final void emit_g_pcmovge_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_ornan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovge_ornan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovgt_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_ornan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovgt_ornan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovle_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_ornan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovle_ornan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovlt_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_ornan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovlt_ornan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovge_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_notnan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovge_notnan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovgt_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_notnan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovgt_notnan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovle_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_notnan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovle_notnan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_pcmovlt_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_notnan(predTrue, predFalse, lhs, rhs, result);
        } else {
            emit_g_icmovlt_notnan(predTrue, predFalse, lhs, rhs, result);
        }
    }

    @Override
    protected final void emit_g_ptesteq(LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        // A register or memory result can be written directly. Memory operands first go through
        // ensureMemoryAddressingMode so they can be used in place.
        if (result.isRegister() || result.isMemory()) {
            if (lhs.isMemory())
                lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (rhs.isMemory())
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
            if (result.isMemory())
                result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 31, 32, 0, false);
            emit_g_itesteq(lhs, rhs, result);
            return;
        }
        // Any other result kind is handled by loading the operands into registers and recursing.
        // Because resultReg is always a register, the recursive call takes the direct path above
        // and does not recurse again.
        MachineRegister lhsReg;
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister)lhs;
        } else {
            lhsReg = MachineRegister.makeTempUntyped();
            emit_g_pmove(lhsReg, lhs);
        }
        MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister)rhs;
        } else {
            rhsReg = MachineRegister.makeTempUntyped();
            emit_g_pmove(rhsReg, rhs);
        }
        MachineRegister resultReg;
        if (result.isRegister())
            resultReg = (MachineRegister)result;
        else
            resultReg = MachineRegister.makeTempInt();
        // The result is produced in a register first, then stored to the real destination below.
        emit_g_ptesteq(lhsReg, rhsReg, resultReg);
        if (!result.isRegister())
            emit_g_imove(result, resultReg);
    }

    @Override
    protected final void emit_g_pagedp(LIRRhs flag, LIRRhs address) {
        MachineRegister masked = MachineRegister.makeTempInt();
        // Uses the same bit-2-set, bit-0-clear test as emit_g_paged, but writes the outcome to
        // flag instead of branching.
        emit_g_pandi(address, MIRConstant.makeInt(5), masked);
        emit_g_itesteq(masked, MIRConstant.makeInt(4), flag);
    }
    
    //
    // 64 Bit Integer Compare and Set
    //

    @Override
    protected final void emit_g_lcmp(LIRRhs lhs, LIRRhs rhs, LIRRhs result) {
        // Direct case: the result is a register and at most one operand is in memory.
        // The 64 bit values are compared as high and low 32 bit words.
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory()) && result.isRegister()) {
            // x86 cmp allows at most one memory operand, and here it is rhs.
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
            }

            MIRLabel done_label = new MIRLabel("platgen_label_done_label");

            // First compare the higher 32-bits.  If less / greater than (signed) then we can set accordingly. 
            X86InstructionSet.emit_cmp(lhs.highWord(), rhs.highWord(), this);
            
            // mov does not alter the flags, so the jl still tests the high-word cmp. result is
            // loaded with -1 before the jump so it already holds -1 if the jump is taken.
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(-1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_jl(makeBranchTarget(done_label), this);
            // Reached only when the high words are not less. Loading 1 first leaves 1 in result if
            // jg jumps.
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_jg(makeBranchTarget(done_label), this);
            
            // If the upper 32 bits are equal, then compare the lower 32-bits, this time unsigned.
            X86InstructionSet.emit_cmp(lhs.lowWord(), rhs.lowWord(), this);
            
            // The low words carry no sign, so jb/ja are used. For example, 0x00000000_80000000
            // against 0x00000000_00000001 has equal high words; the unsigned low compare gives 1,
            // where a signed one would give -1.
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(-1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_jb(makeBranchTarget(done_label), this);
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_ja(makeBranchTarget(done_label), this);
            
            // Reached only when both halves are equal. Every jump above skips this store, so
            // result keeps -1 or 1 on those paths.
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(0), this);
            
            add_comment(done_label);


            return;
        } else if (lhs.isMemory() && rhs.isRegister() && result.isRegister()) {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);

            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            // Same sequence as the register case: signed high-word compare, then unsigned low-word
            // compare, giving -1, 1 or 0.
            X86InstructionSet.emit_cmp(lhs.highWord(), rhs.highWord(), this);
            
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(-1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_jl(makeBranchTarget(done_label), this);
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_jg(makeBranchTarget(done_label), this);

            X86InstructionSet.emit_cmp(lhs.lowWord(), rhs.lowWord(), this);
            
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(-1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_jb(makeBranchTarget(done_label), this);
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)result});
            X86InstructionSet.emit_ja(makeBranchTarget(done_label), this);
            
            X86InstructionSet.emit_mov(result, MIRConstant.makeInt(0), this);
            
            add_comment(done_label);

            return;
        }
    
        // Otherwise move the operands into registers and retry.


        MachineRegister lhsReg;
        // This handles memory against memory, a constant lhs, and a non-register result. Operands
        // are loaded into long temporaries so the recursive call hits the first case and recursion
        // stops after one level.
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister)lhs;
        } else {
            lhsReg = MachineRegister.makeTempLong();
            emit_g_lmove(lhsReg, lhs);
        }

        MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister)rhs;
        } else {
            rhsReg = MachineRegister.makeTempLong();
            emit_g_lmove(rhsReg, rhs);
        }
        
        MachineRegister resultReg;
        
         if (result.isRegister()) {
            resultReg = (MachineRegister)result;
        } else {
            // The result is only -1, 0 or 1, so an int temp is enough; it is stored to the real
            // result afterwards.
            resultReg = MachineRegister.makeTempInt();
        }
        
        emit_g_lcmp(lhsReg, rhsReg, resultReg);

        if (!result.isRegister()) {
            emit_g_imove(result, resultReg);
        }
    }

    //
    // 64 Bit Integer Compare and Branch
    //

    @Override
    protected final void emit_g_lcmpeq(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        //
        // Register case
        //
        if (lhs.isRegister()) {
            // rhs may be a register, constant or memory here; only memory needs its addressing
            // mode fixed.
            if (rhs.isMemory()) {
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
            }
            
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");

            // Compare the upper 32-bits first; if they differ, skip the branch.
            // Otherwise compare the lower 32-bits and branch to target if those are equal too.
            
            X86InstructionSet.emit_cmp(lhs.highWord(), rhs.highWord(), this);
            
            // Different high words mean the longs differ, so control jumps past the je and the
            // branch to target is not taken. For example, 0x00000001_00000000 against
            // 0x00000000_00000000 stops here.
            X86InstructionSet.emit_jne(makeBranchTarget(done_label), this);
            
            X86InstructionSet.emit_cmp(lhs.lowWord(), rhs.lowWord(), this);
            
            // Reached only with equal high words, so an equal low word means all 64 bits match.
            X86InstructionSet.emit_je(makeBranchTarget(target), this);

            add_comment(done_label);
            return;
            
        }
        
        //
        // Constant / Memory cases
        //
        
        if ((lhs.isConstant() || lhs.isMemory()) && rhs.isRegister()) {
            // Equality is symmetric, so the operands are swapped to put the register on the left.
            // The recursive call then takes the register case.
            if (lhs.isMemory()) {
                lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            }
            
            emit_g_lcmpeq(rhs, lhs, target);
            return;
        }

        //
        // Fall back
        //
        MachineRegister lhsReg;
        // Reached only when neither operand is a register, for example two constants or two memory
        // operands. Both are loaded into long temporaries so the recursive call takes the register
        // case.
        if (lhs.isRegister()) {
            lhsReg = (MachineRegister)lhs;
        } else {
            lhsReg = MachineRegister.makeTempLong();
            emit_g_lmove(lhsReg, lhs);
        }

        MachineRegister rhsReg;
        if (rhs.isRegister()) {
            rhsReg = (MachineRegister)rhs;
        } else {
            rhsReg = MachineRegister.makeTempLong();
            emit_g_lmove(rhsReg, rhs);
        }            
        emit_g_lcmpeq(lhsReg, rhsReg, target);
    }

    @Override
    protected final void emit_g_lcmpeq_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel target) {
        // The branch-taken hint is ignored.
        emit_g_lcmpeq(lhs, rhs, target);
    }

}
