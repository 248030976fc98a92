package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers generic integer conditional moves to AMD64 code. These use carry and zero flags set by an
 * earlier compare. Each method writes t0 into t2 when its condition holds and t1 otherwise. The
 * methods never emit the compare themselves.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
    /**
     * Selects on CF alone. It uses setc/setnc for 0/1 constants, a flag-derived mask when one side
     * is zero or both are 32-bit constants, and a branch otherwise.
     */
    @Override
    protected final void emit_g_icmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // t2 = CF ? t0 : t1
      if (t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) && t1.isConstant() && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
        // Constants 1 and 0 reduce to the flag itself: the byte is set and then zero-extended over
        // the whole of t2.
        AMD64InstructionSet.emit_wsetc(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && t1.isConstant() && ((MIRConstant)t1).isWithin(1,1) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetnc(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        // When t0 already lives in t2, the mask is built in rax so that t0 is not overwritten
        // before the AND.
        if (t0 == t2) {
          AMD64InstructionSet.emit_setnc(AMD64RegFileInfo.AMD64Register._rax, this);
          AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(1), this);
          AMD64InstructionSet.emit_and(t2, AMD64RegFileInfo.AMD64Register._rax, this);
        } else {
          // CF=1 gives setnc 0, minus 1 is all ones, so the AND keeps t0; CF=0 gives 1-1=0, which
          // is the constant t1. The flag must be read before the sub, because sub rewrites CF.
          AMD64InstructionSet.emit_setnc(AMD64RegFileInfo.AMD64Register._rax, this);
          AMD64InstructionSet.emit_movzxb((MachineRegister)t2, AMD64RegFileInfo.AMD64Register._rax, this);
          AMD64InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
          AMD64InstructionSet.emit_and(t2, t0, this);
        }
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0,0) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        if (t1 == t2) {
          AMD64InstructionSet.emit_setc(AMD64RegFileInfo.AMD64Register._rax, this);
          AMD64InstructionSet.emit_sub(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(1), this);
          AMD64InstructionSet.emit_and(t2, AMD64RegFileInfo.AMD64Register._rax, this);
        } else {
          // Mirror of the t1 == 0 case: CF=1 gives mask 0, which is t0; CF=0 gives all ones, which
          // keeps t1.
          AMD64InstructionSet.emit_setc(AMD64RegFileInfo.AMD64Register._rax, this);
          AMD64InstructionSet.emit_movzxb((MachineRegister)t2, AMD64RegFileInfo.AMD64Register._rax, this);
          AMD64InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
          AMD64InstructionSet.emit_and(t2, t1, this);
        }
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin((int)0x80000000L, (int)0x7FFFFFFF) && t1.isConstant() && ((MIRConstant)t1).isWithin((int)0x80000000L, (int)0x7FFFFFFF) && t2.isRegister()) {
        // Branch-free select between two constants: mask = CF ? all ones : 0, then t2 = (mask &
        // (t0 - t1)) + t1. For t0=5, t1=3 and CF=1: -1 & 2 = 2, plus 3 gives 5. For CF=0: 0 + 3
        // gives 3.
        AMD64InstructionSet.emit_setnc(AMD64RegFileInfo.AMD64Register._rax, this);
        AMD64InstructionSet.emit_movzxb((MachineRegister)t2, AMD64RegFileInfo.AMD64Register._rax, this);
        AMD64InstructionSet.emit_sub(t2, MIRConstant.makeInt(1), this);
        // The difference is formed from longBits(), so it cannot wrap in Java arithmetic.
        AMD64InstructionSet.emit_and(t2, MIRConstant.makeLong(((MIRConstant)t0).longBits()-((MIRConstant)t1).longBits()), this);
        AMD64InstructionSet.emit_add(t2, t1, this);
      } else {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        if (t2.isMemory()) {
          t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 31, 32, 0, false);
        }
        // When t2 already holds t1, only the CF case needs a move, so the jump skips it on no
        // carry.
        if (t1 == t2) {
          MIRLabel done = new MIRLabel("platgen_label_done");
          AMD64InstructionSet.emit_jnc(makeBranchTarget(done), this);
          emit_g_imove(t2, t0);
          add_comment(done);
        } else {
          MIRLabel done = new MIRLabel("platgen_label_done");
          // t0 is written before the branch, so this move must leave CF intact for the jc that
          // follows.
          emit_g_imove(t2, t0);
          emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
          AMD64InstructionSet.emit_jc(makeBranchTarget(done), this);
          emit_g_imove(t2, t1);
          add_comment(done);
        }
      }
    }

    /**
     * Memory operands are normalized first. The selection is then emitted by the le variant with
     * the same operand order.
     */
    @Override
    protected final void emit_g_icmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 31, 32, 0, false);
      }
      emit_g_icmovle_ornan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Memory operands are normalized first. The selection is then emitted by the lt variant with
     * the same operand order.
     */
    @Override
    protected final void emit_g_icmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 31, 32, 0, false);
      }
      emit_g_icmovlt_ornan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Selects t0 when CF or ZF is set (cmovna), and t1 otherwise.
     */
    @Override
    protected final void emit_g_icmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // t2 = (CF or ZF) ? t0 : t1
      if (t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) && t1.isConstant() && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetna(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && t1.isConstant() && ((MIRConstant)t1).isWithin(1,1) && t2.isRegister()) {
        AMD64InstructionSet.emit_wseta(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        // cmov needs a register destination. When t2 already holds t0, only the opposite condition
        // has to overwrite it with t1.
        if (t0 == t2) {
          AMD64InstructionSet.emit_cmova((MachineRegister)t2, t1, this);
        } else {
          // t1 is loaded first, and then t0 replaces it when CF or ZF is set.
          emit_g_imove(t2, t1);
          AMD64InstructionSet.emit_cmovna((MachineRegister)t2, t0, this);
        }
      } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        // cmov takes no immediate, so the constant t1 goes through a temporary. t1 cannot go into
        // t2 first because that would destroy t0.
        if (t0 == t2) {
          MachineRegister tmp = MachineRegister.makeTempInt();
          emit_g_imove(tmp, t1);
          AMD64InstructionSet.emit_cmova((MachineRegister)t2, tmp, this);
        } else {
          emit_g_imove(t2, t1);
          AMD64InstructionSet.emit_cmovna((MachineRegister)t2, t0, this);
        }
      } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        // Same constraint with the roles swapped: t1 already sits in t2, so the constant t0 is
        // staged in a temporary.
        if (t1 == t2) {
          MachineRegister tmp = MachineRegister.makeTempInt();
          emit_g_imove(tmp, t0);
          AMD64InstructionSet.emit_cmovna((MachineRegister)t2, tmp, this);
        } else {
          emit_g_imove(t2, t0);
          AMD64InstructionSet.emit_cmova((MachineRegister)t2, t1, this);
        }
      } else if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
        // Both sides are constants: t1 is loaded into t2 and t0 into a temporary, because cmov
        // cannot take an immediate source.
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_imove(t2, t1);
        emit_g_imove(tmp, t0);
        AMD64InstructionSet.emit_cmovna((MachineRegister)t2, tmp, this);
      } else {
        // Fallback for operand shapes the cases above do not cover. Each operand is copied into a
        // register so that the recursive call reaches the all-register case. A non-register t2
        // receives the result afterwards.
        LIRRhs t0_synth, t1_synth;
        MachineRegister t2_synth;
        if (t0.isRegister()) {
          t0_synth = t0;
        } else {
          t0_synth = MachineRegister.makeTempInt();
          emit_g_imove((MachineRegister)t0_synth, t0);
        }
        if (t1.isRegister()) {
          t1_synth = t1;
        } else {
          t1_synth = MachineRegister.makeTempInt();
          emit_g_imove((MachineRegister)t1_synth, t1);
        }
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        } else {
          t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
          emit_g_imove(t2, t2_synth);
        }
      }
    }

  
    /**
     * Same structure as the le variant, but it tests CF alone (cmovb/cmovnb, setb/setnb).
     */
    @Override
    protected final void emit_g_icmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      // t2 = CF ? t0 : t1
      if (t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) && t1.isConstant() && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetb(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && t1.isConstant() && ((MIRConstant)t1).isWithin(1,1) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetnb(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if ((t0.isRegister() || t0.isMemory()) && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        // If t0 is already in t2, only the no-carry case must replace it with t1.
        if (t0 == t2) {
          AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, t1, this);
        } else {
          emit_g_imove(t2, t1);
          AMD64InstructionSet.emit_cmovb((MachineRegister)t2, t0, this);
        }
      } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant() && t2.isRegister()) {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        // The constant t1 is staged in a temporary so that t0 in t2 survives until the cmov.
        if (t0 == t2) {
          MachineRegister tmp = MachineRegister.makeTempInt();
          emit_g_imove(tmp, t1);
          AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, tmp, this);
        } else {
          emit_g_imove(t2, t1);
          AMD64InstructionSet.emit_cmovb((MachineRegister)t2, t0, this);
        }
      } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        if (t1 == t2) {
          MachineRegister tmp = MachineRegister.makeTempInt();
          emit_g_imove(tmp, t0);
          AMD64InstructionSet.emit_cmovb((MachineRegister)t2, tmp, this);
        } else {
          emit_g_imove(t2, t0);
          AMD64InstructionSet.emit_cmovnb((MachineRegister)t2, t1, this);
        }
      } else if (t0.isConstant() && t1.isConstant() && t2.isRegister()) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_imove(t2, t1);
        emit_g_imove(tmp, t0);
        AMD64InstructionSet.emit_cmovb((MachineRegister)t2, tmp, this);
      } else {
        // Operands are moved into registers so that the recursive call takes the register path.
        // The result is then copied out when t2 is not a register.
        LIRRhs t0_synth, t1_synth;
        MachineRegister t2_synth;
        if (t0.isRegister()) {
          t0_synth = t0;
        } else {
          t0_synth = MachineRegister.makeTempInt();
          emit_g_imove((MachineRegister)t0_synth, t0);
        }
        if (t1.isRegister()) {
          t1_synth = t1;
        } else {
          t1_synth = MachineRegister.makeTempInt();
          emit_g_imove((MachineRegister)t1_synth, t1);
        }
        if (t2.isRegister()) {
          t2_synth = (MachineRegister)t2;
        } else {
          t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_icmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister()) {
          emit_g_imove(t2, t2_synth);
        }
      }
    }
    
    /**
     * For constants 1/0 the result is !CF. Other shapes are normalized and passed to the le
     * variant unchanged.
     */
    @Override
    protected final void emit_g_icmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) && t1.isConstant() && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetnb(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && t1.isConstant() && ((MIRConstant)t1).isWithin(1, 1) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetb(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        if (t2.isMemory()) {
          t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 31, 32, 0, false);
        }
        emit_g_icmovle_notnan(qp0, qp1, t0, t1, t2);
      }
    }
    
    /**
     * For constants 1/0 the result is "above" (neither CF nor ZF). Other shapes are normalized and
     * passed to the lt variant unchanged.
     */
    @Override
    protected final void emit_g_icmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      if (t0.isConstant() && ((MIRConstant)t0).isWithin(1, 1) && t1.isConstant() && ((MIRConstant)t1).isWithin(0,0) && t2.isRegister()) {
        AMD64InstructionSet.emit_wseta(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && t1.isConstant() && ((MIRConstant)t1).isWithin(1, 1) && t2.isRegister()) {
        AMD64InstructionSet.emit_wsetna(t2, this);
        AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
      } else {
        if (t0.isMemory()) {
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 31, 32, 0, false);
        }
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        if (t2.isMemory()) {
          t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 31, 32, 0, false);
        }
        emit_g_icmovlt_notnan(qp0, qp1, t0, t1, t2);
      }
    }

}
