/*
 * Represents a method call whose operand array holds the destination, the receiver, an optional
 * aclint register and then the arguments in order. The factories choose the call kind, which is
 * stored as bit flags in _callType that later passes can change. devirtualizeCall swaps the
 * virtual bit for the special and devirtualized bits and may drop the aclint or receiver operand;
 * makeRecursive adds a further flag. VMWellKnownMethodRegistry decides when the aclint register
 * can be left out, both at construction and on devirtualization. Both constructors record one def,
 * mark the call as potentially excepting, and it reports side effects.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

public final class MIRCall extends MIRInstruction implements MIRPEI
{
    private static final int OPIDX_DEST = 0;
    private static final int OPIDX_RECEIVER = 1;
    private static final int OPIDX_ACLINT_REG = 2;
    private static final int OPIDX__COUNT = 3;

    /**
     * The called method. devirtualizeCall replaces it with the chosen target.
     */
    protected VMMethod _method;
    /**
     * Holds flag bits from the constants below. It starts as one kind and can later gain
     * DEVIRTUALIZED or RECURSIVE.
     */
    protected byte     _callType;
    protected int      _cpIndex;
    /**
     * Defaults to false; only setDoNotInline changes it.
     */
    protected boolean  _doNotInline;

    private ExceptionHandler _definiteHandler = null;

    protected static final byte VIRTUAL   = 0x01;
    protected static final byte STATIC    = 0x02;
    protected static final byte SPECIAL   = 0x04;
    protected static final byte INTERFACE = 0x08;
    /**
     * Flags added after construction, sharing the byte with the kind bits.
     */
    protected static final byte DEVIRTUALIZED = 0x10;
    protected static final byte RECURSIVE     = 0x20;

    protected MIRCall(MIRRhs receiver,
                      VMMethod method,
                      MIRRhs[] arguments,
                      MIRRegister destination,
                      int cpIndex,
                      MIRRegister aclintArg,
                      byte callType)
    {
	super(8);
        // Virtual calls always keep the given aclint register. Other kinds keep it only when the
        // registry reports no aclint-less implementation of the method; otherwise slot 2 is null.
        MIRRegister aclintReg =
            ((callType == VIRTUAL) ||
             !VMWellKnownMethodRegistry.hasWellKnownAclintLessImpl(method)) ?
            aclintArg : null;
        int numArgs = arguments.length;
	// Arguments start at OPIDX__COUNT. With two arguments the array has 5 slots, and arg(1) reads
	// slot 4.
	this._operands = new MIRRhs[OPIDX__COUNT + numArgs];
	this._operands[OPIDX_DEST] = destination;
        this._operands[OPIDX_RECEIVER] = receiver;
        this._operands[OPIDX_ACLINT_REG] = aclintReg;
        for (int i=0; i<numArgs; i++) {
            this._operands[OPIDX__COUNT+i] = arguments[i];
        }
	this._numberOfDefs = 1;
	this._isPEI = true;
        this._method = method;
        this._callType = callType;
        this._cpIndex = cpIndex;
    }

    /**
     * Copies the operand array into a new array, along with the method, call type and constant
     * pool index. The operand objects themselves are shared with the source call.
     */
    public MIRCall(MIRCall callInst)
    {
        super (8);
	int numOps = callInst._operands.length;
	this._operands = new MIRRhs[numOps];
        System.arraycopy(callInst._operands, 0, _operands, 0, numOps);
	this._numberOfDefs = 1;
	this._isPEI = true;
        this._method = callInst._method;
        this._callType = callInst._callType;
        this._cpIndex = callInst._cpIndex;
    }

    public void setMethodCPIndex(int cpIndex) { _cpIndex = cpIndex; }
    public int getMethodCPIndex() { return _cpIndex; }

    public MIRRegister getAclintReg() {
        return (MIRRegister)_operands[OPIDX_ACLINT_REG];
    }
    public void setAclintReg(MIRRegister aclintReg) {
        _operands[OPIDX_ACLINT_REG] = aclintReg;
    }
    
    /**
       Returns a new MIRCall instruction which represents a static call
       to the given <tt>method</tt>, with the given <tt>arguments</tt>,
       storing the result in the given <tt>destination</tt>.
       */
    public static MIRCall getStaticCall(VMMethod method,
                                        MIRRhs[] arguments,
                                        MIRRegister destination, int cpIndex,
                                        MIRRegister aclintReg)
    {
	// Static calls pass a null receiver, so toString prints no "receiver." prefix.
	return new MIRCall(null, method, arguments, destination, cpIndex,
                           aclintReg,
                           STATIC);
    }

    /**
       Returns a new MIRCall instruction which represents a virtual
       call to the given <tt>method</tt>, with the given
       <tt>receiver</tt> and other <tt>arguments</tt>, storing the
       result in the given <tt>destination</tt>.
       */
    public static MIRCall getVirtualCall(MIRRhs receiver,
				  VMMethod method,
				  MIRRhs[] arguments,
				  MIRRegister destination, int cpIndex,
                                  MIRRegister aclintReg)
    {
	return new MIRCall(receiver, method, arguments, destination, cpIndex,
                           aclintReg,
                           VIRTUAL);
    }

    /**
       Returns a new MIRCall instruction which represents an interface
       call to the given <tt>method</tt>, with the given
       <tt>receiver</tt> and other <tt>arguments</tt>, storing the
       result in the given <tt>destination</tt>.
       */
    public static MIRCall getInterfaceCall(MIRRhs receiver,
				    VMMethod method,
				    MIRRhs[] arguments,
				    MIRRegister destination, int cpIndex,
                                    MIRRegister aclintReg)
    {
	return new MIRCall(receiver, method, arguments, destination, cpIndex,
                           aclintReg,
                           INTERFACE);
    }

    /**
       Returns a new MIRCall instruction which represents a special
       call to the given <tt>method</tt>, with the given
       <tt>receiver</tt> and other <tt>arguments</tt>, storing the
       result in the given <tt>destination</tt>.
       */
    public static MIRCall getSpecialCall(MIRRhs receiver,
                                         VMMethod method,
                                         MIRRhs[] arguments,
                                         MIRRegister destination, int cpIndex,
                                         MIRRegister aclintReg)
    {
	return new MIRCall(receiver, method, arguments, destination, cpIndex,
                           aclintReg,
                           SPECIAL);
    }

    public Object accept(MIRVisitor visitor)
    {
	return visitor.visit(this);
    }

    public boolean mayHaveSideEffects() { return true; }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[MIRCall ");
        MIRRhs destination   = (MIRRhs)_operands[OPIDX_DEST];
        MIRRhs receiver      = (MIRRhs)_operands[OPIDX_RECEIVER];
        MIRRhs aclintReg     = (MIRRhs)_operands[OPIDX_ACLINT_REG];

	if (destination != null) {
	    sb.append(destination);
	    sb.append(" := ");
	}

        // Matches only a lone kind flag. Once DEVIRTUALIZED or RECURSIVE is set, the value equals
        // no case and no kind tag is printed.
        switch (_callType) {
          case VIRTUAL:
            sb.append("(virtual) ");
            break;
          case STATIC:
            sb.append("(static) ");
            break;
          case SPECIAL:
            sb.append("(special) ");
            break;
          case INTERFACE:
            sb.append("(interface) ");
            break;
        }

        if (receiver != null) {
            sb.append(receiver);
            sb.append('.');
        }

        sb.append(_method + "(");
        // Derives the argument count from the operand length, the same way args() does.
        int numArgs = this._operands.length - OPIDX__COUNT;
        for (int i=0; i<numArgs; i++) {
            sb.append(this._operands[OPIDX__COUNT+i]);
            if (i+1 < numArgs) {
                sb.append(", ");
            }
        }
        sb.append(")]");
        if (aclintReg != null) {
            sb.append(" (aclintReg = " + aclintReg + ")");
        }
        return sb.toString();
    }

    public MIRRhs receiver() { return (MIRRhs)_operands[OPIDX_RECEIVER]; }
    public MIRRhs arg(int i) {
        return (MIRRhs)_operands[OPIDX__COUNT+i];
    }

    /**
     * Builds a fresh array on each call, so changing the result does not alter the operands.
     */
    public MIRRhs[] args() {
        int numArgs = this._operands.length - OPIDX__COUNT;
        MIRRhs[] arguments = new MIRRhs[numArgs];
        for (int i=0; i<numArgs; i++) {
            arguments[i] = (MIRRhs)_operands[OPIDX__COUNT+i];
        }
        return arguments;
    }

    public MIRRegister destination() {
        return (MIRRegister)_operands[OPIDX_DEST];
    }

    public VMMethod method() {
        return _method;
    }
    public void makeRecursive() {
        _callType |= RECURSIVE;
    }

    public void devirtualizeCall(VMMethod meth) {
        // Only virtual calls may be devirtualized. Afterwards isVirtual is false, while isSpecial
        // and isDevirtualizedCall are true.
        Debug.assert_(isVirtual(), "Cannot devirtualize call of type " +
                     _callType);
        _callType &= ~VIRTUAL;
        _callType |= DEVIRTUALIZED|SPECIAL;
        _method = meth;
        // The registry may allow the new target to run without the aclint register or without the
        // receiver; in that case the matching operand is set to null.
        if (VMWellKnownMethodRegistry.hasWellKnownAclintLessImpl(meth)) {
            _operands[OPIDX_ACLINT_REG] = null;
        }
        if (VMWellKnownMethodRegistry.hasWellKnownReceiverLessImpl(meth)) {
            _operands[OPIDX_RECEIVER] = null;
        }
    }

    public boolean isDevirtualizedCall() {
        return ((_callType & DEVIRTUALIZED) != 0);
    }

    public boolean isVirtual() {
        return ((_callType & VIRTUAL) != 0);
    }

    public boolean isStatic() {
        return ((_callType & STATIC) != 0);
    }

    public boolean isInterface() {
        return ((_callType & INTERFACE) != 0);
    }

    public boolean isSpecial() {
        return ((_callType & SPECIAL) != 0);
    }

    public boolean isRecursive() {
        return ((_callType & RECURSIVE) != 0);
    }

    public final boolean doNotInline() {
        return _doNotInline;
    }

    public boolean hasDefiniteHandler() { return (_definiteHandler != null);}
    public void setDefiniteHandler(ExceptionHandler exceptionHandler) {
        _definiteHandler = exceptionHandler;
    }
    public ExceptionHandler definiteHandler() { return _definiteHandler; }
    public VMClass[] exceptionTypes() { return _exceptionTypes; }
    

    /**
       Sets whether inlining of this call is explicitly prevented
       */
    public final void setDoNotInline(boolean doNotInline) {
        _doNotInline = doNotInline;
    }

    
    /**
     * Allows the call to move only between blocks whose inlined context is the same object,
     * compared by identity.
     */
    public boolean mutateToMoveTo(BasicBlock bb)
    {
	BasicBlock.InlinedContext newIC = bb.getInlinedContext();
	BasicBlock.InlinedContext oldIC = _bb.getInlinedContext();
	return newIC == oldIC;
    }

    /**
     * The single exception type reported for calls is j_l_object.
     */
    protected VMClass[] _exceptionTypes = {VMClass.j_l_object};
}
