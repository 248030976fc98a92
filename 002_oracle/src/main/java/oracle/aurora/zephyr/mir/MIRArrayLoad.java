/*
 * Reads arrayRef[index] into dest, which is its only definition, and reports no side effects. The
 * element base type can be replaced after construction. The unpaged flag starts false and can only
 * be set to true; toString appends "(unpaged)" when it is set.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

/**
 * Read an array element.
 */

public final class MIRArrayLoad extends MIRInstruction {

  private static final int OPIDX_LHS        = 0;
  private static final int OPIDX_ARRAY_REF          = 1;
  private static final int OPIDX_INDEX      = 2;

  private static final int OPIDX__COUNT     = 3;
  
  /**
   * Defaults to false; setDefinitelyUnpaged sets it to true and no shown method clears it.
   */
  private boolean _definitelyUnpagedp;
  private VMType _baseType;
  
  public MIRArrayLoad(MIRRegister lhs,
		      MIRRhs arrayRef,
		      MIRRhs index,
		      VMType baseType) {
    super(3);
    
    _operands = new MIRRhs[OPIDX__COUNT];

    _operands[OPIDX_LHS] = lhs;
    _operands[OPIDX_ARRAY_REF] = arrayRef;
    _operands[OPIDX_INDEX] = index;

    // dest, in slot 0, is the single definition.
    _numberOfDefs = 1;

    _baseType = baseType;
  }

  public VMType getBaseType() {
    return _baseType;
  }

  public void setBaseType(VMType baseType) {
    _baseType = baseType;
  }

  public boolean isDefinitelyUnpaged() {
    return _definitelyUnpagedp;
  }

  public void setDefinitelyUnpaged() {
    _definitelyUnpagedp = true;
  }

  public MIRRhs arrayRef() {
    return _operands[OPIDX_ARRAY_REF];
  }

  public MIRRhs index() {
    return _operands[OPIDX_INDEX];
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

  public String toString() {
    return "[MIRArrayLoad " + 
      _operands[OPIDX_LHS] +
      " := " +
      _operands[OPIDX_ARRAY_REF] +
      "[" + _operands[OPIDX_INDEX] + "] " + 
      " " + (_definitelyUnpagedp ? "(unpaged)" : "")+
      "]";
  }
}
