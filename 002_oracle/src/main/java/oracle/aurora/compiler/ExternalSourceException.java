package oracle.aurora.compiler;

import java.io.IOException;

/**
 * The content of a source could not be produced (e.g. its translation failed).
 */
public class ExternalSourceException extends IOException {
    public ExternalSourceException(String message) {
	super(message);
    }
}
