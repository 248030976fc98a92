/*
 * Checks the host runtime's MXBean against statistics rows in an in-memory H2 database in Oracle
 * mode. hostStarts loads the runtime, takes a JMX proxy to it, and records every WholeJVM figure
 * and the session list while only the host's own session exists. It then inserts the rows, so each
 * test expects the recorded value plus the sums of its rows. The static proxy and snapshot are
 * shared by all tests. Tests set the query cache wait to 0 and sleep 2 ms so the next read queries
 * again instead of using the cached figure.
 */
package oracle.aurora.rdbms;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import javax.management.JMX;
import javax.management.ObjectName;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OracleRuntimeMXBeanTest {
  private static OracleRuntimeMXBean bean;
  // What the bean reads before any row is inserted: the WholeJVM figures, by name, and the sessions.
  private static final Map<String, Long> host = new HashMap<>();
  /**
   * Session list read before any row is inserted, so it names only the host's own session.
   */
  private static String hostSessions;

  /**
   * Opens a fresh default connection per call and runs the statements in order; the first failure
   * stops the rest and propagates, and both resources are closed either way.
   */
  private static void sql(String... statements) throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:default:connection:"); Statement s = c.createStatement()) {
      for (String statement : statements) {
        s.execute(statement);
      }
    }
  }

  @BeforeAll
  static void hostStarts() throws Exception {
    // Set before the runtime class loads so it is in place when the runtime starts;
    // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections.
    System.setProperty("oracle.stub.db", "jdbc:h2:mem:mxbean;MODE=Oracle;DB_CLOSE_DELAY=-1");
    // The host's runtime registers its MXBean and puts its own session in the views as it starts.
    Class.forName("oracle.aurora.vm.OracleRuntime");
    bean = JMX.newMXBeanProxy(ManagementFactory.getPlatformMBeanServer(),
        new ObjectName("oracle.aurora.rdbms:type=OracleRuntime"), OracleRuntimeMXBean.class);
    bean.setQueryCacheRefreshWaitMS(0);
    Thread.sleep(2);
    for (Method m : OracleRuntimeMXBean.class.getMethods()) {
      if (m.getName().startsWith("getWholeJVM_")) {
        // substring(12) strips the 12-character prefix "getWholeJVM_", so
        // getWholeJVM_CallHeapUsedSize is stored as CallHeapUsedSize.
        host.put(m.getName().substring(12), (Long) m.invoke(bean));
      }
    }
    hostSessions = bean.sessionsRunningJava();
    // Statistic 1 is summed as total heap and statistic 2 as used heap: totals 100+50+0=150 and
    // used 40+30=70; the 9000 under statistic 100 feeds neither.
    sql("insert into v$statname values (100, 'session pga memory')",
        "insert into v$session values (7, 'SCOTT'), (9, 'HR'), (11, 'SYS')",
        "insert into v$sesstat values (7, 1, 100), (7, 2, 40), (7, 100, 9000), (9, 1, 50), (9, 2, 30), (11, 1, 0)",
        "insert into sys.v$sys_time_model values ('DB time', 99), ('Java execution elapsed time', 4200)");
  }

  @Test
  void theHostsOwnSessionHoldsThisJvmsHeapFigures() {
    assertTrue(host.get("CallHeapUsedSize") > 0 && host.get("CallHeapTotalSize") >= host.get("CallHeapUsedSize"));
    String[] lines = hostSessions.split("\n");
    // The list starts with "\n", and split keeps that leading empty string and drops trailing
    // ones: "", the header, the dashes and one session row, which makes 4.
    assertEquals(4, lines.length, hostSessions);
    String details = bean.sessionDetailsBySID(Integer.parseInt(lines[3].split(" ")[0]));
    assertEquals(13, details.split("\n").length, details);
    // The host session's total matches the recorded whole-JVM total, so before the inserts that
    // figure came from this session alone.
    assertTrue(details.contains("java call heap total size: " + host.get("CallHeapTotalSize") + "\n"), details);
  }

  @Test
  void wholeJvmFiguresAreSummedFromTheVTablesAndCachedForTheInterval() throws Exception {
    bean.setQueryCacheRefreshWaitMS(0);
    Thread.sleep(2);
    assertEquals(host.get("CallHeapTotalSize") + 150, bean.getWholeJVM_CallHeapTotalSize());
    Thread.sleep(2);
    assertEquals(host.get("CallHeapUsedSize") + 70, bean.getWholeJVM_CallHeapUsedSize());
    Thread.sleep(2);
    assertEquals(4200, bean.getWholeJVM_ExecutionElapsedTime());
    int count = bean.getQueryCount();
    // With a 60 s wait, the row inserted next is not seen and no query is counted, so the read is
    // served from the cache.
    bean.setQueryCacheRefreshWaitMS(60000);
    sql("insert into v$sesstat values (11, 2, 25)");
    assertEquals(host.get("CallHeapUsedSize") + 70, bean.getWholeJVM_CallHeapUsedSize());
    assertEquals(count, bean.getQueryCount());
    bean.setQueryCacheRefreshWaitMS(0);
    Thread.sleep(2);
    // After the cache expires, 70+25=95 and exactly one more query is counted.
    assertEquals(host.get("CallHeapUsedSize") + 95, bean.getWholeJVM_CallHeapUsedSize());
    assertEquals(count + 1, bean.getQueryCount());
  }

  @Test
  void liveObjectCountsAreReadFromTheirOwnStatistics() throws Exception {
    // SID 13's statistic 12 (20) and 13 (30) give the live counts; its 500 under statistic 7 is
    // added to neither.
    sql("insert into v$session values (13, 'OE')", "insert into v$sesstat values (13, 7, 500), (13, 12, 20), (13, 13, 30)");
    bean.setQueryCacheRefreshWaitMS(0);
    Thread.sleep(2);
    assertEquals(host.get("CallHeapLiveObjectCount") + 20, bean.getWholeJVM_CallHeapLiveObjectCount());
    Thread.sleep(2);
    assertEquals(host.get("CallHeapLiveObjectCountMax") + 30, bean.getWholeJVM_CallHeapLiveObjectCountMax());
  }

  @Test
  void sessionsRunningJavaAndTheirDetails() {
    String sessions = bean.sessionsRunningJava();
    assertTrue(sessions.startsWith("\nSID USER\n-------------\n"), sessions);
    // SID 11 has a statistic row, yet SYS must not appear.
    assertTrue(sessions.contains("\n7 SCOTT\n") && sessions.contains("\n9 HR\n") && !sessions.contains("SYS"), sessions);
    assertEquals("java call heap total size: 100\njava call heap used size: 40\n", bean.sessionDetailsBySID(7));
    // An unknown SID gives an empty string, not an error.
    assertEquals("", bean.sessionDetailsBySID(42));
  }

  @Test
  void policiesAreSetAndReadBackThroughTheRuntime() {
    bean.exitCallWhenAllThreadsTerminate();
    assertEquals("ExitCallWhenAllThreadsTerminate", bean.getCallExitPolicy());
    assertEquals("Operation Completed Successfully", bean.doNotSGCEndOfCall());
    assertEquals("do not SGC at end of call", bean.getSessionGCPolicy());
    bean.setSoftRefPolicyValue(77);
    assertEquals("Operation Completed Successfully", bean.callsSoftRefPolicy());
    assertEquals("calls soft ref policy", bean.getSoftRefPolicy());
    assertEquals(77, bean.getSoftRefPolicyValue());
    // Failures come back as a result string naming the exception class and message, not as a
    // thrown exception.
    assertEquals("Operation Failed with Exception java.lang.UnsupportedOperationException:\nno GCSpy server in this VM",
        bean.startGCSpy(1));
    assertEquals("Operation Failed with Exception java.lang.NoSuchMethodException:\njava.lang.Math.noSuch",
        bean.jitMethod("java.lang.Math.noSuch"));
  }

  /**
   * Target for jitMethod; as a static int-to-int method its bundle folder is twice(I)I.
   */
  static int twice(int x) {
    return x + x;
  }

  @Test
  void jitMethodCompilesTheNamedMethodAndUnjitDropsIt() {
    System.setProperty("os.arch", "amd64");
    System.setProperty("os.name", "Linux");
    File bundles = new File("target/mxbean");
    System.setProperty("oracle.aurora.vm.bundle.dir", bundles.getPath());
    assertEquals("Operation Completed Successfully count: 1", bean.jitMethod(getClass().getName() + ".twice"));
    // Bundle path is bundle dir / class name / name(descriptor) / code0.bin.
    File code = new File(bundles, getClass().getName() + "/twice(I)I/code0.bin");
    assertTrue(code.length() > 0);
    assertEquals("Operation Completed Successfully", bean.unjitMethod(getClass().getName() + ".twice", false));
    // Unjitting deletes the method's code file.
    assertFalse(code.exists());
  }
}
