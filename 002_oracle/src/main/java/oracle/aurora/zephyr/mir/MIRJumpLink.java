/*
 * A jump that also records a return point. Besides the fixed or register-indirect target handled
 * by MIRJump, it keeps a link register in operand slot 0 and the label that control comes back to.
 * Because MIRJump declares one def, def() yields that link register. The DOT methods label edges
 * by comparing the other node's block with the blocks of the target label and the link label.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.util.DotNode;

public final class MIRJumpLink extends MIRJump
{
   ////////////////////////////////////////////////////////////////
   //
   // Operand defintions
   //
   ////////////////////////////////////////////////////////////////

   private static final int
      OPIDX_LINK_REG         = 0,
      OPIDX_JUMP_TARGET_TEMP = 1,
      OPIDX__COUNT           = 2;

   ////////////////////////////////////////////////////////////////
   //
   // Instance data
   // 
   ////////////////////////////////////////////////////////////////

   protected MIRLabel _linkTarget;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   public MIRJumpLink (MIRLabel target, MIRRegister linkReg, MIRLabel linkTarget)
   {
      super(target);
      // Slot 0 holds the link register; MIRJump's private constants use the same layout and are
      // repeated here, so def() and linkTemp() return linkReg.
      _operands[OPIDX_LINK_REG] = linkReg;
      _linkTarget = linkTarget;
   }

   public MIRJumpLink (MIRRegister targetReg, int registerOffset, MIRRegister linkReg, MIRLabel linkTarget)
   {
      // The indirect form: the target comes from targetReg plus registerOffset, and _target stays
      // null.
      super (targetReg, registerOffset);
      _operands[OPIDX_LINK_REG] = linkReg;
      _linkTarget = linkTarget;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Link queries
   //
   ////////////////////////////////////////////////////////////////

   public MIRRegister linkTemp ()
   {
      // The same slot that def() reads.
      return (MIRRegister)_operands[OPIDX_LINK_REG];
   }

   public MIRLabel linkTarget ()
   {
      return _linkTarget;
   }
   
   ////////////////////////////////////////////////////////////////
   //
   // MIRInstruction methods 
   //
   ////////////////////////////////////////////////////////////////

   public Object accept (MIRVisitor visitor)
   {
      return visitor.visit(this); 
   }

   public String toString ()
   {
      // Fixed-form example: "[MIRJumpLink to <label> and link <reg>=<linkLabel>]".
      if (isFixedTarget())
         return 
            "[MIRJumpLink to " + _target +
            " and link " + _operands[OPIDX_LINK_REG] + "=" + _linkTarget +
            "]";
      else
         return 
            "MIRJumpLink to [" + _operands[OPIDX_JUMP_TARGET_TEMP] + " + " + _registerIndirectOffset + "]" +
            " and link " + _operands[OPIDX_LINK_REG] + "=" + _linkTarget +
            "]";
   }

   ////////////////////////////////////////////////////////////////
   //
   // DotNode methods
   //
   ////////////////////////////////////////////////////////////////

   public String nodeLabel()
   {
      // The indirect form has no target label whose block could be printed, so the plain text is
      // used instead.
      if (! isFixedTarget())
         return toString();
      StringBuffer sb = new StringBuffer();
      sb.append("[MIRJumpLink to Block ");
      sb.append(_target.inBB().blockNum());
      sb.append(" and link ");
      sb.append(_operands[OPIDX_LINK_REG]);
      sb.append(" ret to Block ");
      // The link label must also be in a block, or inBB() is null and this throws.
      sb.append(_linkTarget.inBB().blockNum());
      sb.append("]");
      return sb.toString();
   }

   public String edgeLabel(DotNode other)
   {
      // Unwraps the debug proxy so the comparison below is against the real BasicBlock.
      if (other instanceof BasicBlock.DebugProxy)
         other = ((BasicBlock.DebugProxy)other).block();
      // Returns "(jump)" for the target's block and "(link)" for the link label's block, checked
      // in that order, so a block that is both gets "(jump)"; otherwise null. _target must be
      // non-null, which holds only for the fixed form.
      return (_target.inBB() == other) ? "(jump)" :
             ((_linkTarget.inBB() == other) ? "(link)" : null);
   }
}
