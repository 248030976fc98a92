/*
 * Keeps per-schema compiler settings in memory and stores them as rows of a database options
 * table, keyed by owner number and property name. A static table of option descriptors defines how
 * each property is handled: how a value is checked and normalized before writing, how it is shown
 * back, how it is applied to an options object, and how unset fields are filled. Reading goes
 * through native calls that return every stored row, and builds a map from schema number to
 * options object; schema 0 holds the system values that are merged into every other schema.
 * Writing goes through JDBC on a lazily opened connection, followed by a commit and a native
 * update notification. Exclusion entries are also converted between dotted, javap-style and
 * JVMS-style signatures, and checked against the class and method dictionaries of the target
 * schema.
 */
package oracle.aurora.zephyr;

import java.lang.reflect.Field;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.driver.OracleDriver;

/**
 * Callers read the public mutable fields directly. For a given schema, optionsFor returns the very
 * object held in the map, so every method of that schema shares it until the next reread replaces
 * the map.
 */
public final class CompilerOptions {

    public  static CompilerOptions _currentOptions;
    /**
     * Maps an Integer owner number to that schema's options, with key 0 holding the system options
     * that lookups fall back to. readCompileOptions replaces the whole map, so objects fetched
     * earlier are left untouched by a reread.
     */
    public  static HashMap         _schemaOptions;
    /**
     * Keys are slash-separated class names. A value equal to its key marks the whole class as
     * excluded. Any other value is a HashSet of method name plus JVMS descriptor, e.g.
     * "get(Ljava/lang/Object;)Ljava/lang/Object;". Only the exclude reader fills this map, and
     * isExcluded is what queries it.
     */
    public         HashMap          _excludeList = new HashMap();


    // static final fields for valid option values.
    //
    public static final int ASYNCPOLLLEVEL_UNDEFINED                = 0;
    /**
     * Value 0 above means no row set the option; the asyncPollLevel reader sets 1 to 3 from the
     * names SysEventsOnly, MethodEntry and MethodEntryAndBranches. That option has no defaulter,
     * so 0 survives reading when neither the schema nor the system options set it.
     */
    public static final int ASYNCPOLLLEVEL_SYSEVENTSONLY            = 1;
    public static final int ASYNCPOLLLEVEL_METHODENTRY              = 2;
    public static final int ASYNCPOLLLEVEL_METHODENTRYANDBRANCHES   = 3;

    // data from options.

    // value for asyncPollLevel
    //
    public         int _asyncPollLevel                              =
                   ASYNCPOLLLEVEL_UNDEFINED;

    // static final fields for valid debugLevel
    //
    public static final int DEBUG_UNDEFINED                         = -1;
    /**
     * -1 is only the state before reading: after readCompileOptions the debugTraceLevel defaulter
     * turns any remaining -1 into DEBUG_NONE in every schema's object, the system one included.
     */
    public static final int DEBUG_NONE                              = 0;
    public static final int DEBUG_MINIMAL                           = 1;
    public static final int DEBUG_OPTIMIZATIONS_SUMMARY             = 2;
    public static final int DEBUG_OPTIMIZATIONS_DETAIL              = 3;
    public static final int DEBUG_VERBOSE                           = 4;
    public static final int DEBUG_ALL                               = 5;

    // value for debugLevel
    //
    public         int _debugLevel                                  = DEBUG_UNDEFINED;

    // static final fields for valid debugAssertLevel
    //
    public static final int ASSERT_UNDEFINED                        = -1;
    /**
     * -1 lets the merger tell a schema that never set debugAssertLevel apart from one that chose
     * None; the defaulter later replaces a leftover -1 with ASSERT_NONE.
     */
    public static final int ASSERT_NONE                             =  0;
    public static final int ASSERT_MINIMAL                          =  1;
    public static final int ASSERT_ALL                              =  2;
    
    // value for debugAssertLevel
    //
    public         int _assertLevel                                 = ASSERT_UNDEFINED;

    // Optimizer options
    //
    public         boolean _optimizerThrowConversion_isSet                  = false;
    /**
     * Each value field X from here on has a companion X_isSet declared just before it.
     * BooleanOption and IntOption find both by reflection from the name given in KNOWN_OPTIONS, so
     * renaming either field makes the option have no effect. Only a reader sets the companion to
     * true, and the merger copies the system value only while it is still false.
     */
    public         boolean _optimizerThrowConversion                        = true;
    public         boolean _optimizerBranchElimination_isSet                 = false;
    public         boolean _optimizerBranchElimination                       = true;
    public         boolean _optimizerBranchSimplification_isSet              = false;
    public         boolean _optimizerBranchSimplification                    = true;
    public         boolean _optimizerCopyPropagation_isSet                   = false;
    public         boolean _optimizerCopyPropagation                         = true;
    public         boolean _optimizerConstantFolding_isSet                   = false;
    public         boolean _optimizerConstantFolding                         = true;
    public         boolean _optimizerCSE_isSet                               = false;
    public         boolean _optimizerCSE                                     = true;
    public         boolean _optimizerDCE_isSet                               = false;
    public         boolean _optimizerDCE                                     = true;
    public         boolean _optimizerLSE_isSet                               = false;
    public         boolean _optimizerLSE                                     = true;
    public         boolean _optimizerABCD_isSet                              = false;
    public         boolean _optimizerABCD                                    = true;
    public         boolean _optimizerABCD_SUBVERT_isSet                      = false;
    public         boolean _optimizerABCD_SUBVERT                            = true;
    public         boolean _optimizerLoopPagedConversion_isSet               = false;
    public         boolean _optimizerLoopPagedConversion                     = true;
    public         boolean _optimizerLoopLICMOptimization_isSet              = false;
    public         boolean _optimizerLoopLICMOptimization                    = true;
    public         boolean _optimizerLoopUnrollOptimization_isSet            = false;
    public         boolean _optimizerLoopUnrollOptimization                  = true;
    public         boolean _optimizerTypePropagation_isSet                   = false;
    public         boolean _optimizerTypePropagation                         = true;
    public         boolean _optimizerMethodInlining_isSet                    = false;
    public         boolean _optimizerMethodInlining                          = true;
    public         boolean _optimizerHnumCondMethodInlining_isSet            = false;
    public         boolean _optimizerHnumCondMethodInlining                  = true;
    public         boolean _optimizerEagerlyCompileForInlining_isSet         = false;
    public         boolean _optimizerEagerlyCompileForInlining               = true;
    public         boolean _optimizerInlineExternalMethods_isSet             = false;
    public         boolean _optimizerInlineExternalMethods                   = true;
    public         boolean _optimizerInlineExceptionalMethods_isSet          = false;
    public         boolean _optimizerInlineExceptionalMethods                = true;
    public         boolean _optimizerInlineNonLeafMethods_isSet              = false;
    /**
     * Defaults to false, unlike its neighbours, so non-leaf inlining stays off unless the system
     * row or the schema's own row sets it to true.
     */
    public         boolean _optimizerInlineNonLeafMethods                    = false;
    public         boolean _optimizerDiamondAnalysis_isSet                   = false;
    public         boolean _optimizerDiamondAnalysis                         = true;
    public         boolean _optimizerStrengthReduction_isSet                 = false;
    public         boolean _optimizerStrengthReduction                       = true;
    public         boolean _optimizerAnnotationConstraints_isSet             = false;
    public         boolean _optimizerAnnotationConstraints                   = true;
    public         boolean _optimizerWKMethods_isSet                         = false;
    public         boolean _optimizerWKMethods                               = true;
    public         boolean _optimizerExceptionTraceHandling_isSet            = false;
    public         boolean _optimizerExceptionTraceHandling                  = true;
    public         boolean _optimizerCombinedDivMod_isSet                    = false;
    public         boolean _optimizerCombinedDivMod                          = true;
    public         boolean _optimizerInlineInternedStrings_isSet             = false;
    public         boolean _optimizerInlineInternedStrings                   = true;
    public         boolean _optimizerUseFastcalls_isSet                      = false;
    public         boolean _optimizerUseFastcalls                            = true;
    public         boolean _optimizerUseAclintCache_isSet                    = false;
    public         boolean _optimizerUseAclintCache                          = true;
    public         boolean _optimizerBatchWKExceptions_isSet                 = false;
    public         boolean _optimizerBatchWKExceptions                       = true;
    public         boolean _optimizerSlowpathsOOL_isSet                      = false;
    public         boolean _optimizerSlowpathsOOL                            = true;
    public         boolean _optimizerOperationCombining_isSet                = false;
    public         boolean _optimizerOperationCombining                      = true;
    public         boolean _optimizerPRE_isSet                               = false;
    public         boolean _optimizerPRE                                     = true;

    // Register Allocation Options
    //
    public         boolean _regallocPartitionRegisters_isSet                 = false;
    public         boolean _regallocPartitionRegisters                       = true;
    public         boolean _regallocCoalesceSpillLoadsStores_isSet           = false;
    public         boolean _regallocCoalesceSpillLoadsStores                 = true;
    public         boolean _regallocGenerateGCMaps_isSet                     = false;
    public         boolean _regallocGenerateGCMaps                           = true;

    // Scheduler Options
    //
    public         boolean _scheduleInstructions_isSet                       = false;
    public         boolean _scheduleInstructions                             = true;

