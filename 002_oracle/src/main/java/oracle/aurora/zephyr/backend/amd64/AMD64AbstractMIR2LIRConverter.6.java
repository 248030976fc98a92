package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 lowering of generic long, pointer and single-float operations onto x86-64 two-operand
 * instructions, where the destination is also the first source. Three-operand forms (op2 = op0 OP
 * op1) become a move into op2 followed by the two-operand form, with special paths when op2 is the
 * same object as an input.
 */
public abstract class AMD64AbstractMIR2LIRConverter
  extends GenericMIR2LIRConverter
{
    /**
     * op0 = op0 | op1 on 64 bits. orq takes at most a 32-bit immediate, which the CPU
     * sign-extends, so wider constants go through a register.
     */
    @Override
    protected final void
  emit_g_lor(LIRRhs op0, LIRRhs op1)
    {
        // A register destination accepts a register, memory or 32-bit-constant source.
        if (op0.isRegister() &&
            (op1.isRegister() || (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) || op1.isMemory()))
        {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }

            AMD64InstructionSet.emit_orq(op0, op1, this);
        }
        else if (op0.isMemory() && (op1.isRegister() || (op1.isConstant() && ((MIRConstant) op1).isConstant(32))))
        {
            // A memory destination accepts only a register or 32-bit-constant source, because x86
            // has no memory-to-memory form.
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
            AMD64InstructionSet.emit_orq(op0, op1, this);
        }
        else {
            // Reached for memory-to-memory pairs and for constants that do not fit in 32 bits. For
            // example, 0x100000000 is first loaded into a temporary long register.
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempLong();
                emit_g_lmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempLong();
                emit_g_lmove(reg1, op1);
            }
            // Both operands are registers here, so this recursion always takes the first branch
            // and never loops.
            emit_g_lor(reg0, reg1);
            // If the destination was not a register, the result computed in the temporary is
            // stored back to it.
            if (!op0.isRegister()) {
                emit_g_lmove(op0, reg0);
            }
        }
    }

    /**
     * op2 = op0 ^ op1. The alias checks use object identity, not location equality.
     */
    @Override
    protected final void
  emit_g_lxor(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (op0 == op2) {
            emit_g_lxor(op2, op1);
        }
        else if (op1 == op2) {
            // XOR is commutative, so when op2 already holds op1, op0 is XORed into it directly and
            // no move is needed.
            emit_g_lxor(op2, op0);
        }
        else {
            // This move runs only when op2 is neither input object, so it cannot overwrite a
            // source that is still needed.
            emit_g_lmove(op2, op0);
            emit_g_lxor(op2, op1);
        }
    }

    @Override
    protected final void
  emit_g_lxor(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_lxor(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_lxor instruction");
        }
    }

    @Override
    protected final void
  emit_g_lxor(LIRRhs op0, LIRRhs op1)
    {
        if (op0.isRegister() &&
            (op1.isRegister() || (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) || op1.isMemory()))
        {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }

            AMD64InstructionSet.emit_xorq(op0, op1, this);
        }
        else if (op0.isMemory() && (op1.isRegister() || (op1.isConstant() && ((MIRConstant) op1).isConstant(32))))
        {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
            AMD64InstructionSet.emit_xorq(op0, op1, this);
        }
        else {
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempLong();
                emit_g_lmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempLong();
                emit_g_lmove(reg1, op1);
            }
            emit_g_lxor(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_lmove(op0, reg0);
            }
        }
    }

    /**
     * op2 = op0 & ~op1. ~op1 is built in a fresh temporary so op1 itself is left unchanged.
     */
    @Override
    protected final void
  emit_g_landnot(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        MachineRegister tmp = MachineRegister.makeTempLong();
        // XOR with -1 flips every bit. As an imm32 it is sign-extended to 64 one-bits, so 0x00FF
        // becomes 0xFFFFFFFFFFFFFF00.
        emit_g_lxor(op1, MIRConstant.makeInt(-1), tmp);
        emit_g_land(op0, tmp, op2);
    }

    @Override
    protected final void
  emit_g_landnot(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_landnot(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_landnot instruction");
        }
    }

    /**
     * op2 = op0 | ~op1, with the complement held in a temporary as in emit_g_landnot.
     */
    @Override
    protected final void
  emit_g_lornot(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lxor(op1, MIRConstant.makeInt(-1), tmp);
        emit_g_lor(op0, tmp, op2);
    }

    @Override
    protected final void
  emit_g_lornot(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_lornot(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_lornot instruction");
        }
    }

    /**
     * op2 = op0 ^ ~op1, which equals ~(op0 ^ op1): a bit is 1 where the inputs agree. For example,
     * 0b1010 and 0b1001 give low bits 0b1100.
     */
    @Override
    protected final void
  emit_g_leqv(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lxor(op1, MIRConstant.makeInt(-1), tmp);
        emit_g_lxor(op0, tmp, op2);
    }

    @Override
    protected final void
  emit_g_leqv(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_leqv(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_leqv instruction");
        }
    }

    @Override
    protected final void
  emit_g_lnand(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        // Compute the &, then invert the result.
        emit_g_land(op0, op1, op2);
        // Source and destination are both op2, so this takes the in-place path of the
        // three-operand XOR.
        emit_g_lxor(op2, MIRConstant.makeInt(-1), op2);
    }

    @Override
    protected final void
  emit_g_lnand(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_lnand(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_lnand instruction");
        }
    }

    @Override
    protected final void
  emit_g_lnor(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        emit_g_lor(op0, op1, op2);
        emit_g_lxor(op2, MIRConstant.makeInt(-1), op2);
    }

    @Override
    protected final void
  emit_g_lnor(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_lnor(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_lnor instruction");
        }
    }

    /**
     * op2 = op0 & op1 on a pointer-sized value: op0 is copied into op2, then op1 is ANDed in.
     */
    @Override
    protected final void
  emit_g_pand(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        emit_g_pmove(op2, op0);
        emit_g_pand(op2, op1);
    }

    @Override
    protected final void
  emit_g_pand(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_pand(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_pand instruction");
        }
    }

    @Override
    protected final void
  emit_g_pand(LIRRhs op0, LIRRhs op1)
    {
        // A register destination takes any source. A memory source is passed through
        // ensureMemoryAddressingMode first.
        if (op0.isRegister()) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }

            AMD64InstructionSet.emit_andq(op0, op1, this);
        }
        else if (op0.isMemory() && (op1.isRegister() || op1.isConstant()))
        {
            // A memory destination needs a register or constant source.
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
            AMD64InstructionSet.emit_andq(op0, op1, this);
        }
        else {
            // A non-register source is loaded into an int temporary, and the destination into an
            // untyped temporary that is stored back afterwards.
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempUntyped();
                emit_g_pmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempInt();
                emit_g_imove(reg1, op1);
            }
            emit_g_pand(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_pmove(op0, reg0);
            }
        }
    }

    /**
     * Emits the same sequence as the three-operand emit_g_pand.
     */
    @Override
    protected final void
  emit_g_pandi(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        emit_g_pmove(op2, op0);
        emit_g_pand(op2, op1);
    }

    @Override
    protected final void
  emit_g_por(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        emit_g_pmove(op2, op0);
        emit_g_por(op2, op1);
    }

    @Override
    protected final void
  emit_g_por(LIRRhs op0, LIRRhs op1)
    {
        if (op0.isRegister()) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }

            AMD64InstructionSet.emit_orq(op0, op1, this);
        }
        else if (op0.isMemory() && (op1.isRegister() || op1.isConstant()))
        {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
            AMD64InstructionSet.emit_orq(op0, op1, this);
        }
        else {
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempUntyped();
                emit_g_pmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempInt();
                emit_g_imove(reg1, op1);
            }
            emit_g_por(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_pmove(op0, reg0);
            }
        }
    }

    /**
     * Both emit_g_ppor forms delegate unchanged to emit_g_por.
     */
    @Override
    protected final void
  emit_g_ppor(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        emit_g_por(op0, op1, op2);
    }

    @Override
    protected final void
  emit_g_ppor(LIRRhs op0, LIRRhs op1)
    {
        emit_g_por(op0, op1);
    }

    /**
     * Branches to lab when op0 & op1 is nonzero. Neither operand is modified.
     */
    @Override
    protected final void
  emit_g_pandnz(LIRRhs op0, LIRRhs op1, MIRLabel lab)
    {
        if (op0.isMemory()) {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        // And into a temporary so op0 is left unchanged, then branch on the flags.
        MachineRegister tmp = MachineRegister.makeTempInt();
        // op0 is copied into a temporary so the AND's result is discarded and only its flags are
        // used.
        AMD64InstructionSet.emit_mov(tmp, op0, this);
        AMD64InstructionSet.emit_andq(tmp, op1, this);

        // jnz reads the zero flag set by andq. Any flag-changing instruction placed between the
        // two would break the test.
        AMD64InstructionSet.emit_jnz(makeBranchTarget(lab), this);
    }

    /**
     * Emits the same sequence as emit_g_pandnz; the suffix makes no difference to the code.
     */
    @Override
    protected final void
  emit_g_pandnz_pbt(LIRRhs op0, LIRRhs op1, MIRLabel lab)
    {
        emit_g_pandnz(op0, op1, lab);
    }

    @Override
    protected final void
  emit_g_pandnz_pbnt(LIRRhs op0, LIRRhs op1, MIRLabel lab)
    {
        emit_g_pandnz(op0, op1, lab);
    }

    /**
     * op2 = op0 - op1 in single precision.
     */
    @Override
    protected final void
  emit_g_fsub(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        // Memory operands are normalized before the identity checks below, which then compare the
        // normalized objects.
        if (op0.isMemory()) {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        if (op1.isMemory()) {
            op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        if (op2.isMemory()) {
            op2 = ensureMemoryAddressingMode(null, (MemoryLocation) op2, 31, 32, 0, false);
        }
        if (op0 == op2) {
            emit_g_fsub(op2, op1);
        }
        else if (op1 == op2) {
            // Subtraction is not commutative. When op2 is op1, moving op0 into op2 first would
            // destroy op1. For op2 = 5 - op2 with op2 = 3, the result would be 0 instead of 2. The
            // value is therefore computed in a temporary and then moved.
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op0);
            emit_g_fsub(tmp, op1);
            emit_g_fmove(op2, tmp);
        }
        else {
            emit_g_fmove(op2, op0);
            emit_g_fsub(op2, op1);
        }
    }

    @Override
    protected final void
  emit_g_fsub(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_fsub(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_fsub instruction");
        }
    }

    /**
     * op0 = op0 - op1 with subss. The destination must be a register, and the source may be a
     * register or memory.
     */
    @Override
    protected final void
  emit_g_fsub(LIRRhs op0, LIRRhs op1)
    {
        if (op0.isRegister() && (op1.isRegister() || op1.isMemory())) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_subss((MachineRegister) op0, op1, this);
        }
        else if (op0.isRegister() && op1.isConstant()) {
            // subss has no immediate form, so a constant is first materialized in a float
            // register.
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op1);
            emit_g_fsub(op0, tmp);
        }
        else {
            // When the destination is not a register, the value is computed in a temporary and
            // stored back. A non-register, non-memory source is loaded into a temporary as well.
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg1, op1);
            }
            emit_g_fsub(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_fmove(op0, reg0);
            }
        }
    }

    /**
     * op2 = op0 + op1 in single precision. The structure matches emit_g_fsub.
     */
    @Override
    protected final void
  emit_g_fadd(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (op0.isMemory()) {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        if (op1.isMemory()) {
            op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        if (op2.isMemory()) {
            op2 = ensureMemoryAddressingMode(null, (MemoryLocation) op2, 31, 32, 0, false);
        }
        if (op0 == op2) {
            emit_g_fadd(op2, op1);
        }
        else if (op1 == op2) {
            // Same temporary path as subtraction when op2 is op1, although addition would allow an
            // in-place form.
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op0);
            emit_g_fadd(tmp, op1);
            emit_g_fmove(op2, tmp);
        }
        else {
            emit_g_fmove(op2, op0);
            emit_g_fadd(op2, op1);
        }
    }

    @Override
    protected final void
  emit_g_fadd(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_fadd(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_fadd instruction");
        }
    }

    @Override
    protected final void
  emit_g_fadd(LIRRhs op0, LIRRhs op1)
    {
        if (op0.isRegister() && (op1.isRegister() || op1.isMemory())) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_addss((MachineRegister) op0, op1, this);
        }
        else if (op0.isRegister() && op1.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op1);
            emit_g_fadd(op0, tmp);
        }
        else {
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg1, op1);
            }
            emit_g_fadd(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_fmove(op0, reg0);
            }
        }
    }

    /**
     * op2 = op0 * op1 in single precision. The structure matches emit_g_fsub.
     */
    @Override
    protected final void
  emit_g_fmul(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (op0.isMemory()) {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        if (op1.isMemory()) {
            op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        if (op2.isMemory()) {
            op2 = ensureMemoryAddressingMode(null, (MemoryLocation) op2, 31, 32, 0, false);
        }
        if (op0 == op2) {
            emit_g_fmul(op2, op1);
        }
        else if (op1 == op2) {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op0);
            emit_g_fmul(tmp, op1);
            emit_g_fmove(op2, tmp);
        }
        else {
            emit_g_fmove(op2, op0);
            emit_g_fmul(op2, op1);
        }
    }

    @Override
    protected final void
  emit_g_fmul(MachineRegister qp, LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (qp == null) {
            emit_g_fmul(op0, op1, op2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_fmul instruction");
        }
    }

    @Override
    protected final void
  emit_g_fmul(LIRRhs op0, LIRRhs op1)
    {
        if (op0.isRegister() && (op1.isRegister() || op1.isMemory())) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_mulss((MachineRegister) op0, op1, this);
        }
        else if (op0.isRegister() && op1.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op1);
            emit_g_fmul(op0, tmp);
        }
        else {
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg1, op1);
            }
            emit_g_fmul(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_fmove(op0, reg0);
            }
        }
    }

    /**
     * op2 = op0 / op1 in single precision. As with subtraction, when op2 is op1 the temporary is
     * needed to keep the divisor intact.
     */
    @Override
    protected final void
  emit_g_fdiv(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (op0.isMemory()) {
            op0 = ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        if (op1.isMemory()) {
            op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        if (op2.isMemory()) {
            op2 = ensureMemoryAddressingMode(null, (MemoryLocation) op2, 31, 32, 0, false);
        }
        if (op0 == op2) {
            emit_g_fdiv(op2, op1);
        }
        else if (op1 == op2) {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op0);
            emit_g_fdiv(tmp, op1);
            emit_g_fmove(op2, tmp);
        }
        else {
            emit_g_fmove(op2, op0);
            emit_g_fdiv(op2, op1);
        }
    }

    /**
     * op0 = op0 / op1 with divss. Constants are moved into a float register first because divss
     * has no immediate form.
     */
    @Override
    protected final void
  emit_g_fdiv(LIRRhs op0, LIRRhs op1)
    {
        if (op0.isRegister() && (op1.isRegister() || op1.isMemory())) {
            if (op1.isMemory()) {
                op1 = ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_divss((MachineRegister) op0, op1, this);
        }
        else if (op0.isRegister() && op1.isConstant()) {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op1);
            emit_g_fdiv(op0, tmp);
        }
        else {
            MachineRegister reg0, reg1;
            if (op0.isRegister()) {
                reg0 = (MachineRegister) op0;
            }
            else {
                reg0 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg0, op0);
            }
            if (op1.isRegister()) {
                reg1 = (MachineRegister) op1;
            }
            else {
                reg1 = MachineRegister.makeTempFloat();
                emit_g_fmove(reg1, op1);
            }
            emit_g_fdiv(reg0, reg1);
            if (!op0.isRegister()) {
                emit_g_fmove(op0, reg0);
            }
        }
    }

    /**
     * op2 = op0 rem op1 in single precision. Operand identity decides the sequence as in
     * emit_g_fsub. Memory operands are not normalized here before the comparisons.
     */
    @Override
    protected final void
  emit_g_frem(LIRRhs op0, LIRRhs op1, LIRRhs op2)
    {
        if (op0 == op2) {
            emit_g_frem(op2, op1);
        }
        else if (op1 == op2) {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            emit_g_fmove(tmp, op0);
            emit_g_frem(tmp, op1);
            emit_g_fmove(op2, tmp);
        }
        else {
            emit_g_fmove(op2, op0);
            emit_g_frem(op2, op1);
        }
    }

}
