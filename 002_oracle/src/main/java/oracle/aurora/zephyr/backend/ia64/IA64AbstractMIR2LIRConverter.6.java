package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
  /**
   * Computes t2 = (t0 << 2) + t1, predicated on qp. A null qp means _p0.
   */
  protected final void emit_g_ish2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    // Only the all-register form maps to one instruction. Any other operand is moved through a
    // temporary first.
    if ( t0.isRegister() && t1.isRegister() && t2.isRegister() ) {
      IA64InstructionSet.emit_shladd(qp, (MachineRegister) t2, (MachineRegister) t0,  MIRConstant.makeInt(2), (MachineRegister) t1, this);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    MachineRegister t1_synth;
    if ( t1.isRegister() ) t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }

    MachineRegister t2_synth;
    if ( t2.isRegister() ) t2_synth = (MachineRegister) t2;
    else {
      // No move is needed here, because t2 is only written. Its value is copied out after the
      // operation.
      t2_synth = MachineRegister.makeTempInt();
    }

    // All three operands are registers now, so this call takes the direct path above.
    emit_g_ish2add(qp, t0_synth, t1_synth, t2_synth);

    // The copy-out happens only after the operation, so the real destination receives its final
    // value just once.
    if ( !t2.isRegister() ) emit_g_imove(qp, t2, t2_synth);
  }

  /**
   * t0 is both a source and the destination.
   */
  protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1)
  {
    emit_g_ish2add(t0, t1, t0);
  }

  /**
   * Memory operands are put into a usable addressing mode before the predicated form runs, always
   * under _p0.
   */
  protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
        t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
        t1 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
        t2 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t2, 0, 32, 0, false);
    emit_g_ish3add(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  /**
   * Computes t2 = (t0 << 3) + t1. Operands are handled as in emit_g_ish2add.
   */
  protected final void emit_g_ish3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    if ( t0.isRegister() && t1.isRegister() && t2.isRegister() ) {
      IA64InstructionSet.emit_shladd(qp, (MachineRegister) t2, (MachineRegister) t0,  MIRConstant.makeInt(3), (MachineRegister) t1, this);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    MachineRegister t1_synth;
    if ( t1.isRegister() ) t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }

    MachineRegister t2_synth;
    if ( t2.isRegister() ) t2_synth = (MachineRegister) t2;
    else {
      t2_synth = MachineRegister.makeTempInt();
    }

    emit_g_ish3add(qp, t0_synth, t1_synth, t2_synth);

    if ( !t2.isRegister() ) emit_g_imove(qp, t2, t2_synth);
  }

  protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1)
  {
    emit_g_ish3add(t0, t1, t0);
  }

  protected final void emit_g_ish4add(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
        t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
        t1 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
        t2 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t2, 0, 32, 0, false);
    emit_g_ish4add(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

  /**
   * Computes t2 = (t0 << 4) + t1. Operands are handled as in emit_g_ish2add.
   */
  protected final void emit_g_ish4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    if ( t0.isRegister() && t1.isRegister() && t2.isRegister() ) {
      IA64InstructionSet.emit_shladd(qp, (MachineRegister) t2, (MachineRegister) t0,  MIRConstant.makeInt(4), (MachineRegister) t1, this);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    MachineRegister t1_synth;
    if ( t1.isRegister() ) t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }

    MachineRegister t2_synth;
    if ( t2.isRegister() ) t2_synth = (MachineRegister) t2;
    else {
      t2_synth = MachineRegister.makeTempInt();
    }

    emit_g_ish4add(qp, t0_synth, t1_synth, t2_synth);

    if ( !t2.isRegister() ) emit_g_imove(qp, t2, t2_synth);
  }

  protected final void emit_g_iextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    // The direct forms accept a position of 0..31 and a length of 1..32. Only then are memory
    // operands converted here.
    if ( t1.isConstant() && t1.isWithin(0, 31) &&
         t2.isConstant() && t2.isWithin(1, 32)
       ) {
      if (t0.isMemory())
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
      if (t3.isMemory())
          t3 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t3, 0, 32, 0, false);
      emit_g_iextr(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      // This move has no predicate, unlike the moves in the qp overload.
      emit_g_imove(t0_synth, t0);
    }

    MachineRegister t3_synth;
    if ( t3.isRegister() ) t3_synth = (MachineRegister) t3;
    else {
      t3_synth = MachineRegister.makeTempInt();
    }

    // t0 and t3 are registers now. The position and length pass through unchanged.
    emit_g_iextr(t0_synth, t1, t2, t3_synth);

    if ( !t3.isRegister() ) emit_g_imove(t3, t3_synth);
  }

  /**
   * Extracts a signed field of length t2 starting at bit t1 of t0 into t3. A null qp means _p0.
   */
  protected final void emit_g_iextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    if ( t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32) && t3.isRegister() ) {
      IA64InstructionSet.emit_extr(qp, (MachineRegister) t3, (MachineRegister) t0, t1, t2, this);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    MachineRegister t3_synth;
    if ( t3.isRegister() ) t3_synth = (MachineRegister) t3;
    else {
      t3_synth = MachineRegister.makeTempInt();
    }

    emit_g_iextr(qp, t0_synth, t1, t2, t3_synth);

    if ( !t3.isRegister() ) emit_g_imove(qp, t3, t3_synth);
  }

  protected final void emit_g_iextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    if ( t1.isConstant() && t1.isWithin(0, 31) &&
         t2.isConstant() && t2.isWithin(1, 32)
       ) {
      if (t0.isMemory())
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
      if (t3.isMemory())
          t3 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t3, 0, 32, 0, false);
      emit_g_iextru(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }

    MachineRegister t3_synth;
    if ( t3.isRegister() ) t3_synth = (MachineRegister) t3;
    else {
      t3_synth = MachineRegister.makeTempInt();
    }

    emit_g_iextru(t0_synth, t1, t2, t3_synth);

    if ( !t3.isRegister() ) emit_g_imove(t3, t3_synth);
  }

  /**
   * Same as emit_g_iextr, but the field is extracted unsigned.
   */
  protected final void emit_g_iextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    if ( t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32) && t3.isRegister() ) {
      IA64InstructionSet.emit_extru(qp, (MachineRegister) t3, (MachineRegister) t0, t1, t2, this);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    MachineRegister t3_synth;
    if ( t3.isRegister() ) t3_synth = (MachineRegister) t3;
    else {
      t3_synth = MachineRegister.makeTempInt();
    }

    emit_g_iextru(qp, t0_synth, t1, t2, t3_synth);

    if ( !t3.isRegister() ) emit_g_imove(qp, t3, t3_synth);
  }

  protected final void emit_g_idepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    if ( t1.isConstant() && t1.isWithin(0, 31) &&
         t2.isConstant() && t2.isWithin(1, 32)
       ) {
      if (t0.isMemory())
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
      if (t3.isMemory())
          t3 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t3, 0, 32, 0, false);
      emit_g_idepz(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }

    MachineRegister t3_synth;
    if ( t3.isRegister() ) t3_synth = (MachineRegister) t3;
    else {
      t3_synth = MachineRegister.makeTempInt();
    }

    emit_g_idepz(t0_synth, t1, t2, t3_synth);

    if ( !t3.isRegister() ) emit_g_imove(t3, t3_synth);
  }

  /**
   * Deposits t0 as a field of length t2 at bit t1 into an otherwise zero t3. A null qp means _p0.
   */
  protected final void emit_g_idepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    // The immediate form is tried first, for a constant source that passes isConstant(8), so it
    // needs no register.
    if ( t0.isConstant() && ((MIRConstant) t0).isConstant(8) && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32) && t3.isRegister() ) {
      IA64InstructionSet.emit_depzi(qp, (MachineRegister) t3, (MIRConstant) t0, t1, t2, this);
      return;
    }

    if ( t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32) && t3.isRegister() ) {
      IA64InstructionSet.emit_depz(qp, (MachineRegister) t3, (MachineRegister) t0, t1, t2, this);
      return;
    }

    // synthesize t0 if needed:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    // synthesize t3 if needed:
    MachineRegister t3_synth;
    if ( t3.isRegister() ) t3_synth = (MachineRegister) t3;
    else {
      t3_synth = MachineRegister.makeTempInt();
    }

    emit_g_idepz(qp, t0_synth, t1, t2, t3_synth);

    if ( !t3.isRegister() ) emit_g_imove(qp, t3, t3_synth);
  }

  protected final void emit_g_idep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4)
  {
    if ( t2.isConstant() && t2.isWithin(0, 31) && t3.isConstant() && t3.isWithin(1, 32) ) {
      if (t0.isMemory())
          t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
      if (t1.isMemory())
          t1 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t1, 0, 32, 0, false);
      if (t4.isMemory())
          t4 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t4, 0, 32, 0, false);
      emit_g_idep(IA64RegFileInfo.IA64Register._p0, t0, t1, t2, t3, t4);
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }

    MachineRegister t1_synth;
    if ( t1.isRegister() ) t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }

    MachineRegister t4_synth;
    if ( t4.isRegister() ) t4_synth = (MachineRegister) t4;
    else {
      t4_synth = MachineRegister.makeTempInt();
    }

    emit_g_idep(t0_synth, t1_synth, t2, t3, t4_synth);

    if ( !t4.isRegister() ) emit_g_imove(t4, t4_synth);
  }

  /**
   * Inserts the low t3 bits of t0 into t1 at bit t2, giving t4. A null qp means _p0.
   */
  protected final void emit_g_idep(MachineRegister qp, LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4)
  {
    if ( qp == null ) {
      qp = IA64RegFileInfo.IA64Register._p0;
    }

    if ( t0.isConstant() && ((MIRConstant) t0).isWithin(-1, 0) && t1.isRegister() && t2.isConstant() && t2.isWithin(0, 31) && t3.isConstant() && t3.isWithin(1, 32) && t4.isRegister() ) {
      // The immediate form is tried first, and only when the source constant is -1 or 0.
      IA64InstructionSet.emit_depi(qp, (MachineRegister) t4, (MIRConstant) t0, (MachineRegister) t1, t2, t3, this);
      return;
    }

    if ( t0.isRegister() && t1.isRegister() && t2.isConstant() && t2.isWithin(0, 31) && t3.isConstant() && t3.isWithin(1, 16) && t4.isRegister() ) {
      IA64InstructionSet.emit_dep(qp, (MachineRegister) t4, (MachineRegister) t0, (MachineRegister) t1, t2, t3, this);
      return;
    }

    if ( t0.isRegister() && t1.isRegister() && t2.isConstant() && t2.isWithin(0, 31) && t3.isConstant() && t3.isWithin(17, 32) && t4.isRegister() ) {
      // The register form only takes lengths 1..16, so lengths 17..32 are built from shorter
      // steps.
      if ( MIRConstant.makeLong(t2.longBits() + t3.longBits()).isWithin(32, 32) ) {
        MachineRegister t5 = MachineRegister.makeTempInt();
        emit_g_ishl(qp, t0, t2, t4);
        // The mask keeps the low pos bits of t1, the bits below the field. pos 8 gives ~(-1L << 8)
        // = 0xFF.
        emit_g_iand(qp, t1, MIRConstant.makeLong(~(-1L << (int) t2.longBits())), t5);
        emit_g_ior(qp, t4, t5, t4);
      }
      else {
        // When pos + len is exactly 32 the field fills the top of the word, so a shift and a mask
        // replace the insert. For example, pos 8 and len 24 give t4 = t0 << 8 and t5 = t1 & 0xFF,
        // then t4 |= t5.
        MachineRegister t5 = MachineRegister.makeTempInt();
        // Otherwise the field is split in two. This takes bits 16 and up of t0, len - 16 of them,
        // for the upper part.
        IA64InstructionSet.emit_extru(qp, t5, (MachineRegister) t0,  MIRConstant.makeInt(16), MIRConstant.makeLong(t3.longBits() - 16), this);
        // The low 16 bits of t0 go in at pos, and t1 supplies every bit outside the field.
        IA64InstructionSet.emit_dep(qp, (MachineRegister) t4, (MachineRegister) t0, (MachineRegister) t1, t2,  MIRConstant.makeInt(16), this);
        // The upper part goes in at pos + 16. For example, pos 4 and len 20 put t0 bits 0..15 at
        // 4..19 and bits 16..19 at 20..23.
        IA64InstructionSet.emit_dep(qp, (MachineRegister) t4, t5, (MachineRegister) t4, MIRConstant.makeLong(t2.longBits() + 16), MIRConstant.makeLong(t3.longBits() - 16), this);
      }
      return;
    }

    // synthesize the operation in temporary registers:
    MachineRegister t0_synth;
    if ( t0.isRegister() ) t0_synth = (MachineRegister) t0;
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t0_synth, t0);
    }

    MachineRegister t1_synth;
    if ( t1.isRegister() ) t1_synth = (MachineRegister) t1;
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(qp, t1_synth, t1);
    }

    MachineRegister t4_synth;
    if ( t4.isRegister() ) t4_synth = (MachineRegister) t4;
    else {
      t4_synth = MachineRegister.makeTempInt();
    }

    emit_g_idep(qp, t0_synth, t1_synth, t2, t3, t4_synth);

    if ( !t4.isRegister() ) emit_g_imove(qp, t4, t4_synth);
  }

  protected final void emit_g_idivc0(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    // t1 is a multiplier and t2 a shift. The result is the high 32 bits of t0 * t1, shifted right
    // by t2, plus 1 when t0 is negative. For example, t1 = 0x55555556 and t2 = 0 give 7 -> 2 and
    // -7 -> -3 + 1 = -2.
    MachineRegister t4 = MachineRegister.makeTempLong();
    MachineRegister t5 = MachineRegister.makeTempLong();
    MachineRegister t6 = MachineRegister.makeTempInt();
    MachineRegister t7 = MachineRegister.makeTempInt();
    MachineRegister t8 = MachineRegister.makeTempInt();
    emit_g_i2l(t4, t1);
    emit_g_i2l(t5, t0);
    emit_g_lmul(t4, t5);
    emit_g_iadd(t2, MIRConstant.makeInt(32), t8);
    emit_g_lshr(t4, t8);
    // t6 is the sign bit of t0. Adding it moves a negative result from the floor up by one.
    emit_g_iushr(t0, MIRConstant.makeInt(31), t6);
    emit_g_l2i(t7, t4);
    emit_g_iadd(t7, t6, t3);
  }

  protected final void emit_g_idivc1(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3)
  {
    // Same as emit_g_idivc1's sibling, except t1 enters sign-extended and t0 << 32 is added back,
    // so the product uses t1 + 2^32. For example, t1 = 0x92492493 and t2 = 2: 14 * -1840700269 +
    // (14 << 32) = 34359738378, and >> 34 = 2.
    MachineRegister t4 = MachineRegister.makeTempLong();
    MachineRegister t5 = MachineRegister.makeTempLong();
    MachineRegister t6 = MachineRegister.makeTempInt();
    MachineRegister t7 = MachineRegister.makeTempInt();
    MachineRegister t8 = MachineRegister.makeTempInt();
    emit_g_i2l(t4, t1);
    emit_g_i2l(t5, t0);
    emit_g_lmul(t4, t5);
    emit_g_lshl(t5, MIRConstant.makeInt(32));
    emit_g_ladd(t4, t5);
    emit_g_iadd(t2, MIRConstant.makeInt(32), t8);
    emit_g_lshr(t4, t8);
    emit_g_iushr(t0, MIRConstant.makeInt(31), t6);
    emit_g_l2i(t7, t4);
    emit_g_iadd(t7, t6, t3);
  }

  /**
   * Memory operands are converted first. The predicated form then runs under _p0.
   */
  protected final void emit_g_iand(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
        t0 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
        t1 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
        t2 = ensureMemoryAddressingMode((MachineRegister)null, (oracle.aurora.zephyr.lir.MemoryLocation)t2, 0, 32, 0, false);
    emit_g_iand(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
  }

}
