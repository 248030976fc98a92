package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers the long compare-style operations for AMD64. Each method first tries operand shapes that
 * one instruction can take directly: a register, a constant that passes isConstant(32), or a
 * memory location, with at most one memory operand. Any other shape has its operands loaded into
 * temporary long registers, and the method calls itself again.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Register-result form. The fast paths only emit emit_g_lor into a fresh temporary and do not
   * touch pred0 or pred1.
   */
  @Override
  protected final void emit_g_lorne(MachineRegister pred0, MachineRegister pred1, LIRRhs op1, LIRRhs op2) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      // ensureMemoryAddressingMode may return a different location, so its result replaces op2 and
      // the rewritten form is what gets emitted.
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }
    // A memory op1 is paired only with a register or a 32-bit constant. With two memory operands
    // the code falls through to the loads at the end, because one AMD64 instruction cannot address
    // two memory operands.
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }
    // A constant op1 must also fit in 32 bits. A constant such as 0x100000000 fails isConstant(32)
    // and is loaded into a register below.
    if (op1.isConstant() && ((MIRConstant)op1).isConstant(32) && (op2.isRegister() || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }

    // By this point every operand that is not a register is copied into a temporary. The recursive
    // call then has two registers, matches the first case and returns, so the recursion always
    // stops after one level.
    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorne(pred0, pred1, ro1, ro2);
  }

  /**
   * Branch form. The conditional jump reads the flags that emit_g_lor leaves behind, so nothing
   * that changes the flags may be emitted between those two calls.
   */
  @Override
  protected final void emit_g_lorlt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jl(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jl(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isConstant() && ((MIRConstant)op1).isConstant(32) && (op2.isRegister() || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jl(makeBranchTarget(obj), this);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorlt(ro1, ro2, obj);
  }

  /**
   * The _pbt and _pbnt variants emit exactly the same code as emit_g_lorlt.
   */
  @Override
  protected final void emit_g_lorlt_pbt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorlt(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorlt_pbnt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorlt(op1, op2, obj);
  }

  /**
   * This form has no case for a constant op1, so even a 32-bit constant op1 is loaded into a
   * register by the code at the end.
   */
  @Override
  protected final void emit_g_lorlt(MachineRegister pred0, MachineRegister pred1, LIRRhs op1, LIRRhs op2) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorlt(pred0, pred1, ro1, ro2);
  }

  /**
   * Same shapes as emit_g_lorlt, branching with jle.
   */
  @Override
  protected final void emit_g_lorle(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jle(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jle(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isConstant() && ((MIRConstant)op1).isConstant(32) && (op2.isRegister() || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jle(makeBranchTarget(obj), this);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorle(ro1, ro2, obj);
  }

  @Override
  protected final void emit_g_lorle_pbt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorle(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorle_pbnt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorle(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorle(MachineRegister pred0, MachineRegister pred1, LIRRhs op1, LIRRhs op2) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorle(pred0, pred1, ro1, ro2);
  }

  /**
   * Same shapes as emit_g_lorlt, branching with jg.
   */
  @Override
  protected final void emit_g_lorgt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jg(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jg(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isConstant() && ((MIRConstant)op1).isConstant(32) && (op2.isRegister() || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jg(makeBranchTarget(obj), this);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorgt(ro1, ro2, obj);
  }

  @Override
  protected final void emit_g_lorgt_pbt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorgt(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorgt_pbnt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorgt(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorgt(MachineRegister pred0, MachineRegister pred1, LIRRhs op1, LIRRhs op2) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorgt(pred0, pred1, ro1, ro2);
  }

  /**
   * Same shapes as emit_g_lorlt, branching with jge.
   */
  @Override
  protected final void emit_g_lorge(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jge(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jge(makeBranchTarget(obj), this);
      return;
    }
    if (op1.isConstant() && ((MIRConstant)op1).isConstant(32) && (op2.isRegister() || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      AMD64InstructionSet.emit_jge(makeBranchTarget(obj), this);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorge(ro1, ro2, obj);
  }

  @Override
  protected final void emit_g_lorge_pbt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorge(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorge_pbnt(LIRRhs op1, LIRRhs op2, MIRLabel obj) {
    emit_g_lorge(op1, op2, obj);
  }

  @Override
  protected final void emit_g_lorge(MachineRegister pred0, MachineRegister pred1, LIRRhs op1, LIRRhs op2) {
    if (op1.isRegister() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)) || op2.isMemory())) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }
    if (op1.isMemory() && (op2.isRegister() || (op2.isConstant() && ((MIRConstant)op2).isConstant(32)))) {
      op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lor(op1, op2, tmp);
      return;
    }

    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    emit_g_lorge(pred0, pred1, ro1, ro2);
  }

  /**
   * Sets op3 to op1 when the flags from an earlier compare say equal, and to op2 otherwise. Every
   * move emitted here sits between that compare and the cmov or setcc, so those moves must leave
   * the flags unchanged.
   */
  @Override
  protected final void emit_g_lcmoveq(MachineRegister pred0, MachineRegister pred1, LIRRhs op1, LIRRhs op2, LIRRhs op3) {
    // The 1/0 constant pair becomes a set-on-equal. This test must come before the general
    // constant cases below, or they would take it first.
    if (op1.isConstant() && ((MIRConstant)op1).isWithin(1, 1) && op2.isConstant() && ((MIRConstant)op2).isWithin(0, 0) && op3.isRegister()) {
      AMD64InstructionSet.emit_wsete(op3, this);
      // Set-on-condition writes only the low byte of op3. If op3 held 0x100 and the values were
      // equal, it would read 0x101 without this step. Zero-extending the byte gives exactly 1 or
      // 0.
      AMD64InstructionSet.emit_wmovzxb((MachineRegister)op3, op3, this);
      return;
    }
    // The 0/1 constant pair is the same idea with the condition inverted.
    if (op1.isConstant() && ((MIRConstant)op1).isWithin(0, 0) && op2.isConstant() && ((MIRConstant)op2).isWithin(1, 1) && op3.isRegister()) {
      AMD64InstructionSet.emit_wsetne(op3, this);
      AMD64InstructionSet.emit_wmovzxb((MachineRegister)op3, op3, this);
      return;
    }
    if ((op1.isRegister() || op1.isMemory()) && (op2.isRegister() || op2.isMemory()) && op3.isRegister()) {
      if (op1.isMemory()) op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      // When op3 already holds op1, moving op2 into op3 first would overwrite op1. Instead op3 is
      // kept, and op2 replaces it under the inverted condition.
      if (op1 == op3) {
        AMD64InstructionSet.emit_cmovneq((MachineRegister)op3, op2, this);
      } else {
        emit_g_lmove(op3, op2);
        AMD64InstructionSet.emit_cmoveq((MachineRegister)op3, op1, this);
      }
      return;
    }
    // cmov has no immediate form. The constant op2 is therefore moved into op3 first, or into a
    // temporary when op3 already holds op1.
    if ((op1.isRegister() || op1.isMemory()) && op2.isConstant() && op3.isRegister()) {
      if (op1.isMemory()) op1 = ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
      if (op1 == op3) {
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lmove(tmp, op2);
        AMD64InstructionSet.emit_cmovneq((MachineRegister)op3, tmp, this);
      } else {
        emit_g_lmove(op3, op2);
        AMD64InstructionSet.emit_cmoveq((MachineRegister)op3, op1, this);
      }
      return;
    }
    // Mirror of the case above. When op2 is already in op3, the constant op1 goes through a
    // temporary and is selected on equal.
    if (op1.isConstant() && (op2.isRegister() || op2.isMemory()) && op3.isRegister()) {
      if (op2.isMemory()) op2 = ensureMemoryAddressingMode(null, (MemoryLocation)op2, 31, 32, 0, false);
      if (op2 == op3) {
        MachineRegister tmp = MachineRegister.makeTempLong();
        emit_g_lmove(tmp, op1);
        AMD64InstructionSet.emit_cmoveq((MachineRegister)op3, tmp, this);
      } else {
        emit_g_lmove(op3, op1);
        AMD64InstructionSet.emit_cmovneq((MachineRegister)op3, op2, this);
      }
      return;
    }
    // Two constants. op3 is loaded with op2, and op1 is loaded into a temporary so cmove has a
    // register source.
    if (op1.isConstant() && op2.isConstant() && op3.isRegister()) {
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lmove(op3, op2);
      emit_g_lmove(tmp, op1);
      AMD64InstructionSet.emit_cmoveq((MachineRegister)op3, tmp, this);
      return;
    }

    // Fallback. When op3 is not a register, the result is built in a temporary. The recursive call
    // sees three registers and is handled by the register/memory case, so it does not recurse
    // again.
    MachineRegister ro1;
    if (op1.isRegister()) {
      ro1 = (MachineRegister)op1;
    } else {
      ro1 = MachineRegister.makeTempLong();
      emit_g_lmove(ro1, op1);
    }
    MachineRegister ro2;
    if (op2.isRegister()) {
      ro2 = (MachineRegister)op2;
    } else {
      ro2 = MachineRegister.makeTempLong();
      emit_g_lmove(ro2, op2);
    }
    MachineRegister ro3;
    if (op3.isRegister()) {
      ro3 = (MachineRegister)op3;
    } else {
      ro3 = MachineRegister.makeTempLong();
    }
    emit_g_lcmoveq(pred0, pred1, ro1, ro2, ro3);
    // Stores the temporary result into the original non-register destination after the select.
    if (!op3.isRegister()) {
      emit_g_lmove(op3, ro3);
    }
  }

}
