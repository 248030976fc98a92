/*
 * Defines dest as the length of the array in arrayRef. An optional predicate operand can be
 * attached. The presence of the predicate is encoded entirely in the size of the operand array:
 * two slots mean unpredicated, three mean predicated. makePredicated and makeUnpredicated return
 * new instructions that reuse the existing dest and array reference.
 */
package oracle.aurora.zephyr.mir;

/**
 * Array-length operation, optionally predicated.
 */

public final class MIRArrayLength extends MIRInstruction {

  private static final int OPIDX_LHS        = 0;
  private static final int OPIDX_ARRAY_REF          = 1;
  private static final int OPIDX__COUNT     = 2;
  /**
   * The predicate slot index equals the base operand count, so a predicate is appended directly
   * after dest and arrayRef, and OPIDX__PCOUNT is the array size when one is present.
   */
  private static final int OPIDX_PREDICATE = 2;
  private static final int OPIDX__PCOUNT   = 3;
  
  public MIRArrayLength(MIRRegister lhs,
			MIRRhs arrayRef) {
    super(2);
    
    _operands = new MIRRhs[OPIDX__COUNT];

    init(lhs, arrayRef);
  }

  protected MIRArrayLength(MIRRegister lhs,
			   MIRRhs arrayRef,
			   MIRRhs preg) {
    super(2);
    
    // For example, a null preg gives a 2-slot array, so predicate() returns null; a non-null preg
    // gives 3 slots.
    _operands = new MIRRhs[(preg == null ? OPIDX__COUNT : OPIDX__PCOUNT)];

    init(lhs, arrayRef);

    if (preg != null) {
      _operands[OPIDX_PREDICATE] = preg;
    }

  }

  /**
   * Copies dest and arrayRef from the old instruction and attaches preg, where a null preg yields
   * an unpredicated copy.
   */
  private MIRArrayLength(MIRArrayLength oldArrayLength,
			 MIRRhs preg) {
    this((MIRRegister)oldArrayLength._operands[OPIDX_LHS],
	 oldArrayLength._operands[OPIDX_ARRAY_REF],
	 preg);

  }


  private void init(MIRRegister lhs,
		    MIRRhs arrayRef) {
    _operands[OPIDX_LHS] = lhs;
    _operands[OPIDX_ARRAY_REF] = arrayRef;
    
    _numberOfDefs = 1;
  }

  public MIRRhs arrayRef() {
    return _operands[OPIDX_ARRAY_REF];
  }

  public MIRRegister dest() {
    return (MIRRegister)_operands[OPIDX_LHS];
  }

  public boolean mayHaveSideEffects() {
    return false;
  }

  public Object accept(MIRVisitor visitor) {
    return visitor.visit(this);
  }

  public MIRRhs predicate() {
    // The predicate is detected from the array length and not from a null test on the slot.
    return (_operands.length > OPIDX__COUNT ? 
	    _operands[OPIDX_PREDICATE] : 
	    null);
  }
	
  /**
   * True only when no predicate slot exists.
   */
  public boolean mayPredicate() {
    return (_operands.length <= OPIDX__COUNT);
  }

  
  public MIRInstruction makePredicated(MIRRhs preg) {
    return new MIRArrayLength(this, preg);
  }
  
  public MIRInstruction makeUnpredicated() {
    return new MIRArrayLength(this, null);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[");
    MIRRhs pred = predicate();
    if (pred != null) {
      sb.append(" (");
      sb.append(pred);
      sb.append(") ");
    }
    sb.append(_operands[OPIDX_LHS]);
    sb.append(" := ");
    sb.append("MIRArrayLength(");
    sb.append(_operands[OPIDX_ARRAY_REF]);
    sb.append(")");
    sb.append("]");

    return sb.toString();
  }
}
