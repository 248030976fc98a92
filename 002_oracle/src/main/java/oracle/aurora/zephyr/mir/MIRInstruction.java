/*
 * Abstract base for mid-level IR instructions. Each instruction carries a numeric opcode, an
 * operand array laid out by its subclass, and a count of leading operands that are definitions;
 * def() reads slot 0. Instructions form a doubly linked chain inside a BasicBlock. insertBefore,
 * insertAfter, replace and removeFromFlow keep the _prev/_next pointers and the block reference in
 * step, and isInFlow judges membership by the block alone. The query methods return defaults that
 * subclasses override: side effects assumed, no predicate, not predicatable. The DotNode methods
 * supply graph output, with labels escaped from toString.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.AbstractState;
import oracle.aurora.zephyr.Annotation;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.analysis.LiveMIRTemps;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotNode;

public abstract class MIRInstruction implements Annotation, DotNode
{
   ////////////////////////////////////////////////////////////////
   //
   // Public MIRI types
   //
   ////////////////////////////////////////////////////////////////

   public static final int
      MIRICODE_MIRARITHCHECK              = 1,
      MIRICODE_MIRARRAYLENGTH             = 2,
      MIRICODE_MIRARRAYLOAD               = 3,
      MIRICODE_MIRARRAYSTORE              = 4,
      MIRICODE_MIRARRAYSTORECHECK         = 5,
      MIRICODE_MIRASSIGNABLETO            = 6,
      MIRICODE_MIRBOUNDSCHECK             = 7,
      MIRICODE_MIRCALL                    = 8,
      MIRICODE_MIRCASTCHECK               = 9,
      MIRICODE_MIRCATCHEXCEPTION          = 10,
      MIRICODE_MIRLIRPASSTHRU             = 11,
      MIRICODE_MIRCHECKANDRESOLVEXREF     = 12,
      MIRICODE_MIRCONDITIONALBRANCH       = 13,
      MIRICODE_MIREXCEPTIONDISPATCHINST   = 14,
      MIRICODE_MIRFRAMESETUP              = 15,
      MIRICODE_MIRGETACLINT               = 16,
      MIRICODE_MIRGETSTATICVARS           = 17,
      MIRICODE_MIRJUMP                    = 19,
      MIRICODE_UNUSED_0                   = 20,
      MIRICODE_MIRLABEL                   = 21,
      MIRICODE_MIRMONITORENTER            = 22,
      MIRICODE_MIRMONITOREXIT             = 23,
      MIRICODE_MIRMOVE                    = 24,
      MIRICODE_MIRNEW                     = 25,
      MIRICODE_MIRNEWARRAY                = 27,
      MIRICODE_MIRNULLCHECK               = 28,
      MIRICODE_MIROPERATION               = 29,
      MIRICODE_MIRPHI                     = 30,
      MIRICODE_MIRPUTFIELD                = 31,
      MIRICODE_MIRRETURN                  = 32,
      MIRICODE_MIRRUNTIMEFUNCTIONCALL     = 33,
      MIRICODE_MIRSWITCH                  = 34,
      MIRICODE_MIRTHROW                   = 35,
      MIRICODE_MIRWRITEBARRIER            = 36,
      MIRICODE_MIRGETFIELD                = 37,
      MIRICODE_MIRPI                      = 38,
      MIRICODE_MIRLOADCONSTANT            = 39,
      MIRICODE_MIRPAGEDANDXREFSAFE        = 40,
      MIRICODE_MIRMEMORYLOAD              = 41,
      MIRICODE_MIRMEMORYSTORE             = 42,
      MIRICODE_MIRARRAYADDRESSRANGE       = 43,
      MIRICODE_MIRSEQUENCE                = 44,
      MIRICODE_MIRELEMENTCLINTNUM         = 45,
      MIRICODE__MAX                       = 46;

   ////////////////////////////////////////////////////////////////
   //
   // Instance data
   //
   ////////////////////////////////////////////////////////////////

   public final int _instructionCode;

   /* doubly linked flow of instructions */
   protected MIRInstruction _next;
   /**
    * These are null at either end of the chain and for a detached instruction. The splicing
    * methods below update both neighbours so that the forward and backward links mirror each
    * other.
    */
   protected MIRInstruction _prev;

   protected int _flag = 0; 

   protected boolean _isInlined;
   /**
    * Read only through isPEI; this class has no setter for it, so subclasses assign it directly.
    */
   protected boolean _isPEI;
   /**
    * Null means out of flow, which is what isInFlow tests. insertBefore, insertAfter and replace
    * copy it from the neighbour, while replace and removeFromFlow clear it on the outgoing
    * instruction.
    */
   protected BasicBlock _bb;           // _basicBlock this instruction belongs to
   protected AbstractState _astate;

   /**
    * Being transient, it is skipped by Java serialization. annotate swaps it and hands back the
    * previous value.
    */
   public transient Object _annotation;
   /**
    * Holds per-instruction state of type LiveMIRTemps.LiveTempsState; transient, so it is not
    * serialized either.
    */
   public transient LiveMIRTemps.LiveTempsState _liveTempsState;

   /**
    * Each subclass allocates this and lays it out with its own OPIDX constants, putting its
    * definition first, because def() reads slot 0. Slots may be null; replaceOperand skips them.
    */
   protected MIRRhs[] _operands;
   /**
    * One shared zero-length array for operandless instructions such as MIRLabel, so loops over
    * _operands run zero times instead of failing on null.
    */
   protected static MIRRhs[] _noOperands = new MIRRhs [0];
   /**
    * The number of leading operand slots that are definitions; def() accepts only 0 or 1.
    */
   protected int _numberOfDefs;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   protected MIRInstruction (int instructionCode)
   {
      // Only the opcode is set here. _operands stays null until the subclass constructor allocates
      // it, so operand accessors must not run before that.
      _instructionCode = instructionCode;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Operand queries
   //
   ////////////////////////////////////////////////////////////////

   public void setOperand (int index, MIRRhs op)
   {
      // The array never grows: index must be below the length the subclass allocated, or
      // ArrayIndexOutOfBoundsException is thrown.
      _operands[index] = op;
   }

   public final MIRRhs getOperand (int index)
   {
      return _operands[index];
   }

   /**
    * Every slot that matches oldRhs, by identity or by equals, is replaced. So one register used
    * as both base and index is swapped in both slots. Null slots are skipped so equals is never
    * called on null, and a null newRhs simply clears the matches.
    */
   public void replaceOperand (MIRRhs oldRhs, MIRRhs newRhs)
   {
      for (int i = 0; i < _operands.length; i++)
      {
         MIRRhs operand = _operands[i];
         if (operand != null && (operand == oldRhs || operand.equals(oldRhs)))
         {
            _operands[i] = newRhs;
         }
      }
   }

   /**
    * Returns the live array, not a copy: writes through it change this instruction.
    */
   public final MIRRhs[] getInstructionOperands ()
   {
      return _operands;
   }

   public final int numberOfDefs ()
   {
      return _numberOfDefs;
   }

   /**
    * Returns slot 0 cast to MIRRegister when there is exactly one def, null when there are none,
    * and throws for two or more. An empty slot 0 also yields null, and a non-register in slot 0
    * fails the cast.
    */
   public final MIRRegister def ()
   {
      if (_numberOfDefs >= 1)
      {
         if (_numberOfDefs == 1)
            return (MIRRegister)_operands[0];
         else
            throw new IllegalStateException(
               "MIRInstruction botch; not expecting more than one def");
      }
      return null;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Inlining
   //
   ////////////////////////////////////////////////////////////////

   public void setInlined (boolean inlinedp)
   {
      _isInlined = inlinedp;
   }

   public final boolean isInlined()
   {
      return _isInlined;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Astate
   //
   ////////////////////////////////////////////////////////////////

   public void setState (AbstractState s)
   {
      _astate = s;
   }

   public final AbstractState getState ()
   {
      return _astate;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Annotations
   //
   ////////////////////////////////////////////////////////////////

   public final Object annotate (final Object obj)
   {
      Object old_annot;

      old_annot = _annotation;
      _annotation = obj;
      return old_annot;
   }

   public final Object getAnnotation ()
   {
      return _annotation;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Linking
   //
   ////////////////////////////////////////////////////////////////

   public final MIRInstruction getNext ()
   {
      return _next;
   }

   public final MIRInstruction getPrev ()
   {
      return _prev;
   }

   /**
    * Sets only the forward link, leaving inst._prev and both blocks untouched. The Debug assertion
    * checks that this instruction is linked to nothing yet.
    */
   public final void setNextUnsafe (final MIRInstruction inst)
   {
      Debug.assert_(_next == null && _prev == null,
         "cannot use unsafe _next setter for instruction in flow");
      _next = inst;
   }

   /*
    * basic block routines
    */
   public final void setInBB (BasicBlock bb)
   {
      _bb = bb;
   }

   public final BasicBlock inBB ()
   {
      return _bb;
   }

   /**
    * Splices this between instr and instr's old predecessor, takes instr's block, and returns this
    * for chaining. For A<->B, X.insertBefore(B) gives A<->X<->B. This is not unlinked from any
    * earlier position first, so detach it with removeFromFlow beforehand. Inserting an instruction
    * before itself does nothing.
    */
   public final MIRInstruction insertBefore (final MIRInstruction instr)
   {
      if (this != instr)
      {
         // A null predecessor means instr was the head of the chain, so this becomes the new head.
         if (instr._prev != null)
            instr._prev._next = this;
         _prev = instr._prev;
         instr._prev = this;
         _next = instr;

         _bb = instr._bb;
      }
      return this;
   }

   /**
    * Mirror image of insertBefore: for A<->B, X.insertAfter(A) gives A<->X<->B, and X takes A's
    * block.
    */
   public final MIRInstruction insertAfter (final MIRInstruction instr)
   {
      if (this != instr)
      {
         if (instr._next != null)
            instr._next._prev = this;
         _next = instr._next;
         instr._next = this;
         _prev = instr;

         _bb = instr._bb;
      }
      return this;
   }

   /**
    * Moves instr into this instruction's place, with neighbours and block transferring, and leaves
    * this fully detached. instr's own former neighbours are not touched, so instr should be out of
    * flow before the call.
    */
   public final void replace (MIRInstruction instr)
   {
      MIRInstruction old_prev = _prev;
      MIRInstruction old_next = _next;

      // Hook within flow
      if (old_prev != null)
         old_prev._next = instr;
      instr._prev = old_prev;
      if (old_next != null)
         old_next._prev = instr;
      instr._next = old_next;
      instr._bb = _bb;
      // Clearing these last makes this read as out of flow and ready for reinsertion.
      _prev = null;
      _next = null;
      _bb = null;
   }

   /**
    * Only the block is checked, not the links, so a chain built with setNextUnsafe that has no
    * block reads as out of flow.
    */
   public final boolean isInFlow ()
   {
      return _bb != null;
   }

   /**
    * Bridges the neighbours over this, then clears its links and block so it can be reinserted. On
    * an instruction that is already detached it changes nothing.
    */
   public final void removeFromFlow ()
   {
      if (_prev != null)
         _prev._next = _next;
      if (_next != null)
         _next._prev = _prev;
      _next = null;
      _prev = null;
      _bb = null;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Queries
   //
   ////////////////////////////////////////////////////////////////

   public boolean isMove ()
   {
      return false;
   }
   public boolean isLabel ()
   {
      return false;
   }
   public boolean isBranch ()
   {
      return false;
   }
   public final boolean isPEI ()
   {
      return _isPEI;
   }
   /**
    * Conservative default: effects are assumed unless a subclass says otherwise, as
    * MIRLoadConstant and MIRMemoryLoad do.
    */
   public boolean mayHaveSideEffects ()
   {
      return true;
   }

    /*
     * Check for use of 'use' after a def while going backwards. This is
     * useful to semi-correctly check the liveness of temporaries before
     * we have a correct dataflow equations for liveness!
     */
    public boolean usesAfterDef (final MIRRegister def, final MIRRegister use)
    {
      return false;
    }

   /**
    * The default combines nothing and hands back the same instruction.
    */
   public MIRInstruction combine (MIRCombiner combiner)
   {
      return this;
   }

   /** Returns true if this instruction can be predicated. */

   public boolean mayPredicate ()
   {
      // Default: not predicatable. Overridden by MIRJump, MIRLabel and MIRMemoryLoad.
      return false;
   }

   /** Return true if this instruction must be predicated. */

   public boolean mustPredicate ()
   {
      return true;
   }

   /** Returns the predication pseudo-operand, returns null if the
      instruction doesn't carry around predication state. */

   public MIRRhs predicate ()
   {
      // Default implementation:
      return null;
   }

   /** Returns the second predication operand, for instructions that
       carry one around. */

   public MIRRhs predicate2 ()
   {
      // Default: no second predicate.
      return null;
   }

   /** Returns true if this instruction is predicated; false
       otherwise.  A real predicate (i.e. "temp != 0") is represented
       as a MIRRhs evaluated when the instruction is executed. */

   public boolean isPredicated ()
   {
      // Depends only on predicate(), so a subclass that overrides predicate() gets this,
      // isPredicatedFalse and isPredicatedTrue for free.
      return predicate() != null;
   }

   /** Returns true if this instruction is always predicated false,
       false otherwise. */

   public boolean isPredicatedFalse ()
   {
      MIRRhs pred = predicate();

      // An identity comparison against the four shared constants ICONST0, LCONST0, FCONST0 and
      // DCONST0; a null predicate gives false.
      return pred == MIRConstant.ICONST0 ||
             pred == MIRConstant.LCONST0 ||
             pred == MIRConstant.FCONST0 ||
             pred == MIRConstant.DCONST0;
   }

   /** Returns true if this instruction is always predicated true,
       that is, its predicate is a constant other than zero;
       false otherwise. */

   public boolean isPredicatedTrue ()
   {
      MIRRhs pred = predicate();
      // Any constant predicate that is not one of those four objects counts as true. A
      // non-constant predicate, such as a register, gives false both here and in
      // isPredicatedFalse.
      return
         pred != null &&
         pred.isConstant() &&
         !isPredicatedFalse();
   }

   /**
    * The base version fails the Debug assertion and returns null; predicatable subclasses such as
    * MIRMemoryLoad override it.
    */
   public MIRInstruction makePredicated (MIRRhs preg)
   {
      Debug.assert_(false, "makePredicated called for unpredicatable instruction" + this);
      return null;
   }

   public MIRInstruction makeUnpredicated ()
   {
      Debug.assert_(false, "makeUnpredicated called for unpredicated instruction" + this);
      return null;
   }

    /**
     * Double dispatch: each concrete class calls visitor.visit(this), so the compiler picks the
     * visit overload for that class's own type.
     */
    public abstract Object accept (MIRVisitor visitor);

   /**
    * No-op for instructions without branch targets; MIRJump overrides it.
    */
   public void redirectBranchTarget (MIRInstruction oldTarget, MIRLabel newTarget)
   {
   }

   /**
    * Transform the instruction into a one that moves the particular
    * operand that was to be converted into a MBB.
    *
    * @return <code>true</code> if it is safe to make the transformation.
    */
   public boolean mutateToMoveTo (BasicBlock bb)
   {
      // Default: the move is always permitted. MIRLoadConstant restricts it.
      return true;
   }

   // implement DotNode

   public int nodeIdentifier ()
   {
      // Based on hashCode, with negative values folded to positive. Two instructions can still end
      // up with the same identifier.
      return Math.abs(hashCode());
   }

   /**
    * replaceAll takes a regular expression, but none of these four characters is special in a
    * regex, so each one matches literally.
    */
   private static String amperfix(String lab)
   {
      // "&" must be replaced first, or the entities added by the later replacements would be
      // escaped again; "a<b" becomes "a&lt;b".
      return lab.replaceAll("&", "&amp;").
                 replaceAll(">", "&gt;").
                 replaceAll("<", "&lt;").
                 replaceAll("\"", "&quot;");
   }

   public String nodeLabel ()
   {
      // Subclasses that only override toString still get escaped labels through here.
      return amperfix(toString());
   }

   public int nodeStyle ()
   {
      return 0;
   }

   public String nodeColor ()
   {
      return null;
   }

   public String nodeFillColor ()
   {
      return null;
   }

   public int edgeWeight (DotNode other)
   {
      return 1;
   }

   public int edgeStyle (DotNode other)
   {
      return 0;
   }

   public String edgeColor (DotNode other)
   {
      return null;
   }

   public String edgeLabel (DotNode other)
   {
      return null;
   }

   public boolean shouldSinkNode()
   {
      return false;
   }

   public boolean shouldUnconstrainEdge (DotNode other)
   {
       return false;
   }
}
