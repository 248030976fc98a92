/*
 * Describes an operation that tests a reference against a VMType and writes the result to a
 * destination register, carrying an aclint register as a further operand. It reports no side
 * effects through mayHaveSideEffects.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

public final class MIRAssignableTo extends MIROperation
{
    /**
     * Slot indices into the operand array built by MIROperation. The destination is at 0 and the
     * reference at 2.
     */
    private static final int OPIDX_DEST = 0;
    private static final int OPIDX_REFERENCE = 2;
    private static final int OPIDX_ACLINT_REG = 3;
    private VMType	_type;
    
    public MIRAssignableTo(MIRRhs reference, VMType _type,
			      MIRRegister destination, MIRRhs aclintReg)
    {
	super(6, 84,
	      destination, reference, aclintReg);
	this._type = _type;
    }

    public VMType type() { return _type; }
    public MIRRhs getAclintReg() { return op1(); }
    public MIRRegister	dest() { return (MIRRegister)_operands[OPIDX_DEST];}
    public MIRRhs reference() { return _operands[OPIDX_REFERENCE]; }

    public boolean mayHaveSideEffects() { return false; }

    public String toString()
    {
	return "[MIRAssignableTo " +
	    _operands[OPIDX_REFERENCE] + ", (" + _type + ") => "
	    + _operands[OPIDX_DEST] + "]";
    }

    public Object accept(MIRVisitor visitor)
    {
	return visitor.visit(this);
    }
}
