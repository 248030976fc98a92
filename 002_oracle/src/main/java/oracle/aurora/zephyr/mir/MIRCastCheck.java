/*
 * Holds a cast check of a reference against a VMType, with an aclint register as its second
 * operand. It defines no register, is marked potentially excepting and reports the class-cast
 * exception type. A definite handler can be attached through the MIRPEI accessors.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMType;

/**
   Checks that a reference can be cast to a given type.
   */
public final class MIRCastCheck extends MIRInstruction implements MIRPEI
{
    private static final int OPIDX_REFERENCE = 0;
    private static final int OPIDX_ACLINT_REG = 1;
    private static final int OPIDX__COUNT = 2;

    protected VMType	 _type;
    protected ExceptionHandler _definiteHandler = null;
    
    public MIRCastCheck(MIRRhs reference, VMType _type, MIRRhs aclintReg) {
        super(9);
        // Two slots: the reference at 0 and the aclint register at 1.
        this._operands = new MIRRhs[2];
        this._operands[OPIDX_REFERENCE] = reference;
        this._operands[OPIDX_ACLINT_REG] = aclintReg;
        this._numberOfDefs = 0;
        this._isPEI = true;
        this._type = _type;
    }

    public MIRRhs reference() { return _operands[OPIDX_REFERENCE]; }
    public VMType type() { return _type; }
    public boolean hasDefiniteHandler() { return (_definiteHandler != null);}
    public MIRRhs getAclintReg() { return _operands[OPIDX_ACLINT_REG]; }
    public void setDefiniteHandler(ExceptionHandler exceptionHandler) {
        _definiteHandler = exceptionHandler;
    }
    public ExceptionHandler definiteHandler() { return _definiteHandler; }
    public VMClass[] exceptionTypes() { return _exceptionTypes; }

    public String toString() {
        return "[MIRCheckCast " + _operands[OPIDX_REFERENCE] + " ("+_type+")]";
    }

    public Object accept(MIRVisitor visitor)
    {
	return visitor.visit(this);
    }

    protected VMClass[] _exceptionTypes = {VMClass.j_l_class_cast_exception};
}
