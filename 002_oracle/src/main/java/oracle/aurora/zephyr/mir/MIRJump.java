/*
 * Jump instruction with two forms: to a fixed MIRLabel, or register-indirect to a register plus a
 * constant offset. The constructor chosen sets one bit in _flag, and isFixedTarget,
 * isRegisterIndirect, toString and nodeLabel branch on that bit. Slot 0 is reserved for a link
 * register that MIRJumpLink fills; slot 1 holds the target register in the indirect form.
 * redirectBranchTarget lets passes repoint a fixed jump at a different label.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.util.DotNode;

public class MIRJump extends MIRInstruction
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
   // Flags
   //
   ////////////////////////////////////////////////////////////////

   protected static final int
      FIXED_TARGET_JUMP            = 1,
      REGISTER_INDIRECT_JUMP       = 2; 

   ////////////////////////////////////////////////////////////////
   //
   // Instance data
   // 
   ////////////////////////////////////////////////////////////////

   protected MIRLabel _target;

   /**
    * The constant added to the target register; it stays 0 for a fixed-target jump.
    */
   protected int _registerIndirectOffset;

   /**
    * Declared again in this class, so the FIXED_TARGET_JUMP and REGISTER_INDIRECT_JUMP bits live
    * in this field rather than in MIRInstruction's.
    */
   protected int _flag;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   public MIRJump (MIRLabel target)
   {
      super(MIRICODE_MIRJUMP);
      _operands = new MIRRhs [OPIDX__COUNT];
      // One def is declared, slot 0. A plain MIRJump leaves that slot null, so def() returns null,
      // while MIRJumpLink stores its link register there.
      _numberOfDefs = 1;
      _target = target;
      _flag |= FIXED_TARGET_JUMP;
   }

   public MIRJump (MIRRegister temp, int offset)
   {
      super(MIRICODE_MIRJUMP);
      _operands = new MIRRhs [OPIDX__COUNT];
      // In this form _target stays null, so jumpTarget() returns null.
      _operands[OPIDX_JUMP_TARGET_TEMP] = temp;
      _numberOfDefs = 1;
      _registerIndirectOffset = offset;
      _flag |= REGISTER_INDIRECT_JUMP;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Target queries
   //
   ////////////////////////////////////////////////////////////////

   public final void setJumpTarget (final MIRLabel inst)
   {
      _target = inst;
   }

   public final MIRLabel jumpTarget ()
   {
      return _target;
   }

   public void redirectBranchTarget (MIRInstruction oldTarget, MIRLabel newTarget)
   {
      // Compared by identity, so a jump aimed at any other label is left unchanged.
      if (oldTarget == _target)
      {
         _target = newTarget;
      }
   }

   public final MIRRegister jumpTargetReg ()
   {
      // Null for a fixed-target jump.
      return (MIRRegister)_operands[OPIDX_JUMP_TARGET_TEMP];
   }

   public final int registerIndirectOffset ()
   {
      return _registerIndirectOffset;
   }

   public final boolean isFixedTarget ()
   {
      return (_flag & FIXED_TARGET_JUMP) != 0;
   }

   public final boolean isRegisterIndirect ()
   {
      return (_flag & REGISTER_INDIRECT_JUMP) != 0;
   }

   /*
    * MIRInstruction methods
    */
   public final boolean isBranch ()
   {
      return true;
   }

   public Object accept (MIRVisitor visitor)
   {
      return visitor.visit(this); 
   }

   ////////////////////////////////////////////////////////////////
   //
   // Predicated instructions
   //
   ////////////////////////////////////////////////////////////////

   public boolean mayPredicate ()
   {
      return true;
   }

   ////////////////////////////////////////////////////////////////
   //
   // toString
   // 
   ////////////////////////////////////////////////////////////////

   public String toString ()
   {
      StringBuffer sb = new StringBuffer();

      sb.append("[MIRJump to ");
      // For example, the indirect form prints as "[MIRJump to <temp> + 8]", while the fixed form
      // prints the label's own toString.
      if (isFixedTarget())
         sb.append(_target);
      else
      {
         sb.append(_operands[OPIDX_JUMP_TARGET_TEMP]);
         sb.append(" + ");
         sb.append(_registerIndirectOffset);
      }
      sb.append("]");

      return sb.toString();
   }

   ////////////////////////////////////////////////////////////////
   //
   // DotNode methods
   //
   ////////////////////////////////////////////////////////////////

   public String nodeLabel()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("[MIRJump to Block ");
      if (isFixedTarget())
         sb.append(_target.inBB().blockNum());
      else
      {
         sb.append(_operands[OPIDX_JUMP_TARGET_TEMP]);
         sb.append(" + ");
         sb.append(_registerIndirectOffset);
      }
      sb.append("]");
      return sb.toString();
   }

   public String edgeLabel(DotNode other)
   {
      // Every outgoing edge gets the same text, unlike MIRJumpLink, which tells its jump and link
      // edges apart.
      return "(jump)";
   }
}
