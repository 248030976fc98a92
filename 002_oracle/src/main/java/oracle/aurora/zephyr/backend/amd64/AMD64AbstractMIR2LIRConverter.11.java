package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers generic pointer arithmetic onto long arithmetic, and block copies onto x86 string
 * instructions or a runtime memmove call.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // GP instructions (emulation if required)
    protected final void emit_g_padd(LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        // Three-operand form op3 = op1 + op2. When op1 is the destination, the add is done in
        // place.
        if (op1 == op3) emit_g_padd(op3, op2);
        else if (op2 == op3) {
            // op2 is also the destination, so copying op1 there first would destroy op2. The sum
            // is built in a temporary instead.
            MachineRegister temp = MachineRegister.makeTempUntyped();
            emit_g_pmove(temp, op1);
            emit_g_padd(temp, op2);
            emit_g_pmove(op3, temp);
        } else {
            // Copy op1 into the destination, then add in place. This is only correct because op2
            // is not the destination.
            emit_g_pmove(op3, op1);
            emit_g_padd(op3, op2);
        }
    }

    protected final void emit_g_padd(MachineRegister g_qp, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        // Only the unpredicated form is supported. Any non-null predicate reaches the assertion.
        if (g_qp == null) emit_g_padd(op1, op2, op3);
        else Debug.assert_(false, "unimplemented predicated g_padd instruction");
    }

    /**
     * op1 is both source and destination, and op2 is the offset added to it.
     */
    protected final void emit_g_padd(LIRRhs op1, LIRRhs op2) {
        // move memory operands to back of the pointer arithmetic instruction
        if (op2.isConstant()) {
            // convert to ladd with memory source (target can be memory, too)
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)op1, 31, 32, 0, false);
            }
            (this).emit_g_ladd(op1, op2);
            return;
        }
        if ((op2.isRegister() || op2.isMemory()) ) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)op1, 31, 32, 0, false);
            } if (op2.isMemory()) {
                op2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)op2, 31, 32, 0, false);
            }
            // convert operands to 64 bits and use ladd generator
            MachineRegister length1 = MachineRegister.makeTempLong();
            // The 32-bit offset is widened to long so it can be added to a 64-bit pointer with the
            // long add.
            emit_g_i2l(length1, op2);
            emit_g_ladd(op1, length1);
        } else {
            // general pointer type emulation
            MachineRegister r1, r2;
            // The pointer is loaded into a register when op1 is not already one.
            if (op1.isRegister()) {
                r1 = (MachineRegister)op1;
            } else {
                r1 = MachineRegister.makeTempUntyped();
                emit_g_pmove(r1, op1);
            }
            if (op2.isRegister()) {
                r2 = (MachineRegister)op2;
            } else {
                r2 = MachineRegister.makeTempInt();
                emit_g_imove(r2, op2);
            }
            // Both operands are registers at this point, so the call takes the register branch
            // above and does not recurse here again.
            emit_g_padd(r1, r2);
            // The result was formed in a temporary, so it is written back to the original
            // non-register target.
            if (!op1.isRegister()) {
                emit_g_pmove(op1, r1);
            }
        }
    }

    protected final void emit_g_psub(LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        if (op1 == op3) {
            emit_g_psub(op3, op2);
        } else if (op2 == op3) {
            MachineRegister temp = MachineRegister.makeTempUntyped();
            emit_g_pmove(temp, op1);
            emit_g_psub(temp, op2);
            emit_g_pmove(op3, temp);
        } else {
            emit_g_pmove(op3, op1);
            emit_g_psub(op3, op2);
        }
    }

    protected final void emit_g_psub(MachineRegister g_qp, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        if (g_qp == null) emit_g_psub(op1, op2, op3);
        else Debug.assert_(false, "unimplemented predicated g_psub instruction");
    }

    protected final void emit_g_psub(LIRRhs op1, LIRRhs op2) {
        // move memory operands to back of the pointer arithmetic instruction
        if (op2.isConstant()) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)op1, 31, 32, 0, false);
            }
            // convert to lsub with memory source (target can be memory, too)
            (this).emit_g_lsub(op1, op2);
            return;
        }
        if (op2.isRegister() || op2.isMemory()) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)op1, 31, 32, 0, false);
            } if (op2.isMemory()) {
                op2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)op2, 31, 32, 0, false);
            }
            // convert operands to 64 bits and use lsub generator
            MachineRegister length1 = MachineRegister.makeTempLong();
            emit_g_i2l(length1, op2);
            emit_g_lsub(op1, length1);
        } else {
            // general pointer type emulation
            MachineRegister r1, r2;
            if (op1.isRegister()) {
                r1 = (MachineRegister)op1;
            } else {
                r1 = MachineRegister.makeTempUntyped();
                emit_g_pmove(r1, op1);
            } if (op2.isRegister()) {
                r2 = (MachineRegister)op2;
            } else {
                r2 = MachineRegister.makeTempInt();
                emit_g_imove(r2, op2);
            }
            emit_g_psub(r1, r2);
            if (!op1.isRegister()) {
                emit_g_pmove(op1, r1);
            }
        }
    }

    protected final void emit_g_pdiff(LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        // With 8-byte pointers the difference is taken as a long and narrowed to int, so it must
        // fit 32 bits. For example, 0x100000010 - 0x100000000 gives 16.
        if (VMType.POINTER_SIZE == 8) {
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_lsub(op1, op2, temp);
            emit_g_l2i(op3, temp);
        } else {
            emit_g_isub(op1, op2, op3);
        }
    }

    protected final void emit_g_pdiff(MachineRegister g_qp, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
        if (g_qp == null) emit_g_pdiff(op1, op2, op3);
        else Debug.assert_(false, "unimplemented predicated g_pdiff instruction");
    }

    // GM instructions (emulation if required)
    // %count, %destination and %source are moved into RCX, RDI and RSI respectively
    // copy a forward moving memory-block with unit size equal 1 byte
    protected final void emit_g_b1mcopy(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MIRLabel move2 = new MIRLabel("platgen_label_move2");
        MIRLabel move4 = new MIRLabel("platgen_label_move4");
        // The string instructions take the count from RCX, the destination from RDI and the source
        // from RSI. cld makes them advance forward.
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdi, dest);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rsi, src);
        AMD64InstructionSet.emit_cld(this);
        // move a leftover byte
        AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(1), this);
        AMD64InstructionSet.emit_jae(makeBranchTarget(move2), this);
        AMD64InstructionSet.emit_movsb(this);
        add_comment(move2);
        // move a leftover word
        AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(1), this);
        AMD64InstructionSet.emit_jae(makeBranchTarget(move4), this);
        AMD64InstructionSet.emit_movsw(this);
        add_comment(move4);
        // do rep movsd
        AMD64InstructionSet.emit_rep(this);
        AMD64InstructionSet.emit_movsd(this);
    }

    // copy a forward moving memory-block with unit size equal 2 bytes
    protected final void emit_g_b2mcopy(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MIRLabel move4 = new MIRLabel("platgen_label_move4");
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdi, dest);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rsi, src);
        AMD64InstructionSet.emit_cld(this);
        // move a leftover word
        AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(1), this);
        AMD64InstructionSet.emit_jae(makeBranchTarget(move4), this);
        AMD64InstructionSet.emit_movsw(this);
        add_comment(move4);
        // do rep movsd
        AMD64InstructionSet.emit_rep(this);
        AMD64InstructionSet.emit_movsd(this);
    }

    // copy a forward moving memory-block with unit size equal 4 bytes
    protected final void emit_g_b4mcopy(MachineRegister dest, MachineRegister src, LIRRhs count) {
        // The count is already in dwords, so no leftover handling is needed.
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdi, dest);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rsi, src);
        AMD64InstructionSet.emit_cld(this);
        // do rep movsd
        AMD64InstructionSet.emit_rep(this);
        AMD64InstructionSet.emit_movsd(this);
    }

    // copy a forward moving memory-block with unit size equal 8 bytes
    protected final void emit_g_b8mcopy(MachineRegister dest, MachineRegister src, LIRRhs count) {
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rdi, dest);
        emit_g_pmove(AMD64RegFileInfo.AMD64Register._rsi, src);
        AMD64InstructionSet.emit_cld(this);
        // do rep movsq
        AMD64InstructionSet.emit_repq(this);
        AMD64InstructionSet.emit_movsd(this);
    }

    // copy a forward moving memory-block with unit size equal 8 bytes
    protected final void emit_g_pmcopy(MachineRegister dest, MachineRegister src, LIRRhs count) {
        // Pointer-sized units are copied as 8-byte units.
        emit_g_b8mcopy(dest, src, count);
    }

    // copy a forward or backward moving memory-block with unit size 1 byte (safe)
    protected final void emit_g_b1mmove(MachineRegister dest, MachineRegister src, LIRRhs count) {
        // The memmove entry is read through the context register, from the fastcall table when one
        // is defined and otherwise from the plain table. The slot index is scaled by 8 per entry.
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(), (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // The unit is one byte, so count is already the byte count.
        emit_g_vcall(fnptr, new LIRRhs[] { dest, src, count });
    }

    // copy a forward or backward moving memory-block with unit size 2 bytes (safe)
    protected final void emit_g_b2mmove(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(), (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister bytecount = MachineRegister.makeTempInt();
        (this).emit_g_iadd(count, count, bytecount);
        emit_g_vcall(fnptr, new LIRRhs[] { dest, src, bytecount });
    }

    // copy a forward or backward moving memory-block with unit size 4 bytes (safe)
    protected final void emit_g_b4mmove(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(), (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister bytecount = MachineRegister.makeTempInt();
        (this).emit_g_ishl(count, MIRConstant.makeInt(2), bytecount);
        emit_g_vcall(fnptr, new LIRRhs[] { dest, src, bytecount });
    }

    // copy a forward or backward moving memory-block with unit size 8 bytes (safe)
    protected final void emit_g_b8mmove(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(), (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister bytecount = MachineRegister.makeTempInt();
        (this).emit_g_ishl(count, MIRConstant.makeInt(3), bytecount);
        emit_g_vcall(fnptr, new LIRRhs[] { dest, src, bytecount });
    }

    // copy a forward or backward moving memory-block with unit size 4 or 8 bytes (safe)
    protected final void emit_g_pmmove(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(), (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)
                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
                VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister bytecount = MachineRegister.makeTempInt();
        (this).emit_g_ishl(count, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), bytecount);
        emit_g_vcall(fnptr, new LIRRhs[] { dest, src, bytecount });
    }

    // (safe) variants of forward moving copies that move data till their first operand is reached
    // copy a partially forward or backward moving memory-block with unit size 1 byte (safe)
    protected final void emit_g_b1mmovef(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MIRLabel move2 = new MIRLabel("platgen_label_move2");
        MIRLabel move4 = new MIRLabel("platgen_label_move4");
        // RCX is used as the index here but loaded only below. The addresses are taken after the
        // load, so RSI ends up at src + count - 1, the last byte, and the copy walks downward from
        // there.
        MemoryLocation srcend = new MemoryLocation(src, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-1));
        MemoryLocation destend = new MemoryLocation(dest, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-1));
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rsi, srcend);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rdi, destend);
        // With the direction flag set, the string instructions step downward. An overlapping
        // destination above the source is then read before it is overwritten.
        AMD64InstructionSet.emit_std(this);
        // move a leftover byte
        AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(1), this);
        AMD64InstructionSet.emit_jae(makeBranchTarget(move2), this);
        AMD64InstructionSet.emit_movsb(this);
        add_comment(move2);
        // These two adjustments run whether or not a byte was moved, so they rebase RDI and RSI
        // onto the low end of the next word. With count 7 at 0x1000, the byte copied is 0x1006,
        // the word is 0x1004-0x1005 and the dword is 0x1000-0x1003.
        emit_g_psub(AMD64RegFileInfo.AMD64Register._rdi, MIRConstant.makeInt(1), AMD64RegFileInfo.AMD64Register._rdi);
        emit_g_psub(AMD64RegFileInfo.AMD64Register._rsi, MIRConstant.makeInt(1), AMD64RegFileInfo.AMD64Register._rsi);
        // move a leftover word
        AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(1), this);
        AMD64InstructionSet.emit_jae(makeBranchTarget(move4), this);
        AMD64InstructionSet.emit_movsw(this);
        add_comment(move4);
        // Rebase onto the low end of the next dword on both paths, for the same reason as the byte
        // step above.
        emit_g_psub(AMD64RegFileInfo.AMD64Register._rdi, MIRConstant.makeInt(2), AMD64RegFileInfo.AMD64Register._rdi);
        emit_g_psub(AMD64RegFileInfo.AMD64Register._rsi, MIRConstant.makeInt(2), AMD64RegFileInfo.AMD64Register._rsi);
        // do rep movsd
        AMD64InstructionSet.emit_rep(this);
        AMD64InstructionSet.emit_movsd(this);
        // The direction flag is cleared again because the platform calling convention expects it
        // clear in code that follows.
        AMD64InstructionSet.emit_cld(this);
    }

    // copy a partially forward or backward moving memory-block with unit size 2 bytes (safe)
    protected final void emit_g_b2mmovef(MachineRegister dest, MachineRegister src, LIRRhs count) {
        MIRLabel move4 = new MIRLabel("platgen_label_move4");
        // This addresses the last word, src + count*2 - 2. With count 5 at 0x1000 that is 0x1008.
        MemoryLocation srcend = new MemoryLocation(src, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-2), 1);
        MemoryLocation destend = new MemoryLocation(dest, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-2), 1);
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rsi, srcend);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rdi, destend);
        AMD64InstructionSet.emit_std(this);
        // move a leftover word
        AMD64InstructionSet.emit_shr(AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(1), this);
        AMD64InstructionSet.emit_jae(makeBranchTarget(move4), this);
        AMD64InstructionSet.emit_movsw(this);
        add_comment(move4);
        // Rebase onto the low end of the next dword whether or not the word was moved.
        emit_g_psub(AMD64RegFileInfo.AMD64Register._rdi, MIRConstant.makeInt(2), AMD64RegFileInfo.AMD64Register._rdi);
        emit_g_psub(AMD64RegFileInfo.AMD64Register._rsi, MIRConstant.makeInt(2), AMD64RegFileInfo.AMD64Register._rsi);
        // do rep movsd
        AMD64InstructionSet.emit_rep(this);
        AMD64InstructionSet.emit_movsd(this);
        AMD64InstructionSet.emit_cld(this);
    }

    // copy a partially forward or backward moving memory-block with unit size 4 bytes (safe)
    protected final void emit_g_b4mmovef(MachineRegister dest, MachineRegister src, LIRRhs count) {
        // This addresses the last dword, and RCX is used directly as the dword count for rep
        // movsd.
        MemoryLocation srcend = new MemoryLocation(src, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-4), 2);
        MemoryLocation destend = new MemoryLocation(dest, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-4), 2);
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rsi, srcend);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rdi, destend);
        AMD64InstructionSet.emit_std(this);
        // do rep movsd
        AMD64InstructionSet.emit_rep(this);
        AMD64InstructionSet.emit_movsd(this);
        AMD64InstructionSet.emit_cld(this);
    }

    // copy a partially forward or backward moving memory-block with unit size 8 bytes (safe)
    protected final void emit_g_b8mmovef(MachineRegister dest, MachineRegister src, LIRRhs count) {
        // This addresses the last 8-byte unit, and the copy runs downward from there with the
        // direction flag set.
        MemoryLocation srcend = new MemoryLocation(src, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-8), 3);
        MemoryLocation destend = new MemoryLocation(dest, AMD64RegFileInfo.AMD64Register._rcx, MIRConstant.makeInt(-8), 3);
        AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, count, this);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rsi, srcend);
        emit_g_paddr(AMD64RegFileInfo.AMD64Register._rdi, destend);
        AMD64InstructionSet.emit_std(this);
        // do rep movsq
        AMD64InstructionSet.emit_repq(this);
        AMD64InstructionSet.emit_movsd(this);
        AMD64InstructionSet.emit_cld(this);
    }

    // copy a partially forward or backward moving memory-block with unit size 8 bytes (safe)
    protected final void emit_g_pmmovef(MachineRegister dest, MachineRegister src, LIRRhs count) {
        // Pointer-sized units are moved as 8-byte units.
        emit_g_b8mmovef(dest, src, count);
    }

    // (unsafe) variants of forward moving copies that copy data even at the cost of overwriting data behind the first operand!!
    // copy a forward moving memory-block with unit size equal 1 byte (unsafe)
    protected final void emit_g_b1mmoveb(MachineRegister dest, MachineRegister src, LIRRhs count) {
        emit_g_b1mcopy(dest, src, count);
    }

    // copy a forward moving memory-block with unit size equal 2 bytes (unsafe)
    protected final void emit_g_b2mmoveb(MachineRegister dest, MachineRegister src, LIRRhs count) {
        emit_g_b2mcopy(dest, src, count);
    }

    // copy a forward moving memory-block with unit size equal 4 bytes (unsafe)
    protected final void emit_g_b4mmoveb(MachineRegister dest, MachineRegister src, LIRRhs count) {
        emit_g_b4mcopy(dest, src, count);
    }

    // copy a forward moving memory-block with unit size equal 8 bytes (unsafe)
    protected final void emit_g_b8mmoveb(MachineRegister dest, MachineRegister src, LIRRhs count) {
        emit_g_b8mcopy(dest, src, count);
    }

    // copy a forward moving memory-block with unit size equal 8 bytes (unsafe)
    protected final void emit_g_pmmoveb(MachineRegister dest, MachineRegister src, LIRRhs count) {
        emit_g_pmcopy(dest, src, count);
    }

}
