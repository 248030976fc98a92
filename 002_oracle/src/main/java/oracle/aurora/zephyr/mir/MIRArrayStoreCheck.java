/*
 * Represents an array-store check instruction. It holds the array reference, the value being
 * stored and an element class number, and it can throw the exception listed in its exception
 * types. The class number operand starts as the MIRConstant.ICONSTM1 marker unless the caller
 * supplies one. unfactor later replaces the marker: it inserts, before this instruction, code that
 * computes the number into a fresh temporary register, and records each insertion with the active
 * UseDefer when one exists. The handler accessors follow the MIRPEI shape shared by the other
 * potentially excepting instructions.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.analysis.UseDefer;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstantPool;
import oracle.aurora.zephyr.vm.VMType;

public final class MIRArrayStoreCheck extends MIRInstruction implements MIRPEI
{
    /**
     * Operand slots are the array reference, the stored value and the element class number.
     * OPIDX__COUNT sizes the operand array.
     */
    private static final int OPIDX_ARRAY_REF = 0;
    private static final int OPIDX_VALUE = 1;
    private static final int OPIDX_ELEMENT_CLINT_NUM = 2;
    private static final int OPIDX__COUNT = 3;

    /**
     * Null until a handler is set, and hasDefiniteHandler tests exactly this.
     */
    private ExceptionHandler _definiteHandler = null;
    private VMArrayType _type;

    public MIRArrayStoreCheck(MIRRhs arrayRef, MIRRhs value,
                              VMArrayType _type,
                              MIRRhs elementClintNum) {
        super(5);
        this._operands = new MIRRhs[OPIDX__COUNT];
        this._operands[OPIDX_ARRAY_REF] = arrayRef;
        this._operands[OPIDX_VALUE] = value;
        this._operands[OPIDX_ELEMENT_CLINT_NUM] = elementClintNum;
	    // Marked as potentially excepting. It has no defs because the check writes no register.
	    this._isPEI = true;
        this._type = _type;
        this._numberOfDefs = 0;
    }

    public MIRArrayStoreCheck(MIRRhs arrayRef, MIRRhs value,
                              VMArrayType _type) {
        // Uses ICONSTM1 as the "not yet computed" marker that unfactor looks for.
        this(arrayRef, value, _type, MIRConstant.ICONSTM1);
    }

    public VMArrayType type() { return _type; }

    public MIRRhs arrayRef() { return (MIRRhs)_operands[OPIDX_ARRAY_REF]; }
    public MIRRhs value() { return (MIRRhs)_operands[OPIDX_VALUE]; }
    public MIRRhs elementClintNum() {
        return (MIRRhs)_operands[OPIDX_ELEMENT_CLINT_NUM]; }
    public void setElementClintNum(MIRRhs num) {
        _operands[OPIDX_ELEMENT_CLINT_NUM] = num; }
        
    public boolean hasDefiniteHandler() { return (_definiteHandler != null);}
    public void setDefiniteHandler(ExceptionHandler exceptionHandler) {
        _definiteHandler = exceptionHandler;
    }
    public ExceptionHandler definiteHandler() { return _definiteHandler; }
    public VMClass[] exceptionTypes() { return _exceptionTypes; }

    
    public Object accept(MIRVisitor visitor)
    {
	return visitor.visit(this);
    }

    public String toString() {
        return "[MIRArrayStoreCheck " + _operands[OPIDX_ARRAY_REF]
            + "[x](" + _type + ", " + elementClintNum() + ") = "
            + _operands[OPIDX_VALUE] + "]";
    }

    protected VMClass[] _exceptionTypes = {VMClass.j_l_array_store_exception};

    public boolean unfactor(MIRMethod method) {
        // Only the marker is expanded. A second call, or a check built with an explicit number,
        // returns false and inserts nothing.
        if (_operands[OPIDX_ELEMENT_CLINT_NUM] != MIRConstant.ICONSTM1) {
            return false;
        }

        MIRRhs classNumRHS = null;

	UseDefer useDefer = UseDefer.activeUseDefer();
	
        // When the array type already knows its class number, that constant is used directly and
        // no load instructions are inserted.
        int knownClassNum = _type.knownClassNum();
        if (knownClassNum != VMType.CLASS_NUM_UNKNOWN) {
            classNumRHS = MIRConstant.makeInt(knownClassNum);
        } else {
            VMConstantPool cpool = method.vmMethod().getVMClass().
                getConstPool();
            VMType getAclintType = null;
            boolean getElem = false;
            boolean getArray = false;
	    // Lookup order in the method's class constant pool is the array type itself, then the
	    // array type one dimension deeper (setting getElem), then the element type (setting
	    // getArray); the first hit wins. If all three miss, classNumRHS stays null.
	    int cpIndex = cpool.cpIndexOf(_type);
	    if (cpIndex == -1) {
                VMArrayType aaType =
                    (VMArrayType)VMType.makeArrayType(_type,1);
                cpIndex = cpool.cpIndexOf(aaType);
		if (cpIndex != -1) {
		    getElem = true;
                    getAclintType = aaType;
		} else {
		    VMType elType = _type.getElementType();
		    cpIndex = cpool.cpIndexOf(elType);
		    if (cpIndex != -1) {
			getArray = true;
                        getAclintType = elType;
                    }
                }
	    }
            if (cpIndex != -1) {
                // Loads the aclint for the found type into a temporary reference, then a unary
                // operation derives an int from it. Both instructions go before this check so they
                // run first.
                MIRRegister aclintReg = MIRRegister.makeTempReference();
                MIRInstruction inst =
                    MIRGetAclint.makeClassAclint(getAclintType, cpIndex,
                                                 (MIRRegister)aclintReg,
                                                 false, getArray, getElem);
                inst.insertBefore(this);
		if (useDefer != null)
		    useDefer.recordAddInstruction(inst);
                MIRRegister result = MIRRegister.makeTempInt();
                inst = MIROperation.makeUnary(291,
                                              result, aclintReg, null);
                inst.insertBefore(this);
		if (useDefer != null)
		    useDefer.recordAddInstruction(inst);
                classNumRHS = (MIRRhs)result;
            }
        }
        
        // Combines the array reference with the class number into a new int temporary, which
        // becomes this check's element class number operand. Recording the use keeps UseDefer in
        // step with the rewritten operand.
        MIRRegister ecn = MIRRegister.makeTempInt();
        MIRInstruction inst =
            MIROperation.makeBinary(292, ecn, arrayRef(),
                                    classNumRHS, null);
        inst.insertBefore(this);
	if (useDefer != null)
	    useDefer.recordAddInstruction(inst);
        setElementClintNum(ecn);
	if (useDefer != null)
	    useDefer.recordUse(ecn, this);
	return true;
    }
}
