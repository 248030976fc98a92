package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMType;

/**
 * The MIRNew instruction is a factory instruction that creates an object
 * of a particular type in response to a new bytecode. It is a defining
 * instruction.
 *
 * MIRNew has two operands: the destination for the result and the
 * MIRRegister holding the ACLint register.
 */
public final class MIRNew extends MIRInstruction implements MIRPEI
{
    private static final int OPIDX_DEST = 0;
    private static final int OPIDX_ACLINT_REG = 1;
    private static final int OPIDX__COUNT = 2;

    /**
     * Slot 0 is the sole def and the ACLint register is a use. The type is kept as a field, not an
     * operand, so operand scans never see it.
     */
    public MIRNew(MIRRegister destination, VMType type, MIRRegister aclintReg)
    {
        super(25); // new instruction code
        _operands = new MIRRhs[OPIDX__COUNT];
        _operands[OPIDX_DEST] = destination;
        _operands[OPIDX_ACLINT_REG] = aclintReg;
        _numberOfDefs = 1;
        _isPEI = true;
        _type = type;
    }

    public MIRRegister getAclintReg() 
    {
        return (MIRRegister) _operands[OPIDX_ACLINT_REG];
    }

    public MIRRegister destination()
    {
        return (MIRRegister) _operands[OPIDX_DEST];
    }

    public VMType getType()
    {
        return _type;
    }

    /** The type to be "new"-ed. */
    protected VMType _type;

    public String toString()
    {
        // The ACLint operand is not printed.
        return "[MIRNew "
            + _operands[OPIDX_DEST] + " := "
            + "new " + _type + "(...)]";
    }

    /**
     * Support for mir visitors.
     */
    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
    }

    // exception support

    public VMClass[] exceptionTypes()
    {
        return _exceptionTypes;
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

    /**
     * Each instance gets its own one-element list holding only VMClass.j_l_out_of_memory_error.
     */
    protected VMClass[] _exceptionTypes =
        new VMClass[] { VMClass.j_l_out_of_memory_error };

    protected ExceptionHandler _definiteHandler;
}
