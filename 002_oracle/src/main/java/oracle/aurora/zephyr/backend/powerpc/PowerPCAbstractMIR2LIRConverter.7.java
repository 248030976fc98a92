package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

// Lowers logical, floating-point and branch-on-AND operations to PowerPC instructions,
// using temporaries where an operand is not a register.
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * t2 is the destination and t0, t1 the sources. Non-register sources are first loaded into long
   * temps. A non-register destination gets a fresh temp that is stored back only after the
   * operation, so the recursive call always sees three registers and takes the direct branch.
   */
  @Override
  protected final void emit_g_lnand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      PowerPCInstructionSet.emit_nand((MachineRegister) t2, (MachineRegister) t0, (MachineRegister) t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempLong();
        emit_g_lmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempLong();
        emit_g_lmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        // Not loaded, since the destination is only written; its value reaches t2 through the move
        // below.
        t2_synth = MachineRegister.makeTempLong();
      }
      emit_g_lnand(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_lmove(t2, t2_synth);
      }
    }
  }

  /**
   * Only the unpredicated form is supported. A null qp forwards to the three-operand form; any
   * other qp is reported through Debug.assert_ and nothing is emitted.
   */
  @Override
  protected final void emit_g_lnand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_lnand(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lnand instruction");
    }
  }

  /**
   * Same operand handling as emit_g_lnand, emitting nor instead.
   */
  @Override
  protected final void emit_g_lnor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      PowerPCInstructionSet.emit_nor((MachineRegister) t2, (MachineRegister) t0, (MachineRegister) t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempLong();
        emit_g_lmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempLong();
        emit_g_lmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempLong();
      }
      emit_g_lnor(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_lmove(t2, t2_synth);
      }
    }
  }

  @Override
  protected final void emit_g_lnor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_lnor(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lnor instruction");
    }
  }

  // Memory operands are brought into a supported addressing mode, then the AND is done as a long AND.
  @Override
  protected final void emit_g_pand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Each memory operand is rewritten into a location in the supported addressing mode before the
    // long AND. Register and constant operands pass through unchanged.
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0x3, 0x10, 0x0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0x3, 0x10, 0x0, false);
    }
    if (t2.isMemory()) {
      t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 0x3, 0x10, 0x0, false);
    }
    // No temporaries are made here; whatever operand kinds remain are passed on to emit_g_land as
    // they are.
    emit_g_land(t0, t1, t2);
  }

  @Override
  protected final void emit_g_pand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_pand(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_pand instruction");
    }
  }

  /**
   * Two-operand form: t0 is both the first source and the destination, so its old value is
   * overwritten.
   */
  @Override
  protected final void emit_g_pand(LIRRhs t0, LIRRhs t1) {
    emit_g_pand(t0, t1, t0);
  }

  /**
   * Lowered exactly like emit_g_pand, including the final long AND.
   */
  @Override
  protected final void emit_g_pandi(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0x3, 0x10, 0x0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0x3, 0x10, 0x0, false);
    }
    if (t2.isMemory()) {
      t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 0x3, 0x10, 0x0, false);
    }
    emit_g_land(t0, t1, t2);
  }

  /**
   * Same memory-operand rewrite as emit_g_pand, finishing with a long OR.
   */
  @Override
  protected final void emit_g_por(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 0x3, 0x10, 0x0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 0x3, 0x10, 0x0, false);
    }
    if (t2.isMemory()) {
      t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 0x3, 0x10, 0x0, false);
    }
    emit_g_lor(t0, t1, t2);
  }

  @Override
  protected final void emit_g_por(LIRRhs t0, LIRRhs t1) {
    emit_g_por(t0, t1, t0);
  }

  /**
   * Forwards unchanged to emit_g_por.
   */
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
    // The andi_ form takes a 16-bit unsigned immediate, so only constants in 0..65535 use it; any
    // other constant goes through the register fallback. The AND result in t2 is thrown away: only
    // cr0, set by the record form, decides the branch.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 65535L)) {
      // andi_ d,s,ui
      MachineRegister t2 = MachineRegister.makeTempLong();
      PowerPCInstructionSet.emit_andi_(t2, (MachineRegister) t0, (MIRConstant) t1, this);
      // branch if cr0 is not equal, predicted taken
      PowerPCInstructionSet.emit_bne_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      // and_ d,s,s
      MachineRegister t2 = MachineRegister.makeTempLong();
      PowerPCInstructionSet.emit_and_(t2, (MachineRegister) t0, (MachineRegister) t1, this);
      // branch if cr0 is not equal, predicted taken
      PowerPCInstructionSet.emit_bne_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      // Any operand that fits neither form is moved into a register (t0 as untyped, t1 as int).
      // The recursive call therefore always takes the register-register branch and recurses only
      // once. An in-range constant paired with a non-register t0 is also loaded into a register
      // rather than used as an immediate.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_pandnz(t0_synth, t1_synth, lab);
    }
  }

  /**
   * Delegates to emit_g_pandnz, whose branches are already predicted taken.
   */
  @Override
  protected final void emit_g_pandnz_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_pandnz(t0, t1, lab);
  }

  /**
   * Same lowering as emit_g_pandnz, but the branch is predicted not taken. The fallback recurses
   * into this method, so the hint is kept.
   */
  @Override
  protected final void emit_g_pandnz_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 65535L)) {
      // andi_ d,s,ui
      MachineRegister t2 = MachineRegister.makeTempLong();
      PowerPCInstructionSet.emit_andi_(t2, (MachineRegister) t0, (MIRConstant) t1, this);
      // branch if cr0 is not equal, predicted not taken
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isRegister()) {
      // and_ d,s,s
      MachineRegister t2 = MachineRegister.makeTempLong();
      PowerPCInstructionSet.emit_and_(t2, (MachineRegister) t0, (MachineRegister) t1, this);
      // branch if cr0 is not equal, predicted not taken
      PowerPCInstructionSet.emit_bne_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_pandnz_pbnt(t0_synth, t1_synth, lab);
    }
  }

  /**
   * Single precision: t2 = t0 − t1 via fsubs, so operand order matters. Non-register operands go
   * through float temps, and the destination is stored back after the subtraction.
   */
  @Override
  protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      PowerPCInstructionSet.emit_fsubs((MachineRegister) t2, (MachineRegister) t0, (MachineRegister) t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
      }
      emit_g_fsub(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_fmove(t2, t2_synth);
      }
    }
  }

  @Override
  protected final void emit_g_fsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_fsub(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fsub instruction");
    }
  }

  /**
   * Computes t0 = t0 − t1 in place.
   */
  @Override
  protected final void emit_g_fsub(LIRRhs t0, LIRRhs t1) {
    emit_g_fsub(t0, t1, t0);
  }

  /**
   * The fadd, fmul and fdiv lowerings follow the fsub pattern, using fadds, fmuls and fdivs.
   */
  @Override
  protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      PowerPCInstructionSet.emit_fadds((MachineRegister) t2, (MachineRegister) t0, (MachineRegister) t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
      }
      emit_g_fadd(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_fmove(t2, t2_synth);
      }
    }
  }

  @Override
  protected final void emit_g_fadd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_fadd(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fadd instruction");
    }
  }

  @Override
  protected final void emit_g_fadd(LIRRhs t0, LIRRhs t1) {
    emit_g_fadd(t0, t1, t0);
  }

  @Override
  protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      PowerPCInstructionSet.emit_fmuls((MachineRegister) t2, (MachineRegister) t0, (MachineRegister) t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
      }
      emit_g_fmul(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_fmove(t2, t2_synth);
      }
    }
  }

  @Override
  protected final void emit_g_fmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_fmul(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fmul instruction");
    }
  }

  @Override
  protected final void emit_g_fmul(LIRRhs t0, LIRRhs t1) {
    emit_g_fmul(t0, t1, t0);
  }

  @Override
  protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      PowerPCInstructionSet.emit_fdivs((MachineRegister) t2, (MachineRegister) t0, (MachineRegister) t1, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
      }
      emit_g_fdiv(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_fmove(t2, t2_synth);
      }
    }
  }

  /**
   * Computes t0 = t0 / t1 in place.
   */
  @Override
  protected final void emit_g_fdiv(LIRRhs t0, LIRRhs t1) {
    emit_g_fdiv(t0, t1, t0);
  }

  /**
   * Only the all-register case calls the runtime. Other cases copy their operands into float temps
   * and recurse once into that case, then store a non-register destination back.
   */
  @Override
  protected final void emit_g_frem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
      // Float remainder: widen both operands to double and call the runtime's double remainder function.
      MachineRegister t3 = MachineRegister.makeTempDouble();
      MachineRegister t4 = MachineRegister.makeTempDouble();
      emit_g_f2d(t4, t0);
      emit_g_f2d(t3, t1);
      // The runtime function pointer is read from memory at context register + (function-table
      // offset − tag constant) + 8 × the double-remainder index, so table slots are 8 bytes wide.
      // For example, an index of 3 selects the slot 24 bytes past the table start.
      MemoryLocation fnptr = new MemoryLocation(this.getCtxReg(), (VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS - VMConstants.VMC_EOPTR_EOTAG_OTHERU)
                  + (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM * 8));

      MachineRegister ctx = this.getCtxReg();
      // Arguments are the context, the widened dividend (t4, from t0) and the widened divisor (t3,
      // from t1). The double result comes back in t4 and is narrowed into t2, so t0 and t1 are
      // never written.
      emit_g_dcall(
        fnptr,
        new LIRRhs[]{ctx, t4, t3},
        t4);
      // The double result is narrowed back to single precision only here, after the call.
      emit_g_d2f(t2, t4);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
      }
      emit_g_frem(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_fmove(t2, t2_synth);
      }
    }
  }

  @Override
  protected final void emit_g_frem(LIRRhs t0, LIRRhs t1) {
    emit_g_frem(t0, t1, t0);
  }

  /**
   * Here t0 is the destination and t1 the source, the reverse of the three-operand methods. t0 is
   * not loaded beforehand because it is only written.
   */
  @Override
  protected final void emit_g_fneg(LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
      PowerPCInstructionSet.emit_fneg((MachineRegister) t0, (MachineRegister) t1, this);
    } else {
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
      emit_g_fneg(t0_synth, t1_synth);
      if (!t0.isRegister()) {
        emit_g_fmove(t0, t0_synth);
      }
    }
  }

  @Override
  protected final void emit_g_fneg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {
    if (qp == null) {
      emit_g_fneg(t0, t1);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fneg instruction");
    }
  }

  /**
   * t3 is the destination, and t0, t1, t2 are passed to fmadds in that order. Each source is
   * loaded into a float temp when needed; only t3 is stored back.
   */
  @Override
  protected final void emit_g_fma(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister() && t3.isRegister()) {
      PowerPCInstructionSet.emit_fmadds((MachineRegister) t3, (MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t2_synth, t2);
      }
      MachineRegister t3_synth;
      if (t3.isRegister()) {
        t3_synth = (MachineRegister) t3;
      } else {
        t3_synth = MachineRegister.makeTempFloat();
      }
      emit_g_fma(t0_synth, t1_synth, t2_synth, t3_synth);
      if (!t3.isRegister()) {
        emit_g_fmove(t3, t3_synth);
      }
    }
  }

  @Override
  protected final void emit_g_fma(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
    if (qp == null) {
      emit_g_fma(t0, t1, t2, t3);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fma instruction");
    }
  }

  /**
   * Same operand handling as emit_g_fma, emitting fnmadds instead.
   */
  @Override
  protected final void emit_g_fnma(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
    if (t0.isRegister() && t1.isRegister() && t2.isRegister() && t3.isRegister()) {
      PowerPCInstructionSet.emit_fnmadds((MachineRegister) t3, (MachineRegister) t0, (MachineRegister) t1, (MachineRegister) t2, this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister) t0;
      } else {
        t0_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister) t1;
      } else {
        t1_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister) t2;
      } else {
        t2_synth = MachineRegister.makeTempFloat();
        emit_g_fmove(t2_synth, t2);
      }
      MachineRegister t3_synth;
      if (t3.isRegister()) {
        t3_synth = (MachineRegister) t3;
      } else {
        t3_synth = MachineRegister.makeTempFloat();
      }
      emit_g_fnma(t0_synth, t1_synth, t2_synth, t3_synth);
      if (!t3.isRegister()) {
        emit_g_fmove(t3, t3_synth);
      }
    }
  }

}
