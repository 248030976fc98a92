/*
 * Checks that its single operand is not zero, for integral division or remainder. The instruction
 * defines no register and is marked as potentially excepting, and the only exception type it
 * reports is ArithmeticException. After handler scopes are resolved, a definite handler can be
 * attached to it.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;

/** 
 * Operand may not be zero, i.e., for operands of
 * integral division or remainder operations.
 */
public final class MIRArithCheck extends MIRInstruction implements MIRPEI {
  private static final int OPIDX_ARITH_OPERAND = 0;
  private static final int OPIDX__COUNT        = 1;

  /**
   * Stays null until setDefiniteHandler is called; hasDefiniteHandler tests exactly this null.
   */
  private ExceptionHandler _definiteHandler = null;
  
  public MIRArithCheck(MIRRhs arithOperand) {
    super(1);
    _operands = new MIRRhs[OPIDX__COUNT];
    _operands[OPIDX_ARITH_OPERAND] = arithOperand;
    _isPEI = true;
    _numberOfDefs = 0;

  }

  public Object accept(MIRVisitor visitor) {
    return visitor.visit(this);
  }

  public MIRRhs arithOperand() {
    return _operands[OPIDX_ARITH_OPERAND];
  }

  public boolean hasDefiniteHandler() {
    return (_definiteHandler != null);
  }

  /**
   * Once a handler's scope is determined, 
   * the definite-handler (if any) is assigned
   */
  public void setDefiniteHandler(ExceptionHandler handler) {
    _definiteHandler = handler;
  }

  public ExceptionHandler definiteHandler() {
    return _definiteHandler;
  }

  public VMClass[] exceptionTypes() {
    return _exceptionTypes;
  }

  
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[MIRArithCheck ");
    sb.append(_operands[OPIDX_ARITH_OPERAND]);
    sb.append(" is not zero");
    sb.append("]");

    return sb.toString();
  }

  /**
   * Even though it is declared last, this instance initializer runs before the constructor body,
   * so exceptionTypes() never sees it unset.
   */
  protected VMClass[] _exceptionTypes = {
    VMClass.j_l_arithmetic_exception
  };
}
