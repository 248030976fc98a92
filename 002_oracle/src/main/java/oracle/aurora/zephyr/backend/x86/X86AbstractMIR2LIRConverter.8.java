package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * The x86 lowering of long bitwise, predicate logical and float-subtract operations. Each emitter
 * tries the operand shapes one instruction can take, then falls back to moving operands into
 * temporary registers and retrying.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  //
  // bitwise support
  //

  @Override
  protected final void emit_g_lxor(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant()) {
      // XOR with zero changes nothing, so a zero half of the constant emits no instruction. For
      // 0x0000000100000000 only the high-word xor is emitted.
      if (!(((MIRConstant)t1.highWord()).isWithin(0L, 0L)))  X86InstructionSet.emit_xor(t0.highWord(), t1.highWord(), this);
      if (!(((MIRConstant)t1.lowWord()).isWithin(0L, 0L)))   X86InstructionSet.emit_xor(t0.lowWord(),  t1.lowWord(), this);
      return;
    }
    if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
      // Rhs can be memory operand for xor instruction
      if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      // XOR has no carry between halves, so the high and low words can be emitted in either order.
      X86InstructionSet.emit_xor(t0.highWord(), t1.highWord(), this);
      X86InstructionSet.emit_xor(t0.lowWord(),  t1.lowWord(),  this);
      return;
    }
    if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_xor(t0.highWord(), t1.highWord(), this);
      X86InstructionSet.emit_xor(t0.lowWord(),  t1.lowWord(),  this);
      return;
    }
    if (t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (!(((MIRConstant)t1.highWord()).isWithin(0L, 0L)))  X86InstructionSet.emit_xor(t0.highWord(), t1.highWord(), this);
      if (!(((MIRConstant)t1.lowWord()).isWithin(0L, 0L)))   X86InstructionSet.emit_xor(t0.lowWord(),  t1.lowWord(), this);
      return;
    }
    // Fallback: operands in other shapes are copied into temporary long registers so the
    // register-register case above applies. A result computed in a temporary must then be stored
    // back to t0.
    MachineRegister t0_synth;
    if (t0.isRegister())(t0_synth) = (MachineRegister)t0;
    else                               { t0_synth = MachineRegister.makeTempLong(); emit_g_lmove(t0_synth, t0); }
    MachineRegister t1_synth;
    if (t1.isRegister())(t1_synth) = (MachineRegister)t1;
    else                               { t1_synth = MachineRegister.makeTempLong(); emit_g_lmove(t1_synth, t1); }
    emit_g_lxor(t0_synth, t1_synth);
    // move results to true home, unless t0 is a register
    //
    if (!t0.isRegister())  emit_g_lmove(t0, t0_synth);
  }

  @Override
  protected final void emit_g_landnot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    MachineRegister t3 = MachineRegister.makeTempLong();
    // XOR with -1 flips every bit, so t3 holds the complement of t1.
    emit_g_lxor(t1, MIRConstant.makeInt(-1), t3);
    emit_g_land(t0, t3, t2);
  }

  @Override
  protected final void emit_g_landnot(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Only the unpredicated form is lowered. Any non-null qp fails the assertion.
    if (qp == null)  emit_g_landnot(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_landnot instruction");
  }

  @Override
  protected final void emit_g_lornot(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    MachineRegister t3 = MachineRegister.makeTempLong();
    emit_g_lxor(t1, MIRConstant.makeInt(-1), t3);
    emit_g_lor(t0, t3, t2);
  }

  @Override
  protected final void emit_g_lornot(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null)  emit_g_lornot(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_lornot instruction");
  }

  @Override
  protected final void emit_g_leqv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // eqv is t0 XOR (NOT t1). For t0 == t1 every bit is set; each differing bit is cleared.
    MachineRegister t3 = MachineRegister.makeTempLong();
    emit_g_lxor(t1, MIRConstant.makeInt(-1), t3);
    emit_g_lxor(t0, t3, t2);
  }

  @Override
  protected final void emit_g_leqv(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null)  emit_g_leqv(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_leqv instruction");
  }

  @Override
  protected final void emit_g_lnand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    emit_g_land(t0, t1, t2);
    // The complement is applied in place to the result of the and, so t2 must be writable as both
    // source and destination.
    emit_g_lxor(t2, MIRConstant.makeInt(-1), t2);
  }

  @Override
  protected final void emit_g_lnand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null)  emit_g_lnand(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_lnand instruction");
  }

  @Override
  protected final void emit_g_lnor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    emit_g_lor(t0, t1, t2);
    emit_g_lxor(t2, MIRConstant.makeInt(-1), t2);
  }

  @Override
  protected final void emit_g_lnor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null)  emit_g_lnor(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_lnor instruction");
  }

  //
  // predicate logical arithmetic
  //

  @Override
  protected final void emit_g_pand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Copy t0 into t2 first, then combine in place, because the two-operand form modifies its
    // first operand.
    emit_g_pmove(t2, t0);
    emit_g_pand(t2, t1);
  }

  @Override
  protected final void emit_g_pand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null)  emit_g_pand(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_pand instruction");
  }

  @Override
  protected final void emit_g_pand(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister()) {
      if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      X86InstructionSet.emit_and(t0, t1, this);
      return;
    }
    // A memory destination can take a register or constant source. Memory-to-memory goes through
    // the fallback below.
    if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_and(t0, t1, this);
      return;
    }
    MachineRegister t0_synth;
    // The destination temporary is untyped and the source temporary is int-typed. The result is
    // moved back with g_pmove.
    if (t0.isRegister())(t0_synth) = (MachineRegister)t0;
    else                               { t0_synth = MachineRegister.makeTempUntyped(); emit_g_pmove(t0_synth, t0); }
    MachineRegister t1_synth;
    if (t1.isRegister())(t1_synth) = (MachineRegister)t1;
    else                               { t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1); }
    emit_g_pand(t0_synth, t1_synth);
    // move results to true home, unless t0 is a register
    //
    if (!t0.isRegister())  emit_g_pmove(t0, t0_synth);
  }

  @Override
  protected final void emit_g_pandi(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    emit_g_pmove(t2, t0);
    emit_g_pand(t2, t1);
  }

  @Override
  protected final void emit_g_por(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    emit_g_pmove(t2, t0);
    emit_g_por(t2, t1);
  }

  @Override
  protected final void emit_g_por(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister()) {
      if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      X86InstructionSet.emit_or(t0, t1, this);
      return;
    }
    if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_or(t0, t1, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister())(t0_synth) = (MachineRegister)t0;
    else                               { t0_synth = MachineRegister.makeTempUntyped(); emit_g_pmove(t0_synth, t0); }
    MachineRegister t1_synth;
    if (t1.isRegister())(t1_synth) = (MachineRegister)t1;
    else                               { t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1); }
    emit_g_por(t0_synth, t1_synth);
    // move results to true home, unless t0 is a register
    //
    if (!t0.isRegister())  emit_g_pmove(t0, t0_synth);
  }

  @Override
  protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    emit_g_por(t0, t1, t2);
  }

  @Override
  protected final void emit_g_ppor(LIRRhs t0, LIRRhs t1) {
    emit_g_por(t0, t1);
  }

  @Override
  protected final void emit_g_pandnz(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isMemory())  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    // The and works on a scratch copy so t0 is left unchanged. The and sets the zero flag, and jnz
    // branches when the masked result is nonzero.
    MachineRegister t2 = MachineRegister.makeTempInt();
    X86InstructionSet.emit_mov(t2, t0, this);
    X86InstructionSet.emit_and(t2, t1, this);
    X86InstructionSet.emit_jnz(makeBranchTarget(lab), this);
  }

  /**
   * Both branch-hint variants emit the same code.
   */
  @Override
  protected final void emit_g_pandnz_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) { emit_g_pandnz(t0, t1, lab); }
  @Override
  protected final void emit_g_pandnz_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) { emit_g_pandnz(t0, t1, lab); }

  //
  // floating point arithmetic
  //

  @Override
  protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // With feature bit 8 set, subtraction uses the two-operand subss form. Without it, the x87
    // stack instructions fld, fsub and fstp are used.
    if ((_cpuFeatureFlags & 8L) != 0L) {
      if (t0.isMemory())  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      if (t2.isMemory())  t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
      if      (t0 == t2)  emit_g_fsub(t2, t1);
      else if (t1 == t2) { MachineRegister t3 = MachineRegister.makeTempFloat();
                           emit_g_fmove(t3, t0);
                           emit_g_fsub(t3, t1);
                           emit_g_fmove(t2, t3); }
      else               { emit_g_fmove(t2, t0);
                           emit_g_fsub(t2, t1); }
      return;
    }
    if ((_cpuFeatureFlags & 8L) == 0L) {
      if (t0.isMemory() && t1.isMemory() && t2.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
        // Load t0 onto the x87 stack, subtract t1 and pop the result into t2, so all three
        // operands stay in memory.
        X86InstructionSet.emit_fld(t0, this);
        X86InstructionSet.emit_fsub(t1, this);
        X86InstructionSet.emit_fstp((MemoryLocation)t2, this);
        return;
      }
      if (t0.isConstant() && t1.isMemory() && t2.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
        // The constant minuend is placed in t2 first. The recursive call then has three memory
        // operands, with t2 as both minuend and destination.
        emit_g_fmove(t2, t0);
        emit_g_fsub(t2, t1, t2);
        return;
      }
      if (t0.isMemory() && t1.isConstant() && t2.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
        // The constant subtrahend is placed in t2 so that t0 - t2 can be computed with memory
        // operands only.
        emit_g_fmove(t2, t1);
        emit_g_fsub(t0, t2, t2);
        return;
      }
      if (t0.isRegister()) {
        if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        if (t2.isMemory())  t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
        // A register is replaced by its spill home so the recursive call reaches one of the
        // memory-operand cases above.
        emit_g_fsub(ensureSpillHome((MachineRegister)t0), t1, t2);
        return;
      }
      if (t1.isRegister()) {
        if (t0.isMemory())  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        if (t2.isMemory())  t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
        emit_g_fsub(t0, ensureSpillHome((MachineRegister)t1), t2);
        return;
      }
      if (t2.isRegister()) {
        if (t0.isMemory())  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        emit_g_fsub(t0, t1, ensureSpillHome((MachineRegister)t2));
        return;
      }
    }
    MachineRegister t0_synth;
    if (t0.isRegister())(t0_synth) = (MachineRegister)t0;
    else                               { t0_synth = MachineRegister.makeTempFloat(); emit_g_fmove(t0_synth, t0); }
    MachineRegister t1_synth;
    if (t1.isRegister())(t1_synth) = (MachineRegister)t1;
    else                               { t1_synth = MachineRegister.makeTempFloat(); emit_g_fmove(t1_synth, t1); }
    MachineRegister t2_synth;
    if (t2.isRegister())(t2_synth) = (MachineRegister)t2;
    else                               { t2_synth = MachineRegister.makeTempFloat();                              }
    emit_g_fsub(t0_synth, t1_synth, t2_synth);
    // move results to true home, unless t2 is a register
    //
    if (!t2.isRegister())  emit_g_fmove(t2, t2_synth);
  }

  @Override
  protected final void emit_g_fsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null)  emit_g_fsub(t0, t1, t2);
    else            Debug.assert_(false, "unimplemented predicated g_fsub instruction");
  }

  @Override
  protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1) {
    if ((_cpuFeatureFlags & 8L) != 0L) {
      if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
        if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        X86InstructionSet.emit_subss((MachineRegister)t0, t1, this);
        return;
      }
      // subss takes a register or memory source but not an immediate, so the constant is first
      // loaded into a float temporary.
      if (t0.isRegister() && t1.isConstant()) {
        MachineRegister t2 = MachineRegister.makeTempFloat();
        emit_g_fmove(t2, t1);
        emit_g_fsub(t0, t2);
        return;
      }
    }
    if ((_cpuFeatureFlags & 8L) == 0L) {
      if (t0.isMemory())  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      // Without feature bit 8, the two-operand form becomes the three-operand form with t0 as both
      // minuend and destination.
      emit_g_fsub(t0, t1, t0);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister())(t0_synth) = (MachineRegister)t0;
    else                               { t0_synth = MachineRegister.makeTempFloat(); emit_g_fmove(t0_synth, t0); }
    MachineRegister t1_synth;
    if (t1.isRegister())(t1_synth) = (MachineRegister)t1;
    else                               { t1_synth = MachineRegister.makeTempFloat(); emit_g_fmove(t1_synth, t1); }
    emit_g_fsub(t0_synth, t1_synth);
    // move results to true home, unless t0 is a register
    //
    if (!t0.isRegister())  emit_g_fmove(t0, t0_synth);
  }

}
