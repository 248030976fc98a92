/*
 * Reads Lisp-style s-expressions from a character stream and passes each top-level list to a
 * subclass through parseStatement. nextToken turns characters into tokens: the strings "(", ")",
 * "'" and "`", the EOF marker, Boolean for #t/#f, Double for numbers, new strings for quoted
 * literals and interned strings for symbols. read and readTail build nested Cons chains from these
 * tokens, using one-slot pushback for a character and for a token, both held on the instance
 * across calls. Errors surface as RecursiveParseException, which collects the surrounding tokens
 * as it unwinds.
 */
package oracle.aurora.zephyr.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Stack;

import oracle.aurora.util.Cons;

public abstract class SexpParser {
  /**
   * nextToken and peekCh read from this, so it must be set, as parse does, before either is
   * called.
   */
  protected Reader _in;

  /**
   * One-slot character pushback: a character read past a token's end, or seen by peekCh, is held
   * here and consumed before the stream is read again; a second push overwrites the first.
   */
  boolean _isPushedChar = false;
  /**
   * readTail pushes back the token it inspected so read sees it again as the first token of the
   * next element.
   */
  boolean _isPushedToken = false;
  int _pushedChar = -1;
  Object _pushedToken = null;
  /**
   * Reused for quoted strings and symbols; each use first resets it with setLength(0).
   */
  StringBuffer _buff = new StringBuffer();

  public abstract void parseStatement(Cons statement);
  public abstract void finish();

  public void parse(InputStream is) {
    _in = new InputStreamReader(is);

    Object statement = read();

    while(statement != EOF) {

      // Each top-level expression must be a list; a top-level atom makes assert_ throw.
      if (!Cons.isCons(statement)) {
        assert_(false, "expected a list, got: " + statement);
      }

      parseStatement((Cons)statement);
      statement = read();
    }
  }

  public Object read() {
    Object token = null;
    try {
      token = nextToken();
      // Identity comparison works because nextToken returns the interned literal "(", while a
      // quoted "(" from input is a fresh String and so is not taken as an open paren.
      if (token != "(") return token; // done
      return readTail();
    } catch (RecursiveParseException rpe) {
      // As the exception unwinds through nested reads, each level adds its first token, leaving a
      // trail of where parsing stopped.
      rpe.pushToken((String) token);
      throw rpe;
    }
    catch(IOException e) {
      assert_(false, e.toString());
      return EOF;
    }
  }


  /**
   * Reads the rest of a list after "(" up to its ")", returning null for the empty tail, so "()"
   * reads as null and "(a b)" as Cons(a, Cons(b, null)).
   */
  private Cons readTail()
    throws IOException
  {
    Object token = nextToken();
    Object car = null;

    try {
      if (token == EOF) {
        assert_(false, "EOF during read.");
        return null;
      }

      if (token == ")") {
        return null;
      }

      // push the token back and read the next element
      _isPushedToken = true; _pushedToken = token;
      // Because the token was pushed back, read sees it first and descends into a nested list when
      // it is "(".
      car = read();

      // recursively...
      Cons cdr = readTail();

      return new Cons(car, cdr);
    }
    catch (RecursiveParseException rpe) {
      // car is still null when the failure came while reading this element; otherwise its text
      // joins the trail.
      if (car != null) {
        rpe.pushToken(car.toString());
      }

      throw rpe;
    }
  }


  public static boolean isPair(Object o) {
    return o instanceof Cons;
  }

  public static final Boolean TRUE  = Boolean.TRUE;
  public static final Boolean FALSE = Boolean.FALSE;

  public static String EOF = "#!EOF";

  public static Double ZERO = new Double(0);
  public static Double ONE  = new Double(1);

  public static Double num(double x) {
    // Only 0 and 1 map to shared instances; any other value gets a new Double.
    return (x == 0) ? ZERO : (x == 1 ? ONE : new Double(x));
  }


  public static double num(Object x) {
    if (x instanceof Number)
      return ((Number)x).doubleValue();
    else
      assert_(false, "expected a number, got: " + x);
    return -1;  // to shut up javac
  }


  public static char chr(Object x) {
    if (x instanceof Character)
      return ((Character)x).charValue();
    else
      assert_(false, "expected a char, got: " + x);
    return (char)-1;
  }

  public static Character chr(char ch) {
    return new Character(ch);
  }


  /**
   * Looks ahead without consuming: peekCh stores the character in the pushback slot, which
   * nextToken reads before the stream.
   */
  public Object peekChar() {
    int p = peekCh();

    if (p == -1) return EOF;
    return chr((char)p);
  }


  public int peekCh() {
    try {
      return _isPushedChar? _pushedChar : (pushChar(_in.read()));
    } catch(IOException e) {
      assert_(false, e.toString());
      return -1;
    }
  }


  int pushChar(int ch) {
    _isPushedChar = true;
    return _pushedChar = ch;
  }

  int popChar() {
    _isPushedChar = false;
    return _pushedChar;
  }


