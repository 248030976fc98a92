/* Stand-in for the host JVM's start-up step that registers the runtime MXBean
   (oracle.aurora.rdbms.OracleRuntimeMXBImpl) in the platform MBean server. The bean is reached by
   name, since this module is built before the code that holds it. */
package oracle.aurora.vm;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Constructor;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public final class RuntimeMXBeanRegistration {
  /** The name the runtime MXBean is registered under. */
  public static final String NAME = "oracle.aurora.rdbms:type=OracleRuntime";

  private RuntimeMXBeanRegistration() {
  }

  /** Registers the bean once; does nothing when the bean's class is not on the class path. */
  public static synchronized void register() {
    try {
      MBeanServer server = ManagementFactory.getPlatformMBeanServer();
      ObjectName name = new ObjectName(NAME);
      if (!server.isRegistered(name)) {
        Constructor<?> c = Class.forName("oracle.aurora.rdbms.OracleRuntimeMXBImpl").getDeclaredConstructor();
        c.setAccessible(true);
        server.registerMBean(c.newInstance(), name);
      }
    } catch (ClassNotFoundException e) {
      // Not in this program.
    } catch (Exception e) {
      throw new IllegalStateException("cannot register the runtime MXBean", e);
    }
  }
}
