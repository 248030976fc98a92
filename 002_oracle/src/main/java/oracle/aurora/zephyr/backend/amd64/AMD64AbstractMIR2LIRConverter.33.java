package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers double compares and conditional moves for AMD64. The conditional moves read condition
 * flags, or a mask in pred0, left by an earlier compare; nothing here sets them.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Branches to lab when lhs >= rhs; the result is only meaningful when neither operand is NaN.
     */
    @Override
    protected final void emit_g_dcmpge_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        // ucomisd takes a register first operand and a register or memory second operand; every
        // other shape is first moved into registers below.
        if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory())) {
            if (rhs.isMemory()) {
              rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_ucomisd((MachineRegister) lhs, rhs, this);
            // jnb is taken when CF=0, which after ucomisd on ordered operands means lhs >= rhs.
            AMD64InstructionSet.emit_jnb(makeBranchTarget(lab), this);
            return;
        } else if (lhs.isRegister() && rhs.isConstant()) {
            MachineRegister temp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(temp), lhs);
            emit_g_dcmpge_notnan(ensureSpillHome(temp), rhs, lab);
            return;
        } else {
            // Both operands end up in registers, so the recursive call takes the first branch and
            // does not recurse again.
            MachineRegister lhsSynth;
            if (lhs.isRegister()) {
                lhsSynth = (MachineRegister) lhs;
            } else {
                lhsSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(lhsSynth, lhs);
            }

            MachineRegister rhsSynth;
            if (rhs.isRegister()) {
                rhsSynth = (MachineRegister) rhs;
            } else {
                rhsSynth = MachineRegister.makeTempDouble();
                emit_g_dmove(rhsSynth, rhs);
            }

            emit_g_dcmpge_notnan(lhsSynth, rhsSynth, lab);
        }
    }

    /**
     * Computes a >= b as b <= a by swapping the operands into dcmple.
     */
    @Override
    protected final void emit_g_dcmpge_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs) {
        if (lhs.isMemory()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        emit_g_dcmple_notnan(pred0, pred1, rhs, lhs);
    }

    /**
     * dst = (flags say equal) ? lhs : rhs. The moves between the earlier compare and the jumps
     * must leave the flags unchanged.
     */
    @Override
    protected final void emit_g_dcmoveq(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory()) {
          lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
          rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        if (dst.isMemory()) {
          dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 31, 32, 0, false);
        }

        // This compares identity, not equality. Operands that are equal but not the same object
        // take the general path, which gives the same result.
        if (lhs == dst) {
            MIRLabel done = new MIRLabel("platgen_label_done");
            // When dst already holds lhs, the equal case needs no move; only the not-equal case
            // loads rhs.
            AMD64InstructionSet.emit_jz(makeBranchTarget(done), this);
            emit_g_dmove(dst, rhs);
            add_comment(done);
        } else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(dst, rhs);
            // dst is written twice on the fall-through path. This use keeps the first write, which
            // is the result when the jump is taken.
            emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
            AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
            emit_g_dmove(dst, lhs);
            add_comment(done);
        }
    }

    /**
     * ne is eq with lhs and rhs swapped: equal ? rhs : lhs.
     */
    @Override
    protected final void emit_g_dcmovne(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_dcmoveq(pred0, pred1, rhs, lhs, dst);
    }

    /**
     * dst = (flags say less) ? lhs : rhs. This uses the same two shapes as dcmoveq.
     */
    @Override
    protected final void emit_g_dcmovlt(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        if (dst.isMemory()) {
            dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 31, 32, 0, false);
        }

        if (lhs == dst) {
            MIRLabel done = new MIRLabel("platgen_label_done");
            AMD64InstructionSet.emit_jl(makeBranchTarget(done), this);
            emit_g_dmove(dst, rhs);
            add_comment(done);
        } else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(dst, rhs);
            emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

            AMD64InstructionSet.emit_jge(makeBranchTarget(done), this);
            emit_g_dmove(dst, lhs);
            add_comment(done);
        }
    }

    /**
     * dst = (flags say less or equal) ? lhs : rhs.
     */
    @Override
    protected final void emit_g_dcmovle(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        if (lhs.isMemory()) {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (rhs.isMemory()) {
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
        }
        if (dst.isMemory()) {
            dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 31, 32, 0, false);
        }

        if (lhs == dst) {
            MIRLabel done = new MIRLabel("platgen_label_done");
            AMD64InstructionSet.emit_jle(makeBranchTarget(done), this);
            emit_g_dmove(dst, rhs);
            add_comment(done);
        } else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(dst, rhs);
            emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

            AMD64InstructionSet.emit_jg(makeBranchTarget(done), this);
            emit_g_dmove(dst, lhs);
            add_comment(done);
        }
    }

    /**
     * gt is le with the operands swapped: le ? rhs : lhs.
     */
    @Override
    protected final void emit_g_dcmovgt(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_dcmovle(pred0, pred1, rhs, lhs, dst);
    }

    /**
     * ge is lt with the operands swapped: lt ? rhs : lhs.
     */
    @Override
    protected final void emit_g_dcmovge(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_dcmovlt(pred0, pred1, rhs, lhs, dst);
    }

    /**
     * Unsigned double conditional moves are not expected here. This one and leu assert, and gu and
     * geu delegate to them, so all four fail the same way.
     */
    @Override
    protected final void emit_g_dcmovlu(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        Debug.assert_(false, "unexpected g_dcmovlu instruction");
    }

    @Override
    protected final void emit_g_dcmovleu(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        Debug.assert_(false, "unexpected g_dcmovleu instruction");
    }

    @Override
    protected final void emit_g_dcmovgu(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_dcmovleu(pred0, pred1, rhs, lhs, dst);
    }

    @Override
    protected final void emit_g_dcmovgeu(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        emit_g_dcmovlu(pred0, pred1, rhs , lhs, dst);
    }

    /**
     * dst = equal ? lhs : rhs for non-NaN operands. When pred0 == pred1 it holds a select mask and
     * the result is built with bitwise ops; otherwise the flags decide.
     */
    @Override
    protected final void emit_g_dcmoveq_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs,
            LIRRhs dst) {
        // comparand is constant
        if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0L, 0L) && rhs.isRegister() && dst.isRegister()) {
          // The zero constant lets the blend shrink to ~mask & rhs. With an all-ones mask dst
          // becomes 0 (lhs); with a zero mask dst becomes rhs.
          if (pred0 == pred1) {
            if (rhs == dst) {
              // dst is rhs here, so the result is built in pred0 first and pred0 is overwritten.
              // The other order keeps pred0 intact.
              AMD64InstructionSet.emit_andnpd(pred0, (MachineRegister) dst, this);
              AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
            } else {
              AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
              AMD64InstructionSet.emit_andnpd((MachineRegister) dst, (MachineRegister) rhs, this);
            }
          } else {
            // The fall-through move to lhs runs only when ZF=1 and CF=0. Any other flags leave rhs
            // in dst.
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(dst, rhs);
            emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
            AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
            AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_dmove(dst, lhs);
            add_comment(done);
          }
          return;
        }

        // comparand is constant
        if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant) rhs).isWithin(0L, 0L) && dst.isRegister()) {
          // With rhs zero the blend is mask & lhs: an all-ones mask keeps lhs, and a zero mask
          // gives 0 (rhs).
          if (pred0 == pred1) {
            if (lhs == dst) {
              AMD64InstructionSet.emit_andpd(pred0, (MachineRegister) dst, this);
              AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
            } else {
              AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
              AMD64InstructionSet.emit_andpd((MachineRegister) dst, (MachineRegister) lhs, this);
            }
          } else {
            if (lhs == dst) {
              MIRLabel move = new MIRLabel("platgen_label_move");
              MIRLabel done = new MIRLabel("platgen_label_done");
              // ZF=0 goes to the move; ZF=1 with CF=0 jumps past it and keeps lhs; ZF=1 with CF=1
              // falls into the move.
              AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
              AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
              add_comment(move);
              emit_g_dmove(dst, rhs);
              add_comment(done);
            } else {
              MIRLabel done = new MIRLabel("platgen_label_done");
              emit_g_dmove(dst, rhs);
              emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
              AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
              AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
              emit_g_dmove(dst, lhs);
              add_comment(done);
            }
          }
          return;
        }

        if (rhs.isRegister() && dst.isRegister()) {
            if (lhs.isMemory()) {
              lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }
            // General blend, dst = (lhs & mask) | (rhs & ~mask).
            if (pred0 == pred1) {
              // mask exists, but there could be two cases for rhs == dst or rhs != dst
              if (rhs == dst) {
                  // rhs is the same register as dst
                  MachineRegister temp = MachineRegister.makeTempDouble();
                  // dst = rhs ^ ((lhs ^ rhs) & mask). For example, an all-ones mask gives rhs ^
                  // lhs ^ rhs = lhs, and a zero mask leaves rhs. This form needs no second copy of
                  // rhs, which dst is about to overwrite.
                  emit_g_dmove(temp, lhs);
                  AMD64InstructionSet.emit_xorpd(temp, (MachineRegister) dst, this);
                  AMD64InstructionSet.emit_andpd(temp, pred0, this);
                  AMD64InstructionSet.emit_xorpd((MachineRegister) dst, temp, this);
              } else { // rhs != dst
                  emit_g_dmove(dst, lhs);
                  AMD64InstructionSet.emit_andpd((MachineRegister) dst, pred0, this);
                  // This overwrites pred0 with ~mask & rhs, so the mask is gone after this branch.
                  AMD64InstructionSet.emit_andnpd(pred0, (MachineRegister) rhs, this);
                  AMD64InstructionSet.emit_orpd((MachineRegister) dst, pred0, this);
              }
            } else if (lhs == dst) {
              MIRLabel move = new MIRLabel("platgen_label_move");
              MIRLabel done = new MIRLabel("platgen_label_done");
              AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
              AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
              add_comment(move);
              emit_g_dmove(dst, rhs);
              add_comment(done);
            } else {
              MIRLabel done = new MIRLabel("platgen_label_done");
              emit_g_dmove(dst, rhs);
              emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
              AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
              AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
              emit_g_dmove(dst, lhs);
              add_comment(done);
            }
            return;
        }

        // Any operand not in a register is copied into a temporary. A non-register dst gets a
        // temporary that is stored back after the call.
        MachineRegister lhsSynth;
        if (lhs.isRegister()) {
            lhsSynth = (MachineRegister) lhs;
        } else {
            lhsSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsSynth, lhs);
        }

        MachineRegister rhsSynth;
        if (rhs.isRegister()) {
            rhsSynth = (MachineRegister) rhs;
        } else {
            rhsSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsSynth, rhs);
        }

        MachineRegister dstSynth;
        if (dst.isRegister()) {
            dstSynth = (MachineRegister) dst;
        } else {
            dstSynth = MachineRegister.makeTempDouble();
        }

        // rhs and dst are now registers, so the recursive call returns from one of the register
        // branches above.
        emit_g_dcmoveq_notnan(pred0, pred1, lhsSynth, rhsSynth, dstSynth);
        if (!dst.isRegister()) {
            emit_g_dmove(dst, dstSynth);
        }
    }

    /**
     * Conditional move on the carry flag for non-NaN operands: CF=0 selects lhs and CF=1 selects
     * rhs. A mask in pred0 already encodes the condition, so the mask cases reuse dcmoveq_notnan's
     * blend.
     */
    @Override
    protected final void emit_g_dcmov_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
        // comparand is constant
        if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0L, 0L) && rhs.isRegister() && (dst.isRegister())) {
            if (pred0 == pred1) {
                // lhs is zero and rhs and dst are registers, so the callee takes its first branch.
                emit_g_dcmoveq_notnan(pred0, pred1, lhs, rhs, dst);
            } else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_dmove(dst, rhs);
                emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
                // Only CF matters here. When it is set, dst keeps rhs; otherwise it falls through
                // to lhs.
                AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_dmove(dst, lhs);
                add_comment(done);
            }
            return;
        }

        // comparand is constant
        if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant) rhs).isWithin(0L, 0L) && (dst.isRegister())) {
            if (pred0 == pred1) {
                emit_g_dcmoveq_notnan(pred0, pred1, lhs, rhs, dst);
            } else {
                if (lhs == dst) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    // dst already holds lhs, so only CF=1 needs the move to rhs.
                    AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
                    emit_g_dmove(dst, rhs);
                    add_comment(done);
                } else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(dst, rhs);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
                    AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(dst, lhs);
                    add_comment(done);
                }
            }
            return;
        }

        if (rhs.isRegister() && dst.isRegister()) {
            if (lhs.isMemory()) {
              lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            }

            if (pred0 == pred1) {
                emit_g_dcmoveq_notnan(pred0, pred1, lhs, rhs, dst);
            } else {
                if (lhs == dst) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
                    emit_g_dmove(dst, rhs);
                    add_comment(done);
                } else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(dst, rhs);
                    emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
                    AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(dst, lhs);
                    add_comment(done);
                }
            }

            return;
        }

        MachineRegister lhsSynth;
        if (lhs.isRegister()) {
            lhsSynth = (MachineRegister) lhs;
        } else {
            lhsSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(lhsSynth, lhs);
        }

        MachineRegister rhsSynth;
        if (rhs.isRegister()) {
            rhsSynth = (MachineRegister) rhs;
        } else {
            rhsSynth = MachineRegister.makeTempDouble();
            emit_g_dmove(rhsSynth, rhs);
        }

        MachineRegister dstSynth;
        if (dst.isRegister()) {
            dstSynth = (MachineRegister) dst;
        } else {
            dstSynth = MachineRegister.makeTempDouble();
        }

        // rhs and dst are registers now, so the call ends in the register branch above.
        emit_g_dcmov_notnan(pred0, pred1, lhsSynth, rhsSynth, dstSynth);
        if (!dst.isRegister()) {
            emit_g_dmove(dst, dstSynth);
        }
    }

    /**
     * dst = (not equal or unordered) ? lhs : rhs. These are the same shapes as dcmoveq_notnan, but
     * in the flag paths rhs is the value taken only when ZF=1 and CF=0.
     */
    @Override
    protected final void emit_g_dcmovne_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
      // comparand is constant
      if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0L, 0L) && rhs.isRegister() && (dst.isRegister())) {
        if (pred0 == pred1) {
          if (rhs == dst) {
            AMD64InstructionSet.emit_andnpd(pred0, (MachineRegister) dst, this);
            AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
          } else {
            AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
            AMD64InstructionSet.emit_andnpd((MachineRegister) dst, (MachineRegister) rhs, this);
          }
        } else {
          if (rhs == dst) {
            MIRLabel move = new MIRLabel("platgen_label_move");
            MIRLabel done = new MIRLabel("platgen_label_done");
            // ZF=0 selects lhs. ZF=1 with CF=1, the state an unordered compare leaves, also falls
            // into the move to lhs. Only ZF=1 with CF=0 keeps rhs.
            AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
            AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
            add_comment(move);
            emit_g_dmove(dst, lhs);
            add_comment(done);
          } else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            // lhs is the default here. The jumps keep it unless the flags are ZF=1 and CF=0.
            emit_g_dmove(dst, lhs);
            emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
            AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
            AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_dmove(dst, rhs);
            add_comment(done);
          }
        }
          return;
      }

      // comparand is constant
      if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant) rhs).isWithin(0L, 0L) && (dst.isRegister())) {
        // The mask selects lhs, as in dcmoveq_notnan. Because rhs is zero, this reduces to mask &
        // lhs.
        if (pred0 == pred1) {
          if (lhs == dst) {
            AMD64InstructionSet.emit_andpd(pred0, (MachineRegister) dst, this);
            AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
          } else {
            AMD64InstructionSet.emit_movapd((MachineRegister) dst, pred0, this);
            AMD64InstructionSet.emit_andpd((MachineRegister) dst, (MachineRegister) lhs, this);
          }
        } else {
          MIRLabel done = new MIRLabel("platgen_label_done");
          emit_g_dmove(dst, lhs);
          emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
          AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
          AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
          emit_g_dmove(dst, rhs);
          add_comment(done);
        }
        return;
      }

      if (rhs.isRegister() && dst.isRegister()) {
        if (lhs.isMemory()) {
          lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
        }
        if (pred0 == pred1) {
          // mask exists, but there could be two cases for rhs == dst or rhs != dst
          if (rhs == dst) {
              // rhs is the same register as dst
              MachineRegister temp = MachineRegister.makeTempDouble();
              emit_g_dmove(temp, lhs);
              AMD64InstructionSet.emit_xorpd(temp, (MachineRegister) dst, this);
              AMD64InstructionSet.emit_andpd(temp, pred0, this);
              AMD64InstructionSet.emit_xorpd((MachineRegister) dst, temp, this);
          } else { // rhs != dst
              emit_g_dmove(dst, lhs);
              AMD64InstructionSet.emit_andpd((MachineRegister) dst, pred0, this);
              AMD64InstructionSet.emit_andnpd(pred0, (MachineRegister) rhs, this);
              AMD64InstructionSet.emit_orpd((MachineRegister) dst, pred0, this);
          }
        } else if (rhs == dst) {
            MIRLabel move = new MIRLabel("platgen_label_move");
            MIRLabel done = new MIRLabel("platgen_label_done");
            AMD64InstructionSet.emit_jnz(makeBranchTarget(move), this);
            AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
            add_comment(move);
            emit_g_dmove(dst, lhs);
            add_comment(done);
          } else { // rhs != dst
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_dmove(dst, lhs);
            emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
            AMD64InstructionSet.emit_jnz(makeBranchTarget(done), this);
            AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_dmove(dst, rhs);
            add_comment(done);
          }
          return;
      }

      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
          lhsSynth = (MachineRegister) lhs;
      } else {
          lhsSynth = MachineRegister.makeTempDouble();
          emit_g_dmove(lhsSynth, lhs);
      }

      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
          rhsSynth = (MachineRegister) rhs;
      } else {
          rhsSynth = MachineRegister.makeTempDouble();
          emit_g_dmove(rhsSynth, rhs);
      }

      MachineRegister dstSynth;
      if (dst.isRegister()) {
          dstSynth = (MachineRegister) dst;
      } else {
          dstSynth = MachineRegister.makeTempDouble();
      }

      // rhs and dst are registers now, so this call ends in the register branch above and dstSynth
      // is stored afterwards if needed.
      emit_g_dcmovne_ornan(pred0, pred1, lhsSynth, rhsSynth, dstSynth);
      if (!dst.isRegister()) {
        emit_g_dmove(dst, dstSynth);
      }
  }


}
