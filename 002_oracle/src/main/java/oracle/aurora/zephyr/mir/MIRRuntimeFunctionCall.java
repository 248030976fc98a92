/*
 * Represents a call to a runtime function chosen by an integer index, with the destination
 * register in slot 0 and the arguments after it in order. args() rebuilds the argument list from
 * the operand array, and the instruction reports that it may have side effects.
 */
package oracle.aurora.zephyr.mir;

public final class MIRRuntimeFunctionCall extends MIRInstruction
{
    private final static int OPIDX_DEST       = 0;
    private final static int OPIDX__COUNT     = 1;

    protected int _rtFuncIndex;

    // constructs runtime function call mir instruction
    public MIRRuntimeFunctionCall (int rtFuncIndex, MIRRhs[] arguments, MIRRegister destination)
    {
        super(33);
        int numArgs         = arguments.length;
        // Sized as one destination plus the arguments; for example, three arguments give length 4,
        // with arguments in slots 1 to 3. An empty arguments array leaves only the destination
        // slot.
        _operands           = new MIRRhs[OPIDX__COUNT + numArgs];
        _operands[OPIDX_DEST]  = destination;

        for (int i = 0; i < numArgs; i++)
        {
            _operands[OPIDX__COUNT+i] = arguments[i];
        }

        _numberOfDefs       = 1;
        _rtFuncIndex        = rtFuncIndex;
    }

    public int fnIndex ()
    {
        return _rtFuncIndex;
    }

    public MIRRegister destination ()
    {
        return (MIRRegister) _operands[OPIDX_DEST];
    }

    public MIRRhs[] args ()
    {
        // Builds a new array each call, so changing the returned array leaves the operands
        // untouched.
        int nargs    = _operands.length - OPIDX__COUNT;
        MIRRhs[] ret = new MIRRhs[nargs];
        for (int i=0; i<nargs; i++)
        {
            ret[i] = _operands[OPIDX__COUNT+i];
        }

        return ret;
    }

    public boolean mayHaveSideEffects ()
    {
        return true;
    }

    // print the definition and operands
    public String toString ()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[MIRRuntimeFunctionCall ");
        sb.append("function_");
        sb.append(_rtFuncIndex);
        sb.append("(");
        int numArgs = _operands.length - OPIDX__COUNT;
        for (int i = 0; i < numArgs; i++)
        {
            sb.append(_operands[OPIDX__COUNT+i]);
            // The separator is added only between arguments, so two arguments print as "a, b" with
            // no trailing comma.
            if( i+1 < numArgs ) sb.append(", ");
        }
        sb.append("), " + _operands[OPIDX_DEST] + "]");

        return sb.toString();
    }

    public Object accept (MIRVisitor visitor) { return visitor.visit(this); }

}
