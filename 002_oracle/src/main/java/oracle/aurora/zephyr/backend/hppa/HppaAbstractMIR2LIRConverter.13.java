package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers generic compare-and-branch, compare-into-register and memmove operations to HPPA
 * instructions. Every branch emitted here is followed by a nop. Operands that fit no instruction
 * form are first copied into temporary registers.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Calls the runtime memmove through the context register. The displacement is built from three
   * parts: the table field offset, minus VMC_EOPTR_EOTAG_OTHERU, plus 8 bytes per entry index.
   * Table slots are therefore 8 bytes apart.
   */
  @Override
  protected final void emit_g_pmmoveb(MachineRegister dst,
				      MachineRegister src,
				      LIRRhs          len) {
    // Runtime memmove entry: fastcall table if defined, otherwise the plain function table
    MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
	      ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
	      ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
	      : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
	      - VMConstants.VMC_EOPTR_EOTAG_OTHERU
	      + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE*8);

    // The runtime is passed len shifted left by VMC_EOREF_SIZE, not len itself. For example, a
    // shift of 3 would turn a len of 5 into 40.
    MachineRegister size_reg = MachineRegister.makeTempInt();
    emit_g_ishl(len,
		MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE),
		size_reg);

    {
        // The argument order is destination, source, scaled length. Swapping dst and src would
        // reverse the direction of the copy.
        LIRRhs t0_1511 = dst;
        LIRRhs t1_1511 = src;
        LIRRhs t2_1505 = size_reg;
        emit_g_vcall(fnptr, new LIRRhs[]{t0_1511, t1_1511, t2_1505});
    }
  }


  @Override
  protected final void emit_g_icmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // Constants passing isConstant(5) use the compare-immediate-and-branch form directly. Any
    // other constant is first moved into a register by the fallback below.
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      HppaInstructionSet.emit_cmpibEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      // The nop fills the branch delay slot. Without it, whatever instruction is emitted next
      // would execute in the slot.
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // Equality is symmetric, so a constant on the left uses the same instruction as one on the
      // right.
      HppaInstructionSet.emit_cmpibEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      // Operand order does not affect equality.
      HppaInstructionSet.emit_cmpbEQ((MachineRegister)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      // Fallback: every operand that is not a register is moved into a new temporary. The
      // recursive call then sees two registers and always ends in the register-register case.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpeq(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpeq(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpeq(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    // This form writes its result to pr0 through compare-and-clear. Its first operand may be a
    // register or a constant passing isConstant(11), and its second must be a register.
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // Equality is symmetric, so a right-hand constant moves to the first operand with the
      // condition unchanged.
      HppaInstructionSet.emit_cmpclrEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      // Same fallback as the branch form: make both operands registers, then recurse.
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmpeq(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // Inequality is symmetric, so the constant can move to the first operand without changing
      // the condition.
      HppaInstructionSet.emit_cmpibNEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpibNEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbNEQ((MachineRegister)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpne(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpne(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpne(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrNEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // A right-hand constant moves to the first operand with the condition unchanged, since
      // inequality is symmetric.
      HppaInstructionSet.emit_cmpclrNEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmpne(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // The immediate must be the first operand, so the condition is reversed. For example, t0 < 7
      // is emitted as 7 > t0.
      HppaInstructionSet.emit_cmpibG((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already on the left, so less-than is kept as is.
      HppaInstructionSet.emit_cmpibL((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      // t0 < t1 is emitted in source order; swapping the registers here would require the reversed
      // condition.
      HppaInstructionSet.emit_cmpbL((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmplt(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplt(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplt(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplt(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrL(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // Moving the constant to the first operand turns less-than into greater-than: t0 < c becomes
      // c > t0.
      HppaInstructionSet.emit_cmpclrG(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmplt(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // This is an unsigned compare: t0 <u c is emitted as c >u t0 so that the immediate comes
      // first.
      HppaInstructionSet.emit_cmpibUG((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so unsigned less-than is kept.
      HppaInstructionSet.emit_cmpibUL((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbUL((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmplu(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmplu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmplu(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrUL(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // The condition is reversed as in the branch form: t0 <u c becomes c >u t0.
      HppaInstructionSet.emit_cmpclrUG(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmplu(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // t0 <= c is emitted as c >= t0, with the immediate first.
      HppaInstructionSet.emit_cmpibGEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so less-or-equal is kept.
      HppaInstructionSet.emit_cmpibLEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbLEQ((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmple(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmple(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmple(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmple(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrLEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // t0 <= c becomes c >= t0 once the constant is moved to the first operand.
      HppaInstructionSet.emit_cmpclrGEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmple(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmple(MachineRegister qp,
		     MachineRegister pr0, MachineRegister pr1,
		     LIRRhs t0, LIRRhs t1) {
    // Only the unpredicated form is lowered here. A non-null qp reaches the Debug assertion and no
    // compare is emitted.
    if (qp == null) {
      this.emit_g_icmple(pr0,pr1,t0,t1);
    } else {
      Debug.assert_(false,"unimplemented predicated g_icmple instruction");
    }
  }
  @Override
  protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // This is an unsigned compare: t0 <=u c is emitted as c >=u t0.
      HppaInstructionSet.emit_cmpibUGEQ((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so unsigned less-or-equal is kept.
      HppaInstructionSet.emit_cmpibULEQ((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbULEQ((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpleu(t0_synth,t1_synth,lab);
    }
  }
  // HPPA: all conditional branches have no statically-predictable branches
  @Override
  protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpleu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_icmpleu(t0,t1,lab);
  }
  @Override
  protected final void emit_g_icmpleu(MachineRegister pr0, MachineRegister pr1,
			 LIRRhs t0, LIRRhs t1) {
    if (((t0.isRegister() || (t0.isConstant() && (((MIRConstant)t0).isConstant(11))))) && t1.isRegister()) {
      HppaInstructionSet.emit_cmpclrULEQ(t0,(MachineRegister)t1,pr0,this);
    } else
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(11)))) {
      // t0 <=u c becomes c >=u t0 once the constant is moved to the first operand.
      HppaInstructionSet.emit_cmpclrUGEQ(t1,(MachineRegister)t0,pr0,this);
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	 emit_g_icmpleu(pr0,pr1,t0_synth,t1_synth);
    }
  }
  @Override
  protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() && (t1.isConstant() && (((MIRConstant)t1).isConstant(5)))) {
      // t0 > c is emitted as c < t0, with the immediate first.
      HppaInstructionSet.emit_cmpibL((MIRConstant)t1,(MachineRegister)t0,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if ((t0.isConstant() && (((MIRConstant)t0).isConstant(5))) && t1.isRegister()) {
      // The constant is already first, so greater-than is kept.
      HppaInstructionSet.emit_cmpibG((MIRConstant)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
    } else
    if (t0.isRegister() && t1.isRegister()) {
      HppaInstructionSet.emit_cmpbG((MachineRegister)t0,(MachineRegister)t1,makeBranchTarget(lab),this);
      HppaInstructionSet.emit_nop(this);
      
    } else {
      MachineRegister t0_synth;
      if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
      } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth,t0);
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
      } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth,t1);
      }
	// Recurse:
	emit_g_icmpgt(t0_synth,t1_synth,lab);
    }
  }
}
