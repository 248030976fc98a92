package oracle.aurora.util.tools;

/**
 * A tool cannot go on: bad input, or a failure reading or writing it.
 */
public class ToolException extends Exception {
    public ToolException(String message) {
	super(message);
    }

    public ToolException(String message,Throwable cause) {
	super(message,cause);
    }
}
