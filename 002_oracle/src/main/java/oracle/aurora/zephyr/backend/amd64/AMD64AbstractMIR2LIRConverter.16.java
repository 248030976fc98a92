package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

// Conditional-move emitters, which choose between register, memory and constant operands.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  /**
   * Computes t2 = (flags say not equal) ? t0 : t1 from flags set before this call; no compare is
   * emitted here. Every case below needs a register target and picks a sequence for its mix of
   * constant, register and memory sources. Other combinations go through temporaries at the end.
   */
  @Override
  protected final void emit_g_icmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, final LIRRhs t2) {
    // special case: special setcc forms if both operands are constants 0 and 1
    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 1, 1) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 0, 0) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetne(t2, this);
                                                                   // The setcc form writes only the low byte of t2, so
                                                                   // the zero-extending move is needed to clear the
                                                                   // upper bits. Without it t2 keeps stale high bits
                                                                   // and need not read as 0 or 1.
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    // Reversed constants give t2 = ne ? 0 : 1, which is the "equal" flag itself, so sete yields
    // the result directly.
    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 0, 0) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 1, 1) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsete(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    // t0 and t1 are registers or memory, storage target is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      // Memory sources are replaced by whatever ensureMemoryAddressingMode returns, and the cmov
      // reads that reassigned operand.
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // When t0 is already in t2, t2 already holds the not-equal answer. A single cmove with the
      // opposite condition brings in t1 only when equal, and no move is needed.
      if(t0 ==t2) { AMD64InstructionSet. emit_cmove((MachineRegister)t2, t1, this); }
      else      { emit_g_imove(t2, t1);
                        // t1 is written first as the default, then cmovne overwrites it with t0
                        // only when not equal. If t1 is t2, the move copies t2 onto itself.
                        AMD64InstructionSet.emit_cmovne((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a register or memory, t1 a constant, storage is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      // CMOVcc has no immediate source form, so a constant must reach a register before it can be
      // selected.
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      // Loading t1 into t2 would destroy t0, which lives there. The constant goes into a fresh
      // temporary instead, and cmove picks it only when equal.
      if(t0 ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                        emit_g_imove(tmp_register, t1);
                        AMD64InstructionSet. emit_cmove((MachineRegister)t2, tmp_register, this); }
      else      { emit_g_imove(t2, t1);
                        // t2 starts as the constant t1 and takes t0 only when not equal.
                        AMD64InstructionSet.emit_cmovne((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a constant, t1 a register or memory, storage is a register
    if (
        t0.isConstant() &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // if t1 shares the target register, t0 goes into a temporary so that t1 is not overwritten
      if (t1  ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                             emit_g_imove(tmp_register, t0);
                         // t2 already holds t1 here, so cmovne takes the temporary holding t0 only
                         // when not equal.
                         AMD64InstructionSet.emit_cmovne ((MachineRegister)t2, tmp_register, this); }
      else        { emit_g_imove(t2, t0);
                              // t0 is the unconditional default, so the condition flips and cmove
                              // loads t1 when equal. Example: t0 = 5 and t1 holds 9; t2 becomes 5,
                              // and the flags equal turn it into 9.
                              AMD64InstructionSet.emit_cmove  ((MachineRegister)t2, t1, this); }
      return;
    }

    // t0 and t1 constants, storage is a register
    if (
        t0.isConstant() &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      // Neither constant can be a cmov source, so t2 takes t1 as the default and a temporary takes
      // t0. Example: t0 = 7, t1 = 3 gives t2 = 3, then cmovne makes it 7 when not equal. With a
      // register target, the 1/0 and 0/1 pairs never get here because the setcc cases take them.
      MachineRegister tmp_register = MachineRegister.makeTempInt(); // separate temporary for t0, distinct from the target register
      emit_g_imove(t2, t1);
      emit_g_imove(tmp_register, t0);
      AMD64InstructionSet.emit_cmovne((MachineRegister)t2, tmp_register, this);
      return;
    }

    // if we get here, at least one of the operands is not a register and/or not suitable for the direct instruction
    MachineRegister t0_synth  = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
                          // Reached when t2 is not a register, or a source kind fits none of the
                          // cases. Each non-register source is loaded into a fresh temporary. A
                          // 1/0 constant pair with a memory target also lands here, so it uses
                          // cmov rather than setcc.
                          if (!t0.isRegister()) emit_g_imove(t0_synth, t0);
    MachineRegister t1_synth  = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
                          if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
    MachineRegister t2_synth  = (t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt());
    // Every operand of this recursive call is a MachineRegister, and the result is produced in
    // t2_synth.
    emit_g_icmovne(qp0, qp1, t0_synth, t1_synth, t2_synth);
                          // Only after the conditional move is the result copied to a non-register
                          // target.
                          if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
  }

  /**
   * Computes t2 = (signed less) ? t0 : t1. The opposite condition used below is signed
   * greater-or-equal, and the case layout matches emit_g_icmovne.
   */
  @Override
  protected final void emit_g_icmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, final LIRRhs t2) {
    // special case: special setcc forms if both operands are constants 0 and 1
    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 1, 1) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 0, 0) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetl(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 0, 0) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 1, 1) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetge(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    // t0 and t1 are registers or memory, storage target is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // t0 already sits in t2, so cmovge brings in t1 only when not less.
      if(t0 ==t2) { AMD64InstructionSet. emit_cmovge((MachineRegister)t2, t1, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovl((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a register or memory, t1 a constant, storage is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      // t2 holds t0, so the constant goes into a temporary and is taken with cmovge.
      if(t0 ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                        emit_g_imove(tmp_register, t1);
                        AMD64InstructionSet. emit_cmovge((MachineRegister)t2, tmp_register, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovl((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a constant, t1 a register or memory, storage is a register
    if (
        t0.isConstant() &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // if t1 shares the target register, t0 goes into a temporary so that t1 is not overwritten
      if (t1  ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                             emit_g_imove(tmp_register, t0);
                         // t2 already holds t1, so cmovl takes t0 from the temporary only when
                         // less.
                         AMD64InstructionSet.emit_cmovl  ((MachineRegister)t2, tmp_register, this); }
      else        { emit_g_imove(t2, t0);
                              // t0 is the default here, so t1 is taken under the flipped condition
                              // ge.
                              AMD64InstructionSet.emit_cmovge ((MachineRegister)t2, t1, this); }
      return;
    }

    // t0 and t1 constants, storage is a register
    if (
        t0.isConstant() &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      // Example: t0 = 7, t1 = 3 gives t2 = 3, and cmovl makes it 7 only when less.
      MachineRegister tmp_register = MachineRegister.makeTempInt(); // separate temporary for t0, distinct from the target register
      emit_g_imove(t2, t1);
      emit_g_imove(tmp_register, t0);
      AMD64InstructionSet.emit_cmovl((MachineRegister)t2, tmp_register, this);
      return;
    }

    // if we get here, at least one of the operands is not a register and/or not suitable for the direct instruction
    MachineRegister t0_synth  = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
                          // Same fallback as in emit_g_icmovne: temporaries for non-register
                          // sources, and a copy back to t2 afterwards.
                          if (!t0.isRegister()) emit_g_imove(t0_synth, t0);
    MachineRegister t1_synth  = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
                          if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
    MachineRegister t2_synth  = (t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt());
    emit_g_icmovlt(qp0, qp1, t0_synth, t1_synth, t2_synth);
                          if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
  }

  /**
   * Computes t2 = (signed less-or-equal) ? t0 : t1. The opposite condition is signed greater.
   */
  @Override
  protected final void emit_g_icmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, final LIRRhs t2) {
    // special case: special setcc forms if both operands are constants 0 and 1
    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 1, 1) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 0, 0) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetle(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 0, 0) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 1, 1) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetg(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    // t0 and t1 are registers or memory, storage target is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // t0 already sits in t2, so cmovg brings in t1 only when greater.
      if(t0 ==t2) { AMD64InstructionSet. emit_cmovg((MachineRegister)t2, t1, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovle((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a register or memory, t1 a constant, storage is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      // t2 holds t0, so the constant goes into a temporary and is taken with cmovg.
      if(t0 ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                        emit_g_imove(tmp_register, t1);
                        AMD64InstructionSet. emit_cmovg((MachineRegister)t2, tmp_register, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovle((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a constant, t1 a register or memory, storage is a register
    if (
        t0.isConstant() &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // if t1 shares the target register, t0 goes into a temporary so that t1 is not overwritten
      if (t1  ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                             emit_g_imove(tmp_register, t0);
                         AMD64InstructionSet.emit_cmovle  ((MachineRegister)t2, tmp_register, this); }
      else        { emit_g_imove(t2, t0);
                              // t0 is the default here, so t1 is taken under the flipped condition
                              // g.
                              AMD64InstructionSet.emit_cmovg ((MachineRegister)t2, t1, this); }
      return;
    }

    // t0 and t1 constants, storage is a register
    if (
        t0.isConstant() &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      MachineRegister tmp_register = MachineRegister.makeTempInt(); // separate temporary for t0, distinct from the target register
      emit_g_imove(t2, t1);
      emit_g_imove(tmp_register, t0);
      AMD64InstructionSet.emit_cmovle((MachineRegister)t2, tmp_register, this);
      return;
    }

    // if we get here, at least one of the operands is not a register and/or not suitable for the direct instruction
    MachineRegister t0_synth  = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
                          // Same fallback as in emit_g_icmovne.
                          if (!t0.isRegister()) emit_g_imove(t0_synth, t0);
    MachineRegister t1_synth  = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
                          if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
    MachineRegister t2_synth  = (t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt());
    emit_g_icmovle(qp0, qp1, t0_synth, t1_synth, t2_synth);
                          if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
  }

  /**
   * Computes t2 = (signed greater) ? t0 : t1. The opposite condition is signed less-or-equal.
   */
  @Override
  protected final void emit_g_icmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, final LIRRhs t2) {
    // special case: special setcc forms if both operands are constants 0 and 1
    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 1, 1) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 0, 0) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetg(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 0, 0) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 1, 1) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetle(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    // t0 and t1 are registers or memory, storage target is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // t0 already sits in t2, so cmovle brings in t1 only when not greater.
      if(t0 ==t2) { AMD64InstructionSet. emit_cmovle((MachineRegister)t2, t1, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovg((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a register or memory, t1 a constant, storage is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      // t2 holds t0, so the constant goes into a temporary and is taken with cmovle.
      if(t0 ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                        emit_g_imove(tmp_register, t1);
                        AMD64InstructionSet. emit_cmovle((MachineRegister)t2, tmp_register, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovg((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a constant, t1 a register or memory, storage is a register
    if (
        t0.isConstant() &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // if t1 shares the target register, t0 goes into a temporary so that t1 is not overwritten
      if (t1  ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                             emit_g_imove(tmp_register, t0);
                         AMD64InstructionSet.emit_cmovg  ((MachineRegister)t2, tmp_register, this); }
      else        { emit_g_imove(t2, t0);
                              // t0 is the default here, so t1 is taken under the flipped condition
                              // le.
                              AMD64InstructionSet.emit_cmovle ((MachineRegister)t2, t1, this); }
      return;
    }

    // t0 and t1 constants, storage is a register
    if (
        t0.isConstant() &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      MachineRegister tmp_register = MachineRegister.makeTempInt(); // separate temporary for t0, distinct from the target register
      emit_g_imove(t2, t1);
      emit_g_imove(tmp_register, t0);
      AMD64InstructionSet.emit_cmovg((MachineRegister)t2, tmp_register, this);
      return;
    }

    // if we get here, at least one of the operands is not a register and/or not suitable for the direct instruction
    MachineRegister t0_synth  = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
                          // Same fallback as in emit_g_icmovne.
                          if (!t0.isRegister()) emit_g_imove(t0_synth, t0);
    MachineRegister t1_synth  = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
                          if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
    MachineRegister t2_synth  = (t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt());
    emit_g_icmovgt(qp0, qp1, t0_synth, t1_synth, t2_synth);
                          if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
  }

  /**
   * Computes t2 = (signed greater-or-equal) ? t0 : t1. The opposite condition is signed less.
   */
  @Override
  protected final void emit_g_icmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, final LIRRhs t2) {
    // special case: special setcc forms if both operands are constants 0 and 1
    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 1, 1) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 0, 0) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetge(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    if (t0.isConstant() && ((MIRConstant)t0).isWithin( 0, 0) &&
        t1.isConstant() && ((MIRConstant)t1).isWithin( 1, 1) &&
        t2.isRegister()                                        ) { AMD64InstructionSet.emit_wsetl(t2, this);
                                                                   AMD64InstructionSet.emit_wmovzxb((MachineRegister)t2, t2, this);
                                                                   return; }

    // t0 and t1 are registers or memory, storage target is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // t0 already sits in t2, so cmovl brings in t1 only when less.
      if(t0 ==t2) { AMD64InstructionSet. emit_cmovl((MachineRegister)t2, t1, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovge((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a register or memory, t1 a constant, storage is a register
    if (
        (t0.isRegister() || t0.isMemory()) &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
      // t2 holds t0, so the constant goes into a temporary and is taken with cmovl.
      if(t0 ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                        emit_g_imove(tmp_register, t1);
                        AMD64InstructionSet. emit_cmovl((MachineRegister)t2, tmp_register, this); }
      else      { emit_g_imove(t2, t1);
                        AMD64InstructionSet.emit_cmovge((MachineRegister)t2, t0, this); }
      return;
    }

    // t0 is a constant, t1 a register or memory, storage is a register
    if (
        t0.isConstant() &&
        (t1.isRegister() || t1.isMemory()) &&
        t2.isRegister()
    ) {
      if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
      // if t1 shares the target register, t0 goes into a temporary so that t1 is not overwritten
      if (t1  ==t2) { MachineRegister tmp_register = MachineRegister.makeTempInt();
                             emit_g_imove(tmp_register, t0);
                         AMD64InstructionSet.emit_cmovge  ((MachineRegister)t2, tmp_register, this); }
      else        { emit_g_imove(t2, t0);
                              // t0 is the default here, so t1 is taken under the flipped condition
                              // l.
                              AMD64InstructionSet.emit_cmovl ((MachineRegister)t2, t1, this); }
      return;
    }

    // t0 and t1 constants, storage is a register
    if (
        t0.isConstant() &&
        t1.isConstant() &&
        t2.isRegister()
    ) {
      MachineRegister tmp_register = MachineRegister.makeTempInt(); // separate temporary for t0, distinct from the target register
      emit_g_imove(t2, t1);
      emit_g_imove(tmp_register, t0);
      AMD64InstructionSet.emit_cmovge((MachineRegister)t2, tmp_register, this);
      return;
    }

    // if we get here, at least one of the operands is not a register and/or not suitable for the direct instruction
    MachineRegister t0_synth  = (t0.isRegister() ? (MachineRegister)t0 : MachineRegister.makeTempInt());
                          // Same fallback as in emit_g_icmovne.
                          if (!t0.isRegister()) emit_g_imove(t0_synth, t0);
    MachineRegister t1_synth  = (t1.isRegister() ? (MachineRegister)t1 : MachineRegister.makeTempInt());
                          if (!t1.isRegister()) emit_g_imove(t1_synth, t1);
    MachineRegister t2_synth  = (t2.isRegister() ? (MachineRegister)t2 : MachineRegister.makeTempInt());
    emit_g_icmovge(qp0, qp1, t0_synth, t1_synth, t2_synth);
                          if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
  }

  /**
   * Only the signed conditions are lowered here. The unsigned forms only report through
   * Debug.assert_, and this method emits no instruction.
   */
  @Override
  protected final void emit_g_icmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    Debug.assert_(false, "unexpected g_icmovlu instruction");
  }

  @Override
  protected final void emit_g_icmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    Debug.assert_(false, "unexpected g_icmovleu instruction");
  }

  @Override
  protected final void emit_g_icmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    Debug.assert_(false, "unexpected g_icmovgu instruction");
  }

  @Override
  protected final void emit_g_icmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    Debug.assert_(false, "unexpected g_icmovgeu instruction");
  }
}
