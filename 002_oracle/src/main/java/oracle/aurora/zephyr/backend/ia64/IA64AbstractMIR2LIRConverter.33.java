package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

  /**
   * The converter superclass for IA 64.
   */
  public abstract class IA64AbstractMIR2LIRConverter
  extends GenericMIR2LIRConverter
  {

/**
 * This method emits a cond. move for double values for the ">=" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovge(
      MachineRegister qp0, MachineRegister qp1,
      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
      // check if memory input
      if (t0.isMemory()) {
        // Memory operands are rewritten into an addressing form the double moves can take. The
        // body never looks at the condition in the method name. The condition lives only in qp0
        // and qp1, computed by the caller, so every double cmov here has the same body.
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Order rule: the qp1 move comes first, so if both predicates are set, the later qp0 move
      // wins and t2 holds t0. This use of t2 sits between the two predicated writes so the first
      // write is not seen as dead when the second follows. t2 must be a MachineRegister by here,
      // or the cast throws.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the "<" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovlu(
      MachineRegister qp0, MachineRegister qp1,
      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
        // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the "<=" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovleu(
      MachineRegister qp0, MachineRegister qp1,
      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
        // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the ">" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovgu(
      MachineRegister qp0, MachineRegister qp1,
      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
        // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the ">=" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovgeu(
      MachineRegister qp0, MachineRegister qp1,
      LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
        // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the "==" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmoveq_notnan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
        // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * Same as emit_g_dcmoveq_notnan.
 */
    @Override
    protected final void emit_g_dcmov_notnan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
      // The predicates already encode the condition, so this shares the equality lowering.
      emit_g_dcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

/**
 * This method emits a cond. move for double values for the "!=" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */     
    @Override
    protected final void emit_g_dcmovne_ornan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * Same as emit_g_dcmovne_ornan.
 */     
    @Override
    protected final void emit_g_dcmov_nan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        
      // The predicates already encode the condition, so this shares the not-equal lowering.
      emit_g_dcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

/**
 * This method emits a cond. move for double values for the ">=" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */     
    @Override
    protected final void emit_g_dcmovge_ornan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the ">" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */     
    @Override
    protected final void emit_g_dcmovgt_ornan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits a cond. move for double values for the "<=" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */     
    @Override
    protected final void emit_g_dcmovle_ornan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }
    
/**
 * This method emits a cond. move for double values for the "<" condition:
 * t2 gets t1 under qp1, then t0 under qp0.
 */     
    @Override
    protected final void emit_g_dcmovlt_ornan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits code to implement a cond. move for double values
 * for the ">=" condition: t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovge_notnan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits code to implement a cond. move for double values
 * for the ">" condition: t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovgt_notnan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits code to implement a cond. move for double values
 * for the "<=" condition: t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovle_notnan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

