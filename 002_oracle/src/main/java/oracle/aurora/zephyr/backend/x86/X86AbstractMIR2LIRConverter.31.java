package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * The X86AbstractMIR2LIRConverter emits an LIR sequence representing the given
 * MIR operation using the X86 instruction set.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /*
   * The lcmov routines select src1 or src2 into tgt according to the flags
   * left by a preceding compare, using a conditional branch around a move.
   */

  @Override
  protected final void emit_g_lcmovge_ornan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    // Delegates to the le form, so tgt gets src2 when the flags show above (CF and ZF both clear)
    // and src1 otherwise. An unordered result sets CF and ZF, so it selects src1.
    emit_g_lcmovle_ornan(qp0, qp1, src1, src2, tgt);
  }

  @Override
  protected final void emit_g_lcmovgt_ornan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    // Delegates to the lt form, so tgt gets src1 when CF is set and src2 otherwise. An unordered
    // result sets CF, so it selects src1.
    emit_g_lcmovlt_ornan(qp0, qp1, src1, src2, tgt);
  }

  /**
   * Selects src2 into tgt when the flags show above and src1 otherwise, with unordered counting as
   * not-above. This relies on no instruction between the compare and this sequence changing
   * EFLAGS.
   */
  @Override
  protected final void emit_g_lcmovle_ornan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    // The identity test picks a single conditional move when tgt already holds src1. Taking the
    // two-move path here would overwrite src1 with src2 before src1 is read back.
    if (src1 == tgt) {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      X86InstructionSet.emit_jna( makeBranchTarget( done ), this );
      emit_g_lmove(tgt, src2);
      add_comment ( done );
    } else {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      emit_g_lmove(tgt, src2);                           //  tgt = src2
      // On the taken branch, the value from the first move is the result. Keep this use between
      // the first move and the branch, so that move is not treated as overwritten by the move that
      // follows.
      emit_magic_use((MachineRegister) tgt);
      X86InstructionSet.emit_ja( makeBranchTarget( done), this );
      emit_g_lmove(tgt, src1);                           // tgt = src1
      add_comment ( done );
    }
  }

  /**
   * Selects src1 when CF is set (below or unordered) and src2 otherwise.
   */
  @Override
  protected final void emit_g_lcmovlt_ornan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    if (src1 == tgt) {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      X86InstructionSet.emit_jb( makeBranchTarget( done ), this );
      emit_g_lmove(tgt, src2);
      add_comment ( done );
    } else {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      emit_g_lmove(tgt, src2);                           //  tgt = src2
      emit_magic_use((MachineRegister) tgt);
      X86InstructionSet.emit_jnb( makeBranchTarget( done), this );
      emit_g_lmove(tgt, src1);                           // tgt = src1
      add_comment ( done );
    }
  }

  /**
   * Selects src2 when CF is set (below or unordered) and src1 otherwise, so a NaN operand selects
   * src2.
   */
  @Override
  protected final void emit_g_lcmovge_notnan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    if (src1 == tgt) {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      X86InstructionSet.emit_jnb( makeBranchTarget( done ), this );
      emit_g_lmove(tgt, src2);
      add_comment ( done );
    } else {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      emit_g_lmove(tgt, src2);                           //  tgt = src2
      emit_magic_use((MachineRegister) tgt);
      X86InstructionSet.emit_jb( makeBranchTarget( done), this );
      emit_g_lmove(tgt, src1);                           // tgt = src1
      add_comment ( done );
    }
  }

  /**
   * Selects src1 only when the flags show above (CF and ZF clear). Equal, below and unordered all
   * select src2.
   */
  @Override
  protected final void emit_g_lcmovgt_notnan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    if (src1 == tgt) {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      X86InstructionSet.emit_ja( makeBranchTarget( done ), this );
      emit_g_lmove(tgt, src2);
      add_comment ( done );
    } else {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      emit_g_lmove(tgt, src2);                           //  tgt = src2
      emit_magic_use((MachineRegister) tgt);
      X86InstructionSet.emit_jna( makeBranchTarget( done), this );
      emit_g_lmove(tgt, src1);                           // tgt = src1
      add_comment ( done );
    }
  }

  /**
   * Uses the same branches as the ge form: src2 when CF is set, src1 otherwise, so unordered
   * selects src2.
   */
  @Override
  protected final void emit_g_lcmovle_notnan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    if (src1 == tgt) {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      X86InstructionSet.emit_jnb( makeBranchTarget( done ), this );
      emit_g_lmove(tgt, src2);
      add_comment ( done );
    } else {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      emit_g_lmove(tgt, src2);                           //  tgt = src2
      emit_magic_use((MachineRegister) tgt);
      X86InstructionSet.emit_jb( makeBranchTarget( done), this );
      emit_g_lmove(tgt, src1);                           // tgt = src1
      add_comment ( done );
    }
  }

  /**
   * Uses the same branches as the gt form: src1 only when above, src2 otherwise.
   */
  @Override
  protected final void emit_g_lcmovlt_notnan(
    MachineRegister qp0,
    MachineRegister qp1,
    LIRRhs src1,
    LIRRhs src2,
    LIRRhs tgt
    ) {
    if (src1.isMemory())
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
    if (src2.isMemory())
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
    if (tgt.isMemory())
      tgt = ensureMemoryAddressingMode( null, (MemoryLocation)tgt, 31, 32, 0, false);

    if (src1 == tgt) {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      X86InstructionSet.emit_ja( makeBranchTarget( done ), this );
      emit_g_lmove(tgt, src2);
      add_comment ( done );
    } else {
      MIRLabel done  = new MIRLabel("platgen_label_done");
      emit_g_lmove(tgt, src2);                           //  tgt = src2
      emit_magic_use((MachineRegister) tgt);
      X86InstructionSet.emit_jna( makeBranchTarget( done), this );
      emit_g_lmove(tgt, src1);                           // tgt = src1
      add_comment ( done );
    }
  }

  @Override
  protected final void emit_g_fcmplt(LIRRhs src1, LIRRhs src2, LIRRhs dst) {
    // feature bit 8 enables the SSE (ucomiss) path, bit 2 the fucomip path
    final boolean sse   = ((_cpuFeatureFlags & 8L) != 0L);
    final boolean fcomi = ((_cpuFeatureFlags & 2L) != 0L);

    // After the two loads, st0 holds src1 and st1 holds src2, so the compare is src1 against src2.
    // Both stack slots are popped before returning.
    if (!sse && fcomi && src1.isMemory() && src2.isMemory() && dst.isRegister()) {
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);

      X86InstructionSet.emit_fld( src2, this );
      X86InstructionSet.emit_fld( src1, this );
      // The register is cleared before the compare, because xor rewrites EFLAGS and setnbe writes
      // only the low byte.
      X86InstructionSet.emit_xor(     X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this );
      X86InstructionSet.emit_fucomip( X86RegFileInfo.X86Register._st1, this );
      X86InstructionSet.emit_fstpr(   X86RegFileInfo.X86Register._st0, this );
      emit_magic_use( X86RegFileInfo.X86Register._eax );
      X86InstructionSet.emit_setnbe(  X86RegFileInfo.X86Register._eax, this );
      // Subtracting CF turns the set byte into a three-way result. Greater gives 1 - 0 = 1, equal
      // gives 0 - 0 = 0, less gives 0 - 1 = -1, and unordered (CF and ZF set) gives 0 - 1 = -1.
      X86InstructionSet.emit_sbb(     X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0x0), this );
      X86InstructionSet.emit_mov(     dst, X86RegFileInfo.X86Register._eax, this );
      return;
    }
    if (!sse && !fcomi && src1.isMemory() && src2.isMemory() && dst.isRegister()) {
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);

      X86InstructionSet.emit_fld(     src2, this );
      X86InstructionSet.emit_fld(     src1, this );
      // ebx holds the result because fnstsw stores the status word into AX, which would clobber
      // eax.
      X86RegFileInfo.X86Register dst_r = X86RegFileInfo.X86Register._ebx;
      X86InstructionSet.emit_xor(     dst_r, dst_r, this );
      X86InstructionSet.emit_fucompp( this );
      // The wait makes the compare finish before its condition codes are stored.
      X86InstructionSet.emit_fwait(   this );
      X86InstructionSet.emit_fnstsw(  this );
      // sahf copies the condition bits into EFLAGS (C0 to CF, C2 to PF, C3 to ZF), so the same
      // setnbe/sbb sequence yields 1, 0 or -1.
      X86InstructionSet.emit_sahf(    this );
      emit_magic_use( dst_r );
      X86InstructionSet.emit_setnbe(  dst_r, this );
      X86InstructionSet.emit_sbb(     dst_r, MIRConstant.makeInt(0x0), this);
      X86InstructionSet.emit_mov(     dst, dst_r, this );
      return;
    }
    // ucomiss needs src1 in a register, while src2 may come from memory. The result maps to 1, 0
    // or -1 as in the x87 path, with unordered giving -1.
    if (sse && src1.isRegister() && (src2.isRegister() || src2.isMemory())) {
      if (src2.isMemory())
        src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);
      if (dst.isMemory())
        dst  = ensureMemoryAddressingMode(null, (MemoryLocation)dst,  31, 32, 0, false);

      X86InstructionSet.emit_xor(     X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this );
      emit_magic_use(X86RegFileInfo.X86Register._eax);

      X86InstructionSet.emit_ucomiss( (MachineRegister) src1, src2, this);

      X86InstructionSet.emit_setnbe(  X86RegFileInfo.X86Register._eax, this );
      X86InstructionSet.emit_sbb(     X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0x0), this);
      X86InstructionSet.emit_mov(     dst, X86RegFileInfo.X86Register._eax, this );
      return;
    }
    // x87 loads cannot take an immediate, so the constant is moved into a float temp and the
    // compare is retried.
    if (!sse && src1.isConstant() && src2.isMemory() && dst.isRegister()) {
      src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);

      MachineRegister a = MachineRegister.makeTempFloat();
      emit_g_fmove(a, src1);
      emit_g_fcmplt(a, src2, dst);
      return;
    }
    if (!sse && src1.isMemory() && src2.isConstant() && dst.isRegister()) {
      src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);

      MachineRegister a = MachineRegister.makeTempFloat();
      emit_g_fmove(a, src2);
      emit_g_fcmplt(src1, a, dst);
      return;
    }
    if (!sse && src1.isRegister() && dst.isRegister()) {
      if (src2.isMemory())
        src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);

      // The x87 paths above only accept two memory sources, so the register is replaced by its
      // spill home before recursing.
      emit_g_fcmplt(ensureSpillHome((MachineRegister) src1), src2, dst);
      return;
    }
    if (!sse && src2.isRegister() && dst.isRegister()) {
      if (src1.isMemory())
        src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);

      emit_g_fcmplt(src1, ensureSpillHome((MachineRegister) src2), dst);
      return;
    }
    if (!sse && dst.isMemory()) {
      if (src1.isMemory())
        src1 = ensureMemoryAddressingMode(null, (MemoryLocation)src1, 31, 32, 0, false);
      if (src2.isMemory())
        src2 = ensureMemoryAddressingMode(null, (MemoryLocation)src2, 31, 32, 0, false);

              dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst,  31, 32, 0, false);
      // The x87 paths write only a register, so the result is computed into an int temp and then
      // stored to dst.
      MachineRegister a = MachineRegister.makeTempInt();
      emit_g_fcmplt(src1, src2, a);
      emit_g_imove(dst, a);
      return;
    }
    // Fallback for the remaining operand kinds: each non-register operand is moved into a temp
    // register, so the recursive call can match one of the register cases.
    MachineRegister a = null;
    if (src1.isRegister())
      a = (MachineRegister) src1;
    else {
      a = MachineRegister.makeTempFloat();
      emit_g_fmove(a, src1);
    }
    MachineRegister b = null;
    if (src2.isRegister())
      b = (MachineRegister) src2;
    else {
      b = MachineRegister.makeTempFloat();
      emit_g_fmove(b, src2);
    }
    MachineRegister c = null;
    if (dst.isRegister())
      c = (MachineRegister) dst;
    else
      c= MachineRegister.makeTempInt();

    emit_g_fcmplt(a, b, c);

    if (!dst.isRegister())
      emit_g_imove(dst, c);
  }

}
