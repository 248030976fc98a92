package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers integer compare-and-branch and AND-test-and-branch operations to SPARC64 code. Each
 * method first tries a direct form with a register on the left and a register or small constant on
 * the right. If that does not apply, it loads the operands into registers and calls itself again.
 */
public abstract class Sparc64AbstractMIR2LIRConverter
  extends GenericMIR2LIRConverter
{
  //
  // icmpgu pbnt
  //

  @Override
  protected final void emit_g_icmpgu_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // The direct form needs a register lhs, and rhs must be a register or a constant accepted by
    // isConstant(13). This matches SPARC's 13-bit signed immediate operand, so a larger constant
    // cannot be encoded in cmp.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      // The pn hint marks this branch as predicted not taken, which is the difference from the pbt
      // form.
      Sparc64InstructionSet.emit_bgu_pn_icc(makeBranchTarget(lab),this);
      // Fills the branch delay slot, so nothing from the next operation runs before the branch
      // resolves.
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      // lhs > rhs unsigned is the same as rhs < lhs unsigned, which is carry set after cmp
      // rhs,lhs. Example: lhs=5, rhs=3 computes 3-5, which borrows, so bcs is taken.
      Sparc64InstructionSet.emit_bcs_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      // Any operand that is not a register is moved into a fresh temporary, so these moves are
      // emitted before the compare.
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      // Both operands are now registers, so this call always takes the first branch and does not
      // recurse further.
      emit_g_icmpgu_pbnt(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpgu
  //

  @Override
  protected final void emit_g_icmpgu(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    // These variants emit only the flag-setting instruction, with no branch or nop.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
    else {
      // No swap is tried here, unlike the iand forms. A compare depends on operand order and no
      // branch is emitted here whose condition could be reversed, so a constant lhs is loaded into
      // a temporary.
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgu(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // icmpge
  //

  @Override
  protected final void emit_g_icmpge(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    // Signed lhs >= rhs, with the branch predicted taken. The pbt form delegates here, so both
    // emit the same code.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bge_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      // lhs >= rhs is the same as rhs <= lhs, so after swapping the operands the signed condition
      // becomes ble.
      Sparc64InstructionSet.emit_ble_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpge(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpge pbt
  //

  @Override
  protected final void emit_g_icmpge_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // Emits exactly what emit_g_icmpge emits, including the pt prediction hint.
    emit_g_icmpge(lhs,rhs,lab);
  }

  //
  // icmpge pbnt
  //

  @Override
  protected final void emit_g_icmpge_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // Same as emit_g_icmpge, except the branches use the pn hint.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bge_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      Sparc64InstructionSet.emit_ble_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpge_pbnt(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpge
  //

  @Override
  protected final void emit_g_icmpge(MachineRegister resultReg0,
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpge(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // icmpgeu
  //

  @Override
  protected final void emit_g_icmpgeu(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
  // Unsigned lhs >= rhs is the same as carry clear after cmp lhs,rhs.
  if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bcc_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      // The swapped unsigned form uses leu. Example: lhs=7, rhs=7 gives cmp 7,7 with Z set, so
      // bleu is taken, matching 7 >= 7.
      Sparc64InstructionSet.emit_bleu_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgeu(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpgeu pbt
  //

  @Override
  protected final void emit_g_icmpgeu_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_icmpgeu(lhs,rhs,lab);
  }

  //
  // icmpgeu pbnt
  //

  @Override
  protected final void emit_g_icmpgeu_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) {
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
      Sparc64InstructionSet.emit_bcc_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) {
      Sparc64InstructionSet.emit_cmp((MachineRegister)rhs,lhs,this);
      Sparc64InstructionSet.emit_bleu_pn_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgeu_pbnt(lhsReg,rhsReg,lab);
    }
  }

  //
  // icmpgeu
  //

  @Override
  protected final void emit_g_icmpgeu(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_cmp((MachineRegister)lhs,rhs,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_icmpgeu(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandeq
  //

  @Override
  protected final void emit_g_iandeq(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    // andcc into %g0 discards the AND result and only sets the condition codes. The branch then
    // tests (lhs & rhs) == 0.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_be_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      // AND is commutative, so swapping the operands needs no change of condition. The swapped
      // call then matches the first branch.
      emit_g_iandeq(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandeq(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandeq pbt
  //

  @Override
  protected final void emit_g_iandeq_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandeq(lhs,rhs,lab);
  }

  //
  // iandeq pbnt
  //

  @Override
  protected final void emit_g_iandeq_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    // Delegates as the pbt form does, so this also emits the pt hint.
    emit_g_iandeq(lhs,rhs,lab);
  }

  //
  // iandeq
  //

  @Override
  protected final void emit_g_iandeq(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    // Sets condition codes only. Both operand orders can go through andcc directly because AND is
    // commutative.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandeq(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandne
  //

  @Override
  protected final void emit_g_iandne(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      emit_g_iandne(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandne(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandne pbt
  //

  @Override
  protected final void emit_g_iandne_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandne(lhs,rhs,lab);
  }

  //
  // iandne pbnt
  //

  @Override
  protected final void emit_g_iandne_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandne(lhs,rhs,lab);
  }

  //
  // iandne
  //

  @Override
  protected final void emit_g_iandne(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandne(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandlt
  //

  @Override
  protected final void emit_g_iandlt(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    // SPARC logical cc operations clear the overflow flag, so bl here branches when bit 31 of lhs
    // & rhs is set. Example: -4 & -2 = -4, so the branch is taken.
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bl_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      emit_g_iandlt(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandlt(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandlt pbt
  //

  @Override
  protected final void emit_g_iandlt_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandlt(lhs,rhs,lab);
  }

  //
  // iandlt pbnt
  //

  @Override
  protected final void emit_g_iandlt_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandlt(lhs,rhs,lab);
  }

  //
  // iandlt
  //

  @Override
  protected final void emit_g_iandlt(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandlt(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }

  //
  // iandle
  //

  @Override
  protected final void emit_g_iandle(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13)))) { 
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
      // With overflow cleared, ble branches when the AND result is zero or has bit 31 set.
      Sparc64InstructionSet.emit_ble_pt_icc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) { 
      emit_g_iandle(rhs,lhs,lab);
    } else { 
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandle(lhsReg,rhsReg,lab);
    }
  }

  //
  // iandle pbt
  //

  @Override
  protected final void emit_g_iandle_pbt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandle(lhs,rhs,lab);
  }

  //
  // iandle pbnt
  //

  @Override
  protected final void emit_g_iandle_pbnt(LIRRhs lhs, LIRRhs rhs,
      MIRLabel lab) {
    emit_g_iandle(lhs,rhs,lab);
  }

  //
  // iandle
  //

  @Override
  protected final void emit_g_iandle(MachineRegister resultReg0, 
      MachineRegister resultReg1, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister() &&
        (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))))
      Sparc64InstructionSet.emit_andcc((MachineRegister)lhs,rhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else if (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13) && rhs.isRegister()) 
      Sparc64InstructionSet.emit_andcc((MachineRegister)rhs,lhs,Sparc64RegFileInfo.Sparc64Register._g0,this);
    else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg,lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg,rhs);
      }
      emit_g_iandle(resultReg0,resultReg1,lhsReg,rhsReg);
    }
  }
}
