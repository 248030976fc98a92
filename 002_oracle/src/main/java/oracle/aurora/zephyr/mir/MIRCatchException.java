/*
 * Instruction that defines the caught exception into its single operand register at the start of a
 * handler.
 */
package oracle.aurora.zephyr.mir;

/** 
    Marks the beginning of an exception handler.  */

public final class MIRCatchException extends MIRInstruction
{
    private static final int OPIDX_EXCEPTION = 0;
    private static final int OPIDX__COUNT = 1;

    public MIRCatchException(MIRRegister exception)
    {
	super(10);
	this._operands = new MIRRhs[1];
	this._operands[OPIDX_EXCEPTION] = exception;
	// The exception register is this instruction's one def, so the handler's code sees it as
	// written here.
	this._numberOfDefs = 1;
    }

    public MIRRegister exception()
    {
	return (MIRRegister)_operands[OPIDX_EXCEPTION];
    }

    public Object accept(MIRVisitor visitor)
    {
	return visitor.visit(this);
    }

    public String toString()
    {
	return "[MIRCatchException " + _operands[OPIDX_EXCEPTION] + "]";
    }

}
