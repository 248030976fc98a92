package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

public class AMD64BaseLIRInstr extends LIRInstr {
  public int _delaySlots;
  public boolean _mustBeContiguous;
  public LIRRhsHolder _op0 = new LIRRhsHolder();
  public LIRRhsHolder _op1 = new LIRRhsHolder();
  public LIRRhsHolder _op2 = new LIRRhsHolder();
  /**
   * Zero means the instruction has no low-level control-flow effects, and
   * findLowLevelBranchTargets asserts it is nonzero.
   */
  public int _lowLevelCFDescriptor = 0;

  @Override
  public int delaySlots() { return _delaySlots; }

  @Override
  public boolean mustBeContiguous() { return _mustBeContiguous; }

  public void setContiguous(boolean val) { _mustBeContiguous = val; }

  @Override
  public int findLowLevelBranchTargets(MIRConstant[] targets) {
    // Targets go into the caller's array in a fixed order: ICONST0, ICONST1, then op0, op1, op2.
    // The array needs room for five, and the return value is how many were filled.
    int idx = 0, desc = _lowLevelCFDescriptor;
    Debug.assert_(desc != 0, "can't find low-level branch-targets for instruction that has no low-level cf-effects");
    // The high bits select the fixed targets, the low bits select which operand holds a target.
    if ((desc & 0x80000000) != 0) targets[idx++] = MIRConstant.ICONST0;
    if ((desc & 0x20000000) != 0) targets[idx++] = MIRConstant.ICONST1;
    // An operand bit counts only when that operand is a constant, so a register-held target adds
    // no entry.
    if ((desc & 1) != 0 && _op0._lirRhs.isConstant()) targets[idx++] = (MIRConstant)_op0._lirRhs;
    if ((desc & 2) != 0 && _op1._lirRhs.isConstant()) targets[idx++] = (MIRConstant)_op1._lirRhs;
    if ((desc & 4) != 0 && _op2._lirRhs.isConstant()) targets[idx++] = (MIRConstant)_op2._lirRhs;
    return idx;
  }

  /**
   * Reverses the eight bytes, e.g. 0x1122334455667788 becomes 0x8877665544332211. The masks drop
   * the sign bits that the arithmetic >> shifts in.
   */
  private long swap8(long bits) {
    long newbits = 0l;
    newbits |= (bits << 56) & 0xff00000000000000l;
    newbits |= (bits << 40) & 0x00ff000000000000l;
    newbits |= (bits << 24) & 0x0000ff0000000000l;
    newbits |= (bits << 8)  & 0x000000ff00000000l;
    newbits |= (bits >> 8)  & 0x00000000ff000000l;
    newbits |= (bits >> 24) & 0x0000000000ff0000l;
    newbits |= (bits >> 40) & 0x000000000000ff00l;
    newbits |= (bits >> 56) & 0x00000000000000ffl;
    return newbits;
  }

  /**
   * Reverses the low four bytes, e.g. 0x11223344 becomes 0x44332211. Input bits above 32 are
   * dropped and the result fits in 32 bits.
   */
  private long swap4(long bits) {
    long newbits = 0l;
    newbits |= (bits << 24) & 0xff000000l;
    newbits |= (bits << 8)  & 0x00ff0000l;
    newbits |= (bits >> 8)  & 0x0000ff00l;
    newbits |= (bits >> 24) & 0x000000ffl;
    return newbits;
  }

  /**
   * Swaps the low two bytes, e.g. 0x1122 becomes 0x2211.
   */
  private long swap2(long bits) {
    long newbits = 0l;
    newbits |= (bits << 8)  & 0xff00l;
    newbits |= (bits >> 8)  & 0x00ffl;
    return newbits;
  }

  // Emits a REX prefix (0x41) only when the register operand is one of r8..r15.
  private int rexr_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

