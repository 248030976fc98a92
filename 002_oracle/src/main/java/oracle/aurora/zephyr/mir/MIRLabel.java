/*
 * A label instruction that marks a place in the flow and carries a generated name. The constructor
 * builds names of the form "_L<n> : <text>" from a static counter. toAsmString cuts that name down
 * to a single token for assembler output. It has no operands and no defs, and it accepts
 * predication.
 */
package oracle.aurora.zephyr.mir;

public class MIRLabel extends MIRInstruction
{
   ////////////////////////////////////////////////////////////////
   //
   // Instance variables
   //
   ////////////////////////////////////////////////////////////////

   protected static int _nonce = 0;

   /**
    * A single StringBuffer shared by all labels for building strings; each use takes its result
    * and then resets it with setLength(0).
    */
   protected static StringBuffer _sb = new StringBuffer();

   protected String _label;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   public MIRLabel (String label)
   {
      super(MIRICODE_MIRLABEL);
      _operands = _noOperands;
      _numberOfDefs = 0;

      StringBuffer sb = _sb;
      sb.append("_L");
      // Post-increment: the first label built gets _L0, the next _L1, and so on, across all
      // instances.
      sb.append(_nonce++);
      /* an empty label keeps only the generated "_Lnn" name */
      if (label == null || !(label.equals(""))) {
         sb.append(" : ");
         sb.append(label);
      }
      _label = sb.toString();
      sb.setLength(0);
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

   public boolean isLabel ()
   {
      return true;
   }

   public String toString ()
   {
      StringBuffer sb;
      String rc;

      sb = _sb;
      sb.append("[MIRLabel ");
      sb.append(_label);
      sb.append("]");
      rc = sb.toString();
      sb.setLength(0);
      return rc;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Predication
   //
   ////////////////////////////////////////////////////////////////

   public boolean mayPredicate ()
   {
      return true;
   }

   /*
    * Do a textual translation from MIRLabel to labels in the
    * generated assembly code. We only but allow character
    * strings&digits but check for the following:
    *
    * - Trim the beginning
    * - Append _Lxx to the label string.
    */
   public String toAsmString ()
   {
      int start = 0;
      int colon = _label.indexOf(':'); 
      int blank;
      int num;
      String txt;

      // The +2 skips the colon and the space after it that the constructor writes.
      if (colon != -1)
         start = colon + 2;

      blank = _label.indexOf(' ', start);

      if (blank == -1) {
         txt = _label.substring(start);
      } else {
         txt = _label.substring(start, blank);
      }

      // Worked example: "_L3 : loop head" first yields "loop" (the text up to its first blank),
      // then "_L3" is appended, giving "loop_L3". A name that is just "_L3" stays "_L3".
      num = _label.indexOf("_L");

      if (num != -1)
      {
         blank = _label.indexOf(' ', num);

         // The "_L<n>" part is appended only when a blank follows it, which happens only when text
         // was given.
         if (blank != -1)
            txt = txt.concat(_label.substring(num, blank));
      }

      return txt; 
   }

   ////////////////////////////////////////////////////////////////
   //
   // DotNode methods
   //
   ////////////////////////////////////////////////////////////////

   public String nodeLabel()
   {
      // Returns null rather than the escaped toString the base class would give.
      return null;
   }
}
