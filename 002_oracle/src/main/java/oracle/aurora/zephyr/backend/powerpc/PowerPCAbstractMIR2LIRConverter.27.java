package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC lowering of float compares and float branches. Each method has a fast path for when
 * every operand is already a machine register. Otherwise each non-register float input is copied
 * into a fresh float temp, and the same method is called again, so the second call always takes
 * the fast path.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /*****************************
     * CONDITIONAL MOVE INSTRUCTIONS
     *****************************/

    //in case the inputs are memory we might as well load them now
    @Override
    protected final void emit_g_lcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_lcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      if (t0.isMemory())
      {
        t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
      }
      if (t1.isMemory())
      {
        t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
      }
      if (t2.isMemory())
      {
        t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
      }
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    }

    /*****************************
     * FLOAT SLTI
     *****************************/

    @Override
    protected final void emit_g_fcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      // Three-way compare into t2. The result is 1 when t0 > t1, 0 when they are equal, and -1
      // otherwise, so an unordered (NaN) input yields -1.
      if (t0.isRegister() && t1.isRegister() && t2.isRegister())
      {
        MIRLabel done_label = new MIRLabel("platgen_label_done_label");
        PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
        PowerPCInstructionSet.emit_li((MachineRegister) t2, MIRConstant.makeInt(1), this);
        emit_magic_use(new MachineRegister[] {(MachineRegister) t2});
        // Each branch skips the later li instructions, so t2 keeps the last value written before
        // the branch that is taken. Only less-than or unordered falls through to the final -1.
        PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done_label), this);
        PowerPCInstructionSet.emit_li((MachineRegister) t2, MIRConstant.makeInt(0), this);
        emit_magic_use(new MachineRegister[] {(MachineRegister) t2});
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done_label), this);
        PowerPCInstructionSet.emit_li((MachineRegister) t2, MIRConstant.makeInt(-1), this);
        add_comment(done_label);
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      MachineRegister t2_synth;
      // The result is an integer, so a non-register destination gets an int temp. It is stored to
      // t2 only after the compare has been emitted.
      if (!t2.isRegister())
      {
        t2_synth = MachineRegister.makeTempInt();
      }
      else
      {
        t2_synth = (MachineRegister) t2;
      }
      emit_g_fcmplt(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister())
      {
        emit_g_imove(t2, t2_synth);
      }
    }

    @Override
    protected final void emit_g_fcmpgt(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
      // Mirror of emit_g_fcmplt: -1 when t0 < t1, 0 when equal, 1 otherwise, so an unordered (NaN)
      // input yields 1 here.
      if (t0.isRegister() && t1.isRegister() && t2.isRegister())
      {
        MIRLabel done_label = new MIRLabel("platgen_label_done_label");
        PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
        PowerPCInstructionSet.emit_li((MachineRegister) t2, MIRConstant.makeInt(-1), this);
        emit_magic_use(new MachineRegister[] {(MachineRegister) t2});
        PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done_label), this);
        PowerPCInstructionSet.emit_li((MachineRegister) t2, MIRConstant.makeInt(0), this);
        emit_magic_use(new MachineRegister[] {(MachineRegister) t2});
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done_label), this);
        PowerPCInstructionSet.emit_li((MachineRegister) t2, MIRConstant.makeInt(1), this);
        add_comment(done_label);
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      MachineRegister t2_synth;
      if (!t2.isRegister())
      {
        t2_synth = MachineRegister.makeTempInt();
      }
      else
      {
        t2_synth = (MachineRegister) t2;
      }
      emit_g_fcmpgt(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister())
      {
        emit_g_imove(t2, t2_synth);
      }
    }

    /*****************************
     * FLOAT BRANCHES
     *****************************/


    //we can ignore proving that neither is NaN for ==
    @Override
    protected final void emit_g_fcmpeq_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
        // beq tests only the EQ bit, which fcmpu leaves clear for an unordered result, so a NaN
        // operand never takes the branch.
        PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmpeq_notnan(t0_synth, t1_synth, lab);
    }

    //we can ignore proving that neither is NaN for ==
    @Override
    protected final void emit_g_fcmpeq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        // When the predicate register is a float temp, it receives t0 - t1 rather than a 0/1 or
        // 0/-1 flag.
        if (pr0.isTemp() && (pr0.getType() == VMType.prim_float))
        {
          PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
        }
        else
        {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr5, (MachineRegister) t0, (MachineRegister) t1, this);
          // mfocrf copies the CR field into its own bit position in pr0. The rotate below brings
          // that field's EQ bit down to bit 31.
          PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr5, this);
          // Field n occupies bits 4n..4n+3 and EQ is its third bit (4n+2), so a left rotate of
          // 4n+3 moves it to bit 31. For a code of 5 the shift is 3 + 5*4 = 23. The 31..31 mask
          // leaves pr0 as 1 when equal and 0 otherwise, including unordered.
          PowerPCInstructionSet.emit_rlwinm(pr0, pr0, MIRConstant.makeLong(3L + (MIRConstant.makeInt(PowerPCRegFileInfo.PowerPCRegister._cr5.regCode()).longBits() << 2)), MIRConstant.makeInt(31), MIRConstant.makeInt(31), this);
          // Long temps get 0/-1 instead of 0/1; every other destination keeps 0/1.
          if (pr0.isTemp() && (pr0.getType() == VMType.prim_long))
          {
            PowerPCInstructionSet.emit_neg(pr0, pr0, this);
          }
        }
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    //we can ignore proving that neither is NaN for ==
    @Override
    protected final void emit_g_fnotnan(LIRRhs t0, MIRLabel lab)
    {
      // x == x is false only when x is NaN, so comparing t0 with itself branches exactly when it
      // is not NaN.
      emit_g_fcmpeq_notnan(t0, t0, lab);
    }

    //we can ignore proving that neither is NaN for ==
    @Override
    protected final void emit_g_fnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
    {
      // Same self-compare as the branch form, producing a flag instead of a jump.
      emit_g_fcmpeq_notnan(pr0, pr1, t0, t0);
    }

    //this should be true if WE ASSUME NAN != NAN!
    @Override
    protected final void emit_g_fcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
        // bne is taken whenever EQ is clear, which includes the unordered case, so any NaN operand
        // branches.
        PowerPCInstructionSet.emit_bne(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmpne_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        if (pr0.isTemp() && (pr0.getType() == VMType.prim_float))
        {
          PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
        }
        else
        {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr5, (MachineRegister) t0, (MachineRegister) t1, this);
          PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr5, this);
          // Same EQ-bit extraction as in emit_g_fcmpeq_notnan: pr0 is 1 when equal and 0 when not
          // equal or unordered.
          PowerPCInstructionSet.emit_rlwinm(pr0, pr0, MIRConstant.makeLong(3L + (MIRConstant.makeInt(PowerPCRegFileInfo.PowerPCRegister._cr5.regCode()).longBits() << 2)), MIRConstant.makeInt(31), MIRConstant.makeInt(31), this);
          if (pr0.isTemp() && (pr0.getType() == VMType.prim_boolean))
          {
            // Boolean temps invert to 1 for not-equal and NaN, 0 for equal.
            PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
          }
          else
          {
            // Other destinations map equal to -1 and not-equal or NaN to 0, by subtracting 1 from
            // the 0/1 EQ bit.
            PowerPCInstructionSet.emit_addi(pr0, pr0, MIRConstant.makeInt(-1), this);
          }
        }
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_fisnan(LIRRhs t0, MIRLabel lab)
    {
      // x != x holds only for NaN, so the self-compare branches exactly on NaN.
      emit_g_fcmpne_ornan(t0, t0, lab);
    }

    @Override
    protected final void emit_g_fisnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
    {
      // Flag form of the same self-compare; the result encoding follows emit_g_fcmpne_ornan.
      emit_g_fcmpne_ornan(pr0, pr1, t0, t0);
    }

    //this should be true if WE ASSUME NAN != NAN!
    @Override
    protected final void emit_g_fcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
        // Bits 0 and 3 of cr0 are LT and unordered. OR-ing the unordered bit into LT makes the
        // following blt also branch when either input is NaN.
        PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(0), MIRConstant.makeInt(3), this);
        PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmplt_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        if (pr0.isTemp() && (pr0.getType() == VMType.prim_float))
        {
          PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
        }
        else
        {
          PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
          // Merge the unordered bit into LT before the field is read out, so NaN counts as
          // less-than.
          PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(0), MIRConstant.makeInt(3), this);
          // mfocrf places cr0 in the top four bits of pr0, so the merged LT bit ends up as the
          // sign bit.
          PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
          if (pr0.isTemp() && (pr0.getType() == VMType.prim_boolean))
          {
            // A logical shift by 31 turns the sign bit into 1 or 0 for boolean temps.
            PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
          }
          else
          {
            // An arithmetic shift by 31 replicates the sign bit, giving -1 or 0.
            PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
          }
        }
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    //this should be true if WE ASSUME NAN != NAN!
    @Override
    protected final void emit_g_fcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        // The operands are swapped: this compares t1 against t0. bge means "LT not set", which is
        // true for t1 > t0, t1 == t0 and also unordered. So t0 <= t1 or NaN branches with no extra
        // cror.
        PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MachineRegister) t0, this);
        PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmple_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
      if (t0.isRegister() && t1.isRegister())
      {
        if (pr0.isTemp() && (pr0.getType() == VMType.prim_float))
        {
          PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
        }
        else
        {
          // t0 <= t1 is computed as t1 >= t0, reusing the ge form with swapped operands. Its NaN
          // handling carries over unchanged.
          emit_g_fcmpge_ornan(pr0, pr1, t1, t0);
        }
        return;
      }
      MachineRegister t0_synth;
      if (!t0.isRegister())
      {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      else
      {
        t0_synth = (MachineRegister) t0;
      }
      MachineRegister t1_synth;
      if (!t1.isRegister())
      {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      else
      {
        t1_synth = (MachineRegister) t1;
      }
      emit_g_fcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    }

}