    // method debugging options
    //
    public         boolean _debugPrintLSEIPLattice_isSet                     = false;
    public         boolean _debugPrintLSEIPLattice                           = false;
    public         boolean _debugPrintMIRBeforeUnfactor_isSet                = false;
    public         boolean _debugPrintMIRBeforeUnfactor                      = false;
    public         boolean _debugPrintMIRAfterUnfactor_isSet                 = false;
    public         boolean _debugPrintMIRAfterUnfactor                       = false;
    public         boolean _debugPrintMIRBeforeToSSA_isSet                   = false;
    public         boolean _debugPrintMIRBeforeToSSA                         = false;
    public         boolean _debugPrintMIRAfterToSSA_isSet                    = false;
    public         boolean _debugPrintMIRAfterToSSA                          = false;
    public         boolean _debugPrintHeapSSAAfterToSSA_isSet                = false;
    public         boolean _debugPrintHeapSSAAfterToSSA                      = false;
    public         boolean _debugPrintMIRBeforeRepairSSA_isSet               = false;
    public         boolean _debugPrintMIRBeforeRepairSSA                     = false;
    public         boolean _debugPrintMIRAfterRepairSSA_isSet                = false;
    public         boolean _debugPrintMIRAfterRepairSSA                      = false;
    public         boolean _debugPrintHeapSSAAfterRepairSSA_isSet            = false;
    public         boolean _debugPrintHeapSSAAfterRepairSSA                  = false;
    public         boolean _debugPrintMIRBeforeFromSSA_isSet                 = false;
    public         boolean _debugPrintMIRBeforeFromSSA                       = false;
    public         boolean _debugPrintMIRAfterFromSSA_isSet                  = false;
    public         boolean _debugPrintMIRAfterFromSSA                        = false;
    public         boolean _debugPrintMIRBeforeGVN_isSet                     = false;
    public         boolean _debugPrintMIRBeforeGVN                           = false;
    public         boolean _debugPrintMIRBeforeInlining_isSet                = false;
    public         boolean _debugPrintMIRBeforeInlining                      = false;
    public         boolean _debugPrintMIRAfterInlining_isSet                 = false;
    public         boolean _debugPrintMIRAfterInlining                       = false;
    public         boolean _debugPrintHeapSSABeforeLSE_isSet                 = false;
    public         boolean _debugPrintHeapSSABeforeLSE                       = false;
    public         boolean _debugPrintMIRBeforeLSE_isSet                     = false;
    public         boolean _debugPrintMIRBeforeLSE                           = false;
    public         boolean _debugPrintMIRAfterLSE_isSet                      = false;
    public         boolean _debugPrintMIRAfterLSE                            = false;
    public         boolean _debugPrintMIRBeforeABCD_isSet                    = false;
    public         boolean _debugPrintMIRBeforeABCD                          = false;
    public         boolean _debugPrintMIRAfterABCD_isSet                     = false;
    public         boolean _debugPrintMIRAfterABCD                           = false;
    public         boolean _debugPrintMIRBeforeLoopOpts_isSet                = false;
    public         boolean _debugPrintMIRBeforeLoopOpts                      = false;
    public         boolean _debugPrintMIRAfterLoopOpts_isSet                 = false;
    public         boolean _debugPrintMIRAfterLoopOpts                       = false;
    public         boolean _debugPrintMIRBeforeCFGDiamond_isSet              = false;
    public         boolean _debugPrintMIRBeforeCFGDiamond                    = false;
    public         boolean _debugPrintMIRAfterCFGDiamond_isSet               = false;
    public         boolean _debugPrintMIRAfterCFGDiamond                     = false;
    public         boolean _debugPrintMIRBeforeBranchSimplification_isSet    = false;
    public         boolean _debugPrintMIRBeforeBranchSimplification          = false;
    public         boolean _debugPrintMIRAfterBranchSimplification_isSet     = false;
    public         boolean _debugPrintMIRAfterBranchSimplification           = false;
    public         boolean _debugPrintMIRBeforeTraceProfiles_isSet           = false;
    public         boolean _debugPrintMIRBeforeTraceProfiles                 = false;
    public         boolean _debugPrintMIRAfterTraceProfiles_isSet            = false;
    public         boolean _debugPrintMIRAfterTraceProfiles                  = false;
    public         boolean _debugPrintMIRBeforeOSDTransformation_isSet       = false;
    public         boolean _debugPrintMIRBeforeOSDTransformation             = false;
    public         boolean _debugPrintMIRAfterOSDTransformation_isSet        = false;
    public         boolean _debugPrintMIRAfterOSDTransformation              = false;
    public         boolean _debugPrintLIRAfterToLIR_isSet                    = false;
    public         boolean _debugPrintLIRAfterToLIR                          = false;
    public         boolean _debugPrintClonedMIR_isSet                        = false;
    public         boolean _debugPrintClonedMIR                              = false;
    public         boolean _debugPrintLIRPseudoBlocks_isSet                  = false;
    /**
     * Defaults to true, unlike the other print flags in this group, so pseudo blocks are printed
     * unless a row sets the option to false.
     */
    public         boolean _debugPrintLIRPseudoBlocks                        = true;


    // Instructions rendering options
    //
    public         boolean _debugPrintAnnotatedAsm_isSet                     = false;
    public         boolean _debugPrintAnnotatedAsm                           = false;
    public         boolean _debugPrettyPrintMIR_isSet                        = false;
    public         boolean _debugPrettyPrintMIR                              = false;
    public         boolean _debugPrintTempTypes_isSet                        = false;
    public         boolean _debugPrintTempTypes                              = false;
    public         boolean _debugPrintGCMap_isSet                            = false;
    public         boolean _debugPrintGCMap                                  = false;
    public         boolean _debugPrintBytecodes_isSet                        = false;
    public         boolean _debugPrintBytecodes                              = false;
    public         boolean _debugTraceDataFlowSolver_isSet                   = false;
    public         boolean _debugTraceDataFlowSolver                         = false;
    public         boolean _cpuFeatureFlags_isSet                            = false;
    /**
     * Set by the cpuFeatureFlagOverride IntOption. 0 is the declared default, and it is also what
     * the merger copies from the system options when neither object has a row for this option.
     */
    public         int     _cpuFeatureFlags                                  = 0;

    /**
     * Built during class initialization with every field at its declared default. It is never put
     * into _schemaOptions, so reading, merging and defaulting never change it.
     */
    public         static final CompilerOptions DEFAULT = new CompilerOptions();

    /**
     * Evaluated once at class initialization. When the environment name equals "harness",
     * shortName and longName return their argument as is and do not query the name mapping table.
     */
    private static boolean _isHarness = System.getProperty("oracle.aurora.vm.environment.name").equals("harness");
    /**
     * Opened on first use by getConnection, then reused by every query, update and commit in this
     * class.
     */
    private static Connection _conn;
    /**
     * Owner number of the schema that setCompilerOption or unsetCompilerOption is writing.
     * verifyClassExists reads it, and so do the error messages of the exclude verifier. The
     * finally blocks set it back to -1, and because it is static it holds only one owner number at
     * a time.
     */
    private static int _schema;

    /**
     * Every field starts at its declared default; readers, mergers and defaulters later change the
     * instance in place.
     */
    CompilerOptions() {
    }

    /**
     * Looks up the method's class descriptor string in _excludeList. No entry means not excluded.
     * An entry equal to that string excludes the whole class. Any other entry is the method set,
     * and the method is excluded only if its name joined with its descriptor is in the set. The
     * exclude reader writes slash-form keys, so a match needs the class descriptor string in that
     * same form.
     */
    public boolean isExcluded(VMMethod meth) {
        String cname = meth.getVMClass().getDescriptor().getString();
        Object val = _excludeList.get(cname);
        if (val == null) {
            return false;
        }
        if (val.equals(cname)) {
            return true;
        }
        HashSet meths = (HashSet) val;
        return meths.contains(meth.getName().toString()+meth.getDesc().toString());
    }
    /**
     * A null method maps to schema 0, the system options. The options are read when none have been
     * read yet, or when the native rereadCompilerOptions returns true; short-circuit evaluation
     * skips that native call on the first read. The final lookup never creates an entry, so a
     * schema without rows of its own receives the schema 0 object itself.
     */
    public static CompilerOptions optionsFor(VMMethod meth) {
        int schema;
        if (meth == null) {
            schema = 0; // sys
        }
        else {
            schema = meth.getVMClass().ownerNumber();
        }
        if (_schemaOptions == null || rereadCompilerOptions()) {
            System.out.println("Reading CompilerOptions...");
            readCompileOptions ();
        }
        return ensureCompilerOptions(schema, false);
    }

    /**
     * With createp true, a missing schema gets a new default instance that is stored in the map;
     * with createp false the schema 0 entry is returned. _schemaOptions must already exist.
     * Example: if rows exist for schemas 0 and 57, both objects are created while reading; a
     * method owned by 57 then gets its own object, and one owned by 12 gets the schema 0 object.
     */
    protected static CompilerOptions ensureCompilerOptions(int schema, boolean createp) {
        Integer schemaInt = new Integer(schema);
        CompilerOptions opts = (CompilerOptions) _schemaOptions.get(schemaInt);
        if (opts == null) {
            if (createp) {
                opts = new CompilerOptions();
                _schemaOptions.put(schemaInt, opts);
            }
            else {
                opts = (CompilerOptions) _schemaOptions.get(new Integer(0));
            }
        }
        return opts;
    }

    /**
     * rereadCompilerOptions lets optionsFor decide whether to rebuild the map. readCompilerOptions
     * returns three parallel arrays, unpacked in readCompileOptions: int owner numbers, property
     * names and value strings, one index per stored row.
     */
    protected static native boolean rereadCompilerOptions();
    protected static native Object[] readCompilerOptions();

    /**
     * Builds a fresh map in three stages whose order matters. First, every stored row is applied
     * to its schema's object. Then each non-system object is merged from the system object and
     * defaulted, option by option. Finally the system object is defaulted. Schema 0 is created
     * first, so it exists even with no rows and can serve as the merge source and the lookup
     * fallback.
     */
    protected static void readCompileOptions () {
        _schemaOptions = new HashMap();

        // Make sure to use a system option object when reading
        // the system options.
        CompilerOptions sysOptions = ensureCompilerOptions(0, true);

        // One context is reused for all rows; its three fields are overwritten before each
        // readOption call, so a reader must not keep a reference to it.
        OptionReadContext ctx = new OptionReadContext();
        Object[] options = readCompilerOptions();
        int[] schemas = (int[]) options[0];
        String[] properties = (String[]) options[1];
        String[] values = (String[]) options[2];
        // Rows are applied in the order the native call returns them. For an option without
        // duplicates, a later row for the same schema and property overwrites what an earlier row
        // set. Exclude rows instead add up in the exclusion map.
        for (int i = 0; i < schemas.length; i++) {
            int schema = schemas[i];
            String option = properties[i];
            String value = values[i];
            CompilerOptions opts = ensureCompilerOptions(schema, true);
            ctx._opts = opts;
            ctx._value = value;
            ctx._option = option;           
            System.out.println("CompilerOption: '" + schema + "', '" + option + "', '" +value + "'");
            readOption(ctx);
        }

        // Now merge into all of the other option objects
        //
        for (Iterator iter = _schemaOptions.keySet().iterator(); iter.hasNext();) {
            Object key = iter.next();
            CompilerOptions opts = (CompilerOptions) _schemaOptions.get(key);
            if (opts == sysOptions) {
                continue;
            }

            for (int i = 0; i < KNOWN_OPTIONS.length; i++) {
                Option opt = KNOWN_OPTIONS[i];
                if (opt._merger != null) {
                    opt._merger.merge(opts, sysOptions);
                }
                if (opt._defaulter != null) {
                    opt._defaulter.apply(opts);
                }
            }
        }
        // The system options are defaulted last, after every other schema has merged from them.
        for (int i = 0; i < KNOWN_OPTIONS.length; i++) {
            Option opt = KNOWN_OPTIONS[i];
            if (opt._defaulter != null) {
                opt._defaulter.apply(sysOptions);
            }
        }
    }

