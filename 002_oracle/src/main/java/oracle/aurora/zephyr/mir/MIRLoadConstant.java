/*
 * An instruction that loads a constant operand into a register. Slot 1 holds the source and slot 0
 * the single def, and the constructor asserts that the two agree on double-word width. It reports
 * no side effects. mutateToMoveTo permits moving it only into a block with the same inlined
 * context as its current one.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.util.Debug;

public final class MIRLoadConstant extends MIRInstruction
{
   ////////////////////////////////////////////////////////////////
   //
   // Operand defintions
   //
   ////////////////////////////////////////////////////////////////

   private static final int
      OPIDX_DEST       = 0,
      OPIDX_SOURCE     = 1,
      OPIDX__COUNT     = 2;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   public MIRLoadConstant (MIRRhs source, MIRRegister destination)
   {
      super(MIRICODE_MIRLOADCONSTANT);
      _operands = new MIRRhs [OPIDX__COUNT];
      _operands[OPIDX_SOURCE] = source;
      _operands[OPIDX_DEST] = destination;
      _numberOfDefs = 1;

      // A width mismatch in either direction, single-word into double-word or the reverse, fails
      // the Debug assertion.
      if (source.isDoubleWord() != destination.isDoubleWord())
      {
         Debug.assert_(false, "double-word temp move botch; cannot move " +
               source + " to " + destination);
      }
   }

   public boolean isStringConstant ()
   {
      // The source is cast to CPReferenceConstant, so call this only when it is a constant-pool
      // reference; any other source throws ClassCastException. The same applies to
      // isClassConstant.
      return ((MIRConstant.CPReferenceConstant)_operands[OPIDX_SOURCE]).isStringReference();
   }

   public boolean isClassConstant ()
   {
      return ((MIRConstant.CPReferenceConstant)_operands[OPIDX_SOURCE]).isClassReference();
   }

   ////////////////////////////////////////////////////////////////
   //
   // Operand access
   //
   ////////////////////////////////////////////////////////////////

   public MIRRhs source ()
   {
      return _operands[OPIDX_SOURCE];
   }

   public MIRRegister destination ()
   {
      return (MIRRegister)_operands[OPIDX_DEST];
   }

   ////////////////////////////////////////////////////////////////
   //
   // MIRInstruction methods
   //
   ////////////////////////////////////////////////////////////////

   public boolean mayHaveSideEffects ()
   {
      return false;
   }

   public Object accept (MIRVisitor visitor)
   {
      return visitor.visit(this); 
   }

   public String toString()
   {
      return "[MIRLoadConstant " + _operands[OPIDX_SOURCE] + " -> " + _operands[OPIDX_DEST] + "]";
   }

   /**
    * Transform the instruction into a one that moves the particular
    * operand that was to be converted into a MBB.
    *
    * @return <code>true</code> if it is safe to make the
    * transformation.
    */
   public boolean mutateToMoveTo (BasicBlock bb)
   {
      BasicBlock.InlinedContext newIC = bb.getInlinedContext();
      // Reads the current block, so the instruction must be in flow; a null _bb throws here.
      BasicBlock.InlinedContext oldIC = _bb.getInlinedContext();

      // Only allowed when both blocks share the same inlined context.
      return newIC == oldIC;
   }
}
