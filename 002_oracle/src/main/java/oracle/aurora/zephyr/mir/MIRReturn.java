/*
 * Represents a method return, holding the returned value in its single operand slot, or null for a
 * void return; it defines no register.
 */
package oracle.aurora.zephyr.mir;

public final class MIRReturn extends MIRInstruction
{
    private final static int OPIDX_RETURN_VALUE = 0;
    private final static int OPIDX__COUNT       = 1;

    // constructs a return instruction; a null returnValue means void
    public MIRReturn (MIRRhs returnValue)
    {
        super(32);
        _operands = new MIRRhs[OPIDX__COUNT];
        _operands[OPIDX_RETURN_VALUE] = returnValue;
        _numberOfDefs = 0;
    }

    public MIRRhs returnValue ()
    {
        return _operands[OPIDX_RETURN_VALUE];
    }

    public Object accept (MIRVisitor visitor) { return visitor.visit(this); }

    // print this return instruction
    public String toString ()
    {
        MIRRhs returnValue = _operands[OPIDX_RETURN_VALUE];
        // A null operand prints as "void"; for example, new MIRReturn(null) prints "[MIRReturn
        // void]".
        return "[MIRReturn " + ((returnValue == null) ? "void" : returnValue.toString()) + "]";
    }
}
