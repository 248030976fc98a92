/*
 * Represents an instruction with one operand slot, holding the monitor temp register, and no defs.
 * It is handed to visitors through accept and prints a fixed label.
 */
package oracle.aurora.zephyr.mir;

public final class MIRExceptionDispatchInst extends MIRInstruction
{
// -----------------------------------------------------------------------

  public MIRExceptionDispatchInst(MIRRegister monitorTemp)
    {
      super(14/*_MIRExceptionDispatchInst*/);
      // The array is sized by OPIDX__COUNT, which is 1, so index 0 is the only slot.
      _operands = new MIRRhs[OPIDX__COUNT];
      _operands[OPIDX_MONITOR_TEMP] = monitorTemp;
      // With zero defs, the monitor register in slot 0 is read rather than defined.
      _numberOfDefs = 0;
    }
  
// -----------------------------------------------------------------------

  public MIRRegister monitor()
    {
      return (MIRRegister)_operands[OPIDX_MONITOR_TEMP];
    }

// -----------------------------------------------------------------------

  public Object accept(MIRVisitor visitor)
  {
    return visitor.visit(this);
  }

// -----------------------------------------------------------------------
  public String toString()
    {
      return "[MIRExceptionDispatchInst]";
    }

// -----------------------------------------------------------------------
  // members
// -----------------------------------------------------------------------

  private static final int OPIDX_MONITOR_TEMP = 0;
  private static final int OPIDX__COUNT = 1;

}
