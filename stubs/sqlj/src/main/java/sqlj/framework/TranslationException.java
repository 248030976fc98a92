/*
 * Stand-in for the SQLJ translator's sqlj.framework.TranslationException: a translation failed.
 */
package sqlj.framework;

public class TranslationException extends Exception {
    public TranslationException(String message) {
        super(message);
    }
}
