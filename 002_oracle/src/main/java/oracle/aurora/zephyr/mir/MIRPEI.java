package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;

/**
 * Implemented by instructions that may throw. Once a definite handler is set it is held
 * separately, and exceptionTypes does not take it into account.
 */
public interface MIRPEI
{
    public boolean hasDefiniteHandler ();
    public void setDefiniteHandler (ExceptionHandler eh);
    public ExceptionHandler definiteHandler ();

    /**
     * Returns an array of exceptions that can be thrown by this instruction.
     * Included in implementation is checked exceptions that are declared to be
     * thrown by method.  Declared checked exceptions are returned even if it is impossible
     * to throw such exception.  The definite handler is not accounted for nor 
     * are any subclasses of Error, RuntimeException included.
     * @return an array of possible exceptions that this instruction may throw.  Should the
     *         empty array be returned if no such exceptions are possible.
     */
    public VMClass[] exceptionTypes ();
}
