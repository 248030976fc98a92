package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_i2f(LIRRhs t0, LIRRhs t1) {
    // With SSE (feature bit 8) convert via cvtsi2ss, otherwise via the x87 stack.
    if ((_cpuFeatureFlags & 8L) != 0L
        && t0.isRegister()
        && (t1.isRegister() || t1.isMemory())) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      X86InstructionSet.emit_cvtsi2ss((MachineRegister) t0, t1, this);
    } else if ((_cpuFeatureFlags & 8L) != 0L && t0.isRegister() && t1.isConstant()) {
      // cvtsi2ss has no immediate form, so the constant is first stored into t0's own spill home
      // and converted from there.
      emit_g_imove(ensureSpillHome((MachineRegister) t0), t1);
      X86InstructionSet.emit_cvtsi2ss(
          (MachineRegister) t0, ensureSpillHome((MachineRegister) t0), this);
    } else if ((_cpuFeatureFlags & 8L) == 0L && t0.isMemory() && t1.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      // fild pushes the integer at t1 onto the x87 stack and fstp stores it as a float and pops
      // it, so both operands must be memory.
      X86InstructionSet.emit_fild(t1, this);
      X86InstructionSet.emit_fstp((MemoryLocation) t0, this);
    } else if ((_cpuFeatureFlags & 8L) == 0L && t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      // x87 cannot load from a general register, so t1 is stored to its spill home and the call
      // recurses into the memory-to-memory case.
      emit_g_imove(ensureSpillHome((MachineRegister) t1), t1);
      emit_g_i2f(t0, ensureSpillHome((MachineRegister) t1));
    } else if ((_cpuFeatureFlags & 8L) == 0L && t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      // The constant is written into t0 itself and converted in place; fild reads the slot before
      // fstp overwrites it.
      emit_g_imove(t0, t1);
      emit_g_i2f(t0, t0);
    } else if ((_cpuFeatureFlags & 8L) == 0L && t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      emit_g_i2f(ensureSpillHome((MachineRegister) t0), t1);
    } else {
      // Remaining operand shapes are reduced to register form: a non-register t0 gets a temporary,
      // a non-register t1 is loaded into a temporary int. The recursive call then matches a
      // register case, and the result is moved to t0 afterwards.
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempFloat();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempInt();
        emit_g_imove(synthSrc, t1);
      }
      emit_g_i2f(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_fmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_i2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    // Only the unpredicated form is supported; any non-null qp fails the assertion.
    if (qp == null) {
      emit_g_i2f(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_i2f instruction");
    }
  }

  @Override
  protected final void emit_g_i2d(LIRRhs t0, LIRRhs t1) {
    // With SSE2 (feature bit 0x10) convert via cvtsi2sd, otherwise via the x87 stack.
    if ((_cpuFeatureFlags & 0x10L) != 0L
        && t0.isRegister()
        && (t1.isRegister() || t1.isMemory())) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      X86InstructionSet.emit_cvtsi2sd((MachineRegister) t0, t1, this);
    } else if ((_cpuFeatureFlags & 0x10L) != 0L && t0.isRegister() && t1.isConstant()) {
      // cvtsi2sd has no immediate form either; the constant is staged in the high word of t0's
      // spill home as a 32-bit slot.
      emit_g_imove(ensureSpillHome((MachineRegister) t0).highWord(), t1);
      X86InstructionSet.emit_cvtsi2sd(
          (MachineRegister) t0, ensureSpillHome((MachineRegister) t0).highWord(), this);
    } else if ((_cpuFeatureFlags & 0x10L) == 0L && t0.isMemory() && t1.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      X86InstructionSet.emit_fild(t1, this);
      X86InstructionSet.emit_dstp((MemoryLocation) t0, this);
    } else if ((_cpuFeatureFlags & 0x10L) == 0L && t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      emit_g_imove(ensureSpillHome((MachineRegister) t1), t1);
      emit_g_i2d(t0, ensureSpillHome((MachineRegister) t1));
    } else if ((_cpuFeatureFlags & 0x10L) == 0L && t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      // The 32-bit constant goes into the high word of the 64-bit destination, which fild reads
      // before dstp overwrites all of t0.
      emit_g_imove(t0.highWord(), t1);
      emit_g_i2d(t0, t0.highWord());
    } else if ((_cpuFeatureFlags & 0x10L) == 0L && t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      emit_g_i2d(ensureSpillHome((MachineRegister) t0), t1);
    } else {
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempDouble();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempInt();
        emit_g_imove(synthSrc, t1);
      }
      emit_g_i2d(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_dmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_i2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_i2d(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_i2d instruction");
    }
  }

  @Override
  protected final void emit_g_i2l(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      X86InstructionSet.emit_mov(t0.lowWord(), t1, this);
      X86InstructionSet.emit_mov(t0.highWord(), t1, this);
      // Sign-extends by shifting the copied high word right arithmetically by 31, leaving 0 or all
      // ones. For example -5 gives low 0xFFFFFFFB and high 0xFFFFFFFF, while 5 gives high 0.
      X86InstructionSet.emit_sar(t0.highWord(), MIRConstant.makeInt(31), this);
    } else {
      // Non-register operands are staged through temporaries so that the recursive call hits the
      // register case above.
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempLong();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempInt();
        emit_g_imove(synthSrc, t1);
      }
      emit_g_i2l(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_lmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_i2l(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_i2l(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_i2l instruction");
    }
  }

  @Override
  protected final void emit_g_i2llw(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      // Only the low word of the long is written; the high word of t0 is left as it was.
      X86InstructionSet.emit_mov(t0.lowWord(), t1, this);
    } else {
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempLong();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempInt();
        emit_g_imove(synthSrc, t1);
      }
      emit_g_i2llw(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_lmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_i2llw(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_i2llw(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
    }
  }

  @Override
  protected final void emit_g_ib2f(LIRRhs t0, LIRRhs t1) {
    if (t0.isMemory()) {
      // This reinterprets the int bits as a float without converting the value; with a memory
      // destination a plain store is enough.
      emit_g_imove(t0, t1);
    } else {
      // A register destination gets the bits through its spill home, so the int store and the
      // float load meet in the same memory.
      emit_g_imove(ensureSpillHome((MachineRegister) t0), t1);
      emit_g_fmove(t0, ensureSpillHome((MachineRegister) t0));
    }
  }

  @Override
  protected final void emit_g_ib2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_ib2f(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
    }
  }

  @Override
  protected final void emit_g_l2i(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
      X86InstructionSet.emit_mov(t0, t1.lowWord(), this);
      // Only the low word is copied, but a magic use of the high word is emitted so that half of
      // the long source still appears used.
      emit_magic_use(new MachineRegister[] {(MachineRegister) t1.highWord()});
    } else if (t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      X86InstructionSet.emit_mov(t0, t1.lowWord(), this);
      emit_magic_use(new MachineRegister[] {(MachineRegister) t1.highWord()});
    } else {
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempInt();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempLong();
        emit_g_lmove(synthSrc, t1);
      }
      emit_g_l2i(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_imove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_l2i(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_l2i(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_l2i instruction");
    }
  }

  @Override
  protected final void emit_g_l2d(LIRRhs t0, LIRRhs t1) {
    if ((_cpuFeatureFlags & 0x10L) != 0L && t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      // Even with SSE2 a long source is converted through memory: the x87 cases below write the
      // double to t0's spill home, and it is then loaded into t0.
      emit_g_l2d(ensureSpillHome((MachineRegister) t0), t1);
      emit_g_dmove(t0, ensureSpillHome((MachineRegister) t0));
    } else if (t0.isMemory() && t1.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      // The source is a long, so it is loaded with dild instead of the fild used for int sources.
      X86InstructionSet.emit_dild(t1, this);
      X86InstructionSet.emit_dstp((MemoryLocation) t0, this);
    } else if (t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      emit_g_lmove(ensureSpillHome((MachineRegister) t1), t1);
      emit_g_l2d(t0, ensureSpillHome((MachineRegister) t1));
    } else if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      // t0 is a double slot wide enough for the long constant, so it is converted in place.
      emit_g_lmove(t0, t1);
      emit_g_l2d(t0, t0);
    } else if (t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      emit_g_l2d(ensureSpillHome((MachineRegister) t0), t1);
    } else {
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempDouble();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempLong();
        emit_g_lmove(synthSrc, t1);
      }
      emit_g_l2d(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_dmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_l2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_l2d(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_l2d instruction");
    }
  }

  @Override
  protected final void emit_g_l2f(LIRRhs t0, LIRRhs t1) {
    if ((_cpuFeatureFlags & 8L) != 0L && t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      // As in emit_g_l2d, the long is converted into t0's spill home and then moved into the
      // register.
      emit_g_l2f(ensureSpillHome((MachineRegister) t0), t1);
      emit_g_fmove(t0, ensureSpillHome((MachineRegister) t0));
    } else if (t0.isMemory() && t1.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      X86InstructionSet.emit_dild(t1, this);
      X86InstructionSet.emit_fstp((MemoryLocation) t0, this);
    } else if (t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      emit_g_lmove(ensureSpillHome((MachineRegister) t1), t1);
      emit_g_l2f(t0, ensureSpillHome((MachineRegister) t1));
    } else if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      // t0 holds a float, too small for a 64-bit constant, so the constant is placed in a
      // temporary long instead of in t0.
      MachineRegister tempLong = MachineRegister.makeTempLong();
      emit_g_lmove(tempLong, t1);
      emit_g_l2f(t0, tempLong);
    } else if (t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
      }
      emit_g_l2f(ensureSpillHome((MachineRegister) t0), t1);
    } else {
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempFloat();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempLong();
        emit_g_lmove(synthSrc, t1);
      }
      emit_g_l2f(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_fmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_l2f(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_l2f(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_l2f instruction");
    }
  }

  @Override
  protected final void emit_g_l2p(LIRRhs t0, LIRRhs t1) {
    if (t1.isRegister()) {
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
      }
      X86InstructionSet.emit_mov(t0, t1.lowWord(), this);
      // A pointer takes only the low word of the long, and the high word gets a magic use as in
      // emit_g_l2i.
      emit_magic_use(new MachineRegister[] {(MachineRegister) t1.highWord()});
    } else {
      MachineRegister synthDst;
      if (t0.isRegister()) {
        synthDst = (MachineRegister) t0;
      } else {
        synthDst = MachineRegister.makeTempUntyped();
      }
      MachineRegister synthSrc;
      if (t1.isRegister()) {
        synthSrc = (MachineRegister) t1;
      } else {
        synthSrc = MachineRegister.makeTempLong();
        emit_g_lmove(synthSrc, t1);
      }
      emit_g_l2p(synthDst, synthSrc);
      if (!t0.isRegister()) {
        emit_g_pmove(t0, synthDst);
      }
    }
  }

  @Override
  protected final void emit_g_lb2d(LIRRhs t0, LIRRhs t1) {
    if (t0.isMemory()) {
      emit_g_lmove(t0, t1);
    } else {
      // Same bit reinterpretation as emit_g_ib2f, using 64-bit moves.
      emit_g_lmove(ensureSpillHome((MachineRegister) t0), t1);
      emit_g_dmove(t0, ensureSpillHome((MachineRegister) t0));
    }
  }

  @Override
  protected final void emit_g_lb2d(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_lb2d(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lb2d instruction");
    }
  }

}