    if (op.isRegister() && ((MachineRegister)op).regCode() >= 8 && ((MachineRegister)op).regCode() <= 15) {
      codeBits0 |= 0x4100000000000000l;
      codeLen = 1;
    } else {
      codeLen = 0;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a REX.W prefix, with REX.B taken from the register operand.
  private int rexwr_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      codeBits0 |= 0x4800000000000000l;
      codeBits0 |= 0l;
      // Bit 3 of the register code becomes REX.B. Register 3 gives 0x48 and register 11 gives
      // 0x49.
      codeBits0 |= (((((MachineRegister)op).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Emits a REX prefix only when the reg operand or any register of the r/m operand is one of r8..r15.
  private int rexrbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs rop, LIRRhs rmop) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

    if (rop.isRegister() && ((MachineRegister)rop).regCode() >= 8 && ((MachineRegister)rop).regCode() <= 15
        || rmop.isRegister() && ((MachineRegister)rmop).regCode() >= 8 && ((MachineRegister)rmop).regCode() <= 15
        || rmop.isMemory() && (((MemoryLocation)rmop).register().regCode() >= 8
                               && ((MemoryLocation)rmop).register().regCode() <= 15
                               || ((MemoryLocation)rmop).isIndexed()
                                  && ((MemoryLocation)rmop).indexRegister().regCode() >= 8
                                  && ((MemoryLocation)rmop).indexRegister().regCode() <= 15)) {
      codeBits0 |= 0x4000000000000000l;
      // rop is cast to a MachineRegister here, so it must be one whenever this branch runs.
      // Register 10 sets bit 58, giving 0x44.
      codeBits0 |= (((((MachineRegister)rop).regCode())>> 3) & 1l) << 58;
      if (rmop.isRegister()) {
        codeBits0 |= 0l;
        codeBits0 |= (((((MachineRegister)rmop).regCode())>> 3) & 1l) << 56;
        codeLen = 1;
      } else if (((MemoryLocation)rmop).isIndexed()) {
        // The index register's bit 3 goes to REX.X and the base register's bit 3 goes to REX.B.
        // Index 12 with base 5 gives 0x42.
        codeBits0 |= (((((MemoryLocation)rmop).indexRegister().regCode())>> 3) & 1l) << 57;
        codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
        codeLen = 1;
      } else if (((MemoryLocation)rmop).register().regCode() == -1) {
        codeBits0 |= 0l;
        codeLen = 1;
      } else {
        codeBits0 |= 0l;
        codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
        codeLen = 1;
      }
    } else {
      codeLen = 0;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a REX.W prefix with REX.R from the reg operand and REX.X/REX.B from the r/m operand.
  private int rexwrbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs rop, LIRRhs rmop) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      codeBits0 |= 0x4800000000000000l;
      // With reg operand 10 and r/m register 1, the byte is 0x48 | 0x04 = 0x4C.
      codeBits0 |= (((((MachineRegister)rop).regCode())>> 3) & 1l) << 58;
    if (rmop.isRegister()) {
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)rmop).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)rmop).isIndexed()) {
      codeBits0 |= (((((MemoryLocation)rmop).indexRegister().regCode())>> 3) & 1l) << 57;
      codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)rmop).register().regCode() == -1) {
      codeBits0 |= 0l;
      codeLen = 1;
    } else {
      codeBits0 |= 0l;
      codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Emits a REX prefix only when either register operand is one of r8..r15.
  private int rexrr_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs rop, LIRRhs rop2) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

    if (rop.isRegister() && ((MachineRegister)rop).regCode() >= 8 && ((MachineRegister)rop).regCode() <= 15
        || rop2.isRegister() && ((MachineRegister)rop2).regCode() >= 8 && ((MachineRegister)rop2).regCode() <= 15) {
      codeBits0 |= 0x4000000000000000l;
      // Both operands are cast to MachineRegister, so both must be registers once either one is
      // r8..r15. Codes 9 and 2 give 0x44.
      codeBits0 |= (((((MachineRegister)rop).regCode())>> 3) & 1l) << 58;
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)rop2).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else {
      codeLen = 0;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a REX.W prefix with REX.X/REX.B from the r/m operand.
  private int rexwbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      codeBits0 |= 0x4800000000000000l;
    if (op.isRegister()) {
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)op).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).isIndexed()) {
      codeBits0 |= (((((MemoryLocation)op).indexRegister().regCode())>> 3) & 1l) << 57;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).register().regCode() == -1) {
      codeBits0 |= 0l;
      codeLen = 1;
    } else {
      codeBits0 |= 0l;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a plain REX prefix with REX.X/REX.B from the r/m operand.
  private int rexfbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      // The byte is at least 0x40, even when no extension bit is set. In x86-64, any REX prefix
      // changes which byte registers codes 4 to 7 name.
      codeBits0 |= 0x4000000000000000l;
    if (op.isRegister()) {
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)op).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).isIndexed()) {
      codeBits0 |= (((((MemoryLocation)op).indexRegister().regCode())>> 3) & 1l) << 57;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).register().regCode() == -1) {
      codeBits0 |= 0l;
      codeLen = 1;
    } else {
      codeBits0 |= 0l;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }
}
