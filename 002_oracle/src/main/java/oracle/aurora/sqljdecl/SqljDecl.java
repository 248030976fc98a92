package oracle.aurora.sqljdecl;

import java.io.IOException;
import java.io.Reader;

/**
 * Scans a Java or SQLJ source for SQLJ clauses: a "#sql" token outside comments, string and
 * character literals.
 */
public class SqljDecl {
    String path;
    boolean sqljPresent = false;

    SqljDecl(String path) {
	this.path = path;
    }

    public static SqljDecl run(String path,Reader in) throws ParseException, IOException {
	SqljDecl scanner = new SqljDecl(path);
	StringBuffer b = new StringBuffer();
	char buf[] = new char[4096];
	int n;
	while ((n = in.read(buf)) >= 0) b.append(buf, 0, n);
	in.close();
	scanner.scan(b.toString());
	return scanner;
    }

    public boolean isSqljPresent() {
	return sqljPresent;
    }

    void scan(String s) throws ParseException {
	int line = 1;
	int x = 0;
	while (x < s.length()) {
	    char c = s.charAt(x);
	    if (c == '\n') {
		line++;
		x++;
	    } else if (s.startsWith("//", x)) {
		while (x < s.length() && s.charAt(x) != '\n') x++;
	    } else if (s.startsWith("/*", x)) {
		int end = s.indexOf("*/", x+2);
		if (end < 0) throw new ParseException(path+":"+line+": unterminated comment");
		for (int i=x; i<end; i++) if (s.charAt(i) == '\n') line++;
		x = end+2;
	    } else if (c == '"' || c == '\'') {
		x++;
		while (x < s.length() && s.charAt(x) != c && s.charAt(x) != '\n') {
		    if (s.charAt(x) == '\\') x++;
		    x++;
		}
		if (x >= s.length() || s.charAt(x) != c)
		    throw new ParseException(path+":"+line+": unterminated "+(c == '"' ? "string" : "character literal"));
		x++;
	    } else if (s.startsWith("#sql", x)
		       && (x+4 >= s.length() || !Character.isJavaIdentifierPart(s.charAt(x+4)))) {
		sqljPresent = true;
		x += 4;
	    } else {
		x++;
	    }
	}
    }
}
