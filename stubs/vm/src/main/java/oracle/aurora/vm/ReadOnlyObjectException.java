/* Stand-in for the host JVM's class of the same name: thrown on a write to a read-only object. */
package oracle.aurora.vm;

public class ReadOnlyObjectException extends RuntimeException {
  public ReadOnlyObjectException() {
  }

  public ReadOnlyObjectException(String message) {
    super(message);
  }
}
