/* Stand-in for the host JVM's runtime API (oracle.aurora.vm.OracleRuntime). */
package oracle.aurora.vm;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import oracle.aurora.zephyr.vm.VMStandIn;

public final class OracleRuntime {
  private OracleRuntime() {
  }

  /** Compiles each member through JITDriver.jitMethod; answers how many are compiled. */
  public static int jitSomeMethods(Member[] members) {
    int compiled = 0;
    for (Member m : members) {
      if (!VMStandIn.hasCode(m)) {
        continue;
      }
      try {
        Class<?> driver = Class.forName("oracle.aurora.zephyr.JITDriver");
        driver.getMethod("jitMethod", m instanceof Method ? Method.class : java.lang.reflect.Constructor.class)
            .invoke(null, m);
      } catch (InvocationTargetException e) {
        System.out.println(m + " not compiled: " + e.getCause());
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("no compiler on the class path", e);
      }
      if ((compiledFlags(m) & 8) != 0) {
        compiled++;
      }
    }
    return compiled;
  }

  /** Drops the compiled state and the code bundle of each member. */
  public static void unjitSomeMethods(Member[] members, boolean[] permanent) {
    for (Member m : members) {
      if (!VMStandIn.hasCode(m)) {
        continue;
      }
      Object vmMethod = vmMethod(m);
      VMStandIn.set(vmMethod, "_flags", compiledFlags(m) & ~8);
      delete(VMStandIn.bundleFolder(vmMethod));
    }
  }

  private static int compiledFlags(Member m) {
    return (Integer) VMStandIn.get(vmMethod(m), "_flags");
  }

  private static Object vmMethod(Member m) {
    try {
      return VMStandIn.vmMethod(m);
    } catch (RuntimeException | Error e) {
      throw e;
    } catch (Throwable t) {
      throw new IllegalStateException(t);
    }
  }

  private static void delete(File f) {
    File[] children = f.listFiles();
    if (children != null) {
      for (File c : children) {
        delete(c);
      }
    }
    f.delete();
  }
}
