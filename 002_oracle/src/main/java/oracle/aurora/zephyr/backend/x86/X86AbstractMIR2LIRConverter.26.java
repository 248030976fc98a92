package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Shared x86 lowering of integer select, compare-to-flag and pointer-compare operations. Set-byte
 * results are built in _eax, so every set-byte path here overwrites _eax.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
    /**
     * Writes t0 into t2 when the flags from an earlier compare say "above", and t1 otherwise. The
     * flags must still hold that compare when this runs, so each path consumes them (set-byte,
     * conditional jump or cmov) before any sub, and or add changes them. Register and memory
     * operands that match no path are moved into registers and the method is called again.
     */
    @Override
    protected final void emit_g_icmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {

        // Constant 1/0 or 0/1 operands become a single set-byte plus zero-extension, so t2 ends up
        // exactly 0 or 1.
        if ((this._cpuFeatureFlags & 0x1L) != 0L) {
            if (t0.isConstant() && ((MIRConstant)t0).isWithin(1L, 1L) && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L) && t2.isRegister()) {
                X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }   
            if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isConstant() && ((MIRConstant)t1).isWithin(1L, 1L) && t2.isRegister()) {
                X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
        // Without bit 0x2 of _cpuFeatureFlags, the select is built from masks or branches, never
        // from cmov.
        if ((this._cpuFeatureFlags & 0x2L) == 0L) {
            // Selecting between t0 and zero: the mask is setna minus 1. Above gives 0 - 1 = -1
            // (all ones), so t2 = t0. Not above gives 1 - 1 = 0, so t2 = 0 = t1.
            if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L) && t2.isRegister()) {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false); 
                // When t0 is t2, the mask is built in _eax, because the other branch overwrites t2
                // with the zero-extended byte before it reads t0.
                if (t0 == t2) {
                    X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                } else {
                    X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t0, this);
                } 
                return;
            } 
            // This mirrors the case above using seta. Above gives 1 - 1 = 0, so t2 = t0 = 0. Not
            // above gives 0 - 1 = -1, so t2 = t1.
            if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
                if (t1 == t2) {
                    X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                } else {
                    X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t1, this);
                } 
                return;
            } 
            // Both values are constants within the 32-bit signed range: t2 = (mask & (t0 - t1)) +
            // t1, with mask -1 when above and 0 otherwise. Example: t0 = 7, t1 = 3. Above gives
            // (-1 & 4) + 3 = 7. Not above gives 0 + 3 = 3.
            if (t0.isConstant() && ((MIRConstant)t0).isWithin(-2147483648L, 2147483647L) && t1.isConstant() && ((MIRConstant)t1).isWithin(-2147483648L, 2147483647L) && t2.isRegister()) {
                X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                X86InstructionSet.emit_and(t2, MIRConstant.makeLong((((MIRConstant)t0).longBits() - ((MIRConstant)t1).longBits())), this);
                X86InstructionSet.emit_add(t2, t1, this);
                return;
            } 
            // General case without cmov: the result is chosen by a branch over a move.
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false); 
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            // t2 already holds t0, so the move of t1 is skipped when above.
            if (t0 == t2) {
                MIRLabel done = new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_ja(makeBranchTarget(done), this);
                emit_g_imove(t2, t1);
                add_comment(done);
            } else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_imove(t2, t1);
                emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
                X86InstructionSet.emit_jna(makeBranchTarget(done), this);
                emit_g_imove(t2, t0);
                add_comment(done);
            } 
            return;
        } 
        // With bit 0x2 set, cmov is used. It has no immediate form, so constant operands reach it
        // only through a register.
        if ((this._cpuFeatureFlags & 0x2L) != 0L) {
            if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false); 
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
                // t2 already holds t0, so one cmovna that brings in t1 is enough.
                if (t0 == t2) {
                    X86InstructionSet.emit_cmovna((MachineRegister)t2, t1, this);
                } else {
                    emit_g_imove(t2, t1);
                    X86InstructionSet.emit_cmova((MachineRegister)t2, t0, this);
                } 
                return;
            } 
            if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false); 
                // t2 holds t0, so t1 cannot be loaded into t2 without losing t0; it goes into a
                // fresh temp instead.
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    X86InstructionSet.emit_cmovna((MachineRegister)t2, t3, this);
                } else {
                    emit_g_imove(t2, t1);
                    X86InstructionSet.emit_cmova((MachineRegister)t2, t0, this);
                } 
                return;
            } 
            if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
                // t2 holds t1, so constant t0 is loaded into a fresh temp and moved in on "above".
                if (t1 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t0);
                    X86InstructionSet.emit_cmova((MachineRegister)t2, t3, this);
                } else {
                    emit_g_imove(t2, t0);
                    X86InstructionSet.emit_cmovna((MachineRegister)t2, t1, this);
                } 
                return;
            } 
            // Both are constants: t2 starts as t1 and the temp holding t0 is moved in on "above".
            if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t2, t1);
                emit_g_imove(t3, t0);
                X86InstructionSet.emit_cmova((MachineRegister)t2, t3, this);
                return;
            }  
        }
        // Reached only when bit 0x2 is set, because the branch before it always returns. After
        // these moves all three operands are registers, so the recursive call ends in the first
        // cmov case. A non-register t2 gets its result through a temp and a store afterwards.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        } 
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        } 
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempInt();
        } 
        emit_g_icmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth); 
    }
    
    /**
     * Sets t2 to 1 when t0 equals t1 and to 0 otherwise. x86 cmp cannot take two memory operands
     * or an immediate as its first operand, so the cases below are picked by operand kind.
     */
    @Override
    protected final void emit_g_itesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t2.isRegister() || t2.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        // A memory t0 may only be compared with a register or a constant t1.
        if (t0.isMemory() && (t1.isRegister() || t1.isConstant()) && (t2.isRegister() || t2.isMemory())) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        // A constant t0 goes second in the cmp. Equality does not depend on operand order, so sete
        // stays the same.
        if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && (t2.isRegister() || t2.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t1, t0, this);
            X86InstructionSet.emit_sete(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        // Any other mix, such as two memory operands, is loaded into registers. The recursive call
        // then takes the first case.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        } 
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        } 
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempInt();
        } 
        emit_g_itesteq(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth); 
    }
    
    /**
     * Sets t2 to 1 when t0 < t1 (signed) and to 0 otherwise, using the same operand cases as
     * emit_g_itesteq.
     */
    @Override
    protected final void emit_g_itestlt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t2.isRegister() || t2.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
            }
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_setl(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        if (t0.isMemory() && (t1.isRegister() || t1.isConstant()) && (t2.isRegister() || t2.isMemory())) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_setl(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        // The operands are swapped for cmp, so the condition flips: t0 < t1 is tested as t1 > t0
        // with setg. Example: t0 = 2, t1 = 5 compares 5 with 2, and setg gives 1.
        if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && (t2.isRegister() || t2.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t1, t0, this);
            X86InstructionSet.emit_setg(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        } 
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        } 
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempInt();
        } 
        emit_g_itestlt(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth); 
    }
    
    /**
     * Sets t2 to 1 when t0 <= t1 (signed) and to 0 otherwise.
     */
    @Override
    protected final void emit_g_itestle(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t2.isRegister() || t2.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_setle(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        if (t0.isMemory() && (t1.isRegister() || t1.isConstant()) && (t2.isRegister() || t2.isMemory())) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_setle(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        // The operands are swapped, so t0 <= t1 is tested as t1 >= t0 with setge.
        if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && (t2.isRegister() || t2.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false); 
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false); 
            X86InstructionSet.emit_cmp(t1, t0, this);
            X86InstructionSet.emit_setge(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_movzxb((MachineRegister)t2, X86RegFileInfo.X86Register._eax, this);
            return;
        } 
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        } 
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        } 
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister)t2;
        } else {
            t2_synth = MachineRegister.makeTempInt();
        } 
        emit_g_itestle(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth); 
    }
    
    /**
     * Pointer compares choose the long form when POINTER_SIZE is 8 and the int form otherwise. The
     * same rule applies to every p-compare below.
     */
    @Override
    protected final void emit_g_pcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpeq(t0, t1, lab);
        } else {
            emit_g_icmpeq(t0, t1, lab);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpeq_pbt(t0, t1, lab);
        } else {
            emit_g_icmpeq_pbt(t0, t1, lab);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpeq_pbnt(t0, t1, lab);
        } else {
            emit_g_icmpeq_pbnt(t0, t1, lab);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpeq(pr0, pr1, t0, t1);
        } else {
            emit_g_icmpeq(pr0, pr1, t0, t1);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpne(t0, t1, lab);
        } else {
            emit_g_icmpne(t0, t1, lab);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpne_pbt(t0, t1, lab);
        } else {
            emit_g_icmpne_pbt(t0, t1, lab);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpne_pbnt(t0, t1, lab);
        } else {
            emit_g_icmpne_pbnt(t0, t1, lab);
        } 
    }
    
    @Override
    protected final void emit_g_pcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpne(pr0, pr1, t0, t1);
        } else {
            emit_g_icmpne(pr0, pr1, t0, t1);
        } 
    }
    
    /**
     * The null test compares against int constant 0 on both pointer sizes.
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
     * Pointer less-than uses the lcmplu/icmplu variants, not lcmplt/icmplt.
     */
    @Override
    protected final void emit_g_pcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmplu(t0, t1, lab);
        } else {
            emit_g_icmplu(t0, t1, lab);
        } 
    }
}
