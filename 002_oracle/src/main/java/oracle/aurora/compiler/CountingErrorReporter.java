/*
 * Wraps another ErrorReporter, counting errors and warnings and forwarding each report. When the
 * error count reaches limit, it sends one too-many-errors message, and from then on each error
 * throws TooManyErrorsException instead of being forwarded. close sends a one-line summary and
 * closes the wrapped reporter.
 */
package oracle.aurora.compiler;

public class CountingErrorReporter implements ErrorReporter {
    ErrorReporter far;
    int limit;
    int warningCount = 0;
    int errorCount = 0;
    MessageGetter msgs;
    
    public CountingErrorReporter(ErrorReporter far,int limit,MessageGetter msgs) {
	this.far	= far;
	this.limit	= limit;
	this.msgs	= msgs;
    }

    // levels: 0 = info, 1 = warning, 2 = error
    public void report(ErrorPosition position,int level,String message) throws TooManyErrorsException {
	if (level == 2) errorCount++; else
	if (level == 1) warningCount++;
	// With limit 3, errors one and two are forwarded. The third makes errorCount 3, so the notice
	// is sent and that error throws instead of being forwarded. A fourth makes the count 4, sends
	// no notice, and throws.
	if (errorCount == limit) {
	    far.report(ErrorPosition.none(),2,msgs.getText("too.many.errors",limit));
	}
	if (level == 2 && errorCount >= limit)
	    throw new TooManyErrorsException();
	else
	    far.report(position,level,message);
    }

    /**
     * Ensures the summary and far.close run at most once.
     */
    boolean closed = false;
    public void close() {
	if (!closed) {
	    try {
		String warnMsg	= ""; //$NON-NLS-1$
		String errMsg	= ""; //$NON-NLS-1$
		String sep		= ""; //$NON-NLS-1$
		if (warningCount > 0) warnMsg	= msgs.getText("main.warnings",warningCount); //$NON-NLS-1$
		if (errorCount > 0) errMsg	= msgs.getText("main.errors",errorCount); //$NON-NLS-1$
		// For example, 2 errors and 1 warning give the error text, a comma, then the warning text.
		if (errorCount > 0 && warningCount > 0) sep = ", "; //$NON-NLS-1$
		if (errorCount > 0 || warningCount > 0) {
		    far.report(ErrorPosition.none(),0,errMsg+sep+warnMsg);
		}
	    } catch (TooManyErrorsException Ex) {}
	    far.close();
	}
	closed = true;
    }

    /**
     * Both counts come from the wrapped reporter, not from this class's own counters.
     */
    public int getErrorCount() {return far.getErrorCount();}

    public int getWarningCount() {return far.getWarningCount();}
}
