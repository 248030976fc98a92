package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers generic MIR operations to PowerPC instructions. Compare-and-branch forms always compare
 * into cr0; compares that produce a value compare into cr5 and read the result from it.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Copies len elements from rsrc to rdst by calling the runtime memmove entry. The call takes a
   * byte count, so the length is scaled first.
   */
  @Override
  protected final void emit_g_pmmoveb(MachineRegister rdst, MachineRegister rsrc, LIRRhs len) {
    // Uses the fastcall table slot when one exists for memmove, otherwise the regular function
    // table. Either way the displacement is the table offset minus VMC_EOPTR_EOTAG_OTHERU plus 8
    // bytes per slot, so slot N sits 8*N bytes past the table start.
    LIRRhs fnptr;
    // Point fnptr from RuntimeFunctions to appropriate memmove
    if (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
      fnptr = new MemoryLocation(getCtxReg(), VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                 - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    else
      fnptr = new MemoryLocation(getCtxReg(), VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                                 - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    // We have len in elements, must be in bytes.
    MachineRegister bytes = MachineRegister.makeTempInt();
    // VMC_EOREF_SIZE is used as a shift count, so the scale is 2 to that power. For example, a
    // shift of 3 turns 10 elements into 80 bytes.
    emit_g_ishl(len, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), bytes);
    // Arguments go in memmove order: destination, source, byte count.
    emit_g_vcall(fnptr, new LIRRhs[]{rdst, rsrc, bytes});
  }

  @Override
  protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_beq(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      // Loads whichever operand is not a register into a temp and retries. Both operands are then
      // registers, so the retry takes the cmpw branch and recurses only once.
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpeq(t0_synth, t1_synth, lab);
    }
  }

  @Override
  protected final void emit_g_icmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_beq_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_beq_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_beq_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpeq_pbt(t0_synth, t1_synth, lab);
    }
  }

  @Override
  protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_beq_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_beq_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_beq_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpeq_pbnt(t0_synth, t1_synth, lab);
    }
  }

  /**
   * Writes 1 into pr0 when t0 equals t1 and 0 otherwise. A long temp instead gets -1 (all bits
   * set) for equal.
   */
  @Override
  protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1,
                                     LIRRhs t0, LIRRhs t1) {
    // isWithin(0, 0) matches only the constant zero, which needs no compare and no condition
    // register.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0)) {
      // cntlzw yields 32 only for zero, so shifting right by 5 gives 1 iff zero
      PowerPCInstructionSet.emit_cntlzw(pr0, (MachineRegister) t0, this);
      // cntlzw gives 0..32, and only 32 has bit 5 set. For example, 32 >> 5 = 1 and 31 >> 5 = 0.
      PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(5), this);
      // Negation turns 1 into -1 and leaves 0 as 0.
      if (pr0.isTemp() && pr0.getType() == VMType.prim_long)
        PowerPCInstructionSet.emit_neg(pr0, pr0, this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister()) {
      // Swapping the operands lets the register-versus-zero case above handle this.
      emit_g_icmpeq(pr0, pr1, t1, t0);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr5, (MachineRegister) t0, (MIRConstant) t1, this);
      // mfocrf copies only the one CR field, so the rlwinm mask must discard every other bit.
      PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegister._cr5, this);
      // For CR field n, the EQ bit is bit 4n+2 counting from the most significant end. Rotating
      // left by 4n+3 moves it to bit 31, and the mask 31..31 keeps only that bit. For n = 5 the
      // rotation is 23.
      PowerPCInstructionSet.emit_rlwinm(pr0, pr0,
                                        MIRConstant.makeLong(3 + (MIRConstant.makeInt(PowerPCRegister._cr5.regCode()).longBits() << 2)),
                                        MIRConstant.makeInt(31), MIRConstant.makeInt(31), this);
      if (pr0.isTemp() && pr0.getType() == VMType.prim_long)
        PowerPCInstructionSet.emit_neg(pr0, pr0, this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      emit_g_icmpeq(pr0, pr1, t1, t0);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr5, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegister._cr5, this);
      PowerPCInstructionSet.emit_rlwinm(pr0, pr0,
                                        MIRConstant.makeLong(3 + (MIRConstant.makeInt(PowerPCRegister._cr5.regCode()).longBits() << 2)),
                                        MIRConstant.makeInt(31), MIRConstant.makeInt(31), this);
      if (pr0.isTemp() && pr0.getType() == VMType.prim_long)
        PowerPCInstructionSet.emit_neg(pr0, pr0, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpeq(pr0, pr1, t0_synth, t1_synth);
    }
  }

  /**
   * Same operand handling as emit_g_icmpeq, but the branch is taken on inequality.
   */
  @Override
  protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpne(t0_synth, t1_synth, lab);
    }
  }

  @Override
  protected final void emit_g_icmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_bne_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_bne_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_bne_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpne_pbt(t0_synth, t1_synth, lab);
    }
  }

  @Override
  protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpne_pbnt(t0_synth, t1_synth, lab);
    }
  }

  /**
   * Computes equality into pr0 and then inverts it.
   */
  @Override
  protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1,
                                     LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0)) {
      emit_g_icmpeq(pr0, pr1, t0, t1);
      // A boolean temp holds 0 or 1, so xori with 1 flips it. Every other destination gets a
      // bitwise not, which maps a long temp's 0 and -1 to -1 and 0.
      if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
        PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
      else PowerPCInstructionSet.emit_not(pr0, pr0, this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister()) {
      // Swapped so the register-versus-zero case above handles it.
      emit_g_icmpne(pr0, pr1, t1, t0);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      emit_g_icmpeq(pr0, pr1, t0, t1);
      if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
        PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
      else PowerPCInstructionSet.emit_not(pr0, pr0, this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      // Swapped so the register-versus-immediate case above handles it.
      emit_g_icmpne(pr0, pr1, t1, t0);
    } else if (t0.isRegister() && t1.isRegister()) {
      emit_g_icmpeq(pr0, pr1, t0, t1);
      if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
        PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
      else PowerPCInstructionSet.emit_not(pr0, pr0, this);
    } else {
      // Loads non-register operands into temps so the retry reaches the register-register case.
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmpne(pr0, pr1, t0_synth, t1_synth);
    }
  }

  @Override
  protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
      PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
      // The register was compared against the constant, so the condition reverses: c < r holds
      // exactly when r > c, hence bgt.
      PowerPCInstructionSet.emit_cmpwi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
      PowerPCInstructionSet.emit_bgt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_cmpw(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
      PowerPCInstructionSet.emit_blt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      // Loads non-register operands into temps so the retry reaches the cmpw case. The operand
      // order is kept, so blt stays correct.
      MachineRegister t0_synth;
      if (t0.isRegister()) t0_synth = (MachineRegister) t0;
      else {
        t0_synth = MachineRegister.makeTempInt();
        emit_g_imove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) t1_synth = (MachineRegister) t1;
      else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_icmplt(t0_synth, t1_synth, lab);
    }
  }

}
