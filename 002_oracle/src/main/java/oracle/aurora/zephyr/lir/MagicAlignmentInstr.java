/*
 * A pseudo-instruction that pads the code stream with filler bytes up to the next multiple of its
 * alignment. It has no register uses, definitions or kills, and it cannot be a move. Its length is
 * computed from its current offset, while the code generator context supplies the upper bound.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

/**
 * Pseudo-instruction that pads the code stream with filler bytes up to
 * the next multiple of the given alignment.
 */
public class MagicAlignmentInstr extends LIRInstr {

  int _align;                                   // the magic alignment

  public MagicAlignmentInstr(int align) {
    _align = align;
  }


  public BitSet usesBitSet() { return _noUsesBitSet; }
  public BitSet defsBitSet() { return _noUsesBitSet; }
  public BitSet killsBitSet() { return _noUsesBitSet; }
  public MachineRegister[] uses() { return _noUses; }
  public MachineRegister[] defs() { return _noUses; }
  public MachineRegister[] kill() { return _noUses; }

  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    return emit(code,0,cgctx);
  }

  public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
  // Writes length() filler bytes starting at offset and returns that count, so the buffer must
  // have room for them.
  int pad = length();
  int len = 0;
  for (int i = 0; i < pad; i++) {
    code[offset+len++] = (byte)0xBB;
  }

  if (CompilerOptions._currentOptions._debugLevel >= 4)
    Debug.println("MagicAlignmentInstr: emitting pad of "+pad+" bytes ");
  return pad;
  }
  // number of pad bytes needed to reach the next aligned offset
  public int length() {
  int pageOffset = getOffset();
  // Rounds up with a mask, which is correct only when _align is a power of two. For example,
  // offset 13 with align 8 gives (13+7)&~7 = 16, so the pad is 3; offset 16 gives a pad of 0.
  int alignedPos = (pageOffset+(_align-1)) & ~(_align-1);
  int len = (alignedPos - pageOffset);
  return len;
  }

  public int maxLength(GenericCodeGenerator.GenericCodeGenContext cgctx) {
    // The upper bound comes from the code generator context rather than from the current offset.
    return cgctx.maxMagicAlignLen(this);
  }

  public int align() { return _align; }

  public void setAlign(int align) {
    // Changes what length() returns on the next call.
    _align = align;
  }

  public boolean isMove() { return false; }
  public LIRRhs moveSource(){ throw new IllegalStateException(); }
  public MachineRegister moveDest(){ throw new IllegalStateException(); }


  public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill)  { return false; }
  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs)  { }
  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs)  { }
  public boolean mayHaveSideEffects()  { return false; }

  public String toString(){
    return "[AlignInstr: (0 mod "+_align+")]";
  }

}
