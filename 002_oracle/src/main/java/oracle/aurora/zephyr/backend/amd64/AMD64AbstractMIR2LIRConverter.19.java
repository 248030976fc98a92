package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * AMD64 lowerings for conditional moves, integer compare-to-boolean tests and pointer compares
 * that the generic MIR-to-LIR converter leaves to the target. Pointer compares pick a 64-bit or
 * 32-bit form from VMType.POINTER_SIZE.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Sets t2 to t0 when the current flags say "not below" (carry clear) and to t1 otherwise. qp0
     * and qp1 are not read here; the condition comes from flags set before this call. So nothing
     * emitted ahead of the cmov or setcc may change the flags.
     */
    @Override
    protected final void emit_g_icmovle_notnan(
            MachineRegister qp0, MachineRegister qp1,
            LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        // A 1/0 select needs no cmov: setnb yields the flag as a byte, and movzx widens it. For
        // example, carry clear gives t2 = 1, and carry set gives t2 = 0.
        if( t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) &&
                t1.isConstant() && ((MIRConstant)t1).isWithin(0, 0) &&
                t2.isRegister() ) {

            // setcc writes only the low byte, so the movzx after it clears the upper bits of t2.
            AMD64InstructionSet.emit_wsetnb(t2, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);

        } else if( t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) &&
                t1.isConstant() && ((MIRConstant)t1).isWithin(1, 1) &&
                t2.isRegister() ) {

            // With the constants swapped (0/1), the opposite condition gives the same shape of
            // code.
            AMD64InstructionSet.emit_wsetb(t2, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);

        } else if( (t0.isRegister() || t0.isMemory()) &&
                (t1.isRegister() || t1.isMemory()) && t2.isRegister() ) {

            // Memory operands are put into a form the cmov encoding accepts before they are used
            // as the source.
            if( t0.isMemory() )
                t0 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t0, 31, 32, 0, false);
            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            // If t0 already sits in t2, copying t1 in first would destroy it. So t2 is kept, and
            // t1 is moved in under the inverted condition (below).
            if( t0 == t2 ) {

                AMD64InstructionSet.emit_cmovb((MachineRegister)t2, t1, this);

            } else {

                // t1 is placed first as the default, then t0 overwrites it when the condition
                // holds. The order matters because t2 may alias t1 but not t0 here.
                emit_g_imove(t2, t1);
                AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, t0, this);
            }

        } else if( (t0.isRegister() || t0.isMemory()) && t1.isConstant() &&
                t2.isRegister() ) {
            if( t0.isMemory() )
                t0 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t0, 31, 32, 0, false);

            // cmov has no immediate source form, so a constant operand must go through a temporary
            // register. When t0 is t2, the constant cannot go straight into t2 either.
            if( t0 == t2 ) {

                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t3, t1);
                AMD64InstructionSet.emit_cmovb((MachineRegister)t2, t3, this);

            } else {

                emit_g_imove(t2, t1);
                AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, t0, this);
            }

        } else if( t0.isConstant() && (t1.isRegister() || t1.isMemory()) &&
                t2.isRegister() ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            // Mirror of the case above. Loading t0 into t2 would clobber t1, so t0 goes to a
            // temporary, and the cmov uses "not below" to take it.
            if( t1 == t2 ) {

                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t3, t0);
                AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, t3, this);

            } else {

                emit_g_imove(t2, t0);
                AMD64InstructionSet.emit_cmovb((MachineRegister)t2, t1, this);
            }

        } else if( t0.isConstant() && t1.isConstant() && t2.isRegister() ) {

            // Both sides are constants, so one is the default in t2 and the other needs a
            // temporary as the cmov source.
            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t2, t1);
            emit_g_imove(t3, t0);
            AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, t3, this);

        } else {

            // Fallback, mainly for t2 in memory, since a cmov destination must be a register.
            // Operands are copied into registers, and the call recurses exactly once, landing in
            // the register/register case.
            MachineRegister t0_synth =
                t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt();
            if( !t0.isRegister() )
                emit_g_imove(t0_synth, t0);

            MachineRegister t1_synth =
                t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt();
            if( !t1.isRegister() )
                emit_g_imove(t1_synth, t1);

            MachineRegister t2_synth =
                t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt();
            emit_g_icmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

            // The result computed in the temporary is stored back only when t2 was not a register.
            if( !t2.isRegister() )
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Same shape as the "le" form, but strict: t0 is chosen on "above" (carry and zero both
     * clear), t1 otherwise. Equal flags therefore give t1 here but t0 in the "le" form.
     */
    @Override
    protected final void emit_g_icmovlt_notnan(
            MachineRegister qp0, MachineRegister qp1,
            LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        if( t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) &&
                t1.isConstant() && ((MIRConstant)t1).isWithin(0, 0) &&
                t2.isRegister() ) {

            AMD64InstructionSet.emit_wseta(t2, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);

        } else if( t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) &&
                t1.isConstant() && ((MIRConstant)t1).isWithin(1, 1) &&
                t2.isRegister() ) {

            AMD64InstructionSet.emit_wsetna(t2, this);
            AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);

        } else if( (t0.isRegister() || t0.isMemory()) &&
                (t1.isRegister() || t1.isMemory()) && t2.isRegister() ) {

            if( t0.isMemory() )
                t0 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t0, 31, 32, 0, false);
            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t0 == t2 ) {

                AMD64InstructionSet.emit_cmovna((MachineRegister)t2, t1, this);

            } else {

                emit_g_imove(t2, t1);
                AMD64InstructionSet.emit_cmova((MachineRegister)t2, t0, this);
            }

        } else if( (t0.isRegister() || t0.isMemory()) && t1.isConstant() &&
                t2.isRegister() ) {

            if( t0.isMemory() )
                t0 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t0, 31, 32, 0, false);
            if( t0 == t2 ) {

                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t3, t1);
                AMD64InstructionSet.emit_cmovna((MachineRegister)t2, t3, this);

            } else {

                emit_g_imove(t2, t1);
                AMD64InstructionSet.emit_cmova((MachineRegister)t2, t0, this);
            }

        } else if( t0.isConstant() && (t1.isRegister() || t1.isMemory()) &&
                t2.isRegister() ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t1 == t2 ) {

                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t3, t0);
                AMD64InstructionSet.emit_cmova((MachineRegister)t2, t3, this);

            } else {

                emit_g_imove(t2, t0);
                AMD64InstructionSet.emit_cmovna((MachineRegister)t2, t1, this);
            }

        } else if( t0.isConstant() && t1.isConstant() && t2.isRegister() ) {

            MachineRegister t3 = MachineRegister.makeTempInt();
            emit_g_imove(t2, t1);
            emit_g_imove(t3, t0);
            AMD64InstructionSet.emit_cmova((MachineRegister)t2, t3, this);

        } else {

            MachineRegister t0_synth =
                t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt();
            if( !t0.isRegister() )
                emit_g_imove(t0_synth, t0);

            MachineRegister t1_synth =
                t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt();
            if( !t1.isRegister() )
                emit_g_imove(t1_synth, t1);

            MachineRegister t2_synth =
                t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt();
            emit_g_icmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

            if( !t2.isRegister() )
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Sets t2 to 1 if t0 == t1, else 0. rax is always overwritten as the byte scratch for sete, so
     * no live value may be held in rax across this call.
     */
    @Override
    protected final void emit_g_itesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // With t0 in a register, cmp accepts t1 as a register, memory or constant.
        if( t0.isRegister() && (t2.isRegister() || t2.isMemory()) ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_sete(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else if( t0.isMemory() && (t1.isRegister() || t1.isConstant()) &&
                (t2.isRegister() || t2.isMemory()) ) {

            // cmp can take memory only as its first operand when the second is a register or
            // immediate. t0 is therefore always put into addressable form on this path.
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_sete(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else if( t0.isConstant() && (t1.isRegister() || t1.isMemory()) &&
                (t2.isRegister() || t2.isMemory()) ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            // cmp cannot take an immediate as its first operand, so the operands are swapped.
            // Equality is symmetric, so sete is unchanged.
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_sete(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else {

            MachineRegister t0_synth =
                t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt();
            if( !t0.isRegister() )
                emit_g_imove(t0_synth, t0);

            MachineRegister t1_synth =
                t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt();
            if( !t1.isRegister() )
                emit_g_imove(t1_synth, t1);

            MachineRegister t2_synth =
                t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt();

            emit_g_itesteq(t0_synth, t1_synth, t2_synth);

            if( !t2.isRegister() )
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Signed test: t2 = 1 if t0 < t1, else 0. Clobbers rax in the same way as the equality test.
     */
    @Override
    protected final void emit_g_itestlt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if( t0.isRegister() && (t2.isRegister() || t2.isMemory()) ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_setl(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else if( t0.isMemory() && (t1.isRegister() || t1.isConstant()) &&
                (t2.isRegister() || t2.isMemory()) ) {

            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_setl(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else if( t0.isConstant() && (t1.isRegister() || t1.isMemory()) &&
                (t2.isRegister() || t2.isMemory()) ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            // With operands swapped, "t0 < t1" becomes "t1 > t0", so setg replaces setl. For
            // example, with t0 = 5, the test 5 < x is emitted as cmp x, 5 followed by setg.
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_setg(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else {

            MachineRegister t0_synth =
                t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt();
            if( !t0.isRegister() )
                emit_g_imove(t0_synth, t0);

            MachineRegister t1_synth =
                t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt();
            if( !t1.isRegister() )
                emit_g_imove(t1_synth, t1);

            MachineRegister t2_synth =
                t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt();

            emit_g_itestlt(t0_synth, t1_synth, t2_synth);

            if( !t2.isRegister() )
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Signed test: t2 = 1 if t0 <= t1, else 0. Clobbers rax.
     */
    @Override
    protected final void emit_g_itestle(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if( t0.isRegister() && (t2.isRegister() || t2.isMemory()) ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_setle(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else if( t0.isMemory() && (t1.isRegister() || t1.isConstant()) &&
                (t2.isRegister() || t2.isMemory()) ) {

            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_setle(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else if( t0.isConstant() && (t1.isRegister() || t1.isMemory()) &&
                (t2.isRegister() || t2.isMemory()) ) {

            if( t1.isMemory() )
                t1 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t1, 31, 32, 0, false);
            if( t2.isMemory() )
                t2 = ensureMemoryAddressingMode(null,
                        (MemoryLocation)t2, 31, 32, 0, false);

            // Swapped operands turn "t0 <= t1" into "t1 >= t0", hence setge.
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_setge(AMD64RegFileInfo.AMD64Register._rax, this);
            AMD64InstructionSet.emit_movzxb((MachineRegister)t2,
                    AMD64RegFileInfo.AMD64Register._rax, this);

        } else {

            MachineRegister t0_synth =
                t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt();
            if( !t0.isRegister() )
                emit_g_imove(t0_synth, t0);

            MachineRegister t1_synth =
                t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt();
            if( !t1.isRegister() )
                emit_g_imove(t1_synth, t1);

            MachineRegister t2_synth =
                t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt();

            emit_g_itestle(t0_synth, t1_synth, t2_synth);

            if( !t2.isRegister() )
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Pointers are compared at their full width: the long form for 8-byte pointers, the int form
     * otherwise. The same dispatch repeats for each pointer compare below.
     */
    @Override
    protected final void emit_g_pcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpeq(t0, t1, lab);
        else
            emit_g_icmpeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpeq_pbt(t0, t1, lab);
        else
            emit_g_icmpeq_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpeq_pbnt(t0, t1, lab);
        else
            emit_g_icmpeq_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpeq(
            MachineRegister pr0, MachineRegister pr1,
            LIRRhs t0, LIRRhs t1) {

        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpeq(pr0, pr1, t0, t1);
        else
            emit_g_icmpeq(pr0, pr1, t0, t1);
    }

    @Override
    protected final void emit_g_pcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpne(t0, t1, lab);
        else
            emit_g_icmpne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpne_pbt(t0, t1, lab);
        else
            emit_g_icmpne_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpne_pbnt(t0, t1, lab);
        else
            emit_g_icmpne_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpne(
            MachineRegister pr0, MachineRegister pr1,
            LIRRhs t0, LIRRhs t1) {

        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmpne(pr0, pr1, t0, t1);
        else
            emit_g_icmpne(pr0, pr1, t0, t1);
    }

    /**
     * A null test is an equality compare against the constant 0. The same int constant is passed
     * even when the 64-bit compare is chosen.
     */
    @Override
    protected final void emit_g_pcmpnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    /**
     * Pointer ordering uses the unsigned compare. For example, with 4-byte pointers, 0x80000000 is
     * treated as greater than 0x10, not as a negative value.
     */
    @Override
    protected final void emit_g_pcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if( VMType.POINTER_SIZE==8 )
            emit_g_lcmplu(t0, t1, lab);
        else
            emit_g_icmplu(t0, t1, lab);
    }

}
