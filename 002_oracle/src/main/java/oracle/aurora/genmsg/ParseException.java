package oracle.aurora.genmsg;

/**
 * Thrown by GenMsgParser when a source file cannot be read as Java
 * text; the message names the file and the line.
 */
public class ParseException extends Exception {
  ParseException(String message) {
    super(message);
  }
}
