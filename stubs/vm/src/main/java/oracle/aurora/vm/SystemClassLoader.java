/* Stand-in for the host JVM's system class loader, as far as resources go: a resource is found
   under the URL prefixes of EnvironmentSpecific.bootstrapResourceClassPath() first, then as the
   JVM's class path loader finds it; classes load through that loader. Installed with
   -Djava.system.class.loader=oracle.aurora.vm.SystemClassLoader. */
package oracle.aurora.vm;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SystemClassLoader extends ClassLoader {
  public SystemClassLoader(ClassLoader parent) {
    super(parent);
  }

  public URL getResource(String name) {
    for (String prefix : EnvironmentSpecific.bootstrapResourceClassPath()) {
      try {
        URL url = new URL(prefix + name);
        try (InputStream in = url.openStream()) {
          return url;
        }
      } catch (IOException e) {
        // Not under this prefix.
      }
    }
    return super.getResource(name);
  }
}
