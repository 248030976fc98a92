/*
 * Represents an instruction that defines a destination register from an aclint register for a
 * given class. It prints as "dest := Class.static-vars(aclintReg)". The destination sits at
 * operand index 0 as the single def, and the aclint register at index 1 is read.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMClass;

public final class MIRGetStaticVars extends MIRInstruction
{
// -----------------------------------------------------------------------

  public MIRGetStaticVars(MIRRegister aclintReg, 
			  MIRRegister destination, 
			  VMClass clazz)
    {
      super(17/*_MIRGetStaticVars*/);
      _operands = new MIRRhs[OPIDX__COUNT];
      _operands[OPIDX_DEST] = destination;
      _operands[OPIDX_ACLINT_REG] = aclintReg;
      // One def, so only slot 0, the destination, is written. The aclint register in slot 1 is a
      // use.
      _numberOfDefs = 1;
      _clazz = clazz;
    }
	
// -----------------------------------------------------------------------

  public MIRRegister getAclintReg()
    {
      return (MIRRegister)_operands[OPIDX_ACLINT_REG];
    }

// -----------------------------------------------------------------------

  public MIRRegister destination()
    {
      return (MIRRegister)_operands[OPIDX_DEST];
    }
	
// -----------------------------------------------------------------------

  public boolean mayHaveSideEffects()
    {
      // Reports no side effects, unlike the class kind of MIRGetAclint.
      return false;
    }
			  
// -----------------------------------------------------------------------

  public VMClass clazz()
    {
      return _clazz;
    }
	
// -----------------------------------------------------------------------

  public String toString()
    {
      return "[MIRGetStaticVars " + 
	_operands[OPIDX_DEST] + 
	" := " + 
	_clazz + 
	".static-vars(" + _operands[OPIDX_ACLINT_REG] + ")]";
    }

// -----------------------------------------------------------------------

  public Object accept(MIRVisitor visitor)
  {
    return visitor.visit(this);
  }

// -----------------------------------------------------------------------
  // members
// -----------------------------------------------------------------------

  // location indices into _operands
  private static final int OPIDX_DEST       = 0;
  private static final int OPIDX_ACLINT_REG = 1;
  private static final int OPIDX__COUNT = 2;

  /**
   * The class is kept outside the operand array, so it is not an operand and appears only in
   * toString and clazz().
   */
  protected VMClass _clazz;
}
