package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * SPARC64 lowering shared by concrete converters. Block moves become calls through the runtime
 * memmove entry, and integer equality tests become cmp plus a conditional branch. The overrides
 * are final, so subclasses cannot change them.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

  /**
   * Lowers a 1-byte-element block move to a call to the memmove runtime entry. vsize is passed
   * unscaled because element and byte counts are equal.
   */
  @Override
  protected final void emit_g_b1mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    // The target address is the context register plus a table offset, minus
    // VMC_EOPTR_EOTAG_OTHERU, plus an 8-byte slot for the memmove entry. The fastcall table (FCS)
    // is used only when isFastcallDefined reports the memmove index; otherwise the plain function
    // table (FNS) is used. Every move variant below repeats this expression, so change them all
    // together.
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, vsize});
  }
  @Override
  protected final void emit_g_b2mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Doubling turns a count of 2-byte elements into a byte count, e.g. 5 elements become 10
    // bytes. The result goes into a fresh temp so vsize, which may be a constant, is never
    // overwritten.
    emit_g_iadd(vsize, vsize, t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b4mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting left by 2 scales a count of 4-byte elements to bytes, e.g. 6 becomes 24.
    emit_g_ishl(vsize, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b8mmove(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // Shifting left by 3 scales a count of 8-byte elements to bytes, e.g. 6 becomes 48.
    emit_g_ishl(vsize, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_pmmove(MachineRegister vdest,
                                     MachineRegister vsrc,
                                     LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    // VMC_EOREF_SIZE is used as a shift count, not a multiplier. With a value of 3, 4 references
    // become 32 bytes.
    emit_g_ishl(vsize, MIRConstant.makeInt(oracle.aurora.zephyr.vm.VMConstants.VMC_EOREF_SIZE), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  /**
   * The "f" variants emit exactly the same call as the plain ones, so any handling of copy
   * direction happens in the called runtime routine, not here.
   */
  @Override
  protected final void emit_g_b1mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, vsize});
  }
  @Override
  protected final void emit_g_b2mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_iadd(vsize, vsize, t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b4mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b8mmovef(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_pmmovef(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(oracle.aurora.zephyr.vm.VMConstants.VMC_EOREF_SIZE), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  /**
   * The "b" variants also emit the same call as the plain and "f" ones.
   */
  @Override
  protected final void emit_g_b1mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, vsize});
  }
  @Override
  protected final void emit_g_b2mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_iadd(vsize, vsize, t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b4mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(2), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_b8mmoveb(MachineRegister vdest,
                                       MachineRegister vsrc,
                                       LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(3), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }
  @Override
  protected final void emit_g_pmmoveb(MachineRegister vdest,
                                      MachineRegister vsrc,
                                      LIRRhs vsize) {
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
      (isFastcallDefined(oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ?
         oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
           oracle.aurora.zephyr.vm.VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
             oracle.aurora.zephyr.vm.VMConstants.VMC_EOPTR_EOTAG_OTHERU +
               oracle.aurora.zephyr.vm.VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
    MachineRegister t3 = MachineRegister.makeTempInt();
    emit_g_ishl(vsize, MIRConstant.makeInt(oracle.aurora.zephyr.vm.VMConstants.VMC_EOREF_SIZE), t3);
    emit_g_vcall(fnptr, new LIRRhs[] {vdest, vsrc, t3});
  }

	@Override
	protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// A SPARC cmp takes a register first and either a register or an immediate second. Only
		// constants accepted by isConstant(13) can use the immediate form; larger ones are loaded
		// into a register below.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Branch on equal using the integer condition codes, with a predict-taken hint.
			Sparc64InstructionSet.emit_be_pt_icc(makeBranchTarget(lab),this);
			// Fills the branch delay slot. The instruction here runs whether or not the branch is
			// taken, so anything placed here instead must be harmless on both paths.
			Sparc64InstructionSet.emit_nop(this);
		} else {
			// Equality is symmetric, so a small constant on the left is compared as cmp t1, t0.
			// This swap would not be valid for ordered comparisons.
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_be_pt_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					// A constant that is too large, or any other non-register operand, is moved
					// into a new temp first.
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				// Both operands are now registers, so this call takes the first branch and the
				// recursion stops after one level.
				emit_g_icmpeq(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * The predict-taken variant simply reuses emit_g_icmpeq, which already emits the pt hint.
	 */
	@Override
	protected final void emit_g_icmpeq_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab) { emit_g_icmpeq(t0, t1, lab); }

	@Override
	protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Same as emit_g_icmpeq, but the branch carries a predict-not-taken hint.
			Sparc64InstructionSet.emit_be_pn_icc(makeBranchTarget(lab),this);
			Sparc64InstructionSet.emit_nop(this);
		} else {
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_be_pn_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				emit_g_icmpeq_pbnt(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * This form emits only the cmp, with no branch and no delay-slot nop, so the integer condition
	 * codes are the only result.
	 */
	@Override
	protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister)t0;
			} else {
				t0_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister)t1;
			} else {
				t1_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t1_synth, t1);
			}
			// Re-enters with register operands, which reaches the cmp on the first branch.
			emit_g_icmpeq(pr0, pr1, t0_synth, t1_synth);
		}
	}

	@Override
	protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Branch on not equal, followed by the delay-slot nop, in the same pattern as the
			// equality branch.
			Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(lab),this);
			Sparc64InstructionSet.emit_nop(this);
		} else {
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_bne_pt_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				emit_g_icmpne(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * The predict-taken variant simply reuses emit_g_icmpne, which already emits the pt hint.
	 */
	@Override
	protected final void emit_g_icmpne_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab) { emit_g_icmpne(t0, t1, lab); }

	@Override
	protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
			// Branch on not equal with a predict-not-taken hint. Otherwise this follows
			// emit_g_icmpne exactly.
			Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(lab),this);
			Sparc64InstructionSet.emit_nop(this);
		} else {
			if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
				Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
				Sparc64InstructionSet.emit_bne_pn_icc(makeBranchTarget(lab),this);
				Sparc64InstructionSet.emit_nop(this);
			} else {
				MachineRegister t0_synth;
				if (t0.isRegister()) {
					t0_synth = (MachineRegister)t0;
				} else {
					t0_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t0_synth, t0);
				}
				MachineRegister t1_synth;
				if (t1.isRegister()) {
					t1_synth = (MachineRegister)t1;
				} else {
					t1_synth = MachineRegister.makeTempInt();
					emit_g_imove((MachineRegister)t1_synth, t1);
				}
				emit_g_icmpne_pbnt(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * Emits the same cmp as the equality form; the two differ only in which condition is tested
	 * later.
	 */
	@Override
	protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
			Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister)t0;
			} else {
				t0_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister)t1;
			} else {
				t1_synth = MachineRegister.makeTempInt();
				emit_g_imove((MachineRegister)t1_synth, t1);
			}
			emit_g_icmpne(pr0, pr1, t0_synth, t1_synth);
		}
	}


}
