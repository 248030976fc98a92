/*
 * Represents a field load, dest := objectRef.field, with an optional predicate register. Whether a
 * predicate is present is encoded by the length of the operand array: 2 slots mean no predicate, 3
 * slots put the predicate at index 2. makePredicated and makeUnpredicated leave this instance
 * unchanged. They build a new instruction from the same destination, object reference and field,
 * and differ only in the predicate slot.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMField;

public final class MIRGetField extends MIRInstruction
{
// -----------------------------------------------------------------------

  public MIRGetField(MIRRhs objectRef, MIRRegister destination, VMField field)
    {
      super(37/*_MIRGetField*/);
      _operands = new MIRRhs[OPIDX__COUNT];
      // init fills only the destination and object slots, so the array must already be allocated.
      init(objectRef, destination, field);
    }
 
// -----------------------------------------------------------------------

  protected MIRGetField(MIRRhs objectRef, MIRRegister destination, VMField field,
			MIRRhs preg)
 {
      super(37/*_MIRGetField*/);
      // The array length alone records predication. A null preg gives 2 slots and a non-null one
      // gives 3, which predicate() and mayPredicate() later read back.
      _operands = new MIRRhs[(preg == null) ? OPIDX__COUNT : OPIDX__PCOUNT];
      init(objectRef, destination, field);
      if (preg != null) {
	_operands[OPIDX_PREDICATE] = preg;
      }
 }
 
// -----------------------------------------------------------------------

  private MIRGetField(MIRGetField oldGetField, MIRRhs preg)
    {
      // Copies the destination, object reference and field references from the old instruction.
      // Only the predicate argument differs from the original.
      this(oldGetField._operands[OPIDX_OBJECT_REF],
	   (MIRRegister)oldGetField._operands[OPIDX_DEST],
	   oldGetField._field,
	   preg);
    }
 
// -----------------------------------------------------------------------

  private void init(MIRRhs objectRef, MIRRegister destination, VMField field)
    {
      _operands[OPIDX_DEST] = destination;
      _operands[OPIDX_OBJECT_REF] = objectRef;
      // Only the destination in slot 0 counts as a def. The object reference and any predicate are
      // read.
      _numberOfDefs = 1;
      _field = field;
    }
 
// -----------------------------------------------------------------------

  public MIRRegister destination()
    {
      return (MIRRegister)_operands[OPIDX_DEST];
    }
 
// -----------------------------------------------------------------------

  public String toString()
    {
      StringBuffer sb = new StringBuffer();

      sb.append("[MIRGetField ");
      // When a predicate is present, it is printed in parentheses before the assignment, as in
      // "[MIRGetField (p) r1 := r2.name]".
      MIRRhs pred = predicate();
      if (pred != null) {
	sb.append("(");
	sb.append(pred);
	sb.append(") ");
      }

      sb.append(_operands[OPIDX_DEST]);
      sb.append(" := ");
      sb.append(_operands[OPIDX_OBJECT_REF]);
      sb.append(".");
      sb.append(_field.getName());
      sb.append("]");
      return sb.toString();
    }
 
// -----------------------------------------------------------------------

  public Object accept(MIRVisitor visitor)
  {
    return visitor.visit(this);
  }
 
// -----------------------------------------------------------------------

  public VMField field()
    {
      return _field;
    }
 
// -----------------------------------------------------------------------

  public MIRRhs receiver()
    {
      return _operands[OPIDX_OBJECT_REF];
    }
 
// -----------------------------------------------------------------------

  public boolean mayHaveSideEffects()
    {
      return false;
    }
 
// -----------------------------------------------------------------------

  public MIRRhs predicate()
    {
      // Returns the predicate from slot 2 when the array has 3 slots, otherwise null.
      return (_operands.length > OPIDX__COUNT)
			 ? _operands[OPIDX_PREDICATE] : null;
    }
 
// -----------------------------------------------------------------------

  public boolean mayPredicate()
    {
      // True only for an unpredicated instance, so a predicate is never added on top of an
      // existing one.
      return (_operands.length <= OPIDX__COUNT);
    }
 
// -----------------------------------------------------------------------

  public MIRInstruction makePredicated(MIRRhs preg)
    {
      // Returns a new 3-slot instruction; this instance keeps its own operands.
      return new MIRGetField(this, preg);
    }
 
// -----------------------------------------------------------------------

  public MIRInstruction makeUnpredicated()
    {
      // Passing null builds a 2-slot copy without the predicate.
      return new MIRGetField(this, null);
    }
 
// -----------------------------------------------------------------------

  public boolean isStatic()
    {
      // Whether the load is static is decided by the field, not by the object reference operand.
      return _field.isStatic();
    }
 
// -----------------------------------------------------------------------
  // members
// -----------------------------------------------------------------------

  // _operands:
  //   the first operand is the destination operand.

  // location indices -- the predicate, if present, follows the
  // destination and the object reference.
  private static final int OPIDX_DEST 	    = 0;
  private static final int OPIDX_OBJECT_REF = 1;
  private static final int OPIDX__COUNT = 2;
  /**
   * The predicate slot follows the two fixed slots, giving index 2 and a full length of 3.
   */
  private static final int OPIDX_PREDICATE  = OPIDX__COUNT;
  private static final int OPIDX__PCOUNT = OPIDX_PREDICATE + 1;

  protected VMField _field;

}