    /**
     * Appends the help block of every table entry in KNOWN_OPTIONS order.
     */
    public static String describeOptions() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < KNOWN_OPTIONS.length; i++) {
            Option opt = KNOWN_OPTIONS[i];
            sb.append(describeOption(i));
        }
        return sb.toString();
    }

    /**
     * An index out of range returns null instead of throwing. Each block is a line naming the
     * option, then its description, then a blank line.
     */
    public static String describeOption(int i) {
        if (i < 0 || i >= KNOWN_OPTIONS.length) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        Option opt = KNOWN_OPTIONS[i];
        sb.append("Option '" + opt._optionName + "'\n");
        sb.append(opt._description);
        sb.append("\n\n");
        return sb.toString();
    }

    /**
     * Turns a stored value back into readable form for display. Only exclude has a displayer, and
     * it rewrites e.g. "java/util/Hashtable:get(Ljava/lang/Object;)V" into
     * "java.util.Hashtable.get(java.lang.Object)" when the name mapping keeps the class name.
     * Other options return the value unchanged. An unknown option name leaves opt null; the
     * resulting exception is printed and the method returns "<malformed compiler option>".
     */
    public static String decodeCompilerOption(String option, String value)
    {
        try {
            Option opt = findOptionByName(option);
            if (opt._displayer == null) {
                return value;
            }
            else {
                return (String) opt._displayer.apply(value);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return "<malformed compiler option>";
        }
    }

    /**
     * Sets _schema first, because the exclude munger checks the class and method against that
     * schema. For options with duplicates, the value goes through the same munger
     * setCompilerOption used, so its text matches the stored row; a null value becomes empty. For
     * options without duplicates the value passed in is ignored and the empty form is always used.
     */
    public static void unsetCompilerOption(String option, String value, int ownerNumber) {
        Connection c = getConnection();
        ResultSet rs = null;
        PreparedStatement stmt = null;
        String query = null;
        try {
            // Set schema hack global
            _schema = ownerNumber;
            Option opt = findOptionByName(option);
            loseIfTrue(opt == null, "compiler option " + option + " not found");
            if (opt._dupsAllowed) {
                if (value == null) {
                    value = "";
                }
                else if (opt._munger != null) {
                    value = (String) opt._munger.apply(value);
                }
            } else
                value = "";

            // Which statement runs depends on whether value is empty. The first form matches
            // owner, property and the exact value text. The second form puts a null test on the
            // bound value where the value column comparison would be.
            query =
                !value.equals("") ?
                    "delete from sys.java$compiler$options " +
                    "where owner#=:1 and property=:2 and value=:3"
                    :
                    "delete from sys.java$compiler$options " +
                    "where owner#=:1 and property=:2 and :3 is null";
            stmt = c.prepareStatement(query);
            stmt.setInt(1, ownerNumber);
            stmt.setString(2, option);
            stmt.setString(3, value);
            rs = stmt.executeQuery();
        }
        catch (SQLException e) {
            loseIfTrue(true, "caught SQLException: ", e);
        }
        finally {
            // Close errors are ignored. _schema is reset here, before the commit, because nothing
            // after this point reads it.
            try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
            // Unset schema hack global
            _schema = -1;
        }

        // Commit, since we're updating data
        try {
            // The delete lasts only through this explicit commit; noteUpdate, a native call,
            // follows each successful commit in both set and unset.
            c.commit();
        }
        catch (SQLException e) {
            loseIfTrue(true, "unexpected SQLException", e);
        }

        noteUpdate();
    }

    /**
     * Checks the option and value, passes the value through the munger, then writes one row. For
     * exclude, the munger also checks that the class and method exist in the schema, and may
     * append a return type. Options without duplicates are upserted: a select decides between
     * update and insert. Options with duplicates always insert a new row. Each failure is thrown
     * as a RuntimeException through loseIfTrue.
     */
    public static void setCompilerOption(String option, String value, int ownerNumber) {
        try {
            // Set schema hack global
            _schema = ownerNumber;
            Option opt = findOptionByName(option);
            boolean useUpdate = false;
            boolean useLob = false;
            loseIfTrue(opt == null, "compiler option " + option + " not found");
            loseIfTrue(value == null, "compiler option value is null");
            // For exclude the munger runs ClassNameMethodVerifier and then converts to JVMS form.
            // So input "java.util.Hashtable.get(java.lang.Object)" is stored as
            // "java/util/Hashtable:get(Ljava/lang/Object;)Ljava/lang/Object;" if the method is
            // found with that return type and shortName keeps the class name. This step must come
            // after _schema is set.
            if (opt._munger != null) {
                value = (String) opt._munger.apply(value);
            }
    
            Connection c = getConnection();
            ResultSet rs = null;
            PreparedStatement stmt = null;
            String query = null;
    
            // Determine whether this is an update or an insert based on
            // whether or not this option should allow duplicates. If the option
            // does not allow duplicates, then an update may be performed.
            // Otherwise, an insert is performed.
            if (!opt._dupsAllowed) {
                // Only whether a row exists for this owner and property matters; its value is
                // never read.
                try {
                    query = "select value from sys.java$compiler$options " +
                            "  where owner# = :1 " +
                            "    and property = :2 ";
                    stmt = c.prepareStatement(query);
    
                    stmt.setInt(1, ownerNumber);
                    stmt.setString(2, option);
                    rs = stmt.executeQuery();
                    if (rs.next()) {
                        useUpdate = true;
                    }
                }
                catch (SQLException e) {
                    loseIfTrue(true, "caught SQLException: ", e);
                }
                finally {
                    try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
                }
            }
    
            // Cleared so the finally block below does not close again the statement and result set
            // the existence check already closed. When the check is skipped, both are still null.
            stmt = null;
            rs = null;
            query =
                useUpdate ?
                    "update sys.java$compiler$options set value=:1 where property=:2 and owner#=:3"
                    :
                    "insert into sys.java$compiler$options (value,property,owner#) values (:1, :2, :3)";
            try {
                stmt = c.prepareStatement(query);
    
                stmt.setString(1, value);
                stmt.setString(2, option);
                stmt.setInt(3, ownerNumber);
                stmt.executeUpdate();
            }
            catch (SQLException e) {
                // value too large for the plain column; store it in the LOB column
                if (e.getErrorCode() == 12899) {
                    useLob = true;
                }
                else {
                    loseIfTrue(true, "caught SQLException: ", e);
                }
            }
            finally {
                try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
            }
    
            // Reached only when the plain write failed with the error code handled above. A new
            // row is inserted with the text in value_lob. For an existing row, the LOB is locked
            // with select for update, overwritten from position 1, then truncated to the new
            // length, so a longer earlier value leaves no trailing characters. If the locking
            // select finds no row, nothing is written.
            if (useLob) {
                try {
                    if (!useUpdate) {
                        query = "insert into sys.java$compiler$options (value_lob, property, owner#) " +
                                "  values(:1, :2, :3)";
                        stmt = c.prepareStatement(query);
    
                        ((OraclePreparedStatement) stmt).setStringForClob(1, value);
                        stmt.setString(2, option);
                        stmt.setInt(3, ownerNumber);
                        stmt.executeUpdate();
                    }
                    else {
                        query = "select value_lob from sys.java$compiler$options " +
                                "  where owner# = :1 " +
                                "    and property = :2 for update ";
                        stmt = c.prepareStatement(query);
    
                        stmt.setInt(1, ownerNumber);
                        stmt.setString(2, option);
                        rs = stmt.executeQuery();
                        if (rs.next()) {
                            Clob lob = rs.getClob(1);
                            lob.setString(1L, value);
                            lob.truncate(value.length());
                        }
                    }
                }
                catch (SQLException e) {
                    loseIfTrue(true, "caught SQLException: ", e);
                }
                finally {
                    try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
                }
            }
            // Commit since we just set an option
            try {
                c.commit();
            }
            catch (SQLException e) {
                loseIfTrue(true, "unexpected SQLException", e);
            }
    
            noteUpdate();
        }
        finally {
            // Runs on every path, including the exceptions thrown by loseIfTrue, so _schema never
            // keeps this owner number after the method returns.
            _schema = -1;
        }
    }

    /**
     * Binds the same string to both placeholders and returns the first column of the first row. If
     * a class or native library the lookup needs cannot be loaded, the input comes back unchanged,
     * so name conversion falls back to identity. SQL errors are thrown; the final return only
     * satisfies the compiler, which cannot see that loseIfTrue(true, ...) always throws.
     */
    private static String shortLongNameHelper(String query, String bind) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            Connection c = getConnection();
            stmt = c.prepareStatement(query);

            stmt.setString(1, bind);
            stmt.setString(2, bind);
            rs = stmt.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
            else {
                return null;
            }
        }
        catch (SQLException e) {
            loseIfTrue(true, "caught SQLException", e);
        }
        catch(NoClassDefFoundError ncdfe) {
          return bind;
        }
        catch(UnsatisfiedLinkError ule) {
          return bind;
        }
        finally {
            try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
        return null;
    }

    /**
     * Maps a slash-separated long class name to its short stored name through the name table. The
     * harness environment skips the lookup and returns the name as given.
     */
    private static String shortName(String str) {
        if (_isHarness) {
            return str;
        }

        // The second branch of the union supplies the given name itself
        // as a fallback when no mapping exists.
        String query =
            "select j.short from sys.javasnm$ j " +
            "  where j.longdbcs = :1 " +
            "union all " +
            "  select :2 from dual ";

        return shortLongNameHelper(query, str);
    }

    /**
     * Reverse of shortName: it maps a short stored name to its long name, with the same fallback
     * row from dual and the same harness bypass.
     */
    private static String longName(String str) {
        if (_isHarness) {
            return str;
        }

        String query =
            "select j.longdbcs from sys.javasnm$ j " +
            "  where j.short = :1 " +
            "union all " +
            "  select :2 from dual ";

        return shortLongNameHelper(query, str);
    }

    /**
     * Native call made after each committed change to the options table.
     */
    private static native void noteUpdate();

    /**
     * Throws an unchecked RuntimeException with the message and an optional cause when b is true.
     * It serves both for argument checks and for rethrowing SQLExceptions, so callers of set and
     * unset see a single exception type.
     */
    private static void loseIfTrue(boolean b, String s, Exception e) {
        if (b) {
            throw new RuntimeException(s, e);
        }
    }

    private static void loseIfTrue(boolean b, String s) {
        loseIfTrue(b, s, null);
    }

    /**
     * Linear search of KNOWN_OPTIONS by exact, case-sensitive name, returning null when none
     * matches. set and unset reject a null result; readOption skips the row without a message.
     */
    private static Option findOptionByName(String name) {
        for (int i = 0; i < KNOWN_OPTIONS.length; i++) {
            if (KNOWN_OPTIONS[i]._optionName.equals(name)) {
                return KNOWN_OPTIONS[i];
            }
        }
        return null;
    }

    /**
     * The first call opens the driver's default connection and later calls reuse it. If opening
     * fails, loseIfTrue throws and _conn stays null, so the next call tries again.
     */
    private static Connection getConnection() {
        if (_conn == null) {
            try {
                _conn = new OracleDriver().defaultConnection();
            }
            catch (SQLException e) {
                loseIfTrue(true, "unexpected SQLException", e);
            }
        }
        return _conn;
    }


    /**
     * Used only to build error messages; an owner number with no user row gives "<unknown>".
     */
    private static String schemaNameFromNumber(int schema) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query =
            "select u.name from sys.user$ u " +
            " where u.user# = :1 ";
        try {
            Connection c = getConnection();
            stmt = c.prepareStatement(query);
            stmt.setInt(1, schema);

            rs = stmt.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
            else {
                return "<unknown>";
            }
        }
        catch (SQLException e) {
            loseIfTrue(true, "caught SQLException", e);
        }
        finally {
            try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
        return "<unknown>";
    }

    /**
     * Returns true when schema _schema owns an object whose name is either the mapped short name
     * of classname or classname itself. _schema must already hold the owner number set by
     * setCompilerOption or unsetCompilerOption.
     */
    private static boolean verifyClassExists(String classname) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String query =
            "select o.obj# from sys.obj$ o " +
            "  where o.name in " +
            "    ( select j.short from sys.javasnm$ j " +
            "        where j.longdbcs = :1 " +
            "      union all " +
            "      select :2 from dual ) " +
            "    and o.owner# = :3 ";
        try {
            Connection c = getConnection();
            stmt = c.prepareStatement(query);

            stmt.setString(1, classname);
            stmt.setString(2, classname);
            stmt.setInt(3, _schema);

            rs = stmt.executeQuery();
            if (rs.next()) {
                return true;
            }
            else {
                return false;
            }
        }
        catch (SQLException e) {
            loseIfTrue(true, "caught SQLException", e);
        }
        finally {
            try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
        return false;
    }

    /**
     * Looks for a method of the class with the given name and argument types in the sys method and
     * argument tables, and returns null if none matches. Without a return clause, the result is
     * built from the matched row, e.g. "return java.lang.Object" or "return int[]". With a return
     * clause, or when the row's return code is 12, the result is empty. The query matches only
     * name and arguments.
     */
    private static String verifyMethodExists(String cname, String nameSig) {
        int parenIdx = nameSig.indexOf('(');
        int endParenIdx = nameSig.indexOf(')');
        String mname = nameSig.substring(0, parenIdx);
        String argspec = nameSig.substring(parenIdx + 1, endParenIdx);
        StringTokenizer tokenizer = new StringTokenizer(argspec, ", \t");
        String returnClause = "";
        // Binds 1 and 2 are the class name and method name. Each reference-type argument adds one
        // more bind for its slash-separated name, so stringBinds is sized for the case where every
        // argument is a reference type.
        int fixedBinds = 2; // bind for cname and mname
        int bindIdx = 0;
        int returnIdx = -1;
        
        int numClauses = tokenizer.countTokens();
        String[] clauses = new String[numClauses];
        String[] stringBinds = new String[numClauses + fixedBinds];
        stringBinds[bindIdx++] = cname;
        stringBinds[bindIdx++] = mname;
        
        int idx = 0;
        while (tokenizer.hasMoreTokens()) {
            String arg = tokenizer.nextToken();
            String aln = null;
            int abt = 0;
            int aad = 0;
            char c;
            int bracketIdx = arg.indexOf('[');
            int argLen = arg.length();
            int typeEndIdx = (bracketIdx == -1) ? argLen : bracketIdx;
            int i = typeEndIdx;

            // Counts array dimensions after the base type name; spaces inside a bracket pair are
            // skipped. For "int[][]" the loop runs twice, leaving aad at 2 and i at the end.
            // "int[x]" fails the ']' check, and "int[]x" fails the end-of-argument check below.
            while (i < argLen && (c = arg.charAt(i)) == '[') {
                // if we've seen a bracket, arg must have the form X[ ]....[ ],
                // so parse accordingly
                do {
                    i++;
                } while ((c = arg.charAt(i)) == ' ');
                loseIfTrue(c != ']', "Illegal type specification");
                i++;
                aad++;
            }
            loseIfTrue(i != argLen, "Illegal type specification");
            // Drops the bracket suffix so only the base type name is left for the lookup below.
            // Primitive names map to fixed numeric codes compared with the abt column. Any other
            // name gets code 2 and is matched by its slash-separated name through an extra bind.
            arg = arg.substring(0, typeEndIdx);
            arg.trim();
            
            // Now we've parsed the stuff before the brackets.
            // Check to see if it's primitive or not.
            if (arg.equals("int")) {
                abt = 10;
            }
            else if (arg.equals("byte")) {
                abt = 8;
            }
            else if (arg.equals("char")) {
                abt = 5;
            }
            else if (arg.equals("long")) {
                abt = 11;
            }
            else if (arg.equals("float")) {
                abt = 6;
            }
            else if (arg.equals("short")) {
                abt = 9;
            }
            else if (arg.equals("double")) {
                abt = 7;
            }
            else if (arg.equals("boolean")) {
                abt = 4;
            }
            else {
                abt = 2;
                aln = arg.replace('.', '/');
            }
            
            // Example: for "get(java.lang.Object, int[])", argument 0 gives " aix = 0 and abt = 2
            // and aad = 0 and aln = :3" with bind 3 set to "java/lang/Object". Argument 1 gives "
            // aix = 1 and abt = 10 and aad = 1" and no bind.
            String clause =
                " aix = " + (idx) + " and abt = " + abt + " and aad = " + aad;
            if (aln != null) {
                clause += " and aln = :" + (bindIdx + 1) + "";
                stringBinds[bindIdx++] = aln;
            }
            clauses[idx++] = clause;
        }
        // Searches the whole signature for "return". Without it, the closing parenthesis must be
        // the last character, or an exception is thrown.
        returnIdx = nameSig.indexOf("return");
        if (returnIdx == -1) {
            // Make sure there is no extra junk at the end of the method signature
            loseIfTrue(endParenIdx != nameSig.length() - 1, "Illegal type specification; junk at the end");
        }

        String query =
            "select /*+ ordered use_nl(o m) */ m.mmt, m.rad, m.rbt, m.rln " +
            "  from sys.obj$ o, sys.x$joxmmd m " +
            "  where o.obj# = m.obn " +
            "    and o.type# = 29 " + // FIXME should not be hard-coded
            "    and o.name = :1 " +
            "    and m.mnm = :2 " +
            "    and (select count(*) from sys.x$joxmag " +
            "           where mix = m.mix " +
            "             and obn = m.obn " +
            "             and aix <> -1) = " + clauses.length + " ";
        for (int i = 0; i < clauses.length; i++) {
            String subquery =
            "    and exists(select /*+ no_unnest */ aix from sys.x$joxmag " +
            "                 where mix = m.mix " +
            "                   and obn = m.obn " +
            "                   and ";
            subquery += clauses[i];
            subquery += ") ";
            query += subquery;
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            Connection c = getConnection();
            stmt = c.prepareStatement(query);

            // Only the first bindIdx slots were filled: two fixed binds plus one per reference
            // argument, in the same order the :n placeholders were numbered.
            for (int i = 0; i < bindIdx; i++) {
              stmt.setString(i + 1, stringBinds[i]);
            }

            rs = stmt.executeQuery();
            if (rs.next()) {
                if (returnIdx != -1) {
                    // A return type was specified, and it exists
                    return "";
                }
                // Else, if no return type was given, we need to build it up
                // based on the type that we actually found.
                int rad = rs.getInt(2);
                int rbt = rs.getInt(3);
                String rln = rs.getString(4);
                // Reverses the argument encoding: the row's return code becomes a type name, with
                // slashes turned into dots for reference types, and rad bracket pairs are then
                // added. Example: rbt 2, rln "java/lang/String" and rad 1 give "return
                // java.lang.String[]". Code 12 returns an empty string at once; a code not listed
                // leaves only the brackets.
                switch (rbt) {
                    case 10:       returnClause += "return int";     break;
                    case 8:        returnClause += "return byte";    break;
                    case 5:        returnClause += "return char";    break;
                    case 11:       returnClause += "return long";    break;
                    case 6:        returnClause += "return float";   break;
                    case 9:        returnClause += "return short";   break;
                    case 7:        returnClause += "return double";  break;
                    case 4:        returnClause += "return boolean"; break;
                    case 2:        returnClause += "return " + rln.replace('/', '.'); break;
                    case 12:       return "";
                    default:       break;
                }
                for (int i = 0; i < rad; i++) {
                    returnClause += "[]";
                }
                return returnClause;
            }
            else {
                return null;
            }
        }
        catch (SQLException e) {
            loseIfTrue(true, "caught SQLException", e);
        }
        finally {
            try { if (rs != null) rs.close(); if (stmt != null) stmt.close(); } catch (Exception e) {}
        }
        return null;
    }

    /**
     * Carries one stored row into readOption and the option's reader: the target options object,
     * the property name and the raw value.
     */
    private static class OptionReadContext {
        CompilerOptions _opts;
        String _value;
        String _option;
    }

    private static class Option {
        String _optionName;
        String _description;
        boolean _dupsAllowed;
        Lambda.ObjectLambda _munger;
        Lambda.ObjectLambda _displayer;
        Lambda.ObjectLambda _reader;
        CompilerOptionsMerger _merger;
        Lambda.ObjectLambda _defaulter;
        Option(String optionName, 
               String description, 
               boolean dupsAllowed,
               Lambda.ObjectLambda munger,
               Lambda.ObjectLambda displayer,
               Lambda.ObjectLambda reader,
               CompilerOptionsMerger merger,
               Lambda.ObjectLambda defaulter
               ) {
            _optionName = optionName;
            _description = description;
            _dupsAllowed = dupsAllowed;
            _munger = munger;
            _displayer = displayer;
            _reader = reader;
            _merger = merger;
            _defaulter = defaulter;
        }
    }

    /**
     * Binds a true/false property to a boolean field and its _isSet companion, both found by
     * reflection. The reader accepts TRUE or FALSE in any letter case and marks the field set. Any
     * other text is ignored and leaves the field unset, so it is later merged from the system
     * options. No munger is installed, so setCompilerOption stores any text for these options.
     */
    private static class BooleanOption extends Option
    {
        private class BooleanOptionReader implements Lambda.ObjectLambda
        {
            public Object apply(Object o) {
                OptionReadContext ctx = (OptionReadContext) o;
                CompilerOptions opts = (CompilerOptions) ctx._opts;
                String value = ((String) ctx._value).toUpperCase();
                try {
                    if (value.equals("TRUE")) {
                        _valueField.setBoolean(opts, true);
                    } else if (value.equals("FALSE")) {
                        _valueField.setBoolean(opts, false);
                    } else {
                        return null;
                    }
                    // Reached only for a recognized value, so an ignored value never marks the
                    // field as set.
                    _valueIsSetField.setBoolean(opts, true);
                } catch (IllegalAccessException iae) { 
                } catch (NullPointerException npe) {
                }
                return null;
            }
        }

        /**
         * Copies the system value only when this object's _isSet flag is false, so an explicit
         * schema setting is never overwritten, even one equal to the default.
         */
        private class BooleanOptionMerger extends CompilerOptionsMerger
        {
            public void merge(CompilerOptions into, CompilerOptions from) {
                try {
                    if (!_valueIsSetField.getBoolean(into)) {
                        _valueField.setBoolean(into, _valueField.getBoolean(from));
                    }
                } catch (IllegalAccessException iae) { 
                } catch (NullPointerException npe) {
                }
            }
        }

        Field _valueField;
        Field _valueIsSetField;

        /**
         * The reader and merger are assigned after super because they are inner-class objects and
         * cannot be created before the super call. If either field name does not exist, the
         * exception is swallowed and the Field stays null; the reader and merger then catch the
         * resulting NullPointerException and do nothing.
         */
        BooleanOption(String optionName, String description, String fieldName)
        {
            super(optionName, 
                  makeDesc(optionName, description),
                  false, // dups allowed
                  null,  // munger
                  null,  // displayer
                  null,  // reader
                  null,  // merger
                  null); // defaulter
            try {
                this._reader = new BooleanOptionReader();
                this._merger = new BooleanOptionMerger();
                this._valueField = CompilerOptions.class.getDeclaredField(fieldName);
                this._valueIsSetField = CompilerOptions.class.getDeclaredField(fieldName + "_isSet");
            } catch (NoSuchFieldException e) {
            }
        }

        /**
         * Example: for "scheduleInstructions" the text is two spaces and the description, then
         * "Values: { true, false }", then a Format line quoting the option name.
         */
        private static String makeDesc(String optionName, String desc)
        {
            StringBuffer buf = new StringBuffer();
            buf.append("  ");
            buf.append(desc);
            buf.append("\nValues: { true, false }");
            buf.append("\nFormat: \n  '");
            buf.append(optionName);
            buf.append("', '<value>' \n");
            return buf.toString();
        }
    }

    /**
     * Same scheme as BooleanOption, but for an int field. The value goes through Integer.parseInt,
     * so text such as "0x10" throws NumberFormatException; readOption prints it, and the field
     * stays unset and is merged from the system options.
     */
    private static class IntOption extends Option
    {
        private class IntOptionReader implements Lambda.ObjectLambda
        {
            public Object apply(Object o) {
                OptionReadContext ctx = (OptionReadContext) o;
                CompilerOptions opts = (CompilerOptions) ctx._opts;
                try {
                    int i = Integer.parseInt(ctx._value);
                    _valueField.setInt(opts, i);
                    _valueIsSetField.setBoolean(opts, true);
                } catch (IllegalAccessException iae) { 
                }

                return null;
            }
        }

        private class IntOptionMerger extends CompilerOptionsMerger
        {
            public void merge(CompilerOptions into, CompilerOptions from) {
                try {
                    if (!_valueIsSetField.getBoolean(into)) {
                        _valueField.setInt(into, _valueField.getInt(from));
                    }
                } catch (IllegalAccessException iae) { 
                }
            }
        }

        Field _valueField;
        Field _valueIsSetField;

        IntOption(String optionName, String description, String fieldName)
        {
            super(optionName, 
                  makeDesc(optionName, description),
                  false, // dups allowed
                  null,  // munger
                  null,  // displayer
                  null,  // reader
                  null,  // merger
                  null); // defaulter
            try {
                this._reader = new IntOptionReader();
                this._merger = new IntOptionMerger();
                this._valueField = CompilerOptions.class.getDeclaredField(fieldName);
                this._valueIsSetField = CompilerOptions.class.getDeclaredField(fieldName + "_isSet");
            } catch (NoSuchFieldException e) {
            }
        }

        /**
         * Same layout as the boolean help text, with the allowed values shown as [int].
         */
        private static String makeDesc(String optionName, String desc)
        {
            StringBuffer buf = new StringBuffer();
            buf.append("  ");
            buf.append(desc);
            buf.append("\nValues: [int]");
            buf.append("\nFormat: \n  '");
            buf.append(optionName);
            buf.append("', '<value>' \n");
            return buf.toString();
        }
    }

    /**
     * Munger that accepts only values in a fixed list, compared with equals and so case-sensitive:
     * "MethodEntry" passes and "methodentry" throws. An optional inner lambda runs first, and its
     * result is the value checked and returned.
     */
    private static class FixedValueVerifier implements Lambda.ObjectLambda {
        Object[] _oa;
        Lambda.ObjectLambda _lambda;
        FixedValueVerifier(Object[] oa) {
            this(oa, null);
        }
        FixedValueVerifier(Object[] oa, Lambda.ObjectLambda lambda) {
            this._oa = oa;
            this._lambda = lambda;
        }
        public Object apply(Object o) {
            if (_lambda != null) {
                o = _lambda.apply(o);
            }
            for (int i = 0; i < _oa.length; i++) {
                if (_oa[i].equals(o)) {
                    return o;
                }
            }
            loseIfTrue(true, o + " is not a valid property value");
            return o;
        }
    }

    /**
     * Converter for class and method specs, used as both munger and displayer. With fromJVMSSig
     * false it turns a readable spec into the stored JVMS form; with true it turns stored JVMS
     * form into a readable spec. Input already in the target form, as judged by isSigJVMS, passes
     * through unchanged. An optional inner lambda runs first.
     */
    private static class ClassNameMethodSpecConverter implements Lambda.ObjectLambda {
        boolean _fromJVMSSig;
        Lambda.ObjectLambda _lambda;

        ClassNameMethodSpecConverter(boolean fromJVMSSig) {
            this._fromJVMSSig = fromJVMSSig;
        }

        ClassNameMethodSpecConverter(boolean fromJVMSSig, Lambda.ObjectLambda lambda) {
            this._lambda = lambda;
            this._fromJVMSSig = fromJVMSSig;
        }

        public Object apply(Object o) {
            if (_lambda != null) {
                o = _lambda.apply(o);
            }
            String value = (String) o;
            if (_fromJVMSSig) {
                return (isSigJVMS(value) ? jvmsSigToSpec(value) : value);
            } else {
                return (isSigJVMS(value) ? value : specToJVMSSig(value));
            }
        }

        /**
         * A string counts as JVMS when the character right after its first ')' starts a
         * descriptor. "get(Ljava/lang/Object;)V" is JVMS. "get(java.lang.Object) return
         * java.lang.Object" is not, because a space follows. "get(int)" with nothing after it is
         * not, and neither is a bare class name without a parenthesis.
         */
        private static boolean isSigJVMS(String sig) {
            int rparenIdx = sig.indexOf(')');
            if (rparenIdx == -1) {
                return false;
            }
            if (rparenIdx + 1 >= sig.length()) {
                return false;
            }
            char c = sig.charAt(rparenIdx + 1);
            switch (c) {
                case 'B':
                case 'C':
                case 'D':
                case 'F':
                case 'I':
                case 'J':
                case 'L':
                case 'S':
                case 'V':
                case 'Z':
                case '[':
                    return true;
                default:
                    return false;
            }
        }

        /**
         * Takes the text before ':', or all of it, maps the short name back to the long name, and
         * turns slashes into dots. Example: "java/util/Hashtable:get(I)V" gives
         * "java.util.Hashtable" when the mapping keeps the name.
         */
        private static String jvmsSigToClassName(String value)
        {
            int colIdx = value.indexOf(':');
            String cname;
            if (colIdx == -1) {
                cname = value;
            } else {
                cname = value.substring(0, colIdx);
            }
            cname = longName(cname);
            cname = cname.replace('/', '.');
            return cname;
        }

        /**
         * A ':' marks a stored value that names a method; without it the whole class is meant.
         */
        private static boolean jvmsSigHasMethod(String value)
        {
            return value.indexOf(':') != -1;
        }

        /**
         * Returns the text between ':' and '('. Without ':', colIdx is -1 and the substring starts
         * at 0, so the verifier can pass a bare "get(I)V". Returns null when there is no '('.
         */
        private static String jvmsSigToMethodName(String value)
        {
            int colIdx = value.indexOf(':');
            int parenIdx = value.indexOf('(');
            if (parenIdx == -1) {
                return null;
            }
            return value.substring(colIdx + 1, parenIdx);
        }

        /**
         * Everything from '(' to the end, e.g. "(I)V" from "Cls:m(I)V"; null when there is no '('.
         */
        private static String jvmsSigToMethodSig(String value)
        {
            int parenIdx = value.indexOf('(');
            if (parenIdx == -1) {
                return null;
            }
            return value.substring(parenIdx, value.length());
        }

        /**
         * Walks the descriptor once. For each code it adds a readable type and puts a comma
         * between arguments. After ')' it adds " return " unless the return is V, which adds
         * nothing. Example: "(I[Ljava/lang/String;)J" becomes "(int, java.lang.String[]) return
         * long". Any unknown character throws.
         */
        private static String jvmsSigToMethodSpec(String value)
        {
            String methSig = jvmsSigToMethodSig(value);
            StringBuffer buf = new StringBuffer();
            boolean done = false;
            int i = 0;
            int depth = 0;
            int len = methSig.length();
            boolean rt = false;
            while (i < len)
            {
                char c = methSig.charAt(i++);
                switch (c)
                {
                    case 'B' : buf.append("byte");    break;
                    case 'C' : buf.append("char");    break;
                    case 'D' : buf.append("double");  break;
                    case 'F' : buf.append("float");   break;
                    case 'I' : buf.append("int");     break;
                    case 'J' : buf.append("long");    break;
                    case 'S' : buf.append("short");   break;
                    case 'V' : break;
                    case 'Z' : buf.append("boolean"); break;
                    case 'L' :
                    {
                        int endIndex = methSig.indexOf(';', i);
                        String className = methSig.substring(i, endIndex);
                        className = className.replace('/', '.');
                        buf.append(className);
                        i = endIndex + 1;
                        break;
                    }
                    case '(':
                    {
                        buf.append("(");
                        break;
                    }
                    case ')':
                    {
                        buf.append(")");
                        rt = true;
                        break;
                    }
                    // Counts this '[' and any '[' right after it into depth, and leaves i on the
                    // element type so the next pass reads it. continue skips the bracket output
                    // and separators until that type is added.
                    case '[':
                    {
                        do {
                            depth++;
                        } while (methSig.charAt(i++) == '[');
                        i--;
                        continue;
                    }
                    default:
                    {
                        loseIfTrue(true, "illegal method signature");
                    }
                }
                // Brackets follow the element type they belong to; depth is then reset so they
                // apply to that one type only.
                for (int j = 0; j < depth; j++) {
                    buf.append("[]");
                }
                depth = 0;

                // The next character is the first one not yet read. After ')' it is the return
                // code, so V gets no " return ". The comma is left out after '(' and before ')'.
                if (rt && i < len && methSig.charAt(i) != 'V') {
                    buf.append(" return ");
                }
                if (c != '(' && !rt && i < len && methSig.charAt(i) != ')') {
                    buf.append(", ");
                }
            }
            return buf.toString();
        }

        /**
         * A value without ':' gives only the dotted class name. Otherwise the result is class,
         * '.', method name and readable signature joined together.
         */
        private static String jvmsSigToSpec(String value)
        {
            String cname = jvmsSigToClassName(value);
            String mname = null;
            String msig = null;
            if (jvmsSigHasMethod(value)) {
                mname = jvmsSigToMethodName(value);
                msig = jvmsSigToMethodSpec(value);
            }
            return cname + (mname != null ? "." + mname + msig : "");
        }

        /**
         * Reverse of jvmsSigToSpec. The class ends at the last '.' before '(', or at the end if
         * there is no method; dots become slashes and the result is mapped to its short name.
         * Searching backwards from '(' keeps dots in the argument list out of the split. Example:
         * "java.util.Hashtable.get(java.lang.Object)" gives
         * "java/util/Hashtable:get(Ljava/lang/Object;)V" when shortName keeps the name.
         */
        private static String specToJVMSSig(String value)
        {
            int parenIdx = value.indexOf('(');
            boolean hasMethod = true;
            if (parenIdx == -1) {
                hasMethod = false;
                parenIdx = value.length();
            }
            int cnameIdx;
            if (hasMethod) {
                cnameIdx = value.lastIndexOf('.', parenIdx);
            } else {
                cnameIdx = parenIdx;
            }

            String classname = value.substring(0, cnameIdx);
            classname = classname.replace('.', '/');
            classname = shortName(classname);
            String result = classname;

            if (hasMethod) {
                String methodNameSpec = value.substring(cnameIdx + 1, value.length());
                result += ":" + parseNameSpecForNameSig(methodNameSpec);
            }

            return result;
        }

        /**
         * Splits "get(int) return long" into "get" and "(int) return long"; parseSpecForSig turns
         * the second part into "(I)J".
         */
        private static String parseNameSpecForNameSig(String methodNameSpec)
        {
            int idx = methodNameSpec.indexOf('(');
            String name = methodNameSpec.substring(0, idx);
            String sig = methodNameSpec.substring(idx, methodNameSpec.length());
            return name + parseSpecForSig(sig);
        }

        /**
         * Encodes one readable type as a JVMS descriptor: one '[' per bracket pair, then the
         * primitive letter, or 'L', slash-form name and ';' for a class. Example:
         * "java.lang.String[][]" becomes "[[Ljava/lang/String;". Brackets are checked the same way
         * as in verifyMethodExists.
         */
        private static String parseSpecTypeForSig(String arg)
        {
            String rv = "";
            String aln = null;
            int abt = 0;
            int aad = 0;
            char c;
            int bracketIdx = arg.indexOf('[');
            int argLen = arg.length();
            int typeEndIdx = (bracketIdx == -1) ? argLen : bracketIdx;
            int i = typeEndIdx;

            while (i < argLen && (c = arg.charAt(i)) == '[') {
                // if we've seen a bracket, arg must have the form X[ ]....[ ],
                // so parse accordingly
                do {
                    i++;
                } while ((c = arg.charAt(i)) == ' ');
                loseIfTrue(c != ']', "Illegal type specification");
                i++;
                aad++;
            }
            loseIfTrue(i != argLen, "Illegal type specification");
            arg = arg.substring(0, typeEndIdx);
            arg.trim();
            
            // Now we've parsed the stuff before the brackets.
            // Check to see if it's primitive or not.
            if (arg.equals("int")) {
                abt = 'I';
            }
            else if (arg.equals("byte")) {
                abt = 'B';
            }
            else if (arg.equals("char")) {
                abt = 'C';
            }
            else if (arg.equals("long")) {
                abt = 'J';
            }
            else if (arg.equals("float")) {
                abt = 'F';
            }
            else if (arg.equals("short")) {
                abt = 'S';
            }
            else if (arg.equals("double")) {
                abt = 'D';
            }
            else if (arg.equals("boolean")) {
                abt = 'Z';
            }
            else {
                abt = 'L';
                aln = arg.replace('.', '/');
            }
            
            for (int j = 0; j < aad; j++) {
                rv += "[";
            }
            rv += (char) abt;
            if (abt == 'L') {
                rv += aln + ";";
            }
            return rv;
        }

        /**
         * Takes a spec starting at '('; the name part before it is empty and unused. Arguments are
         * split on commas, spaces and tabs and encoded in order. A "return" found after the
         * closing parenthesis supplies the return type, otherwise V is used. Example:
         * "(java.lang.Object, int) return boolean" gives "(Ljava/lang/Object;I)Z".
         */
        private static String parseSpecForSig(String spec)
        {
            int parenIdx = spec.indexOf('(');
            int endParenIdx = spec.indexOf(')');
            String mname = spec.substring(0, parenIdx);
            String argspec = spec.substring(parenIdx + 1, endParenIdx);
            StringTokenizer tokenizer = new StringTokenizer(argspec, ", \t");
            int numClauses = tokenizer.countTokens();
            StringBuffer sigBuf = new StringBuffer();
            
            int returnIdx = spec.indexOf("return", endParenIdx);
            
            sigBuf.append('(');
            while (tokenizer.hasMoreTokens()) {
                String arg = tokenizer.nextToken();
                sigBuf.append(parseSpecTypeForSig(arg));
            }
            sigBuf.append(')');

            if (returnIdx != -1) {
                returnIdx += "return".length();
                String returnType = spec.substring(returnIdx, spec.length()).trim();
                sigBuf.append(parseSpecTypeForSig(returnType));
            } else {
                sigBuf.append("V");
            }

            return sigBuf.toString();
        }
    }

    /**
     * Checks that the class exists in schema _schema and, if a method is named, that the method
     * exists too; otherwise it throws with the schema name. For a readable spec without a return
     * clause, the method's return type is appended directly. Example:
     * "java.util.Hashtable.get(java.lang.Object)" becomes
     * "java.util.Hashtable.get(java.lang.Object)return java.lang.Object", which parseSpecForSig
     * still reads.
     */
    private static class ClassNameMethodVerifier implements Lambda.ObjectLambda {
        Lambda.ObjectLambda _lambda;
        ClassNameMethodVerifier() {
            this(null);
        }
        ClassNameMethodVerifier(Lambda.ObjectLambda lambda) {
            this._lambda = lambda;
        }
        public Object apply(Object o) {
            if (_lambda != null) {
                o = _lambda.apply(o);
            }
            String value = (String) o;
            int parenIdx = value.indexOf('(');
            boolean hasMethod = true;
            if (parenIdx == -1) {
                hasMethod = false;
                parenIdx = value.length();
            }
            int cnameIdx;
            if (hasMethod) {
                cnameIdx = value.lastIndexOf('.', parenIdx);
            } else {
                cnameIdx = parenIdx;
            }

            String class_lname = value.substring(0, cnameIdx);
            String class_sname = class_lname.replace('.', '/');
            class_sname = shortName(class_sname);
            loseIfTrue(!verifyClassExists(class_sname),
                       "class '" + class_lname + "' does not exist in schema " + schemaNameFromNumber(_schema));
            if (hasMethod) {
                String methodNameSpec = value.substring(cnameIdx + 1, value.length());
                // A JVMS method part such as "get(Ljava/lang/Object;)V" is rewritten to
                // "get(java.lang.Object)" for the lookup. The value itself keeps its JVMS text but
                // takes ':' as separator, so the converter that runs next sees it as already JVMS
                // and leaves it unchanged.
                if (ClassNameMethodSpecConverter.isSigJVMS(methodNameSpec)) {
                    methodNameSpec = ClassNameMethodSpecConverter.jvmsSigToMethodName(methodNameSpec) +
                                     ClassNameMethodSpecConverter.jvmsSigToMethodSpec(methodNameSpec);
                    value = value.substring(0, cnameIdx) + ":" + value.substring(cnameIdx + 1, value.length());
                }
                String returnClause = verifyMethodExists(class_sname, methodNameSpec);
                loseIfTrue(returnClause == null,
                           "method '" + class_lname + "." + methodNameSpec + "' does not exist in schema " + schemaNameFromNumber(_schema));
                value += returnClause;
            }
            return value;
        }
    }

    /**
     * Fills fields of one options object from another. readCompileOptions passes a non-system
     * schema as into and the system options as from. NoMergeMerger does nothing.
     */
    private static abstract class CompilerOptionsMerger {
        public static CompilerOptionsMerger _noMergeMerger = new NoMergeMerger();
        public static class NoMergeMerger extends CompilerOptionsMerger
            { public void merge(CompilerOptions i, CompilerOptions j) {} }
        public abstract void merge(CompilerOptions into, CompilerOptions from);
    }

    /**
     * Sends one stored row to its option's reader. Rows with unknown property names are skipped.
     * Any exception from a reader, such as a malformed int, is printed, so the rows after it are
     * still applied.
     */
    private static void readOption(OptionReadContext ctx) {
        try {
            Option opt = findOptionByName(ctx._option);
            if (opt == null) {
                return;
            }
            opt._reader.apply(ctx);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defines every property the code recognizes. Its order is the order of describeOptions output
     * and of merger and defaulter calls. Names must be unique, since findOptionByName returns the
     * first match. It is built at class initialization, after the static fields declared above it.
     */
    private static final Option[] KNOWN_OPTIONS = {

        new Option(
                    // name
                   "exclude",

                    // description
                   "  Exclude method from compilation." +
                   "\nFormat:" +
                   "\n  'exclude', 'java.util.Hashtable'" +
                   "\n  'exclude', 'java.util.Hashtable.get(java.lang.Object)'" +
                   "\n  'exclude', 'java.util.Hashtable.get(java.lang.Object) return java.lang.Object'" +
                   "\n  'exclude', 'java/util/Hashtable.get(Ljava/lang/Object;)Ljava/lang/Object;" +
                   "\n  " +
                   "\n  Java Virtual-Machine Specification style method signatures," +
                   "\n  javap-style method signatures and call-spec style method signatures are all" +
                   "\n  accepted. " +
                   "\n  If no method name/signature is given, all methods in the indicated class " +
                   "\n  will be excluded " +
                   "\n",

                    // dupsAllowed
                   true,

                    // munger
                   new ClassNameMethodSpecConverter(false, new ClassNameMethodVerifier()),

                    // displayer
                   new ClassNameMethodSpecConverter(true),

                    // reader
                   new Lambda.ObjectLambda() {
                       // Splits a stored JVMS value into a class and an optional method.
                       // jvmsSigToClassName gives dots and this code turns them back into slashes,
                       // producing the key isExcluded looks up. Once a class is excluded whole,
                       // later method rows for it are ignored; a whole-class row after method rows
                       // replaces their set. A method entry is name plus descriptor, e.g.
                       // "get(Ljava/lang/Object;)V".
                       public Object apply(Object o) {
                           OptionReadContext ctx = (OptionReadContext) o;
                           CompilerOptions opts = ctx._opts;
                           String value = ctx._value;                           
                           String cname = ClassNameMethodSpecConverter.jvmsSigToClassName(value);
                           boolean hasMethod =
                               ClassNameMethodSpecConverter.jvmsSigHasMethod(value);
                           cname = cname.replace('.', '/');
                           Object temp = opts._excludeList.get(cname);
                           if (temp != null && temp.equals(cname)) {
                               return null;
                           }
                           if (hasMethod) {
                               HashSet val = (HashSet) opts._excludeList.get(cname);
                               if (val == null) {
                                   val = new HashSet();
                                   opts._excludeList.put(cname, val);
                               }
                               val.add(ClassNameMethodSpecConverter.jvmsSigToMethodName(value) +
                                       ClassNameMethodSpecConverter.jvmsSigToMethodSig(value));
                           } else {
                               opts._excludeList.put(cname, cname);
                           }                         
                           return null;
                       }
                   },

                    // merger
                   null,

                    // defaulter
                 null
                  ),

        new Option(
                    // name
                   "asyncPollLevel",

                    // description
                   "  Level of polling used by generated code. " +
                   "\n  Asycynchronous events (such as Ctrl-C interrupt) are polled for in " +
                   "\n  compiled code.  This option specifies how compiled-code should poll " +
                   "\n  for these events. " +
                   "\nValues: " +
                   "\n  SysEventsOnly - Poll on System-events (such as GC) only.  This is default. " +
                   "\n  MethodEntry - Poll on each method-entry. " +
                   "\n  MethodEntryAndBranches - Poll on each method-entry and backwards-branch. " +
                   "\nFormat: " +
                   "\n  'asyncPollLevel', '<value>' " +
                   "\n",

                    // dupsAllowed
                   false,

                    // munger
                   new FixedValueVerifier(new String[] { "SysEventsOnly", "MethodEntry", "MethodEntryAndBranches" }),

                    // displayer
                   null,

                    // reader
                   new Lambda.ObjectLambda() {
                       // The munger limits stored values to three names, but any other text read
                       // back is ignored and leaves the level unchanged. The merger copies the
                       // system level only while this schema's level is still 0, and no defaulter
                       // follows.
                       public Object apply(Object o) {
                           OptionReadContext ctx = (OptionReadContext) o;
                           CompilerOptions opts = ctx._opts;
                           String value = ctx._value;
                           int pollLevel = ASYNCPOLLLEVEL_UNDEFINED;

                           if (value.equals("SysEventsOnly")) {
                               pollLevel = ASYNCPOLLLEVEL_SYSEVENTSONLY;
                           } else if (value.equals("MethodEntry")) {
                               pollLevel = ASYNCPOLLLEVEL_METHODENTRY;
                           } else if (value.equals("MethodEntryAndBranches")) {
                               pollLevel = ASYNCPOLLLEVEL_METHODENTRYANDBRANCHES;
                           } else {
                               return null;
                           }

                           opts._asyncPollLevel = pollLevel;
                           return null;
                       }
                   },

                    // merger
                   new CompilerOptionsMerger() {
                       public void merge(CompilerOptions into, CompilerOptions from) {
                           if (into._asyncPollLevel == ASYNCPOLLLEVEL_UNDEFINED) {
                               into._asyncPollLevel = from._asyncPollLevel;
                           }
                       }
                   },

                   null
                  ),

        new Option(
                    // name
                   "debugTraceLevel",

                    // description
                   "  Level of debugging trace used by the compiler. " +
                   "\nValues: " +
                   "\n  None - No debugging.  This is default. "  +
                   "\n  Minimal - Minimal debugging. "  +
                   "\n  OptimizationsSummary - Minimal debugging and summarize optimizer decisions. "  +
                   "\n  OptimizationsDetail - Minimal debugging and detail optimizer decisions. "  +
                   "\n  Verbose - Verbose debugging. "  +
                   "\n  All - All debugging. "  +
                   "\nFormat: " +
                   "\n  'debugTraceLevel', '<value>' " +
                   "\n",

                    // dupsAllowed
                   false,

                    // munger
                   new FixedValueVerifier(new String[] { "None", "Minimal", "OptimizationsSummary", "OptimizationsDetail", "Verbose", "All" }),

                    // displayer
                   null,

                    // reader
                   new Lambda.ObjectLambda() {
                       // Unknown text leaves _debugLevel as it was; the starting value DEBUG_NONE
                       // is never stored, because every unmatched path returns first.
                       public Object apply(Object o) {
                           OptionReadContext ctx = (OptionReadContext) o;
                           CompilerOptions opts = ctx._opts;
                           String value = ctx._value;
                           int debugLevel = DEBUG_NONE;

                           if (value.equals("None")) {
                               debugLevel = DEBUG_NONE;
                           } else if (value.equals("Minimal")) {
                               debugLevel = DEBUG_MINIMAL;
                           } else if (value.equals("OptimizationsSummary")) {
                               debugLevel = DEBUG_OPTIMIZATIONS_SUMMARY;
                           } else if (value.equals("OptimizationsDetail")) {
                               debugLevel = DEBUG_OPTIMIZATIONS_DETAIL;
                           } else if (value.equals("Verbose")) {
                               debugLevel = DEBUG_VERBOSE;
                           } else if (value.equals("All")) {
                               debugLevel = DEBUG_ALL;
                           } else {
                               return null;
                           }

                           opts._debugLevel = debugLevel;
                           return null;
                       }
                   },

                    // merger
                   new CompilerOptionsMerger() {
                       public void merge(CompilerOptions into, CompilerOptions from) {
                           if (into._debugLevel == DEBUG_UNDEFINED) {
                               into._debugLevel = from._debugLevel;
                           }
                       }
                   },

                    // defaulter
                    new Lambda.ObjectLambda() {
                        // Runs after merging, so -1 here means neither this schema nor the system
                        // options set debugTraceLevel.
                        public Object apply(Object o) {
                            CompilerOptions opts = (CompilerOptions) o;
                            if (opts._debugLevel == DEBUG_UNDEFINED) {
                                opts._debugLevel = DEBUG_NONE;
                            }
                            return null;
                        }
                   }
                  ),

        new Option(
                    // name
                   "debugAssertLevel",

                    // description
                   "  Level of debugging assertions used by the compiler. " +
                   "\nValues: " +
                   "\n  None - No assertions.  This is default. "  +
                   "\n  Minimal - Minimal assertions. "  +
                   "\n  All - All assertions. "  +
                   "\nFormat: " +
                   "\n  'debugAssertLevel', '<value>' " +
                   "\n",

                    // dupsAllowed
                   false,

                    // munger
                   new FixedValueVerifier(new String[] { "None", "Minimal", "All" }),

                    // displayer
                   null,

                    // reader
                   new Lambda.ObjectLambda() {
                       // Same mapping scheme as the trace level, for assertion levels; unknown
                       // text is ignored.
                       public Object apply(Object o) {
                           OptionReadContext ctx = (OptionReadContext) o;
                           CompilerOptions opts = ctx._opts;
                           String value = ctx._value;                           
                           int assertLevel = ASSERT_NONE;

                           if (value.equals("None")) {
                               assertLevel = ASSERT_NONE;
                           } else if (value.equals("Minimal")) {
                               assertLevel = ASSERT_MINIMAL;
                           } else if (value.equals("All")) {
                               assertLevel = ASSERT_ALL;
                           } else {
                               return null;
                           }

                           opts._assertLevel = assertLevel;
                           return null;
                       }
                   },

                    // merger
                   new CompilerOptionsMerger() {
                       public void merge(CompilerOptions into, CompilerOptions from) {
                           if (into._assertLevel == ASSERT_UNDEFINED) {
                               into._assertLevel = from._assertLevel;
                           }
                       }
                   },

                    // defaulter
                    new Lambda.ObjectLambda() {
                       public Object apply(Object o) {
                           CompilerOptions opts = (CompilerOptions) o;
                           if (opts._assertLevel == ASSERT_UNDEFINED) {
                               opts._assertLevel = ASSERT_NONE;
                           }
                           return null;
                       }
                   }
                  ),

        new BooleanOption("optimizerThrowConversion"
                  , "Enable conversion of local exception throws to local jumps."
                  , "_optimizerThrowConversion"),

        new BooleanOption("optimizerBranchElimination"
                  , "Enable branch-elimination optimization."
                  , "_optimizerBranchElimination"),

        new BooleanOption("optimizerBranchSimplification"
                  , "Enable branch-simplification optimization."
                  , "_optimizerBranchSimplification"),

        new BooleanOption("optimizerCopyPropagation"
                  , "Enable copy-propagation optimization."
                  , "_optimizerCopyPropagation"),

        new BooleanOption("optimizerConstantFolding"
                  , "Enable constant-folding optimization."
                  , "_optimizerConstantFolding"),

        new BooleanOption("optimizerCommonSubexpressionElimination"
                  , "Enable common-subexpression elimination optimization."
                  , "_optimizerCSE"),

        new BooleanOption("optimizerDeadCodeElimination"
                  , "Enable dead-code elimination optimization."
                  , "_optimizerDCE"),

        new BooleanOption("optimizerLoadStoreElimination"
                  , "Enable load-store elimination optimization."
                  , "_optimizerLSE"),

        new BooleanOption("optimizerBoundsCheckRemoval"
                  , "Enable array bounds-check removal optimization."
                  , "_optimizerABCD"),

        new BooleanOption("optimizerBoundsCheckRemovalSubtractionVertices"
                  , "Enable subtraction vertices in array bounds-check removal."
                  , "_optimizerABCD_SUBVERT"),

        new BooleanOption("optimizerLoopPagedConversion"
                  , "Enable paged loop conversion."
                  , "_optimizerLoopPagedConversion"),

        new BooleanOption("optimizerLoopLICMOptimization"
                  , "Enable loop LICM optimization."
                  , "_optimizerLoopLICMOptimization"),

        new BooleanOption("optimizerLoopUnrollOptimization"
                  , "Enable loop Unroll optimization."
                  , "_optimizerLoopUnrollOptimization"),

        new BooleanOption("optimizerTypePropagation"
                  , "Enable type-propagation."
                  , "_optimizerTypePropagation"),

        new BooleanOption("optimizerMethodInlining"
                  , "Enable method-inlining."
                  , "_optimizerMethodInlining"),

        new BooleanOption("optimizerHnumConditionalMethodInlining"
                  , "Enable hierarchy-number conditional method-inlining."
                  , "_optimizerHnumCondMethodInlining"),

        new BooleanOption("optimizerEagerlyCompileForInlining"
                  , "Enable eager inlining-driven compilation."
                  , "_optimizerEagerlyCompileForInlining"),

        new BooleanOption("optimizerInlineExternalMethods"
                  , "Enable inlining of methods from other classes."
                  , "_optimizerInlineExternalMethods"),

        new BooleanOption("optimizerInlineExceptionalMethods"
                  , "Enable inlining of methods that may potentially throw exceptions."
                  , "_optimizerInlineExceptionalMethods"),

        new BooleanOption("optimizerInlineNonLeafMethods"
                  , "Enable inlining of methods that are not leaf methods."
                  , "_optimizerInlineNonLeafMethods"),

        new BooleanOption("optimizerConditionalMoves"
                  , "Enable analysis of CFG diamonds (conditional move optimization)."
                  , "_optimizerDiamondAnalysis"),

        new BooleanOption("optimizerStrengthReduction"
                  , "Enable strength-reduction optimizations."
                  , "_optimizerStrengthReduction"),

        new BooleanOption("optimizerAnnotationConstraints"
                  , "Enable annotated class constraints."
                  , "_optimizerAnnotationConstraints"),

        new BooleanOption("optimizerWellKnownMethods"
                  , "Enable substitution of well-known method implementations."
                  , "_optimizerWKMethods"),

        new BooleanOption("optimizerExceptionTraceHandling"
                  , "Enable analysis of exception-trace usages to suppress unnecessary backtraces."
                  , "_optimizerExceptionTraceHandling"),

        new BooleanOption("optimizerCombineDivMod"
                  , "Enable combination of div and mod operations."
                  , "_optimizerCombinedDivMod"),

        new BooleanOption("optimizerInlineInternedStrings"
                  , "Enable inlining of pointers to interned strings."
                  , "_optimizerInlineInternedStrings"),

        new BooleanOption("optimizerUseFastcalls"
                  , "Enable use of fastcalls when available."
                  , "_optimizerUseFastcalls"),

        new BooleanOption("optimizerUseAclintCache"
                  , "Enable use of aclint-cache."
                  , "_optimizerUseAclintCache"),

        new BooleanOption("optimizerBatchWKExceptions"
                  , "Enable batching of well-known (implicit) exception throws."
                  , "_optimizerBatchWKExceptions"),

        new BooleanOption("optimizerSlowpathsOOL"
                  , "Enable out-of-line generation of slow-paths for implicit checks."
                  , "_optimizerSlowpathsOOL"),

        new BooleanOption("optimizerOperationCombining"
                  , "Enable combining of intermediate representation operations"
                  , "_optimizerOperationCombining"),

        new BooleanOption("optimizerPartialRedundancyElimination"
                  , "Enable partial redundancy elimination optimization."
                  , "_optimizerPRE"),

        new BooleanOption("regallocPartitionRegisters"
                  , "Register allocator should partition registers according to whether "
                    + "or not live-ranges span callsites."
                  , "_regallocPartitionRegisters"),

        new BooleanOption("regallocCoalesceSpillLoadsStores"
                  , "Enable register allocator to aggressively coalesce spill loads and stores."
                  , "_regallocCoalesceSpillLoadsStores"),

        new BooleanOption("regallocGenerateGCMaps"
                  , "Enable register allocator to generate GC maps for precise GC."
                  , "_regallocGenerateGCMaps"),

        new BooleanOption("scheduleInstructions"
                  , "Enable instruction scheduler."
                  , "_scheduleInstructions"),

        new BooleanOption("debugPrintLSEIPLattice"
                  , "Print Load-Store Elimination Index-propagation Lattice.",
                  "_debugPrintLSEIPLattice"),

        new BooleanOption("debugPrintMIRBeforeUnfactor"
                  , "Print MIR before unfactorization.",
                  "_debugPrintMIRBeforeUnfactor"),

        new BooleanOption("debugPrintMIRAfterUnfactor"
                  , "Print MIR after unfactorization.",
                  "_debugPrintMIRAfterUnfactor"),

        new BooleanOption("debugPrintMIRBeforeToSSA"
                  , "Print MIR before SSA conversion.",
                  "_debugPrintMIRBeforeToSSA"),

        new BooleanOption("debugPrintMIRAfterToSSA"
                  , "Print MIR after SSA conversion.",
                  "_debugPrintMIRAfterToSSA"),

        new BooleanOption("debugPrintHeapSSAAfterToSSA"
                  , "Print Heap-SSA after SSA conversion.",
                  "_debugPrintHeapSSAAfterToSSA"),

        new BooleanOption("debugPrintMIRBeforeRepairSSA"
                  , "Print MIR before repair-SSA.",
                  "_debugPrintMIRBeforeRepairSSA"),

        new BooleanOption("debugPrintMIRAfterRepairSSA"
                  , "Print MIR after repair-SSA.",
                  "_debugPrintMIRAfterRepairSSA"),

        new BooleanOption("debugPrintHeapSSAAfterRepairSSA"
                  , "Print Heap-SSA after repair-SSA.",
                  "_debugPrintHeapSSAAfterRepairSSA"),

        new BooleanOption("debugPrintMIRBeforeFromSSA"
                  , "Print MIR before converting out of SSA.",
                  "_debugPrintMIRBeforeFromSSA"),

        new BooleanOption("debugPrintMIRAfterFromSSA"
                  , "Print MIR after converting out of SSA.",
                  "_debugPrintMIRAfterFromSSA"),

        new BooleanOption("debugPrintMIRBeforeGVN"
                  , "Print MIR before GlobalValueNumbering.",
                  "_debugPrintMIRBeforeGVN"),

        new BooleanOption("debugPrintMIRBeforeInlining"
                  , "Print MIR before Method Inlining.",
                  "_debugPrintMIRBeforeInlining"),

        new BooleanOption("debugPrintMIRAfterInlining"
                  , "Print MIR after Method Inlining.",
                  "_debugPrintMIRAfterInlining"),

        new BooleanOption("debugPrintHeapSSABeforeLSE"
                  , "Print HeapSSA before Load-Store Elimination.",
                  "_debugPrintHeapSSABeforeLSE"),

        new BooleanOption("debugPrintMIRBeforeLSE"
                  , "Print MIR before Load-Store Elimination.",
                  "_debugPrintMIRBeforeLSE"),

        new BooleanOption("debugPrintMIRAfterLSE"
                  , "Print MIR after Load-Store Elimination.",
                  "_debugPrintMIRAfterLSE"),

        new BooleanOption("debugPrintMIRBeforeABCD"
                  , "Print MIR before Array Bounds-Check removal.",
                  "_debugPrintMIRBeforeABCD"),

        new BooleanOption("debugPrintMIRAfterABCD"
                  , "Print MIR after Array Bounds-Check removal.",
                  "_debugPrintMIRAfterABCD"),

        new BooleanOption("debugPrintMIRBeforeLoopOpts"
                  , "Print MIR before Loop Optimizations.",
                  "_debugPrintMIRBeforeLoopOpts"),

        new BooleanOption("debugPrintMIRAfterLoopOpts"
                  , "Print MIR after Loop Optimizations.",
                  "_debugPrintMIRAfterLoopOpts"),

        new BooleanOption("debugPrintMIRBeforeCFGDiamond"
                  , "Print MIR before CFG Diamond Analysis.",
                  "_debugPrintMIRBeforeCFGDiamond"),

        new BooleanOption("debugPrintMIRAfterCFGDiamond"
                  , "Print MIR after CFG Diamond Analysis.",
                  "_debugPrintMIRAfterCFGDiamond"),

        new BooleanOption("debugPrintMIRBeforeBranchSimplification"
                  , "Print MIR before Branch Simplification.",
                  "_debugPrintMIRBeforeBranchSimplification"),

        new BooleanOption("debugPrintMIRAfterBranchSimplification"
                  , "Print MIR after Branch Simplification.",
                  "_debugPrintMIRAfterBranchSimplification"),

        new BooleanOption("debugPrintMIRBeforeTraceProfiles"
                  , "Print MIR before doing TraceProfile analysis.",
                  "_debugPrintMIRBeforeTraceProfiles"),

        new BooleanOption("debugPrintMIRAfterTraceProfiles"
                  , "Print MIR after doing TraceProfile analysis.",
                  "_debugPrintMIRAfterTraceProfiles"),

        new BooleanOption("debugPrintMIRBeforeOSDTransformation"
                  , "Print MIR before doing platform-specific transformation.",
                  "_debugPrintMIRBeforeOSDTransformation"),

        new BooleanOption("debugPrintMIRAfterOSDTransformation"
                  , "Print MIR after doing platform-specific transformation.",
                  "_debugPrintMIRAfterOSDTransformation"),

        new BooleanOption("debugPrintLIRAfterToLIR"
                  , "Print LIR after doing MIR-to-LIR conversion.",
                  "_debugPrintLIRAfterToLIR"),

        new BooleanOption("debugPrintClonedMIR"
                  , "Print Cloned MIR.",
                  "_debugPrintClonedMIR"),

        new BooleanOption("debugPrintLIRPseudoBlocks"
                  , "Print LIR pseudo blocks when printing LIR.",
                  "_debugPrintLIRPseudoBlocks"),

        new BooleanOption("debugPrintAnnotatedAsm"
                  , "Print annotated assembly listing for generated code",
                  "_debugPrintAnnotatedAsm"),

        new BooleanOption("debugPrettyPrintMIR"
                  , "Pretty-print before/after MIR graphs",
                  "_debugPrettyPrintMIR"),

        new BooleanOption("debugPrintTempTypes"
                  , "Print temp type information",
                  "_debugPrintTempTypes"),

        new BooleanOption("debugPrintGCMap"
                  , "Print the GC Map",
                  "_debugPrintGCMap"),

        new BooleanOption("debugPrintBytecodes"
                  , "Print the input bytecodes",
                  "_debugPrintBytecodes"),

        new BooleanOption("debugTraceDataFlowSolver"
                  , "Trace the dataflow solver",
                  "_debugTraceDataFlowSolver"),

        new IntOption("cpuFeatureFlagOverride"
                  , "override the value of the current cpu-feature flags",
                  "_cpuFeatureFlags")


    };

}
