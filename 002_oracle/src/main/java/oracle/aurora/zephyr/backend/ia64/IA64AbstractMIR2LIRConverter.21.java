package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * abstract base class for IA64-based machine code converter classes
 *
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * This is a conditional move as two predicated integer moves into t2. t1 is moved under qp1 and
   * t0 under qp0. If neither predicate is true, t2 is left unchanged.
   */
  @Override
  protected final void emit_g_icmovlt_notnan(MachineRegister qp0,
                                             MachineRegister qp1,
                                             LIRRhs          t0,
                                             LIRRhs          t1,
                                             LIRRhs          t2) {
    //_ icmovlt_notnan qp0, qp1, t0, t1, t2

    // eliminate memory operands
    if (t0.isMemory()) {
      // Each memory operand is rewritten as a read before any move uses it. This is done
      // separately for t0, t1 and t2.
      t0 = ensureMemoryAddressingMode(null,
                                      (MemoryLocation)t0,
                                      0, // alignment
                                      32,
                                      0, // precheck
                                      false); // isWrite
    }
    if (t1.isMemory()) {
      t1 = ensureMemoryAddressingMode(null,
                                      (MemoryLocation)t1,
                                      0, // alignment
                                      32,
                                      0, // precheck
                                      false); // isWrite
    }
    if (t2.isMemory()) {
      t2 = ensureMemoryAddressingMode(null,
                                      (MemoryLocation)t2,
                                      0, // alignment
                                      32,
                                      0, // precheck
                                      false); // isWrite
    }

    // The order of these two moves is the rule. When both qp1 and qp0 are true, the later move
    // wins, so t2 ends up as t0. Reordering them would change the result in that case.
    emit_g_imove(qp1, t2, t1); // t2 = t1 iff qp1
    // This stays between the two predicated writes of t2, so the first write is followed by a use
    // before the second write.
    emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
    emit_g_imove(qp0, t2, t0); // t2 = t0 iff qp0
  }

  /**
   * This sets register t2 to 1 when the 32-bit values t0 and t1 are equal and to 0 otherwise.
   * Memory or large-constant operands fall back to the temp path.
   */
  @Override
  protected final void emit_g_itesteq(LIRRhs t0,
                                      LIRRhs t1,
                                      LIRRhs t2) {

    // register operands, or a small constant as first operand
    if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
         t1.isRegister())
         &&
        t2.isRegister()) {
      // This is a 32-bit compare qualified by p0. It sets p6 when the operands are equal and p7
      // otherwise, so exactly one of the two movs below writes t2, producing 1 or 0.
      IA64InstructionSet.
        emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p6,
                     IA64RegFileInfo.IA64Register._p7,
                     t0,
                     (MachineRegister)t1,
                     this);
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p6,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(1),
                 this);
      // This sits between the two complementary predicated writes of t2. Keep it there: moving it
      // before the first mov or after the second changes what it sees.
      emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p7,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(0),
                 this);
      return;
    }

    // small constant as second operand: swap the operands
    if (t0.isRegister() &&
        t1.isConstant() && ((MIRConstant)t1).isConstant(8)
        &&
        t2.isRegister()) {
      // Equality is symmetric, so the constant is passed in the first compare slot and the
      // register t0 in the second. This avoids loading the constant into a register.
      IA64InstructionSet.
        emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p6,
                     IA64RegFileInfo.IA64Register._p7,
                     t1,
                     (MachineRegister)t0,
                     this);
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p6,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(1),
                 this);
      emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p7,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(0),
                 this);
      return;
    }

    // otherwise move the operands into registers and retry
    MachineRegister t0_synth, t1_synth, t2_synth;
    // Every non-register operand is moved into a fresh int temp. The recursive call below then
    // sees three registers and takes the first branch, so it recurses only once.
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      // t2 is only written, so its temp gets no initial move. The result is copied back into t2
      // after the recursive call.
      t2_synth = MachineRegister.makeTempInt();
    }
    emit_g_itesteq(t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister()) {
      emit_g_imove(t2, t2_synth);
    }
  }

  /**
   * This sets t2 to 1 when t0 < t1 in a 32-bit signed-style compare, otherwise 0. It uses the same
   * three-way shape as itesteq.
   */
  @Override
  protected final void emit_g_itestlt(LIRRhs t0,
                                      LIRRhs t1,
                                      LIRRhs t2) {

    // register operands, or a small constant as first operand
    if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
         t1.isRegister())
        &&
         t2.isRegister()) {
      IA64InstructionSet.
        emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p6,
                     IA64RegFileInfo.IA64Register._p7,
                     t0,
                     (MachineRegister)t1,
                     this);
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p6,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(1),
                 this);
      emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p7,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(0),
                 this);
      return;
    }

    // small constant c as second operand: t0 < c  <=>  !(c-1 < t0)
    if (t0.isRegister() &&
        t1.isConstant() && ((MIRConstant)t1).isWithin(-127L, 128L)
        &&
        t2.isRegister()) {
      // For t0 < c with a small constant c, this emits c-1 < t0 with the two target predicates
      // swapped, so p6 receives !(c-1 < t0), which is t0 <= c-1, which is t0 < c. For example,
      // with c = 5 and t0 = 4 the compare is 4 < 4, which is false, so p6 is set and t2 = 1. With
      // t0 = 5 it is 4 < 5, which is true, so p7 is set and t2 = 0. The isWithin bounds sit one
      // above -128..127 because the immediate actually emitted is c-1.
      IA64InstructionSet.
        emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p7,
                     IA64RegFileInfo.IA64Register._p6,
                     MIRConstant.makeLong(((MIRConstant)t1).longBits()-1L),
                     (MachineRegister)t0,
                     this);
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p6,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(1),
                 this);
      emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p7,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(0),
                 this);
      return;
    }
    
    // otherwise move the operands into registers and retry
    MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempInt();
    }
    emit_g_itestlt(t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister()) {
      emit_g_imove(t2, t2_synth);
    }

  }
  
  /**
   * This sets t2 to 1 when t0 <= t1, otherwise 0. Both fast paths are rewrites in terms of the
   * less-than compare.
   */
  @Override
  protected final void emit_g_itestle(LIRRhs t0,
                                      LIRRhs t1,
                                      LIRRhs t2) {

    // register first operand, register or small constant second operand:
    // t0 <= t1  <=>  !(t1 < t0)
    if ((t0.isRegister() &&
         (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))
         &&
         t2.isRegister())) {
      // There is no less-or-equal compare here. This emits t1 < t0 with p7 and p6 swapped, so p6
      // holds !(t1 < t0), which is t0 <= t1. In this form t1 may be a small constant, because the
      // constant goes in the first compare slot.
      IA64InstructionSet.
        emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p7,
                     IA64RegFileInfo.IA64Register._p6,
                     t1,
                     (MachineRegister)t0,
                     this);
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p6,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(1),
                 this);
      emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p7,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(0),
                 this);
      return;
    }

    // small constant c as first operand: c <= t1  <=>  c-1 < t1
    if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L, 128L)
        &&
        t1.isRegister()
        &&
        t2.isRegister()) {
      // For c <= t1 with a small constant c, this emits c-1 < t1 with p6 and p7 in their normal
      // order. For example, with c = 0 the compare is -1 < t1, so t2 = 1 exactly when t1 >= 0. As
      // at the itestlt case, the isWithin range is offset by one to allow for the decrement.
      IA64InstructionSet.
        emit_cmp4_lt(IA64RegFileInfo.IA64Register._p0,
                     IA64RegFileInfo.IA64Register._p6,
                     IA64RegFileInfo.IA64Register._p7,
                     MIRConstant.makeLong(((MIRConstant)t0).longBits()-1L),
                     (MachineRegister)t1,
                     this);
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p6,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(1),
                 this);
      emit_magic_use(new MachineRegister[] { (MachineRegister)t2 });
      IA64InstructionSet.
        emit_mov(IA64RegFileInfo.IA64Register._p7,
                 (MachineRegister)t2,
                 MIRConstant.makeInt(0),
                 this);
      return;
    }

    // otherwise move the operands into registers and retry
    MachineRegister t0_synth, t1_synth, t2_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    if (t2.isRegister()) {
      t2_synth = (MachineRegister)t2;
    } else {
      t2_synth = MachineRegister.makeTempInt();
    }
    emit_g_itestle(t0_synth, t1_synth, t2_synth);
    if (!t2.isRegister()) {
      emit_g_imove(t2, t2_synth);
    }
  }

  /**
   * This branches to lab when t0 equals t1. A constant that fits the 8-bit check is placed in the
   * first compare slot, in either operand order.
   */
  @Override
  protected final void emit_g_pcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    //_ pcmpeq t0, t1, lab

    // register operands, or a small constant as first operand
    if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
         t1.isRegister())) {
      // This is the full-width compare rather than the 4-byte form. p0 is given as the false
      // target, so only p6 (equal) is kept, and it drives the branch.
      IA64InstructionSet.
        emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p6,
                    IA64RegFileInfo.IA64Register._p0,
                    t0,
                    (MachineRegister)t1,
                    this);
      IA64InstructionSet.
        emit_br_cond(IA64RegFileInfo.IA64Register._p6,
                     makeBranchTarget(lab),
                     this);
      return;
    }

    // small constant as second operand: swap the operands
    if (t0.isRegister() &&
        t1.isConstant() && ((MIRConstant)t1).isConstant(8)) {
      IA64InstructionSet.
        emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p6,
                    IA64RegFileInfo.IA64Register._p0,
                    t1,
                    (MachineRegister)t0,
                    this);
      IA64InstructionSet.
        emit_br_cond(IA64RegFileInfo.IA64Register._p6,
                     makeBranchTarget(lab),
                     this);
      return;
    }

    // otherwise move the operands into registers and retry
    MachineRegister t0_synth, t1_synth;
    // Pointer operands go into untyped temps through pmove rather than int temps. With both
    // operands now registers, the recursive call takes the first branch.
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempUntyped();
      emit_g_pmove(t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempUntyped();
      emit_g_pmove(t1_synth, t1);
    }
    emit_g_pcmpeq(t0_synth, t1_synth, lab);
  }

  @Override
  protected final void emit_g_pcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // A POINTER_SIZE of exactly 8 selects the long forms. Any other value falls through to the int
    // forms. All the pointer compare and cmov dispatchers below follow this same rule.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpeq_pbt(t0, t1, lab);
    } else {
      emit_g_icmpeq_pbt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpeq_pbnt(t0, t1, lab);
    } else {
      emit_g_icmpeq_pbnt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpeq(pr0, pr1, t0, t1);
    } else {
      emit_g_icmpeq(pr0, pr1, t0, t1);
    }
  }

  @Override
  protected final void emit_g_pcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    //_ pcmpne t0, t1, lab

    // register operands, or a small constant as first operand
    if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8))) &&
         t1.isRegister())) {
      // The predicate slots are the reverse of pcmpeq. p6 receives the not-equal result, so the
      // branch is taken when t0 != t1.
      IA64InstructionSet.
        emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p6,
                    t0,
                    (MachineRegister)t1,
                    this);
      IA64InstructionSet.
        emit_br_cond(IA64RegFileInfo.IA64Register._p6,
                     makeBranchTarget(lab),
                     this);
      return;
    }

    // small constant as second operand: swap the operands
    if (t0.isRegister() &&
        t1.isConstant() && ((MIRConstant)t1).isConstant(8)) {
      IA64InstructionSet.
        emit_cmp_eq(IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p6,
                    t1,
                    (MachineRegister)t0,
                    this);
      IA64InstructionSet.
        emit_br_cond(IA64RegFileInfo.IA64Register._p6,
                     makeBranchTarget(lab),
                     this);
      return;
    }

    // otherwise move the operands into registers and retry
    MachineRegister t0_synth, t1_synth;
    // As in pcmpeq, untyped temps make both operands registers, so the retry ends in the first
    // branch.
    if (t0.isRegister()) {
      t0_synth = (MachineRegister)t0;
    } else {
      t0_synth = MachineRegister.makeTempUntyped();
      emit_g_pmove(t0_synth, t0);
    }
    if (t1.isRegister()) {
      t1_synth = (MachineRegister)t1;
    } else {
      t1_synth = MachineRegister.makeTempUntyped();
      emit_g_pmove(t1_synth, t1);
    }
    emit_g_pcmpne(t0_synth, t1_synth, lab);
  }

  @Override
  protected final void emit_g_pcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpne_pbt(t0, t1, lab);
    } else {
      emit_g_icmpne_pbt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpne_pbnt(t0, t1, lab);
    } else {
      emit_g_icmpne_pbnt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpne(pr0, pr1, t0, t1);
    } else {
      emit_g_icmpne(pr0, pr1, t0, t1);
    }
  }

  @Override
  protected final void emit_g_pcmpnull(LIRRhs t0, MIRLabel lab) {
    // A null test is an equality test against the constant 0. The nonnull variants below use
    // not-equal against the same constant.
    emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnull_pbt(LIRRhs t0, MIRLabel lab) {
    emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnull_pbnt(LIRRhs t0, MIRLabel lab) {
    emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull(LIRRhs t0, MIRLabel lab) {
    emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull_pbt(LIRRhs t0, MIRLabel lab) {
    emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmpnonnull_pbnt(LIRRhs t0, MIRLabel lab) {
    emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
  }

  @Override
  protected final void emit_g_pcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmplu(t0, t1, lab);
    } else {
      emit_g_icmplu(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmplu_pbt(t0, t1, lab);
    } else {
      emit_g_icmplu_pbt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmplu_pbnt(t0, t1, lab);
    } else {
      emit_g_icmplu_pbnt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmplu(pr0, pr1, t0, t1);
    } else {
      emit_g_icmplu(pr0, pr1, t0, t1);
    }
  }

  @Override
  protected final void emit_g_pcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpleu(t0, t1, lab);
    } else {
      emit_g_icmpleu(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpleu_pbt(t0, t1, lab);
    } else {
      emit_g_icmpleu_pbt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpleu_pbnt(t0, t1, lab);
    } else {
      emit_g_icmpleu_pbnt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpleu(pr0, pr1, t0, t1);
    } else {
      emit_g_icmpleu(pr0, pr1, t0, t1);
    }
  }

  @Override
  protected final void emit_g_pcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgu(t0, t1, lab);
    } else {
      emit_g_icmpgu(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgu_pbt(t0, t1, lab);
    } else {
      emit_g_icmpgu_pbt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgu_pbnt(t0, t1, lab);
    } else {
      emit_g_icmpgu_pbnt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgu(pr0, pr1, t0, t1);
    } else {
      emit_g_icmpgu(pr0, pr1, t0, t1);
    }
  }

  @Override
  protected final void emit_g_pcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgeu(t0, t1, lab);
    } else {
      emit_g_icmpgeu(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgeu_pbt(t0, t1, lab);
    } else {
      emit_g_icmpgeu_pbt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgeu_pbnt(t0, t1, lab);
    } else {
      emit_g_icmpgeu_pbnt(t0, t1, lab);
    }
  }

  @Override
  protected final void emit_g_pcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // comparison is unsigned, on just 32 or 64 bits.
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmpgeu(pr0, pr1, t0, t1);
    } else {
      emit_g_icmpgeu(pr0, pr1, t0, t1);
    }
  }

  @Override
  protected final void emit_g_paged(LIRRhs t0, MIRLabel lab) {
    // mask bits 0 and 2 of t0; branch unless exactly bit 2 is set
    MachineRegister t1 = MachineRegister.makeTempInt();
    // 0x5 keeps only bits 0 and 2. For example, t0 = 0x4 gives 4, so there is no branch. t0 = 0x5
    // gives 5, t0 = 0x6 gives 4 (no branch) and t0 = 0x0 gives 0, so 5 and 0 branch.
    emit_g_pandi(t0, MIRConstant.makeInt(0x5), t1);
    emit_g_icmpeq_pbnt(t1, MIRConstant.makeInt(4), lab);
  }
  
  /**
   * Both predicates and all three operands pass through unchanged. Only the width of the move is
   * chosen from POINTER_SIZE.
   */
  @Override
  protected final void emit_g_pcmoveq(MachineRegister qp0,
                                      MachineRegister qp1,
                                      LIRRhs t0,
                                      LIRRhs t1,
                                      LIRRhs t2) {
    // pcmoveq p0, p1, t0, t1, t2
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
    } else {
      emit_g_icmoveq(qp0, qp1, t0, t1, t2);
    }
  }

  @Override
  protected final void emit_g_pcmovne(MachineRegister qp0,
                                      MachineRegister qp1,
                                      LIRRhs t0,
                                      LIRRhs t1,
                                      LIRRhs t2) {
    // pcmovne p0, p1, t0, t1, t2
    if (VMType.POINTER_SIZE == 8) {
      emit_g_lcmovne(qp0, qp1, t0, t1, t2);
    } else {
      emit_g_icmovne(qp0, qp1, t0, t1, t2);
    }
  }

}
