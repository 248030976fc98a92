package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers the generic double compare-and-branch, compare-to-predicate and predicated double move
 * operations to IA-64 code. The constants 0.0 and 1.0 are read from f0 and f1, which the
 * architecture fixes at +0.0 and +1.0, so those forms need no load. Any other non-register operand
 * is first moved into a temporary.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  // Conditional scalar floating-point comparison; `lab' is target of branch.
  @Override
  protected final void emit_g_dcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
  { // Easy forms: two registers, or a register and a constant 0.0 or 1.0.
    // p0 as the qualifying predicate makes the compare unconditional. p0 as the second target
    // discards the complement, since writes to p0 are ignored. Only p6 is written, and the branch
    // then reads it, so p6 must not hold a live value across this call.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t0, (MachineRegister)t1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else {
      // No easy form matched, for example a constant 2.0, a memory operand or two constants. Each
      // non-register operand is moved into a fresh double temporary. The call then repeats with
      // two registers, which always takes the first branch, so the recursion stops after one
      // level.
      MachineRegister t0_synth, t1_synth;
      if (t0.isRegister())
        t0_synth = (MachineRegister)t0;
      else
        emit_g_dmove(t0_synth = MachineRegister.makeTempDouble(), t0);
      // Create a temp. register for a generic non-register operand.
      if (t1.isRegister())
        t1_synth = (MachineRegister)t1;
      else
        emit_g_dmove(t1_synth = MachineRegister.makeTempDouble(), t1);
      // Both arguments are registers here, so this call ends in the two-register branch.
      emit_g_dcmple_notnan(t0_synth, t1_synth, lab);
    }
  }

  // Predicate version, which sets `pr0' and `pr1' to result and its complement.
  @Override
  protected final void emit_g_dcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
  { // Easy forms: two registers, or a register and a constant 0.0 or 1.0.
    // Writes the result of t0 <= t1 into pr0 and its complement into pr1. No branch is emitted;
    // the caller reads both predicates.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t0, (MachineRegister)t1, this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
    } else {
      MachineRegister t0_synth, t1_synth;
      if (t0.isRegister())
        t0_synth = (MachineRegister)t0;
      else
        emit_g_dmove(t0_synth = MachineRegister.makeTempDouble(), t0);
      if (t1.isRegister())
        t1_synth = (MachineRegister)t1;
      else
        emit_g_dmove(t1_synth = MachineRegister.makeTempDouble(), t1);

      // Both arguments are registers here, so this call ends in the two-register branch.
      emit_g_dcmple_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }

  // Conditional scalar floating-point comparison; `lab' is target of branch.
  @Override
  protected final void emit_g_dcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
  { // Easy forms: two registers, or a register and a constant 0.0 or 1.0.
    // t0 > t1 is emitted as t1 < t0, because only the lt compare is used. Every branch below
    // therefore passes the operands in reverse order. Example: with t1 the constant 0.0 this
    // becomes f0 < t0.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t1, (MachineRegister)t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister()) {
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth, t1_synth;
      if (t0.isRegister())
        t0_synth = (MachineRegister)t0;
      else
        emit_g_dmove(t0_synth = MachineRegister.makeTempDouble(), t0);
      // Create a temp. register for a generic non-register operand.
      if (t1.isRegister())
        t1_synth = (MachineRegister)t1;
      else
        emit_g_dmove(t1_synth = MachineRegister.makeTempDouble(), t1);
      // Both arguments are registers here, so this call ends in the two-register branch.
      emit_g_dcmpgt_notnan(t0_synth, t1_synth, lab);
    }
  }

  // Predicate version, which sets `pr0' and `pr1' to result and its complement.
  @Override
  protected final void emit_g_dcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, 
                                        LIRRhs t0, LIRRhs t1)
  { // Easy forms: two registers, or a register and a constant 0.0 or 1.0.
    // Same reversal as the branching form: t0 > t1 becomes t1 < t0. pr0 receives the result and
    // pr1 its complement.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t1, (MachineRegister)t0, this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)) {
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister()) {
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this);
    } else {
      MachineRegister t0_synth, t1_synth;
      if (t0.isRegister())
        t0_synth = (MachineRegister)t0;
      else
        emit_g_dmove(t0_synth = MachineRegister.makeTempDouble(), t0);
      // Create a temp. register for a generic non-register operand.
      if (t1.isRegister())
        t1_synth = (MachineRegister)t1;
      else
        emit_g_dmove(t1_synth = MachineRegister.makeTempDouble(), t1);

      // Both arguments are registers here, so this call ends in the two-register branch.
      emit_g_dcmpgt_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }

  // Conditional scalar floating-point comparison; `lab' is target of branch.
  @Override
  protected final void emit_g_dcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
  { // Easy forms: two registers, or a register and a constant 0.0 or 1.0.
    // t0 >= t1 is emitted as t1 <= t0, using the le compare with reversed operands. Example: a
    // constant 1.0 in t0 gives t1 <= f1.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t1, (MachineRegister)t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L)) {
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister()) {
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0,
                                         (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this);
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
    } else {
      MachineRegister t0_synth, t1_synth;
      if (t0.isRegister())
        t0_synth = (MachineRegister)t0;
      else
        emit_g_dmove(t0_synth = MachineRegister.makeTempDouble(), t0);
      // Create a temp. register for a generic non-register operand.
      if (t1.isRegister())
        t1_synth = (MachineRegister)t1;
      else
        emit_g_dmove(t1_synth = MachineRegister.makeTempDouble(), t1);
      // Both arguments are registers here, so this call ends in the two-register branch.
      emit_g_dcmpge_notnan(t0_synth, t1_synth, lab);
    }
  }

  // Predicate version, which sets `pr0' and `pr1' to result and its complement.
  @Override
  protected final void emit_g_dcmpge_notnan(MachineRegister pr0, MachineRegister pr1, 
                                        LIRRhs t0, LIRRhs t1)
  { // Easy forms: two registers, or a register and a constant 0.0 or 1.0.
    // These branches have no braces. A second statement added to any of them needs braces to stay
    // under its condition.
    if (t0.isRegister() && t1.isRegister())
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t1, (MachineRegister)t0, this);
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this);
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L))
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this);
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister())
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this);
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister())
      // Swap operands to canonical form.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this);
    else {
      MachineRegister t0_synth, t1_synth;
      if (t0.isRegister())
        t0_synth = (MachineRegister)t0;
      else
        emit_g_dmove(t0_synth = MachineRegister.makeTempDouble(), t0);
      // Create a temp. register for a generic non-register operand.
      if (t1.isRegister())
        t1_synth = (MachineRegister)t1;
      else
        emit_g_dmove(t1_synth = MachineRegister.makeTempDouble(), t1);

      // Both arguments are registers here, so this call ends in the two-register branch.
      emit_g_dcmpge_notnan(pr0, pr1, t0_synth, t1_synth);
    }
  }

  // Conditional double-precision floating-point move.
  @Override
  protected final void emit_g_dcmoveq(MachineRegister qp0, MachineRegister qp1,
                                   LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { // Create temporary for generic addressing mode, if needed.
    // The five conditional moves have the same body. The comparison they follow is carried only by
    // qp0 and qp1, which the caller computes, and this method does not check it. Memory operands
    // are rewritten before use so that the predicated moves get the adjusted form.
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    // Set to t1 if comparison was false.
    emit_g_dmove(qp1, t2, t1);
    // The cast requires t2 to be a MachineRegister after the rewrite above; any other kind throws
    // ClassCastException. The qp1 move is emitted before this use and the qp0 move after it. If
    // both predicates were true, the later t0 move would win. With complementary predicates,
    // exactly one move writes t2.
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    // Set to t0 if comparison was true.
    emit_g_dmove(qp0, t2, t0);
  }

  // Conditional double-precision floating-point move.
  @Override
  protected final void emit_g_dcmovne(MachineRegister qp0, MachineRegister qp1,
                                   LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { // Create temporary for generic addressing mode, if needed.
    // Same sequence and rules as emit_g_dcmoveq. The ne condition exists only in how the caller
    // set qp0 and qp1.
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    // Set to t1 if comparison was false.
    emit_g_dmove(qp1, t2, t1);
    // Same cast requirement on t2 as in emit_g_dcmoveq.
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    // Set to t0 if comparison was true.
    emit_g_dmove(qp0, t2, t0);
  }

  // Conditional double-precision floating-point move.
  @Override
  protected final void emit_g_dcmovlt(MachineRegister qp0, MachineRegister qp1,
                                   LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { // Create temporary for generic addressing mode, if needed.
    // Same sequence and rules as emit_g_dcmoveq. The lt condition exists only in how the caller
    // set qp0 and qp1.
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    // Set to t1 if comparison was false.
    emit_g_dmove(qp1, t2, t1);
    // Same cast requirement on t2 as in emit_g_dcmoveq.
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    // Set to t0 if comparison was true.
    emit_g_dmove(qp0, t2, t0);
  }

  // Conditional double-precision floating-point move.
  @Override
  protected final void emit_g_dcmovle(MachineRegister qp0, MachineRegister qp1,
                                   LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { // Create temporary for generic addressing mode, if needed.
    // Same sequence and rules as emit_g_dcmoveq. The le condition exists only in how the caller
    // set qp0 and qp1.
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    // Set to t1 if comparison was false.
    emit_g_dmove(qp1, t2, t1);
    // Same cast requirement on t2 as in emit_g_dcmoveq.
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    // Set to t0 if comparison was true.
    emit_g_dmove(qp0, t2, t0);
  }

  // Conditional double-precision floating-point move.
  @Override
  protected final void emit_g_dcmovgt(MachineRegister qp0, MachineRegister qp1,
                                   LIRRhs t0, LIRRhs t1, LIRRhs t2)
  { // Create temporary for generic addressing mode, if needed.
    // Same sequence and rules as emit_g_dcmoveq. The gt condition exists only in how the caller
    // set qp0 and qp1.
    if (t0.isMemory())
      t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 0, 32, 0, false);
    if (t1.isMemory())
      t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 0, 32, 0, false);
    if (t2.isMemory())
      t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2, 0, 32, 0, false);
    // Set to t1 if comparison was false.
    emit_g_dmove(qp1, t2, t1);
    // Same cast requirement on t2 as in emit_g_dcmoveq.
    emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
    // Set to t0 if comparison was true.
    emit_g_dmove(qp0, t2, t0);
  }

}