/**
 * This method emits code to implement a cond. move for double values
 * for the "<" condition: t2 gets t1 under qp1, then t0 under qp0.
 */
    @Override
    protected final void emit_g_dcmovlt_notnan(
    MachineRegister qp0, MachineRegister qp1,
    LIRRhs t0, LIRRhs t1, LIRRhs t2) {
       
      // check if memory input
      if (t0.isMemory()) {
        t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 0, 32, 0, false);
      }
      if (t1.isMemory()) {
        t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 0, 32, 0, false);
      }
      if (t2.isMemory()) {
        t2 = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 0, 32, 0, false);
      }

      // predicated copy moves into t2
      emit_g_dmove(qp1, t2, t1);
      // Same ordering and use of t2 as in emit_g_dcmovge; t2 must be a register here.
      emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
      emit_g_dmove(qp0, t2, t0);
    }

    /**
     * Max is a greater-than compare followed by a predicated move, using two fresh predicate
     * temporaries.
     */
    @Override
    protected final void emit_g_dmax(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      MachineRegister pr0 = MachineRegister.makeTempBoolean();
      MachineRegister pr1 = MachineRegister.makeTempBoolean();
      // The predicate pair must be assigned before the compare writes it and the cmov reads it.
      assignPredicateRegisters(oracle.aurora.zephyr.vm.VMType.prim_double, pr0, pr1);
      emit_g_dcmpgt_notnan(pr0, pr1, t0, t1);
      emit_g_dcmovgt_notnan(pr0, pr1, t0, t1, t2);
    }

    /**
     * Min mirrors max with the less-than compare and cmov.
     */
    @Override
    protected final void emit_g_dmin(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
      MachineRegister pr0 = MachineRegister.makeTempBoolean();
      MachineRegister pr1 = MachineRegister.makeTempBoolean();
      assignPredicateRegisters(oracle.aurora.zephyr.vm.VMType.prim_double, pr0, pr1);
      emit_g_dcmplt_notnan(pr0, pr1, t0, t1);
      emit_g_dcmovlt_notnan(pr0, pr1, t0, t1, t2);
    }

    /**
     * Unconditional jump: p0 is always true on IA-64, and the branch carries the static
     * predict-taken hint.
     */
    @Override
    protected final void emit_g_goto(MIRLabel lab) {
      IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, makeBranchTarget(lab), this);
    }

    /**
     * A null qp means unconditional and falls back to p0. This form uses the dynamic
     * predict-not-taken hint.
     */
    @Override
    protected final void emit_g_goto(MachineRegister qp, MIRLabel lab) {
      if (qp == null) {
        qp = IA64Register._p0;
      }
      IA64InstructionSet.emit_br_cond_dpnt(qp, makeBranchTarget(lab), this);
    }

    /**
     * Indirect jump through branch register b6; the target must be in a general register first.
     */
    @Override
    protected final void emit_g_rmijump(LIRRhs t0) {
      if (t0.isRegister()) {
        // The fresh label is passed to the move into b6 and then noted as a comment.
        MIRLabel br = new MIRLabel("platgen_label_br");
        IA64InstructionSet.emit_mov_to_br(IA64Register._p0, IA64Register._b6, (MachineRegister) t0, makeBranchTarget(br), this);
        add_comment(br);
        IA64InstructionSet.emit_br_cond_sptk(IA64Register._p0, IA64Register._b6, this);
        return;
      }
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        // Non-register target: copy it into a temporary and recurse once; the temporary takes the
        // register path.
        t0_synth = MachineRegister.makeTempUntyped();
        emit_g_pmove(t0_synth, t0);
      }
      emit_g_rmijump(t0_synth);
    }

    /**
     * Jumps to the sum t0 + t1.
     */
    @Override
    protected final void emit_g_rmijump(MachineRegister t0, LIRRhs t1) {
      if (t1.isRegister()) {
        MachineRegister t2 = MachineRegister.makeTempUntyped();
        IA64InstructionSet.emit_add(IA64Register._p0, t2, t0, (MachineRegister) t1, this);
        emit_g_rmijump(t2);
        return;
      }
      MachineRegister t1_synth;
      if (t1.isRegister()) {
        t1_synth = (MachineRegister)t1;
      } else {
        // Non-register t1 is moved into an int temporary, and the recursive call then takes the
        // add path.
        t1_synth = MachineRegister.makeTempInt();
        emit_g_imove(t1_synth, t1);
      }
      emit_g_rmijump(t0, t1_synth);
    }

    @Override
    protected abstract void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args);

    @Override
    protected abstract void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    @Override
    protected abstract void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv);

    /**
     * Forwards to the abstract emit_g_vcall, so subclasses lower both forms with one method.
     */
    @Override
    protected final void emit_g_vccall(LIRRhs fnptr, LIRRhs[] args) {
      emit_g_vcall(fnptr, (LIRRhs[])args);
    }

    /**
     * Forwards to emit_g_icall.
     */
    @Override
    protected final void emit_g_iccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_g_icall(fnptr, (LIRRhs[])args, rv);
    }

    /**
     * Forwards to emit_g_pcall.
     */
    @Override
    protected final void emit_g_pccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_g_pcall(fnptr, (LIRRhs[])args, rv);
    }

    /**
     * Forwards to emit_g_fcall.
     */
    @Override
    protected final void emit_g_fccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_g_fcall(fnptr, (LIRRhs[])args, rv);
    }

    /**
     * Forwards to emit_g_lcall.
     */
    @Override
    protected final void emit_g_lccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_g_lcall(fnptr, (LIRRhs[])args, rv);
    }

    /**
     * Forwards to emit_g_dcall.
     */
    @Override
    protected final void emit_g_dccall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
      emit_g_dcall(fnptr, (LIRRhs[])args, rv);
    }

    /**
     * lab must be an LIRStickyLabel, or the casts throw.
     */
    @Override
    protected final void emit_g_pc(LIRRhs t0, MIRLabel lab) {
      if (t0.isRegister()) {
        // The label and the movip instruction are linked both ways, so either can be found from
        // the other.
        LIRInstr labeledInst = IA64InstructionSet.emit_movip(IA64Register._p0, (MachineRegister)t0, this);
        labeledInst.setStickyLabel((LIRStickyLabel)lab);
        ((LIRStickyLabel)lab).setStickyInstr(labeledInst);
        return;
      }
      MachineRegister t0_synth;
      if (t0.isRegister()) {
        t0_synth = (MachineRegister)t0;
      } else {
        // Non-register destination: compute into a temporary, then store. The pmove must follow
        // the recursive call that fills the temporary.
        t0_synth = MachineRegister.makeTempUntyped();
      }
      emit_g_pc(t0_synth, lab);
      if (!t0.isRegister()) {
        emit_g_pmove(t0, t0_synth);
      }
    }

  
    /**
     * Label address is formed in two steps: load the address of the pclab instruction, then add a
     * target built from lab and pclab. The pclab instruction must be emitted before the add.
     */
    @Override
    protected final void emit_g_lab_addr(LIRRhs t0, MIRLabel lab) {
      LIRStickyLabel pclab = new LIRStickyLabel("platgen_label_pclab");
      emit_g_pc(t0, pclab);
      emit_g_padd(t0, makeBranchTarget(lab, pclab));
    }

    /**
     * Loads a 4-byte table entry into t0. Worked numbers: offset 8, index 3, base B gives t0 = 8 +
     * 3*4 + B = B + 20, then a 4-byte load from B + 20. t0 is written before the index and base
     * are read, so it must be neither register.
     */
    @Override
    protected final void emit_g_table_load(MachineRegister t0, MemoryLocation t1, MIRLabel lab1, MIRLabel lab2) {
      t1 = ensureMemoryAddressingMode(null, t1, 31, 32, 0, true);
      // Uses t0 as the base with offset 0, so the load reads whatever t0 holds by the time of the
      // ld4.
      MemoryLocation tabloc = new MemoryLocation(t0, MIRConstant.makeInt(0));
      IA64InstructionSet.emit_mov(IA64Register._p0, t0, t1.offset(), this);
      // A shift count of 2 scales the index by 4, matching the 4-byte entries read by ld4. lab1
      // marks this instruction.
      LIRInstr labeledInst = IA64InstructionSet.emit_shladdp4(IA64Register._p0, t0, t1.indexRegister(), MIRConstant.makeInt(2), t0, this);
      labeledInst.setStickyLabel((LIRStickyLabel)lab1);
      ((LIRStickyLabel)lab1).setStickyInstr(labeledInst);
      IA64InstructionSet.emit_add(IA64Register._p0, t0, t0, t1.register(), this);
      // lab2 marks the load itself.
      LIRInstr labeledInst1 = IA64InstructionSet.emit_ld4(IA64Register._p0, t0, tabloc, this);
      labeledInst1.setStickyLabel((LIRStickyLabel)lab2);
      ((LIRStickyLabel)lab2).setStickyInstr(labeledInst1);
    }

    @Override
    protected final void emit_g_const16(MIRConstant val) {
      IA64InstructionSet.emit_constant_halfword(val, this);
    }

    @Override
    protected final void emit_g_const32(MIRConstant val) {
      IA64InstructionSet.emit_constant_word(val, this);
    }

    @Override
    protected final void emit_g_const64(MIRConstant val) {
      IA64InstructionSet.emit_constant_doubleword(val, this);
    }

    /**
     * Pointer-size constants are emitted as 64-bit doublewords here.
     */
    @Override
    protected final void emit_g_const_lpsize(MIRConstant val) {
      emit_g_const64(val);
    }

  }
