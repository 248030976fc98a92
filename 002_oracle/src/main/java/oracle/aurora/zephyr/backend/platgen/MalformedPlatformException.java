/*
 * Unchecked exception, with or without a message; callers need not declare it.
 */
package oracle.aurora.zephyr.backend.platgen;

public class MalformedPlatformException extends RuntimeException {
  public MalformedPlatformException() {
  }

  public MalformedPlatformException(String s) {
    super(s);
  }
}
