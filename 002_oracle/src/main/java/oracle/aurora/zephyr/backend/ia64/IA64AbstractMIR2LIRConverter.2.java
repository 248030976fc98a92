package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_fcvt_xf;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_fma_d_s0;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_fma_s_s0;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_fmov;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_ld4;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_ld8;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_ldfd;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_ldfs;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_mov;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_setf_d;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_setf_s;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_setf_sig;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_st4;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_st8;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_stfd;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_stfs;
import static oracle.aurora.zephyr.backend.ia64.IA64InstructionSet.emit_sxt4;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._f0;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._f1;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._p0;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Converts MIR to (almost) single IA-64 assembly instruction.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Moves a single-precision float between registers, memory and constants. Every emitted
     * instruction is predicated on qp.
     */
    @Override
    protected final void emit_g_fmove(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        // A null qp means unconditional, since p0 is hardwired true on IA-64.
        if (qp == null) qp = _p0;
        //
        // Case 1:
        //
        //  dest <- src
        //
        // where dest and src are in float reg files.
        //
        if (dest.isRegister() && src.isRegister()) {
            emit_fmov(qp, (MachineRegister) dest, (MachineRegister) src, this);
            return;
        }
        //
        // Case 2:
        //
        //  dest <- [src]
        //
        if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            emit_ldfs(qp, (MachineRegister) dest, (MemoryLocation) src, this);
            return;
        }
        //
        // Case 3
        //
        //  [dest] <- src
        //
        if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            emit_stfs(qp, (MemoryLocation) dest, (MachineRegister) src, this);
            return;
        }
        // f0 always reads +0.0, so a zero bit pattern is stored without building a constant. Only
        // the exact pattern 0 matches; -0.0f has another pattern and takes the general path.
        if (dest.isMemory() && src.isConstant() &&
                ((MIRConstant) src).isWithin(0L, 0L)) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            emit_stfs(qp, (MemoryLocation) dest, _f0, this);
            return;
        }
        // f1 always reads +1.0, so 1.0f needs no constant either.
        if (dest.isMemory() && src.isConstant() &&
                ((MIRConstant) src).isWithin(1065353216L /* bits of 1.0f */, 1065353216L)) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            emit_stfs(qp, (MemoryLocation) dest, _f1, this);
            return;
        }
        if (dest.isRegister() && src.isConstant() &&
                ((MIRConstant) src).isWithin(0L, 0L)) {
            emit_fmov(qp, (MachineRegister) dest, _f0, this);
            return;
        }
        if (dest.isRegister() && src.isConstant() &&
                ((MIRConstant) src).isWithin(1065353216L /* bits of 1.0f */, 1065353216L)) {
            emit_fmov(qp, (MachineRegister) dest, _f1, this);
            return;
        }
        // Any other constant is built as its raw 32 bits in an int temp. setf.s moves those bits
        // into dest with no numeric conversion.
        if (dest.isRegister() && src.isConstant()) {
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove(qp, temp, src);
            emit_setf_s(qp, (MachineRegister) dest, temp, this);
            return;
        }
        //
        // Otherwise.
        //
        final MachineRegister destReg;
        // Reached for a memory dest with any other constant, or for memory to memory. A memory
        // dest is filled through a float temp, so each recursive call below has a register on one
        // side and ends in one of the cases above.
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempFloat();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempFloat();
            // src is memory or a constant here, so this call lands in the load case or a constant
            // case.
            emit_g_fmove(qp, srcReg, src);
        }
        emit_g_fmove(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            // src is now a register, so this lands in Case 3 and stores the temp.
            emit_g_fmove(qp, dest, destReg);
        }
    }

    @Override
    protected final void emit_g_dmove(LIRRhs dest, LIRRhs src) {
        // Memory operands are brought into the addressing mode here. The predicated overload then
        // runs unconditionally under p0.
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_dmove(_p0, dest, src);
    }

    @Override
    protected final void emit_g_dmove(
        /* @Nullable */MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) qp = _p0;
        //
        // Case 1:
        //
        //  dest <- src
        //
        // where dest and src are in float reg files.
        //
        if (dest.isRegister() && src.isRegister()) {
            emit_fmov(qp, (MachineRegister) dest, (MachineRegister) src, this);
            return;
        }
        //
        // Case 2:
        //
        //  dest <- [src]
        //
        if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            emit_ldfd(qp, (MachineRegister) dest, (MemoryLocation) src, this);
            return;
        }
        //
        // Case 3
        //
        //  [dest] <- src
        //
        if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            emit_stfd(qp, (MemoryLocation) dest, (MachineRegister) src, this);
            return;
        }
        // Same zero shortcut as emit_g_fmove, stored 8 bytes wide by stfd.
        if (dest.isMemory() && src.isConstant() && ((MIRConstant) src).isWithin(0L, 0L)) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            emit_stfd(qp, (MemoryLocation) dest, _f0, this);
            return;
        }
        if (dest.isMemory() && src.isConstant()
                && ((MIRConstant) src).isWithin(4607182418800017408L /* bits of 1.0 */, 4607182418800017408L)) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            emit_stfd(qp, (MemoryLocation) dest, _f1, this);
            return;
        }
        if (dest.isRegister() && src.isConstant() && ((MIRConstant) src).isWithin(0L, 0L)) {
            emit_fmov(qp, (MachineRegister) dest, _f0, this);
            return;
        }
        if (dest.isRegister() && src.isConstant()
                && ((MIRConstant) src).isWithin(4607182418800017408L /* bits of 1.0 */, 4607182418800017408L)) {
            emit_fmov(qp, (MachineRegister) dest, _f1, this);
            return;
        }
        // Other double constants are built as 64 raw bits in a long temp and moved over with
        // setf.d.
        if (dest.isRegister() && src.isConstant()) {
            MachineRegister temp = MachineRegister.makeTempLong();
            emit_g_lmove(qp, temp, src);
            emit_setf_d(qp, (MachineRegister) dest, temp, this);
            return;
        }
        //
        // Otherwise.
        //
        final MachineRegister destReg;
        // Same scheme as emit_g_fmove with double temps; the final store lands in the stfd case.
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempDouble();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempDouble();
            emit_g_dmove(qp, srcReg, src);
        }
        emit_g_dmove(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_dmove(qp, dest, destReg);
        }
    }

    @Override
    protected final void emit_g_paddr(MachineRegister dest, MemoryLocation src) {
        // The address is taken as the base register of the normalised location; mov copies that
        // register into dest.
        src = ensureMemoryAddressingMode((MachineRegister) null, src, 0, 32, 0, false);
        emit_mov(_p0, dest, src.register(), this);
    }

    @Override
    protected final void emit_g_i2f(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_i2f(_p0, dest, src);
    }

    @Override
    protected final void emit_g_i2f(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) qp = _p0;
        //
        // dest <- src, where src is an int reg and dest is a float reg.
        //
        if (dest.isRegister() && src.isRegister()) {
            // Sign-extends src in place, so the caller's src register is overwritten with its
            // sign-extended value. Only its low 32 bits count as the int. Example: low bits
            // 0xFFFFFFFF become -1, which converts to -1.0f.
            emit_sxt4(qp, (MachineRegister) src, (MachineRegister) src, this);
            // setf.sig puts the 64-bit integer into the significand. fcvt.xf turns that signed
            // integer into register format. The fma with f1 and f0 (dest * 1.0 + 0.0) then rounds
            // the result to single precision under status field s0.
            emit_setf_sig(qp, (MachineRegister) dest, (MachineRegister) src, this);
            emit_fcvt_xf(qp, (MachineRegister) dest, (MachineRegister) dest, this);
            emit_fma_s_s0(qp, (MachineRegister) dest, (MachineRegister) dest, _f1, _f0, this);
            return;
        }
        // Constants and memory ints are first placed in a fresh int temp, so the in-place sign
        // extension of the register case touches only that temp.
        if (dest.isRegister() && (src.isConstant() || src.isMemory())) {
            if (src.isMemory()) {
                src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            }
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove(qp, temp, src);
            emit_g_i2f(qp, dest, temp);
            return;
        }
        //
        // Otherwise.
        //
        final MachineRegister destReg;
        // Reached when dest is memory. The conversion goes into a float temp, which the
        // single-precision move then stores.
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempFloat();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempInt();
            emit_g_imove(qp, srcReg, src);
        }
        emit_g_i2f(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_fmove(qp, dest, destReg);
        }
    }

    @Override
    protected final void emit_g_i2d(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_i2d(_p0, dest, src);
    }

    @Override
    protected final void emit_g_i2d(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) {
            qp = _p0;
        }
        //
        // dest <- src, where src is an int reg and dest is a double reg.
        //
        if (dest.isRegister() && src.isRegister()) {
            // Same sequence as emit_g_i2f, and the caller's src register is overwritten by the
            // sign extension here too. fma.d rounds to double, which holds every 32-bit int
            // exactly.
            emit_sxt4(qp, (MachineRegister) src, (MachineRegister) src, this);
            emit_setf_sig(qp, (MachineRegister) dest, (MachineRegister) src, this);
            emit_fcvt_xf(qp, (MachineRegister) dest, (MachineRegister) dest, this);
            emit_fma_d_s0(qp, (MachineRegister) dest, (MachineRegister) dest, _f1, _f0, this);
            return;
        }
        // As in emit_g_i2f, the temp absorbs the in-place sign extension.
        if (dest.isRegister() && (src.isConstant() || src.isMemory())) {
            if (src.isMemory()) {
                src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            }
            MachineRegister temp = MachineRegister.makeTempInt();
            emit_g_imove(qp, temp, src);
            emit_g_i2d(qp, dest, temp);
            return;
        }
        //
        // Otherwise.
        //
        final MachineRegister destReg;
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempDouble();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempInt();
            emit_g_imove(qp, srcReg, src);
        }
        emit_g_i2d(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_dmove(qp, dest, destReg);
        }
    }

    @Override
    protected final void emit_g_i2l(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_i2l(_p0, dest, src);
    }

    @Override
    protected final void emit_g_i2l(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) {
            qp = _p0;
        }
        //
        // Case 1:
        //
        //  dest <- src
        //
        // where dest and src are general regs.
        //
        if (dest.isRegister() && src.isRegister()) {
            // src is left untouched here; only dest gets the sign-extended copy.
            emit_sxt4(qp, (MachineRegister) dest, (MachineRegister) src, this);
            return;
        }
        //
        // Case 2:
        //
        //  dest <- int_constant
        //
        // Sign extension is unnecessary.
        //
        if (dest.isRegister() && src.isConstant()) {
            emit_g_lmove(qp, dest, src);
            return;
        }
        //
        // Case 3:
        //
        //  dest <- [src]
        //
        if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            emit_ld4(qp, (MachineRegister) dest, (MemoryLocation) src, this);
            // ld4 zero-extends the loaded word, so the sign has to be restored. An int -1 loads as
            // 4294967295 and becomes -1 after sxt4.
            emit_sxt4(qp, (MachineRegister) dest, (MachineRegister) dest, this);
            return;
        }
        //
        // Case 4:
        //
        //  [dest] <- src
        //
        // In this case, dest is a long int.
        //
        if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            MachineRegister temp = MachineRegister.makeTempLong();
            // The extension goes into a fresh temp so that src keeps its 32-bit value. st8 then
            // writes all 8 bytes.
            emit_sxt4(qp, temp, (MachineRegister) src, this);
            emit_st8(qp, (MemoryLocation) dest, temp, this);
            return;
        }
        //
        // Otherwise.
        //
        final MachineRegister destReg;
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempLong();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempInt();
            emit_g_imove(qp, srcReg, src);
        }
        emit_g_i2l(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_lmove(qp, dest, destReg);
        }
    }

    @Override
    protected final void emit_g_i2llw(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_i2llw(_p0, dest, src);
    }

    @Override
    protected final void emit_g_i2llw(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) qp = _p0;
        //
        // Case 1:
        //
        //  dest <- src
        //
        // where dest and src are general regs.
        //
        if (dest.isRegister() && src.isRegister()) {
            // Unlike emit_g_i2l, no path here sign-extends; the whole 64-bit register is copied as
            // is.
            emit_mov(qp, (MachineRegister) dest, src, this);
            return;
        }
        //
        // Case 2:
        //
        //  dest <- int_constant
        //
        if (dest.isRegister() && src.isConstant()) {
            emit_g_lmove(qp, dest, src);
            return;
        }
        //
        // Case 3:
        //
        //  dest <- [src]
        //
        if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            // ld4 zero-extends, so the upper 32 bits of dest are zero here. An int -1 loads as
            // 4294967295.
            emit_ld4(qp, (MachineRegister) dest, (MemoryLocation) src, this);
            return;
        }
        //
        // Case 4:
        //
        //  [dest] <- src
        //
        // In this case, dest is a long int.
        //
        if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            // st8 stores all 64 bits of src, including whatever its upper half holds.
            emit_st8(qp, (MemoryLocation) dest, (MachineRegister) src, this);
            return;
        }
        //
        // Otherwise
        //
        final MachineRegister destReg;
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempLong();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempInt();
            emit_g_imove(qp, srcReg, src);
        }
        emit_g_i2llw(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_lmove(qp, dest, destReg);
        }
    }

    /**
     * Memory operands are not normalised in this overload. The fallback moves operands with the
     * unpredicated helpers and recurses with two registers, which reaches Case 1.
     */
    @Override
    protected final void emit_g_ib2f(LIRRhs dest, LIRRhs src) {
        //
        // Case 1:
        //
        //  dest <- src
        //
        // dest and src must be a float reg and an int reg, respectively.
        //
        if (dest.isRegister() && src.isRegister()) {
            emit_g_ib2f(_p0, dest, src);
            return;
        }
        //
        // Otherwise.
        //
        final MachineRegister destReg;
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempFloat();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempInt();
            emit_g_imove(srcReg, src);
        }
        emit_g_ib2f(destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_fmove(dest, destReg);
        }
    }

    @Override
    protected final void emit_g_ib2f(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) qp = _p0;
        //
        // Case 1:
        //
        //  dest <- src
        //
        // Preconditions:
        //  dest is a float register.
        //  src is an int register holding the raw bits of a float.
        //
        if (dest.isRegister() && src.isRegister()) {
            // setf.s copies the raw bits without conversion; an int holding 1065353216 yields
            // 1.0f.
            emit_setf_s(qp, (MachineRegister) dest, (MachineRegister) src, this);
            return;
        }
        //
        // Otherwise
        //
        final MachineRegister destReg;
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            destReg = MachineRegister.makeTempFloat();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempInt();
            emit_g_imove(qp, srcReg, src);
        }
        emit_g_ib2f(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_fmove(qp, dest, destReg);
        }
    }

    @Override
    protected final void emit_g_l2i(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_l2i(_p0, dest, src);
    }

    @Override
    protected final void emit_g_l2i(
        /* @Nullable */ MachineRegister qp,
        LIRRhs dest,
        LIRRhs src
    ) {
        if (qp == null) {
            qp = _p0;
        }
        //
        // See emit_g_i2l().
        //
        if (dest.isRegister() && src.isRegister()) {
            // mov copies all 64 bits and does not clear the upper 32, so only the low word of dest
            // is meaningful as the int.
            emit_mov(qp, (MachineRegister) dest, src, this);
            return;
        }
        if (dest.isRegister() && src.isMemory()) {
            src = ensureMemoryAddressingMode(qp, (MemoryLocation) src, 0, 32, 0, false);
            // ld8 reads the full long into dest; its low 32 bits are the int.
            emit_ld8(qp, (MachineRegister) dest, (MemoryLocation) src, this);
            return;
        }
        if (dest.isMemory() && src.isRegister()) {
            dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest, 0, 32, 0, false);
            // st4 writes only the low 32 bits. A long 4294967301 (2^32 + 5) stores 5.
            emit_st4(qp, (MemoryLocation) dest, (MachineRegister) src, this);
            return;
        }

        final MachineRegister destReg;
        if (dest.isRegister()) {
            destReg = (MachineRegister) dest;
        }
        else {
            // The fallback converts through an int temp and stores it with the int move.
            destReg = MachineRegister.makeTempInt();
        }
        final MachineRegister srcReg;
        if (src.isRegister()) {
            srcReg = (MachineRegister) src;
        }
        else {
            srcReg = MachineRegister.makeTempLong();
            emit_g_lmove(qp, srcReg, src);
        }
        emit_g_l2i(qp, destReg, srcReg);
        if (!dest.isRegister()) {
            emit_g_imove(qp, dest, destReg);
        }
    }

    /**
     * Memory operands are normalised here, then the predicated overload runs unconditionally under
     * p0.
     */
    @Override
    protected final void emit_g_l2d(LIRRhs dest, LIRRhs src) {
        if (dest.isMemory()) {
            dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 0, 32, 0, false);
        }
        if (src.isMemory()) {
            src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 0, 32, 0, false);
        }
        emit_g_l2d(_p0, dest, src);
    }

}
