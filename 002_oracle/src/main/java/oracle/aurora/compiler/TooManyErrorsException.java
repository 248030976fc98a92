package oracle.aurora.compiler;

/**
 * The error limit is reached: the compilation stops.
 */
public class TooManyErrorsException extends Exception {
    public TooManyErrorsException() {
	super("too many errors");
    }
}
