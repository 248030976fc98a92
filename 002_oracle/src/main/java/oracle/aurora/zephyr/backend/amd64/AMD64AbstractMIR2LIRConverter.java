package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 lowering of the generic move and conversion operations. Each method emits a direct
 * instruction for the operand combinations that have one and routes the rest through temporary
 * registers.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    protected MachineRegister[] _outRegs;
    protected MachineRegister[] _inRegs;
    /**
     * These are bit masks for CPU feature flags. The CPU_TYPE values below are compared against
     * _cpuType, for example in emit_g_paddr.
     */
    protected static final long CPU_FEATURE_FLAG_SSE3   = 0x000000020L;
    protected static final long CPU_FEATURE_FLAG_SSSE3  = 0x000000040L;
    protected final static long CPU_TYPE_P4E            = 2L;
    protected final static long CPU_TYPE_OPTERON        = 1L;
    protected final static long CPU_TYPE_CORE2          = 3L;
    protected static int[] _fcIndexToImpldIndexMap;

    @Override
    protected boolean emitsNullifiedInstructions() { return false; }

    @Override
    protected final void emit_g_sb1move(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        // Signed byte move. Only a load from memory sign-extends, via movsxb; register and
        // constant sources are copied whole with mov and get no extension.
        if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_wmovb((MemoryLocation)t0, t1, this);
        } else if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
            AMD64InstructionSet.emit_mov(t0, t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movsxb((MachineRegister)t0, t1, this);
        } else if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movb((MemoryLocation)t0, t1, this);
        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t1, this);
            AMD64InstructionSet.emit_movb((MemoryLocation)t0, AMD64RegFileInfo.AMD64Register._rax, this);
        } else {
            // go through temporary registers for operand kinds with no direct form
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            // Both operands are registers at this point, so the recursion ends in a register
            // branch. The source load must come before it and the destination store after it.
            emit_g_sb1move(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_sb1move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        // Only the unpredicated form is supported. A non-null qp reaches the assertion, and this
        // method emits nothing for it.
        if (qp == null)
            emit_g_sb1move(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_sb1move instruction");
    }

    @Override
    protected final void emit_g_ub1move(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        // Unsigned byte move. Only a load from memory zero-extends, via movzxb; register and
        // constant sources are copied whole with mov.
        if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_wmovb((MemoryLocation)t0, t1, this);
        } else if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
            AMD64InstructionSet.emit_mov(t0, t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t0, t1, this);
        } else if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movb((MemoryLocation)t0, t1, this);

        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rax, t1, this);
            AMD64InstructionSet.emit_movb((MemoryLocation)t0, AMD64RegFileInfo.AMD64Register._rax, this);

        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_ub1move(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_ub1move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_ub1move(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_ub1move instruction");
    }

    @Override
    protected final void emit_g_sb2move(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        // Signed 16-bit move. A memory load sign-extends with movsxh, while a memory store takes
        // register and constant sources directly through movh.
        if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
            AMD64InstructionSet.emit_mov(t0, t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movsxh((MachineRegister)t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movh((MemoryLocation)t0, t1, this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_sb2move(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_sb2move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_sb2move(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_sb2move instruction");
    }

    @Override
    protected final void emit_g_ub2move(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        // Unsigned 16-bit move. A memory load zero-extends with movzxh, and stores use movh as in
        // the signed form.
        if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
            AMD64InstructionSet.emit_mov(t0, t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movzxh((MachineRegister)t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movh((MemoryLocation)t0, t1, this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_ub2move(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_ub2move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_ub2move(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_ub2move instruction");
    }

    @Override
    protected final void emit_g_imove(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        // Any source into a register is a single mov. Memory-to-memory has no single-instruction
        // form and goes through a temporary int register.
        if (t0.isRegister()) {
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_mov(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_mov(t0, t1, this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_imove(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_imove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_imove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_imove(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_imove instruction");
    }

    @Override
    protected final void emit_g_lmove(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        if (t0.isRegister()) {
            if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movq(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(32))) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movq(t0, t1, this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempLong());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempLong());
            if (!t1.isRegister()) emit_g_lmove(t1_synth, t1);
            emit_g_lmove(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_lmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_lmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_lmove(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_lmove instruction");
    }

    @Override
    protected final void emit_g_pmove(LIRRhs t0, LIRRhs t1) {
        // Pointers are moved as 64-bit longs once both addressing modes are normalized.
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        emit_g_lmove(t0, t1);
    }

    @Override
    protected final void emit_g_pmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_pmove(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_pmove instruction");
    }

    @Override
    protected final void emit_g_fmove(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;

        // Register-to-register copies use movaps, which moves the whole XMM register rather than
        // only the low 32 bits.
        if (t0.isRegister() && t1.isRegister()) {
            AMD64InstructionSet.emit_movaps((MachineRegister)t0, (MachineRegister)t1, this);
        } else if (t0.isRegister() && t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movssx(t0, t1, this);
        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movssx(t0, t1, this);
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) { // fast float 0
            AMD64InstructionSet.emit_clrps((MachineRegister)t0, this);
        } else if (t0.isRegister() && t1.isConstant()) {
            // other constants are loaded through the register's spill home
            emit_g_fmove(ensureSpillHome((MachineRegister)t0), t1);
            // SSE has no immediate load into an XMM register. The constant is first written to the
            // spill home through the memory-constant branch and then loaded back, so both calls
            // must use the same spill home.
            emit_g_fmove(t0, ensureSpillHome((MachineRegister)t0));
        } else if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            // A float constant bound for memory is written as its 32-bit pattern with an integer
            // move, and no XMM register is used.
            emit_g_imove(t0, t1);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempFloat());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempFloat());
            if (!t1.isRegister()) emit_g_fmove(t1_synth, t1);
            emit_g_fmove(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_fmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_fmove(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_fmove instruction");
    }

    @Override
    protected final void emit_g_dmove(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister() && t1.isRegister()) {
            // Register-to-register copies use movapd, which moves the whole XMM register.
            AMD64InstructionSet.emit_movapd((MachineRegister)t0, (MachineRegister)t1, this);
        } else if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movsdx(t0, t1, this);
        } else if (t0.isMemory() && t1.isRegister()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_movsdx(t0, t1, this);
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) { // fast double 0
            AMD64InstructionSet.emit_clrpd((MachineRegister)t0, this);
        } else if (t0.isRegister() && t1.isConstant()) {
            // other constants are loaded through the register's spill home
            emit_g_dmove(ensureSpillHome((MachineRegister)t0), t1);
            // As for floats, the constant is staged through the register's spill home, and both
            // calls must name the same location.
            emit_g_dmove(t0, ensureSpillHome((MachineRegister)t0));
        } else if (t0.isMemory() && t1.isConstant()) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            // The double constant is written as its 64-bit pattern through emit_g_lmove, which
            // sends constants that do not fit a signed 32-bit immediate through a temporary long
            // register.
            emit_g_lmove(t0, t1);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempDouble());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempDouble());
            if (!t1.isRegister()) emit_g_dmove(t1_synth, t1);
            emit_g_dmove(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_dmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_dmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_dmove(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_dmove instruction");
    }


    @Override
    protected final void emit_g_paddr(MachineRegister t0, MemoryLocation t1) {
        // On P4E the address is rebuilt with a move and an add rather than lea. The narrower
        // addressing mode requested here matters: the pair below reads only register() and
        // offset(), so nothing else in the location is reproduced.
        if (_cpuType == CPU_TYPE_P4E) {
            // on P4E the address is built with a move and an add instead of lea
            t1 = ensureMemoryAddressingMode(null, t1, 1, 32, 0, false);
            AMD64InstructionSet.emit_movq(t0, t1.register(), this);
            AMD64InstructionSet.emit_addq(t0, t1.offset(), this);
        } else {
            t1 = ensureMemoryAddressingMode(null, t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_leaq(t0, t1, this);
        }
    }

    @Override
    protected final void emit_g_i2f(LIRRhs t0, LIRRhs t1) {
        // constants are stored into the spill location and converted from there with cvtsi2ss
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cvtsi2ss((MachineRegister)t0, t1, this);
        } else if (t0.isRegister() && t1.isConstant()) {
            // cvtsi2ss takes no immediate, so the integer is stored to the destination's spill
            // home and converted from there.
            emit_g_imove(ensureSpillHome((MachineRegister)t0), t1);
            AMD64InstructionSet.emit_cvtsi2ss((MachineRegister)t0, ensureSpillHome((MachineRegister)t0), this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempFloat());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_i2f(t0_synth, t1_synth);
            // The conversion result lands in a temporary float register and is then stored to the
            // non-register destination.
            if (!t0.isRegister()) emit_g_fmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_i2f(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_i2f instruction");
    }

    @Override
    protected final void emit_g_i2d(LIRRhs t0, LIRRhs t1) {
        // constants are stored into the spill location and converted from there with cvtsi2sd
        MachineRegister t0_synth, t1_synth;

        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cvtsi2sd((MachineRegister)t0, t1, this);
        } else if (t0.isRegister() && t1.isConstant()) {
            // The integer constant goes into highWord() of the double register's spill home, and
            // the conversion must read that same word.
            emit_g_imove(ensureSpillHome((MachineRegister)t0).highWord(), t1);
            AMD64InstructionSet.emit_cvtsi2sd((MachineRegister)t0, ensureSpillHome((MachineRegister)t0).highWord(), this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempDouble());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_i2d(t0_synth, t1_synth);
            // The conversion result lands in a temporary double register and is then stored to the
            // non-register destination.
            if (!t0.isRegister()) emit_g_dmove(t0, t0_synth);
        }
    }

    @Override
    protected final void emit_g_i2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
        if (qp == null)
            emit_g_i2d(t0, t1);
        else
            Debug.assert_(false, "unimplemented predicated g_i2d instruction");
    }

    @Override
    protected final void emit_g_i2l(LIRRhs t0, LIRRhs t1) {
        MachineRegister t0_synth, t1_synth;
        // movsxd sign-extends the 32-bit source to 64 bits. Constants and any other source kind
        // are first loaded into a temporary int register.
        if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            AMD64InstructionSet.emit_movsxd((MachineRegister)t0, t1, this);
        } else {
            t0_synth = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempLong());
            t1_synth = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
            if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
            emit_g_i2l(t0_synth, t1_synth);
            if (!t0.isRegister()) emit_g_lmove(t0, t0_synth);
        }
    }

}
