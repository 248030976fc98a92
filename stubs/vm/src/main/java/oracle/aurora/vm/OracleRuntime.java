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

  /* The members the runtime MXBean calls. Figures this JVM has come from it (memory pools, the
     HotSpot options); a size or policy that is set is kept and read back. Starting the runtime
     registers its MXBean in the platform MBean server, as the host does, and puts the host's own
     session in the host's views. */
  static {
    RuntimeMXBeanRegistration.register();
    writeHostSession();
  }

  /* The host's own session: the V$SESSION row of the session the runtime opens (its SID and user)
     and its V$SESSTAT row for each Java call heap statistic: this JVM's heap total and used size,
     its collectors' collection count, the others 0. */
  private static void writeHostSession() {
    long collections = 0;
    for (java.lang.management.GarbageCollectorMXBean gc
        : java.lang.management.ManagementFactory.getGarbageCollectorMXBeans()) {
      collections += gc.getCollectionCount();
    }
    Runtime r = Runtime.getRuntime();
    try (java.sql.Connection c = new oracle.jdbc.driver.OracleDriver().defaultConnection()) {
      Schemas.update(c, "merge into v$session key (sid) select session_id(), user from dual");
      Schemas.update(c, "merge into v$sesstat key (sid, statistic#) select session_id(), statistic#,"
          + " case name when ? then ? when ? then ? when ? then ? else 0 end from v$statname where name like ?",
          "java call heap total size", r.totalMemory(), "java call heap used size", r.totalMemory() - r.freeMemory(),
          "java call heap gc count", collections, "java call%");
    } catch (java.sql.SQLException e) {
      throw new IllegalStateException("host session", e);
    }
  }

  private static int callExitPolicy;              // 0: the call ends when all non-daemon threads end, as in this JVM
  private static boolean threadTerminationPolicy;
  private static long maxMemorySize = Runtime.getRuntime().maxMemory();
  private static long maxRunspaceSize = Runtime.getRuntime().maxMemory();
  private static long newspaceSize = -1;          // -1: the young generation's committed size
  private static boolean newspaceEnabled = true;
  private static byte newspaceMaxGeneration = (byte) vmOption("MaxTenuringThreshold");
  private static byte newspaceTenurePolicy = (byte) vmOption("InitialTenuringThreshold");
  private static long sessionGCThreshold;
  private static int sessionGCPolicy;
  private static int threadStackSize = (int) vmOption("ThreadStackSize") * 1024;
  private static long internTableMaxSize = vmOption("StringTableSize");
  private static final java.util.Set<String> interned = java.util.concurrent.ConcurrentHashMap.newKeySet();
  private static final java.util.Set<String> definedPackages = java.util.concurrent.ConcurrentHashMap.newKeySet();
  private static int softRefPolicy;
  private static long softRefPolicyValue = vmOption("SoftRefLRUPolicyMSPerMB");

  private static long vmOption(String name) {
    return Long.parseLong(java.lang.management.ManagementFactory
        .getPlatformMXBean(com.sun.management.HotSpotDiagnosticMXBean.class).getVMOption(name).getValue());
  }

  /** Ends the session: here the session is this JVM. */
  public static void exitSession(int status) {
    Runtime.getRuntime().exit(status);
  }

  /** Ends the call: a stand-alone JVM runs one call, so it ends the JVM. */
  public static void exitCall(int status) {
    Runtime.getRuntime().exit(status);
  }

  /** True once the call is ending: here, once this JVM shuts down. */
  public static boolean inEndOfCall() {
    Thread probe = new Thread();
    try {
      Runtime.getRuntime().addShutdownHook(probe);
      Runtime.getRuntime().removeShutdownHook(probe);
      return false;
    } catch (IllegalStateException e) {
      return true;
    }
  }

  /** 1 on Windows, 2 on Linux, 0 elsewhere. */
  public static int getPlatform() {
    String os = System.getProperty("os.name");
    return os.startsWith("Windows") ? 1 : os.startsWith("Linux") ? 2 : 0;
  }

  /** Defines the package; false when it is already defined. */
  public static boolean definePackage(String name) {
    return ClassLoader.getSystemClassLoader().getDefinedPackage(name) == null && definedPackages.add(name);
  }

  public static void setCallExitPolicy(int policy) {
    callExitPolicy = policy;
  }

  public static int getCallExitPolicy() {
    return callExitPolicy;
  }

  public static boolean getThreadTerminationPolicy() {
    return threadTerminationPolicy;
  }

  public static void setThreadTerminationPolicy(boolean force) {
    threadTerminationPolicy = force;
  }

  public static long getMaxMemorySize() {
    return maxMemorySize;
  }

  public static void setMaxMemorySize(long size) {
    maxMemorySize = size;
  }

  public static long getMaxRunspaceSize() {
    return maxRunspaceSize;
  }

  public static void setMaxRunspaceSize(long size) {
    maxRunspaceSize = size;
  }

  public static long getMaxSessionSize() {
    return Runtime.getRuntime().maxMemory();
  }

  public static long getSessionSoftLimit() {
    return Runtime.getRuntime().totalMemory();
  }

  public static long getSessionSize() {
    return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
  }

  public static long getNewspaceSize() {
    if (newspaceSize >= 0) {
      return newspaceSize;
    }
    long size = 0;
    for (java.lang.management.MemoryPoolMXBean pool : java.lang.management.ManagementFactory.getMemoryPoolMXBeans()) {
      if (pool.getName().contains("Eden")) {
        size += pool.getUsage().getCommitted();
      }
    }
    return size;
  }

  public static void setNewspaceSize(long size) {
    newspaceSize = size;
  }

  public static boolean newspaceEnabled() {
    return newspaceEnabled;
  }

  public static void enableNewspace(boolean enable) {
    newspaceEnabled = enable;
  }

  public static byte getNewspaceMaxGeneration() {
    return newspaceMaxGeneration;
  }

  public static void setNewspaceMaxGeneration(byte generation) {
    newspaceMaxGeneration = generation;
  }

  public static byte getNewspaceTenurePolicy() {
    return newspaceTenurePolicy;
  }

  public static void setNewspaceTenurePolicy(byte generation) {
    newspaceTenurePolicy = generation;
  }

  public static long getSessionGCThreshold() {
    return sessionGCThreshold;
  }

  public static void setSessionGCThreshold(long size) {
    sessionGCThreshold = size;
  }

  public static int getSessionGCPolicy() {
    return sessionGCPolicy;
  }

  public static void setSessionGCPolicy(int policy) {
    sessionGCPolicy = policy;
  }

  public static int getThreadStackSize() {
    return threadStackSize;
  }

  public static void setThreadStackSize(int size) {
    threadStackSize = size;
  }

  /** The stack size this JVM gives a Java thread. */
  public static int getJavaStackSize() {
    return (int) vmOption("ThreadStackSize") * 1024;
  }

  public static String intern(String str) {
    interned.add(str);
    return str.intern();
  }

  public static long getInternTableMaxSize() {
    return internTableMaxSize;
  }

  public static void setInternTableMaxSize(long size) {
    internTableMaxSize = size;
  }

  /** The strings interned through this runtime. */
  public static long getInternTableSize() {
    return interned.size();
  }

  /** The class metadata space: Metaspace's committed size. */
  public static long getJavaPoolSize() {
    long size = 0;
    for (java.lang.management.MemoryPoolMXBean pool : java.lang.management.ManagementFactory.getMemoryPoolMXBeans()) {
      if (pool.getName().equals("Metaspace")) {
        size += pool.getUsage().getCommitted();
      }
    }
    return size;
  }

  /** Writes this JVM's heap to the file (HPROF). */
  public static void dumpAllHeaps(String pathname) throws java.io.IOException {
    java.lang.management.ManagementFactory.getPlatformMXBean(com.sun.management.HotSpotDiagnosticMXBean.class)
        .dumpHeap(pathname, true);
  }

  /** Writes the list of this JVM's compiled methods, with their code addresses, to the file. */
  public static void dumpJITSymbolsForVTune(String filename) throws Exception {
    java.nio.file.Files.writeString(java.nio.file.Path.of(filename), codeList());
  }

  /** Prints the compiled code entries of the method, one line each. */
  public static void dumpNativeMachineCode(String className, String methodName, String signature) throws Exception {
    String method = className + "." + methodName + (signature == null ? "" : signature);
    for (String line : codeList().split("\n")) {
      if (line.contains(method)) {
        System.out.println(line);
      }
    }
  }

  private static String codeList() throws Exception {
    return (String) java.lang.management.ManagementFactory.getPlatformMBeanServer().invoke(
        new javax.management.ObjectName("com.sun.management:type=DiagnosticCommand"), "compilerCodelist",
        new Object[] {new String[0]}, new String[] {String[].class.getName()});
  }

  public static int getSoftRefPolicy() {
    return softRefPolicy;
  }

  public static long getSoftRefPolicyValue() {
    return softRefPolicyValue;
  }

  public static void setSoftRefPolicy(int policy, long value) {
    softRefPolicy = policy;
    softRefPolicyValue = value;
  }

  /** Prints the current thread's stack. */
  public static void emitStackTrace() {
    Thread.dumpStack();
  }

  /** The GC visualiser server is not part of this VM. */
  public static void startGCSpy(int port) {
    throw new UnsupportedOperationException("no GCSpy server in this VM");
  }
}
