/*
 * Stand-in for the host's SQL caller of the compiler: runs AOTDriver's public methods.
 *   compileClass <class> [schema]
 *   compileMethod <class> <method> <descriptor> [schema]
 *   uncompileClass <class> [schema]
 *   uncompileMethod <class> <method> <descriptor> [schema]
 * A schema's class path is the system property oracle.aurora.vm.schema.<schema> (see Schemas).
 */
package oracle.aurora.vm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Launcher {
  private Launcher() {
  }

  public static void main(String[] args) throws Throwable {
    if (args.length < 2) {
      System.err.println("usage: compileClass <class> [schema] | compileMethod <class> <method> <descriptor> [schema]"
          + " | uncompileClass <class> [schema] | uncompileMethod <class> <method> <descriptor> [schema]");
      System.exit(2);
    }
    String schema = args.length == 3 ? args[2] : args.length == 5 ? args[4] : null;
    Object n;
    switch (args[0]) {
      case "compileClass":
        n = aot("compileClass", new Class<?>[] {String.class, String.class}, schema, args[1]);
        break;
      case "compileMethod":
        n = aot("compileMethod", new Class<?>[] {String.class, String.class, String.class, String.class},
            schema, args[1], args[2], args[3]);
        break;
      case "uncompileClass":
        n = aot("uncompileClass", new Class<?>[] {String.class, String.class, boolean.class}, schema, args[1], false);
        break;
      case "uncompileMethod":
        n = aot("uncompileMethod", new Class<?>[] {String.class, String.class, String.class, String.class, boolean.class},
            schema, args[1], args[2], args[3], false);
        break;
      default:
        throw new IllegalArgumentException("unknown command " + args[0]);
    }
    System.out.println(args[0] + ": " + n);
  }

  private static Object aot(String name, Class<?>[] types, Object... args) throws Throwable {
    Method m = Class.forName("oracle.aurora.zephyr.AOTDriver").getMethod(name, types);
    try {
      return m.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }
}
