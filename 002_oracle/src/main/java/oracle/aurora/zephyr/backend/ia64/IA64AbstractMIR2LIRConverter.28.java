package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers float compares and float conditional moves to IA-64 code. Compares are emitted only as
 * fcmp.lt or fcmp.le. The constants 0.0 and 1.0 are read from f0 and f1 instead of being loaded
 * into a register first.
 */
public abstract class IA64AbstractMIR2LIRConverter
  extends GenericMIR2LIRConverter
{
  /**
   * Writes the result of t0 < t1 into pr0 and its complement into pr1. The qualifying predicate p0
   * makes the compare unconditional.
   */
  @Override
  protected final void emit_g_fcmplt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t0, (MachineRegister) t1, this);
    // f0 and f1 hold the constants 0.0 and 1.0 (1065353216 is the bit pattern of 1.0f)
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      // Only an exact match of the constant uses a fixed register. Any other constant goes to the
      // fallback.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t0, IA64Register._f0, 
        this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t0, IA64Register._f1, 
        this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, IA64Register._f0, (MachineRegister) t1, 
        this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, IA64Register._f1, (MachineRegister) t1, 
        this);
    } else {
      // Fallback: each operand that is not a register is moved into a fresh float temp, then the
      // method calls itself. Once both operands are registers, the recursive call takes the first
      // case and stops.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmplt_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }
  
  /**
   * Branch form: p6 receives the compare result and p0 is the false target, so the complement is
   * discarded. br.cond jumps to lab only when p6 is set. p6 is overwritten here, so it must not
   * hold a live value across this code.
   */
  @Override
  protected final void emit_g_fcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t0, IA64Register._f0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t0, IA64Register._f1, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        IA64Register._f0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        IA64Register._f1, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else {
      // Same fallback as above. Only one recursive step is needed.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmple_notnan(t0_synth, t1_synth, lab);
    }
  }
  
  /**
   * Writes the result of t0 <= t1 into pr0 and its complement into pr1.
   */
  @Override
  protected final void emit_g_fcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t0, (MachineRegister) t1, this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t0, IA64Register._f0, 
        this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t0, IA64Register._f1, 
        this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, IA64Register._f0, (MachineRegister) t1, 
        this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, IA64Register._f1, (MachineRegister) t1, 
        this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmple_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }
  
  /**
   * There is no greater-than compare here, so a > b is emitted as b < a. The operands are swapped
   * in every case, including the constant ones. For example, t1 == 0.0 becomes f0 < t0. The swap
   * is exact only because NaN operands are excluded.
   */
  @Override
  protected final void emit_g_fcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      // The constant was the right operand, so after the swap it comes first.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        IA64Register._f0, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        IA64Register._f1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      // The constant was the left operand, so after the swap it goes second.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t1, IA64Register._f0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t1, IA64Register._f1, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmpgt_notnan(t0_synth, t1_synth, lab);
    }
  }
  
  /**
   * Same swap as the branch form: pr0 gets t1 < t0 and pr1 gets its complement.
   */
  @Override
  protected final void emit_g_fcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t1, (MachineRegister) t0, this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, IA64Register._f0, (MachineRegister) t0, this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, IA64Register._f1, (MachineRegister) t0, this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t1, IA64Register._f0, 
        this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t1, IA64Register._f1, 
        this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmpgt_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }
  
  /**
   * a >= b is emitted as b <= a, with the operands swapped in every case, as in
   * emit_g_fcmpgt_notnan.
   */
  @Override
  protected final void emit_g_fcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        IA64Register._f0, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        IA64Register._f1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t1, IA64Register._f0, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, IA64Register._p6, IA64Register._p0, 
        (MachineRegister) t1, IA64Register._f1, this);
      IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmpge_notnan(t0_synth, t1_synth, lab);
    }
  }
  
  /**
   * Same swap: pr0 gets t1 <= t0 and pr1 gets its complement.
   */
  @Override
  protected final void emit_g_fcmpge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
  {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t1, (MachineRegister) t0, this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(0L, 0L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, IA64Register._f0, (MachineRegister) t0, this);
    } else if ((t0.isRegister()) && 
      (t1.isConstant()) && 
      (((MIRConstant)t1).isWithin(1065353216L, 1065353216L))) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, IA64Register._f1, (MachineRegister) t0, this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(0L, 0L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t1, IA64Register._f0, 
        this);
    } else if ((t0.isConstant()) && 
      (((MIRConstant)t0).isWithin(1065353216L, 1065353216L)) && 
      (t1.isRegister())) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64Register._p0, pr0, pr1, (MachineRegister) t1, IA64Register._f1, 
        this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fcmpge_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }
  
  /**
   * Select by predicate. t2 receives t0 under qp0 and t1 under qp1. When qp0 and qp1 are the
   * complementary pair written by one compare, exactly one move takes effect.
   */
  @Override
  protected final void emit_g_fcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    // Each memory operand is first put into an addressing mode that the move can take. The
    // returned location replaces the operand.
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 0, 32, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 0, 32, 0, false);
    }
    if (t2.isMemory()) {
      t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 0, 32, 0, false);
    }
    // The qp1 move comes first and the qp0 move second. If both predicates were set, t0 would win.
    emit_g_fmove(qp1, t2, t1);
    // Marks t2 as read between the two predicated writes. Without it, the first write could look
    // dead, because the second write redefines t2 without regard to its predicate.
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    emit_g_fmove(qp0, t2, t0);
  }
  
  /**
   * The body is the same as emit_g_fcmoveq. The eq or ne sense comes only from which predicates
   * the caller passes as qp0 and qp1.
   */
  @Override
  protected final void emit_g_fcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 0, 32, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 0, 32, 0, false);
    }
    if (t2.isMemory()) {
      t2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 0, 32, 0, false);
    }
    emit_g_fmove(qp1, t2, t1);
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    emit_g_fmove(qp0, t2, t0);
  }
}
