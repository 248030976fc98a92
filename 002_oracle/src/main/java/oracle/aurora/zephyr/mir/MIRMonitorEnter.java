package oracle.aurora.zephyr.mir;

/**
 * MIRMonitorEnter enters the monitor of an object reference.  It is
 * a nondefining instruction.
 * <p>
 * MIRMonitorEnter has a single operand, <tt>&lt;objectRef&gt;</tt>.
 * <p>
 * Monitor enters and exits must be matched through the control flow graph.  (In Java
 * bytecode, this is done by virtue of a correct program that performs
 * a monitor enter also performing a monitor exit before the method completes.)
 * <p>
 * There are no implicit uses or defs associated with
 * MIRMonitorEnter.
 */
public final class MIRMonitorEnter extends MIRInstruction
{
    private static final int OPIDX_OBJECT_REF = 0;
    private static final int OPIDX__COUNT = 1;

    /** Synchronization types. */
    public static final int METHOD_LEVEL_SYNC = 1;
    public static final int BLOCK_LEVEL_SYNC = 2;

    private int _type;

    /**
     * type is expected to be METHOD_LEVEL_SYNC or BLOCK_LEVEL_SYNC; the constructor does not check
     * it.
     */
    public MIRMonitorEnter(MIRRhs objectRef, int type)
    {
        super(22); // monitor enter instruction code
        _operands = new MIRRhs[1];
        _operands[OPIDX_OBJECT_REF] = objectRef;
        // No defs, and unlike MIRMonitorExit this instruction is not marked _isPEI.
        _numberOfDefs = 0;
        _type = type;
    }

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
        return "[MIRMonitorEnter " + _operands[OPIDX_OBJECT_REF] + "]";
    }

    /**
     * Support for mir visitors.
     */
    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
    }
}
