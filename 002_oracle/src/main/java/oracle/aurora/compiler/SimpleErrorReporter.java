package oracle.aurora.compiler;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes each message to a writer as "path:line: message", followed by the line's text and a
 * caret under the column when they are known, and counts errors and warnings.
 */
public class SimpleErrorReporter implements ErrorReporter {
    Writer out;
    int errorCount = 0;
    int warningCount = 0;

    public SimpleErrorReporter(Writer out) {
	this.out = out;
    }

    public void report(ErrorPosition position,int level,String message) throws TooManyErrorsException {
	if (level == 2) errorCount++; else
	if (level == 1) warningCount++;
	StringBuffer b = new StringBuffer();
	String id = position.getIdentification();
	if (id != null) {
	    b.append(id);
	    if (position.getLine() >= 0) b.append(':').append(position.getLine()+1);
	    b.append(": ");
	}
	if (level == 1) b.append("warning: ");
	b.append(message).append('\n');
	String text = position.getLineString();
	if (text != null) {
	    b.append(text).append('\n');
	    int col = position.getColumn();
	    if (col >= 0) {
		for (int x=0; x<col; x++) b.append(' ');
		b.append("^\n");
	    }
	}
	try {
	    out.write(b.toString());
	    out.flush();
	} catch (IOException e) {}
    }

    public void close() {
	try {out.flush();} catch (IOException e) {}
    }

    public int getErrorCount() {return errorCount;}
    public int getWarningCount() {return warningCount;}
}
