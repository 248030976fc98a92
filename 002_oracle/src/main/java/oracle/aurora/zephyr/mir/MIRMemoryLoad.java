/*
 * A typed load from the address base + scale*index + offset into a destination register. The
 * operands are destination, base, index, and an optional fourth predicate slot; the array's length
 * alone tells whether the load is predicated. makePredicated and makeUnpredicated never change the
 * instruction they are called on. Instead they build a copy through a private constructor with a
 * four- or three-slot array. The load reports no side effects.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

public final class MIRMemoryLoad extends MIRInstruction
{
   ////////////////////////////////////////////////////////////////
   //
   // Operand defintions
   //
   ////////////////////////////////////////////////////////////////

   private static final int
      OPIDX_LHS       = 0,
      OPIDX_BASE      = 1,
      OPIDX_INDEX     = 2,
      OPIDX__COUNT    = 3;

  /**
   * This slot exists only when the array was allocated with OPIDX__PCOUNT slots.
   */
  private static final int OPIDX_PREDICATE = 3;

  private static final int OPIDX__PCOUNT = 4;

   ////////////////////////////////////////////////////////////////
   //
   // Instance data
   //
   ////////////////////////////////////////////////////////////////

   VMType _type;

   /**
    * The multiplier applied to the index; the short constructor sets it to 1.
    */
   int _scale;

   /**
    * A constant displacement added to the address; the short constructor sets it to 0.
    */
   int _offset;

   /**
    * Exposed only through isArray().
    */
   boolean _isArray_p;

   ////////////////////////////////////////////////////////////////
   //
   // Constructors
   //
   ////////////////////////////////////////////////////////////////

   public MIRMemoryLoad (VMType type, MIRRegister dest,
      MIRRegister base, MIRRhs index, int scale, int offset, boolean isArray_p)
   {
      super(MIRICODE_MIRMEMORYLOAD);
      // The public constructors always build an unpredicated, three-slot load.
      _operands = new MIRRhs [OPIDX__COUNT];
      init(type, dest, base, index, scale, offset, isArray_p);
   }

   protected MIRMemoryLoad (VMType type, MIRRegister dest, MIRRegister base,
         MIRRhs index, int scale, int offset, boolean isArray_p,
         MIRRhs preg)
   {
      super(MIRICODE_MIRMEMORYLOAD);
      // A null preg selects three slots, which is how makeUnpredicated drops the predicate.
      _operands = new MIRRhs [preg == null ? OPIDX__COUNT : OPIDX__PCOUNT];
      init(type, dest, base, index, scale, offset, isArray_p);
      if (preg != null) _operands[OPIDX_PREDICATE] = preg;
   }

   /**
    * Defaults to scale 1 and offset 0, so the address is simply base + index.
    */
   public MIRMemoryLoad (VMType type, MIRRegister dest,
      MIRRegister base, MIRRhs index, boolean isArray_p)
   {
      this(type, dest, base, index, 1, 0, isArray_p);
   }

   /**
    * Copies the operand references and fields, but not the old predicate, which is replaced by
    * preg. The copy has no block or links, so it starts out of flow.
    */
   private MIRMemoryLoad (MIRMemoryLoad oldMemoryLoad, MIRRhs preg)
   {
      this(oldMemoryLoad._type,
           (MIRRegister) oldMemoryLoad._operands[OPIDX_LHS],
           (MIRRegister) oldMemoryLoad._operands[OPIDX_BASE],
           oldMemoryLoad._operands[OPIDX_INDEX],
            oldMemoryLoad._scale,
            oldMemoryLoad._offset,
            oldMemoryLoad._isArray_p,
            preg);
   }

   private void init(VMType type, MIRRegister dest, MIRRegister base, MIRRhs index, int scale, int offset, boolean isArray_p)
   {
      _operands[OPIDX_LHS] = dest;
      _operands[OPIDX_BASE] = base;
      _operands[OPIDX_INDEX] = index;
      // Exactly one def: the destination in slot 0.
      _numberOfDefs = 1;
      _type = type;
      _scale = scale;
      _offset = offset;
      _isArray_p = isArray_p;
   }

   public boolean isArray()
   {
     return _isArray_p;
   }

   ////////////////////////////////////////////////////////////////
   //
   // Operand Access
   //
   ////////////////////////////////////////////////////////////////

   public VMType type ()
   {
      return _type;
   }

   public MIRRegister dest ()
   {
      return (MIRRegister)_operands[OPIDX_LHS];
   }

   public MIRRegister base ()
   {
      return (MIRRegister)_operands[OPIDX_BASE];
   }

   public MIRRhs index ()
   {
      return _operands[OPIDX_INDEX];
   }

   public int scale ()
   {
      return _scale;
   }

   public int offset ()
   {
      return _offset;
   }

   ////////////////////////////////////////////////////////////////
   //
   // toString
   //
   ////////////////////////////////////////////////////////////////

   public String toString ()
   {
      StringBuffer sb = new StringBuffer();
      sb.append("[MIRMemoryLoad  ");
      MIRRhs pred = predicate();
      if (pred != null) {
         sb.append("(");
         sb.append(pred);
         sb.append(") ");
      }
      sb.append(_operands[OPIDX_LHS]);
      sb.append(" := *[");
      sb.append(_operands[OPIDX_BASE]);
      MIRRhs index = _operands[OPIDX_INDEX];
      // The index is optional; when it is null only the base and offset print. With scale 4 and
      // offset 8 the output reads "[MIRMemoryLoad  d := *[b + 4*i + 8]  ]".
      if (index != null) {
         sb.append(" + ");
         if (_scale != 1) {
            sb.append(_scale);
            sb.append("*");
         }
         sb.append(index);
      }
      if (_offset != 0) {
         sb.append(" + ");
         sb.append(_offset);
      }
      sb.append("]  ]");

      return sb.toString();
   }

   ////////////////////////////////////////////////////////////////
   //
   // Predicated instructions
   //
   ////////////////////////////////////////////////////////////////

   public MIRRhs predicate ()
   {
     // If the MIRMemoryLoad has 3 operands, then the load is not
     // predicated.
     // If the MIRMemoryLoad has 4 operands, then the last operand is
     // the predicate.
     if (_operands.length > 3) {
       return _operands[OPIDX_PREDICATE];
     } else {
       return null;
     }
   }

   public boolean mayPredicate ()
   {
     // If we already have a predicate, then we cannot predicate on another one.
     return _operands.length <= 3;
   }

   /**
    * The result is a new instruction, and this one stays where it is in the flow; swapping the new
    * one in, for instance with replace, is up to the caller.
    */
   public MIRInstruction makePredicated (MIRRhs preg)
   {
      return new MIRMemoryLoad(this, preg);
   }

   public MIRInstruction makeUnpredicated ()
   {
      // Passing null makes the protected constructor allocate three slots, so the copy carries no
      // predicate.
      return new MIRMemoryLoad(this, null);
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
}
