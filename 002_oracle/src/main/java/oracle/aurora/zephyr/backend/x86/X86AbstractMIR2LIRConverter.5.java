package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Abstract x86 MIR-to-LIR converter.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  //--------------------------------------------------------------------------
  // generic arithmetic instructions
  //--------------------------------------------------------------------------

  @Override
  protected final void emit_g_iadd(LIRRhs dst, LIRRhs src) {
    // An add of constant 1 becomes inc only for _cpuType 1 or 2. Other cpu types fall through to
    // add.
    if (src.isConstant() && ((MIRConstant) src).isWithin(1, 1) && (_cpuType == 1L || _cpuType == 2L)) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      X86InstructionSet.emit_inc(dst, this);
      return;
    }
    // dec is used only for a register destination. A memory destination with -1 takes the add
    // path.
    if (dst.isRegister() && src.isConstant() && ((MIRConstant) src).isWithin(-1, -1) && (_cpuType == 1L || _cpuType == 2L)) {
      X86InstructionSet.emit_dec(dst, this);
      return;
    }
    // x86 add accepts a memory operand on one side only. With a register destination, the source
    // may be register, memory or immediate.
    if (dst.isRegister()) {
      if (src.isMemory()) {
        src = ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
      }
      X86InstructionSet.emit_add(dst, src, this);
      return;
    }
    // A memory destination is allowed only with a register or immediate source.
    if (dst.isMemory() && (src.isRegister() || src.isConstant())) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      X86InstructionSet.emit_add(dst, src, this);
      return;
    }
    // synthesize
    MachineRegister dst_synth;
    // Here both operands are memory, or the operands have some other unsupported form. Each
    // operand is loaded into a register, so the recursive call takes the register path above
    // instead of recursing again, and the result is stored back if dst is not a register.
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
      emit_g_imove(dst_synth, dst);
    }
    MachineRegister src_synth;
    if (src.isRegister()) {
      src_synth = (MachineRegister) src;
    } else {
      src_synth = MachineRegister.makeTempInt();
      emit_g_imove(src_synth, src);
    }
    emit_g_iadd(dst_synth, src_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_imul(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    // The three-operand imul needs an immediate, a register or memory source, and a register
    // destination. Multiplication commutes, so the constant may be on either side.
    if (lhs.isConstant() && (rhs.isRegister() || rhs.isMemory()) && dst.isRegister()) {
      if (rhs.isMemory()) {
        rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
      }
      X86InstructionSet.emit_imul3((MachineRegister) dst, rhs, (MIRConstant) lhs, this);
      return;
    }
    if ((lhs.isRegister() || lhs.isMemory()) && rhs.isConstant() && dst.isRegister()) {
      if (lhs.isMemory()) {
        lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
      }
      X86InstructionSet.emit_imul3((MachineRegister) dst, lhs, (MIRConstant) rhs, this);
      return;
    }
    if ((lhs.isRegister() || lhs.isMemory()) && (rhs.isRegister() || rhs.isMemory()) && dst.isRegister()) {
      if (lhs.isMemory()) {
        lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 31, 32, 0, false);
      }
      if (rhs.isMemory()) {
        rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 31, 32, 0, false);
      }
      // Without a constant, lhs is copied into dst and multiplied there by rhs with the
      // two-operand imul.
      emit_g_imove(dst, lhs);
      emit_g_imul(dst, rhs);
      return;
    }
    // synthesize
    MachineRegister lhs_synth;
    if (lhs.isRegister()) {
      lhs_synth = (MachineRegister) lhs;
    } else {
      lhs_synth = MachineRegister.makeTempInt();
      emit_g_imove(lhs_synth, lhs);
    }
    MachineRegister rhs_synth;
    if (rhs.isRegister()) {
      rhs_synth = (MachineRegister) rhs;
    } else {
      rhs_synth = MachineRegister.makeTempInt();
      emit_g_imove(rhs_synth, rhs);
    }
    MachineRegister dst_synth;
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
    }
    // After the copies, all three operands are registers, but none is a constant. The recursive
    // call therefore takes the copy-then-multiply path.
    emit_g_imul(lhs_synth, rhs_synth, dst_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_imul(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    // Only a null predicate is handled. It forwards to the unpredicated form, and any other
    // predicate fails the assertion.
    if (qp == null) {
      emit_g_imul(lhs, rhs, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_imul instruction");
  }

  @Override
  protected final void emit_g_imul(LIRRhs dst, LIRRhs src) {
    // The two-operand imul can only write a register.
    if (dst.isRegister() && (src.isRegister() || src.isMemory())) {
      if (src.isMemory()) {
        src = ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
      }
      X86InstructionSet.emit_imul((MachineRegister) dst, src, this);
      return;
    }
    // synthesize
    MachineRegister dst_synth;
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
      emit_g_imove(dst_synth, dst);
    }
    MachineRegister src_synth;
    if (src.isRegister()) {
      src_synth = (MachineRegister) src;
    } else {
      src_synth = MachineRegister.makeTempInt();
      emit_g_imove(src_synth, src);
    }
    emit_g_imul(dst_synth, src_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_idiv(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    // When lhs is dst, the value is already in place and the two-operand form is used directly.
    if (lhs == dst) {
      emit_g_idiv(dst, rhs);
      return;
    }
    // If rhs is dst, moving lhs into dst first would overwrite the divisor, so the division runs
    // in a temp.
    if (rhs == dst) {
      // need temp register
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, lhs);
      emit_g_idiv(tmp, rhs);
      emit_g_imove(dst, tmp);
      return;
    }
    emit_g_imove(dst, lhs);
    emit_g_idiv(dst, rhs);
    return;
  }

  @Override
  protected final void emit_g_idiv(LIRRhs dst, LIRRhs src) {
    if ((src.isRegister() || src.isMemory())) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      if (src.isMemory()) {
        src = ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
      }
      MIRLabel done = new MIRLabel("platgen_label_done");
      MIRLabel normal = new MIRLabel("platgen_label_normal");
      // The dividend goes into eax first because idiv divides edx:eax and leaves the quotient in
      // eax. mov leaves the flags alone, so the compares that follow are unaffected.
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, dst, this);
      // Java defines Integer.MIN_VALUE / -1 as MIN_VALUE, but x86 idiv raises a divide error
      // because +2147483648 does not fit in 32 bits. Only a dividend of 0x80000000 with a divisor
      // of -1 skips idiv, and eax already holds the dividend, which is the required quotient.
      X86InstructionSet.emit_cmp(dst, MIRConstant.makeInt(0x80000000), this);
      X86InstructionSet.emit_jne(makeBranchTarget(normal), this);
      X86InstructionSet.emit_cmp(src, MIRConstant.makeInt(0xFFFFFFFF), this);
      X86InstructionSet.emit_je(makeBranchTarget(done), this);
      add_comment(normal);
      // cdq sign-extends eax into edx so that edx:eax is the 64-bit dividend. Without it, a stale
      // edx gives a wrong quotient or a divide error.
      X86InstructionSet.emit_cdq(this);
      X86InstructionSet.emit_idiv(src, this);
      add_comment(done);
      X86InstructionSet.emit_mov(dst, X86RegFileInfo.X86Register._eax, this);
      return;
    }
    // synthesize
    MachineRegister dst_synth;
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
      emit_g_imove(dst_synth, dst);
    }
    MachineRegister src_synth;
    if (src.isRegister()) {
      src_synth = (MachineRegister) src;
    } else {
      src_synth = MachineRegister.makeTempInt();
      emit_g_imove(src_synth, src);
    }
    emit_g_idiv(dst_synth, src_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_irem(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_irem(dst, rhs);
      return;
    }
    if (rhs == dst) {
      // need temp register
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, lhs);
      emit_g_irem(tmp, rhs);
      emit_g_imove(dst, tmp);
      return;
    }
    emit_g_imove(dst, lhs);
    emit_g_irem(dst, rhs);
    return;
  }

  @Override
  protected final void emit_g_irem(LIRRhs dst, LIRRhs src) {
    if ((src.isRegister() || src.isMemory())) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      if (src.isMemory()) {
        src = ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
      }
      MIRLabel done = new MIRLabel("platgen_label_done");
      MIRLabel normal = new MIRLabel("platgen_label_normal");
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, dst, this);
      X86InstructionSet.emit_cmp(dst, MIRConstant.makeInt(0x80000000), this);
      X86InstructionSet.emit_jne(makeBranchTarget(normal), this);
      // edx is zeroed only after jne has read the flags, because xor overwrites them. It is zeroed
      // before the -1 test, so the jump to done leaves remainder 0, matching MIN_VALUE % -1 == 0
      // in Java.
      X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._edx, this);
      X86InstructionSet.emit_cmp(src, MIRConstant.makeInt(0xFFFFFFFF), this);
      X86InstructionSet.emit_je(makeBranchTarget(done), this);
      emit_magic_use(new MachineRegister[]{X86RegFileInfo.X86Register._edx});
      add_comment(normal);
      X86InstructionSet.emit_cdq(this);
      X86InstructionSet.emit_idiv(src, this);
      add_comment(done);
      // idiv leaves the remainder in edx. On the skipped path edx still holds the 0 set by the
      // xor.
      X86InstructionSet.emit_mov(dst, X86RegFileInfo.X86Register._edx, this);
      return;
    }
    // synthesize
    MachineRegister dst_synth;
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
      emit_g_imove(dst_synth, dst);
    }
    MachineRegister src_synth;
    if (src.isRegister()) {
      src_synth = (MachineRegister) src;
    } else {
      src_synth = MachineRegister.makeTempInt();
      emit_g_imove(src_synth, src);
    }
    emit_g_irem(dst_synth, src_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_idivmod(LIRRhs dividend, LIRRhs divisor, LIRRhs quotient, LIRRhs remainder) {
    // The fast path needs a register dividend and a register or memory divisor. Any other
    // combination is first copied into temporaries below.
    if ((dividend.isRegister() && (divisor.isRegister() || divisor.isMemory()))) {
      if (divisor.isMemory()) {
        divisor = ensureMemoryAddressingMode(null, (MemoryLocation) divisor, 31, 32, 0, false);
      }
      if (quotient.isMemory()) {
        quotient = ensureMemoryAddressingMode(null, (MemoryLocation) quotient, 31, 32, 0, false);
      }
      if (remainder.isMemory()) {
        remainder = ensureMemoryAddressingMode(null, (MemoryLocation) remainder, 31, 32, 0, false);
      }
      MIRLabel done = new MIRLabel("platgen_label_done");
      MIRLabel normal = new MIRLabel("platgen_label_normal");
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, dividend, this);
      X86InstructionSet.emit_cmp(dividend, MIRConstant.makeInt(0x80000000), this);
      X86InstructionSet.emit_jne(makeBranchTarget(normal), this);
      // This follows the same order as irem. In the MIN_VALUE / -1 case, the quotient is the
      // dividend already in eax and the remainder is the zeroed edx.
      X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._edx, this);
      X86InstructionSet.emit_cmp(divisor, MIRConstant.makeInt(0xFFFFFFFF), this);
      X86InstructionSet.emit_je(makeBranchTarget(done), this);
      emit_magic_use(new MachineRegister[]{X86RegFileInfo.X86Register._edx});
      add_comment(normal);
      X86InstructionSet.emit_cdq(this);
      X86InstructionSet.emit_idiv(divisor, this);
      add_comment(done);
      // The quotient comes from eax and the remainder from edx, both written after the done label
      // so the skipped path stores them too.
      X86InstructionSet.emit_mov(quotient, X86RegFileInfo.X86Register._eax, this);
      X86InstructionSet.emit_mov(remainder, X86RegFileInfo.X86Register._edx, this);
      return;
    }
    // synthesize
    MachineRegister dividend_synth;
    if (dividend.isRegister()) {
      dividend_synth = (MachineRegister) dividend;
    } else {
      dividend_synth = MachineRegister.makeTempInt();
      emit_g_imove(dividend_synth, dividend);
    }
    MachineRegister divisor_synth;
    if (divisor.isRegister()) {
      divisor_synth = (MachineRegister) divisor;
    } else {
      divisor_synth = MachineRegister.makeTempInt();
      emit_g_imove(divisor_synth, divisor);
    }
    MachineRegister quotient_synth;
    if (quotient.isRegister()) {
      quotient_synth = (MachineRegister) quotient;
    } else {
      quotient_synth = MachineRegister.makeTempInt();
    }
    MachineRegister remainder_synth;
    if (remainder.isRegister()) {
      remainder_synth = (MachineRegister) remainder;
    } else {
      remainder_synth = MachineRegister.makeTempInt();
    }
    emit_g_idivmod(dividend_synth, divisor_synth, quotient_synth, remainder_synth);
    if (!quotient.isRegister()) {
      emit_g_imove(quotient, quotient_synth);
    }
    if (!remainder.isRegister()) {
      emit_g_imove(remainder, remainder_synth);
    }
  }

  @Override
  protected final void emit_g_ineg(LIRRhs dst, LIRRhs src) {
    if (dst.isMemory()) {
      dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
    }
    if (src.isMemory()) {
      src = ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
    }
    // neg of MIN_VALUE yields MIN_VALUE, which matches Java's wrapping negation.
    X86InstructionSet.emit_mov(dst, src, this);
    X86InstructionSet.emit_neg(dst, this);
  }

  @Override
  protected final void emit_g_ineg(MachineRegister qp, LIRRhs dst, LIRRhs src) {
    if (qp == null) {
      emit_g_ineg(dst, src);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ineg instruction");
  }

  //--------------------------------------------------------------------------
  // generic shift instructions
  //--------------------------------------------------------------------------

  @Override
  protected final void emit_g_ishl(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_ishl(dst, rhs);
      return;
    }
    // If rhs is dst, moving lhs into dst first would overwrite the count. For example, x = y << x
    // is computed in a temp and then copied back.
    if (rhs == dst) {
      // need temp register
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, lhs);
      emit_g_ishl(tmp, rhs);
      emit_g_imove(dst, tmp);
      return;
    }
    emit_g_imove(dst, lhs);
    emit_g_ishl(dst, rhs);
    return;
  }

  @Override
  protected final void emit_g_ishl(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null) {
      emit_g_ishl(lhs, rhs, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ishl instruction");
  }

  @Override
  protected final void emit_g_ishl(LIRRhs dst, LIRRhs count) {
    if (count.isConstant() && ((MIRConstant) count).isWithin(1, 1)) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      // Adding a value to itself equals a left shift by one.
      X86InstructionSet.emit_add(dst, dst, this);
      return;
    }
    // Only for _cpuType 3 or 4 are shifts by 2 or 3 emitted as repeated adds. For count 3, 5
    // becomes 10, then 20, then 40.
    if (count.isConstant() && ((MIRConstant) count).isWithin(2, 2) && (_cpuType == 3L || _cpuType == 4L)) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      X86InstructionSet.emit_add(dst, dst, this);
      X86InstructionSet.emit_add(dst, dst, this);
      return;
    }
    if (count.isConstant() && ((MIRConstant) count).isWithin(3, 3) && (_cpuType == 3L || _cpuType == 4L)) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      X86InstructionSet.emit_add(dst, dst, this);
      X86InstructionSet.emit_add(dst, dst, this);
      X86InstructionSet.emit_add(dst, dst, this);
      return;
    }
    // Other constant counts accepted by isConstant(8) use the immediate shl form.
    if (count.isConstant() && ((MIRConstant) count).isConstant(8)) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      X86InstructionSet.emit_shl(dst, (MIRConstant) count, this);
      return;
    }
    if (count.isRegister()) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      // A variable shift count must be in ecx, because x86 shifts by cl; this overwrites ecx. The
      // hardware masks the count to 5 bits, which matches Java's count & 31.
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, count, this);
      X86InstructionSet.emit_shlv(dst, this);
      return;
    }
    // synthesize
    MachineRegister dst_synth;
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
      emit_g_imove(dst_synth, dst);
    }
    MachineRegister count_synth;
    if (count.isRegister()) {
      count_synth = (MachineRegister) count;
    } else {
      count_synth = MachineRegister.makeTempInt();
      emit_g_imove(count_synth, count);
    }
    emit_g_ishl(dst_synth, count_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_ishr(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_ishr(dst, rhs);
      return;
    }
    if (rhs == dst) {
      // need temp register
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, lhs);
      emit_g_ishr(tmp, rhs);
      emit_g_imove(dst, tmp);
      return;
    }
    emit_g_imove(dst, lhs);
    emit_g_ishr(dst, rhs);
    return;
  }

  @Override
  protected final void emit_g_ishr(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null) {
      emit_g_ishr(lhs, rhs, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ishr instruction");
  }

  @Override
  protected final void emit_g_ishr(LIRRhs dst, LIRRhs count) {
    if (count.isConstant() && ((MIRConstant) count).isConstant(8)) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      X86InstructionSet.emit_sar(dst, (MIRConstant) count, this);
      return;
    }
    if (count.isRegister()) {
      if (dst.isMemory()) {
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 31, 32, 0, false);
      }
      X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._ecx, count, this);
      // The count goes through cl as for shl. sar copies the sign bit in from the left, giving
      // Java's >> result.
      X86InstructionSet.emit_sarv(dst, this);
      return;
    }
    // synthesize
    MachineRegister dst_synth;
    if (dst.isRegister()) {
      dst_synth = (MachineRegister) dst;
    } else {
      dst_synth = MachineRegister.makeTempInt();
      emit_g_imove(dst_synth, dst);
    }
    MachineRegister count_synth;
    if (count.isRegister()) {
      count_synth = (MachineRegister) count;
    } else {
      count_synth = MachineRegister.makeTempInt();
      emit_g_imove(count_synth, count);
    }
    emit_g_ishr(dst_synth, count_synth);
    if (!dst.isRegister()) {
      emit_g_imove(dst, dst_synth);
    }
  }

  @Override
  protected final void emit_g_iushr(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_iushr(dst, rhs);
      return;
    }
    if (rhs == dst) {
      // need temp register
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, lhs);
      emit_g_iushr(tmp, rhs);
      emit_g_imove(dst, tmp);
      return;
    }
    emit_g_imove(dst, lhs);
    emit_g_iushr(dst, rhs);
    return;
  }

  @Override
  protected final void emit_g_iushr(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null) {
      emit_g_iushr(lhs, rhs, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_iushr instruction");
  }

}
