/*
 * Records a reference that may need resolving, together with the operand that refers to it. It
 * defines no register and only carries these two operands for visitors.
 */
package oracle.aurora.zephyr.mir;

/**
   Marks a particular reference `ref' which is not guaranteed to be
   resolved at compile time.
   */

public final class MIRCheckAndResolveXref extends MIRInstruction
{
    private static final int OPIDX_REF = 0;
    private static final int OPIDX_SOURCE = 1;
    private static final int OPIDX__COUNT = 2;

    /**
     * The constructor takes source then ref, but the slots hold ref at 0 and source at 1. Use the
     * accessors rather than raw indices.
     */
    public MIRCheckAndResolveXref(MIRRhs source, MIRRhs ref) {
	super(12);
	_operands = new MIRRhs[2];
	_operands[OPIDX_REF] = ref;
        _operands[OPIDX_SOURCE] = source;
	_numberOfDefs = 0;
    }

    public MIRRhs source() { return _operands[OPIDX_SOURCE]; }
    public MIRRhs ref() { return _operands[OPIDX_REF]; }

    public String toString() {
	return "[MIRCheckAndResolveXref " + _operands[OPIDX_REF] +
            " (referred to by " + _operands[OPIDX_SOURCE] + ")]";
    }
    
    public Object accept(MIRVisitor visitor)
    {
	return visitor.visit(this);
    }
}
