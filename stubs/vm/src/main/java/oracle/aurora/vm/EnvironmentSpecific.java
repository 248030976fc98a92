/* Stand-in for the host JVM's environment hooks (oracle.aurora.vm.EnvironmentSpecific). */
package oracle.aurora.vm;

public abstract class EnvironmentSpecific {
  /** Loads a class as the given schema sees it (see Schemas). */
  public static Class classForNameAndSchema(String name, String schema) throws ClassNotFoundException {
    return Schemas.classFor(name, schema);
  }

  /* The abstract hooks an environment implements, and the static calls that hand each one to the
     environment oracle.aurora.<name>.EnvironmentSpecificImpl that the system property
     oracle.aurora.vm.environment.name names. */
  private static EnvironmentSpecific environment;

  /** The environment this VM runs in, made on first use. */
  public static synchronized EnvironmentSpecific environment() {
    if (environment == null) {
      String name = System.getProperty("oracle.aurora.vm.environment.name");
      if (name == null) {
        throw new IllegalStateException("oracle.aurora.vm.environment.name is not set");
      }
      try {
        environment = (EnvironmentSpecific) Class.forName("oracle.aurora." + name + ".EnvironmentSpecificImpl")
            .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("no environment " + name, e);
      }
    }
    return environment;
  }

  /** Finds the unit of the given kind (1 source, 2 class, 3 resource) by name. */
  public static IUHandle lookupIUHandle(String name, int kind, Class searchBaseClass) {
    return environment().lookupIUHandleImpl(name, kind, searchBaseClass, null);
  }

  public static int lookupIUHandleForCompiler(String fullName, boolean findBin, boolean findSrc,
                                              IUHandle currentHandle, IUHandle[] result) {
    return environment().lookupIUHandleForCompilerImpl(fullName, findBin, findSrc, currentHandle, result);
  }

  public static SecurityManager securityManager() {
    return environment().securityManagerImpl();
  }

  public static void checkMemory() {
    environment().checkMemoryImpl();
  }

  /** The URL prefixes under which the system class loader finds its resources. */
  public static String[] bootstrapResourceClassPath() {
    return environment().bootstrapResourceClassPathImpl();
  }

  public static Class ownerProtectionDomain() {
    return environment().ownerProtectionDomainImpl();
  }

  public static Class fabricateProtectionDomain() {
    return environment().fabricateProtectionDomainImpl();
  }

  public static java.net.URL getPerhapsTransformedURL(sun.misc.Resource res, boolean transform) {
    return environment().getPerhapsTransformedURLImpl(res, transform);
  }

  protected abstract IUHandle lookupIUHandleImpl(String name, int kind, Class searchBaseClass, Object arg);

  protected abstract int lookupIUHandleForCompilerImpl(String fullName, boolean findBin, boolean findSrc,
                                                       IUHandle currentHandle, IUHandle[] result);

  protected abstract SecurityManager securityManagerImpl();

  protected abstract void checkMemoryImpl();

  protected abstract String[] bootstrapResourceClassPathImpl();

  protected abstract Class ownerProtectionDomainImpl();

  protected abstract Class fabricateProtectionDomainImpl();

  public abstract CachedLocales cachedLocalesData();

  public abstract CachedLocales cachedLocalesData(String localeName);

  public abstract CachedLocales cachedLocalesData(String subdir, String localeName);

  protected abstract java.net.URL getPerhapsTransformedURLImpl(sun.misc.Resource res, boolean transform);
}
