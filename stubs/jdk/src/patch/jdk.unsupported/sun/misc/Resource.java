/* Stand-in for the old JDK's sun.misc.Resource (a resource a class loader found), built as a patch
   of the module jdk.unsupported, which exports sun.misc. */
package sun.misc;

import java.net.URL;

public abstract class Resource {
  /** Where the resource was found. */
  public abstract URL getURL();
}
