/* Stand-in for the host JVM's environment hooks (oracle.aurora.vm.EnvironmentSpecific). */
package oracle.aurora.vm;

public abstract class EnvironmentSpecific {
  /** Loads a class as the given schema sees it (see Schemas). */
  public static Class classForNameAndSchema(String name, String schema) throws ClassNotFoundException {
    return Schemas.classFor(name, schema);
  }
}
