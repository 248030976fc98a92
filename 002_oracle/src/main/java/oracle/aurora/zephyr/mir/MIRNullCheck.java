package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;

/**
 * MIRNullCheck is an instruction that indicates an exception may be raised when <tt>reference</tt> is null.
 * <p>
 * MIRNullCheck has a single <tt>MIRRhs</tt> operand.
 */
public final class MIRNullCheck extends MIRInstruction
    implements MIRPEI
{
    private static final int OPIDX_REFERENCE = 0;
    private static final int OPIDX__COUNT = 1;

    public MIRNullCheck(MIRRhs reference)
    {
        super(28); // null check instruction code
        _operands = new MIRRhs[OPIDX__COUNT];
        _operands[OPIDX_REFERENCE] = reference;
        // Nothing is defined; the only effect is the possible throw of
        // VMClass.j_l_null_pointer_exception.
        _isPEI = true;
        _numberOfDefs = 0;
    }

    public VMClass[] exceptionTypes()
    {
        return _exceptionTypes;
    }

    public MIRRhs reference()
    {
        return _operands[OPIDX_REFERENCE];
    }

    public boolean hasDefiniteHandler()
    {
        return (_definiteHandler != null);
    }

    public void setDefiniteHandler(ExceptionHandler handler)
    {
        _definiteHandler = handler;
    }

    public ExceptionHandler definiteHandler()
    {
        return _definiteHandler;
    }

    protected VMClass[] _exceptionTypes =
    new VMClass[] { VMClass.j_l_null_pointer_exception };

    /**
     * Null until setDefiniteHandler is called; hasDefiniteHandler() tests exactly this.
     */
    protected ExceptionHandler _definiteHandler = null;

    public String toString()
    {
        return "[MIRNullCheck " + _operands[OPIDX_REFERENCE] + "]";
    }

    /**
     * Support for mir visitors.
     */
    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
     }
}
