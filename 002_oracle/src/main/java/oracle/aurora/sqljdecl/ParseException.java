package oracle.aurora.sqljdecl;

/**
 * The source cannot be scanned (an unterminated comment, string or character literal).
 */
public class ParseException extends Exception {
    public ParseException(String message) {
	super(message);
    }
}
