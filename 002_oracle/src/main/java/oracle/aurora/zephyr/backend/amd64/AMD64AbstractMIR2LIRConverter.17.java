package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Each hook reads the flags left by a compare emitted before it and never emits a compare itself,
 * so every path does its setcc or conditional jump before any instruction that rewrites the flags.
 * The code reads carry as the NaN marker and zero as the equal marker.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    // dst = (equal and not NaN) ? src0 : src1
    @Override
    protected final void emit_g_icmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst) {
        // Both constants are 0/1, so the result is the condition itself, true being zero set and
        // carry clear.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(1L, 1L) && src1.isConstant() && ((MIRConstant) src1).isWithin(0L, 0L) && dst.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsete(dst, this);
            AMD64InstructionSet.emit_wsetnc(tmp, this);
            // The and runs after both set instructions because it overwrites the flags they read.
            AMD64InstructionSet.emit_and(dst, tmp, this);
            // Zero-extend the byte so dst holds exactly 0 or 1 across the whole register.
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dst, dst, this);
            return;
        }

        if (src0.isConstant() && ((MIRConstant) src0).isWithin(0L, 0L) && src1.isConstant() && ((MIRConstant) src1).isWithin(1L, 1L) && dst.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsetne(dst, this);
            AMD64InstructionSet.emit_wsetc(tmp, this);
            AMD64InstructionSet.emit_or(dst, tmp, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dst, dst, this);
            return;
        }

        // Branch-free select against zero. Build the inverse condition as a byte, subtract 1 to
        // get a mask, then and it with src0. If the condition is true, the byte is 0, the mask is
        // -1 and the result is src0. If false, the byte is 1, the mask is 0 and the result is 0,
        // which is src1.
        if ((src0.isRegister() || src0.isMemory()) && src1.isConstant() && ((MIRConstant) src1).isWithin(0L, 0L) && dst.isRegister()) {
            if (src0.isMemory()) {
                src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
            }

            if (src0 == dst) {
                // rax and rbx serve as fixed scratch here and are overwritten on this path.
                AMD64InstructionSet.emit_setne(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_or(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_sub(AMD64Register._rax, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, AMD64Register._rax, this);
            } else {
                AMD64InstructionSet.emit_setne(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_or(AMD64Register._rax, AMD64Register._rbx, this);
                // Zero-extend before the subtract so the mask is all ones or all zeros across the
                // full width.
                AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, src0, this);
            }
            return;
        }

        // Mirror of the case above. The byte is the condition itself, so the mask keeps src1 when
        // the condition is false and yields 0, which is src0, when it is true.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(0L, 0L) && (src1.isRegister() || src1.isMemory()) && dst.isRegister()) {
            if (src1.isMemory()) {
                src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
            }

            if (src1 == dst) {
                AMD64InstructionSet.emit_sete(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setnc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_and(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_sub(AMD64Register._rax, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, AMD64Register._rax, this);
            } else {
                AMD64InstructionSet.emit_sete(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setnc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_and(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, src1, this);
            }
            return;
        }

        // Both values are constants, so dst = (mask & (src0 - src1)) + src1, with the difference
        // folded here. With src0 = 5 and src1 = 2: true gives (-1 & 3) + 2 = 5, false gives 0 + 2
        // = 2.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && src1.isConstant() && ((MIRConstant) src1).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && dst.isRegister()) {
            AMD64InstructionSet.emit_setne(AMD64Register._rax, this);
            AMD64InstructionSet.emit_setc(AMD64Register._rbx, this);
            AMD64InstructionSet.emit_or(AMD64Register._rax, AMD64Register._rbx, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
            AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
            AMD64InstructionSet.emit_and(dst, MIRConstant.makeLong(((MIRConstant) src0).longBits() - ((MIRConstant) src1).longBits()), this);
            AMD64InstructionSet.emit_add(dst, src1, this);
            return;
        }

        // Anything not matched above falls back to a branch around plain moves.
        if (src0.isMemory()) {
            src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
        }
        if (src1.isMemory()) {
            src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
        }
        if (dst.isMemory()) {
            dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 31, 32, 0, false);
        }
        if (src0 == dst) {
            MIRLabel move = new MIRLabel("platgen_label_move");
            MIRLabel done = new MIRLabel("platgen_label_done");

            // Three outcomes. Not equal goes to the move. Equal with carry clear keeps dst, which
            // is src0. Equal with carry set, meaning NaN, falls through to the move.
            AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
            AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
            add_comment(move);
            emit_g_imove(dst, src1);
            add_comment(done);
        } else {
            MIRLabel done = new MIRLabel("platgen_label_done");

            // dst gets src1 before src0 is read, so src0 must not be the same location as dst. The
            // moves sit between flag-reading jumps and must leave the flags unchanged.
            emit_g_imove(dst, src1);
            emit_magic_use(new MachineRegister[] {(MachineRegister) dst});
            // Either jump means the condition is false, so src1 stays. Only falling through loads
            // src0.
            AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
            AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_imove(dst, src0);
            add_comment(done);
        }
    }

    // dst = (not NaN) ? src0 : src1
    @Override
    protected final void emit_g_icmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst) {
        // The condition here is carry clear alone; zero does not matter.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(1L, 1L) && src1.isConstant() && ((MIRConstant) src1).isWithin(0L, 0L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetnc(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dst, dst, this);
            return;
        }

        if (src0.isConstant() && ((MIRConstant) src0).isWithin(0L, 0L) && src1.isConstant() && ((MIRConstant) src1).isWithin(1L, 1L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetc(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dst, dst, this);
            return;
        }

        // Same mask trick with carry as the inverse condition. Carry set gives byte 1 and mask 0,
        // so the result is src1 = 0. Carry clear gives mask -1, so the result is src0.
        if ((src0.isRegister() || src0.isMemory()) && src1.isConstant() && ((MIRConstant) src1).isWithin(0L, 0L) && dst.isRegister()) {
            if (src0.isMemory()) {
                src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
            }

            if (src0 == dst) {
                AMD64InstructionSet.emit_setc(AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(AMD64Register._rax, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, AMD64Register._rax, this);
            } else {
                AMD64InstructionSet.emit_setc(AMD64Register._rax, this);
                AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, src0, this);
            }
            return;
        }

        // Carry clear gives byte 1 and mask 0, so the result is src0 = 0. Carry set gives mask -1,
        // so the result is src1.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(0L, 0L) && (src1.isRegister() || src1.isMemory()) && dst.isRegister()) {
            if (src1.isMemory()) {
                src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
            }

            if (src1 == dst) {
                AMD64InstructionSet.emit_setnc(AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(AMD64Register._rax, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, AMD64Register._rax, this);
            } else {
                AMD64InstructionSet.emit_setnc(AMD64Register._rax, this);
                AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, src1, this);
            }

            return;
        }

        // Carry set gives mask 0 and leaves src1. Carry clear gives mask -1 and adds back src0 -
        // src1.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && src1.isConstant() && ((MIRConstant) src1).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && dst.isRegister()) {
            AMD64InstructionSet.emit_setc(AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
            AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
            AMD64InstructionSet.emit_and(dst, MIRConstant.makeLong(((MIRConstant) src0).longBits() - ((MIRConstant) src1).longBits()), this);
            AMD64InstructionSet.emit_add(dst, src1, this);
            return;
        }

        if (src0.isMemory()) {
            src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
        }
        if (src1.isMemory()) {
            src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
        }
        if (dst.isMemory()) {
            dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 31, 32, 0, false);
        }
        // dst already holds src0, so it is replaced only when carry is set.
        if (src0 == dst) {
            MIRLabel done = new MIRLabel("platgen_label_done");

            AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
            emit_g_imove(dst, src1);
            add_comment(done);
        } else {
            MIRLabel done = new MIRLabel("platgen_label_done");

            // dst gets src1 first, so src0 must not share its location. Carry set skips the second
            // move.
            emit_g_imove(dst, src1);
            emit_magic_use(new MachineRegister[] {(MachineRegister) dst});
            AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_imove(dst, src0);
            add_comment(done);
        }
    }

    // dst = (not equal or NaN) ? src0 : src1
    @Override
    protected final void emit_g_icmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst) {
        // This condition is the exact negation of the equal-and-not-NaN hook, so its 0/1 cases
        // swap the flag combinations used there.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(1L, 1L) && src1.isConstant() && ((MIRConstant) src1).isWithin(0L, 0L) && dst.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsetne(dst, this);
            AMD64InstructionSet.emit_wsetc(tmp, this);
            AMD64InstructionSet.emit_or(dst, tmp, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dst, dst, this);
            return;
        }

        if (src0.isConstant() && ((MIRConstant) src0).isWithin(0L, 0L) && src1.isConstant() && ((MIRConstant) src1).isWithin(1L, 1L) && dst.isRegister()) {
            MachineRegister tmp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsete(dst, this);
            AMD64InstructionSet.emit_wsetnc(tmp, this);
            AMD64InstructionSet.emit_and(dst, tmp, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dst, dst, this);
            return;
        }

        // The mask byte is the inverse condition, equal and carry clear. When it is 1 the mask is
        // 0 and the result is src1 = 0. Otherwise the result is src0.
        if ((src0.isRegister() || src0.isMemory()) && src1.isConstant() && ((MIRConstant) src1).isWithin(0L, 0L) && dst.isRegister()) {
            if (src0.isMemory()) {
                src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
            }

            if (src0 == dst) {
                AMD64InstructionSet.emit_sete(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setnc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_and(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_sub(AMD64Register._rax, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, AMD64Register._rax, this);
            } else {
                AMD64InstructionSet.emit_sete(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setnc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_and(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, src0, this);
            }
            return;
        }

        // The mask byte is the condition itself. When it is 1 the result is src0 = 0. Otherwise
        // the mask is -1 and the result is src1.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(0L, 0L) && (src1.isRegister() || src1.isMemory()) && dst.isRegister()) {
            if (src1.isMemory()) {
                src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
            }

            if (src1 == dst) {
                AMD64InstructionSet.emit_setne(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_or(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_sub(AMD64Register._rax, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, AMD64Register._rax, this);
            } else {
                AMD64InstructionSet.emit_setne(AMD64Register._rax, this);
                AMD64InstructionSet.emit_setc(AMD64Register._rbx, this);
                AMD64InstructionSet.emit_or(AMD64Register._rax, AMD64Register._rbx, this);
                AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
                AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
                AMD64InstructionSet.emit_and(dst, src1, this);
            }
            return;
        }

        // The mask byte is the inverse condition, equal and carry clear. So when it is 0 the mask
        // is -1 and src0 results; when it is 1 the mask is 0 and src1 stays.
        if (src0.isConstant() && ((MIRConstant) src0).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && src1.isConstant() && ((MIRConstant) src1).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && dst.isRegister()) {
            AMD64InstructionSet.emit_sete(AMD64Register._rax, this);
            AMD64InstructionSet.emit_setnc(AMD64Register._rbx, this);
            AMD64InstructionSet.emit_and(AMD64Register._rax, AMD64Register._rbx, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister) dst, AMD64Register._rax, this);
            AMD64InstructionSet.emit_sub(dst, MIRConstant.makeInt(1), this);
            AMD64InstructionSet.emit_and(dst, MIRConstant.makeLong(((MIRConstant) src0).longBits() - ((MIRConstant) src1).longBits()), this);
            AMD64InstructionSet.emit_add(dst, src1, this);
            return;
        }

        if (src0.isMemory()) {
            src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
        }
        if (src1.isMemory()) {
            src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
        }
        if (dst.isMemory()) {
            dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 31, 32, 0, false);
        }
        // This test is on src1, since here dst already holding src1 is the value kept when the
        // condition is false.
        if (src1 == dst) {
            MIRLabel move = new MIRLabel("platgen_label_move");
            MIRLabel done = new MIRLabel("platgen_label_done");

            // Not equal goes to the move. Equal with carry clear keeps src1. Equal with carry set
            // falls through to the move.
            AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
            AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
            add_comment(move);
            emit_g_imove(dst, src0);
            add_comment(done);
        } else {
            MIRLabel done = new MIRLabel("platgen_label_done");

            // dst gets src0 first, so src1 must not share its location. Either jump means the
            // condition holds, so src0 stays.
            emit_g_imove(dst, src0);
            emit_magic_use(new MachineRegister[] {(MachineRegister) dst});
            AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
            AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_imove(dst, src1);
            add_comment(done);
        }
    }

}
