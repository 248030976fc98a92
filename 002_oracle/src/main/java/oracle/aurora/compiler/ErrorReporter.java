package oracle.aurora.compiler;

/**
 * Receives the compiler's messages. Levels: 0 = info, 1 = warning, 2 = error.
 */
public interface ErrorReporter {
    public void report(ErrorPosition position,int level,String message) throws TooManyErrorsException;
    public void close();
    public int getErrorCount();
    public int getWarningCount();
}
