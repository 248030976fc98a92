package oracle.aurora.genmsg;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/* **************************************************************
 * Reads one Java source file and collects its messages into ctx:
 * each text passed to a method of a Msg variable, e.g.
 *
 *   import oracle.aurora.util.msg.Msg;
 *   ...
 *   static final String NOT_FOUND = "not found: ";
 *   Msg msg = new Msg("my.pkg");
 *   ... msg.get(NOT_FOUND + "class") ...
 *
 * gives the key and message "not found: class". A text is a string
 * literal, or a String variable declared with such a text, or a
 * '+' join of these; anything else is no message. String literals
 * are kept as written, escapes and all.
 *
 * Msg is known by its simple name once the file imports it
 * (oracle.aurora.util.msg.Msg or oracle.aurora.util.msg.*), and
 * always by its full name. Braces open a scope; so do parentheses,
 * whose declarations (parameters, for and catch variables) stay in
 * force in a block that follows them. Declarations count from where
 * they are written on.
 *
 * The file does not parse when a comment, string or character
 * literal is not closed, a character cannot start a token, or the
 * brackets do not pair up.
 */

class GenMsgParser {

  static final String MSG_CLASS = "oracle.aurora.util.msg.Msg";
  static final String MSG_PACKAGE = "oracle.aurora.util.msg.*";

  // Token kinds.
  static final int IDENT = 0;
  static final int STRING = 1;
  static final int OTHER = 2;   // numbers, character literals, text blocks
  static final int OP = 3;
  static final int EOF = 4;

  Context ctx = new Context();

  private String fileName;
  private List tokens = new ArrayList();   // of Token

  private static class Token {
    int kind;
    String text;
    int line;

    Token(int kind, String text, int line) {
      this.kind = kind;
      this.text = text;
      this.line = line;
    }
  }

  // One entry per open bracket: the Token, and for '(' the declarations
  // made directly inside it (String[]{name, literal or null}).
  private LinkedList brackets = new LinkedList();
  private LinkedList parenDecls = new LinkedList();

  // The index of a '{' that takes over the declarations of the
  // parentheses just closed, and those declarations.
  private int carryAt = -1;
  private List carry;

  // The text that expression read last, or null.
  private String text;

  private GenMsgParser(String fileName) {
    this.fileName = fileName;
  }

  static GenMsgParser run(String fileName, Reader in) throws ParseException {
    GenMsgParser parser = new GenMsgParser(fileName);
    parser.scan(read(fileName, in));
    parser.parse();
    return parser;
  }

