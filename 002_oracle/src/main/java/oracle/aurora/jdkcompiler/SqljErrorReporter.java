/*
 * Forwards every report to a far ErrorReporter. Positions whose source is a translated sqlj entity
 * are first rewrapped in a RebuiltPosition, so the far reporter sees sqlj line and column numbers.
 * Other positions pass unchanged, and close and both counts come straight from the far reporter.
 */
package oracle.aurora.jdkcompiler;

import oracle.aurora.compiler.ErrorPosition;
import oracle.aurora.compiler.ErrorReporter;
import oracle.aurora.compiler.ExternalEntity;
import oracle.aurora.compiler.TooManyErrorsException;

/**
 * Since we added a layer of sqlj over this layer, we need to
 * translate any deeper-layer errors into location ones. (defined
 * by sqlj.tools SourceMapper)
 */

class SqljErrorReporter implements ErrorReporter {
    ErrorReporter farReporter;
    
    SqljErrorReporter(ErrorReporter farReporter) {
        this.farReporter = farReporter;
    }

    public void report(ErrorPosition position, int level, String message) throws TooManyErrorsException {
        ExternalEntity source = position.getSource();
        ErrorPosition fPosition = position;
        // Only translated sources carry a line mapper, and RebuiltPosition casts its source to
        // this type, so the wrap has to stay behind this check.
        if (source instanceof SqljInterface.TransformedSqljSource) {
            SqljInterface.TransformedSqljSource tSource = (SqljInterface.TransformedSqljSource) source;
            fPosition = new RebuiltPosition(position, tSource.getSqljToJavaLineMappper());
        }

        farReporter.report(fPosition, level, message);
    }
    
    public void close() {
        farReporter.close();
    }

    public int getErrorCount() {
        return farReporter.getErrorCount();
    }

    public int getWarningCount() {
        return farReporter.getWarningCount();
    }
}
