package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

// 64-bit conditional-move emitters. Each method picks an instruction sequence based on whether
// its operands are constants, registers or memory.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Emits dest = (flags say not-equal) ? left : right, using condition flags set by an earlier
     * compare. The moves emitted before a cmov must not change those flags, because the cmov still
     * reads them. qp0 and qp1 are not read here; they are only passed on to the recursive call in
     * the fallback branch.
     */
    @Override
    protected final void emit_g_lcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs left, LIRRhs right, LIRRhs dest) {
        // Allocated only on paths where a constant has to reach a cmov. cmov cannot take an
        // immediate source, so the constant must sit in a register first.
        MachineRegister temp;

        // Returning 1 on not-equal and 0 otherwise is exactly what setne produces, so no cmov and
        // no temp register are needed.
        if (left.isConstant() && ((MIRConstant) left).isWithin(1L, 1L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(0L, 0L) &&
            dest.isRegister()) {
            // setne(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetne(dest, this);
            // setne writes only the low byte of dest. The 32-bit zero-extend clears bits 8 to 31.
            // A 32-bit register write on AMD64 also zeroes bits 32 to 63, so the 64-bit dest ends
            // up exactly 0 or 1.
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }
        // The swapped pair (0 on not-equal, 1 otherwise) is the inverted condition, so sete is
        // used instead.
        if (left.isConstant() && ((MIRConstant) left).isWithin(0L, 0L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(1L, 1L) &&
            dest.isRegister()) {
            // sete(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsete(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }

        if ((left.isRegister() || left.isMemory()) &&
            (right.isRegister() || right.isMemory()) &&
            dest.isRegister()) {
            // Each memory operand is replaced by what ensureMemoryAddressingMode returns. The
            // identity tests against dest below therefore see the rewritten operand.
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds left, so only the opposite condition has to bring right in, and
            // the plain move is saved. Example: dest = left = 7, right = 3. Equal flags make dest
            // 3; not-equal leaves 7.
            if (left == dest) {
                AMD64InstructionSet.emit_cmoveq((MachineRegister) dest, (LIRRhs) right, this);
            } else {
                // The order matters here. right is moved in unconditionally, then left overwrites
                // it only on not-equal. When right is dest itself, the move copies dest onto
                // itself and the result is unchanged.
                emit_g_lmove(dest, right);
                AMD64InstructionSet.emit_cmovneq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if ((left.isRegister() || left.isMemory()) && right.isConstant() && dest.isRegister()) {
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);

            // dest already holds left, and cmov cannot take an immediate. So the constant right
            // goes through a fresh temp and is moved in under the inverted condition.
            if (left == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, right);
                AMD64InstructionSet.emit_cmoveq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                // dest can take the constant directly here. left, a register or memory and both
                // legal cmov sources, then overwrites it on not-equal.
                emit_g_lmove((LIRRhs) dest, right);
                AMD64InstructionSet.emit_cmovneq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if (left.isConstant() && (right.isRegister() || right.isMemory()) && dest.isRegister()) {
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // This mirrors the previous branch. dest already holds right, so the constant left
            // goes through a temp and is moved in on not-equal.
            if (right == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovneq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                // dest starts as left, and right replaces it only on equal.
                emit_g_lmove((LIRRhs) dest, left);
                AMD64InstructionSet.emit_cmoveq((MachineRegister) dest, (LIRRhs) right, this);
            }
        } else if (left.isConstant() && right.isConstant() && dest.isRegister()) {
                // Neither constant can be a cmov source. So right goes straight into dest and left
                // into a temp. Example: left 5, right 9 gives dest 9, which becomes 5 on
                // not-equal. The 1/0 and 0/1 pairs reach here only when the set shortcuts above
                // did not apply.
                temp = MachineRegister.makeTempLong();
                emit_g_lmove((LIRRhs) dest, right);
                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovneq((MachineRegister) dest, (LIRRhs) temp, this);
        } else {
            MachineRegister tmp0;
            MachineRegister tmp1;
            MachineRegister tmp2;

            // This is the fallback for a dest that is not a register, or for any other mix of
            // operand kinds. Every operand is loaded into a register and the method recurses.
            if (left.isRegister())
                tmp0 = (MachineRegister) left;
            else {
                tmp0 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp0, left);
            }

            if (right.isRegister())
                tmp1 = (MachineRegister) right;
            else {
                tmp1 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp1, right);
            }

            if (dest.isRegister())
                tmp2 = (MachineRegister) dest;
            else {
                tmp2 = MachineRegister.makeTempLong();
            }

            // All three arguments are registers now, so the recursive call takes the
            // register/register branch and does not recurse again. The set shortcuts cannot fire
            // either, because the constants have become registers.
            emit_g_lcmovne(qp0, qp1, tmp0, tmp1, tmp2);

            // The result is stored back only when dest was not a register. Otherwise tmp2 is dest
            // itself and already holds the result.
            if (! dest.isRegister())
                emit_g_lmove((LIRRhs) dest, tmp2);
        }
    }

    /**
     * Same structure as emit_g_lcmovne, for dest = (flags say less) ? left : right. l, le, g and
     * ge are the signed x86 conditions, so they give the intended result only after a signed
     * comparison of the operands.
     */
    @Override
    protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs left, LIRRhs right, LIRRhs dest) {
        MachineRegister temp;

        // 1 on less and 0 otherwise is exactly what setl produces.
        if (left.isConstant() && ((MIRConstant) left).isWithin(1L, 1L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(0L, 0L) &&
            dest.isRegister()) {
            // setl(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetl(dest, this);
            // The zero-extend clears bits 8 to 63 left over from the old value of dest.
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }
        // The swapped pair is the inverse condition, setge.
        if (left.isConstant() && ((MIRConstant) left).isWithin(0L, 0L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(1L, 1L) &&
            dest.isRegister()) {
            // setge(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetge(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }

        if ((left.isRegister() || left.isMemory()) &&
            (right.isRegister() || right.isMemory()) &&
            dest.isRegister()) {

            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // ge is the exact inverse of l, so right is moved in only when the less test fails.
            if (left == dest) {
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) right, this);
            } else {
                // right first, then left overwrites it on less. The same order rule applies as in
                // emit_g_lcmovne.
                emit_g_lmove(dest, right);
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if ((left.isRegister() || left.isMemory()) && right.isConstant() && dest.isRegister()) {
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);

            // The constant right cannot be a cmov source. It goes through a temp and is moved in
            // when not less.
            if (left == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, right);
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, right);
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if (left.isConstant() && (right.isRegister() || right.isMemory()) && dest.isRegister()) {
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds right, so the constant left is moved in through a temp on less.
            if (right == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, left);
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) right, this);
            }
        } else if (left.isConstant() && right.isConstant() && dest.isRegister()) {
                // Example: left 1, right 5 leaves dest 5, which becomes 1 on less.
                temp = MachineRegister.makeTempLong();
                emit_g_lmove((LIRRhs) dest, right);
                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) temp, this);
        } else {
            MachineRegister tmp0;
            MachineRegister tmp1;
            MachineRegister tmp2;

            if (left.isRegister())
                tmp0 = (MachineRegister) left;
            else {
                tmp0 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp0, left);
            }

            if (right.isRegister())
                tmp1 = (MachineRegister) right;
            else {
                tmp1 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp1, right);
            }

            if (dest.isRegister())
                tmp2 = (MachineRegister) dest;
            else {
                tmp2 = MachineRegister.makeTempLong();
            }

            // Every argument is a register here, so this call ends in the register/register
            // branch.
            emit_g_lcmovlt(qp0, qp1, tmp0, tmp1, tmp2);

            if (! dest.isRegister())
                emit_g_lmove((LIRRhs) dest, tmp2);
        }
    }

    /**
     * Same structure, for dest = (flags say less-or-equal) ? left : right. g is its exact inverse
     * and is used whenever right must be moved in.
     */
    @Override
    protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs left, LIRRhs right, LIRRhs dest) {
        MachineRegister temp;

        // 1 on less-or-equal and 0 otherwise is exactly what setle produces. The inverted pair
        // below uses setg.
        if (left.isConstant() && ((MIRConstant) left).isWithin(1L, 1L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(0L, 0L) &&
            dest.isRegister()) {
            // setle(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetle(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }
        if (left.isConstant() && ((MIRConstant) left).isWithin(0L, 0L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(1L, 1L) &&
            dest.isRegister()) {
            // setg(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetg(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }

        if ((left.isRegister() || left.isMemory()) &&
            (right.isRegister() || right.isMemory()) &&
            dest.isRegister()) {
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds left, so right is moved in only when greater.
            if (left == dest) {
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) right, this);
            } else {
                emit_g_lmove(dest, right);
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if ((left.isRegister() || left.isMemory()) && right.isConstant() && dest.isRegister()) {
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);

            // The constant right goes through a temp because cmov cannot take an immediate.
            if (left == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, right);
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, right);
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if (left.isConstant() && (right.isRegister() || right.isMemory()) && dest.isRegister()) {
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds right, so the constant left is moved in through a temp on
            // less-or-equal.
            if (right == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, left);
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) right, this);
            }
        } else if (left.isConstant() && right.isConstant() && dest.isRegister()) {
                temp = MachineRegister.makeTempLong();
                emit_g_lmove((LIRRhs) dest, right);
                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) temp, this);
        } else {
            MachineRegister tmp0;
            MachineRegister tmp1;
            MachineRegister tmp2;

            if (left.isRegister())
                tmp0 = (MachineRegister) left;
            else {
                tmp0 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp0, left);
            }

            if (right.isRegister())
                tmp1 = (MachineRegister) right;
            else {
                tmp1 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp1, right);
            }

            if (dest.isRegister())
                tmp2 = (MachineRegister) dest;
            else {
                tmp2 = MachineRegister.makeTempLong();
            }

            // Every argument is a register here, so this call does not recurse further.
            emit_g_lcmovle(qp0, qp1, tmp0, tmp1, tmp2);

            if (! dest.isRegister())
                emit_g_lmove((LIRRhs) dest, tmp2);
        }
    }

    /**
     * Same structure, for dest = (flags say greater) ? left : right. le is its exact inverse.
     */
    @Override
    protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs left, LIRRhs right, LIRRhs dest) {
        MachineRegister temp;

        // 1 on greater and 0 otherwise is exactly what setg produces. The inverted pair below uses
        // setle.
        if (left.isConstant() && ((MIRConstant) left).isWithin(1L, 1L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(0L, 0L) &&
            dest.isRegister()) {
            // setg(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetg(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }
        if (left.isConstant() && ((MIRConstant) left).isWithin(0L, 0L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(1L, 1L) &&
            dest.isRegister()) {
            // setle(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetle(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }

        if ((left.isRegister() || left.isMemory()) &&
            (right.isRegister() || right.isMemory()) &&
            dest.isRegister()) {

            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds left, so right is moved in only on less-or-equal.
            if (left == dest) {
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) right, this);
            } else {
                emit_g_lmove(dest, right);
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if ((left.isRegister() || left.isMemory()) && right.isConstant() && dest.isRegister()) {
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);

            // The constant right goes through a temp and is moved in on less-or-equal.
            if (left == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, right);
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, right);
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if (left.isConstant() && (right.isRegister() || right.isMemory()) && dest.isRegister()) {
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds right, so the constant left is moved in through a temp on
            // greater.
            if (right == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, left);
                AMD64InstructionSet.emit_cmovleq((MachineRegister) dest, (LIRRhs) right, this);
            }
        } else if (left.isConstant() && right.isConstant() && dest.isRegister()) {
                temp = MachineRegister.makeTempLong();
                emit_g_lmove((LIRRhs) dest, right);
                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovgq((MachineRegister) dest, (LIRRhs) temp, this);
        } else {
            MachineRegister tmp0;
            MachineRegister tmp1;
            MachineRegister tmp2;

            if (left.isRegister())
                tmp0 = (MachineRegister) left;
            else {
                tmp0 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp0, left);
            }

            if (right.isRegister())
                tmp1 = (MachineRegister) right;
            else {
                tmp1 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp1, right);
            }

            if (dest.isRegister())
                tmp2 = (MachineRegister) dest;
            else {
                tmp2 = MachineRegister.makeTempLong();
            }

            // Every argument is a register here, so this call does not recurse further.
            emit_g_lcmovgt(qp0, qp1, tmp0, tmp1, tmp2);

            if (! dest.isRegister())
                emit_g_lmove((LIRRhs) dest, tmp2);
        }
    }

    /**
     * Same structure, for dest = (flags say greater-or-equal) ? left : right. l is its exact
     * inverse.
     */
    @Override
    protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs left, LIRRhs right, LIRRhs dest) {
        MachineRegister temp;

        // 1 on greater-or-equal and 0 otherwise is exactly what setge produces. The inverted pair
        // below uses setl.
        if (left.isConstant() && ((MIRConstant) left).isWithin(1L, 1L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(0L, 0L) &&
            dest.isRegister()) {
            // setge(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetge(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }
        if (left.isConstant() && ((MIRConstant) left).isWithin(0L, 0L) &&
            right.isConstant() && ((MIRConstant) right).isWithin(1L, 1L) &&
            dest.isRegister()) {
            // setl(rd) -> movzbl(rd, rd)
            AMD64InstructionSet.emit_wsetl(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
            return;
        }

        if ((left.isRegister() || left.isMemory()) &&
            (right.isRegister() || right.isMemory()) &&
            dest.isRegister()) {

            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds left, so right is moved in only when less.
            if (left == dest) {
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) right, this);
            } else {
                emit_g_lmove(dest, right);
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if ((left.isRegister() || left.isMemory()) && right.isConstant() && dest.isRegister()) {
            if (left.isMemory())
                left =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) left,
                     31,
                     32,
                     0,
                     false);

            // The constant right goes through a temp and is moved in when less.
            if (left == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, right);
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, right);
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) left, this);
            }
        } else if (left.isConstant() && (right.isRegister() || right.isMemory()) && dest.isRegister()) {
            if (right.isMemory())
                right =
                    ensureMemoryAddressingMode
                    ((MachineRegister) null,
                     (MemoryLocation) right,
                     31,
                     32,
                     0,
                     false);

            // dest already holds right, so the constant left is moved in through a temp on
            // greater-or-equal.
            if (right == dest) {
                temp = MachineRegister.makeTempLong();

                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) temp, this);
            } else {
                emit_g_lmove((LIRRhs) dest, left);
                AMD64InstructionSet.emit_cmovlq((MachineRegister) dest, (LIRRhs) right, this);
            }
        } else if (left.isConstant() && right.isConstant() && dest.isRegister()) {
                temp = MachineRegister.makeTempLong();
                emit_g_lmove((LIRRhs) dest, right);
                emit_g_lmove(temp, left);
                AMD64InstructionSet.emit_cmovgeq((MachineRegister) dest, (LIRRhs) temp, this);
        } else {
            MachineRegister tmp0;
            MachineRegister tmp1;
            MachineRegister tmp2;

            if (left.isRegister())
                tmp0 = (MachineRegister) left;
            else {
                tmp0 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp0, left);
            }

            if (right.isRegister())
                tmp1 = (MachineRegister) right;
            else {
                tmp1 = MachineRegister.makeTempLong();
                emit_g_lmove(tmp1, right);
            }

            if (dest.isRegister())
                tmp2 = (MachineRegister) dest;
            else {
                tmp2 = MachineRegister.makeTempLong();
            }

            // Every argument is a register here, so this call does not recurse further.
            emit_g_lcmovge(qp0, qp1, tmp0, tmp1, tmp2);

            if (! dest.isRegister())
                emit_g_lmove((LIRRhs) dest, tmp2);
        }
    }
}
