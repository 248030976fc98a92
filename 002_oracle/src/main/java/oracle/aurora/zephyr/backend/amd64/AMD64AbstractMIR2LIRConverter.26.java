package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Conditional moves that read the flags left by an earlier compare. Each emit_g_lcmov* writes
 * first to dest when its condition holds and second otherwise. The methods are final, so
 * subclasses keep these lowerings.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Picks first when the compare means unsigned below (cmovb), else second. Register, memory and
     * constant operands are handled; a non-register dest goes through the fallback at the end.
     */
    @Override
    protected final void emit_g_lcmovlu(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if ((first.isRegister() || first.isMemory()) && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            // This is an identity test. When dest already holds first, one cmov with the inverse
            // condition (not below) pulls in second, and no extra move is needed.
            if (first == dest) {
                AMD64InstructionSet.emit_cmovnbq((MachineRegister) dest, second, this);
            } else {
                // Loading second first is correct even when second is dest. first is not dest on
                // this path, so the cmov still reads it unchanged.
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, first, this);
            }
        } else if ((first.isRegister() || first.isMemory()) && second.isConstant() && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (first == dest) {
                // cmov has no immediate source, so the constant goes through a temp. Loading it
                // into dest would destroy first, which dest holds.
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, second);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, first, this);
            }
        } else if (first.isConstant() && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            // Same reason as above with the roles swapped: dest holds second, so first's constant
            // needs a temp, and the cmov uses the direct condition.
            if (second == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, first);
                AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, first);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister) dest, second, this);
            }
        } else if (first.isConstant() && second.isConstant() && dest.isRegister()) {
            // Both sources are constants, so second goes straight into dest and first into a temp
            // for the cmov. For example, first=5 and second=9 gives dest=9, then 5 if the flags
            // say below.
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_lmove((MachineRegister) dest, second);
            emit_g_lmove(temp, first);
            AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, temp, this);
        } else {
            // Load the operands into registers and retry with the register form.
            final MachineRegister firstReg;
            if (first.isRegister()) {
                firstReg = (MachineRegister) first;
            } else {
                firstReg = MachineRegister.makeTempLong();
                emit_g_lmove(firstReg, first);
            }
            final MachineRegister secondReg;
            if (second.isRegister()) {
                secondReg = (MachineRegister) second;
            } else {
                secondReg = MachineRegister.makeTempLong();
                emit_g_lmove(secondReg, second);
            }
            // cmov can only write a register, so a non-register dest gets a temp that is stored
            // back after the retry.
            final MachineRegister destReg;
            if (dest.isRegister()) {
                destReg = (MachineRegister) dest;
            } else {
                destReg = MachineRegister.makeTempLong();
            }
            // All three operands are registers now, so the retry takes the first branch and
            // recurses only once.
            emit_g_lcmovlu(firstQp, secondQp, firstReg, secondReg, destReg);
            if (!dest.isRegister()) {
                emit_g_lmove(dest, destReg);
            }
        }
    }

    /**
     * Same layout as emit_g_lcmovlu, but for unsigned below-or-equal. cmovbe picks first, and its
     * inverse cmova picks second.
     */
    @Override
    protected final void emit_g_lcmovleu(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if ((first.isRegister() || first.isMemory()) && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (first == dest) {
                AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, second, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovbeq((MachineRegister) dest, first, this);
            }
        } else if ((first.isRegister() || first.isMemory()) && second.isConstant() && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (first == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, second);
                AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovbeq((MachineRegister) dest, first, this);
            }
        } else if (first.isConstant() && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (second == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, first);
                AMD64InstructionSet.emit_cmovbeq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, first);
                AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, second, this);
            }
        } else if (first.isConstant() && second.isConstant() && dest.isRegister()) {
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_lmove((MachineRegister) dest, second);
            emit_g_lmove(temp, first);
            AMD64InstructionSet.emit_cmovbeq((MachineRegister) dest, temp, this);
        } else {
            // Load the operands into registers and retry with the register form.
            final MachineRegister firstReg;
            if (first.isRegister()) {
                firstReg = (MachineRegister) first;
            } else {
                firstReg = MachineRegister.makeTempLong();
                emit_g_lmove(firstReg, first);
            }
            final MachineRegister secondReg;
            if (second.isRegister()) {
                secondReg = (MachineRegister) second;
            } else {
                secondReg = MachineRegister.makeTempLong();
                emit_g_lmove(secondReg, second);
            }
            // cmov can only write a register, so a non-register dest gets a temp that is stored
            // back after the retry.
            final MachineRegister destReg;
            if (dest.isRegister()) {
                destReg = (MachineRegister) dest;
            } else {
                destReg = MachineRegister.makeTempLong();
            }
            // All three operands are registers now, so the retry takes the first branch and
            // recurses only once.
            emit_g_lcmovleu(firstQp, secondQp, firstReg, secondReg, destReg);
            if (!dest.isRegister()) {
                emit_g_lmove(dest, destReg);
            }
        }
    }

    /**
     * Same layout as emit_g_lcmovlu, but for unsigned above. cmova picks first, and its inverse
     * cmovna picks second.
     */
    @Override
    protected final void emit_g_lcmovgu(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if ((first.isRegister() || first.isMemory()) && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (first == dest) {
                AMD64InstructionSet.emit_cmovnaq((MachineRegister) dest, second, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, first, this);
            }
        } else if ((first.isRegister() || first.isMemory()) && second.isConstant() && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (first == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, second);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, first, this);
            }
        } else if (first.isConstant() && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (second == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, first);
                AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, first);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister) dest, second, this);
            }
        } else if (first.isConstant() && second.isConstant() && dest.isRegister()) {
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_lmove((MachineRegister) dest, second);
            emit_g_lmove(temp, first);
            AMD64InstructionSet.emit_cmovaq((MachineRegister) dest, temp, this);
        } else {
            // Load the operands into registers and retry with the register form.
            final MachineRegister firstReg;
            if (first.isRegister()) {
                firstReg = (MachineRegister) first;
            } else {
                firstReg = MachineRegister.makeTempLong();
                emit_g_lmove(firstReg, first);
            }
            final MachineRegister secondReg;
            if (second.isRegister()) {
                secondReg = (MachineRegister) second;
            } else {
                secondReg = MachineRegister.makeTempLong();
                emit_g_lmove(secondReg, second);
            }
            // cmov can only write a register, so a non-register dest gets a temp that is stored
            // back after the retry.
            final MachineRegister destReg;
            if (dest.isRegister()) {
                destReg = (MachineRegister) dest;
            } else {
                destReg = MachineRegister.makeTempLong();
            }
            // All three operands are registers now, so the retry takes the first branch and
            // recurses only once.
            emit_g_lcmovgu(firstQp, secondQp, firstReg, secondReg, destReg);
            if (!dest.isRegister()) {
                emit_g_lmove(dest, destReg);
            }
        }
    }

    /**
     * Same layout as emit_g_lcmovlu, but for unsigned above-or-equal. cmovae picks first, and its
     * inverse cmovb picks second.
     */
    @Override
    protected final void emit_g_lcmovgeu(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if ((first.isRegister() || first.isMemory()) && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (first == dest) {
                AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, second, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovaeq((MachineRegister) dest, first, this);
            }
        } else if ((first.isRegister() || first.isMemory()) && second.isConstant() && dest.isRegister()) {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (first == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, second);
                AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, second);
                AMD64InstructionSet.emit_cmovaeq((MachineRegister) dest, first, this);
            }
        } else if (first.isConstant() && (second.isRegister() || second.isMemory()) && dest.isRegister()) {
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (second == dest) {
                MachineRegister temp = MachineRegister.makeTempLong();
                emit_g_lmove(temp, first);
                AMD64InstructionSet.emit_cmovaeq((MachineRegister) dest, temp, this);
            } else {
                emit_g_lmove((MachineRegister) dest, first);
                AMD64InstructionSet.emit_cmovbq((MachineRegister) dest, second, this);
            }
        } else if (first.isConstant() && second.isConstant() && dest.isRegister()) {
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_lmove((MachineRegister) dest, second);
            emit_g_lmove(temp, first);
            AMD64InstructionSet.emit_cmovaeq((MachineRegister) dest, temp, this);
        } else {
            // Load the operands into registers and retry with the register form.
            final MachineRegister firstReg;
            if (first.isRegister()) {
                firstReg = (MachineRegister) first;
            } else {
                firstReg = MachineRegister.makeTempLong();
                emit_g_lmove(firstReg, first);
            }
            final MachineRegister secondReg;
            if (second.isRegister()) {
                secondReg = (MachineRegister) second;
            } else {
                secondReg = MachineRegister.makeTempLong();
                emit_g_lmove(secondReg, second);
            }
            // cmov can only write a register, so a non-register dest gets a temp that is stored
            // back after the retry.
            final MachineRegister destReg;
            if (dest.isRegister()) {
                destReg = (MachineRegister) dest;
            } else {
                destReg = MachineRegister.makeTempLong();
            }
            // All three operands are registers now, so the retry takes the first branch and
            // recurses only once.
            emit_g_lcmovgeu(firstQp, secondQp, firstReg, secondReg, destReg);
            if (!dest.isRegister()) {
                emit_g_lmove(dest, destReg);
            }
        }
    }

    /**
     * Puts first in dest when ZF is set and CF is clear, and second otherwise. The 1/0 and 0/1
     * constant pairs become setcc sequences without branches. All other operands use jumps,
     * because no single cmov condition means ZF set with CF clear, and cmov cannot write memory.
     */
    @Override
    protected final void emit_g_lcmoveq_notnan(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if (first.isConstant() && ((MIRConstant) first).isWithin(1L, 1L) && second.isConstant() && ((MIRConstant) second).isWithin(0L, 0L) && dest.isRegister()) {
            final MachineRegister temp = MachineRegister.makeTempLong();
            AMD64InstructionSet.emit_wsete(dest, this);
            AMD64InstructionSet.emit_wsetnc(temp, this);
            // Both setcc reads must come before the AND, which overwrites the flags. The result is
            // 1 only for ZF=1 with CF=0 (1&1=1); ZF=1 with CF=1 gives 1&0=0.
            AMD64InstructionSet.emit_and(dest, temp, this);
            // setcc writes only the low byte, so the zero-extend clears whatever the upper bits of
            // dest held before.
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else if (first.isConstant() && ((MIRConstant) first).isWithin(0L, 0L) && second.isConstant() && ((MIRConstant) second).isWithin(1L, 1L) && dest.isRegister()) {
            final MachineRegister temp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsetne(dest, this);
            AMD64InstructionSet.emit_wsetc(temp, this);
            // This is the complement of the AND form above: 1 when ZF is clear or CF is set. So 0
            // lands exactly where the equal test would pick first.
            AMD64InstructionSet.emit_or(dest, temp, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (dest.isMemory()) {
                dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 31, 32, 0, false);
            }
            // Any moves between the flag-setting compare and these jumps must leave the flags
            // intact, because the jumps read them.
            if (first == dest) {
                final MIRLabel move = new MIRLabel("platgen_label_move");
                final MIRLabel done = new MIRLabel("platgen_label_done");
                // This jnz is needed because the move label sits right after the jnc. When ZF is
                // clear it skips the carry test and reaches the move, so a not-equal result never
                // keeps first, even with CF clear. With ZF set, CF alone decides: clear jumps past
                // the move, set falls into it.
                AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
                AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
                add_comment(move);
                emit_g_lmove(dest, second);
                add_comment(done);
            } else {
                final MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_lmove(dest, second);
                emit_magic_use(new MachineRegister[]{(MachineRegister) dest});
                // dest already holds second, and either jump skips the load of first. So first
                // lands only when ZF is set and CF is clear.
                AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
                AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_lmove(dest, first);
                add_comment(done);
            }
        }
    }

    /**
     * Puts first in dest when CF is clear, and second otherwise. The 1/0 and 0/1 constant pairs
     * map straight to setnc and setc.
     */
    @Override
    protected final void emit_g_lcmov_notnan(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if (first.isConstant() && ((MIRConstant) first).isWithin(1L, 1L) && second.isConstant() && ((MIRConstant) second).isWithin(0L, 0L) && dest.isRegister()) {
            AMD64InstructionSet.emit_wsetnc(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else if (first.isConstant() && ((MIRConstant) first).isWithin(0L, 0L) && second.isConstant() && ((MIRConstant) second).isWithin(1L, 1L) && dest.isRegister()) {
            AMD64InstructionSet.emit_wsetc(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (dest.isMemory()) {
                dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 31, 32, 0, false);
            }
            // dest already holds first, so only the load of second is skipped when CF is clear.
            if (first == dest) {
                final MIRLabel done = new MIRLabel("platgen_label_done");
                AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
                emit_g_lmove(dest, second);
                add_comment(done);
            } else {
                final MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_lmove(dest, second);
                emit_magic_use(new MachineRegister[]{(MachineRegister) dest});
                // dest holds second, and CF set skips the load of first.
                AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_lmove(dest, first);
                add_comment(done);
            }
        }
    }

    /**
     * Puts first in dest when ZF is clear or CF is set, the negation of the emit_g_lcmoveq_notnan
     * condition. Swapping the sources therefore gives the same pick.
     */
    @Override
    protected final void emit_g_lcmovne_ornan(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if (first.isConstant() && ((MIRConstant) first).isWithin(1L, 1L) && second.isConstant() && ((MIRConstant) second).isWithin(0L, 0L) && dest.isRegister()) {
            final MachineRegister temp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsetne(dest, this);
            AMD64InstructionSet.emit_wsetc(temp, this);
            // The OR must follow both setcc reads, which it then makes obsolete by changing the
            // flags. The result is 1 when ZF is clear or CF is set.
            AMD64InstructionSet.emit_or(dest, temp, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else if (first.isConstant() && ((MIRConstant) first).isWithin(0L, 0L) && second.isConstant() && ((MIRConstant) second).isWithin(1L, 1L) && dest.isRegister()) {
            final MachineRegister temp = MachineRegister.makeTempInt();
            AMD64InstructionSet.emit_wsete(dest, this);
            AMD64InstructionSet.emit_wsetnc(temp, this);
            // The result is 1 only with ZF set and CF clear, which is when the negated condition
            // fails and second (1) is wanted.
            AMD64InstructionSet.emit_and(dest, temp, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (dest.isMemory()) {
                dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 31, 32, 0, false);
            }
            // Same as the equal/not-NaN move with the two sources swapped.
            emit_g_lcmoveq_notnan(firstQp, secondQp, second, first, dest);
        }
    }

    /**
     * Puts first in dest when CF is set, the reverse of emit_g_lcmov_notnan. The fallback swaps
     * the sources for that reason.
     */
    @Override
    protected final void emit_g_lcmov_nan(MachineRegister firstQp, MachineRegister secondQp, LIRRhs first, LIRRhs second, LIRRhs dest) {
        if (first.isConstant() && ((MIRConstant) first).isWithin(1L, 1L) && second.isConstant() && ((MIRConstant) second).isWithin(0L, 0L) && dest.isRegister()) {
            AMD64InstructionSet.emit_wsetc(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else if (first.isConstant() && ((MIRConstant) first).isWithin(0L, 0L) && second.isConstant() && ((MIRConstant) second).isWithin(1L, 1L) && dest.isRegister()) {
            AMD64InstructionSet.emit_wsetnc(dest, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister) dest, dest, this);
        } else {
            if (first.isMemory()) {
                first = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) first, 31, 32, 0, false);
            }
            if (second.isMemory()) {
                second = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) second, 31, 32, 0, false);
            }
            if (dest.isMemory()) {
                dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 31, 32, 0, false);
            }
            // Same as the not-NaN move with the two sources swapped.
            emit_g_lcmov_notnan(firstQp, secondQp, second, first, dest);
        }
    }

}
