package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Conditional-move and float-compare emitters for AMD64. Each emitter handles the operand shapes
 * it can encode directly. Otherwise it moves operands into registers and calls itself once.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Memory operands are rewritten by ensureMemoryAddressingMode. lhs, rhs and dst then go in the
     * same order to emit_g_lcmovle_ornan, so this emits the same instructions as that method.
     */
    @Override
    protected final void emit_g_lcmovge_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
        if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
        if (dst.isMemory())  dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        // delegates to the le variant with the same operands
        emit_g_lcmovle_ornan(qp0, qp1, lhs, rhs, dst);
    }


    /**
     * After the same rewriting, the operands go unchanged to emit_g_lcmovlt_ornan, so this emits
     * that method's instructions.
     */
    @Override
    protected final void emit_g_lcmovgt_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
        if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
        if (dst.isMemory())  dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        // delegates to the lt variant with the same operands
        emit_g_lcmovlt_ornan(qp0, qp1, lhs, rhs, dst);
    }


    /**
     * Emits dst = (not above) ? lhs : rhs from flags that are already set. No compare is emitted
     * here.
     */
    @Override
    protected final void emit_g_lcmovle_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // shortcut cases first
        if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(1L, 1L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(0L, 0L) && dst.isRegister()) {
            // With lhs the constant 1 and rhs 0, the selected value equals the condition itself,
            // so setcc replaces the move. For example, when "not above" holds, setna writes 1 to
            // the low byte.
            AMD64InstructionSet.emit_wsetna(dst, this);
            // setcc writes only 8 bits; the zero-extension makes the whole register read 0 or 1.
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L, 0L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L, 1L) && dst.isRegister()) {
            // With lhs 0 and rhs 1 the result is 1 exactly when the condition fails, so the
            // opposite setcc is used.
            AMD64InstructionSet.emit_wseta(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            // When lhs already lives in dst, loading rhs first would overwrite lhs. Instead the
            // inverted condition moves rhs in, and dst keeps lhs exactly when "not above" holds.
            if (lhs == dst) {
                AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, rhs, this);
            }
            else {
                // dst takes rhs first, then the cmov replaces it with lhs when "not above" holds.
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && rhs.isConstant() && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (lhs == dst) {
                // cmov has no immediate source form, so the constant rhs goes into a temporary.
                // Loading it straight into dst would destroy lhs.
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, rhs);
                AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( lhs.isConstant() && (rhs.isRegister() || rhs.isMemory()) && dst.isRegister() ) {
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            // Here rhs sits in dst, so the constant lhs goes through a temporary, and the cmov
            // with the original condition copies it in.
            if (rhs == dst) {
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, lhs);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, lhs);
                AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, rhs, this);
            }
            return;
        } else if ( lhs.isConstant() && rhs.isConstant() && dst.isRegister() ) {
            // Both values are constants. dst takes rhs, and lhs is loaded into a temporary because
            // cmov cannot read an immediate.
            MachineRegister tref0 = MachineRegister.makeTempLong();
            emit_g_lmove(dst, rhs);
            emit_g_lmove(tref0, lhs);
            AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, tref0, this);
            return;
        }
        
        // Anything not yet handled is moved into long temporaries. lhs__ and dst__ are then
        // registers, so the recursive call matches the register branch and does not recurse again.
        MachineRegister lhs__ = lhs.isRegister() ? (MachineRegister)lhs : MachineRegister.makeTempLong();
        if (!lhs.isRegister())  emit_g_lmove(lhs__, lhs);
        MachineRegister rhs__ = rhs.isRegister() ? (MachineRegister)rhs : MachineRegister.makeTempLong();
        if (!rhs.isRegister())  emit_g_lmove(rhs__, rhs);
        MachineRegister dst__ = dst.isRegister() ? (MachineRegister)dst : MachineRegister.makeTempLong();
        // recursive call
        emit_g_lcmovle_ornan(qp0, qp1, lhs__, rhs__, dst__);
        // A non-register dst receives the result only after the conditional move has finished in
        // dst__.
        if (!dst.isRegister())  emit_g_lmove(dst, dst__);
        return;
    }


    /**
     * Same shape as emit_g_lcmovle_ornan with "below" in place of "not above": dst = below ? lhs :
     * rhs.
     */
    @Override
    protected final void emit_g_lcmovlt_ornan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // shortcut cases first
        if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(1L, 1L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(0L, 0L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetb(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L, 0L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L, 1L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetnb(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            // The aliasing rule is the same as in the le emitter: with lhs in dst, the inverted
            // condition brings rhs in.
            if (lhs == dst) {
                AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, rhs, this);
            }
            else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && rhs.isConstant() && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (lhs == dst) {
                // The constant goes through a temporary because cmov cannot read an immediate, and
                // writing dst directly would lose lhs.
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, rhs);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( lhs.isConstant() && (rhs.isRegister() || rhs.isMemory()) && dst.isRegister() ) {
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            if (rhs == dst) {
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, lhs);
                AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, lhs);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, rhs, this);
            }
            return;
        } else if ( lhs.isConstant() && rhs.isConstant() && dst.isRegister() ) {
            MachineRegister tref0 = MachineRegister.makeTempLong();
            emit_g_lmove(dst, rhs);
            emit_g_lmove(tref0, lhs);
            AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, tref0, this);
            return;
        }
        
        MachineRegister lhs__ = lhs.isRegister() ? (MachineRegister)lhs : MachineRegister.makeTempLong();
        if (!lhs.isRegister())  emit_g_lmove(lhs__, lhs);
        MachineRegister rhs__ = rhs.isRegister() ? (MachineRegister)rhs : MachineRegister.makeTempLong();
        if (!rhs.isRegister())  emit_g_lmove(rhs__, rhs);
        MachineRegister dst__ = dst.isRegister() ? (MachineRegister)dst : MachineRegister.makeTempLong();
        // recursive call
        emit_g_lcmovlt_ornan(qp0, qp1, lhs__, rhs__, dst__);
        if (!dst.isRegister())  emit_g_lmove(dst, dst__);
        return;
    }


    /**
     * Memory operands are rewritten, then passed unchanged to emit_g_lcmovle_notnan, so the same
     * instructions result.
     */
    @Override
    protected final void emit_g_lcmovge_notnan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
        if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
        if (dst.isMemory())  dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        // delegates to the le variant with the same operands
        emit_g_lcmovle_notnan(qp0, qp1, lhs, rhs, dst);
    }


    /**
     * Memory operands are rewritten, then passed unchanged to emit_g_lcmovlt_notnan, so the same
     * instructions result.
     */
    @Override
    protected final void emit_g_lcmovgt_notnan(final MachineRegister qp0, final MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
        if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
        if (dst.isMemory())  dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);

        // delegates to the lt variant with the same operands
        emit_g_lcmovlt_notnan(qp0, qp1, lhs, rhs, dst);
    }


    /**
     * Emits dst = (not below) ? lhs : rhs. The setcc shortcuts and aliasing cases follow the same
     * rules as the ornan emitters.
     */
    @Override
    protected final void emit_g_lcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // shortcut cases first
        if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(1L, 1L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(0L, 0L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetnb(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L, 0L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L, 1L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetb(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            // When lhs already lives in dst, the inverted condition "below" brings rhs in instead
            // of overwriting lhs first.
            if (lhs == dst) {
                AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, rhs, this);
            }
            else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && rhs.isConstant() && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (lhs == dst) {
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, rhs);
                AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( lhs.isConstant() && (rhs.isRegister() || rhs.isMemory()) && dst.isRegister() ) {
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            if (rhs == dst) {
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, lhs);
                AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, lhs);
                AMD64InstructionSet.emit_cmovbq((MachineRegister)dst, rhs, this);
            }
            return;
        } else if ( lhs.isConstant() && rhs.isConstant() && dst.isRegister() ) {
            MachineRegister tref0 = MachineRegister.makeTempLong();
            emit_g_lmove(dst, rhs);
            emit_g_lmove(tref0, lhs);
            AMD64InstructionSet.emit_cmovnbq((MachineRegister)dst, tref0, this);
            return;
        }
        
        MachineRegister lhs__ = lhs.isRegister() ? (MachineRegister)lhs : MachineRegister.makeTempLong();
        if (!lhs.isRegister())  emit_g_lmove(lhs__, lhs);
        MachineRegister rhs__ = rhs.isRegister() ? (MachineRegister)rhs : MachineRegister.makeTempLong();
        if (!rhs.isRegister())  emit_g_lmove(rhs__, rhs);
        MachineRegister dst__ = dst.isRegister() ? (MachineRegister)dst : MachineRegister.makeTempLong();
        // recursive call
        emit_g_lcmovle_notnan(qp0, qp1, lhs__, rhs__, dst__);
        if (!dst.isRegister())  emit_g_lmove(dst, dst__);
        return;
    }


    /**
     * Emits dst = above ? lhs : rhs, with the same shortcut and aliasing rules as the other
     * emitters.
     */
    @Override
    protected final void emit_g_lcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // shortcut cases first
        if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(1L, 1L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(0L, 0L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wseta(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L, 0L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L, 1L) && dst.isRegister()) {
            AMD64InstructionSet.emit_wsetna(dst, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)dst, dst, this);
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            // When lhs already lives in dst, the inverted condition "not above" brings rhs in.
            if (lhs == dst) {
                AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, rhs, this);
            }
            else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( (lhs.isRegister() || lhs.isMemory()) && rhs.isConstant() && dst.isRegister() ) {
            if (lhs.isMemory())  lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
            if (lhs == dst) {
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, rhs);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, rhs);
                AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, lhs, this);
            }
            return;
        } else if ( lhs.isConstant() && (rhs.isRegister() || rhs.isMemory()) && dst.isRegister() ) {
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            if (rhs == dst) {
                MachineRegister tref0 = MachineRegister.makeTempLong();
                emit_g_lmove(tref0, lhs);
                AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, tref0, this);
            } else {
                emit_g_lmove(dst, lhs);
                AMD64InstructionSet.emit_cmovnaq((MachineRegister)dst, rhs, this);
            }
            return;
        } else if ( lhs.isConstant() && rhs.isConstant() && dst.isRegister() ) {
            // Both are constants. dst takes rhs, and the temporary holds lhs for the cmov.
            MachineRegister tref0 = MachineRegister.makeTempLong();
            emit_g_lmove(dst, rhs);
            emit_g_lmove(tref0, lhs);
            AMD64InstructionSet.emit_cmovaq((MachineRegister)dst, tref0, this);
            return;
        }
        
        MachineRegister lhs__ = lhs.isRegister() ? (MachineRegister)lhs : MachineRegister.makeTempLong();
        if (!lhs.isRegister())  emit_g_lmove(lhs__, lhs);
        MachineRegister rhs__ = rhs.isRegister() ? (MachineRegister)rhs : MachineRegister.makeTempLong();
        if (!rhs.isRegister())  emit_g_lmove(rhs__, rhs);
        MachineRegister dst__ = dst.isRegister() ? (MachineRegister)dst : MachineRegister.makeTempLong();
        // recursive call
        emit_g_lcmovlt_notnan(qp0, qp1, lhs__, rhs__, dst__);
        if (!dst.isRegister())  emit_g_lmove(dst, dst__);
        return;
    }


    /**
     * ucomiss needs its first operand in a register, so only a register lhs is compared directly.
     * Any other shape is normalized first.
     */
    @Override
    protected final void emit_g_fcmplt(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // shortcut cases first
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory())  rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
            // dst may stay in memory here because the final mov accepts a memory destination; only
            // its addressing form is rewritten.
            if (dst.isMemory())  dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
            // The zeroing xor must come before ucomiss, because xor rewrites the flags. It is
            // needed at all because setnbe writes only the low byte of rax.
            AMD64InstructionSet.emit_xor(AMD64Register._rax, AMD64Register._rax, this);
            emit_magic_use(new MachineRegister[]{AMD64Register._rax});
            // rax := 1 if lhs > rhs, 0 if equal, -1 if lhs < rhs or unordered
            AMD64InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
            // Worked flags after ucomiss: greater gives CF=0 ZF=0, so setnbe yields 1 and sbb
            // leaves 1. Equal gives ZF=1 CF=0, so the result is 0. Less gives CF=1, so 0 becomes
            // 0-0-1 = -1. Unordered sets ZF, PF and CF, so it also ends at -1.
            AMD64InstructionSet.emit_setnbe(AMD64Register._rax, this);
            AMD64InstructionSet.emit_sbb(AMD64Register._rax, MIRConstant.makeInt(0), this);
            AMD64InstructionSet.emit_mov(dst, AMD64Register._rax, this);
        } else {
            // recursive descent into a register-operand version

            MachineRegister lhs__ = lhs.isRegister() ? (MachineRegister)lhs : MachineRegister.makeTempFloat();
            if (!lhs.isRegister())  emit_g_fmove(lhs__, lhs);
            MachineRegister rhs__ = rhs.isRegister() ? (MachineRegister)rhs : MachineRegister.makeTempFloat();
            if (!rhs.isRegister())  emit_g_fmove(rhs__, rhs);
            // Operands go into float temporaries and the result into an int temporary. Since lhs__
            // is then a register, the recursive call always takes the first branch, and a
            // non-register dst gets the value through an int move afterwards.
            MachineRegister dst__ = dst.isRegister() ? (MachineRegister)dst : MachineRegister.makeTempInt();
            // recursive call
            emit_g_fcmplt(lhs__, rhs__, dst__);
            if (!dst.isRegister())  emit_g_imove(dst, dst__);
            return;
        }
        return;
    }
}
