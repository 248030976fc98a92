/*
 * Declares a JMX MXBean interface. Under the MXBean rules, each parameterless get method is a
 * readable attribute, a matching set method makes it writable, and every other method is an
 * operation. Every parameter and return type is a primitive or String, which map directly to
 * simple open types.
 */
package oracle.aurora.rdbms;

/**
 * Management interface of the Java runtime: sizes, policies and statistics of the VM and of the
 * sessions running Java, with operations on them. OracleRuntimeMXBImpl implements it.
 */
public interface OracleRuntimeMXBean
{
    /**
     * exitSession and exitCall take a parameter, so they are operations, not attributes.
     */
    void exitSession(int status);
    void exitCall(int status);
    /**
     * inEndOfCall has no get or is prefix, so it is an operation, not a boolean attribute.
     */
    boolean inEndOfCall();
    String getPlatform();
    boolean definePackage(String name);
    /**
     * The three exitCallWhen methods are parameterless operations, while getCallExitPolicy has no
     * setter and is the read-only attribute CallExitPolicy.
     */
    void exitCallWhenMainThreadTerminates();
    void exitCallWhenAllNonDaemonThreadsTerminate();
    void exitCallWhenAllThreadsTerminate();
    String getCallExitPolicy();
    /**
     * Together with its setter this is one read-write boolean attribute; the get prefix serves for
     * boolean as well as is.
     */
    boolean getForceActiveThreadTherminationAtCallEnd();
    void setForceActiveThreadTherminationAtCallEnd(boolean val);
    long getMaxMemorySize();
    void setMaxMemorySize(long maxSize);
    long getMaxRunspaceSize();
    void setMaxRunspaceSize(long maxSize);
    long getMaxSessionSize();
    long getSessionSoftLimit();
    long getSessionSize();
    long getNewspaceSize();
    void setNewspaceSize(long size);
    boolean getNewspaceEnabled();
    void setNewspaceEnabled(boolean enable);
    byte getNewspaceMaxGeneration();
    void setNewspaceMaxGeneration(byte arg);
    byte getMinNewspaceTenurePolicy();
    byte getDefaultNewspaceTenurePolicy();
    byte getNewspaceTenureGeneration();
    void setNewspaceTenureGeneration(byte arg);
    long getSessionGCThreshold();
    void setSessionGCThreshold(long size);
    String getSessionGCPolicy();
    /**
     * doSGCEndOfCall and the three methods after it lack a get prefix, so each is an operation
     * even though it takes no parameters.
     */
    String doSGCEndOfCall();
    String doNotSGCEndOfCall();
    String useSGCThreshold();
    String trackingSGCThreshold();
    int getThreadStackSize();
    void setThreadStackSize(int size);
    int getJavaStackSize();
    String intern(String str);
    long getInternTableMaxSize();
    void setInternTableMaxSize(long size);
    long getInternTableSize();
    long getJavaPoolSize();
    String dumpAllHeaps(String pathname);
    String dumpJITSymbolsForVTune(String filename);
    String dumpNativeMachineCode(String sClassName, String sMethName, String sMethSig);
    String getSoftRefPolicy();
    String ageSoftRefPolicy();
    String callsSoftRefPolicy();
    long getSoftRefPolicyValue();
    void setSoftRefPolicyValue(long value);
    String jitMethod(String method);
    String unjitMethod(String method, boolean permanent);
    String emitStackTrace();
    String startGCSpy(int port);
    /**
     * Each getWholeJVM_ getter lacks a setter, so all are read-only attributes whose names keep
     * the underscore, such as WholeJVM_ExecutionElapsedTime.
     */
    long getWholeJVM_ExecutionElapsedTime();
    long getWholeJVM_CallHeapCollectedBytes();
    long getWholeJVM_CallHeapCollectedCount();
    long getWholeJVM_CallHeapGcCount();
    long getWholeJVM_CallHeapLiveObjectCount();
    long getWholeJVM_CallHeapLiveObjectCountMax();
    long getWholeJVM_CallHeapLiveSize();
    long getWholeJVM_CallHeapLiveSizeMax();
    long getWholeJVM_CallHeapObjectCount();
    long getWholeJVM_CallHeapObjectCountMax();
    long getWholeJVM_CallHeapTotalSize();
    long getWholeJVM_CallHeapTotalSizeMax();
    long getWholeJVM_CallHeapUsedSize();
    long getWholeJVM_CallHeapUsedSizeMax();
    int getQueryCacheRefreshWaitMS();
    void setQueryCacheRefreshWaitMS(int value);
    int getQueryCount();
    long getQueryElapsedTime();
    String sessionsRunningJava();
    String sessionDetailsBySID(int sid);
}
