/* Stand-in for the host JVM's handle on a stored unit (oracle.aurora.vm.IUHandle): a class, a
   source or a resource that an environment looks up by name and kind. */
package oracle.aurora.vm;

import java.io.IOException;
import java.io.InputStream;

public abstract class IUHandle {
  protected IUHandle() {
  }

  public abstract Class loadClass() throws ClassNotFoundException;

  public abstract InputStream inputStream() throws IOException;

  public abstract InputStream inputStream(boolean forCompiler) throws IOException;

  public abstract Object resolverObject();

  public abstract IUHandle sourceHandle(boolean orElseCurrent);

  public abstract String toString(String nativeEncoding);

  public abstract String name(boolean forceTrueExtendedName);
}
