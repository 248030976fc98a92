package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  // turn g_dcmovlt_ornan(double) into concrete IA32 instructions
  @Override
  protected final void emit_g_dcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    // Feature bit 0x10 is clear and bit 2 is set. The x87 sequence below needs all three operands
    // in memory, so each other shape is reduced toward that case and the method is re-entered.
    if ((_cpuFeatureFlags & 0x10L) == 0L && (_cpuFeatureFlags & 2L) != 0L) {
      if (t0.isMemory() && t1.isMemory() && t2.isMemory()) {
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
	// After the two loads st0 holds t1 and st1 holds t0; fcmovb replaces st0 with st1 when the
	// carry flag is set, so the value stored to t2 is t0 if carry is set, otherwise t1.
	X86InstructionSet.emit_dld(t0, this);
	X86InstructionSet.emit_dld(t1, this);
	X86InstructionSet.emit_fcmovb(X86RegFileInfo.X86Register._st1, this);
	X86InstructionSet.emit_dstp((MemoryLocation)t2, this);
	// Pops the remaining entry so the x87 stack ends at the same depth it started with.
	X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
	return;
      } else if (t0.isRegister() && t1.isMemory() && t2.isMemory()) {
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
	// Register operands are replaced by their spill homes so the re-entered call reaches the
	// all-memory case.
	emit_g_dcmovlt_ornan(qp0, qp1, ensureSpillHome((MachineRegister)t0), t1, t2);
	return;
      } else if (t0.isMemory() && t1.isRegister() && t2.isMemory()) {
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
	emit_g_dcmovlt_ornan(qp0, qp1, t0, ensureSpillHome((MachineRegister)t1), t2);
	return;
      } else if (t0.isRegister() && t1.isRegister() && t2.isMemory()) {
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
	emit_g_dcmovlt_ornan(qp0, qp1, ensureSpillHome((MachineRegister)t0),
			                       ensureSpillHome((MachineRegister)t1), t2);
	return;
      } else if ((t0.isRegister() || t0.isMemory()) && t1.isConstant()) {
	if (t0.isMemory())
	  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	if (t2.isMemory())
	  t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
	// A constant cannot be loaded by the x87 sequence directly, so it is first moved into a
	// temporary. That temporary's spill home is then passed on.
	MachineRegister t3 = MachineRegister.makeTempDouble();
	emit_g_lmove(ensureSpillHome(t3), t1);
	emit_g_dcmovlt_ornan(qp0, qp1, t0, ensureSpillHome(t3), t2);
	return;
      } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
	if (t1.isMemory())
	  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
	if (t2.isMemory())
	  t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
	MachineRegister t3 = MachineRegister.makeTempDouble();
	emit_g_lmove(ensureSpillHome(t3), t0);
	emit_g_dcmovlt_ornan(qp0, qp1, ensureSpillHome(t3), t1, t2);
	return;
      } else if (t2.isRegister()) {
	if (t0.isMemory())
	  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	if (t1.isMemory())
	  t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
	emit_g_dcmovlt_ornan(qp0, qp1, t0, t1, ensureSpillHome((MachineRegister)t2));
	return;
      }
    }
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && t1.isRegister() && t2.isRegister()) {
	// Equal predicate registers mean qp0 is a bit mask, and the choice is made with packed logic
	// ops. Distinct ones mean the choice branches on the carry flag from an earlier compare.
	if (qp0 == qp1) {
	  if (t1 == t2) {
	    // Computes ~mask & t2 into qp0, which clobbers the mask. This gives 0 where the condition
	    // holds and t1 otherwise.
	    X86InstructionSet.emit_andnpd(qp0, (MachineRegister)t2, this);
	    X86InstructionSet.emit_movapd((MachineRegister)t2, qp0, this);
	  }
	  else {
	    X86InstructionSet.emit_movapd((MachineRegister)t2, qp0, this);
	    X86InstructionSet.emit_andnpd((MachineRegister)t2, (MachineRegister)t1, this);
	  }
	} else {
	  MIRLabel done = new MIRLabel("platgen_label_done");
	  // Flag form: t2 gets t1, and then gets t0 only when the carry flag is set (jnb skips the
	  // second move). The result matches the mask form: t0 when the condition holds, otherwise t1.
	  emit_g_dmove(t2, t1);
	  emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
	  X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
	  emit_g_dmove(t2, t0);
	  add_comment(done);
	}
	return;
      }
      if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 0) && t2.isRegister()) {
	if (qp0 == qp1) {
	  if (t0 == t2) {
	    // Computes mask & t2 into qp0, giving t0 where the condition holds and 0 otherwise.
	    X86InstructionSet.emit_andpd(qp0, (MachineRegister)t2, this);
	    X86InstructionSet.emit_movapd((MachineRegister)t2, qp0, this);
	  }
	  else {
	    X86InstructionSet.emit_movapd((MachineRegister)t2, qp0, this);
	    X86InstructionSet.emit_andpd((MachineRegister)t2, (MachineRegister)t0, this);
	  }
	} else if (t0 == t2) {
	  // When t0 already lives in t2, jb keeps it on carry. Otherwise t2 takes t1, with no extra
	  // move.
	  MIRLabel done = new MIRLabel("platgen_label_done");
	  X86InstructionSet.emit_jb(makeBranchTarget(done), this);
	  emit_g_dmove(t2, t1);
	  add_comment(done);
	} else {
	  MIRLabel done = new MIRLabel("platgen_label_done");
	  emit_g_dmove(t2, t1);
	  emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
	  X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
	  emit_g_dmove(t2, t0);
	  add_comment(done);
	}
	return;
      }
      if (t1.isRegister() && t2.isRegister()) {
	if (t0.isMemory())
	  t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
	if (qp0 == qp1) {
	  if (t1 == t2) {
	    MachineRegister t3 = MachineRegister.makeTempDouble();
	    emit_g_dmove(t3, t0);
	    // With t1 aliasing t2, this computes t2 ^ ((t0 ^ t2) & mask), which gives t0 where the
	    // mask bits are set and t1 elsewhere. For example, t0=1010, t1=0110 and mask=1111 gives
	    // 1010.
	    X86InstructionSet.emit_xorpd(t3, (MachineRegister)t2, this);
	    X86InstructionSet.emit_andpd(t3, (MachineRegister)qp0, this);
	    X86InstructionSet.emit_xorpd((MachineRegister)t2, t3, this);
	  }
	  else {
	    // qp0 is overwritten by the andnpd below, so the mask does not survive this sequence. t2
	    // takes mask & t0 and then ORs in ~mask & t1.
	    emit_g_dmove(t2, t0);
	    X86InstructionSet.emit_andpd((MachineRegister)t2, qp0, this);
	    X86InstructionSet.emit_andnpd(qp0, (MachineRegister)t1, this);
	    X86InstructionSet.emit_orpd((MachineRegister)t2, qp0, this);
	  }
	} else if (t0 == t2) {
	  MIRLabel done = new MIRLabel("platgen_label_done");
	  X86InstructionSet.emit_jb(makeBranchTarget(done), this);
	  emit_g_dmove(t2, t1);
	  add_comment(done);
	} else {
	  MIRLabel done = new MIRLabel("platgen_label_done");
	  emit_g_dmove(t2, t1);
	  emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
	  X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
	  emit_g_dmove(t2, t0);
	  add_comment(done);
	}
	return;
      }
    }
    if ((_cpuFeatureFlags & 0x10L) == 0L) {
      if (t0.isMemory())
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      if (t2.isMemory())
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
      if (t0 == t2) {
	MIRLabel done = new MIRLabel("platgen_label_done");
	X86InstructionSet.emit_jb(makeBranchTarget(done), this);
	emit_g_dmove(t2, t1);
	add_comment(done);
      } else {
	MIRLabel done = new MIRLabel("platgen_label_done");
	emit_g_dmove(t2, t1);
	emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
	X86InstructionSet.emit_jnb(makeBranchTarget(done), this);
	emit_g_dmove(t2, t0);
	add_comment(done);
      }
      return;
    }
    // Reached only with bit 0x10 set and an operand shape not matched above. Every operand is
    // moved into a register so the re-entered call hits the register case at the t1/t2 check. A
    // memory or constant t2 gets its result copied back afterwards.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister())
      t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    MachineRegister t2_synth;
    if (t2.isRegister())
      t2_synth = (MachineRegister)t2;
    else
      t2_synth = MachineRegister.makeTempDouble();
    emit_g_dcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister())
      emit_g_dmove(t2, t2_synth);
  }

  // turn g_dcmovge_notnan(double) into concrete IA32 instructions

  @Override
  protected final void emit_g_dcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
    // In mask form the operands pass through unchanged. In flag form, ge_notnan is the complement
    // of lt_ornan, so swapping t0 and t1 selects the opposite value for the same flags.
    if (qp0 == qp1)
      emit_g_dcmovlt_ornan(qp0, qp1, t0, t1, t2);
    else // swap t0 and t1
      emit_g_dcmovlt_ornan(qp0, qp1, t1, t0, t2);
  }

  // turn g_dcmovgt_notnan(double) into concrete IA32 instructions

  @Override
  protected final void emit_g_dcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
    // Same rule as above, with gt_notnan as the complement of le_ornan.
    if (qp0 == qp1)
      emit_g_dcmovle_ornan(qp0, qp1, t0, t1, t2);
    else // swap t0 and t1
      emit_g_dcmovle_ornan(qp0, qp1, t1, t0, t2);
  }


  // turn g_dcmovle_notnan(double) into concrete IA32 instructions

  @Override
  protected final void emit_g_dcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
    // Same rule as above, with le_notnan as the complement of gt_ornan.
    if (qp0 == qp1)
      emit_g_dcmovgt_ornan(qp0, qp1, t0, t1, t2);
    else // swap t0 and t1
      emit_g_dcmovgt_ornan(qp0, qp1, t1, t0, t2);
  }

  // turn g_dcmovlt_notnan(double) into concrete IA32 instructions

  @Override
  protected final void emit_g_dcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
    // Same rule as above, with lt_notnan as the complement of ge_ornan.
    if (qp0 == qp1)
      emit_g_dcmovge_ornan(qp0, qp1, t0, t1, t2);
    else // swap t0 and t1
      emit_g_dcmovge_ornan(qp0, qp1, t1, t0, t2);
  }

  // turn g_dmax(double...) into concrete IA32 instructions

  @Override
  protected final void emit_g_dmax(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
      if (t0.isMemory())
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      // Writing t0 into t2 first would destroy t1 when they alias, so the max is built in a
      // temporary and copied afterwards.
      if (t1 == t2) {
	MachineRegister t3 = MachineRegister.makeTempDouble();
        emit_g_dmove(t3, t0);
        X86InstructionSet.emit_maxsd(t3, t1, this);
        emit_g_dmove(t2, t3);
      }
      else {
        emit_g_dmove(t2, t0);
        X86InstructionSet.emit_maxsd((MachineRegister)t2, t1, this);
      }
      return;
    }
    // Without bit 0x10, max is a compare followed by a conditional move. This yields t0 when t0 >
    // t1 and neither is NaN, otherwise t1.
    if ((_cpuFeatureFlags & 0x10L) == 0L) {
      if (t0.isMemory())
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      if (t2.isMemory())
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
      MachineRegister pr0 = MachineRegister.makeTempBoolean();
      MachineRegister pr1 = MachineRegister.makeTempBoolean();
      assignPredicateRegisters(VMType.prim_double, pr0, pr1);
      emit_g_dcmpgt_notnan(pr0, pr1, t0, t1);
      emit_g_dcmovgt_notnan(pr0, pr1, t0, t1, t2);
      return;
    }
    // Every operand is forced into a register so the re-entered call takes the first branch. A
    // non-register t2 gets the result copied back.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister())
      t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    MachineRegister t2_synth;
    if (t2.isRegister())
      t2_synth = (MachineRegister)t2;
    else
      t2_synth = MachineRegister.makeTempDouble();
    emit_g_dmax(t0_synth ,t1_synth ,t2_synth);
    if (!t2.isRegister())
      emit_g_dmove(t2, t2_synth);
  }

  // turn g_dmin(double...) into concrete IA32 instructions

  @Override
  protected final void emit_g_dmin(LIRRhs t0, LIRRhs t1, LIRRhs t2)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L && (t1.isRegister() || t1.isMemory()) && t2.isRegister()) {
      if (t0.isMemory())
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      // Writing t0 into t2 first would destroy t1 when they alias, so the min is built in a
      // temporary and copied afterwards.
      if (t1 == t2) {
	MachineRegister t3 = MachineRegister.makeTempDouble();
        emit_g_dmove(t3, t0);
        X86InstructionSet.emit_minsd(t3, t1, this);
        emit_g_dmove(t2, t3);
      }
      else {
        emit_g_dmove(t2, t0);
        X86InstructionSet.emit_minsd((MachineRegister)t2, t1, this);
      }
      return;
    }
    // Without bit 0x10, min yields t0 when t0 < t1 and neither is NaN, otherwise t1.
    if ((_cpuFeatureFlags & 0x10L) == 0L) {
      if (t0.isMemory())
	t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      if (t1.isMemory())
	t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
      if (t2.isMemory())
	t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 31, 32, 0, false);
      MachineRegister pr0 = MachineRegister.makeTempBoolean();
      MachineRegister pr1 = MachineRegister.makeTempBoolean();
      assignPredicateRegisters(VMType.prim_double, pr0, pr1);
      emit_g_dcmplt_notnan(pr0, pr1, t0, t1);
      emit_g_dcmovlt_notnan(pr0, pr1, t0, t1, t2);
      return;
    }
    // Every operand is forced into a register so the re-entered call takes the first branch. A
    // non-register t2 gets the result copied back.
    MachineRegister t0_synth;
    if (t0.isRegister())
      t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister())
      t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    MachineRegister t2_synth;
    if (t2.isRegister())
      t2_synth = (MachineRegister)t2;
    else
      t2_synth = MachineRegister.makeTempDouble();
    emit_g_dmin(t0_synth ,t1_synth ,t2_synth);
    if (!t2.isRegister())
      emit_g_dmove(t2, t2_synth);
  }

  // turn g_goto(MIRLabel) into concrete IA32 instructions

  @Override
  protected final void emit_g_goto(MIRLabel lab)
  {
    X86InstructionSet.emit_jmp(makeBranchTarget(lab), this);
  }

  // turn predicated g_goto(MIRLabel) into concrete IA32 instructions

  @Override
  protected final void emit_g_goto(MachineRegister qp, MIRLabel lab)
  {
    // Only the unpredicated form is supported; any non-null predicate fails the assertion.
    if (qp == null)
      emit_g_goto(lab);
    else
      Debug.assert_(false, "unimplemented predicated g_goto instruction");
  }

  // turn g_rmijump into concrete IA32 instructions

  @Override
  protected final void emit_g_rmijump(LIRRhs t0)
  {
    if (t0.isRegister())
      X86InstructionSet.emit_jmp(t0, this);
    else if (t0.isMemory()) {
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
      X86InstructionSet.emit_jmp(t0, this);
    }
    else {
      // An operand that is neither a register nor memory is moved into an untyped temporary, and
      // the jump is re-emitted through it.
      MachineRegister t0_synth;
      if (t0.isRegister())
	t0_synth = (MachineRegister)t0;
      else {
	t0_synth = MachineRegister.makeTempUntyped();
	emit_g_pmove(t0_synth, t0);
      }
      emit_g_rmijump(t0_synth);
    }
  }

  // turn g_rmijump into concrete IA32 instructions

  @Override
  protected final void emit_g_rmijump(MachineRegister t0, LIRRhs t1)
  {
    // The sum goes into a fresh temporary so t0 is left unchanged.
    MachineRegister t2 = MachineRegister.makeTempUntyped();
    emit_g_padd(t0, t1, t2);
    emit_g_rmijump(t2);
  }

  // no-result function calls

  @Override
  protected abstract void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args);

  // integer-result function calls

  @Override
  protected abstract void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result);

  // pointer-result function calls

  @Override
  protected abstract void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result);

  // float-result function calls

  @Override
  protected abstract void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result);

  // long-result function calls

  @Override
  protected abstract void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result);

  // double-result function calls

  @Override
  protected abstract void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result);

  // no-result ccall, lowered as a plain vcall

  @Override
  protected final void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args)
  {
    // Lowered exactly like a vcall.
    emit_g_vcall(fnptr, args);
  }

  // integer-result ccall, lowered as a plain icall

  @Override
  protected final void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result)
  {
    // Lowered exactly like an icall.
    emit_g_icall(fnptr, args, result);
  }

  // pointer-result ccall, lowered as a plain pcall

  @Override
  protected final void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs result)
  {
    // Lowered exactly like a pcall.
    emit_g_pcall(fnptr, args, result);
  }
}
