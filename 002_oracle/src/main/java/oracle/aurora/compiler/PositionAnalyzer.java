package oracle.aurora.compiler;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Turns character offsets in a source into columns and gives the text of its lines. Lines and
 * columns count from 0. The source is read on first use; an unreadable source has no lines.
 */
public class PositionAnalyzer {
    ExternalEntity source;
    String text;
    Vector lineStarts;

    public PositionAnalyzer(ExternalEntity source) {
	this.source = source;
    }

    void analyze() {
	if (text != null) return;
	StringBuffer b = new StringBuffer();
	try {
	    Reader r = source.getReader();
	    try {
		char buf[] = new char[4096];
		int n;
		while ((n = r.read(buf)) >= 0) b.append(buf, 0, n);
	    } finally {
		r.close();
	    }
	} catch (IOException e) {}
	text = b.toString();
	lineStarts = new Vector();
	lineStarts.addElement(Integer.valueOf(0));
	for (int x=0; x<text.length(); x++) {
	    char c = text.charAt(x);
	    if (c == '\n' || (c == '\r' && (x+1 >= text.length() || text.charAt(x+1) != '\n')))
		lineStarts.addElement(Integer.valueOf(x+1));
	}
    }

    int lineStart(int line) {
	return ((Integer)lineStarts.elementAt(line)).intValue();
    }

    /** The column of a character offset. */
    public int absoluteToColumn(int absolute) {
	analyze();
	int line = lineStarts.size()-1;
	while (line > 0 && lineStart(line) > absolute) line--;
	return absolute - lineStart(line);
    }

    /** The text of a line without its terminator, or null past the end. */
    public String getLine(int line) {
	analyze();
	if (line < 0 || line >= lineStarts.size()) return null;
	int end = (line+1 < lineStarts.size()) ? lineStart(line+1) : text.length();
	while (end > lineStart(line) && (text.charAt(end-1) == '\n' || text.charAt(end-1) == '\r')) end--;
	return text.substring(lineStart(line), end);
    }
}
