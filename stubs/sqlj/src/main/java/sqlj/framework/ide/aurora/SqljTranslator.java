/*
 * Stand-in for the SQLJ translator's entry point for the in-database compiler,
 * sqlj.framework.ide.aurora.SqljTranslator. It translates the executable clauses
 * "#sql { SQL };" of a SQLJ source into JDBC calls: host expressions ":name" or ":(expr)" become
 * parameters, "SELECT ... INTO :a, :b FROM ..." fetches one row into its targets, any other
 * statement is executed as an update. The Java is written through the compiler interface's
 * destination for the source (kind 0); each generated line keeps the source line it comes from,
 * after one header line, and carries the line markers that sqlj.tools.SourceMapper reads back.
 * A small helper class, written after the source's last line, holds the connection (by default
 * the session's own, "jdbc:default:connection:") and the typed fetch.
 *
 * The compiler's classes (CompilerInterface, ExternalEntity, Destination) are built after this
 * module, so they are reached by their method names, as the compiler hands them over.
 */
package sqlj.framework.ide.aurora;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import sqlj.framework.TranslationException;

public class SqljTranslator {
    static final Pattern PUBLIC_TYPE =
        Pattern.compile("public\\s+(?:(?:final|abstract|strictfp)\\s+)*(?:class|interface)\\s+([\\w$]+)");

    final Object compiler;
    String url = "jdbc:default:connection:";
    boolean checkFileName = false;

    // State of one translation.
    String path;
    String text;
    StringBuilder out;
    int line;
    int lineStart;
    int outLineStart;
    String helper;
    /** Markers per source line (from 0): column ranges of the clauses translated on it. */
    Map<Integer, String> marks;

    /** compilerInterface: the compiler's CompilerInterface. */
    public SqljTranslator(Object compilerInterface) {
        this.compiler = compilerInterface;
    }

