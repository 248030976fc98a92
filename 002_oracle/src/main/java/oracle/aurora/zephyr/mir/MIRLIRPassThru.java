package oracle.aurora.zephyr.mir;

import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;

/**
 * Instruction whose effect is produced at LIR level through applyLIR. Whether it stays pinned in
 * MIR is fixed at construction, and that choice also decides mayHaveSideEffects.
 */
public abstract class MIRLIRPassThru extends MIRInstruction
{
   ////////////////////////////////////////////////////////////////
   //
   // Instance data
   //
   ////////////////////////////////////////////////////////////////

   protected boolean _pinp;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   public MIRLIRPassThru (boolean pinInMIR)
   {
      super(MIRICODE_MIRLIRPASSTHRU);
      _pinp = pinInMIR;
   }

   ////////////////////////////////////////////////////////////////
   //
   // MIRLIRPassThru methods
   //
   ////////////////////////////////////////////////////////////////

   /**
    * Returns <code>true</code> if this instruction may differ in
    * correctness and space or time efficiency when it is left <i>pinned</i>
    * within the MIR phase as opposed to being converted to an equivalent
    * number of LIRInstructions during the emission of the MIR phase.
    */
   public boolean pinInMIR ()
   {
      return _pinp;
   }

   /**
    * Perform the equivalent effects of this instruction at the LIR level.
    */
   public abstract void applyLIR (GenericMIR2LIRConverter con);

   /**
    * Clone this instruction.
    */
   public abstract MIRLIRPassThru cloneInstruction (MIRCloneVisitor v);

   /**
    * Default is no heap variable types. The shared empty iterator holds no state, so one instance
    * serves all callers.
    */
   public Iterator heapVariableTypesUsed ()
   {
      return _emptyIter;
   }

   ////////////////////////////////////////////////////////////////
   //
   // MIRInstruction methods
   //
   ////////////////////////////////////////////////////////////////

   public boolean mayHaveSideEffects ()
   {
      // Instructions that pin themselves in the MIR phase are the
      // ones that have side-effects.
      return pinInMIR();
   }

   public String toString ()
   {
      // Prints the runtime class, so each subclass is identified without overriding this.
      return "[MIRLIRPassThru: " + getClass() + " ]";
   }

   /**
    * Final, so every subclass is dispatched through the visitor's pass-through case.
    */
   public final Object accept (MIRVisitor visitor)
   {
      return visitor.visit(this);
   }

   ////////////////////////////////////////////////////////////////
   //
   // Iterators
   //
   ////////////////////////////////////////////////////////////////

   private static Iterator _emptyIter = new Iterator() {
      public boolean hasNext ()
      {
         return false;
      }
      public Object next ()
      {
         throw new NoSuchElementException();
      }
      public void remove ()
      {
         throw new UnsupportedOperationException();
      }
   };
}
