/*
 * Represents a throw in the MIR: its one operand is the exception value, it defines nothing, and
 * it sets _isPEI. A pass may attach one definite ExceptionHandler to it.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;

//
// throw an exception whose runtime value is given in the operand
// slot.
//
public final
    class MIRThrow
    extends MIRInstruction
    implements MIRPEI {

    private static final int OPIDX_EXCEPTION = 0;

    private static final int OPIDX__COUNT = 1;

    public MIRThrow(MIRRhs exception){
	super(35);

	_operands = new MIRRhs[OPIDX__COUNT];
	_operands[OPIDX_EXCEPTION] = exception;
	// MIRSequence ORs this flag into its own, so any sequence holding a throw is flagged too.
	_isPEI = true;
	_numberOfDefs = 0;
    }

    public MIRRhs exception(){
	return _operands[OPIDX_EXCEPTION];
    }

    /**
     * Stays null until setDefiniteHandler is called; passing null clears it again.
     */
    private ExceptionHandler _definiteHandler = null;

    public boolean  hasDefiniteHandler() {
      return _definiteHandler != null;
    }

    public void setDefiniteHandler(ExceptionHandler handler) {
      _definiteHandler = handler;
    }

    public ExceptionHandler definiteHandler() {
      return _definiteHandler;
    }

    public VMClass[]  exceptionTypes() {
        return _exceptionTypes;
    }

    public String toString(){
	return "[MIRThrow " + _operands[OPIDX_EXCEPTION] + "]";
    }

    public Object accept(MIRVisitor visitor){
	return visitor.visit(this);
    }

    /**
     * exceptionTypes returns this very array, so every caller shares it.
     */
    protected VMClass[] _exceptionTypes = {VMClass.j_l_object};
}
