/*
 * Represents a frame-setup instruction holding five registers in its operand array. The frame
 * register at index 0 is the single def. Context, previous frame, the register passed as jac, and
 * self occupy indices 1 to 4. The accessors cast each slot back to MIRRegister by its fixed index,
 * so the indices below must stay in step with the constructor.
 */
package oracle.aurora.zephyr.mir;

public final class MIRFrameSetup extends MIRInstruction
{
// -----------------------------------------------------------------------

  public MIRFrameSetup(MIRRegister ctx, 
		       MIRRegister prev_frame,
		       MIRRegister jac,
		       MIRRegister self,
		       MIRRegister frame)
    {
      super(15/*_MIRFrameSetup*/);
      _operands = new MIRRhs[OPIDX__COUNT];
      _operands[OPIDX_CTX]        = ctx;
      _operands[OPIDX_PREV_FRAME] = prev_frame;
      _operands[OPIDX_JAC]        = jac;
      _operands[OPIDX_SELF]       = self;

      // The frame register goes into slot 0. With _numberOfDefs set to 1, that slot counts as the
      // one defined operand and the other four are read.
      _operands[OPIDX_FRAME]      = frame;

      _numberOfDefs               = 1;
    }

// -----------------------------------------------------------------------

  public MIRRegister ctxTemp()
    {
      return (MIRRegister)_operands[OPIDX_CTX];
    }

// -----------------------------------------------------------------------

  public MIRRegister prevFrameTemp()
    {
      return (MIRRegister)_operands[OPIDX_PREV_FRAME];
    }

// -----------------------------------------------------------------------

  public MIRRegister aclintTemp()
    {
      // Returns the register passed to the constructor as jac.
      return (MIRRegister)_operands[OPIDX_JAC];
    }

// -----------------------------------------------------------------------

  public MIRRegister self()
    {
      return (MIRRegister)_operands[OPIDX_SELF];
    }

// -----------------------------------------------------------------------

  public MIRRegister frameTemp()
    {
      return (MIRRegister)_operands[OPIDX_FRAME];
    }

// -----------------------------------------------------------------------

  public Object accept(MIRVisitor visitor)
  {
    return visitor.visit(this);
  }

// -----------------------------------------------------------------------
  public String toString()
    {
      return "[MIRFrameSetup ]";
    }
 
// -----------------------------------------------------------------------
  // members
// -----------------------------------------------------------------------

  // _operands:
  //   defs: frame temp

  // indices into the _operands member.
  private static final int OPIDX_FRAME 	  = 0;
  private static final int OPIDX_CTX 	  = 1;
  private static final int OPIDX_PREV_FRAME = 2;
  private static final int OPIDX_JAC	  = 3;
  private static final int OPIDX_SELF	  = 4;
  private static final int OPIDX__COUNT = 5;
}
