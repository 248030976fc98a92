package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers 64-bit (long) generic operations to AMD64 instructions. Three-operand forms take the
 * sources first and the destination last. They are reduced to two-operand forms, where the first
 * operand is both a source and the destination. Operands that cannot be encoded directly are moved
 * into temporaries, and the lowering is retried.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1) {
    // Two-operand form: t0 = t0 - t1. A register destination accepts a register, a memory operand,
    // or a constant passing isConstant(32). A memory destination takes no memory source, since x86
    // has no memory-to-memory subtract.
    if (t0.isRegister() &&
        (t1.isRegister() ||
         ((t1.isConstant()) && ((MIRConstant)t1).isConstant(32)) ||
         t1.isMemory()))
      {
        // supported
        if (t1.isMemory())
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                          31,
                                          32,
                                          0, // max shift left
                                          false);
        // can't know if 64 or 32
        // but assemblers do
        AMD64InstructionSet.emit_subq(t0, t1, this);
        return;
      }
        
    if (t0.isMemory() &&
        (t1.isRegister() ||
         ((t1.isConstant()) && ((MIRConstant)t1).isConstant(32))))
      {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
        AMD64InstructionSet.emit_subq(t0, t1, this);
        return;
      }

    // synthesize
    MachineRegister t0_synth;
    // Anything left is loaded into temporary registers and retried. With two registers, the
    // recursive call takes the first branch, so the recursion ends after one step.
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth, t1);
    }
    emit_g_lsub(t0_synth, t1_synth);
    // The result is in t0_synth and is stored back only when t0 was not already a register.
    if (!t0.isRegister()) emit_g_lmove(t0, t0_synth);
  }
  @Override
  protected final void emit_g_lneg(LIRRhs t0, LIRRhs t1) {
    // Negation writes 0 - t1 to t0. Here t0 is the destination, unlike in the three-operand forms,
    // which put the destination last.
    emit_g_lsub(MIRConstant.makeInt(0), t1, t0);
  }
  @Override
  protected final void emit_g_lneg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    // Only the unpredicated form (qp == null) is lowered; any predicate fails the assertion.
    if (qp==null) emit_g_lneg(t0, t1);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lneg instruction");
    }
  }

  @Override
  protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // t2 = t0 << t1. When the destination is the source, the in-place two-operand form is enough.
    if (t0 == t2) {
      emit_g_lshl(t2, t1);
    } else if (t1 == t2) {
      MachineRegister t3 = MachineRegister.makeTempLong();
      emit_g_lmove(t3,  t0);
      emit_g_lshl(t3, t1);
      emit_g_lmove(t2, t3);
    } else {
      emit_g_lmove(t2, t0);
      emit_g_lshl(t2, t1);
    }
  }
  @Override
  protected final void emit_g_lshl(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lshl(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lshl instruction");
    }
  }
  @Override
  protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1) {
    // t1 is the shift amount

    if (t1.isConstant() && ((MIRConstant)t1).isWithin(1,1)) { // x<<1 == x+x
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      emit_g_ladd(t0, t0);
      return;
    }
    if (t1.isConstant() && ((MIRConstant)t1).isConstant(32)) {
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      AMD64InstructionSet.emit_shlq(t0, (MIRConstant) t1, this);
      return;
    }

    if (t1.isRegister()) {
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      // The variable-count shift takes its count from rcx, so rcx is overwritten here. The
      // hardware uses only the low 6 bits of a 64-bit shift count, as Java does for long shifts.
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, t1, this);
      AMD64InstructionSet.emit_shlvq(t0, this);
      return;
    }

    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      // The shift amount is an int, so it goes into an int temporary even though the shifted value
      // is a long.
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_lshl(t0_synth, t1_synth);
    if (!t0.isRegister()) emit_g_lmove(t0, t0_synth);
  }

  @Override
  protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1, LIRRhs t2) { // >>
    if (t0 == t2) {
      emit_g_lshr(t2, t1);
    } else if (t1 == t2) {
      MachineRegister t3 = MachineRegister.makeTempLong();
      emit_g_lmove(t3,  t0);
      emit_g_lshr(t3, t1);
      emit_g_lmove(t2, t3);
    } else {
      emit_g_lmove(t2, t0);
      emit_g_lshr(t2, t1);
    }
  }
  @Override
  protected final void emit_g_lshr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lshr(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lshr instruction");
    }
  }
  @Override
  protected final void emit_g_lshr(LIRRhs t0, LIRRhs t1) {
    // t1 is the shift amount
    if (t1.isConstant() && ((MIRConstant)t1).isConstant(32)) {
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      // >> is arithmetic: sarq copies the sign bit into the vacated positions.
      AMD64InstructionSet.emit_sarq(t0, (MIRConstant) t1, this);
      return;
    }

    if (t1.isRegister()) {
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, t1, this);
      AMD64InstructionSet.emit_sarvq(t0, this);
      return;
    }

    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_lshr(t0_synth, t1_synth);
    if (!t0.isRegister()) emit_g_lmove(t0, t0_synth);

    return;
  }


  @Override
  protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1, LIRRhs t2) { // >>>
    if (t0 == t2) {
      emit_g_lushr(t2, t1);
    } else if (t1 == t2) {
      MachineRegister t3 = MachineRegister.makeTempLong();
      emit_g_lmove(t3,  t0);
      emit_g_lushr(t3, t1);
      emit_g_lmove(t2, t3);
    } else {
      emit_g_lmove(t2, t0);
      emit_g_lushr(t2, t1);
    }
  }
  @Override
  protected final void emit_g_lushr(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lushr(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lushr instruction");
    }
  }
  @Override
  protected final void emit_g_lushr(LIRRhs t0, LIRRhs t1) {
    // t1 is the shift amount
    if (t1.isConstant() && ((MIRConstant)t1).isConstant(32)) {
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      // >>> is logical: shrq fills the vacated positions with zeros.
      AMD64InstructionSet.emit_shrq(t0, (MIRConstant) t1, this);
      return;
    }

    if (t1.isRegister()) {
      if (t0.isMemory())
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                        31,
                                        32,
                                        0, // max shift left
                                        false);
      AMD64InstructionSet.emit_mov(AMD64RegFileInfo.AMD64Register._rcx, t1, this);
      AMD64InstructionSet.emit_shrvq(t0, this);
      return;
    }

    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_lushr(t0_synth, t1_synth);
    if (!t0.isRegister()) emit_g_lmove(t0, t0_synth);

    return;
  }

  /**
   * t2 = (t0<<1) + t1, computed on 64-bit values.
   */
  @Override
  protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1, LIRRhs t2) { // t0<<1 + t1
    if (t0.isRegister() &&
        t1.isRegister() &&
        t2.isRegister())
      {
        // t1 is copied out first because t2 may be the same register as t1, and the shift below
        // overwrites t2 before the add reads it. For t0=5 and t1=3 the result is 13. If t2 aliased
        // t1 and no copy were made, the result would be 10+10=20.
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_lmove(t3, t1);                // move t1 to t3
        emit_g_lshl(t0, MIRConstant.makeInt(1), t2);  // t2 = t0<<1
        emit_g_ladd(t2, t3);           // t2 = t2+t3
        return;
      }
    if (t0.isRegister() &&
        t1.isRegister() &&
        t2.isRegister())
      {
        MemoryLocation shloc = new MemoryLocation((MachineRegister) t1,
                                                  (MachineRegister) t0,
                                                  MIRConstant.makeInt(0),
                                                  1);
        AMD64InstructionSet.emit_leaq((MachineRegister)t2,
                                      shloc,/*scale*/
                                      this);
        return;
      }
    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }

    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth, t1);
    }

    MachineRegister t2_synth;
    if (t2.isRegister()) t2_synth = (MachineRegister) t2;
    else { 
      // The destination temporary is only written, so nothing is loaded into it.
      t2_synth = MachineRegister.makeTempLong();
    }

    // With all three operands now in registers, this call takes the first branch.
    emit_g_lsh1add(t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister()) emit_g_lmove(t2, t2_synth);
    return;
  }
  @Override
  protected final void emit_g_lsh1add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lsh1add(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lsh1add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh1add(LIRRhs t0, LIRRhs t1) {
    // Two-operand form: t0 = (t0<<1) + t1, made by naming t0 as the destination.
    emit_g_lsh1add(t0, t1, t0);
  }

  @Override
  protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {// t0<< 2 + t1
    if (t0.isRegister() &&
        t1.isRegister() &&
        t2.isRegister())
      {
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_lmove(t3, t1);                
        emit_g_lshl(t0, MIRConstant.makeInt(2), t2);    // t0<<2
        emit_g_ladd(t2, t3);           // + t1
        return;
      }
    if (t0.isRegister() &&
        t1.isRegister() &&
        t2.isRegister())
      {
        // t2 = t1 + (t0<<2)
        MemoryLocation shloc = new MemoryLocation((MachineRegister) t1,
                                                  (MachineRegister) t0,
                                                  MIRConstant.makeInt(0),
                                                  2);
        AMD64InstructionSet.emit_leaq((MachineRegister)t2,
                                      shloc,
                                      this);                  /*scale*/
        return;
      }
    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }

    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth, t1);
    }

    MachineRegister t2_synth;
    if (t2.isRegister()) t2_synth = (MachineRegister) t2;
    else { 
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lsh2add(t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister()) emit_g_lmove(t2, t2_synth);
    return;
  }
  @Override
  protected final void emit_g_lsh2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lsh2add(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lsh2add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh2add(LIRRhs t0, LIRRhs t1) {
    emit_g_lsh2add(t0, t1, t0);
  }

  @Override
  protected final void emit_g_lsh3add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {// t0<< 3 + t1
    if (t0.isRegister() &&
        t1.isRegister() &&
        t2.isRegister())
      {
        MachineRegister t3 = MachineRegister.makeTempLong();
        emit_g_lmove(t3, t1);                
        emit_g_lshl(t0, MIRConstant.makeInt(3), t2);    // t0<<3
        emit_g_ladd(t2, t3);           // + t1
        return;
      }
    if (t0.isRegister() &&
        t1.isRegister() &&
        t2.isRegister())
      {
        // t2 = t1 + (t0<<3)
        MemoryLocation shloc = new MemoryLocation((MachineRegister) t1,
                                                  (MachineRegister) t0,
                                                  MIRConstant.makeInt(0),
                                                  3);
        AMD64InstructionSet.emit_leaq((MachineRegister)t2, 
                                      shloc,
                                      this);    /*scale*/
        return;
      }
    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }

    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister) t1;
    else { 
      t1_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t1_synth, t1);
    }

    MachineRegister t2_synth;
    if (t2.isRegister()) t2_synth = (MachineRegister) t2;
    else { 
      t2_synth = MachineRegister.makeTempLong();
    }

    emit_g_lsh3add(t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister()) emit_g_lmove(t2, t2_synth);
    return;
  }
  @Override
  protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lsh3add(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lsh3add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh3add(LIRRhs t0, LIRRhs t1) {
    emit_g_lsh3add(t0, t1, t0);
  }

  /**
   * t2 = (t0<<4) + t1. An lea scale factor can only be 1, 2, 4 or 8, so a shift by 4 needs a
   * separate shift and add. For t0=2 and t1=1 the result is 33.
   */
  @Override
  protected final void emit_g_lsh4add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // no leah (instruction) on amd. Synthesize...
    MachineRegister t3 = MachineRegister.makeTempLong();
    // The shifted value goes into a fresh temporary, so t0 and t1 are still intact when the add
    // reads t1.
    emit_g_lshl(t0, MIRConstant.makeInt(4), t3);
    emit_g_ladd(t3, t1, t2);
  }

  @Override
  protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp==null) emit_g_lsh4add(t0, t1, t2);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lsh4add instruction");
    }
  }
  /**
   * Signed field extract: t3 receives len=t2 bits of t0, starting at pos=t1, sign-extended. When
   * both ends are registers, a field at pos 0 of width 8, 16 or 32 maps straight onto a
   * sign-extending move.
   */
  @Override
  protected final void emit_g_lextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (t0.isRegister() &&
        t1.isConstant() &&
        t1.isWithin(0, 0) &&
        t2.isConstant() &&
        t2.isWithin(8, 8) &&
        t3.isRegister())
      {
        // wmovsxb
        AMD64InstructionSet.emit_wmovsxb((MachineRegister)t3, t0, this);
        return;
      }
    if (t0.isRegister() &&
        t1.isConstant() &&
        t1.isWithin(0, 0) &&
        t2.isConstant() &&
        t2.isWithin(16, 16) &&
        t3.isRegister())
      {
        // wmovsxh
        AMD64InstructionSet.emit_wmovsxh((MachineRegister)t3, t0, this);
        return;
      }
    if (t0.isRegister() &&
        t1.isConstant() &&
        t1.isWithin(0, 0) &&
        t2.isConstant() &&
        t2.isWithin(32, 32) &&
        t3.isRegister())
      {
        // movsxd
        AMD64InstructionSet.emit_movsxd((MachineRegister)t3, t0, this);
        return;
      }
    if (t1.isConstant() &&
        t1.isWithin(0, 31) &&
        t2.isConstant() &&
        t2.isWithin(1, 32))
      {
        // shift left, then shift right
        if (t0.isMemory())
          t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                          31,
                                          32,
                                          0, // max shift left
                                          false);
        if (t3.isMemory())
          t3 = ensureMemoryAddressingMode(null, (MemoryLocation)t3,
                                          31,
                                          32,
                                          0, // max shift left
                                          false);
        // Moves the field to the top of a 32-bit word so that the arithmetic right shift below
        // sign-extends it. For pos=4 and len=8, this shifts left by 32-8-4=20 and then right by
        // 32-8=24, leaving bits 4..11 sign-extended in bits 0..7.
        emit_g_ishl(t0, MIRConstant.makeLong(32-t2.longBits()-t1.longBits()), t3);
        emit_g_ishr(t3, MIRConstant.makeLong(32-t2.longBits()), t3);
        return;
      }
    // synthesize
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister) t0;
    else { 
      t0_synth = MachineRegister.makeTempLong();
      emit_g_lmove(t0_synth, t0);
    }
    // Only the source is loaded; the destination temporary is written by the call and then stored
    // back.
    MachineRegister t3_synth;
    if (t3.isRegister()) t3_synth = (MachineRegister) t3;
    else { 
      t3_synth = MachineRegister.makeTempLong();
    }
    emit_g_lextr(t0_synth, t1, t2, t3_synth);
    if (!t3.isRegister()) emit_g_lmove(t3, t3_synth);
  }

  @Override
  protected final void emit_g_lextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (qp==null) emit_g_lextr(t0, t1, t2, t3);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lextr instruction");
    }
  }

  /**
   * Unsigned field extract: t3 = (t0 >> pos) & ((1L<<len)-1), with pos=t1 in 0..63 and len=t2 in
   * 1..64. Any other value fails an assertion.
   */
  @Override
  protected final void emit_g_lextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (t1.isWithin(0,63))
      {
        // defined region
        if (t2.isWithin(1,63)) {
          // shift right pos bits, then get len bits
          MachineRegister t4 = MachineRegister.makeTempLong();
          emit_g_lshr(t0, t1, t4);
          // For pos=4 and len=8 the mask is (1L<<8)-1 = 0xFF, which leaves bits 4..11 of t0 in
          // bits 0..7. The mask also clears the sign bits that the arithmetic shift of g_lshr
          // copies in.
          emit_g_land(t4, MIRConstant.makeLong((1L<<t2.longBits())-1), t3);
        } else if (t2.isWithin(64,64)) { // trivial shift
          // len 64 skips the mask, because Java reduces 1L<<64 to 1L<<0, and that would give a
          // zero mask.
          emit_g_lshr(t0, t1, t3);
        }
        else {
          Debug.assert_(false,
                        "unexpected g_lextru len immediate");
        }
      } else {
        Debug.assert_(false,
                      "unexpected g_lextru pos immediate");
      }
  }

  @Override
  protected final void emit_g_lextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (qp==null) emit_g_lextru(t0, t1, t2, t3);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_lextru instruction");
    }
  } 

  /**
   * Deposit into zero: t3 = (t0 & ((1L<<len)-1)) << pos, with pos=t1 in 0..63 and len=t2 in 1..64.
   * Any other value fails an assertion.
   */
  @Override
  protected final void emit_g_ldepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (t1.isWithin(0,63))
      {
        // defined region
        if (t2.isWithin(1,63)) {
          // get len bits, then shift left pos bits
          MachineRegister t4 = MachineRegister.makeTempLong();
          // For pos=8 and len=4, the low 4 bits of t0 end up in bits 8..11 of t3, with every other
          // bit zero.
          emit_g_land(t0, MIRConstant.makeLong((1L<<t2.longBits())-1), t4);
          emit_g_lshl(t4, t1, t3);
        } else if (t2.isWithin(64,64)) { // trivial shift
          // len 64 skips the mask, because 1L<<64 is 1L in Java and would yield a zero mask.
          emit_g_lshl(t0, t1, t3);
        }
        else {
          Debug.assert_(false,
                        "unexpected g_ldepz len immediate");
        }
      } else {
        Debug.assert_(false,
                      "unexpected g_ldepz pos immediate");
      }
  }

  @Override
  protected final void emit_g_ldepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
    if (qp==null) emit_g_ldepz(t0, t1, t2, t3);
    else {
      Debug.assert_(false,
                    "unimplemented predicated g_ldepz instruction");
    }
  }

  /**
   * Deposit: t4 is t1 with bits pos..pos+len-1 replaced by the low len bits of t0, where pos=t2 is
   * in 0..63 and len=t3 is in 1..64.
   */
  @Override
  protected final void emit_g_ldep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4) {
    if (t2.isWithin(0,63))
      {
        // defined region
        if (t3.isWithin(1,63)) {
          // get len bits in t0
          MachineRegister t5 = MachineRegister.makeTempLong(); // hold t1 preserve bits
          MachineRegister t6 = MachineRegister.makeTempLong(); // hold t0 bits
          // Both inputs are masked into fresh temporaries before t4 is written, so t4 may alias t0
          // or t1.
          emit_g_land(t0, MIRConstant.makeLong((1L<<t3.longBits())-1), t6);
          // Clears the target field in t1 and keeps every other bit. For pos=8 and len=4 the mask
          // is ~(0xF<<8) = 0xFFFFFFFFFFFFF0FF.
          emit_g_land(t1, MIRConstant.makeLong(~(((1L<<t3.longBits())-1) << t2.longBits())), t5);
          emit_g_lshl(t6, t2, t6);
          emit_g_lor(t6, t5, t4);
        } else if (t3.isWithin(64,64)) { // trivial dep
          MachineRegister t5 = MachineRegister.makeTempLong(); // hold t1 preserve bits
          MachineRegister t6 = MachineRegister.makeTempLong(); // hold t0 bits
          emit_g_lshl(t0, t2, t6);
          // With len 64, only the bits of t1 below pos survive. For pos=8 the mask is ~(-1L<<8) =
          // 0xFF, and the shift into t6 has already zeroed those low bits.
          emit_g_land(t1, MIRConstant.makeLong(~((0xFFFFFFFFFFFFFFFFL<<t2.longBits()))), t5);
          emit_g_lor(t6, t5, t4);         
        }
        else {
          Debug.assert_(false,
                        "unexpected g_ldep len immediate");
        }
      } else {
        Debug.assert_(false,
                      "unexpected g_ldep pos immediate");
      }
  }

}
