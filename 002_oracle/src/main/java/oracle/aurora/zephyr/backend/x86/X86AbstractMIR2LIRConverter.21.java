package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /*
   * Sets t2 to t0 if the preceding comparison was not equal, and to t1 otherwise.
   * The instruction sequence depends on the CPU feature flags (setcc, cmov or branches).
   */
  @Override
  protected final void emit_g_icmovne(MachineRegister predicate0, MachineRegister predicate1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Bit 1 enables a shortcut for the constant pairs 1/0 and 0/1, which the setcc result gives
    // directly with no mask.
    if ((_cpuFeatureFlags & 1L) != 0L) {
      if (t0.isConstant() && ((MIRConstant) t0).isWithin(1,1) && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0) && t2.isRegister()) {
        // setne writes only the low byte of eax, so movzxb widens it into t2 as exactly 0 or 1.
        // eax is used as scratch here and its old value is lost.
        X86InstructionSet.emit_setne(X86Register._eax, this);
        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
        return;
      } else if(t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isConstant() && ((MIRConstant) t1).isWithin(1,1) && t2.isRegister()) {
        // The reversed pair 0/1 uses the opposite condition, so that a 1 still lands in t2 when t0
        // is chosen.
        X86InstructionSet.emit_sete(X86Register._eax, this);
        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
        return;
      }
    }
    // With bit 2 clear, no cmov is emitted. A mask or a branch is built instead.
    if ((_cpuFeatureFlags & 2L) == 0L) {
      /* If the x86 does not support conditional moves, then instead do SET and move byte into output
       * but only if the other sources are sane.
       */
      if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if (t0 == t2) {
          X86InstructionSet.emit_sete(X86Register._eax, this);
          X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, X86Register._eax, this);
        } else {
          // This builds a mask. sete gives 1 on equal, and subtracting 1 gives 0 on equal and all
          // ones (-1) on not equal. ANDing with t0 then leaves t0 on not equal and 0 on equal,
          // which matches t1 == 0.
          X86InstructionSet.emit_sete(X86Register._eax, this);
          X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
          X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, t0, this);
        }
        return;
      } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if (t1 == t2) {
          X86InstructionSet.emit_setne(X86Register._eax, this);
          X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, X86Register._eax, this);
        } else {
          // This is the mirror case for t0 == 0. setne minus 1 gives all ones only on equal, so
          // the AND keeps t1 on equal and gives 0 otherwise.
          X86InstructionSet.emit_setne(X86Register._eax, this);
          X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
          X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, t1, this);
        }
        return;
      } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && t1.isConstant() && ((MIRConstant) t1).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && t2.isRegister()) {
        X86InstructionSet.emit_sete(X86Register._eax, this);
        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
        X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
        // Both values are in int range, so their difference fits in a long without overflow.
        X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
        X86InstructionSet.emit_add(t2, t1, this);
        return;
      }
      // else fall through to a conditional branch around a move, which always works.
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      }       
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }  
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
      }
      // t2 already holds t0, so the only work is to overwrite it with t1 when equal, and jne skips
      // that move. The moves between the compare and the jump must leave the flags unchanged.
      if (t0 == t2) {
        MIRLabel done = new MIRLabel("platgen_label_done");
        X86InstructionSet.emit_jne(makeBranchTarget(done), this);
        emit_g_imove(t2, t1);
        add_comment(done);
      } else {
        MIRLabel done = new MIRLabel("platgen_label_done");
        // t1 is written first, then je skips the overwrite with t0. This gives t1 on equal and t0
        // otherwise.
        emit_g_imove(t2, t1);
        // Keep t2 live across the branch.
        emit_magic_use(new MachineRegister[]{(MachineRegister) t2 });
        X86InstructionSet.emit_je(makeBranchTarget(done), this);
        emit_g_imove(t2, t0);
        add_comment(done);
      }
      return; // done
    } else if ((_cpuFeatureFlags & 2L) != 0L) {
      /* t2 = t1
       * cmovne t2, t0
       */
      if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }       
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        // t2 already holds t0. Moving t1 in first would destroy t0, so the condition is inverted
        // to bring t1 in only on equal.
        if (t0 == t2) {
          X86InstructionSet.emit_cmove((MachineRegister) t2, t1, this);
        } else {
          emit_g_imove(t2, t1);
          X86InstructionSet.emit_cmovne((MachineRegister) t2, t0, this);
        }
        return;
      } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if (t0 == t2) {
          // cmov takes no immediate source, so the constant goes through a fresh temp. Without it,
          // the cmove would have nothing to read from.
          MachineRegister t3 = MachineRegister.makeTempInt();
          emit_g_imove(t3, t1);
          X86InstructionSet.emit_cmove((MachineRegister) t2, t3, this);
        } else {
          emit_g_imove(t2, t1);
          X86InstructionSet.emit_cmovne((MachineRegister) t2, t0, this);
        }
        return;
      } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if (t1 == t2) {
          MachineRegister t3 = MachineRegister.makeTempInt();
          emit_g_imove(t3, t0);
          X86InstructionSet.emit_cmovne((MachineRegister) t2, t3, this);
        } else {
          emit_g_imove(t2, t0);
          X86InstructionSet.emit_cmove((MachineRegister) t2, t1, this);
        }
        return;
      } else if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
        // t2 takes t1 unconditionally, and the temp holds t0 as the cmov source. Both moves come
        // after the compare, so they must not alter the flags.
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_imove(t2, t1);
        emit_g_imove(t3, t0);
        X86InstructionSet.emit_cmovne((MachineRegister) t2, t3, this);
        return;
      }
      // Otherwise move the operands into registers and retry.
      MachineRegister t0_synth, t1_synth, t2_synth;
      // Operands that are not registers are copied into temps. Memory and constant values are
      // loaded here, while t2 only gets a temp, since its old value is not read.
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
        t2_synth = MachineRegister.makeTempInt();
      }
      // All operands are now registers, so this call matches the first cmov case and does not
      // recurse again.
      emit_g_icmovne(predicate0, predicate1, t0_synth, t1_synth, t2_synth);
      // A destination that is not a register is written back from its temp after the select.
      if (!t2.isRegister()) {
        emit_g_imove(t2, t2_synth);
      }
    }
  }

  /*
   * Sets t2 to t0 if the preceding comparison was less than, and to t1 otherwise.
   */
  @Override
  protected final void emit_g_icmovlt(MachineRegister predicate0, MachineRegister predicate1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if ((_cpuFeatureFlags & 1L) != 0L) {
      if (t0.isConstant() && ((MIRConstant) t0).isWithin(1,1) && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0) && t2.isRegister()) {
        X86InstructionSet.emit_setl(X86Register._eax, this);
        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
        return;
      } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isConstant() && ((MIRConstant) t1).isWithin(1,1) && t2.isRegister()) {
        // setge is the inverse of setl. It yields 1 exactly when t1 = 1 is the value to choose.
        X86InstructionSet.emit_setge(X86Register._eax, this);
        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
        return;
      }
    }
    if ((_cpuFeatureFlags & 2L) == 0L) {
      /* If the x86 does not support conditional moves, then instead do SETC and move byte into output
       * but only if the other sources are sane.
       */
      if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if (t0 == t2) {
          X86InstructionSet.emit_setge(X86Register._eax, this);
          X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, X86Register._eax, this);
        } else {
          // setge minus 1 gives 0 when not less and all ones when less. The AND therefore leaves
          // t0 on less and 0 otherwise, which matches t1 == 0.
          X86InstructionSet.emit_setge(X86Register._eax, this);
          X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
          X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, t0, this);
        }
        return;
      } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if (t1 == t2) {
          X86InstructionSet.emit_setl(X86Register._eax, this);
          X86InstructionSet.emit_sub(X86Register._eax, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, X86Register._eax, this);
        } else {
          // setl minus 1 gives all ones only when not less, so the AND keeps t1 there and gives 0
          // on less.
          X86InstructionSet.emit_setl(X86Register._eax, this);
          X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
          X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
          X86InstructionSet.emit_and(t2, t1, this);
        }
        return;
      } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && t1.isConstant() && ((MIRConstant) t1).isWithin(Integer.MIN_VALUE, Integer.MAX_VALUE) && t2.isRegister()) {
        // This is the same difference-and-add mask as the not-equal form, with setge selecting t1.
        // For t0=7 and t1=-2 it gives 9 & -1 + (-2) = 7 on less, and -2 otherwise.
        X86InstructionSet.emit_setge(X86Register._eax, this);
        X86InstructionSet.emit_movzxb((MachineRegister) t2, X86Register._eax, this);
        X86InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
        X86InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant) t0).longBits() - ((MIRConstant) t1).longBits()), this);
        X86InstructionSet.emit_add(t2, t1, this);
        return;
      }
      // else fall through to a conditional branch around a move, which always works.
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      }       
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }  
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
      }
      // t2 already holds t0, so jl skips the move of t1.
      if (t0 == t2) {
        MIRLabel done = new MIRLabel("platgen_label_done");
        X86InstructionSet.emit_jl(makeBranchTarget(done), this);
        emit_g_imove(t2, t1);
        add_comment(done);
      } else {
        MIRLabel done = new MIRLabel("platgen_label_done");
        emit_g_imove(t2, t1);
        // Keep t2 live across the branch.
        emit_magic_use(new MachineRegister[]{(MachineRegister) t2 });
        X86InstructionSet.emit_jge(makeBranchTarget(done), this);
        emit_g_imove(t2, t0);
        add_comment(done);
      }
      return; // done
    } else if ((_cpuFeatureFlags & 2L) != 0L) {
      /* t2 = t1
       * cmovl t2, t0
       */
      if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }       
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        // t2 already holds t0, so cmovge brings in t1 only when not less. This keeps t0 from being
        // overwritten first.
        if (t0 == t2) {
          X86InstructionSet.emit_cmovge((MachineRegister) t2, t1, this);
        } else {
          emit_g_imove(t2, t1);
          X86InstructionSet.emit_cmovl((MachineRegister) t2, t0, this);
        }
        return;
      } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempInt();
          emit_g_imove(t3, t1);
          // The constant t1 goes into a temp because cmov has no immediate form, and the condition
          // is inverted because t2 already holds t0.
          X86InstructionSet.emit_cmovge((MachineRegister) t2, t3, this);
        } else {
          emit_g_imove(t2, t1);
          X86InstructionSet.emit_cmovl((MachineRegister) t2, t0, this);
        }
        return;
      } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        }
        if (t1 == t2) {
          MachineRegister t3 = MachineRegister.makeTempInt();
          emit_g_imove(t3, t0);
          X86InstructionSet.emit_cmovl((MachineRegister) t2, t3, this);
        } else {
          emit_g_imove(t2, t0);
          X86InstructionSet.emit_cmovge((MachineRegister) t2, t1, this);
        }
        return;
      } else if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_imove(t2, t1);
        emit_g_imove(t3, t0);
        X86InstructionSet.emit_cmovl((MachineRegister) t2, t3, this);
        return;
      }
      // Otherwise move the operands into registers and retry.
      MachineRegister t0_synth, t1_synth, t2_synth;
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
        t2_synth = MachineRegister.makeTempInt();
      }
      emit_g_icmovlt(predicate0, predicate1, t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_imove(t2, t2_synth);
      }
    }
  }

}

/* vim: set ts=2 sw=2 et: */
