package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.util.Debug;

/**
 * Shared encoders for AMD64 instructions. Each writes its bytes into code starting at codeOffset
 * and returns how many it wrote, so the caller must advance its offset by that result.
 */
public class AMD64BaseLIRInstr extends LIRInstr {
  // encodes a memory operand as ModRM (+ SIB) (+ displacement) bytes
  private int m_bits_emit(byte[] code, int codeOffset,
			    GenericCodeGenerator.GenericCodeGenContext cgctx,
			    LIRRhs op, int reg_or_xop) {
    // Output bytes are packed left-aligned in code_bits0: the first byte sits in bits 63-56, the
    // second in 55-48, and so on. A field ending at bit position n of the stream is shifted by 64
    // minus n, and the switch at the end copies codeLen bytes out, highest byte first.
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;
    // build output bits according to operand type
    if (!((MemoryLocation)op).isIndexed()) {
      // normal operand types
      if (((MemoryLocation)op).register().regCode() == (-1)) {
        /* absolute address operand */
        code_bits0 |= (0L);
        // reg_or_xop lands in bits 61-59, which are bits 5-3 of the ModRM byte. Only its low three
        // bits fit there; a REX prefix has to carry the fourth.
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        // mod 00 with r/m 101 means a 32-bit displacement and no base register, so four
        // displacement bytes always follow the ModRM byte.
        code_bits0 |= (0x5L )  << (64-8);
        // The bytes leave code_bits0 high byte first, so swap4's result is emitted in that order.
        // If swap4 returns 0x78563412, the bytes after ModRM are 78 56 34 12.
        code_bits0 |= ((0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())))  << (64-40);
        codeLen = 5;
      } else if (((MemoryLocation)op).isSizedOffset(0) &&
                 (((MemoryLocation)op).register().regCode() != 4) &&
                 (((MemoryLocation)op).register().regCode() != 5) &&
                 (((MemoryLocation)op).register().regCode() != 12) &&
                 (((MemoryLocation)op).register().regCode() != 13)) {
        /* register deref operand with no offset; no SIB byte required */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        // Only the low three bits of the base go into r/m, so codes 4 and 12 both give 100 (the
        // SIB escape) and 5 and 13 both give 101 (no base under mod 00). That is why the condition
        // above excludes them.
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isSizedOffset(8) &&
                 !(((MemoryLocation)op).register().regCode() == 4) && !(((MemoryLocation)op).register().regCode() == 12)) {
        /* register deref operand with 8-bit offset */
        code_bits0 |= (0x40L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-8);
        // A single displacement byte needs no reordering; only the low 8 bits of the offset are
        // kept.
        code_bits0 |= (0xFFL & ((MemoryLocation)op).offset().intBits()) << (64-16);
        codeLen = 2;
      } else if (((MemoryLocation)op).isSizedOffset(32) &&
                 !(((MemoryLocation)op).register().regCode() == 4) && !(((MemoryLocation)op).register().regCode() == 12)) {
        /* register deref operand with 32-bit offset */
        code_bits0 |= (0x80L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-8);
        // Bases 5 and 13 are accepted here because r/m 101 only means "no base" when mod is 00.
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-40);
        codeLen = 5;
      } else if (((MemoryLocation)op).isSizedOffset(0)) {
        /* SIB byte required, but no index */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        // r/m 100 calls for a SIB byte. Bases 4 and 12 can only be encoded this way, because their
        // low bits collide with that escape.
        code_bits0 |= (0x4L )  << (64-8);
        // SIB 0x24 means scale 00, index 100 (no index), base 100.
        code_bits0 |= (0x24L )  << (64-16);
        codeLen = 2;
      } else if (((MemoryLocation)op).isSizedOffset(8)) {
        /* SIB byte required, but no index + 8-bit offset */
        code_bits0 |= (0x40L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x24L )  << (64-16);
        // The displacement follows the SIB byte, so it occupies the third byte, bits 47-40.
        code_bits0 |= (0xFFL & ((MemoryLocation)op).offset().intBits()) << (64-24);
        codeLen = 3;
      } else if (((MemoryLocation)op).isSizedOffset(32)) {
        /* SIB byte required, but no index + 32-bit offset */
        code_bits0 |= (0x80L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x24L )  << (64-16);
        // A shift of 64-48 places the four displacement bytes at output positions 2 to 5, after
        // ModRM and SIB.
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-48);
        codeLen = 6;
      } else {
        // If assert_ returns, codeLen stays 0, so nothing is written and 0 is returned.
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
      }
    } else {
      /* memory deref with index register used */
      if (((MemoryLocation)op).isSizedOffset(0) &&
          (((MemoryLocation)op).register().regCode() != 5) &&
          (((MemoryLocation)op).register().regCode() != 13) &&
          (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* no 8-bit or 32-bit offset; location register is not EBP, and index register is not ESP */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        // An index field of 100 means "no index", which is why index code 4 is rejected in every
        // indexed case.
        code_bits0 |= (0x4L )  << (64-8);
        // The SIB scale goes in bits 7-6, the index in 5-3 and the base in 2-0. For a scale factor
        // of 8 (log2 = 3), index 1 and base 3, the SIB byte is 0xC0|0x08|0x03 = 0xCB.
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-16);
        codeLen = 2;
      } else if (((MemoryLocation)op).isSizedOffset(8) &&
                 (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* 8-bit offset; index register is not ESP */
        code_bits0 |= (0x40L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-16);
        code_bits0 |= (0xFFL & ((MemoryLocation)op).offset().intBits()) << (64-24);
        codeLen = 3;
      } else if (((MemoryLocation)op).isSizedOffset(32) &&
                 (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* 32-bit offset; index register is not ESP */
        code_bits0 |= (0x80L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-16);
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-48);
        codeLen = 6;
      } else if (((MemoryLocation)op).isSizedOffset(32) && (((MemoryLocation)op).register() == null) &&
                 (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* 32-bit offset (no base); index register is not ESP */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        // A base field of 101 under mod 00 means "no base", and a 32-bit displacement follows.
        code_bits0 |= (0x5L )  << (64-16);
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-48);
        codeLen = 6;
      } else {
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
      }
    }

    // emit the bits
    switch (codeLen) {
    // The cases fall through on purpose, so every byte below codeLen is written. code must have
    // room for codeOffset+codeLen bytes.
    case 6: code[codeOffset+5] = (byte)((code_bits0 >>> 16) & 0xFF);
    case 5: code[codeOffset+4] = (byte)((code_bits0 >>> 24) & 0xFF);
    case 4: code[codeOffset+3] = (byte)((code_bits0 >>> 32) & 0xFF);
    case 3: code[codeOffset+2] = (byte)((code_bits0 >>> 40) & 0xFF);
    case 2: code[codeOffset+1] = (byte)((code_bits0 >>> 48) & 0xFF);
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    // totalLen is never changed, so this returns codeLen.
    return codeLen + totalLen;
  }



  /**
   * Always emits exactly one byte: 0x48 (REX.W) plus R from bit 3 of rop and B from bit 3 of rop2.
   * For rop 9 and rop2 3 that byte is 0x4C.
   */
  private int rexwrr_bits_emit(byte[] code, int codeOffset,
                                 GenericCodeGenerator.GenericCodeGenContext cgctx,
                                 LIRRhs rop, LIRRhs rop2) {
    /* special encoder for REX.W prefix sometimes used on two register encoding */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    code_bits0 |= (0x48L )  << (64-8);
    // A shift of 64-6 puts the bit at bit 2 of the prefix byte, which is REX.R.
    code_bits0 |= ((((MachineRegister)rop).regCode() >> 3) & 1L) << (64-6);
    code_bits0 |= (0L);
    // A shift of 64-8 puts the bit at bit 0, which is REX.B.
    code_bits0 |= ((((MachineRegister)rop2).regCode() >> 3) & 1L) << (64-8);
    codeLen = 1;

    // emit the bits
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }







 /**
  * Emits 0 or 1 prefix bytes for a single operand. Register codes 4-15 always get a prefix.
  */
 private int rexbbx_bits_emit(byte[] code, int codeOffset,
                                GenericCodeGenerator.GenericCodeGenContext cgctx,
                                LIRRhs op) {
    /* special encoder for REX.BBX prefix sometimes used on one operand */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    if (op.isRegister() &&
        (((MachineRegister)op).regCode() >= 4) &&
        (((MachineRegister)op).regCode() <= 15)) {
      /* register operand with code 4 through 15 */
      code_bits0 |= (0x40L )  << (64-8);
      // Codes 4-7 get a plain 0x40. With a REX prefix present, byte access to these codes selects
      // the low-byte registers instead of the legacy high-byte ones. Both R and B take bit 3 here,
      // so code 9 gives 0x45.
      code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-6);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        // REX.X (bit 1) comes from the index register and REX.B (bit 0) from the base register.
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        // Code -1 is handled separately because -1 >> 3 is still -1, and masking it with 1 would
        // set REX.B.
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else if (op.isMemory() &&
        ( ((((MemoryLocation)op).register().regCode() >= 8) &&
          (((MemoryLocation)op).register().regCode() <= 15)) ||
           (((MemoryLocation)op).isIndexed() &&
            (((MemoryLocation)op).indexRegister().regCode() >= 8) &&
            (((MemoryLocation)op).indexRegister().regCode() <= 15)) )) {
      /* memory operand using an extended base or index register */
      code_bits0 |= (0x40L )  << (64-8);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else {
      /* no encoding prefix needed */
      codeLen = 0;
    }
   
    // emit the bits
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }



  /**
   * Emits 0 or 1 prefix bytes for a reg/rm pair. rop is cast to MachineRegister, so it must be a
   * register. A prefix is needed when rop is 4-15 or when rmop uses an extended register.
   */
  private int rexrbbx_bits_emit(byte[] code, int codeOffset,
				  GenericCodeGenerator.GenericCodeGenContext cgctx,
				  LIRRhs rop, LIRRhs rmop) {
    /* special encoder for REX.RBBX prefix sometimes used on two operands */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    if (!(rop.isRegister() &&
        (((MachineRegister)rop).regCode() >= 4) &&
        (((MachineRegister)rop).regCode() <= 15)) &&
        !(rmop.isRegister() &&
        (((MachineRegister)rmop).regCode() >= 8) &&
        (((MachineRegister)rmop).regCode() <= 15)) &&
        !(rmop.isMemory() &&
	  (((((MemoryLocation)rmop).register().regCode() >= 8) &&
	    (((MemoryLocation)rmop).register().regCode() <= 15)) ||
	   (((MemoryLocation)rmop).isIndexed() &&
	    (((MemoryLocation)rmop).indexRegister().regCode() >= 8) &&
	    (((MemoryLocation)rmop).indexRegister().regCode() <= 15)))) ) {
      /* no prefix required */
      codeLen = 0;
    } else {
      code_bits0 |= (0x40L )  << (64-8);
      // R comes from rop; the branches below fill in B, or X and B, from rmop.
      code_bits0 |= ((((MachineRegister)rop).regCode() >> 3) & 1L) << (64-6);
      if (rmop.isRegister()) {
	code_bits0 |= (0L);
	code_bits0 |= ((((MachineRegister)rmop).regCode() >> 3) & 1L) << (64-8);
	codeLen = 1;
      } else if (((MemoryLocation)rmop).isIndexed()) {
	code_bits0 |= ((((MemoryLocation)rmop).indexRegister().regCode() >> 3) & 1L) << (64-7);
	code_bits0 |= ((((MemoryLocation)rmop).register().regCode() >> 3) & 1L) << (64-8);
	codeLen = 1;
      } else if (((MemoryLocation)rmop).register().regCode() == (-1)) {
	// Same -1 guard as above, which keeps B clear for an operand with no base.
	code_bits0 |= (0L);
	codeLen = 1;
      } else {
	code_bits0 |= (0L);
	code_bits0 |= ((((MemoryLocation)rmop).register().regCode() >> 3) & 1L) << (64-8);
	codeLen = 1;
      }
    }

    /* emit the bits */
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }



  /**
   * Like the REX.BBX encoder, but only register codes 8-15 trigger the prefix, not 4-7.
   */
  private int rexbx_bits_emit(byte[] code, int codeOffset,
				  GenericCodeGenerator.GenericCodeGenContext cgctx,
				  LIRRhs op) {
    /* special encoder for REX.BX prefix sometimes used on one operand */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    if (op.isRegister() &&
        (((MachineRegister)op).regCode() >= 8) &&
        (((MachineRegister)op).regCode() <= 15)) {
      /* extended register operand */
      code_bits0 |= (0x40L )  << (64-8);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else if (op.isMemory() &&
        ( ((((MemoryLocation)op).register().regCode() >= 8) &&
          (((MemoryLocation)op).register().regCode() <= 15)) ||
           (((MemoryLocation)op).isIndexed() &&
            (((MemoryLocation)op).indexRegister().regCode() >= 8) &&
            (((MemoryLocation)op).indexRegister().regCode() <= 15)) )) {
      /* memory operand using an extended base or index register */
      code_bits0 |= (0x40L )  << (64-8);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else {
      /* no encoding prefix needed */
      codeLen = 0;
    }
   
    // emit the bits
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }


  /**
   * emit instruction to a byte array, starting at offset 0
   * @param code Array of bytes to hold the machine code
   * @param cgctx Context information passed from the code generator to help emit the semantics
   * @return total number of bytes emitted
   */
  @Override
  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    // Writes the instruction starting at offset 0 of code.
    return emit(code, 0, cgctx);
  }
}
