package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;

// Fast-call tables: the lambdas that emit each runtime-function sequence, the matching
// index and name lists, and the register-use lookup.
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    private static final int TABLE_SWITCH_THRESHOLD = 4;

    /**
     * Static, so one map is shared by every converter instance. It turns the index passed to
     * fastcallRegisterUses into a slot of _fastcallRegUses.
     */
    static protected int[] _fcIndexToImpldIndexMap;


    /**
     * Builds a new array on each call, so a caller may change the result without affecting later
     * calls. fastcallFCIndices, fastcallLambdaNames and fastcallNames behave the same way.
     */
    protected Lambda.BooleanLambda[] fastcallLambdas () {
        // Order is paired with fastcallLambdaNames entry by entry. Each allocating routine is
        // followed by its _punt variant, while monitorenter and monitorexit have none. That gives
        // 10 * 2 + 2 = 22 emitters for 12 fast calls.
        Lambda.BooleanLambda[] list = 
        {
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    // The argument must be a Sparc64AbstractMIR2LIRConverter, or this cast throws
                    // ClassCastException. Every lambda in this table has the same contract.
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char();
                    // The result is fixed at true and does not depend on what the emit call did.
                    // The same holds for every entry below.
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable_punt();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorenter();
                    return true;
                }
            },
            new Lambda.BooleanLambda() {
                public boolean apply(Object obj) {
                    Sparc64AbstractMIR2LIRConverter m2lConverter =
                        (Sparc64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_monitorexit();
                    return true;
                }
            },
        };
        return list;
    }

    /**
     * Exposes TABLE_SWITCH_THRESHOLD (4) through a protected method, so a subclass can return a
     * different value without touching the constant.
     */
    protected int tableSwitchThreshold () { return TABLE_SWITCH_THRESHOLD; };


    protected int[] fastcallFCIndices() { 
        // Position here matches fastcallNames. This list holds only the 12 base routines, without
        // the _punt variants, so it is shorter than the lambda table.
        int[] list =
        {
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER,
                    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT,
        };

        return list;   
    }
    
    /**
     * The lookup goes through the index map, so fastcallFPIndex does not have to be a position in
     * _fastcallRegUses. The same BitSet is handed to every caller.
     */
    protected BitSet fastcallRegisterUses(int fastcallFPIndex){
		// _fcIndexToImpldIndexMap must be assigned before this runs; while it is null this throws
		// NullPointerException. Every mapped value must lie in 0..11 to stay inside
		// _fastcallRegUses, and a slot that was never assigned yields null.
		return _fastcallRegUses[_fcIndexToImpldIndexMap[fastcallFPIndex]];
	}
    
    /**
     * There is one slot per entry of fastcallFCIndices and fastcallNames (12), not one per lambda
     * (22). Keep the length in step when a fast call is added or removed.
     */
    private static BitSet [] _fastcallRegUses = new BitSet [12];


    protected String[] fastcallLambdaNames() { 
        // Must list the same 22 names in the same order as fastcallLambdas, because position is
        // the only link between a name and its emitter.
        String[] list =
        {
                    "joezrt_newarray_char",
                    "joezrt_newarray_char_punt",
                    "joezrt_newarray_boolean",
                    "joezrt_newarray_boolean_punt",
                    "joezrt_newarray_sb1",
                    "joezrt_newarray_sb1_punt",
                    "joezrt_newarray_sb2",
                    "joezrt_newarray_sb2_punt",
                    "joezrt_newarray_sb4",
                    "joezrt_newarray_sb4_punt",
                    "joezrt_newarray_sb8",
                    "joezrt_newarray_sb8_punt",
                    "joezrt_newarray_float",
                    "joezrt_newarray_float_punt",
                    "joezrt_newarray_double",
                    "joezrt_newarray_double_punt",
                    "joezrt_newarray_ref",
                    "joezrt_newarray_ref_punt",
                    "joe_obj_new_non_finalizable",
                    "joe_obj_new_non_finalizable_punt",
                    "joezrt_monitorenter",
                    "joezrt_monitorexit",
        };

        return list;   
    }

    protected String[] fastcallNames() { 
        // Same count and order as fastcallFCIndices. The _punt emitters have no entry of their own
        // in this list.
        String[] list =
        {
                    "joezrt_newarray_char",
                    "joezrt_newarray_boolean",
                    "joezrt_newarray_sb1",
                    "joezrt_newarray_sb2",
                    "joezrt_newarray_sb4",
                    "joezrt_newarray_sb8",
                    "joezrt_newarray_float",
                    "joezrt_newarray_double",
                    "joezrt_newarray_ref",
                    "joe_obj_new_non_finalizable",
                    "joezrt_monitorenter",
                    "joezrt_monitorexit",
        };

        return list;   
    }
}
