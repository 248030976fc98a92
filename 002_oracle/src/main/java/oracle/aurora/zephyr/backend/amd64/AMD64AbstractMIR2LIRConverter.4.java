package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.amd64.AMD64RegFileInfo.AMD64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 abstract MIR-to-LIR converter. Among other things, it emits the AMD64
 * code for the generic integer operations: division with remainder, negation,
 * shifts, scaled adds, and bit-field extract and deposit.
 */
public abstract class AMD64AbstractMIR2LIRConverter
  extends GenericMIR2LIRConverter
{
  /**
   * Fast path: idiv takes only a register or memory divisor, never an immediate, so a constant
   * divisor falls through to the default expansion, which loads it into a register.
   */
  @Override
  protected final void emit_g_idivmod(LIRRhs dividend, LIRRhs divisor, LIRRhs quotient, LIRRhs remainder)
  {
    if(dividend.isRegister() && (divisor.isRegister() || divisor.isMemory())) {
      if(divisor.isMemory())
	divisor = ensureMemoryAddressingMode(null, (MemoryLocation)divisor, 31, 32, 0, false);
      if(quotient.isMemory())
	quotient = ensureMemoryAddressingMode(null, (MemoryLocation)quotient, 31, 32, 0, false);
      if(remainder.isMemory())
	remainder = ensureMemoryAddressingMode(null, (MemoryLocation)remainder, 31, 32, 0, false);
      // MIN_VALUE / -1 skips idiv (it would trap) and yields MIN_VALUE with remainder 0
      MIRLabel done = new MIRLabel("platgen_label_done");
      MIRLabel normal = new MIRLabel("platgen_label_normal");
      // rax is loaded before the branch so both paths reach "done" with the dividend in rax, which
      // ends up as the quotient on the MIN_VALUE / -1 path.
      AMD64InstructionSet.emit_mov(AMD64Register._rax, dividend, this);
      AMD64InstructionSet.emit_cmp(dividend, MIRConstant.makeInt(Integer.MIN_VALUE), this);
      AMD64InstructionSet.emit_jne(makeBranchTarget(normal), this);
      // rdx is zeroed ahead of the divisor compare because xor clobbers the flags; on the jump to
      // "done" rdx already holds the remainder 0.
      AMD64InstructionSet.emit_xor(AMD64Register._rdx, AMD64Register._rdx, this);
      AMD64InstructionSet.emit_cmp(divisor, MIRConstant.makeInt(-1), this);
      AMD64InstructionSet.emit_je(makeBranchTarget(done), this);
      emit_magic_use(new MachineRegister[] {AMD64Register._rdx});
      add_comment(normal);
      // cdq sign-extends eax into edx so that idiv divides the 64-bit edx:eax pair; it leaves the
      // quotient in eax and the remainder in edx.
      AMD64InstructionSet.emit_cdq(this);
      AMD64InstructionSet.emit_idiv(divisor, this);
      add_comment(done);
      // Both paths store from rax and rdx, so these moves must stay after the "done" label.
      AMD64InstructionSet.emit_mov(quotient, AMD64Register._rax, this);
      AMD64InstructionSet.emit_mov(remainder, AMD64Register._rdx, this);
      return;
    }

    // default expansion
    MachineRegister dividendReg;

    // The default expansion forces every operand into a register, so the recursive call takes the
    // fast path. Memory results are written back afterwards.
    if(dividend.isRegister())
      dividendReg = (MachineRegister)dividend;
    else {
      dividendReg = MachineRegister.makeTempInt();
      emit_g_imove(dividendReg, dividend);
    }
    MachineRegister divisorReg;
    if(divisor.isRegister())
      divisorReg = (MachineRegister)divisor;
    else {
      divisorReg = MachineRegister.makeTempInt();
      emit_g_imove(divisorReg, divisor);
    }
    MachineRegister quotientReg;

    if (quotient.isRegister())
      quotientReg = (MachineRegister) quotient;
    else
      quotientReg = MachineRegister.makeTempInt();
    MachineRegister remainderReg;
    if (remainder.isRegister())
      remainderReg = (MachineRegister) remainder;
    else
      remainderReg = MachineRegister.makeTempInt();
    emit_g_idivmod(dividendReg, divisorReg, quotientReg, remainderReg);
    if (!quotient.isRegister())
      emit_g_imove(quotient, quotientReg);
    if (!remainder.isRegister())
      emit_g_imove(remainder, remainderReg);
  }

  @Override
  protected final void emit_g_ineg(LIRRhs dst, LIRRhs src)
  {
    if(dst.isMemory())
      dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
    if(src.isMemory())
      src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    // neg works in place, so src is copied first. Negating MIN_VALUE yields MIN_VALUE again, since
    // two's complement has no positive counterpart.
    AMD64InstructionSet.emit_mov(dst, src, this);
    AMD64InstructionSet.emit_neg(dst, this);
  }

  @Override
  protected final void emit_g_ineg(MachineRegister qp, LIRRhs dst, LIRRhs src)
  {
    // Only the unpredicated form is supported; a non-null qualifying predicate reaches the
    // assertion. The other predicated overloads below follow the same rule.
    if(qp == null) {
      emit_g_ineg(dst, src);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ineg instruction");
  }
  
  @Override
  protected final void emit_g_ishl(LIRRhs src, LIRRhs count, LIRRhs dst)
  {
    if(src == dst) {
      emit_g_ishl(dst, count);
      return;
    }
    // When count and dst are the same operand, copying src into dst first would overwrite the
    // count, so the shift is done in a temp.
    if(count == dst) {
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, src);
      emit_g_ishl(tmp, count);
      emit_g_imove(dst, tmp);
      return;
    }

    // The copy must come before the in-place shift; the two-operand form both reads and writes
    // dst.
    emit_g_imove(dst, src);
    emit_g_ishl(dst, count);
  }
  
  @Override
  protected final void emit_g_ishl(MachineRegister qp, LIRRhs src, LIRRhs count, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_ishl(src, count, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ishl instruction");
  }
  
  @Override
  protected final void emit_g_ishl(LIRRhs target, LIRRhs count)
  {
    // specialization: shl by one bit
    if(count.isConstant() && ((MIRConstant)count).isWithin(1, 1)) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      // Adding a value to itself doubles it, which equals a shift left by one.
      AMD64InstructionSet.emit_add(target, target, this);
      return;
    }

    // specialization: shl by a constant
    if(count.isConstant() && ((MIRConstant)count).isConstant(8)) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      AMD64InstructionSet.emit_shl(target, (MIRConstant)count, this);
      return;
    }

    // specialization: shl by a non-constant count
    if(count.isRegister()) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      // A variable shift count must be in cl, so the count is copied into rcx, overwriting
      // whatever rcx held.
      AMD64InstructionSet.emit_mov(AMD64Register._rcx, count, this);
      AMD64InstructionSet.emit_shlv(target, this);
      return;
    }

    // default expansion
    MachineRegister targetReg;
    // Constant counts that miss the specializations above are loaded into a register, so the
    // recursive call takes the variable-count path.
    if(target.isRegister())
      targetReg = (MachineRegister)target;
    else {
      targetReg = MachineRegister.makeTempInt();
      emit_g_imove(targetReg, target);
    }
    MachineRegister countReg;
    if(count.isRegister())
      countReg = (MachineRegister)count;
    else {
      countReg = MachineRegister.makeTempInt();
      emit_g_imove(countReg, count);
    }
    emit_g_ishl(targetReg, countReg);
    if(!target.isRegister())
      emit_g_imove(target, targetReg);
  }

  @Override
  protected final void emit_g_ishr(LIRRhs src, LIRRhs count, LIRRhs dst)
  {
    if(src == dst) {
      emit_g_ishr(dst, count);
      return;
    }
    if(count == dst) {
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, src);
      emit_g_ishr(tmp, count);
      emit_g_imove(dst, tmp);
      return;
    }

    emit_g_imove(dst, src);
    emit_g_ishr(dst, count);
  }
  
  @Override
  protected final void emit_g_ishr(MachineRegister qp, LIRRhs src, LIRRhs count, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_ishr(src, count, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ishr instruction");
  }
  
  @Override
  protected final void emit_g_ishr(LIRRhs target, LIRRhs count)
  {
    // specialization: shr by a constant
    if(count.isConstant() && ((MIRConstant)count).isConstant(8)) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      // sar is an arithmetic shift, so the sign bit is replicated. The unsigned emit_g_iushr uses
      // shr instead.
      AMD64InstructionSet.emit_sar(target, (MIRConstant)count, this);
      return;
    }

    // specialization: shr by a non-constant count
    if(count.isRegister()) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(AMD64Register._rcx, count, this);
      AMD64InstructionSet.emit_sarv(target, this);
      return;
    }

    // default expansion
    MachineRegister targetReg;
    if(target.isRegister())
      targetReg = (MachineRegister)target;
    else {
      targetReg = MachineRegister.makeTempInt();
      emit_g_imove(targetReg, target);
    }
    MachineRegister countReg;
    if(count.isRegister())
      countReg = (MachineRegister)count;
    else {
      countReg = MachineRegister.makeTempInt();
      emit_g_imove(countReg, count);
    }
    emit_g_ishr(targetReg, countReg);
    if(!target.isRegister())
      emit_g_imove(target, targetReg);
  }

  @Override
  protected final void emit_g_iushr(LIRRhs src, LIRRhs count, LIRRhs dst)
  {
    if(src == dst) {
      emit_g_iushr(dst, count);
      return;
    }
    if(count == dst) {
      MachineRegister tmp = MachineRegister.makeTempInt();
      emit_g_imove(tmp, src);
      emit_g_iushr(tmp, count);
      emit_g_imove(dst, tmp);
      return;
    }

    emit_g_imove(dst, src);
    emit_g_iushr(dst, count);
  }
  
  @Override
  protected final void emit_g_iushr(MachineRegister qp, LIRRhs src, LIRRhs count, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_iushr(src, count, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_iushr instruction");
  }
  
  @Override
  protected final void emit_g_iushr(LIRRhs target, LIRRhs count)
  {
    // specialization: shr by a constant
    if(count.isConstant() && ((MIRConstant)count).isConstant(8)) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      AMD64InstructionSet.emit_shr(target, (MIRConstant)count, this);
      return;
    }

    // specialization: shr by a non-constant count
    if(count.isRegister()) {
      if(target.isMemory())
	target = ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
      AMD64InstructionSet.emit_mov(AMD64Register._rcx, count, this);
      AMD64InstructionSet.emit_shrv(target, this);
      return;
    }

    // default expansion
    MachineRegister targetReg;
    if(target.isRegister())
      targetReg = (MachineRegister)target;
    else {
      targetReg = MachineRegister.makeTempInt();
      emit_g_imove(targetReg, target);
    }
    MachineRegister countReg;
    if(count.isRegister())
      countReg = (MachineRegister)count;
    else {
      countReg = MachineRegister.makeTempInt();
      emit_g_imove(countReg, count);
    }
    emit_g_iushr(targetReg, countReg);
    if(!target.isRegister())
      emit_g_imove(target, targetReg);
  }

  @Override
  protected final void emit_g_ish1add(LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if (index.isRegister() && base.isRegister() && dst.isRegister()) {
      // A single lea computes base plus the scaled index without touching the flags. The last
      // argument selects the scale.
      MemoryLocation shloc = new MemoryLocation((MachineRegister)base, 
						(MachineRegister)index, 
						MIRConstant.makeInt(0), 1);

      // Only the all-register form fits lea; any other mix goes through the register default
      // expansion.
      AMD64InstructionSet.emit_lea((MachineRegister) dst, shloc, this);
      return;
    }

    // default expansion
    MachineRegister indexReg;
    if(index.isRegister())
      indexReg = (MachineRegister)index;
    else {
      indexReg = MachineRegister.makeTempInt();
      emit_g_imove(indexReg, index);
    }
    MachineRegister baseReg;
    if(base.isRegister())
      baseReg = (MachineRegister)base;
    else {
      baseReg = MachineRegister.makeTempInt();
      emit_g_imove(baseReg, base);
    }
    MachineRegister dstReg;
    if(dst.isRegister())
      dstReg = (MachineRegister)dst;
    else
      dstReg = MachineRegister.makeTempInt();
    emit_g_ish1add(indexReg, baseReg, dstReg);
    if(!dst.isRegister())
      emit_g_imove(dst, dstReg);
  }

  @Override
  protected final void emit_g_ish1add(MachineRegister qp, LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_ish1add(index, base, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
  }
  
  @Override
  protected final void emit_g_ish1add(LIRRhs target, LIRRhs base)
  {
    // The two-operand form overwrites the index operand with the result.
    emit_g_ish1add(target, base, target);
  }

  @Override
  protected final void emit_g_ish2add(LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if (index.isRegister() && base.isRegister() && dst.isRegister()) {
      MemoryLocation shloc = new MemoryLocation((MachineRegister)base, 
						(MachineRegister)index, 
						MIRConstant.makeInt(0), 2);

      AMD64InstructionSet.emit_lea((MachineRegister) dst, shloc, this);
      return;
    }

    // default expansion
    MachineRegister indexReg;
    if(index.isRegister())
      indexReg = (MachineRegister)index;
    else {
      indexReg = MachineRegister.makeTempInt();
      emit_g_imove(indexReg, index);
    }
    MachineRegister baseReg;
    if(base.isRegister())
      baseReg = (MachineRegister)base;
    else {
      baseReg = MachineRegister.makeTempInt();
      emit_g_imove(baseReg, base);
    }
    MachineRegister dstReg;
    if(dst.isRegister())
      dstReg = (MachineRegister)dst;
    else
      dstReg = MachineRegister.makeTempInt();
    emit_g_ish2add(indexReg, baseReg, dstReg);
    if(!dst.isRegister())
      emit_g_imove(dst, dstReg);
  }

  @Override
  protected final void emit_g_ish2add(MachineRegister qp, LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_ish2add(index, base, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
  }

  @Override
  protected final void emit_g_ish2add(LIRRhs target, LIRRhs base)
  {
    emit_g_ish2add(target, base, target);
  }

  @Override
  protected final void emit_g_ish3add(LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if (index.isRegister() && base.isRegister() && dst.isRegister()) {
      MemoryLocation shloc = new MemoryLocation((MachineRegister)base, 
						(MachineRegister)index, 
						MIRConstant.makeInt(0), 3);

      AMD64InstructionSet.emit_lea((MachineRegister) dst, shloc, this);
      return;
    }
    // default expansion
    MachineRegister indexReg;
    if(index.isRegister())
      indexReg = (MachineRegister)index;
    else {
      indexReg = MachineRegister.makeTempInt();
      emit_g_imove(indexReg, index);
    }
    MachineRegister baseReg;
    if(base.isRegister())
      baseReg = (MachineRegister)base;
    else {
      baseReg = MachineRegister.makeTempInt();
      emit_g_imove(baseReg, base);
    }
    MachineRegister dstReg;
    if(dst.isRegister())
      dstReg = (MachineRegister)dst;
    else
      dstReg = MachineRegister.makeTempInt();
    emit_g_ish3add(indexReg, baseReg, dstReg);
    if(!dst.isRegister())
      emit_g_imove(dst, dstReg);
  }

  @Override
  protected final void emit_g_ish3add(MachineRegister qp, LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_ish3add(index, base, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
  }

  @Override
  protected final void emit_g_ish3add(LIRRhs target, LIRRhs base)
  {
    emit_g_ish3add(target, base, target);
  }

  @Override
  protected final void emit_g_ish4add(LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    // lea scales only by 1, 2, 4 or 8, so a shift by 4 (times 16) is an explicit shift plus add.
    // For example, index 3 and base 100 give 48 + 100 = 148.
    MachineRegister tmp = MachineRegister.makeTempInt();

    emit_g_ishl(index, MIRConstant.makeInt(4), tmp);
    emit_g_iadd(tmp, base, dst);
  }

  @Override
  protected final void emit_g_ish4add(MachineRegister qp, LIRRhs index, LIRRhs base, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_ish4add(index, base, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
  }
  
  @Override
  protected final void emit_g_iextr(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst)
  {
    if(src.isRegister() && pos.isConstant() && pos.isWithin(0, 0) && len.isConstant() && len.isWithin(8, 8) && dst.isRegister()) {
      // Extracting bits 0..7 with sign is a byte sign-extension into dst.
      AMD64InstructionSet.emit_wmovsxb((MachineRegister)dst, src, this);
      return;
    }

    if(src.isRegister() && pos.isConstant() && pos.isWithin(0, 0) && len.isConstant() && len.isWithin(8L, 8) && dst.isRegister()) {
      AMD64InstructionSet.emit_mov(AMD64Register._rax, src, this);
      AMD64InstructionSet.emit_movsxb((MachineRegister)dst, AMD64Register._rax, this);
      return;
    }
    if(src.isRegister() && pos.isConstant() && pos.isWithin(0, 0) && len.isConstant() && len.isWithin(16, 16) && dst.isRegister()) {
      // Extracting bits 0..15 with sign is a halfword sign-extension.
      AMD64InstructionSet.emit_movsxh((MachineRegister)dst, src, this);
      return;
    }
    // The field must fit in 32 bits (pos + len <= 32) so the left-shift count is not negative.
    if(pos.isConstant() && pos.isWithin(0, 31) && len.isConstant() && len.isWithin(1, 32)) {
      if(src.isMemory())
	src = ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
      if(dst.isMemory())
	dst = ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
      // The left shift puts the field's top bit at bit 31, and the arithmetic right shift brings
      // it back down sign-extended. For pos 4 and len 8: shl by 20 moves bits 4..11 to 24..31,
      // then sar by 24 leaves them in 0..7 with the sign bit replicated.
      emit_g_ishl(src, MIRConstant.makeLong(32-len.longBits()-pos.longBits()), dst);
      // The source and destination are the same operand, so this reaches the in-place shift.
      emit_g_ishr(dst, MIRConstant.makeLong(32-len.longBits()), dst);
      return;
    }

    // default expansion
    MachineRegister srcReg;
    if(src.isRegister())
      srcReg = (MachineRegister)src;
    else {
      srcReg = MachineRegister.makeTempInt();
      emit_g_imove(srcReg, src);
    }
    MachineRegister dstReg;
    if(dst.isRegister())
      dstReg = (MachineRegister)dst;
    else
      dstReg = MachineRegister.makeTempInt();
    // This call retries with register operands.
    emit_g_iextr(srcReg, pos, len, dstReg);
    if(!dst.isRegister())
      emit_g_imove(dst, dstReg);
  }
  
  @Override
  protected final void emit_g_iextr(MachineRegister qp, LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_iextr(src, pos, len, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_iextr instruction");
  }
  
  @Override
  protected final void emit_g_iextru(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst)
  {
    // Unsigned extract works by shifting the field down to bit 0 and masking off everything above
    // len bits. Any sign bits that sar shifts in are cleared by the mask.
    if(pos.isWithin(0, 31)) {
      if(len.isWithin(1, 31)) {
	MachineRegister tmp = MachineRegister.makeTempInt();
	emit_g_ishr(src, pos, tmp);
	// The mask is built in long arithmetic so len 31 gives 0x7FFFFFFF without overflowing the int
	// shift. For pos 3 and len 4 the result is (src >> 3) & 0xF.
	emit_g_iand(tmp, MIRConstant.makeInt(MIRConstant.makeLong((1L << len.longBits()) -1L).intBits()), dst);
      }
      else if(len.isWithin(32L, 32L))
	emit_g_ishr(src, pos, dst);
      else
	Debug.assert_(false, "unexpected g_iextru len immediate");
    }
    else
      Debug.assert_(false, "unexpected g_iextru pos immediate");
  }
  
  @Override
  protected final void emit_g_iextru(MachineRegister qp, LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_iextru(src, pos, len, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_iextru instruction");
  }
  
  @Override
  protected final void emit_g_idepz(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst)
  {
    // Deposit-with-zero keeps the low len bits of src, moves them to pos, and leaves all other
    // bits zero.
    if(pos.isWithin(0, 31)) {
      if(len.isWithin(1, 31)) {
	MachineRegister tmp = MachineRegister.makeTempInt();
	// The mask must come before the shift so the bits above the field are cleared, not shifted in.
	// For src 0xFF, pos 8 and len 4: (0xFF & 0xF) << 8 = 0xF00.
	emit_g_iand(src, MIRConstant.makeInt(MIRConstant.makeLong((1L << len.longBits()) -1L).intBits()), tmp);
	emit_g_ishl(tmp, pos, dst);
      }
      else if(len.isWithin(32, 32))
	emit_g_ishl(src, pos, dst);
      else
	Debug.assert_(false, "unexpected g_idepz len immediate");
    }
    else
      Debug.assert_(false, "unexpected g_idepz pos immediate");
  }
  
  @Override
  protected final void emit_g_idepz(MachineRegister qp, LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst)
  {
    if(qp == null) {
      emit_g_idepz(src, pos, len, dst);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_idepz instruction");
  }

}
