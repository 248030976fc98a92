package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;

/**
 * MIRMonitorExit exits the monitor of an object reference.  It is
 * a nondefining instruction.
 * <p>
 * MIRMonitorExit has a single operand, <tt>&lt;objectRef&gt;</tt>.
 * <p>
 * Monitor enters and exits must be matched through the control flow graph.  (In Java
 * bytecode, this is done by virtue of a correct program that performs
 * a monitor enter also performing a monitor exit before the method completes.)
 * <p>
 * There are no implicit uses or defs associated with
 * MIRMonitorExit.
 */
public final class MIRMonitorExit extends MIRInstruction
    implements MIRPEI
{
    private static final int OPIDX_OBJECT_REF = 0;
    private static final int OPIDX__COUNT = 1;

    /** Synchronization types. */
    public static final int METHOD_LEVEL_SYNC = 1;
    public static final int BLOCK_LEVEL_SYNC = 2;

    private int _type;

    /**
     * type takes the same METHOD_LEVEL_SYNC / BLOCK_LEVEL_SYNC values as MIRMonitorEnter, so a
     * matching enter and exit can carry the same value.
     */
    public MIRMonitorExit(MIRRhs objectRef, int type)
    {
        super(23); // monitor exit instruction code
        _operands = new MIRRhs[1];
        _operands[OPIDX_OBJECT_REF] = objectRef;
        _numberOfDefs = 0;
        // Marked _isPEI, unlike MIRMonitorEnter, although the exception type list below starts
        // empty.
        _isPEI = true;
        _type = type;
    }
    /** Returns the synchronization type */
    public int synchronizationType() {
	return _type;
    }

    /** Returns &lt;objectRef&gt;. */
    public MIRRhs reference()
    {
        return _operands[OPIDX_OBJECT_REF];
    }

    public String toString()
    {
        return "[MIRMonitorExit " + _operands[OPIDX_OBJECT_REF] + "]";
    }

    /**
     * Support for mir visitors.
     */
    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
    }

    // exception support

    protected ExceptionHandler _definiteHandler = null;

    /**
     * Each instance starts with a zero-length array, so exceptionTypes() never returns null.
     */
    protected VMClass[] _exceptionTypes = new VMClass[0];

    /**
     * @return  Exceptions that may be thrown by this MIR instruction.
     */

    public VMClass[] exceptionTypes()
    {
      return _exceptionTypes;
    }

    /**
     * @return true  MIR instructions has handler;
     *         false otherwise
     */
    public boolean hasDefiniteHandler()
    {
      // A null handler means none has been set.
      return (_definiteHandler != null);
    }

    /**
     * Sets definite handler for MIR instructions
     *
     * @param handler  definite handler
     */
    public void setDefiniteHandler(ExceptionHandler handler)
    {
      _definiteHandler = handler;
    }

    /**
     * @return definite handler; may be null
     */
    public ExceptionHandler definiteHandler()
    {
      return _definiteHandler;
    }

}
