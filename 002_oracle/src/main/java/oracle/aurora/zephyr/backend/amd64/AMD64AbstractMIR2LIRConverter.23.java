package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Long-operand "and" and "or" condition branches for AMD64. Each form tries the operand shapes one
 * x86 instruction can encode directly: register with register, register with 32-bit immediate,
 * register with memory, or memory with register or immediate. Any other pair is moved into fresh
 * long temporaries first. The and-forms branch on the flags of testq, which computes a & b without
 * storing it. The or-forms compute a | b into a scratch temporary and branch on its zero flag.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override protected final void emit_g_landlt(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        // testq takes at most a 32-bit immediate, so a wider constant fails this check and reaches
        // the register fallback below.
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            // testq clears OF, so jl is taken exactly when the sign bit of a & b is set, i.e. (a &
            // b) < 0. Example: a = 0x8000000000000000, b = -1 gives a negative result, so the
            // branch is taken; a = 0x7F, b = 0xFF gives 0x7F, so it is not.
            AMD64InstructionSet.emit_testq(_a,_b,this); AMD64InstructionSet.emit_jl(makeBranchTarget(target),this);
            return;
        }
        // Both operands in memory is excluded, since one instruction cannot address two memory
        // operands; that pair goes to the fallback.
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this); AMD64InstructionSet.emit_jl(makeBranchTarget(target), this);
            return;
        }
        // The test is commutative, so a constant on the left is swapped to the right, where an
        // immediate must go. A constant paired with a constant matches no case and is materialized
        // below.
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_b, _a, this); AMD64InstructionSet.emit_jl(makeBranchTarget(target), this);
            return;
        }

        MachineRegister a;
        MachineRegister b;

        // Every non-register operand is loaded into a new long temporary. The recursive call then
        // always matches the first register-register case, so it recurses only once.
        if (_a.isRegister()) a = (MachineRegister) _a;
        else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b;
        else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_landlt(a, b, target);
    }
    /**
     * Both hinted forms emit exactly the same code as the unhinted form.
     */
    @Override protected final void emit_g_landlt_pbt(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        emit_g_landlt(_a, _b, target);
    }
    @Override protected final void emit_g_landlt_pbnt(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        emit_g_landlt(_a, _b, target);
    }
    /**
     * This form emits only the testq and no jump; the flags are left for whatever the caller emits
     * next. Unlike the label form, it has no constant-first case, so a constant in _a is moved
     * into a register by the fallback.
     */
    @Override protected final void emit_g_landlt(MachineRegister dt, MachineRegister df, LIRRhs _a, LIRRhs _b) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a,_b,this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this);
            return;
        }
        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}
        // Recurses with two registers, which the first case always accepts.
        emit_g_landlt(dt, df, a, b);
    }

    @Override protected final void emit_g_landle(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            // jle is taken when ZF is set or SF differs from OF; since test clears OF, that means
            // (a & b) <= 0. Example: a = 0x0F, b = 0xF0 gives 0, so the branch is taken.
            AMD64InstructionSet.emit_testq(_a,_b,this); AMD64InstructionSet.emit_jle(makeBranchTarget(target),this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this); AMD64InstructionSet.emit_jle(makeBranchTarget(target), this);
            return;
        }
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_b, _a, this); AMD64InstructionSet.emit_jle(makeBranchTarget(target), this);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_landle(a, b, target);
    }
    @Override protected final void emit_g_landle_pbt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_landle(_a, _b, label);
    }
    @Override protected final void emit_g_landle_pbnt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_landle(_a, _b, label);
    }
    /**
     * Flags only, as in the landlt counterpart; the same constant-in-_a fallback applies.
     */
    @Override protected final void emit_g_landle(MachineRegister dt, MachineRegister df, LIRRhs _a, LIRRhs _b) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a,_b,this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}
        emit_g_landle(dt, df, a, b);
    }

    @Override protected final void emit_g_landgt(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            // jg is taken only when ZF is clear and SF equals OF, i.e. (a & b) > 0. Example: a =
            // 0x0F, b = 0xF0 gives 0, so the branch is not taken; a = 3, b = 1 gives 1, so it is.
            AMD64InstructionSet.emit_testq(_a,_b,this); AMD64InstructionSet.emit_jg(makeBranchTarget(target),this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this); AMD64InstructionSet.emit_jg(makeBranchTarget(target), this);
            return;
        }
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_b, _a, this); AMD64InstructionSet.emit_jg(makeBranchTarget(target), this);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_landgt(a, b, target);
    }
    @Override protected final void emit_g_landgt_pbt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_landgt(_a, _b, label);
    }
    @Override protected final void emit_g_landgt_pbnt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_landgt(_a, _b, label);
    }
    /**
     * Flags only, as in the landlt counterpart.
     */
    @Override protected final void emit_g_landgt(MachineRegister dt, MachineRegister df, LIRRhs _a, LIRRhs _b) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a,_b,this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this);
            return;
        }
        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_landgt(dt, df, a, b);
    }

    @Override protected final void emit_g_landge(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            // With OF cleared, jge depends on the sign bit alone: it is taken whenever a & b has
            // bit 63 clear, including a zero result.
            AMD64InstructionSet.emit_testq(_a,_b,this); AMD64InstructionSet.emit_jge(makeBranchTarget(target),this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this); AMD64InstructionSet.emit_jge(makeBranchTarget(target), this);
            return;
        }
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_b, _a, this); AMD64InstructionSet.emit_jge(makeBranchTarget(target), this);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_landge(a, b, target);
    }
    @Override protected final void emit_g_landge_pbt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_landge(_a, _b, label);
    }
    @Override protected final void emit_g_landge_pbnt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_landge(_a, _b, label);
    }
    /**
     * Flags only, as in the landlt counterpart.
     */
    @Override protected final void emit_g_landge(MachineRegister dt, MachineRegister df, LIRRhs _a, LIRRhs _b) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a,_b,this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(_a, _b, this);
            return;
        }
        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_landge(dt, df, a, b);
    }

    @Override protected final void emit_g_loreq(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            // The OR result goes into a fresh temporary so neither input register is overwritten;
            // only the flags are used afterwards.
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_a, _b, tmp);
            // je reads whatever flags emit_g_lor leaves. This holds only if its last instruction
            // sets ZF from the OR result, so nothing may be emitted between the two calls.
            // Example: a = 0, b = 0 takes the branch; a = 0, b = 4 does not.
            AMD64InstructionSet.emit_je(makeBranchTarget(target),this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_a, _b, tmp);
            AMD64InstructionSet.emit_je(makeBranchTarget(target), this);
            return;
        }
        // The OR is commutative, so the constant is moved to the second operand, as in the
        // and-forms.
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_b, _a, tmp);
            AMD64InstructionSet.emit_je(makeBranchTarget(target), this);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_loreq(a, b, target);
    }
    @Override protected final void emit_g_loreq_pbt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_loreq(_a, _b, label);
    }
    @Override protected final void emit_g_loreq_pbnt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_loreq(_a, _b, label);
    }
    /**
     * Emits the OR into a discarded temporary and no jump, leaving the zero flag of a | b for the
     * caller. This form, unlike the and-forms, does keep the constant-first case.
     */
    @Override protected final void emit_g_loreq(MachineRegister dt, MachineRegister df, LIRRhs _a, LIRRhs _b) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_a, _b, tmp);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_a, _b, tmp);
            return;
        }
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_b, _a, tmp);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        emit_g_loreq(dt, df, a, b);
    }

    @Override protected final void emit_g_lorne(LIRRhs _a, LIRRhs _b, MIRLabel target) {
        if (_a.isRegister() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32) || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_a, _b, tmp);
            // jne is the inverse of loreq: it is taken when a | b is nonzero, i.e. at least one
            // operand has a set bit.
            AMD64InstructionSet.emit_jne(makeBranchTarget(target),this);
            return;
        }
        if (_a.isMemory() && (_b.isRegister() || _b.isConstant() && ((MIRConstant) _b).isConstant(32))) {
            _a = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_a, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_a, _b, tmp);
            AMD64InstructionSet.emit_jne(makeBranchTarget(target), this);
            return;
        }
        if (_a.isConstant() && ((MIRConstant) _a).isConstant(32) && (_b.isRegister() || _b.isMemory())) {
            if (_b.isMemory())
                _b = ensureMemoryAddressingMode ((MachineRegister) null, (MemoryLocation)_b, 31, 32, 0, false);
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lor(_b, _a, tmp);
            AMD64InstructionSet.emit_jne(makeBranchTarget(target), this);
            return;
        }

        MachineRegister a; MachineRegister b;
        if (_a.isRegister()) a = (MachineRegister) _a; else {a = MachineRegister.makeTempLong(); emit_g_lmove(a, _a);}
        if (_b.isRegister()) b = (MachineRegister) _b; else {b = MachineRegister.makeTempLong(); emit_g_lmove(b, _b);}

        // Both operands are registers here, so the first case emits the OR and the jump.
        emit_g_lorne(a, b, target);
    }
    @Override protected final void emit_g_lorne_pbt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_lorne(_a, _b, label);
    }
    @Override protected final void emit_g_lorne_pbnt(LIRRhs _a, LIRRhs _b, MIRLabel label) {
        emit_g_lorne(_a, _b, label);
    }
}
