package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers conditional moves and OR-then-branch operations to AMD64 instructions while keeping
 * within x86 operand limits: cmov takes no immediate source and writes only a register, and no
 * instruction reads two memory operands.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Sets dest to lhs when the flags say equal and to rhs otherwise. Every case but the last needs
   * dest in a register, because cmov can only write a register.
   */
  @Override
  protected final void emit_g_icmoveq(MachineRegister qpTrue, MachineRegister qpFalse, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
    // Selecting between the constants 1 and 0 needs no conditional move: the flags are
    // written to the low byte of dest, which is then zero-extended.
    if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(1L,1L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(0L,0L) && dest.isRegister()) {
      // dest = equal ? 1 : 0
      AMD64InstructionSet.emit_wsete(dest, this);
      // sete writes only the low byte, so without the zero-extend the upper bits would keep their
      // old value; e.g. dest 0x1234 becomes 0x1201 after sete and 0x01 after movzx.
      AMD64InstructionSet.emit_wmovzxb(((MachineRegister)dest), dest, this);
    } else if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L,0L) && rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L,1L) && dest.isRegister()) {
      // dest = equal ? 0 : 1
      AMD64InstructionSet.emit_wsetne(dest, this);
      AMD64InstructionSet.emit_wmovzxb(((MachineRegister)dest), dest, this);
    } else if ((lhs.isRegister() || lhs.isMemory()) && (rhs.isRegister() || rhs.isMemory()) && dest.isRegister()) {
      // Memory operands are rewritten into a form usable as a cmov source. Since this replaces
      // lhs, the identity test below sees the rewritten operand.
      if (lhs.isMemory())   lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      // Operands are compared by reference. When lhs is dest, dest already holds the equal-case
      // value, so one cmovne is enough. Otherwise rhs is loaded first; if rhs is dest, that move
      // copies dest onto itself and loses nothing.
      if (lhs == dest)    AMD64InstructionSet.emit_cmovne(((MachineRegister)dest), rhs, this);
      else    { emit_g_imove(dest, rhs);  AMD64InstructionSet.emit_cmove(((MachineRegister)dest), lhs, this); }
    } else if ((lhs.isRegister() || lhs.isMemory()) && rhs.isConstant() && dest.isRegister()) {
      if (lhs.isMemory())   lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      // dest already holds lhs, so moving rhs into dest first would destroy it; only the not-equal
      // case may write dest.
      if (lhs == dest) {
  // copy rhs into a temp, then cmovne temp to dest
        MachineRegister tmp = MachineRegister.makeTempInt();
        // cmov has no immediate form, so the constant is staged in a temp register.
        emit_g_imove(tmp, rhs);
        AMD64InstructionSet.emit_cmovne(((MachineRegister)dest), tmp, this);
      } else { // lhs != dest
  // copy rhs to dest, and cmove lhs to dest
        emit_g_imove(dest, rhs);
        AMD64InstructionSet.emit_cmove(((MachineRegister)dest), lhs, this);
      }
    } else if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory()) && dest.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      // Mirror of the case above: rhs already sits in dest, so loading lhs into dest first would
      // lose it. Only the equal case writes dest, through a temp because cmov cannot take a
      // constant.
      if (rhs == dest) {
  // copy lhs into a temp, then cmove temp to dest
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_imove(tmp, lhs);
        AMD64InstructionSet.emit_cmove(((MachineRegister)dest), tmp, this);
      } else {
  // copy lhs to dest, and cmovne rhs to dest
        emit_g_imove(dest, lhs);
        AMD64InstructionSet.emit_cmovne(((MachineRegister)dest), rhs, this);
      }
    } else if (lhs.isConstant() && rhs.isConstant() && dest.isRegister()) {
      // copy rhs to dest, then cmove lhs (through a temp) to dest
      MachineRegister tmp = MachineRegister.makeTempInt();
      // rhs can be loaded straight into dest, but lhs needs a temp because cmov cannot take an
      // immediate.
      emit_g_imove(dest, rhs);
      emit_g_imove(tmp, lhs);
      AMD64InstructionSet.emit_cmove(((MachineRegister)dest), tmp, this);
    } else {
      // Reached when dest is memory or the operand kinds fit no case above. Every operand is put
      // into a register and the method recurses. With three registers the call lands in the
      // register/memory case, so it cannot loop.
      MachineRegister lhsReg, rhsReg, destReg;

      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else { // constant or memory
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }

      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else if (rhs.isConstant()) {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      } else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }

      if (dest.isRegister())   destReg = (MachineRegister)dest;
      else { // dest.isMemory()
        // A fresh temp is never the same object as lhsReg, so the recursive call loads rhs and
        // then cmoves lhs.
        destReg = MachineRegister.makeTempInt();
      }

      emit_g_icmoveq(qpTrue, qpFalse, lhsReg, rhsReg, destReg);

      // Only a memory dest needs the store back; a register dest was written directly.
      if (!dest.isRegister())   emit_g_imove(dest, destReg);
    }
  }

  /**
   * Branches if (lhs | rhs) < 0. x86 OR clears OF, so jl (SF != OF) is taken exactly when the
   * result's sign bit is set. For example, 4 | -8 = -4 branches, while 4 | 8 = 12 does not.
   */
  @Override
  protected final void emit_g_iorlt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      // The OR result is thrown away and only its flags are used; a fresh temp leaves lhs and rhs
      // unchanged.
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jl(makeBranchTarget(label), this);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      // A memory lhs is only paired with a register or a constant, since one instruction cannot
      // read two memory operands. A memory/memory pair goes to the fallback.
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jl(makeBranchTarget(label), this);

    } else if ((lhs.isConstant()) && ((rhs.isRegister()) || rhs.isMemory())) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      // OR is commutative, so the constant goes in the second operand
      emit_g_ior(rhs, lhs, scratch);
      AMD64InstructionSet.emit_jl(makeBranchTarget(label), this);
    } else {
      // Handles the remaining pairs, such as memory/memory or constant/constant. Each non-register
      // operand is loaded into a temp, and the recursive call takes the first branch because lhs
      // is then a register.
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }
      emit_g_iorlt(lhsReg, rhsReg, label);
    }
  }

  /**
   * Emits exactly the same code as the unsuffixed form.
   */
  @Override
  protected final void emit_g_iorlt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorlt(lhs, rhs, label);
  }

  @Override
  protected final void emit_g_iorlt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorlt(lhs, rhs, label);
  }

  /**
   * Only the OR is emitted, so the outcome is the flags it leaves; prTrue and prFalse are only
   * passed on to the recursive call. With no constant-lhs case, a constant lhs is loaded into a
   * temp by the fallback.
   */
  @Override
  protected final void emit_g_iorlt(MachineRegister prTrue, MachineRegister prFalse, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorlt(prTrue, prFalse, lhsReg, rhsReg);
    }
  }

  /**
   * jle is taken when the OR result is zero or negative (ZF set, or the sign bit set with OF
   * cleared); e.g. 0 | 0 = 0 branches.
   */
  @Override
  protected final void emit_g_iorle(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jle(makeBranchTarget(label), this);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jle(makeBranchTarget(label), this);

    } else if ((lhs.isConstant()) && ((rhs.isRegister()) || (rhs.isMemory()))) {
      if (rhs.isMemory()) rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      // OR is commutative, so the constant goes in the second operand
      emit_g_ior(rhs, lhs, scratch);
      AMD64InstructionSet.emit_jle(makeBranchTarget(label), this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorle(lhsReg, rhsReg, label);
    }
  }

  /**
   * Emits exactly the same code as emit_g_iorle(lhs, rhs, label).
   */
  @Override
  protected final void emit_g_iorle_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorle(lhs, rhs, label);
  }

  @Override
  protected final void emit_g_iorle_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorle(lhs, rhs, label);
  }

  /**
   * Same shape as the predicate form of emit_g_iorlt; only the OR's flags carry the outcome.
   */
  @Override
  protected final void emit_g_iorle(MachineRegister prTrue, MachineRegister prFalse, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);

    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorle(prTrue, prFalse, lhsReg, rhsReg);
    }
  }

  /**
   * jg is taken only when the OR result is positive (ZF clear and sign bit clear); e.g. 1 | 2 = 3
   * branches, 0 | 0 = 0 does not.
   */
  @Override
  protected final void emit_g_iorgt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jg(makeBranchTarget(label), this);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jg(makeBranchTarget(label), this);

    } else if ((lhs.isConstant()) && 
               ((rhs.isRegister()) || rhs.isMemory())) {
      if (rhs.isMemory()) rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      // OR is commutative, so the constant goes in the second operand
      emit_g_ior(rhs, lhs, scratch);
      AMD64InstructionSet.emit_jg(makeBranchTarget(label), this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorgt(lhsReg, rhsReg, label);
    }
  }

  /**
   * Emits exactly the same code as emit_g_iorgt(lhs, rhs, label).
   */
  @Override
  protected final void emit_g_iorgt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorgt(lhs, rhs, label);
  }

  @Override
  protected final void emit_g_iorgt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorgt(lhs, rhs, label);
  }

  /**
   * Same shape as the predicate form of emit_g_iorlt; only the OR's flags carry the outcome.
   */
  @Override
  protected final void emit_g_iorgt(MachineRegister prTrue, MachineRegister prFalse, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);

    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorgt(prTrue, prFalse, lhsReg, rhsReg);
    }
  }

  /**
   * jge is taken when the OR result's sign bit is clear, zero included; e.g. 0 | 0 branches, 1 |
   * -2 = -1 does not.
   */
  @Override
  protected final void emit_g_iorge(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jge(makeBranchTarget(label), this);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);
      AMD64InstructionSet.emit_jge(makeBranchTarget(label), this);

    } else if ((lhs.isConstant()) && ((rhs.isRegister()) || rhs.isMemory())) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      // OR is commutative, so the constant goes in the second operand
      emit_g_ior(rhs, lhs, scratch);
      AMD64InstructionSet.emit_jge(makeBranchTarget(label), this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorge(lhsReg, rhsReg, label);
    }
  }

  /**
   * Emits exactly the same code as emit_g_iorge(lhs, rhs, label).
   */
  @Override
  protected final void emit_g_iorge_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorge(lhs, rhs, label);
  }

  @Override
  protected final void emit_g_iorge_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
    emit_g_iorge(lhs, rhs, label);
  }

  /**
   * Same shape as the predicate form of emit_g_iorlt; only the OR's flags carry the outcome.
   */
  @Override
  protected final void emit_g_iorge(MachineRegister prTrue, MachineRegister prFalse, LIRRhs lhs, LIRRhs rhs) {
    if (lhs.isRegister()) {
      if (rhs.isMemory())   rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);

    } else if ((lhs.isMemory()) &&
               ((rhs.isRegister()) ||
                (rhs.isConstant()))) {
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
      MachineRegister scratch = MachineRegister.makeTempInt();
      emit_g_ior(lhs, rhs, scratch);

    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())   lhsReg = (MachineRegister)lhs;
      else {
        lhsReg = MachineRegister.makeTempInt();
        emit_g_imove(lhsReg, lhs);
      }        
      MachineRegister rhsReg;
      if (rhs.isRegister())   rhsReg = (MachineRegister)rhs;
      else {
        rhsReg = MachineRegister.makeTempInt();
        emit_g_imove(rhsReg, rhs);
      }         
      emit_g_iorge(prTrue, prFalse, lhsReg, rhsReg);
    }
  }

}
