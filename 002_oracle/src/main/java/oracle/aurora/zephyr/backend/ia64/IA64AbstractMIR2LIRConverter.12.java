package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * IA-64 lowering of the generic long shift, shift-add and bit-field extract operations. Each
 * predicated form uses the single instruction when every operand already fits it. Otherwise it
 * copies operands into temporaries and calls itself again on those temporaries.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /*************************************************************************
   * lshl   t2 = t0 << t1
   *************************************************************************/

  @Override
  protected final void emit_g_lshl(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // A null predicate becomes _p0, the IA-64 predicate register that always reads true, so the
    // emitted code runs unconditionally. Every move and temporary below is emitted under the same
    // qp, so the whole sequence shares one predicate.
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    // The immediate form is used only for a constant count in 0..63. A constant outside that range
    // takes the fallback below: it is loaded into a register, and the recursive call masks it like
    // any other register count.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 63L) && t2.isRegister()) {
      IA64InstructionSet.emit_shli(qp, (MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
      return;
    }

    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // mask out unused shift bits:
      // t3        = t1 & 63
      // t2        = t0 << t3
      MachineRegister t3 = MachineRegister.makeTempLong();
      // Only the low six bits of a long shift count matter in Java, so the count is masked to
      // 0..63 before the shift. For example, a count of 65 becomes 65 & 63 = 1, so t0 << 65 gives
      // the same result as t0 << 1.
      IA64InstructionSet.emit_and(qp, t3, MIRConstant.makeInt(63), (MachineRegister)t1, this);
      IA64InstructionSet.emit_shl(qp, (MachineRegister)t2, (MachineRegister)t0, t3, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    // At least one operand is not a register here, or the count is a constant outside 0..63. Each
    // source is moved into a fresh temporary, so the recursive call below finds only registers and
    // reaches one of the two direct cases.
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      // The count is loaded into an int temporary while the shifted value uses a long one. The
      // mask step in the register case reduces it to 0..63 either way.
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      // A result that is not a register gets a fresh long temporary. The shift writes to that
      // temporary, and the real destination is stored only afterwards.
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lshl(qp, t0_synth, t1_synth, t2_synth);

    // This store must come after the recursive shift, because the temporary holds the result only
    // once the shift has been emitted.
    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lshl   t0 = t0 << t1
   *************************************************************************/
  @Override
  protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1) {
    // The two-operand form shifts in place, so t0 is both the source and the destination.
    emit_g_lshl(t0, t1, t0);
  }

  /*************************************************************************
   * lshr   t2 = t0 >> t1
   *************************************************************************/

  @Override
  protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Memory operands are rewritten by ensureMemoryAddressingMode before anything is emitted, so
    // the predicated form receives the rewritten locations.
    if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    // This entry point carries no predicate, so it always emits under _p0.
    emit_g_lshr(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  @Override
  protected final void emit_g_lshr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    // This follows the left shift above: the immediate form is used for constants in 0..63, and
    // any other count is masked to six bits in the register case.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 63L) && t2.isRegister()) {
      IA64InstructionSet.emit_shri(qp, (MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
      return;
    }

    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // mask out unused shift bits:
      // t3        = t1 & 63
      // t2        = t0 >> t3
      MachineRegister t3 = MachineRegister.makeTempLong();
      IA64InstructionSet.emit_and(qp, t3, MIRConstant.makeInt(63), (MachineRegister)t1, this);
      IA64InstructionSet.emit_shr(qp, (MachineRegister)t2, t3, (MachineRegister)t0, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lshr(qp, t0_synth, t1_synth, t2_synth);

    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lshr   t0 = t0 >> t1
   *************************************************************************/
  @Override
  protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1) {
    emit_g_lshr(t0, t1, t0);
  }

  /*************************************************************************
   * lushr  t2 = t0 >>> t1
   *************************************************************************/

  @Override
  protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    emit_g_lushr(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  @Override
  protected final void emit_g_lushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    // This is the unsigned counterpart of the arithmetic right shift above, with the same count
    // rules: the immediate form for 0..63, and masking to six bits otherwise.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 63L) && t2.isRegister()) {
      IA64InstructionSet.emit_shrui(qp, (MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
      return;
    }

    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // mask out unused shift bits:
      // t3        = t1 & 63
      // t2        = t0 >>> t3
      MachineRegister t3 = MachineRegister.makeTempLong();
      IA64InstructionSet.emit_and(qp, t3, MIRConstant.makeInt(63), (MachineRegister)t1, this);
      IA64InstructionSet.emit_shru(qp, (MachineRegister)t2, t3, (MachineRegister)t0, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lushr(qp, t0_synth, t1_synth, t2_synth);

    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lushr  t0 = t0 >>> t1
   *************************************************************************/
  @Override
  protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1) {
    emit_g_lushr(t0, t1, t0);
  }

  /*************************************************************************
   * lsh1add t2 = (t0 << 1) + t1
   *************************************************************************/

  @Override
  protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    emit_g_lsh1add(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  @Override
  protected final void emit_g_lsh1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    // One shladd computes (t0 << 1) + t1. The shift amount is fixed at 1 by this method, so there
    // is no count to check or mask.
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      IA64InstructionSet.emit_shladd(qp, (MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(1), (MachineRegister)t1, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      // The addend here is a full long value, not a shift count, so it is loaded with a long move
      // into a long temporary.
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lsh1add(qp, t0_synth, t1_synth, t2_synth);

    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lsh1add t0 = (t0 << 1) + t1
   *************************************************************************/
  @Override
  protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1) {
    emit_g_lsh1add(t0, t1, t0);
  }

  /*************************************************************************
   * lsh2add t2 = (t0 << 2) + t1
   *************************************************************************/

  @Override
  protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    emit_g_lsh2add(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  @Override
  protected final void emit_g_lsh2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // This is the same shladd with the fixed amount 2. For example, t0 = 5 and t1 = 3 give (5 <<
      // 2) + 3 = 23.
      IA64InstructionSet.emit_shladd(qp, (MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(2), (MachineRegister)t1, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lsh2add(qp, t0_synth, t1_synth, t2_synth);

    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lsh2add t0 = (t0 << 2) + t1
   *************************************************************************/
  @Override
  protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1) {
    emit_g_lsh2add(t0, t1, t0);
  }

  /*************************************************************************
   * lsh3add t2 = (t0 << 3) + t1
   *************************************************************************/

  @Override
  protected final void emit_g_lsh3add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    emit_g_lsh3add(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  @Override
  protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // This is the same shladd with the fixed amount 3, which gives t0 * 8 + t1.
      IA64InstructionSet.emit_shladd(qp, (MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(3), (MachineRegister)t1, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lsh3add(qp, t0_synth, t1_synth, t2_synth);

    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lsh3add t0 = (t0 << 3) + t1
   *************************************************************************/
  @Override
  protected final void emit_g_lsh3add(LIRRhs t0, LIRRhs t1) {
    emit_g_lsh3add(t0, t1, t0);
  }

  /*************************************************************************
   * lsh4add t2 = (t0 << 4) + t1
   *************************************************************************/

  @Override
  protected final void emit_g_lsh4add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory()) t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory()) t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    emit_g_lsh4add(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  @Override
  protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // This is the same shladd with the fixed amount 4, which gives t0 * 16 + t1.
      IA64InstructionSet.emit_shladd(qp, (MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(4), (MachineRegister)t1, this);
      return;
    }

    //  not all operands in proper regs;
    // create some intermediates...
    final MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lsh4add(qp, t0_synth, t1_synth, t2_synth);

    if (! t2.isRegister()) {
      emit_g_lmove(qp, t2, t2_synth);
    }
  }

  /*************************************************************************
   * lextr  t3 = signed bit field of t0 at position t1, length t2
   *************************************************************************/

  @Override
  protected final void emit_g_lextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    // The memory operands are rewritten and the predicated form is called only when the position
    // is in 0..63 and the length in 1..64. For example, position 8 and length 16 select bits 8..23
    // of t0, and the result is sign-extended from bit 23.
    if (t1.isConstant() && t1.isWithin(0L, 63L) && t2.isConstant() && t2.isWithin(1L, 64L)) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t3.isMemory()) t3 = ensureMemoryAddressingMode(null, (MemoryLocation)t3, 0, 32, 0, false);
      emit_g_lextr(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
      return;
    }
    // create some intermediates
    final MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      // This fallback uses the unpredicated move and the unpredicated recursive call, not the qp
      // forms.
      emit_g_lmove(t0_synth, t0);
    }
    final MachineRegister t3_synth;
    if (t3.isRegister()) {
      t3_synth = (MachineRegister)t3;
    } else {
      t3_synth = MachineRegister.makeTempLong();
    }

    emit_g_lextr(t0_synth, t1, t2, t3_synth);

    if (! t3.isRegister()) {
      emit_g_lmove(t3, t3_synth);
    }
  }

  @Override
  protected final void emit_g_lextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    // extr needs a register source, a register destination, a position in 0..63 and a length in
    // 1..64. Position and length are constants, so they are checked here and never loaded into
    // registers.
    if (t0.isRegister() && t1.isConstant() && t1.isWithin(0L, 63L) && t2.isConstant() && t2.isWithin(1L, 64L) && t3.isRegister()) {
      IA64InstructionSet.emit_extr(qp, (MachineRegister)t3, (MachineRegister)t0, t1, t2, this);
      return;
    }

    // create some intermediates
    final MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      // Only the source and the destination can need temporaries. The position and length pass
      // through unchanged.
      emit_g_lmove(qp, t0_synth, t0);
    }
    final MachineRegister t3_synth;
    if (t3.isRegister()) {
      t3_synth = (MachineRegister)t3;
    } else {
      t3_synth = MachineRegister.makeTempLong();
    }

    emit_g_lextr(qp, t0_synth, t1, t2, t3_synth);

    if (! t3.isRegister()) {
      // The extracted field is stored to a non-register destination only after the recursive call
      // has written it into the temporary.
      emit_g_lmove(qp, t3, t3_synth);
    }
  }

  /*************************************************************************
   * lextru t3 = unsigned bit field of t0 at position t1, length t2
   *************************************************************************/

  @Override
  protected final void emit_g_lextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    // This is the same range check as the signed extract. Here the field is zero-extended, so
    // position 8 and length 16 give a value in 0..65535.
    if (t1.isConstant() && t1.isWithin(0L, 63L) && t2.isConstant() && t2.isWithin(1L, 64L)) {
      if (t0.isMemory()) t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
      if (t3.isMemory()) t3 = ensureMemoryAddressingMode(null, (MemoryLocation)t3, 0, 32, 0, false);
      emit_g_lextru(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
      return;
    }
    // create some intermediates
    final MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }
    final MachineRegister t3_synth;
    if (t3.isRegister()) {
      t3_synth = (MachineRegister)t3;
    } else {
      t3_synth = MachineRegister.makeTempLong();
    }

    emit_g_lextru(t0_synth, t1, t2, t3_synth);

    if (! t3.isRegister()) {
      emit_g_lmove(t3, t3_synth);
    }
  }

  @Override
  protected final void emit_g_lextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (qp == null) qp = IA64RegFileInfo.IA64Register._p0;
    // This applies the same operand and range rules as the predicated signed extract, using the
    // extru instruction.
    if (t0.isRegister() && t1.isConstant() && t1.isWithin(0L, 63L) && t2.isConstant() && t2.isWithin(1L, 64L) && t3.isRegister()) {
      IA64InstructionSet.emit_extru(qp, (MachineRegister)t3, (MachineRegister)t0, t1, t2, this);
      return;
    }
    // create some intermediates
    final MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(qp, t0_synth, t0);
    }
    final MachineRegister t3_synth;
    if (t3.isRegister()) {
      t3_synth = (MachineRegister)t3;
    } else {
      t3_synth = MachineRegister.makeTempLong();
    }

    emit_g_lextru(qp, t0_synth, t1, t2, t3_synth);

    if (! t3.isRegister()) {
      emit_g_lmove(qp, t3, t3_synth);
    }
  }

}
