/* Stand-in for sun.management.MXBeanSupport, the base of a platform MXBean implementation, built
   as a patch of the module java.management: the subclass itself is the MXBean, its management
   interface the one given. */
package sun.management;

import javax.management.StandardMBean;

public abstract class MXBeanSupport extends StandardMBean {
  protected MXBeanSupport(Class<?> mxbeanInterface) {
    super(mxbeanInterface, true);
  }
}
