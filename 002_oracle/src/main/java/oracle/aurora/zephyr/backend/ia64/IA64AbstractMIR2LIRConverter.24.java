package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Utilities;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Sets predTrue to left < right (signed, 64-bit) and predFalse to its complement. Using p0 as
     * the qualifying predicate makes the compare unconditional.
     */
    @Override
    protected final void emit_g_lcmplt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        // Only the left operand may be an immediate here. The emitted compare takes a constant
        // only as its first source. A constant on the right goes through the next branch or is
        // loaded into a register.
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant(8))) && right.isRegister()) {
            IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                                           predTrue, predFalse, left, (MachineRegister)right, this);
        }
        else if (left.isRegister() && ((right.isConstant() && ((MIRConstant)right).isWithin(-127L, 128L)))) {
            // left < c is computed as the negation of (c - 1 < left), with the predicates swapped
            MIRConstant rightLm1 = MIRConstant.makeLong(((MIRConstant)right).longBits()-1L);
            LIRRhs tempRight = left;
            // Example: c = 5 emits 4 < left into (predFalse, predTrue), so predTrue is set exactly
            // when left <= 4. The accepted range is shifted by one from the first branch's 8-bit
            // limit because c - 1, not c, must fit the immediate slot.
            IA64InstructionSet.emit_cmp_lt(IA64RegFileInfo.IA64Register._p0,
                                           predFalse, predTrue, rightLm1, (MachineRegister)tempRight, this);
        }
        else {
            // This is the fallback for every other shape: a constant outside the immediate range,
            // a memory operand, or a right constant with a non-register left. Each non-register
            // operand is loaded into a fresh long temp.
            MachineRegister t1, t2;
            if (left.isRegister())
                t1 = (MachineRegister)left;
            else {
                t1 = MachineRegister.makeTempLong();
                emit_g_lmove(t1, left);
            }
            if (right.isRegister()) {
                t2 = (MachineRegister)right;
            }
            else {
                t2 = MachineRegister.makeTempLong();
                emit_g_lmove(t2, right);
            }
            // Both operands are registers now, so this call always lands in the first branch and
            // recursion stops after one level.
            emit_g_lcmplt(predTrue, predFalse, t1, t2);
        }
    }


    /**
     * Unsigned long compare followed by a conditional branch to label when left <u right.
     */
    @Override
    protected final void emit_g_lcmplu(LIRRhs left, LIRRhs right, MIRLabel label) {
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant(8))) && right.isRegister()) {
            // p6 receives the result, and the p0 in the other target slot discards the complement.
            // p6 is overwritten here and read by the branch emitted right after.
            IA64InstructionSet.emit_cmp_ltu(IA64RegFileInfo.IA64Register._p0,
                                            IA64RegFileInfo.IA64Register._p6,
                                            IA64RegFileInfo.IA64Register._p0, left, (MachineRegister)right, this);
            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(label), this);
        }
        else if (left.isRegister() && ((right.isConstant() && ((MIRConstant)right).isWithin(-127L, 128L)
                                        && ((MIRConstant)right).longBits() != 0L))) {
            // left <u c is computed as the negation of (c - 1 <u left); c == 0 would wrap around
            long rightBits = ((MIRConstant)right).longBits();
            // Worked example: c = 3 emits 2 <u left. p6 sits in the false slot, so the branch is
            // taken when left <=u 2, which is exactly left <u 3.
            MIRConstant rightLm1 = MIRConstant.makeLong(rightBits-1);
            LIRRhs tempRight = left;
            IA64InstructionSet.emit_cmp_ltu(IA64RegFileInfo.IA64Register._p0,
                                            IA64RegFileInfo.IA64Register._p0,
                                            IA64RegFileInfo.IA64Register._p6, rightLm1, (MachineRegister)tempRight, this);
            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(label), this);
        }
        else {
            MachineRegister t1, t2;
            if (left.isRegister())
                t1 = (MachineRegister)left;
            else {
                t1 = MachineRegister.makeTempLong();
                emit_g_lmove(t1, left);
            }
            if (right.isRegister()) {
                t2 = (MachineRegister)right;
            }
            else {
                t2 = MachineRegister.makeTempLong();
                emit_g_lmove(t2, right);
            }
            // Both operands are registers now, so the recursive call takes the first branch.
            emit_g_lcmplu(t1, t2, label);
        }
    }
    /**
     * Both variants emit the same code as the plain form.
     */
    @Override protected final void emit_g_lcmplu_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lcmplu(left, right, label);}
    @Override protected final void emit_g_lcmplu_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lcmplu(left, right, label);}
    /**
     * Predicate-producing unsigned form: writes predTrue and predFalse and emits no branch.
     */
    @Override
    protected final void emit_g_lcmplu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        if ((left.isRegister() || (left.isConstant() && ((MIRConstant)left).isConstant(8))) && right.isRegister()) {
            IA64InstructionSet.emit_cmp_ltu(IA64RegFileInfo.IA64Register._p0,
                                            predTrue, predFalse, left, (MachineRegister)right, this);
        }
        else if (left.isRegister() && ((right.isConstant() && ((MIRConstant)right).isWithin(-127L, 128L)
                                        && ((MIRConstant)right).longBits() != 0L))) {
            // Constant 0 is excluded from this rewrite. 0 - 1 becomes -1, which is all ones as an
            // unsigned value, so c - 1 <u left is never true. Its negation would then report left
            // <u 0 as always true, although it is always false.
            long rightBits = ((MIRConstant)right).longBits();
            MIRConstant rightLm1 = MIRConstant.makeLong(rightBits-1);
            LIRRhs tempRight = left;
            // The predicates are passed swapped, so predTrue ends up holding left <u c. The worked
            // numbers match the branching form above.
            IA64InstructionSet.emit_cmp_ltu(IA64RegFileInfo.IA64Register._p0,
                                            predFalse, predTrue, rightLm1, (MachineRegister)tempRight, this);
        }
        else {
            MachineRegister t1, t2;
            if (left.isRegister())
                t1 = (MachineRegister)left;
            else {
                t1 = MachineRegister.makeTempLong();
                emit_g_lmove(t1, left);
            }
            if (right.isRegister()) {
                t2 = (MachineRegister)right;
            }
            else {
                t2 = MachineRegister.makeTempLong();
                emit_g_lmove(t2, right);
            }
            // Both operands are registers now, so the recursive call takes the first branch.
            emit_g_lcmplu(predTrue, predFalse, t1, t2);
        }
    }

    @Override
    protected final void emit_g_landeq(LIRRhs left, LIRRhs right, MIRLabel label) {
        if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isLog(64)) {
            // A single-bit mask turns left & c == 0 into a bit test. For example, c = 8 gives bit
            // index 3, and tbit.z sets p6 when bit 3 of left is clear.
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           IA64RegFileInfo.IA64Register._p6,
                                           IA64RegFileInfo.IA64Register._p0, (MachineRegister)left, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)right).longBits())), this);
            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(label), this);
        }
        else if (left.isConstant() && ((MIRConstant)left).isLog(64) && right.isRegister()) {
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           IA64RegFileInfo.IA64Register._p6,
                                           IA64RegFileInfo.IA64Register._p0, (MachineRegister)right, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)left).longBits())), this);
            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(label), this);
        }
        else {
            // Memory operands go through ensureMemoryAddressingMode before the AND. The parameters
            // are reassigned, so the rest of the block sees the rewritten operands.
            if (left.isMemory()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 0, 32, 0, false);
            }
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 0, 32, 0, false);
            }
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_land(left, right, temp);
            // The AND result in the 64-bit temp is compared with zero, so the branch is taken only
            // when no bit is shared.
            emit_g_lcmpeq(temp, MIRConstant.makeInt(0), label);
        }
    }
    @Override protected final void emit_g_landeq_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landeq(left, right, label);}
    @Override protected final void emit_g_landeq_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landeq(left, right, label);}
    @Override
    protected final void emit_g_landeq(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isLog(64)) {
            // predTrue is set when the selected bit of left is clear, which means left & c == 0.
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           predTrue, predFalse, (MachineRegister)left, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)right).longBits())), this);
        }
        else if (left.isConstant() && ((MIRConstant)left).isLog(64) && right.isRegister()) {
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           predTrue, predFalse, (MachineRegister)right, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)left).longBits())), this);
        }
        else {
            if (left.isMemory()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 0, 32, 0, false);
            }
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 0, 32, 0, false);
            }
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_land(left, right, temp);
            emit_g_lcmpeq(predTrue, predFalse, temp, MIRConstant.makeInt(0));
        }
    }
    @Override
    protected final void emit_g_landne(LIRRhs left, LIRRhs right, MIRLabel label) {
        if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isLog(64)) {
            // This is the same bit test as emit_g_landeq, with p6 moved to the false slot. The
            // branch is therefore taken when the bit is set, which means left & c != 0.
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           IA64RegFileInfo.IA64Register._p0,
                                           IA64RegFileInfo.IA64Register._p6, (MachineRegister)left, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)right).longBits())), this);
            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(label), this);
        }
        else if (left.isConstant() && ((MIRConstant)left).isLog(64) && right.isRegister()) {
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           IA64RegFileInfo.IA64Register._p0,
                                           IA64RegFileInfo.IA64Register._p6, (MachineRegister)right, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)left).longBits())), this);
            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(label), this);
        }
        else {
            if (left.isMemory()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 0, 32, 0, false);
            }
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 0, 32, 0, false);
            }
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_land(left, right, temp);
            emit_g_lcmpne(temp, MIRConstant.makeInt(0), label);
        }
    }
    @Override protected final void emit_g_landne_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landne(left, right, label);}
    @Override protected final void emit_g_landne_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landne(left, right, label);}
    @Override
    protected final void emit_g_landne(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isLog(64)) {
            // predFalse and predTrue are passed in swapped order, so predTrue ends up set when the
            // selected bit is 1.
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           predFalse, predTrue, (MachineRegister)left, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)right).longBits())), this);
        }
        else if (left.isConstant() && ((MIRConstant)left).isLog(64) && right.isRegister()) {
            IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0,
                                           predFalse, predTrue, (MachineRegister)right, MIRConstant.makeLong(Utilities.fullBase2Log(((MIRConstant)left).longBits())), this);
        }
        else {
            if (left.isMemory()) {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 0, 32, 0, false);
            }
            if (right.isMemory()) {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 0, 32, 0, false);
            }
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_land(left, right, temp);
            // The AND is computed first, then its nonzero result decides the predicates.
            emit_g_lcmpne(predTrue, predFalse, temp, MIRConstant.makeInt(0));
        }
    }
    /**
     * Ordered compares get no bit-test shortcut; the AND result is compared signed with zero. For
     * example, (a & b) < 0 holds only when bit 63 is set in both operands.
     */
    @Override
    protected final void emit_g_landlt(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmplt(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_landlt_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landlt(left, right, label);}
    @Override protected final void emit_g_landlt_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landlt(left, right, label);}
    @Override
    protected final void emit_g_landlt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmplt(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    /**
     * (a & b) <= 0 covers both the zero result and the negative result.
     */
    @Override
    protected final void emit_g_landle(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmple(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_landle_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landle(left, right, label);}
    @Override protected final void emit_g_landle_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landle(left, right, label);}
    @Override
    protected final void emit_g_landle(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmple(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    @Override
    protected final void emit_g_landgt(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmpgt(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_landgt_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landgt(left, right, label);}
    @Override protected final void emit_g_landgt_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landgt(left, right, label);}
    @Override
    protected final void emit_g_landgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmpgt(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    @Override
    protected final void emit_g_landge(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmpge(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_landge_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landge(left, right, label);}
    @Override protected final void emit_g_landge_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_landge(left, right, label);}
    @Override
    protected final void emit_g_landge(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_land(left, right, temp);
        emit_g_lcmpge(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }

    /**
     * (left | right) == 0 holds only when both operands are zero.
     */
    @Override
    protected final void emit_g_loreq(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpeq(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_loreq_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_loreq(left, right, label);}
    @Override protected final void emit_g_loreq_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_loreq(left, right, label);}
    @Override
    protected final void emit_g_loreq(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpeq(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    @Override
    protected final void emit_g_lorne(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpne(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_lorne_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorne(left, right, label);}
    @Override protected final void emit_g_lorne_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorne(left, right, label);}
    @Override
    protected final void emit_g_lorne(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpne(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    /**
     * (left | right) < 0 holds when bit 63 is set in either operand.
     */
    @Override
    protected final void emit_g_lorlt(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmplt(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_lorlt_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorlt(left, right, label);}
    @Override protected final void emit_g_lorlt_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorlt(left, right, label);}
    @Override
    protected final void emit_g_lorlt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmplt(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    @Override
    protected final void emit_g_lorle(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmple(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_lorle_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorle(left, right, label);}
    @Override protected final void emit_g_lorle_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorle(left, right, label);}
    @Override
    protected final void emit_g_lorle(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmple(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    /**
     * (left | right) > 0 needs at least one bit set and bit 63 clear in both operands.
     */
    @Override
    protected final void emit_g_lorgt(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpgt(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_lorgt_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorgt(left, right, label);}
    @Override protected final void emit_g_lorgt_pbnt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorgt(left, right, label);}
    @Override
    protected final void emit_g_lorgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs left, LIRRhs right) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpgt(predTrue, predFalse, temp, MIRConstant.makeInt(0));
    }
    @Override
    protected final void emit_g_lorge(LIRRhs left, LIRRhs right, MIRLabel label) {
        MachineRegister temp = MachineRegister.makeTempLong();
        emit_g_lor(left, right, temp);
        emit_g_lcmpge(temp, MIRConstant.makeInt(0), label);
    }
    @Override protected final void emit_g_lorge_pbt(LIRRhs left, LIRRhs right, MIRLabel label) {emit_g_lorge(left, right, label);}
}