  public Object nextToken()
    throws IOException
  {
    // A pushed-back token takes priority over a pushed-back character.
    if (_isPushedToken) {
      _isPushedToken = false;
      return _pushedToken;
    }

    int ch;

    if (_isPushedChar)
      ch = popChar();
    else
      ch = _in.read();

    while(Character.isWhitespace((char)ch)) ch = _in.read();

    switch (ch) {
    case '(' : return "(";
    case ')' : return ")";
    case '\'': return "'";
    case '`' : return "`";
    case -1: return EOF;

    case '#':
      switch(ch = _in.read()) {
      case 't':
      case 'T': return TRUE;
      case 'f':
      case 'F': return FALSE;
      }
      // A '#' not followed by t/T/f/F pushes that character back and falls through to symbol
      // reading, so "#x" reads as the symbol "#x".
      pushChar(ch);
      ch = '#';
      break;

    case '\"':


      _buff.setLength(0);

      // A backslash takes the following character literally, so the input "a\"b" yields a"b.
      while (((ch=_in.read()) != '"') && (ch != -1))
        _buff.append((char) (ch == '\\' ? _in.read() : ch));

      if (ch == -1)
        assert_(false, "EOF inside of a string.");

      return _buff.toString();

    case ';':

      while (ch != -1 && ch != '\n' && ch != '\r') ch = _in.read();
      // After skipping the comment to its line end, recursion returns the next real token; each
      // consecutive comment line adds one call.
      return nextToken();

    }

    _buff.setLength(0);
    int c = ch;
    do {
      _buff.append((char)ch);
      // After '#', the character pushed back above is taken here before the stream.
      ch = _isPushedChar ? popChar() : _in.read();
    }
    while (!Character.isWhitespace((char)ch) && ch != -1 &&
           ch != '(' && ch != ')' && ch != '\'' && ch != ';' && ch != '\"' &&
           ch != ',' && ch != '`');

    // The delimiter read past the token is pushed back so the next call starts with it, e.g. the
    // ")" after "foo".
    pushChar(ch);

    // Only tokens starting with '.', '+', '-' or a digit are tried as numbers; a token like "x1"
    // stays a symbol.
    if (c == '.' || c == '+' || c == '-' || c >= '0' && c <= '9')
    {
      try {
        return new Double(_buff.toString());
      }
      catch (NumberFormatException e) {
        // Fallbacks for integer forms Double rejects: "0x1F" decodes to 31.0; "0x80000000"
        // overflows int, but "-0X80000000" decodes and is negated to 2147483648.0; "0xFFFFFFFF"
        // fails both int tries and Long.decode gives 4294967295.0.
        try {
          String hexDigits = _buff.toString().toUpperCase();
          return new Double(Integer.decode(hexDigits).doubleValue());
        }
        catch (NumberFormatException e1) {
          try {
            String hexDigits = "-" + _buff.toString().toUpperCase();
            return new Double(-Integer.decode(hexDigits).doubleValue());
          }
          catch (NumberFormatException e2) {
            try {
              String hexDigits = _buff.toString().toUpperCase();
              return new Double(Long.decode(hexDigits).doubleValue());
            }
            catch (NumberFormatException e3) {
              try {
                String hexDigits = "-" + _buff.toString().toUpperCase();
                return new Double(-Long.decode(hexDigits).doubleValue());
              }
              catch (NumberFormatException e4) { }
            }
          }
        }
      }
    }

    // Interning lets callers compare symbols with ==; "-" alone fails every number parse and ends
    // here.
    return _buff.toString().intern();
  }


  public static boolean isNum(Object x) {
    return x instanceof Double;
  }


  /**
   * Failure throws an unchecked RecursiveParseException rather than returning.
   */
  public static void assert_(boolean b, String msg) {
    if (!b) {
      throw new RecursiveParseException(msg);
    }
  }



  public static DefaultParser getDefaultParser() {
    return new DefaultParser();
  }

  /**
   * Keeps only the last top-level list parsed; getResult is null until one is read.
   */
  public static class DefaultParser extends SexpParser {
    Cons _result = null;

    public Cons getResult() {
      return _result;
    }

    public void parseStatement(Cons statement) {
        _result = statement;
    }

    public void finish() {
    }

  }

  private static class RecursiveParseException extends RuntimeException {
    String _msg;
    Stack _tokenStack = new Stack();

    RecursiveParseException(String msg) {
      _msg = msg;
    }

    void pushToken(String token) {
      _tokenStack.push(token==null? "null":token);
    }

    public String getMessage() {
      StringBuffer sb = new StringBuffer();
      sb.append(_msg);
      sb.append(" while parsing... \n");

      // Pops while printing, so the outermost context, pushed last, prints first and the stack is
      // empty afterwards.
      while (!_tokenStack.isEmpty()) {
        String token = (String) (_tokenStack.pop());
        sb.append(token);
        sb.append("\n");
      }

      return sb.toString();
    }
  }
}
