package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Abstract IA64 converter that declares the fixed set of twelve runtime helpers emitted as
 * fastcalls, with their emit routines, names and register uses. All the parallel tables below
 * depend on sharing one order.
 */
public abstract
class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Returns true for exactly the twelve indices listed in fastcallFCIndices; any index added
     * there must also be accepted here, and the other way round.
     */
    @Override
    protected boolean isFastcallDefined(int fnIndex) {
        if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) {
            return true;
        } else if (fnIndex == VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Returns twenty-two emitters: a plain and a punt variant for each allocation helper, then
     * memcpy and memmove, which have no punt variant. Position i must match entry i of
     * fastcallLambdaNames, so insert or reorder both arrays together.
     */
    @Override
    protected
    Lambda.BooleanLambda[] fastcallLambdas() {
        
        return new Lambda.BooleanLambda[] {
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    // The argument must be an IA64AbstractMIR2LIRConverter or the cast throws
                    // ClassCastException. The same applies to every emitter in this array.
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable(); 
                    // Every emitter returns true unconditionally, so the result never reports a
                    // failure.
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joe_obj_new_non_finalizable_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb1_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb2_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb4_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_sb8_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_float_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_double_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_char_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_boolean_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_joezrt_newarray_ref_punt(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                // From here on there are no punt entries, so this pair does not follow the
                // two-per-helper pattern above.
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_memcpy(); 
                    return true;
                }
            }, 
            new Lambda.BooleanLambda() {
                @Override
                public boolean apply(Object obj) {
                    IA64AbstractMIR2LIRConverter m2lConverter = (IA64AbstractMIR2LIRConverter) obj;
                    m2lConverter.emit_memmove(); 
                    return true;
                }
            } 
        };
    }
    
    /**
     * Twelve indices in the same order as fastcallNames, so entry i of one names entry i of the
     * other. A new array is built on every call.
     */
    @Override
    protected
    int[] fastcallFCIndices() {
        return new int[] {
            VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN,
            VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF,
            VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY,
            VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE
        };
    }
    
    
    /**
     * One slot per fastcall, sized to match the twelve entries of fastcallFCIndices; adding a
     * fastcall means growing this array. It is static, so all converter instances share the same
     * register-use sets.
     */
    private static
    BitSet[] _fastcallRegUses = new BitSet[12];
    
    
    /**
     * Maps a fastcall index to a slot in _fastcallRegUses. It is static and protected so it is
     * shared by every instance and subclass.
     */
    static
    protected int[] _fcIndexToImpldIndexMap;
    
    /**
     * Precondition: fcIndex must lie within _fcIndexToImpldIndexMap, and the mapped value must be
     * in the range 0 to 11. Otherwise an ArrayIndexOutOfBoundsException is thrown. The returned
     * set is the shared static one, so changing it affects every converter.
     */
    @Override
    protected
    BitSet fastcallRegisterUses(int fcIndex) {
        return _fastcallRegUses[ _fcIndexToImpldIndexMap[fcIndex] ];
    }
    
    /**
     * Twenty-two names, index-aligned with fastcallLambdas: the plain and punt variants alternate
     * for the ten allocation helpers, followed by memcpy and memmove.
     */
    @Override
    protected
    String[] fastcallLambdaNames() {
        return new String[] {
            "joe_obj_new_non_finalizable",
            "joe_obj_new_non_finalizable_punt",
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
            "joezrt_newarray_char",
            "joezrt_newarray_char_punt",
            "joezrt_newarray_boolean",
            "joezrt_newarray_boolean_punt",
            "joezrt_newarray_ref",
            "joezrt_newarray_ref_punt",
            "memcpy",
            "memmove"
        };
    }
    
    /**
     * Twelve names, one per fastcall and without punt variants. This array is index-aligned with
     * fastcallFCIndices rather than with fastcallLambdaNames.
     */
    @Override
    protected
    String[] fastcallNames() {
        return new String[] {
            "joe_obj_new_non_finalizable",
            "joezrt_newarray_sb1",
            "joezrt_newarray_sb2",
            "joezrt_newarray_sb4",
            "joezrt_newarray_sb8",
            "joezrt_newarray_float",
            "joezrt_newarray_double",
            "joezrt_newarray_char",
            "joezrt_newarray_boolean",
            "joezrt_newarray_ref",
            "memcpy",
            "memmove"
        };
    }
    
    /**
     * A single constant shared by every converter derived from this class, unless a subclass
     * overrides tableSwitchThreshold.
     */
    private static final
    int TABLE_SWITCH_THRESHOLD = 18;
    
    @Override
    protected
    int tableSwitchThreshold() {
        return TABLE_SWITCH_THRESHOLD;
    }
}
