package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * x86 lowering of integer selects driven by the carry flag left by an earlier compare. The 1L
 * feature bit enables setcc shortcuts for 0/1 results, and the 2L bit selects CMOV forms. Every
 * path reads the flags, so nothing may run between the compare and these calls.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Produces t2 = CF set ? t0 : t1. qp0 and qp1 are only passed on to the recursive call. eax
     * serves as a byte scratch register and its previous value is lost.
     */
    @Override
    protected final void emit_g_icmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(1, 1) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) &&
                t2.isRegister()) {
                // 1/0 result taken straight from the carry flag.
                X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                // setb writes only the low byte of eax. movzx widens it into t2 so the upper bits
                // are zero.
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(1, 1) &&
                t2.isRegister()) {
                // 0/1 result taken straight from the inverted carry flag.
                X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
    
        // Without the 2L bit, every branch in this block returns. So the fallback at the end is
        // reached only when CMOV forms are enabled.
        if ((_cpuFeatureFlags & 2L) == 0L) {
            if (((t0.isRegister() || t0.isMemory()) && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) && t2.isRegister())) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                // t2 already holds t0. The mask is built in eax because writing t2 first would
                // destroy t0 before the and.
                if (t0 == t2) {
                    X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                } else {
                    // setnb gives !CF, and subtracting 1 turns that into a mask. CF=1 gives 0-1 =
                    // all ones, so t2 = t0. CF=0 gives 1-1 = 0, so t2 = 0. The flags are read only
                    // by setnb, so sub and and may overwrite them afterwards.
                    X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t0, this);
                }
                return;
                
            } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) &&
                       (t1.isRegister() || t1.isMemory()) &&
                       t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t1 == t2) {
                    // Same mask built from setb instead: CF set clears t2, and CF clear keeps t1.
                    X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                } else {
                    X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t1, this);
                }
                return;
            } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) &&
                t2.isRegister()) {
                // Branch-free select: mask the difference of the constants, then add t1.
                X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                // Example with t0=7, t1=3, so the difference is 4. CF=1 gives (all ones & 4) + 3 =
                // 7. CF=0 gives 0 + 3 = 3.
                X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
                X86InstructionSet.emit_add(t2, t1, this);
                return;
            } else {
                // Emit branch-based code.
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                if (t0 == t2) {
                    MIRLabel L = new MIRLabel("platgen_label_done");
                    // t2 already holds t0, so the move is skipped when CF is set and t0 survives.
                    X86InstructionSet.emit_jb(makeBranchTarget(L), this);
                    emit_g_imove(t2, t1);
                    add_comment(L);
                } else {
                    MIRLabel L = new MIRLabel("platgen_label_done");
                    // t1 is written before the jump, and the jump must still see the compare's CF.
                    // This relies on the move leaving the flags intact.
                    emit_g_imove(t2, t1);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_jnb(makeBranchTarget(L), this);
                    emit_g_imove(t2, t0);
                    add_comment(L);
                }
                return;
            }
        }
    
        if ((_cpuFeatureFlags & 2L) != 0L) {
            if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                // Moving t1 into t2 first would lose t0 when they share a register. So only the
                // carry-clear move of t1 is emitted.
                if (t0 == t2) {
                    X86InstructionSet.emit_cmovnb((MachineRegister) t2, t1, this);
                } else {
                    emit_g_imove(t2, t1);
                    X86InstructionSet.emit_cmovb((MachineRegister) t2, t0, this);
                }
                return;
                
            } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t0 == t2) {
                    // CMOV takes no immediate source, so the constant goes through temp t3. t2
                    // cannot be used because it still holds t0.
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    X86InstructionSet.emit_cmovnb((MachineRegister) t2, t3, this);
                } else {
                    emit_g_imove(t2, t1);
                    X86InstructionSet.emit_cmovb((MachineRegister) t2, t0, this);
                }
                return;
                
            } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t1 == t2) {
                    // t2 already holds t1, so the constant t0 is staged in t3 and moved in only
                    // when CF is set.
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t0);
                    X86InstructionSet.emit_cmovb((MachineRegister) t2, t3, this);
                } else {
                    emit_g_imove(t2, t0);
                    X86InstructionSet.emit_cmovnb((MachineRegister) t2, t1, this);
                }
                return;
                
            } else if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
                // The move to t2 has to go first.
                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t2, t1);
                emit_g_imove(t3, t0);
                X86InstructionSet.emit_cmovb((MachineRegister) t2, t3, this);
                return;
            }
        }
        // Move non-register operands into temporaries and retry.
        MachineRegister t0_synth, t1_synth, t2_synth;
                
        // The recursive call gets registers only. With the 2L bit set the first CMOV case always
        // takes them, so recursion is one level deep.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
                
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
    	    t1_synth = MachineRegister.makeTempInt();
    	    emit_g_imove(t1_synth, t1);
        }
        
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
    	    // A non-register t2 gets a temp for the recursive call to write. The result is stored
    	    // back to t2 afterwards.
    	    t2_synth = MachineRegister.makeTempInt();
        }
    	emit_g_icmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_imove(t2, t2_synth);
        }        
    }
    
    /**
     * Produces t2 = CF clear ? t0 : t1. The 0/1 shortcuts use setnb/setb.
     */
    @Override
    protected final void emit_g_icmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(1, 1) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) &&
                t2.isRegister()) {
                X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(1, 1) &&
                t2.isRegister()) {
                X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
        if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        // emit_g_icmovle_notnan emits the same carry-clear selection, so the operands pass through
        // in the same order.
        emit_g_icmovle_notnan(qp0, qp1, t0, t1, t2);
    }
    
    /**
     * The 0/1 shortcuts use seta/setna, which test CF and ZF together. Every other shape goes to
     * emit_g_icmovlt_notnan with the same operand order.
     */
    @Override
    protected final void emit_g_icmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(1, 1) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) &&
                t2.isRegister()) {
                X86InstructionSet.emit_seta(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(1, 1) &&
                t2.isRegister()) {
                X86InstructionSet.emit_setna(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
        if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        emit_g_icmovlt_notnan(qp0, qp1, t0, t1, t2);
    }
    
    /**
     * Produces t2 = CF clear ? t0 : t1. It mirrors emit_g_icmovlt_ornan with every condition
     * inverted, and eax is again clobbered as scratch.
     */
    @Override
    protected final void emit_g_icmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(1, 1) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) &&
                t2.isRegister()) {
                X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
            
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(1, 1) &&
                t2.isRegister()) {
                X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                return;
            }
        }
    
        if ((_cpuFeatureFlags & 2L) == 0L) {
            if (((t0.isRegister() || t0.isMemory()) && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0) && t2.isRegister())) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                // t2 already holds t0, so the mask is built in eax to keep t0 until the and.
                if (t0 == t2) {
                    X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                } else {
                    // setb gives CF, and subtracting 1 turns that into a mask. CF=0 gives all
                    // ones, so t2 = t0. CF=1 gives 0, so t2 = 0. Only setb reads the flags.
                    X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t0, this);
                }    
                return;
                
            } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) &&
                       (t1.isRegister() || t1.isMemory()) &&
                       t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                // Mask from setnb: CF clear clears t2, and CF set keeps t1.
                if (t1 == t2) {
                    X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, X86RegFileInfo.X86Register._eax, this);
                } else {
                    X86InstructionSet.emit_setnb(X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                    X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                    X86InstructionSet.emit_and(t2, t1, this);
                }
                return;
            } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(-2147483648, 2147483647) &&
                t1.isConstant() && ((MIRConstant) t1).isWithin(-2147483648, 2147483647) &&
                t2.isRegister()) {
                // Branch-free select: mask the difference of the constants, then add t1.
                X86InstructionSet.emit_setb(X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_movzxb((MachineRegister) t2, X86RegFileInfo.X86Register._eax, this);
                X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
                // Example with t0=7, t1=3. CF=0 gives (all ones & 4) + 3 = 7. CF=1 gives 0 + 3 =
                // 3.
                X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
                X86InstructionSet.emit_add(t2, t1, this);
                return;
            } else {
                // Emit branch-based code.
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                if (t0 == t2) {
                    MIRLabel L = new MIRLabel("platgen_label_done");
                    // t2 already holds t0, so the move is skipped when CF is clear.
                    X86InstructionSet.emit_jnb(makeBranchTarget(L), this);
                    emit_g_imove(t2, t1);
                    add_comment(L);
                } else {
                    MIRLabel L = new MIRLabel("platgen_label_done");
                    // The move precedes the jump, so this relies on it leaving the compare's CF
                    // intact.
                    emit_g_imove(t2, t1);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                    X86InstructionSet.emit_jb(makeBranchTarget(L), this);
                    emit_g_imove(t2, t0);
                    add_comment(L);
                }
                return;
            }
        }    
        
        if ((_cpuFeatureFlags & 2L) != 0L) {
            if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                        
                // t2 holds t0, so t1 is brought in only when CF is set. Moving t1 first would lose
                // t0.
                if (t0 == t2) {
                    X86InstructionSet.emit_cmovb((MachineRegister) t2, t1, this);
                } else {
                    emit_g_imove(t2, t1);
                    X86InstructionSet.emit_cmovnb((MachineRegister) t2, t0, this);
                }
                return;
            } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
                if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                        
                if (t0 == t2) {
                    // CMOV has no immediate form, and t2 still holds t0, so the constant is staged
                    // in t3.
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    X86InstructionSet.emit_cmovb((MachineRegister) t2, t3, this);
                } else {
                    emit_g_imove(t2, t1);
                    X86InstructionSet.emit_cmovnb((MachineRegister) t2, t0, this);
                }
    
                return;
            } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        
                // t2 already holds t1, so the constant t0 is staged in t3 and taken only when CF
                // is clear.
                if (t1 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t0);
                    X86InstructionSet.emit_cmovnb((MachineRegister) t2, t3, this);
                } else {
                    emit_g_imove(t2, t0);
                    X86InstructionSet.emit_cmovb((MachineRegister) t2, t1, this);
                }
    
                return;
            } else if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
                // The move to t2 has to go first.
                MachineRegister t3 = MachineRegister.makeTempInt();
                emit_g_imove(t2, t1);
                emit_g_imove(t3, t0);
                X86InstructionSet.emit_cmovnb((MachineRegister) t2, t3, this);
                return;
            }
        }
        
        // Move non-register operands into temporaries and retry.
        MachineRegister t0_synth, t1_synth, t2_synth;
                
        // With the 2L bit set, the register-only recursive call always lands in the first CMOV
        // case. Without it, the branch block above has already returned.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
                
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
    	    t1_synth = MachineRegister.makeTempInt();
    	    emit_g_imove(t1_synth, t1);
        }
                
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
    	    // A non-register t2 is computed in a temp and stored back after the call.
    	    t2_synth = MachineRegister.makeTempInt();
        }

    	emit_g_icmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            emit_g_imove(t2, t2_synth);
        }   
    }

    
}
