package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers float conditional moves two ways: with mask ops when bit 8 of _cpuFeatureFlags is set, or
 * with branches on flags already set before the call. In every variant t2 is the destination, and
 * qp0 may be overwritten.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * t2 = t0 when selected, else t1. In the mask form, qp0 selects t0 wherever its bits are set;
     * in the branch form, t0 is kept only when ZF is set and CF is clear.
     */
    @Override
    protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Only register operands match the patterns below; anything else falls through to the
        // temporary-register retry at the end.
        if((_cpuFeatureFlags & 8L) != 0) {
            // t0 is the constant zero, so the select reduces to t1 with the mask bits cleared: t2
            // = ~qp0 & t1.
            if(t0.isConstant() && ((MIRConstant)t0).isWithin(0,0)
                  && t1.isRegister() && t2.isRegister()) {
              if(qp0 == qp1) {
                  if(t1 == t2) {
                      // andnps writes its result into qp0, so qp0 is destroyed and the result is
                      // copied out. This keeps t2 (which is t1) intact until the mask has consumed
                      // it.
                      X86InstructionSet.emit_andnps(qp0, (MachineRegister)t2, this);
                      X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                  }
                  else {
                    // The mask must be copied into t2 first. andnps inverts its destination
                    // operand, and t2 is distinct from t1 here, so t1 is still readable.
                    X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                    X86InstructionSet.emit_andnps((MachineRegister)t2, (MachineRegister)t1, this);
                  }
              }
              else {
                  // Preload t2 with t1, then overwrite it with t0 only if neither branch is taken,
                  // that is, only when ZF=1 and CF=0.
                  MIRLabel l_done = new MIRLabel("platgen_label_done");
                  emit_g_fmove(t2, t1 );
                  // t2 is reported as used so that the value from t1 counts as reaching l_done on
                  // the taken branches, even though t2 is written again just below.
                  emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                  X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
                  X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                  emit_g_fmove(t2, t0 );
                  add_comment(l_done);
              }
              return;
            }
            else {
              // t1 is the constant zero, so the result is t0 where the mask is set and zero
              // elsewhere: t2 = qp0 & t0.
              if(t0.isRegister() && t1.isConstant()
                    && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
                if(qp0 == qp1) {
                    if(t0 == t2) {
                        X86InstructionSet.emit_andps(qp0, (MachineRegister)t2, this);
                        X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                    }
                    else {
                        X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                        X86InstructionSet.emit_andps((MachineRegister)t2, (MachineRegister)t0, this);
                    }
                }
                else {
                    // t2 already holds t0, so it is left alone when ZF=1 and CF=0. Any other flag
                    // state jumps to l_move and takes t1. This has the same predicate as the
                    // preload form below, with one move fewer.
                    if(t0 == t2) {
                        MIRLabel l_move = new MIRLabel("platgen_label_move");
                        MIRLabel l_done = new MIRLabel("platgen_label_done");
                        X86InstructionSet.emit_jnz(makeBranchTarget(l_move), this);
                        X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
                        add_comment(l_move);
                        emit_g_fmove(t2, t1 );
                        add_comment(l_done);
                    }
                    else {
                        MIRLabel l_done = new MIRLabel("platgen_label_done");
                        emit_g_fmove(t2, t1 );
                        emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                        X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
                        X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                        emit_g_fmove(t2, t0 );
                        add_comment(l_done);
                    }
                }
                return;
            }
            else {
                if(t1.isRegister() && t2.isRegister()) {
                    // t0 is the only operand that may be in memory here; its address is legalised
                    // before it is read.
                    if(t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                    if(qp0 == qp1) {
                        if(t1 == t2) {
                            // t2 is t1, so it cannot be overwritten before t1 is read. The xor
                            // blend computes t1 ^ ((t0 ^ t1) & mask). For example, with a mask bit
                            // of 1 this gives t1 ^ t0 ^ t1 = t0; with a mask bit of 0 it gives t1.
                            MachineRegister t3 = MachineRegister.makeTempFloat();
                            emit_g_fmove(t3, t0);
                            X86InstructionSet.emit_xorps(t3, (MachineRegister)t2, this);
                            X86InstructionSet.emit_andps(t3, qp0, this);
                            X86InstructionSet.emit_xorps((MachineRegister)t2, t3, this);
                        }
                        else {
                            // (t0 & mask) | (~mask & t1). t2 is written before t1 is read, which
                            // is only valid because t1 != t2. qp0 is clobbered by the andnps.
                            emit_g_fmove(t2, t0);
                            X86InstructionSet.emit_andps((MachineRegister)t2, qp0, this);
                            X86InstructionSet.emit_andnps(qp0, (MachineRegister)t1, this);
                            X86InstructionSet.emit_orps((MachineRegister)t2, qp0, this);
                        }
                    }
                    else {
                        if(t0 == t2) {
                            MIRLabel l_move = new MIRLabel("platgen_label_move");
                            MIRLabel l_done = new MIRLabel("platgen_label_done");
                            X86InstructionSet.emit_jnz(makeBranchTarget(l_move), this);
                            X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
                            add_comment(l_move);
                            emit_g_fmove(t2, t1 );
                            add_comment(l_done);
                        }
                        else {
                            MIRLabel l_done = new MIRLabel("platgen_label_done");
                            emit_g_fmove(t2, t1 );
                            emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                            X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
                            X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                            emit_g_fmove(t2, t0 );
                            add_comment(l_done);
                        }
                    }
                    return;
                }
            }
            }
        }
        // Without the feature bit, only branch forms are used, whatever qp0 and qp1 are. All
        // memory operands are legalised first because each one may be read or written by a move.
        if((_cpuFeatureFlags & 8L) == 0) {
          if(t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
          if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
          if(t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
          if(t0 == t2) {
          MIRLabel l_move = new MIRLabel("platgen_label_move");
          MIRLabel l_done = new MIRLabel("platgen_label_done");
          X86InstructionSet.emit_jnz(makeBranchTarget(l_move), this);
          X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
          add_comment(l_move);
          emit_g_fmove(t2, t1);
          add_comment(l_done);
          }
          else {
          MIRLabel l_done = new MIRLabel("platgen_label_done");
          emit_g_fmove(t2, t1);
          emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
          X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
          X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
          emit_g_fmove(t2, t0);
          add_comment(l_done);
          }
          return;
        }
        else {
            // operands not in registers: use float temporaries and retry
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
            // The t2 temporary is never preloaded. Every path that reaches it through the retry
            // writes it before it is read.
            MachineRegister t2_synth = (t2.isRegister() ? ((MachineRegister) t2) : MachineRegister.makeTempFloat());

             // The retry always terminates: t1_synth and t2_synth are registers, so the general
             // register pattern above matches.
             emit_g_fcmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
             // The result is stored back only when the real destination was not a register.
             if (!t2.isRegister())
                 emit_g_fmove(t2, t2_synth);
        }
    }

    /**
     * Same operands as emit_g_fcmoveq_notnan, but the branch form keeps t0 whenever CF is clear
     * and ignores ZF. The mask form is delegated, so both use the same selection by qp0.
     */
    @Override
    protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1,
                                             LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if((_cpuFeatureFlags & 8L) != 0) {
          if(t0.isConstant() && ((MIRConstant)t0).isWithin(0,0)
                            && t1.isRegister() && t2.isRegister()) {
            if(qp0 == qp1) {
                emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
            }
            else {
                // One jc suffices: t2 takes t0 only when CF=0.
                MIRLabel l_done = new MIRLabel("platgen_label_done");
                emit_g_fmove(t2, t1 );
                emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                emit_g_fmove(t2, t0 );
                add_comment(l_done);
            }
            return;
          }
          else {
            if(t0.isRegister() && t1.isConstant()
                    && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
                if(qp0 == qp1) {
                    emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
                }
                else {
                   // t2 already holds t0, which survives when CF=0. Otherwise it falls into the
                   // move of t1.
                   if(t0 == t2) {
                     MIRLabel l_done = new MIRLabel("platgen_label_done");
                     X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
                     emit_g_fmove(t2, t1);
                     add_comment(l_done);
                   }
                   else {
                   MIRLabel l_done = new MIRLabel("platgen_label_done");
                   emit_g_fmove(t2, t1 );
                   emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                   X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                   emit_g_fmove(t2, t0 );
                   add_comment(l_done);
                   }
                }
                return;
          }
          else {
          if(t1.isRegister() && t2.isRegister()) {
          if(t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
          if(qp0 == qp1) {
                emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
          }
          else {
          if(t0 == t2) {
               MIRLabel l_done = new MIRLabel("platgen_label_done");
               X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
               emit_g_fmove(t2, t1);
               add_comment(l_done);
               }
               else {
               MIRLabel l_done = new MIRLabel("platgen_label_done");
               emit_g_fmove(t2, t1 );
               emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
               X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
               emit_g_fmove(t2, t0 );
               add_comment(l_done);
               }
          }
          return;
          }
          }
          }
        }
        // Memory operands are legalised as in the equal variant, then a single CF test chooses the
        // operand.
        if((_cpuFeatureFlags & 8L) == 0) {
          if(t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
          if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
          if(t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
          if(t0 == t2) {
          MIRLabel l_done = new MIRLabel("platgen_label_done");
          X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
          emit_g_fmove(t2, t1 );
          add_comment(l_done);
          }
          else {
          MIRLabel l_done = new MIRLabel("platgen_label_done");
          emit_g_fmove(t2, t1 );
          emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
          X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
          emit_g_fmove(t2, t0 );
          add_comment(l_done);
         }
          return;
        }
        else {
            // operands not in registers: use float temporaries and retry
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
            MachineRegister t2_synth = (t2.isRegister() ? ((MachineRegister) t2) : MachineRegister.makeTempFloat());

            emit_g_fcmov_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_fmove(t2, t2_synth);
        }
    }
    /**
     * The mask forms are identical to emit_g_fcmoveq_notnan. The branch forms swap operand roles:
     * t2 takes t1 only when ZF=1 and CF=0, and t0 otherwise.
     */
    @Override
    protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if((_cpuFeatureFlags & 8L) != 0) {
          if(t0.isConstant() && ((MIRConstant)t0).isWithin(0,0)
                  && t1.isRegister() && t2.isRegister()) {
              if(qp0 == qp1) {
               if(t1 == t2) {
                  X86InstructionSet.emit_andnps(qp0, (MachineRegister)t2, this);
                  X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
               }
               else  {
                 X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                 X86InstructionSet.emit_andnps((MachineRegister)t2, (MachineRegister)t1, this);
               }
              }
              else {
                   // t2 already holds t1, so it is kept when ZF=1 and CF=0; any other state
                   // reaches l_move and takes t0.
                   if(t1 == t2) {
                      MIRLabel l_move = new MIRLabel("platgen_label_move");
                      MIRLabel l_done = new MIRLabel("platgen_label_done");
                     X86InstructionSet.emit_jnz(makeBranchTarget(l_move), this);
                     X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
                     add_comment(l_move);
                     emit_g_fmove(t2, t0 );
                     add_comment(l_done);
                  }
                  else {
                       // Preload t0, then replace it with t1 only if both branches fall through.
                       MIRLabel l_done = new MIRLabel("platgen_label_done");
                       emit_g_fmove(t2, t0 );
                       emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                       X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
                       X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                       emit_g_fmove(t2, t1 );
                       add_comment(l_done);
                    }
                }
              return;
          }
          else {
              if(t0.isRegister() && t1.isConstant()
                      && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
                if(qp0 == qp1) {
                    if(t0 == t2) {
                        X86InstructionSet.emit_andps(qp0, (MachineRegister)t2, this);
                        X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                    }
                    else {
                        X86InstructionSet.emit_movaps((MachineRegister)t2, qp0, this);
                        X86InstructionSet.emit_andps((MachineRegister)t2, (MachineRegister)t0, this);
                    }
                }
                else {
                    // Here t0 may equal t2. The first move then copies t2 onto itself, and the
                    // result is still correct.
                    MIRLabel l_done = new MIRLabel("platgen_label_done");
                    emit_g_fmove(t2, t0 );
                    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                    X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
                    X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                    emit_g_fmove(t2, t1 );
                    add_comment(l_done);
                }
                return;
              }
              else {
                  if(t1.isRegister() && t2.isRegister()) {
                    if(t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
                    if(qp0 == qp1) {
                        if(t1 == t2) {
                            MachineRegister t3 = MachineRegister.makeTempFloat();
                            emit_g_fmove(t3, t0);
                            X86InstructionSet.emit_xorps(t3, (MachineRegister)t2, this);
                            X86InstructionSet.emit_andps(t3, qp0, this);
                            X86InstructionSet.emit_xorps((MachineRegister)t2, t3, this);
                        }
                        else {
                            emit_g_fmove(t2, t0);
                            X86InstructionSet.emit_andps((MachineRegister)t2, qp0, this);
                            X86InstructionSet.emit_andnps(qp0, (MachineRegister)t1, this);
                            X86InstructionSet.emit_orps((MachineRegister)t2, qp0, this);
                        }
                      }
                    else {
                        if(t1 == t2) {
                            MIRLabel l_move = new MIRLabel("platgen_label_move");
                            MIRLabel l_done = new MIRLabel("platgen_label_done");
                            X86InstructionSet.emit_jnz(makeBranchTarget(l_move), this);
                            X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
                            add_comment(l_move);
                            emit_g_fmove(t2, t0 );
                            add_comment(l_done);
                        }
                        else {
                             MIRLabel l_done = new MIRLabel("platgen_label_done");
                             emit_g_fmove(t2, t0 );
                             emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
                             X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
                             X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
                             emit_g_fmove(t2, t1 );
                             add_comment(l_done);
                        }
                    }
                    return;
                }
            }
            }
        }

        if((_cpuFeatureFlags & 8L) == 0) {
          if(t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
          if(t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
          if(t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
          // This mirrors the t0 == t2 case of the equal variant, with t1 as the operand already in
          // place.
          if(t1 == t2) {
            MIRLabel l_move = new MIRLabel("platgen_label_move");
            MIRLabel l_done = new MIRLabel("platgen_label_done");
              X86InstructionSet.emit_jnz(makeBranchTarget(l_move), this);
              X86InstructionSet.emit_jnc(makeBranchTarget(l_done), this);
              add_comment(l_move);
              emit_g_fmove(t2, t0 );
              add_comment(l_done);
          }
          else {
              MIRLabel l_done = new MIRLabel("platgen_label_done");
              emit_g_fmove(t2, t0 );
              emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
              X86InstructionSet.emit_jnz(makeBranchTarget(l_done), this);
              X86InstructionSet.emit_jc(makeBranchTarget(l_done), this);
              emit_g_fmove(t2, t1 );
              add_comment(l_done);
          }
          return;
        }
        else {
            // operands not in registers: use float temporaries and retry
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
            MachineRegister t2_synth = (t2.isRegister() ? ((MachineRegister) t2) : MachineRegister.makeTempFloat());

            emit_g_fcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_fmove(t2, t2_synth);
            }
       }
}