  private static String read(String fileName, Reader in) throws ParseException {
    StringBuffer text = new StringBuffer();
    char[] buf = new char[4096];
    try {
      try {
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
          text.append(buf, 0, n);
        }
      } finally {
        in.close();
      }
    } catch (IOException ex) {
      throw new ParseException(fileName + ": " + ex);
    }
    return text.toString();
  }

  private ParseException error(int line, String what) {
    return new ParseException(fileName + ":" + line + ": " + what);
  }

  /* ------------------------------------------------------------
   * Tokens
   */

  private void scan(String s) throws ParseException {
    int line = 1;
    int x = 0;
    int n = s.length();

    while (x < n) {
      char c = s.charAt(x);
      int start = x;

      if (c == '\n') {
        line++;
        x++;
      } else if (Character.isWhitespace(c)) {
        x++;
      } else if (s.startsWith("//", x)) {
        while (x < n && s.charAt(x) != '\n') {
          x++;
        }
      } else if (s.startsWith("/*", x)) {
        int end = s.indexOf("*/", x + 2);
        if (end < 0) {
          throw error(line, "comment not closed");
        }
        line += count(s, x, end, '\n');
        x = end + 2;
      } else if (s.startsWith("\"\"\"", x)) {
        int end = s.indexOf("\"\"\"", x + 3);
        while (end > 0 && s.charAt(end - 1) == '\\') {
          end = s.indexOf("\"\"\"", end + 1);
        }
        if (end < 0) {
          throw error(line, "text block not closed");
        }
        tokens.add(new Token(OTHER, s.substring(x, end + 3), line));
        line += count(s, x, end, '\n');
        x = end + 3;
      } else if (c == '"' || c == '\'') {
        x++;
        while (x < n && s.charAt(x) != c && s.charAt(x) != '\n') {
          x += s.charAt(x) == '\\' ? 2 : 1;
        }
        if (x >= n || s.charAt(x) != c) {
          throw error(line, (c == '"' ? "string" : "character")
                      + " literal not closed");
        }
        x++;
        if (c == '"') {
          tokens.add(new Token(STRING, s.substring(start + 1, x - 1), line));
        } else {
          tokens.add(new Token(OTHER, s.substring(start, x), line));
        }
      } else if (Character.isJavaIdentifierStart(c)) {
        while (x < n && Character.isJavaIdentifierPart(s.charAt(x))) {
          x++;
        }
        tokens.add(new Token(IDENT, s.substring(start, x), line));
      } else if (Character.isDigit(c)
                 || (c == '.' && x + 1 < n && Character.isDigit(s.charAt(x + 1)))) {
        while (x < n && (Character.isLetterOrDigit(s.charAt(x))
                         || s.charAt(x) == '.' || s.charAt(x) == '_')) {
          x++;
        }
        tokens.add(new Token(OTHER, s.substring(start, x), line));
      } else if ("{}()[];,.@?:~".indexOf(c) >= 0) {
        x++;
        tokens.add(new Token(OP, s.substring(start, x), line));
      } else if ("+-*/%=!<>&|^".indexOf(c) >= 0) {
        x++;
        // '+=', '++', '==', '->' and the like are one token, so that a
        // lone '+' joins and a lone '=' assigns.
        if (x < n && (s.charAt(x) == '=' || s.charAt(x) == c
                      || (c == '-' && s.charAt(x) == '>'))) {
          x++;
        }
        tokens.add(new Token(OP, s.substring(start, x), line));
      } else {
        throw error(line, "unexpected character '" + c + "'");
      }
    }
    tokens.add(new Token(EOF, "", line));
  }

  private static int count(String s, int from, int to, char c) {
    int result = 0;
    for (int x = from; x < to; x++) {
      if (s.charAt(x) == c) {
        result++;
      }
    }
    return result;
  }

  private Token tok(int x) {
    return (Token)tokens.get(Math.min(x, tokens.size() - 1));
  }

  private boolean is(int x, String text) {
    Token t = tok(x);
    return t.kind == OP && t.text.equals(text);
  }

  /* ------------------------------------------------------------
   * Structure
   */

  private void parse() throws ParseException {
    ctx.push();   // the file scope

    int x = 0;
    while (tok(x).kind != EOF) {
      Token t = tok(x);

      if (t.kind == IDENT && t.text.equals("import")) {
        x = importDecl(x + 1);
      } else if (t.kind == IDENT && !(x > 0 && is(x - 1, "."))) {
        x = name(x);
      } else if (t.kind == OP && (t.text.equals("{") || t.text.equals("("))) {
        brackets.addFirst(t);
        ctx.push();
        if (t.text.equals("(")) {
          parenDecls.addFirst(new ArrayList());
        } else if (x == carryAt) {
          for (int d = 0; d < carry.size(); d++) {
            declare((String[])carry.get(d));
          }
        }
        x++;
      } else if (t.kind == OP && (t.text.equals("}") || t.text.equals(")")
                                  || t.text.equals("[") || t.text.equals("]"))) {
        x = bracket(x);
      } else {
        x++;
      }
    }

    if (!brackets.isEmpty()) {
      Token open = (Token)brackets.getFirst();
      throw error(tok(x).line, "end of file, '" + open.text + "' of line "
                  + open.line + " not closed");
    }
    ctx.pop();
  }

  private int importDecl(int x) throws ParseException {
    StringBuffer name = new StringBuffer();
    for (; !is(x, ";"); x++) {
      if (tok(x).kind == EOF) {
        throw error(tok(x).line, "end of file in import");
      }
      if (!tok(x).text.equals("static")) {
        name.append(tok(x).text);
      }
    }
    if (name.toString().equals(MSG_CLASS) || name.toString().equals(MSG_PACKAGE)) {
      ctx.msgImported = true;
    }
    return x + 1;
  }

  /**
   * Closing brackets pop the scope their opener pushed; square
   * brackets are only paired.
   */
  private int bracket(int x) throws ParseException {
    Token t = tok(x);
    if (t.text.equals("[")) {
      brackets.addFirst(t);
      return x + 1;
    }

    String open = t.text.equals("}") ? "{" : t.text.equals(")") ? "(" : "[";
    if (brackets.isEmpty()
        || !((Token)brackets.getFirst()).text.equals(open)) {
      throw error(t.line, "unexpected '" + t.text + "'");
    }
    brackets.removeFirst();
    if (open.equals("[")) {
      return x + 1;
    }
    ctx.pop();

    if (open.equals("(")) {
      List decls = (List)parenDecls.removeFirst();
      // Parameters and the like carry into a block that follows,
      // after a throws clause or a lambda arrow.
      int y = x + 1;
      if (is(y, "->")) {
        y++;
      } else if (tok(y).kind == IDENT && tok(y).text.equals("throws")) {
        for (y++; tok(y).kind == IDENT || is(y, ".") || is(y, ","); y++) {
        }
      }
      if (is(y, "{")) {
        carryAt = y;
        carry = decls;
      }
    }
    return x + 1;
  }

  /**
   * A name: the type of a String or Msg declaration, a Msg variable
   * whose method is called, or anything else, which is passed over.
   */
  private int name(int x) throws ParseException {
    int end = qualifiedEnd(x);
    String name = qualified(x, end);
    boolean declares = tok(end).kind == IDENT;

    if (declares && (name.equals("String") || name.equals("java.lang.String"))) {
      return declarators(end, false);
    }
    if (declares && (name.equals(MSG_CLASS)
                     || (name.equals("Msg") && ctx.msgImported))) {
      return declarators(end, true);
    }
    if (end == x + 3 && is(end, "(") && ctx.isMsg(tok(x).text)) {
      int after = expression(end + 1);
      if ((is(after, ",") || is(after, ")")) && text != null) {
        ctx.putKeyValue(text, text);
      }
    }
    return end;
  }

  private int qualifiedEnd(int x) {
    int end = x + 1;
    while (is(end, ".") && tok(end + 1).kind == IDENT) {
      end += 2;
    }
    return end;
  }

  private String qualified(int x, int end) {
    StringBuffer name = new StringBuffer();
    for (; x < end; x++) {
      name.append(tok(x).text);
    }
    return name.toString();
  }

  /**
   * One or more declarators, "a", "a = init", "a = init, b". A String
   * gets its text when the initializer is one; a Msg variable is one
   * whatever its initializer. Scanning goes on where the initializer
   * stops being a text, so its brackets still open and close scopes.
   */
  private int declarators(int x, boolean isMsg) throws ParseException {
    while (true) {
      String name = tok(x).text;
      x++;
      String literal = null;

      if (is(x, "=")) {
        x = expression(x + 1);
        if (text != null && (is(x, ";") || is(x, ",") || is(x, ")"))) {
          literal = text;
        }
      }

      if (isMsg) {
        declare(new String[] {name, null});
      } else if (literal != null) {
        declare(new String[] {name, literal});
      }

      if (is(x, ",") && tok(x + 1).kind == IDENT
          && (is(x + 2, "=") || is(x + 2, ",") || is(x + 2, ";"))) {
        x++;
      } else {
        return x;
      }
    }
  }

  /**
   * decl is {name, literal}: a String constant, or a Msg variable when
   * the literal is null.
   */
  private void declare(String[] decl) {
    if (decl[1] == null) {
      ctx.putMsg(decl[0]);
    } else {
      ctx.putLiteral(decl[0], decl[1]);
    }
    if (!brackets.isEmpty() && ((Token)brackets.getFirst()).text.equals("(")) {
      ((List)parenDecls.getFirst()).add(decl);
    }
  }

  /**
   * Reads a text, term + term + ..., from x and returns where it
   * stops. text becomes the literal when every term is a literal or
   * a name of one, else null.
   */
  private int expression(int x) {
    text = null;
    Value value = null;
    boolean first = true;

    do {
      if (!first) {
        x++;   // the '+'
      }
      Value term = null;
      if (tok(x).kind == STRING) {
        term = Value.mkStringLiteral(tok(x).text);
        x++;
      } else if (tok(x).kind == IDENT && !is(qualifiedEnd(x), "(")) {
        int end = qualifiedEnd(x);
        term = resolve(Value.mkName(qualified(x, end)));
        x = end;
      } else {
        return x;
      }
      value = first ? term : Value.plus(value, term);
      first = false;
    } while (is(x, "+"));

    if (value != null && value.isLiteral()) {
      text = value.getLiteral();
    }
    return x;
  }

  private Value resolve(Value v) {
    String literal = ctx.getLiteral(v.getName());
    return literal != null ? Value.mkStringLiteral(literal) : v;
  }
}
