/* Stand-in for the host JVM's permission check: the stand-in host grants every permission. */
package oracle.aurora.security;

public final class JServerPermission {
  private JServerPermission() {
  }

  public static void check(String name) {
  }
}
