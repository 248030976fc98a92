package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers long shift-add, bit-field extract and deposit, and double add and subtract into x86
 * sequences. Every predicated overload accepts only a null qp.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_lsh3add(LIRRhs src1, LIRRhs src2, LIRRhs dest) {
    if (src1.isRegister() && src2.isRegister() && dest.isRegister()) {
      MachineRegister tmp = MachineRegister.makeTempLong();
      // src2 is copied before dest is written because dest may be the same register as src2.
      // Shifting into dest first would destroy the addend. The result is (src1 << 3) + src2, so 5
      // and 2 give 42.
      emit_g_lmove(tmp, src2);
      emit_g_lshl(src1, MIRConstant.makeInt(3), dest);
      emit_g_ladd(dest, tmp);
      return;
    }

    // General case
    MachineRegister src1Reg;
    if (src1.isRegister()) {
      src1Reg = (MachineRegister) src1;
    } else {
      src1Reg = MachineRegister.makeTempLong();
      emit_g_lmove(src1Reg, src1);
    }

    MachineRegister src2Reg;
    if (src2.isRegister()) {
      src2Reg = (MachineRegister) src2;
    } else {
      src2Reg = MachineRegister.makeTempLong();
      emit_g_lmove(src2Reg, src2);
    }

    MachineRegister destReg;
    if (dest.isRegister()) {
      destReg = (MachineRegister) dest;
    } else {
      destReg = MachineRegister.makeTempLong();
    }

    // All three operands are registers now, so this call takes the register branch above.
    emit_g_lsh3add(src1Reg, src2Reg, destReg);

    if (!dest.isRegister()) {
      emit_g_lmove(dest, destReg);
    }
  }

  @Override
  protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs src1, LIRRhs src2,
      LIRRhs dest) {
    // Only the unpredicated form exists. A null qp forwards, and any other qp fails the assertion.
    if (qp == null) {
      emit_g_lsh3add(src1, src2, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_lsh3add instruction");
  }

  @Override
  protected final void emit_g_lsh3add(LIRRhs dest, LIRRhs src) {
    // Two-operand form computing dest = (dest << 3) + src. dest is both the shifted source and the
    // target, which the alias-safe register branch handles.
    emit_g_lsh3add(dest, src, dest);
  }

  @Override
  protected final void emit_g_lsh4add(LIRRhs src1, LIRRhs src2, LIRRhs dest) {
    // The shift goes into a fresh temporary, so a dest that is also src2 is still read intact by
    // the add. For src1 3 and src2 1 the result is 49.
    MachineRegister tmp = MachineRegister.makeTempLong();
    emit_g_lshl(src1, MIRConstant.makeInt(4), tmp);
    emit_g_ladd(tmp, src2, dest);
  }

  @Override
  protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs src1, LIRRhs src2,
      LIRRhs dest) {
    if (qp == null) {
      emit_g_lsh4add(src1, src2, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_lsh4add instruction");
  }

  @Override
  protected final void emit_g_lextr(LIRRhs src, MIRConstant pos, MIRConstant len,
      LIRRhs dest) {
    MachineRegister tmpShifted = MachineRegister.makeTempLong();
    // Shifts the field's top bit up to bit 63, and the right shift then brings the field down to
    // bit 0. For pos 8 and len 4 the counts are 52 and 60. Both counts stay in 0..63 only when len
    // >= 1 and pos + len <= 64.
    emit_g_lshl(src, MIRConstant.makeInt(MIRConstant.makeLong(64 - len.longBits()
        - pos.longBits()).intBits()), tmpShifted);
    emit_g_lshr(tmpShifted,
        MIRConstant.makeInt(MIRConstant.makeLong(64 - len.longBits()).intBits()), dest);
  }

  @Override
  protected final void emit_g_lextr(MachineRegister qp, LIRRhs src, MIRConstant pos,
      MIRConstant len, LIRRhs dest) {
    if (qp == null) {
      emit_g_lextr(src, pos, len, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_lextr instruction");
  }

  @Override
  protected final void emit_g_lextru(LIRRhs src, MIRConstant pos, MIRConstant len,
      LIRRhs dest) {
    if (pos.isWithin(0, 63)) {
      if (len.isWithin(1, 63)) {
        MachineRegister tmpShifted = MachineRegister.makeTempLong();
        emit_g_lshr(src, pos, tmpShifted);
        // The mask is built only for len 1..63. In Java 1L << 64 shifts by 0 and gives 1, so a
        // 64-bit mask would come out as 0. That is why len 64 takes the plain shift below. For pos
        // 4 and len 8 the mask is 0xFF.
        emit_g_land(tmpShifted, MIRConstant.makeLong((1L << len.longBits()) - 1), dest);

      } else if (len.isWithin(64, 64)) {
        // With len 64 the field is everything from pos upward, so a plain right shift is the whole
        // extraction.
        emit_g_lshr(src, pos, dest);

      } else {
        // Any other len or pos fails the assertion, and this method emits nothing for it.
        Debug.assert_(false, "unexpected g_lextru len immediate");
      }

    } else {
      Debug.assert_(false, "unexpected g_lextru pos immediate");
    }
  }

  @Override
  protected final void emit_g_lextru(MachineRegister qp, LIRRhs src, MIRConstant pos,
      MIRConstant len, LIRRhs dest) {
    if (qp == null) {
      emit_g_lextru(src, pos, len, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_lextru instruction");
  }

  @Override
  protected final void emit_g_ldepz(LIRRhs src, MIRConstant pos, MIRConstant len,
      LIRRhs dest) {
    if (pos.isWithin(0, 63)) {
      if (len.isWithin(1, 63)) {
        MachineRegister tmpField = MachineRegister.makeTempLong();
        // Masking before the shift drops src bits above len, so nothing spills past the field. src
        // 0x1F with pos 4 and len 3 gives 0x70.
        emit_g_land(src, MIRConstant.makeLong((1L << len.longBits()) - 1), tmpField);
        emit_g_lshl(tmpField, pos, dest);

      } else if (len.isWithin(64, 64)) {
        emit_g_lshl(src, pos, dest);

      } else {
        Debug.assert_(false, "unexpected g_ldepz len immediate");
      }

    } else {
      Debug.assert_(false, "unexpected g_ldepz pos immediate");
    }
  }

  @Override
  protected final void emit_g_ldepz(MachineRegister qp, LIRRhs src, MIRConstant pos,
      MIRConstant len, LIRRhs dest) {
    if (qp == null) {
      emit_g_ldepz(src, pos, len, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_ldepz instruction");
  }

  @Override
  protected final void emit_g_ldep(LIRRhs src1, LIRRhs src2, MIRConstant pos,
      MIRConstant len, LIRRhs dest) {
    if (pos.isWithin(0, 63)) {
      if (len.isWithin(1, 63)) {
        MachineRegister tmpKeep = MachineRegister.makeTempLong();
        MachineRegister tmpField = MachineRegister.makeTempLong();
        emit_g_land(src1, MIRConstant.makeLong((1L << len.longBits()) - 1), tmpField);
        // Clears the len-bit window at pos in src2 so the field can be ORed in. For pos 8 and len
        // 4 the field mask is 0xF and this mask is ~0xF00.
        emit_g_land(src2, MIRConstant.makeLong(~(((1L << len.longBits()) - 1) << pos
            .longBits())), tmpKeep);
        emit_g_lshl(tmpField, pos, tmpField);
        emit_g_lor(tmpField, tmpKeep, dest);

      } else if (len.isWithin(64, 64)) {
        MachineRegister tmpKeep = MachineRegister.makeTempLong();
        MachineRegister tmpField = MachineRegister.makeTempLong();
        emit_g_lshl(src1, pos, tmpField);
        // With len 64 only the bits of src2 below pos survive. For pos 0 this mask is 0 and dest
        // becomes src1 unchanged.
        emit_g_land(src2, MIRConstant.makeLong(~(-1L << pos.longBits())), tmpKeep);
        emit_g_lor(tmpField, tmpKeep, dest);

      } else {
        Debug.assert_(false, "unexpected g_ldep len immediate");
      }

    } else {
      Debug.assert_(false, "unexpected g_ldep pos immediate");
    }
  }

  @Override
  protected final void emit_g_ldep(MachineRegister qp, LIRRhs src1, LIRRhs src2,
      MIRConstant pos, MIRConstant len, LIRRhs dest) {
    if (qp == null) {
      emit_g_ldep(src1, src2, pos, len, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_ldep instruction");
  }

  @Override
  protected final void emit_g_dadd(LIRRhs src1, LIRRhs src2, LIRRhs dest) {
    // Use SSE instructions if possible
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      // Every memory operand is rewritten by ensureMemoryAddressingMode before use. The identity
      // tests below compare the rewritten operands.
      if (src1.isMemory()) {
        src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
            31, 32, 0, false);
      }

      if (src2.isMemory()) {
        src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
            31, 32, 0, false);
      }

      if (dest.isMemory()) {
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
      }

      if (src1 == dest) {
        emit_g_dadd(dest, src2);

      } else if (src2 == dest) {
        // Same aliasing rule as for subtraction: writing src1 into dest first would overwrite
        // src2, so the sum goes through a temporary.
        MachineRegister tmpDouble = MachineRegister.makeTempDouble();
        emit_g_dmove(tmpDouble, src1);
        emit_g_dadd(tmpDouble, src2);
        emit_g_dmove(dest, tmpDouble);

      } else {
        emit_g_dmove(dest, src1);
        emit_g_dadd(dest, src2);
      }

      return;
    }

    // Can use x87 FPU to implement the general case
    if ((_cpuFeatureFlags & 0x10L) == 0L) {
      if (src1.isMemory() && src2.isMemory() && dest.isMemory()) {
        src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
            31, 32, 0, false);
        src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
            31, 32, 0, false);
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
        // The load and the store-pop pair up around the add, so the x87 sequence for all-memory
        // operands is self-contained.
        X86InstructionSet.emit_dld(src1, this);
        X86InstructionSet.emit_dadd(src2, this);
        X86InstructionSet.emit_dstp((MemoryLocation) dest, this);
        return;

      } else if (src1.isConstant() && src2.isMemory() && dest.isMemory()) {
        src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
            31, 32, 0, false);
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
        // The constant is stored into dest first, so the recursive call sees three memory operands
        // and takes the load/add/store-pop sequence above.
        emit_g_dmove(dest, src1);
        emit_g_dadd(src2, dest, dest);
        return;

      } else if (src1.isMemory() && src2.isConstant() && dest.isMemory()) {
        src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
            31, 32, 0, false);
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
        emit_g_dmove(dest, src2);
        emit_g_dadd(src1, dest, dest);
        return;

      } else if (src1.isRegister()) {
        if (src2.isMemory()) {
          src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
              31, 32, 0, false);
        }

        if (dest.isMemory()) {
          dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
              31, 32, 0, false);
        }

        // A register operand is replaced by what ensureSpillHome returns, and the whole operation
        // is dispatched again. The next two branches do the same for src2 and dest.
        emit_g_dadd(ensureSpillHome((MachineRegister) src1), src2, dest);
        return;

      } else if (src2.isRegister()) {
        if (src1.isMemory()) {
          src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
              31, 32, 0, false);
        }

        if (dest.isMemory()) {
          dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
              31, 32, 0, false);
        }

        emit_g_dadd(src1, ensureSpillHome((MachineRegister) src2), dest);
        return;

      } else if (dest.isRegister()) {
        if (src1.isMemory()) {
          src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
              31, 32, 0, false);
        }

        if (src2.isMemory()) {
          src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
              31, 32, 0, false);
        }

        emit_g_dadd(src1, src2, ensureSpillHome((MachineRegister) dest));
        return;
      }
    }

    // Reached only without the 0x10 feature bit when no x87 case matched, for example when both
    // sources are constants. Every non-register operand is moved into a temporary double, and a
    // memory dest is written back afterwards.
    MachineRegister src1Reg;
    if (src1.isRegister()) {
      src1Reg = (MachineRegister) src1;
    } else {
      src1Reg = MachineRegister.makeTempDouble();
      emit_g_dmove(src1Reg, src1);
    }

    MachineRegister src2Reg;
    if (src2.isRegister()) {
      src2Reg = (MachineRegister) src2;
    } else {
      src2Reg = MachineRegister.makeTempDouble();
      emit_g_dmove(src2Reg, src2);
    }

    MachineRegister destReg;
    if (dest.isRegister()) {
      destReg = (MachineRegister) dest;
    } else {
      destReg = MachineRegister.makeTempDouble();
    }

    emit_g_dadd(src1Reg, src2Reg, destReg);

    if (!dest.isRegister()) {
      emit_g_dmove(dest, destReg);
    }
  }

  @Override
  protected final void emit_g_dadd(MachineRegister qp, LIRRhs src1, LIRRhs src2,
      LIRRhs dest) {
    if (qp == null) {
      emit_g_dadd(src1, src2, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_dadd instruction");
  }

  @Override
  protected final void emit_g_dadd(LIRRhs dest, LIRRhs src) {
    // Use SSE instructions if possible
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      if (dest.isRegister() && (src.isRegister() || src.isMemory())) {
        if (src.isMemory()) {
          src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src,
              31, 32, 0, false);
        }

        X86InstructionSet.emit_addsd((MachineRegister) dest, src, this);
        return;

      } else if (dest.isRegister() && src.isConstant()) {
        // addsd takes no immediate, so a constant source is loaded into a temporary double and the
        // add is retried with two registers.
        MachineRegister tmpDouble = MachineRegister.makeTempDouble();
        emit_g_dmove(tmpDouble, src);
        emit_g_dadd(dest, tmpDouble);
        return;
      }
    }

    // Otherwise move both operands into registers
    MachineRegister destReg;
    // A memory dest is loaded, updated in a register, and then stored back at the end.
    if (dest.isRegister()) {
      destReg = (MachineRegister) dest;
    } else {
      destReg = MachineRegister.makeTempDouble();
      emit_g_dmove(destReg, dest);
    }

    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister) src;
    } else {
      srcReg = MachineRegister.makeTempDouble();
      emit_g_dmove(srcReg, src);
    }

    emit_g_dadd(destReg, srcReg);

    if (!dest.isRegister()) {
      emit_g_dmove(dest, destReg);
    }
  }

  @Override
  protected final void emit_g_dsub(LIRRhs src1, LIRRhs src2, LIRRhs dest) {
    // Use SSE instructions if possible
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      if (src1.isMemory()) {
        src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
            31, 32, 0, false);
      }

      if (src2.isMemory()) {
        src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
            31, 32, 0, false);
      }

      if (dest.isMemory()) {
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
      }

      if (src1 == dest) {
        emit_g_dsub(dest, src2);

      } else if (src2 == dest) {
        // dest is src2 here, so moving src1 into dest first would overwrite the subtrahend and
        // yield src1 - src1. The difference is built in a temporary and copied out.
        MachineRegister tmpDouble = MachineRegister.makeTempDouble();
        emit_g_dmove(tmpDouble, src1);
        emit_g_dsub(tmpDouble, src2);
        emit_g_dmove(dest, tmpDouble);

      } else {
        emit_g_dmove(dest, src1);
        emit_g_dsub(dest, src2);
      }

      return;
    }

    // Can use x87 FPU to implement the general case
    if ((_cpuFeatureFlags & 0x10L) == 0L) {
      if (src1.isMemory() && src2.isMemory() && dest.isMemory()) {
        src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
            31, 32, 0, false);
        src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
            31, 32, 0, false);
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
        X86InstructionSet.emit_dld(src1, this);
        X86InstructionSet.emit_dsub(src2, this);
        X86InstructionSet.emit_dstp((MemoryLocation) dest, this);
        return;

      } else if (src1.isConstant() && src2.isMemory() && dest.isMemory()) {
        src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
            31, 32, 0, false);
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
        // Operand order is kept: dest first holds src1, and the recursive call computes dest -
        // src2 with all operands in memory.
        emit_g_dmove(dest, src1);
        emit_g_dsub(dest, src2, dest);
        return;

      } else if (src1.isMemory() && src2.isConstant() && dest.isMemory()) {
        src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
            31, 32, 0, false);
        dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
            31, 32, 0, false);
        // dest takes the constant subtrahend, and the call computes src1 - dest, so src1 stays the
        // minuend.
        emit_g_dmove(dest, src2);
        emit_g_dsub(src1, dest, dest);
        return;

      } else if (src1.isRegister()) {
        if (src2.isMemory()) {
          src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
              31, 32, 0, false);
        }

        if (dest.isMemory()) {
          dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
              31, 32, 0, false);
        }

        emit_g_dsub(ensureSpillHome((MachineRegister) src1), src2, dest);
        return;

      } else if (src2.isRegister()) {
        if (src1.isMemory()) {
          src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
              31, 32, 0, false);
        }

        if (dest.isMemory()) {
          dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest,
              31, 32, 0, false);
        }

        emit_g_dsub(src1, ensureSpillHome((MachineRegister) src2), dest);
        return;

      } else if (dest.isRegister()) {
        if (src1.isMemory()) {
          src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1,
              31, 32, 0, false);
        }

        if (src2.isMemory()) {
          src2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src2,
              31, 32, 0, false);
        }

        emit_g_dsub(src1, src2, ensureSpillHome((MachineRegister) dest));
        return;
      }
    }

    MachineRegister src1Reg;
    if (src1.isRegister()) {
      src1Reg = (MachineRegister) src1;
    } else {
      src1Reg = MachineRegister.makeTempDouble();
      emit_g_dmove(src1Reg, src1);
    }

    MachineRegister src2Reg;
    if (src2.isRegister()) {
      src2Reg = (MachineRegister) src2;
    } else {
      src2Reg = MachineRegister.makeTempDouble();
      emit_g_dmove(src2Reg, src2);
    }

    MachineRegister destReg;
    if (dest.isRegister()) {
      destReg = (MachineRegister) dest;
    } else {
      destReg = MachineRegister.makeTempDouble();
    }

    emit_g_dsub(src1Reg, src2Reg, destReg);

    if (!dest.isRegister()) {
      emit_g_dmove(dest, destReg);
    }
  }

  @Override
  protected final void emit_g_dsub(MachineRegister qp, LIRRhs src1, LIRRhs src2,
      LIRRhs dest) {
    if (qp == null) {
      emit_g_dsub(src1, src2, dest);
      return;
    }

    Debug.assert_(false, "unimplemented predicated g_dsub instruction");
  }

  @Override
  protected final void emit_g_dsub(LIRRhs dest, LIRRhs src) {
    // Use SSE instructions if possible
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      if (dest.isRegister() && (src.isRegister() || src.isMemory())) {
        if (src.isMemory()) {
          src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src,
              31, 32, 0, false);
        }

        // subsd computes dest - src, which matches the operand order of this two-operand form.
        X86InstructionSet.emit_subsd((MachineRegister) dest, src, this);
        return;

      } else if (dest.isRegister() && src.isConstant()) {
        MachineRegister tmpDouble = MachineRegister.makeTempDouble();
        emit_g_dmove(tmpDouble, src);
        emit_g_dsub(dest, tmpDouble);
        return;
      }
    }

    // Otherwise move both operands into registers
    MachineRegister destReg;
    if (dest.isRegister()) {
      destReg = (MachineRegister) dest;
    } else {
      destReg = MachineRegister.makeTempDouble();
      emit_g_dmove(destReg, dest);
    }

    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister) src;
    } else {
      srcReg = MachineRegister.makeTempDouble();
      emit_g_dmove(srcReg, src);
    }

    emit_g_dsub(destReg, srcReg);

    if (!dest.isRegister()) {
      emit_g_dmove(dest, destReg);
    }
  }

}
