package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Utilities;

/**
 * Integer compare and compare-and-branch lowering shared by the IA64 converters. Each emitter
 * first tries forms that fit one cmp4 or tbit instruction. Otherwise it moves the operands into
 * registers and calls itself again, which then takes the all-register form.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Sets pr0 to t0 >u t1 and pr1 to its complement. The constant always goes in the first source
   * position, so only t1 may be an 8-bit immediate in the first case.
   */
  @Override
  protected final void emit_g_icmpgu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // t0 >u t1 is computed as t1 <u t0 (cmp4.ltu pr0, pr1 = t1, t0)
    if (t0.isRegister() &&
        (t1.isRegister() ||
         (t1.isConstant() && (((MIRConstant) t1).isConstant((short) 8))))) {
      IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, pr0, pr1, t1, (MachineRegister) t0, this);
    }
    else if (t0.isConstant() &&
             (((MIRConstant) t0).isWithin(-127L, 128L)) &&
             ((MIRConstant) t0).longBits() != 0L &&
             t1.isRegister()) {
      // t0 >u t1 is the complement of (t0 - 1) <u t1
      IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, pr1, pr0,
                                       MIRConstant.makeLong(((MIRConstant) t0).longBits() - 1L), (MachineRegister) t1, this);
    }
    else {
      // Neither form applied. A register operand is reused and any other operand is copied into a
      // fresh temp. Both are then registers, so the recursive call takes the first case and
      // recursion stops there.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      }
      else {
        t0_synth = MachineRegister.makeTempInt();
        this.emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      }
      else {
        t1_synth = MachineRegister.makeTempInt();
        this.emit_g_imove(t1_synth, t1);
      }
      this.emit_g_icmpgu(pr0, pr1, t0_synth, t1_synth);
    }
  }

  /**
   * Branches to lab when t0 >= t1 signed. p6 receives the complement of t0 < t1, and naming p0 as
   * a target discards the other result.
   */
  @Override
  protected final void emit_g_icmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // branch if t0 >= t1 (Use cmp4.lt p0, p6 = t0, t1)
    if (((t0.isRegister()) ||
         (t0.isConstant() && (((MIRConstant)t0).isConstant((short) 8)))) &&
        (t1.isRegister())) {
      IA64InstructionSet.emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, t0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    }
    else if (t0.isRegister() &&
             t1.isConstant() &&
             (((MIRConstant) t1).isWithin(-127L, 128L))) {
      // t0 >= t1 is the same as (t1 - 1) < t0
      IA64InstructionSet.emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                      MIRConstant.makeLong(((MIRConstant) t1).longBits() - 1L), (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    }
    else {
      // Same fallback as in emit_g_icmpgu. Once both operands are registers, the first case always
      // matches.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      }
      else {
        t0_synth = MachineRegister.makeTempInt();
        this.emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      }
      else {
        t1_synth = MachineRegister.makeTempInt();
        this.emit_g_imove(t1_synth, t1);
      }
      this.emit_g_icmpge(t0_synth, t1_synth, lab);
    }
  }

  /**
   * The _pbt and _pbnt variants produce the same code as emit_g_icmpge.
   */
  @Override
  protected final void emit_g_icmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_icmpge(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_icmpge(t0, t1, lab);
  }

  /**
   * Predicate form: pr0 ends up true when t0 >= t1 signed and pr1 when t0 < t1. The constant case
   * passes pr0, pr1 in the other order because it computes (t1 - 1) < t0 directly rather than its
   * complement.
   */
  @Override
  protected final void emit_g_icmpge(MachineRegister pr0,
      MachineRegister pr1,
      LIRRhs t0,
      LIRRhs t1) {
    // pr0 = t0 >= t1 (Use cmp4.lt pr1, pr0 = t0, t1)
    if (((t0.isRegister()) ||
         (t0.isConstant() && (((MIRConstant)t0).isConstant((short) 8)))) &&
        (t1.isRegister())) {
      IA64InstructionSet.emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0, pr1, pr0, t0, (MachineRegister) t1, this);
    }
    else if (t0.isRegister() &&
             t1.isConstant() &&
             (((MIRConstant) t1).isWithin(-127L, 128L))) {
      IA64InstructionSet.emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0, pr0, pr1,
                                      MIRConstant.makeLong(((MIRConstant) t1).longBits() - 1L), (MachineRegister) t0, this);
    }
    else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      }
      else {
        t0_synth = MachineRegister.makeTempInt();
        this.emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      }
      else {
        t1_synth = MachineRegister.makeTempInt();
        this.emit_g_imove(t1_synth, t1);
      }
      this.emit_g_icmpge(pr0, pr1, t0_synth, t1_synth);
    }
  }

  /**
   * Branches to lab when t0 >=u t1.
   */
  @Override
  protected final void emit_g_icmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
     // branch if t0 >=u t1 (Use cmp4.ltu p0, p6 = t0, t1)
     if (((t0.isRegister()) ||
          (t0.isConstant() && (((MIRConstant) t0).isConstant((short) 8)))) &&
         (t1.isRegister())) {
       IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, t0, (MachineRegister) t1, this);
       IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
     }
     else if (((t0.isRegister()) ||
               (t0.isConstant() && (((MIRConstant) t0).isConstant((short) 8)))) &&
              (t1.isMemory())) {
       // load the memory operand into a register before comparing
       t1 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, (short) 32, 0, false);
       MachineRegister t2 = MachineRegister.makeTempInt();
       this.emit_g_imove(t2, t1);
       this.emit_g_icmpgeu(t0, t2, lab);
     }
     else if (t0.isRegister() &&
              t1.isConstant() &&
              (((MIRConstant) t1).isWithin(-127L, 128L)) &&
              ((MIRConstant) t1).longBits() != 0L) {
       // t0 >=u t1 is the same as (t1 - 1) <u t0
       IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                        MIRConstant.makeLong(((MIRConstant) t1).longBits() - 1L), (MachineRegister) t0, this);
       IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
     }
     else {
       MachineRegister t0_synth;
       if (t0.isRegister()) {
         t0_synth = (MachineRegister) t0;
       }
       else {
         t0_synth = MachineRegister.makeTempInt();
         this.emit_g_imove(t0_synth, t0);
       }
       MachineRegister t1_synth;
       if (t1.isRegister()) {
         t1_synth = (MachineRegister) t1;
       }
       else {
         t1_synth = MachineRegister.makeTempInt();
         this.emit_g_imove(t1_synth, t1);
       }
       this.emit_g_icmpgeu(t0_synth, t1_synth, lab);
     }
  }

  /**
   * The _pbt and _pbnt variants produce the same code as emit_g_icmpgeu.
   */
  @Override
  protected final void emit_g_icmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_icmpgeu(t0, t1, lab);
  }

  @Override
  protected final void emit_g_icmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_icmpgeu(t0, t1, lab);
  }

  /**
   * pr0 = t0 >=u t1 and pr1 is its complement. The constant case excludes zero for the same reason
   * as in the branching form.
   */
  @Override
  protected final void emit_g_icmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
     // pr0 = t0 >=u t1 (Use cmp4.ltu pr1, pr0 = t0, t1)
     if (((t0.isRegister()) ||
          (t0.isConstant() && (((MIRConstant) t0).isConstant((short) 8)))) &&
         (t1.isRegister())) {
       IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, pr1, pr0, t0, (MachineRegister) t1, this);
     }
     else if (t0.isRegister() &&
              t1.isConstant() &&
              (((MIRConstant) t1).isWithin(-127L, 128L)) &&
              ((MIRConstant) t1).longBits() != 0L) {
       IA64InstructionSet.emit_cmp4_ltu(IA64RegFileInfo.IA64Register._p0, pr0, pr1,
                                        MIRConstant.makeLong(((MIRConstant) t1).longBits() - 1L), (MachineRegister) t0, this);
     }
     else {
       MachineRegister t0_synth;
       if (t0.isRegister()) {
         t0_synth = (MachineRegister) t0;
       }
       else {
         t0_synth = MachineRegister.makeTempInt();
         this.emit_g_imove(t0_synth, t0);
       }
       MachineRegister t1_synth;
       if (t1.isRegister()) {
         t1_synth = (MachineRegister) t1;
       }
       else {
         t1_synth = MachineRegister.makeTempInt();
         this.emit_g_imove(t1_synth, t1);
       }
       this.emit_g_icmpgeu(pr0, pr1, t0_synth, t1_synth);
     }
  }

  /**
   * Branches to lab when t0 & t1 == 0. When either operand is a constant passing isLog(32), the
   * AND reduces to a single-bit test. tbit.z sets p6 when that bit of the register is clear, e.g.
   * a mask of 8 tests bit 3.
   */
  @Override
  protected final void emit_g_iandeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() &&
        t1.isConstant() &&
        (((MIRConstant) t1).isLog((short)32))) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister) t0,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant) t1).longBits())), this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    }
    else if (t0.isConstant() &&
	     (((MIRConstant) t0).isLog((short)32)) &&
	     t1.isRegister()) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister) t1,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant)t0).longBits())), this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    }
    else {
      // General case: memory operands are put into a 32-bit addressing form, ANDed into a temp,
      // and the temp is compared with 0.
      if (t0.isMemory()) {
	t0 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, (short) 32, 0, false);
      }
      if (t1.isMemory()) {
	t1 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, (short) 32, 0, false);
      }
      MachineRegister t2 = MachineRegister.makeTempInt();
      this.emit_g_iand(t0, t1, t2);
      this.emit_g_icmpeq(t2, MIRConstant.makeInt(0), lab);
    }

  }

  /**
   * The _pbt and _pbnt variants produce the same code as emit_g_iandeq.
   */
  @Override
  protected final void emit_g_iandeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandeq(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandeq(t0, t1, lab);
  }

  /**
   * Predicate form: pr0 is true when the tested bit, or the whole AND, is zero, and pr1 otherwise.
   */
  @Override
  protected final void emit_g_iandeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() &&
	t1.isConstant() &&
	(((MIRConstant) t1).isLog((short)32))) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister) t0,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant) t1).longBits())), this);
    }
    else if (t0.isConstant() &&
	     (((MIRConstant) t0).isLog((short)32)) &&
	     (t1.isRegister())) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister) t1,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant)t0).longBits())), this);
    }
    else {
      if (t0.isMemory()) {
	t0 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, (short) 32, 0, false);
      }
      if (t1.isMemory()) {
	t1 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, (short) 32, 0, false);
      }
      MachineRegister t2 = MachineRegister.makeTempInt();
      this.emit_g_iand(t0, t1, t2);
      this.emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
    }
  }

  /**
   * Branches to lab when t0 & t1 != 0. It uses the same single-bit test as emit_g_iandeq with the
   * tbit.z targets swapped, so p6 holds "bit set".
   */
  @Override
  protected final void emit_g_iandne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() &&
	t1.isConstant() &&
	(((MIRConstant) t1).isLog((short)32))) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister) t0,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant) t1).longBits())), this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    }
    else if (t0.isConstant() &&
	     (((MIRConstant) t0).isLog((short)32)) &&
	     (t1.isRegister())) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, 
		(MachineRegister) t1,
				    MIRConstant.makeLong
				    (Utilities.fullBase2Log(((MIRConstant) t0).longBits())), this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    }
    else {
      if (t0.isMemory()) {
	t0 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, (short) 32, 0, false);
      }
      if (t1.isMemory()) {
	t1 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, (short) 32, 0, false);
      }
      MachineRegister t2 = MachineRegister.makeTempInt();
      this.emit_g_iand(t0, t1, t2);
      this.emit_g_icmpne(t2, MIRConstant.makeInt(0), lab);
    }

  }

  @Override
  protected final void emit_g_iandne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandne(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandne(t0, t1, lab);
  }

  /**
   * pr1 and pr0 are passed to tbit.z in swapped order so that pr0 is true when the bit is set.
   */
  @Override
  protected final void emit_g_iandne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() &&
	t1.isConstant() &&
	(((MIRConstant) t1).isLog((short)32))) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister) t0,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant) t1).longBits())), this);
    }
    else if (t0.isConstant() &&
	     (((MIRConstant) t0).isLog((short)32)) &&
	     (t1.isRegister())) {
      IA64InstructionSet.emit_tbit_z(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister) t1,
			    MIRConstant.makeLong
			    (Utilities.fullBase2Log(((MIRConstant) t0).longBits())), this);
    }
    else {
      if (t0.isMemory()) {
	t0 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0, (short) 32, 0, false);
      }
      if (t1.isMemory()) {
	t1 = this.ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0, (short) 32, 0, false);
      }
      MachineRegister t2 = MachineRegister.makeTempInt();
      this.emit_g_iand(t0, t1, t2);
      this.emit_g_icmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
    }
  }

  /**
   * There is no single-instruction form here. The AND always goes into a temp and is compared with
   * 0 signed, so the branch is taken only when the masked result is negative.
   */
  @Override
  protected final void emit_g_iandlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmplt(t2, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_iandlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandlt(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandlt(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0));
  }

  @Override
  protected final void emit_g_iandle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmple(t2, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_iandle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandle(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandle(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmple(pr0, pr1, t2, MIRConstant.makeInt(0));
  }

  @Override
  protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmpgt(t2, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandgt(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandgt(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmpgt(pr0, pr1, t2, MIRConstant.makeInt(0));
  }

  @Override
  protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmpge(t2, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandge(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iandge(t0, t1, lab);
  }

  @Override
  protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_iand(t0, t1, t2);
    this.emit_g_icmpge(pr0, pr1, t2, MIRConstant.makeInt(0));
  }

  /**
   * OR into a temp and compare with 0. t0 | t1 == 0 holds only when both operands are 0.
   */
  @Override
  protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_ior(t0, t1, t2);
    this.emit_g_icmpeq(t2, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_ioreq(t0, t1, lab);
  }

  @Override
  protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_ioreq(t0, t1, lab);
  }

  @Override
  protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_ior(t0, t1, t2);
    this.emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
  }

  @Override
  protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    MachineRegister t2 = MachineRegister.makeTempInt();
    this.emit_g_ior(t0, t1, t2);
    this.emit_g_icmpne(t2, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    this.emit_g_iorne(t0, t1, lab);
  }
}
