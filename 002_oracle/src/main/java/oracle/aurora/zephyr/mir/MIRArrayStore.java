/*
 * Writes value into arrayRef[index]. It defines no register and carries the element base type and
 * an unpaged flag. During combining, combine may swap in a simpler store whose value skips one
 * intermediate operation that feeds it.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

/**
 * Write an array element.
 */

public final class MIRArrayStore extends MIRInstruction {

  /**
   * The slot order differs from the constructor's parameter order: value sits in slot 1 and index
   * in slot 2, while the constructor takes arrayRef, index, value.
   */
  private static final int OPIDX_ARRAY_REF  = 0;
  private static final int OPIDX_VALUE      = 1;
  private static final int OPIDX_INDEX      = 2;

  private static final int OPIDX__COUNT     = 3;
  
  private boolean _definitelyUnpagedp;
  private VMType _baseType;
  
  public MIRArrayStore(MIRRhs arrayRef,
		       MIRRhs index,
		       MIRRhs value,
		       VMType baseType) {
    super(4);
    
    _operands = new MIRRhs[OPIDX__COUNT];

    _operands[OPIDX_ARRAY_REF] = arrayRef;
    _operands[OPIDX_VALUE] = value;
    _operands[OPIDX_INDEX] = index;

    _numberOfDefs = 0;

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

  public MIRRhs value() {
    return _operands[OPIDX_VALUE];
  }

  public VMType getBaseType() {
    return _baseType;
  }

  /**
   * Asks the combiner which operation defines the stored value. If that operation's operator code
   * is paired with the element type (22 with byte, 23 with char, 27 with short), it builds a store
   * of the operation's op0 instead, then has the combiner remove the operation and substitute the
   * new store. For example, a store into a byte array whose value is produced by operator 22
   * becomes a store of that operator's operand. In every other case, including when there is no
   * defining operation, it returns this unchanged.
   */
  public MIRInstruction combine(MIRCombiner combiner) {
    MIRRhs value = _operands[OPIDX_VALUE];
    MIROperation def = combiner.definingOperation(value, null);
    
    // When the stored value comes from an operation matching the
    // element type, store that operation's operand directly instead.
    if ((def != null) && 
	(((def.operator() == 22) &&
	  (_baseType == VMType.prim_byte)) ||
	 ((def.operator() == 23) &&
	  (_baseType == VMType.prim_char)) ||
	 ((def.operator() == 27) &&
	  (_baseType == VMType.prim_short)))) {

      MIRArrayStore newInst = 
	new MIRArrayStore(_operands[OPIDX_ARRAY_REF],
			  _operands[OPIDX_INDEX],
			  def.op0(),
			  _baseType);
      
      // The new instance starts with the flag false, so the unpaged flag has to be carried over
      // explicitly.
      newInst._definitelyUnpagedp = _definitelyUnpagedp;

      combiner.remove(def);
      combiner.replace(this, newInst);

      return newInst;
    }
    else {
      return this;
    }
  }

  public Object accept(MIRVisitor visitor) {
    return visitor.visit(this);
  }

  public String toString() {
    return "[MIRArrayStore " + 
      _operands[OPIDX_ARRAY_REF] +
      "[" + _operands[OPIDX_INDEX] + "]" + 
      " :=" +
      _operands[OPIDX_VALUE] +
      (_definitelyUnpagedp ? "(unpaged)" : "")+
      "]";
  }
}
