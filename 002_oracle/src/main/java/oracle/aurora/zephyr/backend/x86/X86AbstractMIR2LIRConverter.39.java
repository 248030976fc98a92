package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Selects t0 into t2 where the condition holds and t1 elsewhere. The condition is the carry
     * flag left by the preceding compare, or, when qp0 == qp1, the bit mask held in qp0. Nothing
     * emitted between that compare and the consuming instruction may change the flags.
     */
    @Override
    protected final void emit_g_fcmovlt_ornan(MachineRegister qp0, MachineRegister qp1,
                                              /*rf*/LIRRhs t0,/*rf*/LIRRhs t1,/*rf*/LIRRhs t2)
    {
        // These branches turn register operands into their spill homes and constants into a
        // spilled float temporary, then recurse. Each call moves at least one operand to memory,
        // so most mixes end in the all-memory x87 sequence. Mixes not matched here fall through to
        // the later blocks.
        if ((_cpuFeatureFlags & 8L) == 0L && (_cpuFeatureFlags & 2L) != 0L) {

            // All three operands are in memory. t1 is loaded last, so it sits in st0 as the
            // default result, and fcmovb replaces it with t0 (now st1) only when the carry flag is
            // set.
            if (t0.isMemory() && t1.isMemory() && t2.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                //fld t0, stkslot()
                X86InstructionSet.emit_fld(t0,/*insertion point*/this);
                //fld t1, stkslot()
                X86InstructionSet.emit_fld(t1,/*insertion point*/this);
                //fcmovb %st1, stkslot
                X86InstructionSet.emit_fcmovb(X86RegFileInfo.X86Register._st1,
                                              /*insertion point*/this );
                //fstp t2, stkslot()
                X86InstructionSet.emit_fstp((MemoryLocation) t2,/*insertion point*/this);
                // fstp has popped the result, but the copy in st1 is still on the x87 stack.
                // Popping it here leaves the stack depth as it was on entry.
                X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0,/*insertion point*/this);
                return;
            } 
            else if (t0.isRegister() && t1.isMemory() && t2.isMemory()) 
            {
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);

                emit_g_fcmovlt_ornan(qp0, qp1, 
                                     ensureSpillHome((MachineRegister) t0),//a temporal FP spill home. This 
                                                             //should consume stkslot location for 
                                                             //t0 spill. 
                                     t1,
                                     t2);
                return;
            } 
            else if (t0.isMemory() && t1.isRegister() && t2.isMemory()) 
            {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);

                emit_g_fcmovlt_ornan(qp0, qp1, 
                                     t0,
                                     ensureSpillHome((MachineRegister) t1), 
                                     t2);
                return;
            } 
            else if (t0.isRegister() && t1.isRegister() && t2.isMemory()) 
            {
                t2 = ensureMemoryAddressingMode( null, (MemoryLocation) t2, 31, 32, 0, false);

                emit_g_fcmovlt_ornan(qp0, qp1, 
                                     ensureSpillHome((MachineRegister) t0),//a temporal FP spill home. 
                                     ensureSpillHome((MachineRegister) t1), 
                                     t2);    
                return;
            }
            else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant()) 
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);

                // The constant is not used as an fld operand directly. It goes into a fresh float
                // temporary, and the temporary's spill home stands in for t1.
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_lmove(ensureSpillHome(t3),
                             t1);
                emit_g_fcmovlt_ornan(qp0, qp1, 
                                     t0,
                                     ensureSpillHome(t3),
                                     t2);
                return;
            }
            else if (t0.isConstant() && 
                     (t1.isRegister() || t1.isMemory()) ) 
            {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                if (t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);

                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_lmove(ensureSpillHome(t3),
                             t0);
                emit_g_fcmovlt_ornan(qp0, qp1, 
                                     ensureSpillHome(t3),
                                     t1,
                                     t2);
                return;
            } 
            else if (t2.isRegister())
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

                emit_g_fcmovlt_ornan(qp0, qp1, 
                                     t0,
                                     t1, 
                                     ensureSpillHome((MachineRegister) t2));    
                return;

            }
        }

        // With bit value 8 of _cpuFeatureFlags set, the result is formed in float registers. qp0
        // == qp1 selects the mask form; differing registers select a branch on the flags. Only
        // cases with t1 and t2 in registers are handled here.
        if ((_cpuFeatureFlags & 8L) != 0L) {

            if (t0.isConstant() && 
                ((MIRConstant)t0).isWithin(0L, 0L) &&
                t1.isRegister() && 
                t2.isRegister()) {
            
                // Mask form. Since t0 is zero, the result is ~mask & t1. Both paths compute that
                // and both overwrite qp0. When t1 == t2 the value is built in qp0 and copied back,
                // because t2 is still needed as the source.
                if (qp0 == qp1) {
                    if (t1 == t2) {
                        X86InstructionSet.emit_andnps(qp0, 
                                                      (MachineRegister) t2,
                                                      this);
                        X86InstructionSet.emit_movaps((MachineRegister) t2,
                                                      qp0,
                                                      this);
                    } else {
                        X86InstructionSet.emit_movaps((MachineRegister) t2,
                                                      qp0,
                                                      this);
                        X86InstructionSet.emit_andnps((MachineRegister) t2,
                                                      (MachineRegister) t1,
                                                      this);
                    }
                } else {
    
                    // Flag form. t2 gets t1 first and is replaced by t0 only when jnb is not
                    // taken, that is when the carry flag is set. The first move has to stay ahead
                    // of the jump, because the taken path leaves t2 as it is.
                    MIRLabel done = 
                        new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t1);
                    emit_magic_use(new MachineRegister[] { (MachineRegister) t2 });
                    
                    X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
                    emit_g_fmove(t2,
                                 t0);
                    
                    add_comment(done);

                }
                return;
            }
            else if (t0.isRegister() && 
                     t1.isConstant() && 
                     ((MIRConstant)t1).isWithin(0L, 0L) &&
                     t2.isRegister()) {
            
                // Mask form with t1 zero, so the result is mask & t0. When t0 == t2 the value is
                // built in qp0 and copied back, so qp0 is lost on both paths.
                if (qp0 == qp1) {
                    if (t0 == t2) {
                        //"dest" and "op1" should be same register
                        X86InstructionSet.emit_andps(qp0, 
                                                     (MachineRegister) t2,
                                                     this);
                        X86InstructionSet.emit_movaps((MachineRegister) t2,
                                                      qp0,
                                                      this);
                    } else {
                        //"dest" and "op1" should be same register
                        X86InstructionSet.emit_movaps((MachineRegister) t2,
                                                      qp0,
                                                      this);
                        X86InstructionSet.emit_andps((MachineRegister) t2,
                                                     (MachineRegister) t0,
                                                     this);
                    }
                } 
                else if (t0 == t2) {
                    // t2 already holds t0, so writing t1 first would lose it. Instead the move of
                    // t1 is skipped when the carry flag is set.
                    MIRLabel done = 
                        new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jb(makeBranchTarget(done), this);
                    emit_g_fmove(t2,
                                 t1);
                    add_comment(done);
                }   else {
                    MIRLabel done = 
                        new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t1);
                    emit_magic_use(new MachineRegister[] { (MachineRegister) t2 });
                    
                    X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
                    emit_g_fmove(t2,
                                 t0);
                    
                    add_comment(done);
                }
                return;
            }
            else if (t1.isRegister() && t2.isRegister())
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                
                if (qp0 == qp1) {
                    if (t1 == t2) {
                        // t1 and t2 share a register, so the blend is done with xor: t2 ^= mask &
                        // (t0 ^ t2). With an all-ones mask this gives t2 ^ t0 ^ t2 = t0; with a
                        // zero mask t2 keeps t1. t1 is never overwritten before it is read.
                        MachineRegister t3 = MachineRegister.makeTempFloat();
                        emit_g_fmove(t3, t0);
                        X86InstructionSet.emit_xorps(t3,
                                                     (MachineRegister) t2,
                                                     this);
                        X86InstructionSet.emit_andps(t3,
                                                     qp0,
                                                     this);
                        X86InstructionSet.emit_xorps((MachineRegister) t2,
                                                     t3,
                                                     this);

                    } else {
                        
                        // This computes t2 = (t0 & mask) | (~mask & t1). The andnps overwrites
                        // qp0, so the mask does not survive this sequence.
                        emit_g_fmove(t2, t0);
                        X86InstructionSet.emit_andps((MachineRegister) t2,
                                                     qp0,
                                                     this);
                                                     
                        X86InstructionSet.emit_andnps(qp0, (MachineRegister) t1, this);
                        
                        X86InstructionSet.emit_orps((MachineRegister) t2,
                                                    qp0,
                                                    this);
                    }
                }
                else if (t0 == t2) {
                    // t2 already holds t0; t1 is written only when the carry flag is clear.
                    MIRLabel done = 
                        new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jb(makeBranchTarget(done), this);
                    emit_g_fmove(t2,
                                 t1);
                    add_comment(done);

                }
                else {
                    // Same shape as the zero-operand case: t1 unconditionally, then t0 when the
                    // carry flag is set.
                    MIRLabel done = 
                        new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t1);
                    emit_magic_use(new MachineRegister[] { (MachineRegister) t2 });
                    
                    X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
                    emit_g_fmove(t2,
                                 t0);
                    add_comment(done);
                    
                }
            
                
                
                return;
            
            }
        
        }

        // Operand mixes the x87 branches above did not accept are handled by branching. t2 ends up
        // holding t0 when the carry flag is set and t1 otherwise.
        if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
                
            if (t0 == t2) {
                MIRLabel done = 
                    new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_jb(makeBranchTarget(done), this);
                emit_g_fmove(t2,
                             t1);
                add_comment(done);
            }
            else {
                MIRLabel done = 
                    new MIRLabel("platgen_label_done");
                emit_g_fmove(t2, t1);
                emit_magic_use(new MachineRegister[] { (MachineRegister) t2 });
                
                X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
                emit_g_fmove(t2,
                             t0);
                add_comment(done);
            }
            return;
        }

        // Move every operand into a register, then retry
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }

        emit_g_fcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            //there should only be a memory location
            emit_g_fmove(t2, t2_synth);
        }
    }

    /**
     * Mask form: qp0 is passed on unchanged, so the mask must already be set where t0 is wanted.
     * Flag form: swapping t0 and t1 turns "carry set picks t0" into "carry clear picks t0". Carry
     * clear is the complement of less-than-or-unordered, namely greater-or-equal and ordered.
     */
    @Override
    protected final void emit_g_fcmovge_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            
        if (qp0 == qp1)
            emit_g_fcmovlt_ornan(qp0, qp1, t0, t1, t2);
        else
            emit_g_fcmovlt_ornan(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovgt_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            
        // Same scheme as emit_g_fcmovge_notnan: le_ornan with t0 and t1 swapped picks t0 exactly
        // where t0 > t1 and neither is NaN.
        if (qp0 == qp1)
            emit_g_fcmovle_ornan(qp0, qp1, t0, t1, t2);
        else
            emit_g_fcmovle_ornan(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovle_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            
        // Same scheme: gt_ornan with t0 and t1 swapped picks t0 exactly where t0 <= t1 and neither
        // is NaN.
        if (qp0 == qp1)
            emit_g_fcmovgt_ornan(qp0, qp1, t0, t1, t2);
        else
            emit_g_fcmovgt_ornan(qp0, qp1, t1, t0, t2);
    }

    //t0 < t1
    @Override
    protected final void emit_g_fcmovlt_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            
        // Same scheme: ge_ornan with t0 and t1 swapped picks t0 exactly where t0 < t1 and neither
        // is NaN.
        if (qp0 == qp1)
            emit_g_fcmovge_ornan(qp0, qp1, t0, t1, t2);
        else
            emit_g_fcmovge_ornan(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fmax(/*rf*/LIRRhs t0, /*rf*/LIRRhs t1, /*rf*/LIRRhs t2)
    {
        //MAXSS instruction will return second operand if any of the two operands is 
        //uncomparable(NaN) or 0. Otherwise, it will return maximum float.
        if ((_cpuFeatureFlags & 8L) != 0L &&
            (t1.isRegister() || t1.isMemory()) && //op1 is regster or memory
            t2.isRegister()) { //result is register
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            // maxss writes its first operand. Moving t0 into t2 would destroy t1 before maxss
            // reads it, so the temporary keeps t1 intact until the end.
            if (t1 == t2) {//"op1" and "result" are same
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3, t0);
                X86InstructionSet.emit_maxss(t3,
                                             t1, 
                                             this);
                emit_g_fmove(t2, t3);
            } else {
                emit_g_fmove(t2, t0);
                X86InstructionSet.emit_maxss((MachineRegister) t2,
                                             t1, 
                                             this);
            }
            return;
        }

        if ((_cpuFeatureFlags & 8L) == 0L) {
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
        
            // Max is built from a compare into fresh predicates and the not-NaN conditional move.
            // The result is t0 only when t0 > t1 with both ordered, and t1 otherwise, including
            // when either operand is NaN.
            MachineRegister pr0 = MachineRegister.makeTempBoolean();
            MachineRegister pr1 = MachineRegister.makeTempBoolean();
            assignPredicateRegisters(VMType.prim_float, pr0, pr1);
        
            emit_g_fcmpgt_notnan(pr0, pr1, t0, t1);
            emit_g_fcmovgt_notnan(pr0, pr1, t0, t1, t2);
            return;
        }

        // Move every operand into a register, then retry
        MachineRegister t0_synth;
        // Reached with bit value 8 set when t1 is neither a register nor memory, or t2 is not a
        // register. Once all three are registers, the retry takes the maxss path. t2's temporary
        // is only a destination and is stored back afterwards.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth,
                         t0);
        }
            
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }

        emit_g_fmax(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            //there should only be a memory location
            emit_g_fmove(t2, t2_synth);
        }
        return;
    }
    
    @Override
    protected final void emit_g_fmin(/*rf*/LIRRhs t0, /*rf*/LIRRhs t1, /*rf*/LIRRhs t2)
    {
        if ((_cpuFeatureFlags & 8L) != 0L &&
             (t1.isRegister() || t1.isMemory()) &&
             t2.isRegister()) 
        {
            
            //MINSS instruction will return second operand if any of the two operands is 
            //uncomparable(NaN) or 0
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            // minss writes its first operand. Moving t0 into t2 would destroy t1 before minss
            // reads it, so the temporary is used instead.
            if (t1 == t2) {
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3,
                             t0);
                X86InstructionSet.emit_minss(t3,
                                             t1, 
                                             this);
                emit_g_fmove(t2, t3);
            } 
            else {
                emit_g_fmove(t2, t0);
                X86InstructionSet.emit_minss((MachineRegister) t2,
                                             t1, 
                                             this);
            }
            return;
        }

        if ((_cpuFeatureFlags & 8L) == 0L) {

            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
            
            // Min is built the same way. The result is t0 only when t0 < t1 with both ordered, and
            // t1 otherwise, including when either operand is NaN.
            MachineRegister pr0 = MachineRegister.makeTempBoolean();
            MachineRegister pr1 = MachineRegister.makeTempBoolean();
            assignPredicateRegisters(VMType.prim_float, pr0, pr1);
            
            emit_g_fcmplt_notnan(pr0, pr1, t0, t1);
            emit_g_fcmovlt_notnan(pr0, pr1, t0, t1, t2);
            return;
        }

        // Move every operand into a register, then retry
        MachineRegister t0_synth;
        // Reached with bit value 8 set when t1 is neither a register nor memory, or t2 is not a
        // register. Once all three are registers, the retry takes the minss path and does not
        // return here.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth,
                         t0);
        }
            
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }

        emit_g_fmin(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister()) {
            //there should only be a memory location
            emit_g_fmove(t2, t2_synth);
        }
        return;
        
    }
}
