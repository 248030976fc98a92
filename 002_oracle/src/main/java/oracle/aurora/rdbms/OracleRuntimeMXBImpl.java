/*
 * Implements a management bean for the runtime behind OracleRuntime. Most methods pass straight
 * through to a static OracleRuntime call. Numeric policy codes are turned into readable text, and
 * operation-style methods catch any exception and return a success or failure message instead of
 * throwing. The WholeJVM_ getters work differently: they read statistics through SQL on the nested
 * JdbcOps helper, which keeps one static connection. Their results sit in instance fields and are
 * refreshed only after the sampling interval has passed, and each refresh is timed and counted.
 * Monitoring methods check the "monitor" management permission when a security manager is
 * installed, and any query failure is rethrown as an Error.
 */
package oracle.aurora.rdbms;

import java.lang.management.ManagementPermission;
import java.security.Permission;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

import oracle.aurora.vm.OracleRuntime;
import oracle.jdbc.internal.OracleResultSet;

import sun.management.MXBeanSupport;

final class OracleRuntimeMXBImpl
extends MXBeanSupport
implements OracleRuntimeMXBean
{
    /**
     * Constructs a <code>OracleRuntimeMXBImpl</code> object.
     */
    OracleRuntimeMXBImpl() {
        // Hands the management interface type to the MXBeanSupport superclass.
        super(OracleRuntimeMXBean.class);
    }
    
    /**
     * Shared by every instance; when true, error(Exception) prints the stack trace and out()
     * prints its message to standard output.
     */
    static boolean TRACE = true;
    
    public void exitSession(int status) {
        OracleRuntime.exitSession(status);
    }
    
    public void exitCall(int status) {
        OracleRuntime.exitCall(status);
    }
    
    public boolean inEndOfCall() {
        return OracleRuntime.inEndOfCall();
    }

    /**
     * Codes 1 and 2 each map to a fixed label; any other code returns the default label.
     */
    public String getPlatform() {
        switch (OracleRuntime.getPlatform()) {
            case 1:
                return "Windows Port";
            case 2:
                return "Linux Port";
            default: return "Uknown";
        }
    }
    
    public boolean definePackage (String name) {
        return OracleRuntime.definePackage (name);
    }
    
    /**
     * The three exitCallWhen methods write codes 1, 0 and 2 respectively, and getCallExitPolicy
     * maps those same three codes back to names.
     */
    public void exitCallWhenMainThreadTerminates() {
        OracleRuntime.setCallExitPolicy (1);
    }
    
    public void exitCallWhenAllNonDaemonThreadsTerminate() {
        OracleRuntime.setCallExitPolicy (0);
    }
    
    public void exitCallWhenAllThreadsTerminate() {
        OracleRuntime.setCallExitPolicy (2);
    }

    /**
     * Any code other than 0, 1 or 2 falls out of the switch and returns "Unknown".
     */
    public String getCallExitPolicy() {
        switch (OracleRuntime.getCallExitPolicy()) {
            case 0:
                return "ExitCallWhenAllNonDaemonThreadsTerminate";
            case 1:
                return "ExitCallWhenMainThreadTerminates";
            case 2:
                return "ExitCallWhenAllThreadsTerminate";
        }
        return "Unknown";
    }
    
    public boolean getForceActiveThreadTherminationAtCallEnd() {
        return OracleRuntime.getThreadTerminationPolicy();
    }
    
    /**
     * Passes the flag unchanged; getForceActiveThreadTherminationAtCallEnd reads back the same
     * policy.
     */
    public void setForceActiveThreadTherminationAtCallEnd (boolean val) {
        OracleRuntime.setThreadTerminationPolicy(val);
    }
    
    public long getMaxMemorySize() {
        return OracleRuntime.getMaxMemorySize();
    }
    
    public void setMaxMemorySize(long maxSize) {
        OracleRuntime.setMaxMemorySize(maxSize);
    }
    
    public long getMaxRunspaceSize() {
        return OracleRuntime.getMaxRunspaceSize();
    }
    
    public void setMaxRunspaceSize(long maxSize) {
        OracleRuntime.setMaxRunspaceSize(maxSize);
    }
    
    public long getMaxSessionSize() {
        return OracleRuntime.getMaxSessionSize();
    }
    
    public long getSessionSoftLimit() {
        return OracleRuntime.getSessionSoftLimit();
    }
    
    public long getSessionSize() {
        return OracleRuntime.getSessionSize();
    }
    
    public long getNewspaceSize() {
        return OracleRuntime.getNewspaceSize();
    }
    
    public void setNewspaceSize(long size) {
        OracleRuntime.setNewspaceSize(size);
    }
    
    public boolean getNewspaceEnabled() {
        return OracleRuntime.newspaceEnabled();
    }

    public void setNewspaceEnabled(boolean enable) {
        OracleRuntime.enableNewspace(enable);
    }

    public byte getNewspaceMaxGeneration() {
        return OracleRuntime.getNewspaceMaxGeneration();
    }

    public void setNewspaceMaxGeneration(byte arg) {
        OracleRuntime.setNewspaceMaxGeneration(arg);
    }
    
    /**
     * Returns the constant 0 without consulting OracleRuntime, as does
     * getDefaultNewspaceTenurePolicy.
     */
    public byte getMinNewspaceTenurePolicy() {
        return 0;
    }
    
    public byte getDefaultNewspaceTenurePolicy() {
        return 0;
    }
    
    /**
     * Reads the runtime's tenure policy, which is the same value setNewspaceTenureGeneration
     * writes.
     */
    public byte getNewspaceTenureGeneration() {
        return OracleRuntime.getNewspaceTenurePolicy();
    }

    public void setNewspaceTenureGeneration(byte arg) {
        OracleRuntime.setNewspaceTenurePolicy(arg);
    }

    public long getSessionGCThreshold() {
        return OracleRuntime.getSessionGCThreshold();
    }

    public void setSessionGCThreshold(long size) {
        OracleRuntime.setSessionGCThreshold(size);
    }

    /**
     * Codes -2 and -1 both report "do not SGC", but doNotSGCEndOfCall only ever writes -1. Any
     * code outside -2..2 is reported as "unknown: " followed by a second read of the policy.
     */
    public String getSessionGCPolicy() {
        switch (OracleRuntime.getSessionGCPolicy()) {
            case -2:
            case -1:
                return "do not SGC at end of call";
            case 0:
                return "use SGC threshold";
            case 1:
                return "tracking SGC threshold";
            case 2:
                return "do SGC at end of call";
        }
        return "unknown: " + OracleRuntime.getSessionGCPolicy();
    }

    /**
     * Fixed text returned by every operation-style method when the runtime call completes without
     * throwing.
     */
    static String OKString = "Operation Completed Successfully";
    // Puts a line break after each ": ", ") " and ". " in the exception text.
    private static String reformat(Exception e) {
        // The three passes run in order. For example, "java.lang.Exception: bad (x) end. next"
        // becomes "java.lang.Exception:\nbad (x)\nend.\nnext". Each pass removes the space it
        // matched, so its loop ends.
        String text = "" + e;
        int idx;
        while ((idx = text.indexOf (": ")) > -1) {
            String newtext = text.substring (0, idx) + ":\n" + text.substring (idx+2);
            text = newtext;
        }
        while ((idx = text.indexOf (") ")) > -1) {
            String newtext = text.substring (0, idx) + ")\n" + text.substring (idx+2);
            text = newtext;
        }
        while ((idx = text.indexOf (". ")) > -1) {
            String newtext = text.substring (0, idx) + ".\n" + text.substring (idx+2);
            text = newtext;
        }
        return text;
    }
        
    /**
     * Writes code 2, which getSessionGCPolicy reports as "do SGC at end of call". The four SGC
     * setters differ only in the code they pass.
     */
    public String doSGCEndOfCall() {
        try {
            OracleRuntime.setSessionGCPolicy(2);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    } 
    
    public String doNotSGCEndOfCall() {
        try {
            // Writes -1 rather than -2; both codes read back as the same label.
            OracleRuntime.setSessionGCPolicy(-1);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    public String useSGCThreshold() {
        try {
            OracleRuntime.setSessionGCPolicy(0);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    public String trackingSGCThreshold() {
        try {
            OracleRuntime.setSessionGCPolicy(1);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    public int getThreadStackSize() {
        return OracleRuntime.getThreadStackSize();
    }
    public void setThreadStackSize(int size) {
        OracleRuntime.setThreadStackSize(size);
    }

    public int getJavaStackSize() {
        return OracleRuntime.getJavaStackSize();
    }

    /**
     * On failure the failure message is returned in place of the interned string, so the return
     * type alone does not show which happened.
     */
    public String intern(String str) {
        try {
            return OracleRuntime.intern(str);
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    public long getInternTableMaxSize() {
        return OracleRuntime.getInternTableMaxSize();
    }
    public void setInternTableMaxSize(long size) {
        OracleRuntime.setInternTableMaxSize(size);
    }
    public long getInternTableSize() {
        return OracleRuntime.getInternTableSize();
    }
    public long getJavaPoolSize() {
        return OracleRuntime.getJavaPoolSize();
    }

    /**
     * Writes a dump to pathname. Any exception from the runtime is reported in the returned text
     * rather than thrown.
     */
    public String dumpAllHeaps(String pathname) {
        try {
            OracleRuntime.dumpAllHeaps(pathname);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    public String dumpJITSymbolsForVTune(String filename) {
        try {
            OracleRuntime.dumpJITSymbolsForVTune(filename);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    } 
    
    public String dumpNativeMachineCode(
                final String sClassName, 
                final String sMethName, 
                final String sMethSig) {
        try {
            OracleRuntime.dumpNativeMachineCode(sClassName, sMethName, sMethSig);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    public String getSoftRefPolicy() {
        switch (OracleRuntime.getSoftRefPolicy()) {
            case 0:
                return "age soft ref policy";
            case 1:
                return "calls soft ref policy";
        }
        return "unknown: " + OracleRuntime.getSoftRefPolicy();
    }

    /**
     * setSoftRefPolicy takes a policy and a value together, so the current value is read back and
     * passed on unchanged; callsSoftRefPolicy does the same with policy 1.
     */
    public String ageSoftRefPolicy() {
        try {
            OracleRuntime.setSoftRefPolicy(0, 
                                           OracleRuntime.getSoftRefPolicyValue());
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }
    
    public String callsSoftRefPolicy() {
        try {
            OracleRuntime.setSoftRefPolicy(1, 
                                           OracleRuntime.getSoftRefPolicyValue());
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }
    
    public long getSoftRefPolicyValue() {
        return OracleRuntime.getSoftRefPolicyValue();
    }

    /**
     * The reverse of the policy switchers: the current policy is kept and only the value changes.
     */
    public void setSoftRefPolicyValue(long value) {
        OracleRuntime.setSoftRefPolicy(
            OracleRuntime.getSoftRefPolicy(), value);
    }

    /**
     * method names a class and one of its declared methods, e.g. "a.b.C.m"; every overload of
     * that name is taken.
     */
    public String jitMethod(String method) {
        try {
            java.lang.reflect.Member [] methods = namedMethods (method);
            // ret is the count reported by jitSomeMethods for the array of overloads, and it is
            // appended to the success text.
            int ret = OracleRuntime.jitSomeMethods (methods);
            return OKString + " count: " + ret;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }
    
    /**
     * Every overload found gets the same permanent flag, since flags is filled with one value for
     * all entries.
     */
    public String unjitMethod(String method, boolean permanent) {
        try {
            java.lang.reflect.Member [] methods = namedMethods (method);
            boolean [] flags = new boolean [methods.length];
            java.util.Arrays.fill (flags, permanent);
            OracleRuntime.unjitSomeMethods (methods, flags);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }

    /**
     * Resolves "pkg.Class.method" to every declared method of that class with that name. Inherited
     * methods and constructors are not included, because getDeclaredMethods is used.
     */
    private static java.lang.reflect.Member [] namedMethods(String method)
        throws ClassNotFoundException, NoSuchMethodException {
        // For "a.b.C.m", dot is 5, so name is "m" and the class is "a.b.C".
        int dot = method.lastIndexOf ('.');
        String name = method.substring (dot + 1);
        java.util.ArrayList<java.lang.reflect.Member> found = new java.util.ArrayList<java.lang.reflect.Member>();
        // With no dot, dot is -1 and Math.max keeps substring at index 0. Class.forName("") then
        // throws ClassNotFoundException, which the callers report as a failure string.
        for (java.lang.reflect.Method m : Class.forName (method.substring (0, Math.max (dot, 0))).getDeclaredMethods()) {
            if (m.getName().equals (name)) { found.add (m); }
        }
        // An existing class with no method of that name also ends as a failure message in
        // jitMethod or unjitMethod, not as an empty array.
        if (found.isEmpty()) { throw new NoSuchMethodException (method); }
        return found.toArray (new java.lang.reflect.Member [found.size()]);
    }

    public String emitStackTrace() {
        try {
            OracleRuntime.emitStackTrace();
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }
    
    public String startGCSpy(int port) {
        try {
            OracleRuntime.startGCSpy(port);
            return OKString;
        }
        catch (Exception e) {
            return "Operation Failed with Exception " + reformat (e);
        }
    }
    
    /**
     * Prints the trace only when TRACE is set, then always throws an Error through error(String).
     * Callers such as refreshCache therefore never return normally after a failed query.
     */
    private static void error(Exception e) {
        if (TRACE) { e.printStackTrace(); }
        error("Got exception " + e);
    }
        
    /**
     * Prefixes the message so traced lines can be told apart in standard output; nothing is
     * written when TRACE is false.
     */
    private static void out(String msg) {
         if (TRACE) { System.out.println("-- OracleRuntimeMXBean: " + msg); }
    }
        
    /**
     * Wraps the message in an unchecked Error, which passes through catch (Exception) blocks and
     * reaches the bean's caller.
     */
    private static void error(String msg) {
        throw new Error(msg);
    }
    
    
    /**
     * With encacheTimestamp at 10000 ms and samplingInterval at 3000, the cache counts as expired
     * from 13001 ms on. encacheTimestamp starts at construction time, so getters called within the
     * first interval return the zero defaults without querying.
     */
    private boolean cacheExpired() {
        long stamp = System.currentTimeMillis();
        return (encacheTimestamp + samplingInterval) < stamp;
    }
    
    /**
     * Reloads both cached values together through JdbcOps, creating the helper on first use.
     */
    private void refreshCache() {
         // The timestamp is set before querying, so even a refresh that fails holds off the next
         // attempt for one full interval.
         encacheTimestamp = System.currentTimeMillis();
         try {
         if (jdbcOps == null) {
            jdbcOps = new JdbcOps();
         }
         // Only the two queries are timed. queryElapsedTime and queryCount change only when both
         // queries succeed, because error() throws before they are reached.
         long time = System.currentTimeMillis();
         wholeJVM_ExecutionElapsedTime = jdbcOps.javaExecutionElapsedTime();
         javaTotalsCache = jdbcOps.javaStatsAllSessions();
         time = System.currentTimeMillis() - time;
         queryElapsedTime+=time;
         queryCount++;
    }
    catch (Exception e) { error(e); }
    }
    
    /**
     * Checks the monitor permission, refreshes if the cache has expired, then returns the cached
     * value; every WholeJVM_ getter follows this order.
     */
    public long getWholeJVM_ExecutionElapsedTime() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        return wholeJVM_ExecutionElapsedTime;
    }

    public long getWholeJVM_CallHeapCollectedBytes() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        // javaTotalsCache stays null until the first successful refresh, so each getter returns 0
        // until then.
        if (javaTotalsCache != null) {
           // The key must match the statistic name text exactly, because javaStatsAllSessions keys
           // the map by the name column.
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_COLLECTED_BYTES)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapCollectedCount() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_COLLECTED_COUNT)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapGcCount() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_GC_COUNT)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapLiveObjectCount() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_LIVE_OBJECT_COUNT)).longValue();
        }
        return result;
    }

    /**
     * Like every entry in javaTotalsCache, this is a sum over sessions, so for a "max" statistic
     * it adds up the per-session maxima.
     */
    public long getWholeJVM_CallHeapLiveObjectCountMax() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_LIVE_OBJECT_COUNT_MAX)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapLiveSize() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_LIVE_SIZE)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapLiveSizeMax() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_LIVE_SIZE_MAX)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapObjectCount() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_OBJECT_COUNT)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapObjectCountMax() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_OBJECT_COUNT_MAX)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapTotalSize() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_TOTAL_SIZE)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapTotalSizeMax() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_TOTAL_SIZE_MAX)).longValue();
        }
        return result;
    }

    public long getWholeJVM_CallHeapUsedSize() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_USED_SIZE)).longValue();
        }
        return result;
    }
    
    public long getWholeJVM_CallHeapUsedSizeMax() {
        checkAccess(monitorPermission);
        if (cacheExpired()) { refreshCache(); }
        long result = 0;
        if (javaTotalsCache != null) {
           result = ((Long) javaTotalsCache.get(JdbcOps.JAVA_CALL_HEAP_USED_SIZE_MAX)).longValue();
        }
        return result;
    }

    /**
     * Milliseconds a cached result stays current before the next getter call queries again; the
     * default is 3000.
     */
    public int getQueryCacheRefreshWaitMS() {
        return samplingInterval;
    }
    
    /**
     * Stored without checks. A value of 0 or less makes almost every getter call run the queries
     * again.
     */
    public void setQueryCacheRefreshWaitMS(int value) {
        samplingInterval = value;
    }
    
    /**
     * Counts successful refreshes only. Dividing getQueryElapsedTime by this gives the mean query
     * time; for example, 120 ms over 4 refreshes is 30 ms each.
     */
    public int getQueryCount() {
        return queryCount;
    }
    
    public long getQueryElapsedTime() {
        return queryElapsedTime;
    }
    
    
    /**
     * Not cached; each call runs the query. A failure surfaces as an Error from error(), so the
     * empty initial result is never returned on failure.
     */
    public String sessionsRunningJava() {
        String result = "";
        checkAccess(monitorPermission);
        try {
            if (jdbcOps == null) {
                jdbcOps = new JdbcOps();
            }
            result = jdbcOps.sessionsRunningJava();
        }
        catch (Exception e) { error(e); }
        return result;
    }
    
    
    /**
     * Also uncached. It returns the "name: value" lines for the session with that sid, or an empty
     * string when the query finds no rows.
     */
    public String sessionDetailsBySID(int sid) {
        String result = "";
        checkAccess(monitorPermission);
        try {
            if (jdbcOps == null) {
                jdbcOps = new JdbcOps();
            }
            result = jdbcOps.sessionDetails(sid);
        }
        catch (Exception e) { error(e); }
        return result;
    }    
    
    /**
     * Created lazily by whichever of refreshCache, sessionsRunningJava or sessionDetailsBySID runs
     * first, and shared after that.
     */
    private JdbcOps jdbcOps = null;
    /**
     * Total milliseconds spent in refresh queries since construction.
     */
    private long queryElapsedTime = 0;
    private int queryCount = 0;
    /**
     * Cache lifetime in milliseconds, read by cacheExpired and changed by
     * setQueryCacheRefreshWaitMS.
     */
    private int samplingInterval = 3000;
    private long encacheTimestamp = System.currentTimeMillis();         
    /**
     * Holds the execution time cached by the last refresh; it reads 0 until one succeeds.
     */
    private long wholeJVM_ExecutionElapsedTime;
    /**
     * Maps each statistic name to its total across sessions, replaced as a whole on every
     * successful refresh.
     */
    private HashMap<String,Long> javaTotalsCache;

    /**
     * Static permission objects shared by all instances and passed to checkAccess.
     */
    private static Permission monitorPermission =
        new ManagementPermission("monitor");
    private static Permission controlPermission =
        new ManagementPermission("control");

    /**
     * When no security manager is installed, the check is skipped and every caller passes.
     * Otherwise a missing permission throws SecurityException before any cache or query work is
     * done.
     */
    private static void checkAccess(Permission p)
        throws SecurityException {
        SecurityManager sm = System.getSecurityManager();
        if (sm != null) {
            sm.checkPermission(p);
        }
    }

    private static void checkMonitorAccess()
        throws SecurityException {
        checkAccess(monitorPermission);
    }

    private static void checkControlAccess()
        throws SecurityException {
        checkAccess(controlPermission);
    }
    
    /**
     * Runs the monitoring SQL. Each method opens a statement on the shared connection and closes
     * it and its result set in finally, ignoring errors raised while closing.
     */
    private static class JdbcOps {
        /**
         * Joins sessions, their statistics and statistic names, and keeps stats whose name starts
         * with "java call". This yields one row per session per statistic, and
         * javaStatsAllSessions folds those rows together.
         */
        private static final String JAVA_STATS_ALL_SESSIONS =
        "select n.name, st.value from v$session s, v$sesstat st, v$statname n where s.sid=st.sid and n.statistic# = st.statistic# and (n.name like 'java call%')";
        /**
         * Reads the system time-model row whose name starts with "Java execution"; only the first
         * row returned is used.
         */
        private static final String JAVA_EXECUTION_ELAPSED_TIME =
        "select VALUE from SYS.V$SYS_TIME_MODEL where STAT_NAME like 'Java execution%'";
 
        /**
         * Lists sessions whose "java call heap total size" statistic is above zero.
         */
        private static final String JAVA_SESSIONS =
        "select s.sid, s.username from v$session s, v$sesstat st,v$statname n  where s.sid=st.sid and n.statistic# = st.statistic# and (n.name = 'java call heap total size') and st.value > 0";
        /**
         * Same join as JAVA_STATS_ALL_SESSIONS, limited to the sid bound at the placeholder and
         * ordered by statistic name.
         */
        private static final String JAVA_SESSION_DETAILS =
        "select n.name, st.value from v$session s, v$sesstat st, v$statname n where s.sid = ? and s.sid=st.sid and n.statistic# = st.statistic# and (n.name like 'java call%') order by n.name";
        
        /**
         * These texts are both the map keys used by the WholeJVM_ getters and the statistic names
         * the queries return, so the two must stay identical.
         */
        private static final String JAVA_CALL_HEAP_GC_COUNT = "java call heap gc count";
        private static final String JAVA_CALL_HEAP_COLLECTED_COUNT = "java call heap collected count";
        private static final String JAVA_CALL_HEAP_COLLECTED_BYTES = "java call heap collected bytes";
    
        private static final String JAVA_CALL_HEAP_OBJECT_COUNT = "java call heap object count";
        private static final String JAVA_CALL_HEAP_OBJECT_COUNT_MAX = "java call heap object count max";
        private static final String JAVA_CALL_HEAP_TOTAL_SIZE = "java call heap total size";
        private static final String JAVA_CALL_HEAP_TOTAL_SIZE_MAX = "java call heap total size max";
        private static final String JAVA_CALL_HEAP_USED_SIZE  = "java call heap used size";
        private static final String JAVA_CALL_HEAP_USED_SIZE_MAX = "java call heap used size max";
    
        private static final String JAVA_CALL_HEAP_LIVE_SIZE = "java call heap live size";
        private static final String JAVA_CALL_HEAP_LIVE_SIZE_MAX = "java call heap live size max";
        private static final String JAVA_CALL_HEAP_LIVE_OBJECT_COUNT = "java call heap live object count";
        private static final String JAVA_CALL_HEAP_LIVE_OBJECT_COUNT_MAX = "java call heap live object count max";
    
        /**
         * Static, so every JdbcOps instance uses one connection, opened on first use and never
         * closed here.
         */
        private static Connection conn;
        private Connection getConnection() throws SQLException {
            if (conn == null) {
               conn = DriverManager.getConnection ("jdbc:default:connection:");
               // Auto-commit is turned off right after the connection is opened; the methods shown
               // only run queries.
               conn.setAutoCommit(false);
            }
            return conn;
        }
    
        long javaExecutionElapsedTime() throws SQLException {
            ResultSet rs = null;
            PreparedStatement st = null;
            long result = 0;
            try {
                st =
                getConnection().prepareStatement(JAVA_EXECUTION_ELAPSED_TIME);
                rs = (OracleResultSet) st.executeQuery();
                // When the query returns no rows, the result stays 0.
                if (rs.next()) {
                    result = rs.getLong(1);
                }
            }
            catch (SQLException e) {
                throw e;
            }
            finally {
                try {
                    if (rs != null) { rs.close(); }
                    if (st != null) { st.close(); }
                }
                catch (Exception e) { }
            }
            return result;
        }
    
        HashMap<String, Long> javaStatsAllSessions() throws SQLException {
            ResultSet rs = null;
            PreparedStatement st = null;
            HashMap<String, Long> results = new HashMap<String, Long>();
            try {
                st = getConnection().prepareStatement(JAVA_STATS_ALL_SESSIONS);
                rs = (OracleResultSet) st.executeQuery();
                while (rs.next()) {
                      String stat = rs.getString(1);
                      long val = rs.getLong(2);
                      // The first row for a name is stored as it is, even when zero or negative;
                      // later rows are added only when positive. For rows ("x",5), ("x",-1),
                      // ("x",3), the total for "x" is 8.
                      Long total = results.get(stat);
                      if (total == null) {
                           results.put(stat,val);
                      } else if (val > 0) {
                           results.put(stat,total + val);
                      }
                }
            }
            catch (SQLException e) {
                throw e;
            }
            finally {
                try {
                    if (rs != null) { rs.close(); }
                    if (st != null) { st.close(); }
                }
                catch (Exception e) { }
            }
            return results;
        }
    
       
        String sessionsRunningJava() throws SQLException {
           ResultSet rs = null;
           PreparedStatement st = null;
           // A header is written first and each row is appended as "sid username". With no
           // matching sessions, only the header is returned.
           String result = "\nSID USER\n-------------\n";
           try {
              st = getConnection().prepareStatement(JAVA_SESSIONS);
              rs = (OracleResultSet) st.executeQuery();
              while (rs.next()) {
                 result += rs.getLong(1) + " " + rs.getString(2) + "\n";
              }
           }
           catch (SQLException e) {
              throw e;
           }
           finally {
              try { 
                 if (rs != null) { rs.close(); } 
                 if (st != null) { st.close(); } 
                 }
           catch (Exception e) { }
           }
           return result;
        }
        String sessionDetails(int sid) throws SQLException {
           ResultSet rs = null;
           PreparedStatement st = null;
           String result = "";
           try {
              st = getConnection().prepareStatement(JAVA_SESSION_DETAILS);
              // The int sid is bound as a long to the single placeholder in JAVA_SESSION_DETAILS.
              st.setLong(1,sid);
              rs = (OracleResultSet) st.executeQuery();
              while (rs.next()) {
                 result += rs.getString(1) + ": " + rs.getLong(2) + "\n";
              }
           }
           catch (SQLException e) {
              throw e;
           }
           finally {
              try { 
                 if (rs != null) { rs.close(); } 
                 if (st != null) { st.close(); } 
                 }
           catch (Exception e) { }
           }
           return result;
        }

        /**
         * Returns the connection's current user name, or null when the query gives no row or
         * throws SQLException.
         */
        String getSchema() {
            Statement stmt = null;
            ResultSet rs = null;
            try {
                stmt = getConnection().createStatement();
                rs = stmt.executeQuery("select user from dual");
                if (rs.next()) {
                    return rs.getString(1);
                }
                else {
                    return null;
                }
            }
            catch (java.sql.SQLException e) {
                return null;
            }
            finally {
                try {
                    if (stmt != null) {stmt.close();}
                    if (rs != null) {rs.close();}
                }
                catch (java.sql.SQLException e) {}
            }
        }

    }
}
