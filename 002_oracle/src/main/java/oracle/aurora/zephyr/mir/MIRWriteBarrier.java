/*
 * Represents a write barrier over two operands, from and to. Neither operand is a def, so a
 * MIRSequence that contains it counts both as uses.
 */
package oracle.aurora.zephyr.mir;

public final
    class MIRWriteBarrier
    extends MIRInstruction {

    private static final int OPIDX_FROM = 0;
    private static final int OPIDX_TO= 1;

    private static final int OPIDX__COUNT = 2;

    public MIRWriteBarrier(MIRRhs from, MIRRhs to){
	super(36);

	_operands = new MIRRhs[OPIDX__COUNT];
	_operands[OPIDX_FROM] = from;
	_operands[OPIDX_TO] = to;

	_numberOfDefs = 0;
    }

    public MIRRhs to(){
	return _operands[OPIDX_TO];
    }

    public MIRRhs from(){
	return _operands[OPIDX_FROM];
    }

    public String toString(){
	// Prints to before from, so it reads as the to value being stored into the from value.
	return ( "[MIRWriteBarrier " + _operands[OPIDX_TO] +
		 " stored into " + _operands[OPIDX_FROM] + "]" );
    }

    public Object accept(MIRVisitor visitor){
	return visitor.visit(this);
    }
}
