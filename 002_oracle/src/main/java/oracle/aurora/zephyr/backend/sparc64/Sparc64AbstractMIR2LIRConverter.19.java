package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * SPARC64 code generators for long-value compare-and-branch and conditional-move operations.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /* **********************************************************************
   * Compare instruction/branch patterns for long ints.
   ********************************************************************** */

  // Compare (orcc _,_,%g0) and branch-on-less-than,x-condition-code
  @Override
  protected final void emit_g_lorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Fast path: t0 must be a register, and t1 a register or a constant that passes
    // isConstant(13). Any other operand shape goes to the swap or is loaded into temporaries.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      // Writing to %g0 discards the OR result, so only the condition codes change. The flags come
      // from t0 | t1, not from a subtraction. Logical cc ops clear V, so the branch below tests
      // the sign of the OR: t0 = -4 and t1 = 3 give -1 and the branch is taken, while 5 and 8 give
      // 13 and it is not.
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      // Tests the 64-bit (xcc) codes, so the sign bit of the full long decides.
      Sparc64InstructionSet.emit_bl_pt_xcc(makeBranchTarget(lab),this);
      // Fills the branch delay slot, which executes whether or not the branch is taken.
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      // OR is commutative, so swapping puts the register first without changing the flags. The
      // swapped call always takes the fast path, because t1 is a register.
      emit_g_lorlt(t1,t0,lab);
    } else {
      // An operand that is neither a register nor a fitting constant is loaded into a fresh long
      // temporary.
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      // Both operands are registers now, so this call takes the fast path and the recursion stops
      // after one level.
      emit_g_lorlt(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than,x-condition-code
  @Override
  protected final void emit_g_lorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Both prediction variants emit the same predict-taken branch; the hint in the method name is
    // not passed on.
    emit_g_lorlt(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than,x-condition-code
  @Override
  protected final void emit_g_lorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Same code as the _pbt form, so the not-taken hint has no effect here.
    emit_g_lorlt(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // Flags-only variant: same operand rules as the branching form, but it emits just the orcc and
    // leaves the branch to the caller.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      // Swaps the operands inline rather than by recursion; OR gives the same flags either way.
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      // The operands are registers now, so this call ends in the first branch.
      emit_g_lorlt(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Same operand handling as emit_g_lorlt; only the branch differs. ble is taken when the OR is
    // negative or zero, e.g. 0 | 0.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_ble_pt_xcc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      emit_g_lorle(t1,t0,lab);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorle(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorle(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-less-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorle(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // This orcc is identical to the one in emit_g_lorlt; the condition is applied by whatever
    // consumes the codes.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorle(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than,x-condition-code
  @Override
  protected final void emit_g_lorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // bg is taken only when the OR is strictly positive: 0 and 0 give 0 and fall through, 1 and 2
    // give 3 and branch.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bg_pt_xcc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      emit_g_lorgt(t1,t0,lab);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorgt(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than,x-condition-code
  @Override
  protected final void emit_g_lorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorgt(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than,x-condition-code
  @Override
  protected final void emit_g_lorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorgt(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorgt(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // bge is taken when the OR is non-negative, zero included.
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
      Sparc64InstructionSet.emit_bge_pt_xcc(makeBranchTarget(lab),this);
      Sparc64InstructionSet.emit_nop(this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      emit_g_lorge(t1,t0,lab);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorge(t0_synth,t1_synth,lab);
    }
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorge(t0,t1,lab);
  }

  // Compare (orcc _,_,%g0) and branch-on-greater-than-or-equal-to,x-condition-code
  @Override
  protected final void emit_g_lorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_lorge(t0,t1,lab);
  }

  // Compare and set conditional codes
  @Override
  protected final void emit_g_lorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t0,t1,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
      Sparc64InstructionSet.emit_orcc((MachineRegister)t1,t0,Sparc64RegFileInfo.Sparc64Register._g0,this);
    } else {
      MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
      if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
      MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
      if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
      emit_g_lorge(pr0,pr1,t0_synth,t1_synth);
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Fast path: t0 and t1 are each a register or a constant passing isConstant(11), and t2 is a
    // register, so the conditional move can use them directly.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      // Reference equality. When t2 is the very object t0, it already holds the value for the true
      // case, so only t1 is moved in, under the inverted condition (movne for eq). Writing t1 into
      // t2 unconditionally here would destroy t0 before it is read.
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movne(qp0,t1,(MachineRegister)t2,this);
      } else {
        // t1 is written first and t0 then overwrites it when qp0 meets the condition. In the
        // reverse order t2 would always end up holding t1.
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movz(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      // Second path: t1 is a memory operand or a constant that failed the isConstant(11) test, so
      // it must go through emit_g_lmove before any conditional move.
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          // The returned operand replaces t1, so both moves below use the adjusted location.
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          // t2 still holds t0 and cannot receive t1, so t1 goes into a fresh temporary that the
          // inverted move reads.
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movne(qp0,t3,(MachineRegister)t2,this);
        } else {
          // Here t2 can take t1 at once, as on the fast path.
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movz(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        // Third path: t0 and t1 that are not registers are loaded into temporaries.
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        // A fresh t2_synth never equals t0_synth, so the recursive call writes t1 into it before
        // the conditional move and it needs no starting value.
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        // All operands are registers now, so the recursion ends in the fast path.
        emit_g_lcmoveq(qp0,qp1,t0_synth,t1_synth,t2_synth);
        // A non-register destination receives the result only after the conditional move has
        // finished.
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Mirror of emit_g_lcmoveq with movne and movz exchanged: movne selects t0, and movz selects
    // t1 when t2 already holds t0.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movz(qp0,t1,(MachineRegister)t2,this);
      } else {
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movne(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movz(qp0,t3,(MachineRegister)t2,this);
        } else {
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movne(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        emit_g_lcmovne(qp0,qp1,t0_synth,t1_synth,t2_synth);
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Same structure: movl selects t0, and its inverse movge selects t1 when t2 already holds t0.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movge(qp0,t1,(MachineRegister)t2,this);
      } else {
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movl(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movge(qp0,t3,(MachineRegister)t2,this);
        } else {
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movl(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        emit_g_lcmovlt(qp0,qp1,t0_synth,t1_synth,t2_synth);
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

  // conditional move: t2 gets t0 when the condition holds, t1 otherwise
  @Override
  protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Same structure: movle selects t0, and its inverse movg selects t1 when t2 already holds t0.
    if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
        (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(11))) &&
        t2.isRegister()) {
      if (t0 == t2) {
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movg(qp0,t1,(MachineRegister)t2,this);
      } else {
        emit_g_lmove(t2,t1);
        // opcode      src1, src2, dst
        Sparc64InstructionSet.emit_movle(qp0,t0,(MachineRegister)t2,this);
      }
    } else {
      if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(11))) && 
          (t1.isConstant() || (t1.isMemory())) &&
          t2.isRegister()) {
        // constant or memory source: fix its addressing mode, then move it into place
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)t1,3,13,0,false);
        }
        if (t0 == t2) {
          MachineRegister t3 = MachineRegister.makeTempLong();
          emit_g_lmove(t3,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movg(qp0,t3,(MachineRegister)t2,this);
        } else {
          emit_g_lmove(t2,t1);
          // opcode      src1, src2, dst
          Sparc64InstructionSet.emit_movle(qp0,t0,(MachineRegister)t2,this);
        }
      } else {
        // synthesize all operands into registers
        MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
        if (!t0.isRegister()) emit_g_lmove(t0_synth,t0);
        MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
        if (!t1.isRegister()) emit_g_lmove(t1_synth,t1);
        MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempLong();
        emit_g_lcmovle(qp0,qp1,t0_synth,t1_synth,t2_synth);
        if (!t2.isRegister()) emit_g_lmove(t2,t2_synth);
      }
    }
  }

}
