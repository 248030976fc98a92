/*
 * Represents a pi instruction, which copies a source value into a destination register and keeps a
 * link to a condition instruction. It defines one register and reports no side effects.
 */
package oracle.aurora.zephyr.mir;

public final class MIRPi extends MIRInstruction
{
    private final static int OPIDX_DEST          = 0;
    private final static int OPIDX_SOURCE        = 1;
    /**
     * The destination sits first in the operand array, matching the _numberOfDefs of 1 set in the
     * constructor. The source follows, so the array always holds exactly two entries.
     */
    private final static int OPIDX__COUNT        = 2;

    /**
     * The condition instruction is kept in a plain field, not in an operand slot, and is returned
     * as given by conditionInst().
     */
    private MIRInstruction _conditionInst;
    
    // constructs pi mir instruction
    public MIRPi (MIRRhs source, MIRRegister destination, MIRInstruction conditionInst)
    {
        super(38);
        _operands        = new MIRRhs[OPIDX__COUNT];
        _operands[OPIDX_SOURCE]      = source;
        _operands[OPIDX_DEST]        = destination;
        _numberOfDefs       = 1;
        _conditionInst    = conditionInst;
    }

    public MIRRhs source ()
    {
        return _operands[OPIDX_SOURCE];
    }

    public MIRRegister destination ()
    {
        return (MIRRegister)_operands[OPIDX_DEST];
    }

    public MIRInstruction conditionInst ()
    {
        return _conditionInst;
    }

    public boolean mayHaveSideEffects ()
    {
        return false;
    }

    public Object accept (MIRVisitor visitor)
    {
        return visitor.visit(this);
    }

    // print the definition and operands
    public String toString ()
    {
        return "[MIRPi " + _operands[OPIDX_DEST] + " =  pi(" + _operands[OPIDX_SOURCE] + ")]";
    }
}
