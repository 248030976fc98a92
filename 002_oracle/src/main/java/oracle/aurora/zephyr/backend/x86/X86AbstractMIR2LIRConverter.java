package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Shared x86 lowering of typed moves between registers, memory and constants. Each emit_g_*move
 * takes the destination first (t0) and the source second (t1).
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  protected MachineRegister[] _outRegs;
  protected MachineRegister[] _inRegs;
  /**
   * Each feature is a distinct single bit, bits 0 to 6, and is tested with & against
   * _cpuFeatureFlags. More than one can be set at once.
   */
  protected static final long CPU_FEATURE_FLAG_SSE =           1l << 3;
  protected static final long CPU_FEATURE_FLAG_SSE3 =          1l << 5;
  protected static final long CPU_FEATURE_FLAG_MMX =           1l << 2;
  protected static final long CPU_FEATURE_FLAG_SSE2 =          1l << 4;
  protected static final long CPU_FEATURE_FLAG_FPU =           1l << 0;
  protected static final long CPU_FEATURE_FLAG_CMOV =          1l << 1;
  protected static final long CPU_FEATURE_FLAG_SSSE3 =          1l << 6;
  /**
   * CPU types are plain values, compared with == against _cpuType, not bit flags.
   */
  protected static final long CPU_TYPE_PM_D =            6L;
  protected static final long CPU_TYPE_P1 =              1L;
  protected static final long CPU_TYPE_CORE =           7L;
  protected static final long CPU_TYPE_K6 =              9L;
  protected static final long CPU_TYPE_PPRO =            2L;
  protected static final long CPU_TYPE_P4E =               4L;
  protected static final long CPU_TYPE_OPTERON =          11L;
  protected static final long CPU_TYPE_P4 =             3L;
  protected static final long CPU_TYPE_CORE2 =             8L;
  protected static final long CPU_TYPE_ATHLON =          10L;
  protected static final long CPU_TYPE_PM =              5L;
  protected static int[] _fcIndexToImpldIndexMap;

   protected boolean emitsNullifiedInstructions() {
     return false;
  }

  protected final void emit_g_sb1move(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
      X86InstructionSet.emit_mov(t0, t1, this);
    } else if (t0.isRegister() && t1.isMemory()) {
      // The normalised location is stored back into the operand so that the emitted instruction
      // uses it rather than the original.
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      X86InstructionSet.emit_movsxb((MachineRegister)t0, t1, this);
    } else if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_movb((MemoryLocation)t0, t1, this);
    } else if (t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      // A byte store takes its value from eax, whose earlier value is lost. On 32-bit x86 only
      // eax, ebx, ecx and edx have byte forms, so this works whatever register t1 is.
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, t1, this);
      X86InstructionSet.emit_movb((MemoryLocation)t0, X86RegFileInfo.X86Register._eax, this);
    } else {
      // Other shapes, such as memory to memory, go through integer temporaries: the source is
      // loaded first, the copy runs between registers, then the result is stored. The inner call
      // always has two registers, so the recursion ends after one level.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempInt();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_sb1move(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_imove(t0, t0_synth);
      }
    }
  }

  /**
   * Only the unpredicated form exists: a non-null qp fails an assertion and nothing is emitted.
   */
  protected final void emit_g_sb1move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_sb1move(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_sb1move instruction");
    }
  }

  protected final void emit_g_ub1move(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
      X86InstructionSet.emit_mov(t0, t1, this);
    } else if (t0.isRegister() && t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      X86InstructionSet.emit_movzxb((MachineRegister)t0, t1, this);
    } else if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_movb((MemoryLocation)t0, t1, this);
    } else if (t0.isMemory() && t1.isRegister()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, t1, this);
      X86InstructionSet.emit_movb((MemoryLocation)t0, X86RegFileInfo.X86Register._eax, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempInt();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_ub1move(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_imove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_ub1move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_ub1move(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ub1move instruction");
    }
  }

  protected final void emit_g_sb2move(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
      X86InstructionSet.emit_mov(t0, t1, this);
    } else if (t0.isRegister() && t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      X86InstructionSet.emit_movsxh((MachineRegister)t0, t1, this);
    } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_movh((MemoryLocation)t0, t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempInt();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_sb2move(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_imove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_sb2move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_sb2move(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_sb2move instruction");
    }
  }

  protected final void emit_g_ub2move(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && (t1.isRegister() || t1.isConstant())) {
      X86InstructionSet.emit_mov(t0, t1, this);
    } else if (t0.isRegister() && t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      X86InstructionSet.emit_movzxh((MachineRegister)t0, t1, this);
    } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_movh((MemoryLocation)t0, t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempInt();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_ub2move(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_imove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_ub2move(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_ub2move(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ub2move instruction");
    }
  }

  protected final void emit_g_imove(LIRRhs t0, LIRRhs t1) {
    // A register destination takes a register, constant or memory source directly. Only memory to
    // memory needs a temporary, because x86 mov cannot have two memory operands.
    if (t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      }
      X86InstructionSet.emit_mov(t0, t1, this);
    } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_mov(t0, t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempInt();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_imove(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_imove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_imove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_imove(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_imove instruction");
    }
  }

  protected final void emit_g_lmove(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister()) {
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      }
      // A long is moved as two 32-bit moves, high word first, then low word.
      X86InstructionSet.emit_mov(t0.highWord(), t1.highWord(), this);
      X86InstructionSet.emit_mov(t0.lowWord(), t1.lowWord(), this);
    } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_mov(t0.highWord(), t1.highWord(), this);
      X86InstructionSet.emit_mov(t0.lowWord(), t1.lowWord(), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempLong();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempLong();
        emit_g_lmove(t1_synth, t1);
      }
      emit_g_lmove(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_lmove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_lmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_lmove(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lmove instruction");
    }
  }

  protected final void emit_g_pmove(LIRRhs t0, LIRRhs t1) {
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
    }
    // After the memory operands are normalised, a pointer move is an ordinary 32-bit integer move.
    emit_g_imove(t0, t1);
  }

  protected final void emit_g_pmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_pmove(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_pmove instruction");
    }
  }
  
  protected final void emit_g_fmove(LIRRhs t0, LIRRhs t1) {
    // Every SSE case that returns is handled here. Memory to memory and memory from constant fall
    // through to the shared tail below the non-SSE block.
    if ((_cpuFeatureFlags & CPU_FEATURE_FLAG_SSE) != 0) {
      if (t0.isRegister() && t1.isRegister()) {
        // A register-to-register copy uses movaps, which copies the whole register.
        X86InstructionSet.emit_movaps((MachineRegister)t0, (MachineRegister)t1, this);
        return;
      } else if (t0.isRegister() && t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        X86InstructionSet.emit_movssx(t0, t1, this);
        return;
      } else if (t0.isMemory() && t1.isRegister()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        X86InstructionSet.emit_movssx(t0, t1, this);
        return;
      } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 0)) {
        X86InstructionSet.emit_clrps((MachineRegister)t0, this);
        return;
      } else if (t0.isRegister() && t1.isConstant()) {
        // SSE has no load from an immediate. The constant is first written to t0's spill home,
        // which is memory and so takes the shared tail's integer store of its bits, and is then
        // loaded back into t0.
        emit_g_fmove(ensureSpillHome((MachineRegister)t0), t1);
	emit_g_fmove(t0, ensureSpillHome((MachineRegister)t0));
        return;
      }
    }
    // no SSE: fall back onto FPU instructions
    if ((_cpuFeatureFlags & CPU_FEATURE_FLAG_SSE) == 0) {
      if (t0.isMemory() && t1.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        X86InstructionSet.emit_fld(t1, this);
        X86InstructionSet.emit_fstp((MemoryLocation)t0, this);
        return;
      } else if (t0.isMemory() && t1.isRegister()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	emit_g_fmove(t0, ensureSpillHome((MachineRegister)t1));
        return;
      } else if (t0.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        // Whether t1 is memory, a register or a constant, the recursive call has a memory
        // destination. It is handled by the cases above or by the constant store below.
        emit_g_fmove(ensureSpillHome((MachineRegister)t0), t1);
        return;
      }
    }
    // A float constant stored to memory is written as its raw 32-bit pattern with an integer move,
    // so no float register is used.
    if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      emit_g_imove(t0, t1);
    } else {  
      // Memory to memory with SSE lands here and is copied through float temporaries, load first,
      // then store.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      emit_g_fmove(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_fmove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_fmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_fmove(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fmove instruction");
    }
  }

  protected final void emit_g_dmove(LIRRhs t0, LIRRhs t1) {
    // This mirrors emit_g_fmove, using SSE2 and the double-precision instructions.
    if ((_cpuFeatureFlags & CPU_FEATURE_FLAG_SSE2) != 0) {
      if (t0.isRegister() && t1.isRegister()) {
        X86InstructionSet.emit_movapd((MachineRegister)t0, (MachineRegister)t1, this);
        return;
      } else if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        X86InstructionSet.emit_movsdx(t0, t1, this);
        return;
      } else if (t0.isMemory() && t1.isRegister()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        X86InstructionSet.emit_movsdx(t0, t1, this);
        return;
      } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 0)) {
        X86InstructionSet.emit_clrpd((MachineRegister)t0, this);
        return;
      } else if (t0.isRegister() && t1.isConstant()) {
        // The double constant makes a round trip through t0's spill home. The store to memory
        // reaches the 64-bit lmove at the shared tail.
        emit_g_dmove(ensureSpillHome((MachineRegister)t0), t1);
	emit_g_dmove(t0, ensureSpillHome((MachineRegister)t0));
        return;
      }
    }
    // no SSE2: fall back onto FPU instructions
    if ((_cpuFeatureFlags & CPU_FEATURE_FLAG_SSE2) == 0) {
      if (t0.isMemory() && t1.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        X86InstructionSet.emit_dld(t1, this);
        X86InstructionSet.emit_dstp((MemoryLocation)t0, this);
        return;
      } else if (t0.isMemory() && t1.isRegister()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	emit_g_dmove(t0, ensureSpillHome((MachineRegister)t1));
        return;
      } else if (t0.isRegister()) {
        if (t1.isMemory()) {
          t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
        }
        emit_g_dmove(ensureSpillHome((MachineRegister)t0), t1);
        return;
      }
    }
    // A double constant is stored to memory as a 64-bit pattern by emit_g_lmove, which writes two
    // 32-bit halves.
    if (t0.isMemory() && t1.isConstant()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      emit_g_lmove(t0, t1);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempDouble();
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempDouble();
        emit_g_dmove(t1_synth, t1);
      }
      emit_g_dmove(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_dmove(t0, t0_synth);
      }
    }
  }

  protected final void emit_g_dmove(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_dmove(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_dmove instruction");
    }
  }
  
  /**
   * Loads the address described by t1 into t0, without reading memory.
   */
  protected final void emit_g_paddr(MachineRegister t0, MemoryLocation t1) {
    // CPU type 3: copy the base register and add the offset instead of using lea
    if (_cpuType == 3l) {
      t1 = ensureMemoryAddressingMode(null, t1, 1, 32, 0, false);
      // t0 is written with the base register before the offset is added. The offset is a value
      // from t1, not a register, so overwriting t0 does not change it.
      X86InstructionSet.emit_mov(t0,     t1.register(), this);
      X86InstructionSet.emit_add(t0, t1.offset(), this);
    } else {
      t1 = ensureMemoryAddressingMode(null, t1, 31, 32, 0, false);
      X86InstructionSet.emit_lea(t0, t1, this);
    }
  }
}
