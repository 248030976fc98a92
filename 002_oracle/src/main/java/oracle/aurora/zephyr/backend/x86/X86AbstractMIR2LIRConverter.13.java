package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers double multiply, strict multiply and divide. Feature bit 0x10 of _cpuFeatureFlags picks
 * the path. When it is set, three-operand forms are reduced to the two-operand register form,
 * which ends in mulsd or divsd. When it is clear, operand mixes are first matched against fixed
 * memory, constant and register shapes, and anything else is moved into temporary double
 * registers.
 */
public abstract class X86AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
  @Override
  protected final void emit_g_dmul(LIRRhs left, LIRRhs right, LIRRhs result)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      // make sure any memory operands are properly formed
      if (left.isMemory())
        left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
      if (right.isMemory())
        right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
      if (result.isMemory())
        result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
      // make sure the leftmost operand is different from the result
      if (left == result) {
        // result already holds left, so the two-operand form can work in place.
        emit_g_dmul(result, right);
      } else if (right == result) {
        // right lives in result, so copying left into result first would overwrite right before it
        // is read; the temporary keeps both values. Aliasing is checked by reference identity
        // only.
        MachineRegister tempReg = MachineRegister.makeTempDouble();
        emit_g_dmove(tempReg, left);
        emit_g_dmul(tempReg, right);
        emit_g_dmove(result, tempReg);
      } else {
        // Neither source aliases result, so left is copied into result and result is multiplied in
        // place.
        emit_g_dmove(result, left);
        emit_g_dmul(result, right);
      }
    } else {
      // do any cases in which IA-32 fails to meet g-transitivity
      if ((_cpuFeatureFlags & 0x10L) == 0L) {
        // Branches are tried in order. A register operand is replaced by ensureSpillHome's result
        // and the method is re-entered. That result must not itself answer isRegister(), or this
        // branch is taken again without end.
        if (left.isMemory() && right.isMemory() && result.isMemory()) {
          // all 3 operands are in memory
          left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // All three operands are in memory. left is loaded, multiplied by right from memory, and
          // stored into result, so no register is needed.
          X86InstructionSet.emit_dld(left, this);
          X86InstructionSet.emit_dmul(right, this);
          X86InstructionSet.emit_dstp((MemoryLocation)result, this);
          return;
        } else if (left.isConstant() && right.isMemory() && result.isMemory()) {
          // move the constant into the result slot first
          right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          emit_g_dmove(result, left);
          // result now holds the constant left. The operands are swapped, which is exact for
          // multiplication. With right and result both in memory, the call lands in the all-memory
          // branch.
          emit_g_dmul(right, result, result);
          return;
        } else if (left.isMemory() && right.isConstant() && result.isMemory()) {
          // move the constant into the result slot first
          left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          emit_g_dmove(result, right);
          // Same as above with the roles exchanged. result holds the constant right, and the
          // re-entry again hits the all-memory branch.
          emit_g_dmul(left, result, result);
          return;
        } else if (left.isRegister()) {
          // make sure the other source is properly formed
          if (right.isMemory())
            right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          // make sure the destination is properly formed
          if (result.isMemory())
            result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // generate it
          emit_g_dmul(ensureSpillHome((MachineRegister)left), right, result);
          return;
        } else if (right.isRegister()) {
          // make sure the other source is properly formed
          if (left.isMemory())
            left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          // make sure the destination is properly formed
          if (result.isMemory())
            result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // generate it
          emit_g_dmul(left, ensureSpillHome((MachineRegister)right), result);
          return;
        } else if (result.isRegister()) {
          // make sure both sources are properly formed
          if (left.isMemory())
            left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          if (right.isMemory())
            right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          // generate it
          emit_g_dmul(left, right, ensureSpillHome((MachineRegister)result));
          return;
        }
      }
      // ensure all LIR operands are in registers
      MachineRegister leftReg;
      // With bit 0x10 clear, this is reached only when no operand is a register and the mix is not
      // one of the memory and constant shapes above, for example two constants into memory. The
      // re-entry below has register operands and so takes the left.isRegister() branch.
      if (left.isRegister()) {
        leftReg = (MachineRegister)left;
      } else {
        leftReg = MachineRegister.makeTempDouble();
        emit_g_dmove(leftReg, left);
      }
      MachineRegister rightReg;
      if (right.isRegister()) {
        rightReg = (MachineRegister)right;
      } else {
        rightReg = MachineRegister.makeTempDouble();
        emit_g_dmove(rightReg, right);
      }
      MachineRegister resultReg;
      if (result.isRegister())
        resultReg = (MachineRegister)result;
      else
        resultReg = MachineRegister.makeTempDouble();
      // generate the operation as a register-based quad
      emit_g_dmul(leftReg, rightReg, resultReg);
      // store the result out to memory if necessary
      if (!result.isRegister())
        emit_g_dmove(result, resultReg);
    }
  }
  @Override
  protected final void emit_g_dmul(MachineRegister qp, LIRRhs left, LIRRhs right, LIRRhs result)
  {
    // Only the unpredicated form is lowered. Any non-null qp reaches a failing assertion instead
    // of emitting code.
    if (qp == null)
      emit_g_dmul(left, right, result);
    else
      Debug.assert_(false, "unimplemented predicated g_dmul instruction");
  }
  @Override
  protected final void emit_g_dmul(LIRRhs dest, LIRRhs src)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      if (dest.isRegister() && (src.isRegister() || src.isMemory())) {
        // just make sure any memory operands are properly formed
        if (src.isMemory())
          src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 0x1f, 32, 0, false);
        // Only a register destination with a register or memory source reaches mulsd. Every other
        // shape is first reshaped below.
        X86InstructionSet.emit_mulsd((MachineRegister)dest, src, this);
        return;
      } else if (dest.isRegister() && src.isConstant()) {
        // A constant source is moved into a temporary register so that the retried call meets the
        // register-source case.
        MachineRegister tempReg = MachineRegister.makeTempDouble();
        emit_g_dmove(tempReg, src);
        emit_g_dmul(dest, tempReg);
        return;
      }
    }
    // ensure all LIR operands are in registers
    MachineRegister destReg;
    // Reached for a non-register destination, or whenever bit 0x10 is clear. With the bit set, the
    // retried call below reaches mulsd because both operands are then registers.
    if (dest.isRegister()) {
      destReg = (MachineRegister)dest;
    } else {
      destReg = MachineRegister.makeTempDouble();
      emit_g_dmove(destReg, dest);
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempDouble();
      emit_g_dmove(srcReg, src);
    }
    // generate the operation as a register-based double
    emit_g_dmul(destReg, srcReg);
    // store the result out to memory if necessary
    if (!dest.isRegister())
      emit_g_dmove(dest, destReg);
  }
  @Override
  protected final void emit_g_dstrmul(LIRRhs left, LIRRhs right, LIRRhs result)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      // strict mul is the same as mul for SSE2
      // just make sure all operands are properly formed
      if (left.isMemory())
        left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
      if (right.isMemory())
        right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
      if (result.isMemory())
        result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
      // The operands are normalized here and again inside emit_g_dmul, which then applies the same
      // aliasing rules as for plain multiply.
      emit_g_dmul(left, right, result);
    } else {
      // do any cases in which IA-32 fails to meet g-transitivity
      if ((_cpuFeatureFlags & 0x10L) == 0L) {
        if (left.isMemory() && right.isMemory() && result.isMemory()) {
          // all 3 operands are in memory
          left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // Each constant below is three 32-bit pushes, 12 bytes, so six pushes move esp down by
          // 24. After esp is raised by 24 again, the first constant pushed spans esp-12..esp-1
          // (l1Memory) and the second spans esp-24..esp-13 (l0Memory). The offsets, the push order
          // and the 24 must change together.
          MemoryLocation l0Memory = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(-24));
          MemoryLocation l1Memory = new MemoryLocation(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(-12));
          // push the first 80-bit scale constant
          X86InstructionSet.emit_push(MIRConstant.makeInt(1023), this);
          X86InstructionSet.emit_push(MIRConstant.makeInt(-2147483648), this);
          X86InstructionSet.emit_push(MIRConstant.makeInt(0), this);
          // push the second 80-bit scale constant
          X86InstructionSet.emit_push(MIRConstant.makeInt(31743), this);
          X86InstructionSet.emit_push(MIRConstant.makeInt(-2147483648), this);
          X86InstructionSet.emit_push(MIRConstant.makeInt(0), this);
          // release the stack space; the constants are read back below esp
          X86InstructionSet.emit_add(X86RegFileInfo.X86Register._esp, MIRConstant.makeInt(24), this);
          // load the scale constants
          X86InstructionSet.emit_ldld(l0Memory, this);
          X86InstructionSet.emit_ldld(l1Memory, this);
          // do the operation
          X86InstructionSet.emit_dmul(left, this);
          X86InstructionSet.emit_dmul(right, this);
          X86InstructionSet.emit_dmulp(this);
          // store out the result
          X86InstructionSet.emit_dstp((MemoryLocation)result, this);
          return;
        } else if (left.isConstant() && right.isMemory() && result.isMemory()) {
          // move the constant into the result slot first
          right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          emit_g_dmove(result, left);
          // result holds left and keeps its first-operand place. With right also in memory, this
          // re-enters the all-memory branch and its scaled sequence.
          emit_g_dstrmul(result, right, result);
          return;
        } else if (left.isMemory() && right.isConstant() && result.isMemory()) {
          // move the constant into the result slot first
          left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          emit_g_dmove(result, right);
          emit_g_dstrmul(left, result, result);
          return;
        } else if (left.isRegister()) {
          // make sure the other source is properly formed
          if (right.isMemory())
            right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          // make sure the destination is properly formed
          if (result.isMemory())
            result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // generate it
          emit_g_dstrmul(ensureSpillHome((MachineRegister)left), right, result);
          return;
        } else if (right.isRegister()) {
          // make sure the other source is properly formed
          if (left.isMemory())
            left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          // make sure the destination is properly formed
          if (result.isMemory())
            result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // generate it
          emit_g_dstrmul(left, ensureSpillHome((MachineRegister)right), result);
          return;
        } else if (result.isRegister()) {
          // make sure both sources are properly formed
          if (left.isMemory())
            left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          if (right.isMemory())
            right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          // generate it
          emit_g_dstrmul(left, right, ensureSpillHome((MachineRegister)result));
          return;
        }
      }
      // ensure all LIR operands are in registers
      MachineRegister leftReg;
      // Same fallback as in emit_g_dmul. The re-entry with registers goes through the
      // left.isRegister() branch of this method.
      if (left.isRegister()) {
        leftReg = (MachineRegister)left;
      } else {
        leftReg = MachineRegister.makeTempDouble();
        emit_g_dmove(leftReg, left);
      }
      MachineRegister rightReg;
      if (right.isRegister()) {
        rightReg = (MachineRegister)right;
      } else {
        rightReg = MachineRegister.makeTempDouble();
        emit_g_dmove(rightReg, right);
      }
      MachineRegister resultReg;
      if (result.isRegister())
        resultReg = (MachineRegister)result;
      else
        resultReg = MachineRegister.makeTempDouble();
      // generate the operation as a register-based quad
      emit_g_dstrmul(leftReg, rightReg, resultReg);
      // store the result out to memory if necessary
      if (!result.isRegister())
        emit_g_dmove(result, resultReg);
    }
  }
  @Override
  protected final void emit_g_dstrmul(MachineRegister qp, LIRRhs left, LIRRhs right, LIRRhs result)
  {
    // Only the unpredicated form is lowered. Any non-null qp reaches a failing assertion.
    if (qp == null)
      emit_g_dstrmul(left, right, result);
    else
      Debug.assert_(false, "unimplemented predicated g_dstrmul instruction");
  }
  @Override
  protected final void emit_g_dstrmul(LIRRhs dest, LIRRhs src)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      // strict mul is the same as mul for SSE2
      // just make sure all operands are properly formed
      if (dest.isMemory())
        dest = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dest, 0x1f, 32, 0, false);
      if (src.isMemory())
        src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 0x1f, 32, 0, false);
      // The two-operand multiply requires a register destination to reach mulsd directly. A memory
      // destination goes through a temporary there and is stored back.
      emit_g_dmul(dest, src);
    }
  }
  @Override
  protected final void emit_g_ddiv(LIRRhs left, LIRRhs right, LIRRhs result)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      // make sure any memory operands are properly formed
      if (left.isMemory())
        left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
      if (right.isMemory())
        right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
      if (result.isMemory())
        result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
      // make sure the leftmost operand is different from the result
      if (left == result) {
        emit_g_ddiv(result, right);
      } else if (right == result) {
        // The divisor lives in result, so it must be kept until divsd reads it. left is divided in
        // a temporary that is then copied out.
        MachineRegister tempReg = MachineRegister.makeTempDouble();
        emit_g_dmove(tempReg, left);
        emit_g_ddiv(tempReg, right);
        emit_g_dmove(result, tempReg);
      } else {
        // left and right are distinct from result, so the dividend can be copied into result and
        // divided in place.
        emit_g_dmove(result, left);
        emit_g_ddiv(result, right);
      }
    } else {
      // do any cases in which IA-32 fails to meet g-transitivity
      if ((_cpuFeatureFlags & 0x10L) == 0L) {
        if (left.isMemory() && right.isMemory() && result.isMemory()) {
          // all 3 operands are in memory
          left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // Same load, operate and store shape as the multiply case, with right as the divisor.
          X86InstructionSet.emit_dld(left, this);
          X86InstructionSet.emit_ddiv(right, this);
          X86InstructionSet.emit_dstp((MemoryLocation)result, this);
          return;
        } else if (left.isConstant() && right.isMemory() && result.isMemory()) {
          // move the constant into the result slot first
          right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          emit_g_dmove(result, left);
          // For division the order must stay dividend, divisor. result holds left, so it stays the
          // first operand, unlike the swapped form used for multiply.
          emit_g_ddiv(result, right, result);
          return;
        } else if (left.isMemory() && right.isConstant() && result.isMemory()) {
          // move the constant into the result slot first
          left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          emit_g_dmove(result, right);
          // result holds right, the divisor, so it stays the second operand.
          emit_g_ddiv(left, result, result);
          return;
        } else if (left.isRegister()) {
          // make sure the other source is properly formed
          if (right.isMemory())
            right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          // make sure the destination is properly formed
          if (result.isMemory())
            result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // generate it
          emit_g_ddiv(ensureSpillHome((MachineRegister)left), right, result);
          return;
        } else if (right.isRegister()) {
          // make sure the other source is properly formed
          if (left.isMemory())
            left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          // make sure the destination is properly formed
          if (result.isMemory())
            result = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)result, 0x1f, 32, 0, false);
          // generate it
          emit_g_ddiv(left, ensureSpillHome((MachineRegister)right), result);
          return;
        } else if (result.isRegister()) {
          // make sure both sources are properly formed
          if (left.isMemory())
            left = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)left, 0x1f, 32, 0, false);
          if (right.isMemory())
            right = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)right, 0x1f, 32, 0, false);
          // generate it
          emit_g_ddiv(left, right, ensureSpillHome((MachineRegister)result));
          return;
        }
      }
      // ensure all LIR operands are in registers
      MachineRegister leftReg;
      // Same fallback as in emit_g_dmul. The re-entry with registers goes through the
      // left.isRegister() branch of this method.
      if (left.isRegister()) {
        leftReg = (MachineRegister)left;
      } else {
        leftReg = MachineRegister.makeTempDouble();
        emit_g_dmove(leftReg, left);
      }
      MachineRegister rightReg;
      if (right.isRegister()) {
        rightReg = (MachineRegister)right;
      } else {
        rightReg = MachineRegister.makeTempDouble();
        emit_g_dmove(rightReg, right);
      }
      MachineRegister resultReg;
      if (result.isRegister())
        resultReg = (MachineRegister)result;
      else
        resultReg = MachineRegister.makeTempDouble();
      // generate the operation as a register-based quad
      emit_g_ddiv(leftReg, rightReg, resultReg);
      // store the result out to memory if necessary
      if (!result.isRegister())
        emit_g_dmove(result, resultReg);
    }
  }
  @Override
  protected final void emit_g_ddiv(LIRRhs dest, LIRRhs src)
  {
    if ((_cpuFeatureFlags & 0x10L) != 0L) {
      if (dest.isRegister() && (src.isRegister() || src.isMemory())) {
        // just make sure any memory operands are properly formed
        if (src.isMemory())
          src = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)src, 0x1f, 32, 0, false);
        // Only a register destination with a register or memory source reaches divsd.
        X86InstructionSet.emit_divsd((MachineRegister)dest, src, this);
        return;
      } else if (dest.isRegister() && src.isConstant()) {
        // The constant divisor goes through a temporary register so that the retried call takes
        // the direct divsd case.
        MachineRegister tempReg = MachineRegister.makeTempDouble();
        emit_g_dmove(tempReg, src);
        emit_g_ddiv(dest, tempReg);
        return;
      }
    }
    // ensure all LIR operands are in registers
    MachineRegister destReg;
    // As in the two-operand multiply, with bit 0x10 set the retried call reaches divsd because
    // both operands are then registers.
    if (dest.isRegister()) {
      destReg = (MachineRegister)dest;
    } else {
      destReg = MachineRegister.makeTempDouble();
      emit_g_dmove(destReg, dest);
    }
    MachineRegister srcReg;
    if (src.isRegister()) {
      srcReg = (MachineRegister)src;
    } else {
      srcReg = MachineRegister.makeTempDouble();
      emit_g_dmove(srcReg, src);
    }
    // generate the operation as a register-based double
    emit_g_ddiv(destReg, srcReg);
    // store the result out to memory if necessary
    if (!dest.isRegister())
      emit_g_dmove(dest, destReg);
  }
}
