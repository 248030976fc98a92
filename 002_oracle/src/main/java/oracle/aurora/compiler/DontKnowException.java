package oracle.aurora.compiler;

/**
 * A finder cannot answer the question asked.
 */
public class DontKnowException extends Exception {
    public DontKnowException(String message) {
	super(message);
    }
}
