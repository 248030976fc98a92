package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_dstrpow(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // The call target is read from a table slot addressed off the context register: the fastcall
    // table when a fastcall is defined for this index, else the plain function table. The tag
    // constant is subtracted from the displacement, and each slot is 8 bytes, so index 3 lands 24
    // bytes past the table start.
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW * 8));
    MachineRegister ctx = getCtxReg();
    // The context register is always the first argument, then the operands in order; the double
    // result goes to t0, so t0 is the destination here, unlike padd where t2 is.
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1, t2}, t0);
  }

  @Override
  protected final void emit_g_dstratan2(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2 * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1, t2}, t0);
  }

  @Override
  protected final void emit_g_dstrrint(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrfloor(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrceil(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrIEEEremainder(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU +
          VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1, t2}, t0);
  }

  @Override
  protected final void emit_g_dstrsqrt(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrlog(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrexp(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstratan(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstracos(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrasin(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrtan(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrsin(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  @Override
  protected final void emit_g_dstrcos(LIRRhs t0, LIRRhs t1) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8));
    MachineRegister ctx = getCtxReg();
    emit_g_dcall(fnptr, new LIRRhs[]{ctx, t1}, t0);
  }

  /**
   * Pointer add t2 = t0 + t1, lowered to a long add. The destination must be a register and t0 a
   * register or memory location; any other operand shape is first moved into temporaries.
   */
  @Override
  protected final void emit_g_padd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // && binds tighter than ||: fall back when t0 is neither register nor memory, or when t2 is
    // not a register.
    if (!t0.isRegister() && !t0.isMemory() || !t2.isRegister()) {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        // The offset is moved with an int move into an int temporary, while the base and result
        // use untyped temporaries.
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister)t2;
      } else {
        // No move into this temporary is needed because it only receives the result, which is
        // stored to t2 after the add.
        t2_synth = MachineRegister.makeTempUntyped();
      }
      // All three operands are registers now, so this call skips the fallback and cannot recurse
      // again.
      emit_g_padd(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_pmove(t2, t2_synth);
      }
      return;
    }
    if (t0.isMemory()) {
      // Memory operands are reshaped to an addressing mode the long add accepts before the add is
      // emitted.
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 13, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 13, 0, false);
    }
    // The pointer add is emitted as a 64-bit long add regardless of VMType.POINTER_SIZE.
    emit_g_ladd(t0, t1, t2);
  }

  @Override
  protected final void emit_g_padd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Only the unpredicated form is lowered; a non-null predicate reaches an assertion and emits
    // nothing.
    if (qp == null) {
      emit_g_padd(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_padd instruction");
    }
  }

  @Override
  protected final void emit_g_padd(LIRRhs t0, LIRRhs t1) {
    // Two-operand form: t0 is both the first source and the destination.
    emit_g_padd(t0, t1, t0);
  }

  @Override
  protected final void emit_g_psub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // Same operand legalisation as padd, with a long subtract as the final instruction.
    if (!t0.isRegister() && !t0.isMemory() || !t2.isRegister()) {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      MachineRegister t2_synth;
      if (t2.isRegister()) {
        t2_synth = (MachineRegister)t2;
      } else {
        t2_synth = MachineRegister.makeTempUntyped();
      }
      emit_g_psub(t0_synth, t1_synth, t2_synth);
      if (!t2.isRegister()) {
        emit_g_pmove(t2, t2_synth);
      }
      return;
    }
    if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 3, 13, 0, false);
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 3, 13, 0, false);
    }
    emit_g_lsub(t0, t1, t2);
  }

  @Override
  protected final void emit_g_psub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_psub(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_psub instruction");
    }
  }

  @Override
  protected final void emit_g_psub(LIRRhs t0, LIRRhs t1) {
    emit_g_psub(t0, t1, t0);
  }

  @Override
  protected final void emit_g_pdiff(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    // With 8-byte pointers the difference is computed in a long temporary and narrowed to int, so
    // only the low 32 bits survive; a difference of 0x100000010 becomes 0x10. Smaller pointers
    // subtract directly as ints.
    if (VMType.POINTER_SIZE == 8) {
      MachineRegister t3 = MachineRegister.makeTempLong();
      emit_g_lsub(t0, t1, t3);
      emit_g_l2i(t2, t3);
    } else {
      emit_g_isub(t0, t1, t2);
    }
  }

  @Override
  protected final void emit_g_pdiff(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
    if (qp == null) {
      emit_g_pdiff(t0, t1, t2);
    } else {
      Debug.assert_(false, "unimplemented predicated g_pdiff instruction");
    }
  }

  @Override
  protected final void emit_g_b1mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    // Element copies call the runtime memcpy entry with t0, t1 and a byte count; for 1-byte
    // elements the count passes through unchanged.
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t2});
  }

  @Override
  protected final void emit_g_b2mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Adding the count to itself doubles it into a byte count: 7 elements become 14 bytes.
    emit_g_iadd(t2, t2, t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  @Override
  protected final void emit_g_b4mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting by 2 scales by 4: 5 elements become 20 bytes. The byte count is an int, so counts
    // that overflow when scaled wrap.
    emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  @Override
  protected final void emit_g_b8mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting by 3 scales by 8: 5 elements become 40 bytes.
    emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

  @Override
  protected final void emit_g_pmcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
                          VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8));
    MachineRegister t3 = MachineRegister.makeTempInt();
    // VMC_EOREF_SIZE is used as a shift count, so the byte count is t2 << VMC_EOREF_SIZE, not t2 *
    // VMC_EOREF_SIZE.
    emit_g_ishl(t2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), t3);
    emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
  }

}
