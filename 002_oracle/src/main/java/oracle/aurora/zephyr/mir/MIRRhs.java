package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

//-------------------------------------------------------------------
// Generic interface used to abstact Temp's and constants
//

public interface MIRRhs
{
   /**
    * @returns true if this temp has a double word value; otherwise, false
    **/
   public boolean isDoubleWord ();

   /**
    * @returns true if this temp has a floating point value; otherwise, false
    **/
   public boolean isFloatingPoint ();

   /**
    * @returns true if this temp has a reference value, either unspecified or resolved; otherwise, false
    **/
   public boolean isReference();

   /**
    * Both registers and constants implement this interface; registers always return false here.
    */
   public boolean isConstant();

   public Object accept (MIRVisitor visitor);

   public VMType getType();
}
