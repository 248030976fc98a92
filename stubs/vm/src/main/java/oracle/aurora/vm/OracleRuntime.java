/* Stand-in for the host JVM's runtime API (oracle.aurora.vm.OracleRuntime). */
package oracle.aurora.vm;

import java.lang.reflect.Member;

public final class OracleRuntime {
  private OracleRuntime() {
  }

  /** Compiles each member to native code; answers how many were compiled. */
  public static int jitSomeMethods(Member[] members) {
    throw new UnsupportedOperationException("no compiler bound");
  }

  /** Drops the compiled code of each member. */
  public static void unjitSomeMethods(Member[] members, boolean[] permanent) {
    throw new UnsupportedOperationException("no compiler bound");
  }
}
