package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;

public class MIROperation extends MIRInstruction
{
  // Set on operations that act as conditional moves.
  protected boolean _isConditionalMove;

  // Various helper predicates/selectors used with simplify:
  private boolean isMask(MIRConstant op)
  {
    // True if op is of the form 2^n-1:
    if (!op.isKnown())
      return false;
    long k = op.longBits();
    // -1 is tested separately because k+1 wraps to 0 there. Otherwise k+1 must be a power of two,
    // e.g. 7+1 = 8.
    return k == -1 || (k != 0 && Utilities.fullBase2Log(k + 1) != -1);
  }

  private boolean isInvertedMask(MIRRhs op, MIRConstant pos, MIRConstant len, int shiftMask)
  {
    // True if op is the bitwise inverse of a len-bit mask shifted up to pos:
    if (!op.isConstant())
      return false;
    MIRConstant rhs = (MIRConstant)op;
    if (!rhs.isKnown())
      return false;
    long invertedMask = rhs.longBits();
    // For a 32-bit word, sign-extend the low 32 bits so the value compares equal to the mask built
    // below, which is extended the same way.
    if (shiftMask == 31)
      invertedMask = (invertedMask << 32) >> 32;
    if (!pos.isKnown())
      return false;
    int p = pos.intBits();
    // A len-bit run moved up to the reduced position, e.g. len 4 at position 8 gives 0xF00.
    long mask = (((1L<<(int)len.longBits())-1) << (p&shiftMask));
    if (shiftMask == 31)
      mask = (mask << 32) >> 32;
    return invertedMask == ~mask;
  }

  private boolean isShiftedMask(MIRConstant op0, MIRConstant op1, int shiftMask)
  {
    // True if op0 consists of a run of bits starting at (op1):
    if (!op0.isKnown() || !op1.isKnown())
      return false;
    long k = op0.longBits();
    int s = op1.intBits()&shiftMask;
    if (k == -1)
      return true;
    // The unsigned shift stops the sign bit from refilling the top, e.g. 0xF0 shifted by 4 is 0xF,
    // and 0xF+1 = 16.
    k >>>= s;
    return k != 0 && Utilities.fullBase2Log(k + 1) != -1;
  }

  private MIRConstant normPos(MIRConstant op0, int shiftMask)
  {
    // Reduce the position to the word size, e.g. 65 to 1:
    return MIRConstant.makeInt(op0.intBits()&shiftMask);
  }

  private MIRConstant maskLen(MIRConstant op0, MIRConstant op1, int shiftMask)
  {
    // Return length of mask op0, limited to the bits left above position op1:
    int wordSize = (shiftMask == 31) ? 32 : 64;
    int s = op1.intBits()&shiftMask;
    // The length is clamped to the bits left above the position, e.g. 0xFF at position 60 in a
    // 64-bit word gives min(8, 4) = 4.
    int n = op0.longBits() == -1 ? wordSize : Utilities.fullBase2Log(op0.longBits() + 1);
    return MIRConstant.makeInt(Math.min(n, wordSize - s));
  }

  private MIRConstant shiftedMaskLen(MIRConstant op0, MIRConstant op1, int shiftMask)
  {
    // Return length of run starting at bit position op1:
    int wordSize = (shiftMask == 31) ? 32 : 64;
    int s = op1.intBits()&shiftMask;
    int n = op0.longBits() == -1 ? wordSize : Utilities.fullBase2Log((op0.longBits()>>>s)+1);
    return MIRConstant.makeInt(Math.min(n, wordSize - s));
  }

  private boolean areConditionalMoves(MIRInstruction[] instList)
  {
    // True if every instruction is a conditional move whose operator
    // matches the one derived from this operation's operator():
    for (int i=0; i<instList.length; i++)
    {
      if (instList[i]._instructionCode != 29)
        return false;
      MIROperation cmov = (MIROperation)instList[i];
      if (!cmov._isConditionalMove)
        return false;
      int oldCmoveOp = conditionalMoveOperator(operator(), cmov.lhs());
      if (oldCmoveOp != cmov.operator())
        return false;
    }
    return true;
  }

  private boolean reverseConditionalMoves(int condOp, MIRCombiner combiner)
  {
    // Rewrite the conditional moves using lhs() and lhs2()
    // so that they test condOp instead.

    // Nothing to do unless both results exist
    if (lhs() == null || lhs2() == null)
      return true;
    // Take the list of mir ops that uses each
    MIRInstruction[] uses1 = combiner.useList(lhs());
    MIRInstruction[] uses2 = combiner.useList(lhs2());
    // Both results must have the same number of uses
    if (uses1.length != uses2.length)
      return false;
    // likewise if not all instructions are conditional moves
    if (!areConditionalMoves(uses1) || !areConditionalMoves(uses2))
      return false;
    // Go round the instructions, reversing the condition in each:
    for (int i=0; i<uses1.length; i++)
    {
      // This point is reached only after both use lists have passed every check, so no move is
      // replaced unless all of them can be.
      MIROperation cmove = (MIROperation)uses1[i];
      int cmoveOp = conditionalMoveOperator(condOp, cmove.lhs());
      // -1 would mean no operator fits condOp for this result.
      Debug.assert_(cmoveOp != -1, "MIROperation: combiner cmove reverse botch");

      MIROperation newCmove = MIROperation.makeConditionalMove(cmoveOp,
                                                               (MIRRegister)cmove.predicate(),
                                                               (MIRRegister)cmove.predicate2(),
                                                               cmove.lhs(),
                                                               cmove.op0(),
                                                               cmove.op1());
      // Replace the old cmove op with the new reversed-predicate one:
      combiner.replace(cmove, newCmove);
    }
    return true;
  }

  public  Object accept(MIRVisitor visitor) { return visitor.visit(this); }
}
