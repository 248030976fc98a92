/*
 * Stand-in for the host's SQL caller of the compiler: runs AOTDriver's public methods and the
 * compiler-option calls of CompilerOptions.
 *   compileClass <class> [schema]
 *   compileMethod <class> <method> <descriptor> [schema]
 *   uncompileClass <class> [schema]
 *   uncompileMethod <class> <method> <descriptor> [schema]
 *   setCompilerOption <option> <value> [schema]      (schema: SYS unless given)
 *   unsetCompilerOption <option> <value> [schema]    (value "" for every row of the option)
 *   describeOptions
 * A schema's class path is the system property oracle.aurora.vm.schema.<schema> (see Schemas).
 */
package oracle.aurora.vm;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Launcher {
  private Launcher() {
  }

  public static void main(String[] args) throws Throwable {
    String command = args.length > 0 ? args[0] : "";
    Object n;
    switch (command) {
      case "compileClass":
        n = call(AOT, "compileClass", new Class<?>[] {String.class, String.class}, at(args, 2), args[1]);
        break;
      case "compileMethod":
        n = call(AOT, "compileMethod", new Class<?>[] {String.class, String.class, String.class, String.class},
            at(args, 4), args[1], args[2], args[3]);
        break;
      case "uncompileClass":
        n = call(AOT, "uncompileClass", new Class<?>[] {String.class, String.class, boolean.class},
            at(args, 2), args[1], false);
        break;
      case "uncompileMethod":
        n = call(AOT, "uncompileMethod", new Class<?>[] {String.class, String.class, String.class, String.class,
            boolean.class}, at(args, 4), args[1], args[2], args[3], false);
        break;
      case "setCompilerOption":
      case "unsetCompilerOption":
        String schema = args.length > 3 ? args[3] : "SYS";
        // as in the host's SQL, an empty string is NULL
        n = call(OPTIONS, command, new Class<?>[] {String.class, String.class, int.class},
            args[1], args[2].isEmpty() ? null : args[2], Schemas.ownerNumber(schema));
        n = schema;
        break;
      case "describeOptions":
        n = "\n" + call(OPTIONS, command, new Class<?>[0]);
        break;
      default:
        System.err.println("usage: compileClass <class> [schema] | compileMethod <class> <method> <descriptor> [schema]"
            + " | uncompileClass <class> [schema] | uncompileMethod <class> <method> <descriptor> [schema]"
            + " | setCompilerOption <option> <value> [schema] | unsetCompilerOption <option> <value> [schema]"
            + " | describeOptions");
        System.exit(2);
        return;
    }
    System.out.println(command + ": " + n);
  }

  private static final String AOT = "oracle.aurora.zephyr.AOTDriver";
  private static final String OPTIONS = "oracle.aurora.zephyr.CompilerOptions";

  private static String at(String[] args, int i) {
    return args.length > i ? args[i] : null;
  }

  private static Object call(String cls, String name, Class<?>[] types, Object... args) throws Throwable {
    Method m = Class.forName(cls).getMethod(name, types);
    try {
      return m.invoke(null, args);
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }
}