    /**
     * Options: "-d dir" (accepted; the output goes to the compiler's destination),
     * "-sqlj.url=URL" (the connection the generated code opens), "-checkfilename[=false]" (a public
     * class must be named as its file).
     */
    public void init(String[] args) throws TranslationException {
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("-d") && i + 1 < args.length) {
                i++;
            } else if (args[i].startsWith("-sqlj.url=")) {
                url = args[i].substring("-sqlj.url=".length());
            } else if (args[i].startsWith("-checkfilename")) {
                checkFileName = !args[i].endsWith("=false");
            } else {
                throw new TranslationException("unknown sqlj option " + args[i]);
            }
        }
    }

    /** source: the compiler's ExternalEntity (kind 0) to translate. */
    public boolean translateForCompiler(Object source) throws TranslationException {
        try {
            path = (String) call(source, "getPath");
            Reader in = (Reader) call(source, "getReader");
            StringBuilder b = new StringBuilder();
            char[] buf = new char[4096];
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) b.append(buf, 0, n);
            in.close();
            text = b.toString();
            String base = path.substring(path.lastIndexOf('/') + 1);
            base = base.substring(base.lastIndexOf('\\') + 1);
            if (base.indexOf('.') >= 0) base = base.substring(0, base.indexOf('.'));
            if (checkFileName) {
                Matcher m = PUBLIC_TYPE.matcher(text);
                if (m.find() && !m.group(1).equals(base))
                    throw new TranslationException(path + ": public class " + m.group(1) + " must be in a file named " + m.group(1));
            }
            helper = base + "_SqljHelper";
            String java = translate();
            Object destination = call(compiler, "getDestination", source, call(source, "getQualifiedName"), Integer.valueOf(0));
            Writer w = (Writer) call(destination, "getWriter");
            w.write(java);
            w.close();
            return true;
        } catch (IOException e) {
            throw new TranslationException(path + ": " + e.getMessage());
        }
    }

    static Object call(Object target, String name, Object... args) throws TranslationException {
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw new TranslationException(name + ": " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new TranslationException(name + ": " + e);
                }
            }
        }
        throw new TranslationException(target.getClass().getName() + " has no method " + name);
    }

    TranslationException error(String message) {
        return new TranslationException(path + ":" + (line + 1) + ": " + message);
    }

    /** Appends text[from, to) to the output, keeping track of lines. */
    void copy(int from, int to) {
        for (int x = from; x < to; x++) {
            char c = text.charAt(x);
            out.append(c);
            if (c == '\n' || (c == '\r' && (x + 1 >= text.length() || text.charAt(x + 1) != '\n'))) {
                line++;
                lineStart = x + 1;
                outLineStart = out.length();
            }
        }
    }

    String translate() throws TranslationException {
        out = new StringBuilder();
        marks = new TreeMap<>();
        marks.put(0, "");
        line = 0;
        lineStart = 0;
        outLineStart = 0;
        int clauses = 0;
        int x = 0;
        while (x < text.length()) {
            char c = text.charAt(x);
            int next;
            if (text.startsWith("//", x)) {
                next = x;
                while (next < text.length() && text.charAt(next) != '\n' && text.charAt(next) != '\r') next++;
            } else if (text.startsWith("/*", x)) {
                next = text.indexOf("*/", x + 2);
                if (next < 0) throw error("unterminated comment");
                next += 2;
            } else if (c == '"' || c == '\'') {
                next = x + 1;
                while (next < text.length() && text.charAt(next) != c && text.charAt(next) != '\n') {
                    if (text.charAt(next) == '\\') next++;
                    next++;
                }
                if (next >= text.length() || text.charAt(next) != c) throw error("unterminated literal");
                next++;
            } else if (text.startsWith("#sql", x)
                       && (x + 4 >= text.length() || !Character.isJavaIdentifierPart(text.charAt(x + 4)))) {
                x = clause(x);
                clauses++;
                continue;
            } else {
                next = x + 1;
            }
            copy(x, next);
            x = next;
        }
        return withMarkers(clauses > 0);
    }

    /** Translates the clause starting at x; returns the position after it. */
    int clause(int x) throws TranslationException {
        // Standard SQLJ also has declaration clauses, such as #sql iterator and #sql context, and
        // executable clauses with a connection context in brackets, #sql [ctx] { ... };. This stub
        // translates only the plain form #sql { ... }; and rejects every other form with an error.
        int open = skipSpace(x + 4);
        if (open >= text.length() || text.charAt(open) != '{')
            throw error("only executable clauses #sql { ... }; are translated");
        int close = open + 1;
        while (close < text.length() && text.charAt(close) != '}') {
            if (text.charAt(close) == '\'') close = text.indexOf('\'', close + 1);
            if (close < 0) throw error("unterminated SQL string");
            close++;
        }
        int end = skipSpace(close + 1);
        if (close >= text.length() || end >= text.length() || text.charAt(end) != ';')
            throw error("#sql { ... } must end with ';'");
        end++;
        int clauseLine = line;
        int srcStart = x - lineStart;
        int lineEnd = x;
        while (lineEnd < end && text.charAt(lineEnd) != '\n' && text.charAt(lineEnd) != '\r') lineEnd++;
        int srcEnd = lineEnd - lineStart;
        int genStart = out.length() - outLineStart;
        out.append(statement(text.substring(open + 1, close)));
        int genEnd = out.length() - outLineStart;
        marks.put(clauseLine, marks.getOrDefault(clauseLine, "") + " " + genStart + "-" + genEnd + ":" + srcStart + "-" + srcEnd);
        // The clause's further lines stay, as blanks.
        for (int i = x; i < end; i++) {
            char c = text.charAt(i);
            if (c == '\n' || c == '\r') copy(i, i + 1);
            else if (line != clauseLine) out.append(' ');
        }
        return end;
    }

    int skipSpace(int x) {
        while (x < text.length() && Character.isWhitespace(text.charAt(x))) x++;
        return x;
    }

    /** The JDBC calls for one SQL statement with host expressions. */
    String statement(String sql) throws TranslationException {
        List<String> ins = new ArrayList<>();
        List<String> outs = new ArrayList<>();
        String s = sql.trim();
        int into = s.regionMatches(true, 0, "SELECT", 0, 6) ? findWord(s, "INTO", 0) : -1;
        if (into >= 0) {
            int from = findWord(s, "FROM", into);
            if (from < 0) throw error("SELECT INTO without FROM");
            String targets = hosts(s.substring(into + 4, from), outs).replaceAll("[\\s,?]", "");
            if (!targets.isEmpty() || outs.isEmpty()) throw error("INTO takes host variables only");
            s = s.substring(0, into) + s.substring(from);
        }
        String jdbc = hosts(s, ins);
        StringBuilder g = new StringBuilder();
        g.append("{ java.sql.PreparedStatement __sqljSt = ").append(helper).append(".connection().prepareStatement(\"")
         .append(jdbc.replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("\\s+", " ")).append("\"); try { ");
        for (int i = 0; i < ins.size(); i++) {
            // SQLJ binds each host expression by its declared Java type and its mode (IN, OUT or
            // INOUT). This stub binds every expression as an input through setObject, and a mode
            // word written before an expression, such as OUT, is not recognized as a mode.
            g.append("__sqljSt.setObject(").append(i + 1).append(", ").append(ins.get(i)).append("); ");
        }
        if (into >= 0) {
            g.append("java.sql.ResultSet __sqljRs = __sqljSt.executeQuery(); ");
            g.append("if (!__sqljRs.next()) throw new java.sql.SQLException(\"no rows found for SELECT INTO\"); ");
            for (int i = 0; i < outs.size(); i++) {
                g.append(outs.get(i)).append(" = ").append(helper).append(".fetch(__sqljRs, ").append(i + 1)
                 .append(", ").append(outs.get(i)).append("); ");
            }
            g.append("if (__sqljRs.next()) throw new java.sql.SQLException(\"more than one row found for SELECT INTO\"); ");
        } else {
            g.append("__sqljSt.executeUpdate(); ");
        }
        g.append("} finally { __sqljSt.close(); } }");
        return g.toString();
    }

    /** Replaces each host expression of sql by '?', adding the expression to found. */
    String hosts(String sql, List<String> found) throws TranslationException {
        StringBuilder b = new StringBuilder();
        int x = 0;
        while (x < sql.length()) {
            char c = sql.charAt(x);
            if (c == '\'') {
                int q = sql.indexOf('\'', x + 1);
                if (q < 0) throw error("unterminated SQL string");
                b.append(sql, x, q + 1);
                x = q + 1;
                continue;
            }
            int h = x + 1;
            while (c == ':' && h < sql.length() && Character.isWhitespace(sql.charAt(h))) h++;
            if (c == ':' && h < sql.length() && sql.charAt(h) == '(') {
                int depth = 0;
                int e = h;
                do {
                    if (sql.charAt(e) == '(') depth++;
                    if (sql.charAt(e) == ')') depth--;
                    e++;
                } while (depth > 0 && e < sql.length());
                if (depth > 0) throw error("unbalanced host expression");
                found.add(sql.substring(h, e));
                b.append('?');
                x = e;
            } else if (c == ':' && h < sql.length() && Character.isJavaIdentifierStart(sql.charAt(h))) {
                int e = h;
                while (e < sql.length() && (Character.isJavaIdentifierPart(sql.charAt(e))
                       || (sql.charAt(e) == '.' && e + 1 < sql.length() && Character.isJavaIdentifierStart(sql.charAt(e + 1))))) e++;
                found.add(sql.substring(h, e));
                b.append('?');
                x = e;
            } else {
                b.append(c);
                x++;
            }
        }
        return b.toString();
    }

    /** Where the word stands in s from 'from' on, outside quotes, in any case; or -1. */
    static int findWord(String s, String word, int from) {
        boolean quoted = false;
        for (int x = from; x + word.length() <= s.length(); x++) {
            if (s.charAt(x) == '\'') quoted = !quoted;
            if (!quoted && s.regionMatches(true, x, word, 0, word.length())
                && (x == 0 || !Character.isJavaIdentifierPart(s.charAt(x - 1)))
                && (x + word.length() == s.length() || !Character.isJavaIdentifierPart(s.charAt(x + word.length())))) {
                return x;
            }
        }
        return -1;
    }

    /** The header, the translated lines with their markers, and the helper class. */
    String withMarkers(boolean withHelper) {
        StringBuilder b = new StringBuilder();
        b.append("/* Translated from ").append(path).append(" by the sqlj translator. */\n");
        int src = 0;
        int start = 0;
        for (int x = 0; x <= out.length(); x++) {
            boolean atEnd = x == out.length();
            char c = atEnd ? 0 : out.charAt(x);
            if (atEnd || c == '\n' || c == '\r') {
                b.append(out, start, x);
                if (marks.containsKey(src) && (x > start || !atEnd)) b.append("//@sqlj ").append(src).append(marks.get(src));
                if (atEnd) break;
                int after = (c == '\r' && x + 1 < out.length() && out.charAt(x + 1) == '\n') ? x + 2 : x + 1;
                b.append(out, x, after);
                start = after;
                x = after - 1;
                src++;
            }
        }
        if (withHelper) {
            if (b.length() > 0 && b.charAt(b.length() - 1) != '\n') b.append('\n');
            b.append("final class ").append(helper).append(" { static java.sql.Connection conn; ")
             .append("static java.sql.Connection connection() throws java.sql.SQLException { ")
             .append("if (conn == null) conn = java.sql.DriverManager.getConnection(\"").append(url).append("\"); return conn; } ")
             .append("@SuppressWarnings(\"unchecked\") static <T> T fetch(java.sql.ResultSet rs, int i, T current) throws java.sql.SQLException { ")
             .append("return (T) (current == null ? rs.getObject(i) : rs.getObject(i, current.getClass())); } }\n");
        }
        return b.toString();
    }
}
