package oracle.aurora.zephyr.vm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.Debug;

/**
 * Services offered to the compiler by the virtual machine. Most of these
 * are public static methods, many of them native.
 */

public final class VMServices implements Constants {

    /**
     * Get the runtime function index for getstatic on a field of the
     * given type.
     *
     * @param type the type of the static field
     * @see VMConstants
     */

    public static int getGetstaticRTFunctionIndex(VMType type) {
        // Maps the jom type codes 2 and 4 through 11 to runtime function indices. Any other code,
        // such as 3 or anything above 11, falls to the default.
        switch (type.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_REF;
            case 4: // boolean
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB1;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_DOUBLE;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB8;
            default:
                Debug.assert_(false, "Unknown type in getstatic");
                // Reached only if Debug.assert_ returns instead of throwing. Callers must not use
                // -1 as a function index.
                return -1; // garbage
        }
    }

    /**
     * Get the runtime function index for putstatic on a field of the
     * given type.
     *
     * @param baseType the type of the static field
     * @see VMConstants
     */

    public static int getPutstaticRTFunctionIndex(VMType baseType) {
        // Same code-to-index mapping as getstatic, with the putstatic entries. Unlisted codes fall
        // to the default.
        switch (baseType.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_REF;
            case 4: // boolean
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB1;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_DOUBLE;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB8;
            default:
                Debug.assert_(false, "Unknown type in putstatic");
                return -1; // garbage
        }
    }


    /**
     * Get the runtime function index for newarray with the given
     * base type.
     *
     * @param baseType the base type of the array
     * @see VMConstants
     */

    public static int getNewarrayRTFunctionIndex(VMType baseType) {
        switch (baseType.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_REF;
            case 4: // boolean
                // Only newarray gives boolean an entry of its own. Every other lookup in this
                // class sends boolean and byte (codes 4 and 8) to the same SB1 entry.
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_BOOLEAN;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_DOUBLE;
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB1;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEWARRAY_SB8;
            default:
                Debug.assert_(false, "Unknown base-type in newarray");
                return -1; // garbage
        }
    }


    /**
     * Get the runtime function index for xastore_T for a specific
     * type T.
     *
     * @param baseType the base type of the array
     * @see VMConstants
     */

    public static int getArrayStoreRTFunctionIndex(VMType baseType) {
        // boolean and byte share the SB1 store entry. Unlisted codes fall to the default.
        switch (baseType.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_REF;
            case 4: // boolean
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB1;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_DOUBLE;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB8;
            default:
                Debug.assert_(false, "Unknown base-type in array-store");
                return -1; // garbage
        }
    }


    /**
     * Get the runtime function index for xaload_T for a specific
     * type T.
     *
     * @param baseType the base type of the array
     * @see VMConstants
     */

    public static int getArrayLoadRTFunctionIndex(VMType baseType) {
        // Mirrors the array-store mapping with the load entries.
        switch (baseType.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_REF;
            case 4: // boolean
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB1;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_DOUBLE;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB8;
            default:
                Debug.assert_(false, "Unknown base-type in array-load");
                return -1; // garbage
        }
    }



    /**
     * Get the runtime function index for getfield_T for a specific
     * type T.
     *
     * @param baseType the base type of the field to get
     * @see VMConstants
     */

    public static int getGetfieldRTFunctionIndex(VMType baseType) {
        switch (baseType.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_REF;
            case 4: // boolean
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB1;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_DOUBLE;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB8;
            default:
                Debug.assert_(false, "Unknown base-type in array-load");
                return -1; // garbage
        }
    }

    /**
     * Get the runtime function index for putfield_T for a specific
     * type T.
     *
     * @param baseType the base type of the field to put
     * @see VMConstants
     */

    public static int getPutfieldRTFunctionIndex(VMType baseType) {
        // Mirrors the getfield mapping with the putfield entries.
        switch (baseType.getJomTType()) {
            case 2: // reference
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_REF;
            case 4: // boolean
            case 8: // byte
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB1;
            case 5: // char
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_CHAR;
            case 6: // float
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_FLOAT;
            case 7: // double
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_DOUBLE;
            case 9: // short
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB2;
            case 10: // int
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB4;
            case 11: // long
                return VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB8;
            default:
                Debug.assert_(false, "Unknown base-type in array-load");
                return -1; // garbage
        }
    }

    /**
     * Whether an instance of the class may be paged: true when the
     * instance size is at least VMC_EOA_MAX_FORCE_UNPAGED_SIZE.
     */

    public static boolean possiblyPagedInstance(VMClass clazz) {
        // The comparison is inclusive. An instance size exactly equal to
        // VMC_EOA_MAX_FORCE_UNPAGED_SIZE counts as possibly paged; only sizes strictly below it
        // are never paged.
        return ((clazz.instanceSize() >= VMConstants.VMC_EOA_MAX_FORCE_UNPAGED_SIZE));
    }

    /**
     * Whether the statics of the class may be paged: true when the
     * statics size is at least VMC_EOA_MAX_FORCE_UNPAGED_SIZE.
     */

    public static boolean possiblyPagedStatics(VMClass clazz) {
        // Uses the same inclusive threshold as possiblyPagedInstance, applied to the statics size.
        return ((clazz.staticsSize() >= VMConstants.VMC_EOA_MAX_FORCE_UNPAGED_SIZE));
    }

    // ----------------------------------------------------------------------
    // Conversions from reflection objects to VM objects.
    // ----------------------------------------------------------------------

    /** Convert a java.lang.reflect.Field to a VMField. */

    public static native VMField getVMField(Field field);

    /** Convert a java.lang.reflect.Method to a VMMethod. */

    public static native VMMethod getVMMethod(Method meth);

    /** Convert a java.lang.reflect.Constructor to a VMMethod. */

    public static native VMMethod getVMMethod(Constructor meth);

    /** Writes the code bundle generated for a method. */

    public static native void writeGeneratedCodeBundle(VMMethod forMethod, GenericCodeGenerator.GeneratedCodeBundle bundle);

    /** Initializes the VM constants. */

    protected static native void initializeVMConstants();

    /**
     * Get the offset of the array slots for an array of the given
     * base type.
     *
     * @param baseType the base type of the array
     */

    public static int arraySlotsOffset(VMType baseType) {
        // Unlike the switches above, there is no default here. The jom type code indexes the table
        // directly, so a code beyond the table's length throws ArrayIndexOutOfBoundsException
        // instead of reaching Debug.assert_. The table must hold an entry for every code a caller
        // can pass.
        return VMConstants.VMC_ARRAY_OFF_SLOTS_ARRAY[baseType.getJomTType()];
    }

    // ----------------------------------------------------------------------
    // Method access types (invocation types).
    // ----------------------------------------------------------------------

    /** An virtual invoker (like invokevirtual in JVM). */

    public static final int METHOD_ACCESS_TYPE_VIRTUAL = 1;

    /** An static invoker (like invokestatic in JVM). */

    public static final int METHOD_ACCESS_TYPE_STATIC = 2;

    /** An interface invoker (like invokeinterface in JVM). */

    public static final int METHOD_ACCESS_TYPE_INTERFACE = 3;

    /** A special invoker (like invokespecial in JVM). */

    public static final int METHOD_ACCESS_TYPE_SPECIAL = 4;

    /**
     * Get the index of the invoker corresponding to a VMMethod and call type.
     *
     * @param methodDecl a VMMethod that we want a function entry index from
     * @param methAccessType the "invoke"-usage type of calling (virtual,
     *				static, interface or special)
     */

    public static native int getInvokerIndex(VMMethod methodDecl, int methAccessType);

    /**
     * Ask the VM whether it is time to compile the method.
     *
     * @param method a VM method that is a candidate for compilation
     *
     * @return true if now is a good time to try to compile
     */

    public static native boolean shouldCompile(VMMethod method);

    /**
     * Merge two types as the VM does.
     *
     * @param type1 a VMType that is part of the type to merge
     * @param type2 a VMType that is part of the type to merge
     * @param specialCase a flag passed through to the VM's merge
     *
     * @return a VMType representing the merge of the types
     */

     public static native VMType mergeTypes(VMType type1, VMType type2, boolean specialCase);

    /**
     * Get the closest common ancestor of two types.
     */

    public static native VMType closestAncestor(VMType type1, VMType type2);

    //
    // Lookups in the JIT cache the VM is maintaining.
    //

    /**
     * Find a cache index for a constant pool entry.
     *
     * @param clazz the VMClass representing what context we're compiling for
     * @param cpIndex an index into the constant pool
     * @return an index into the JIT cache
     */

    public static native int getJITCacheIndexByCPI(VMClass clazz, int cpIndex);

    /** Find a cache index for a class entry of the constant pool. */

    public static int getJITCacheIndex(VMClass clazz, VMType clazzEntry) {
        // The entry is looked up in the constant pool of clazz itself, so it must come from that
        // class's pool. The same clazz is passed on with the index so the VM resolves it in the
        // same context.
        VMConstantPool cp = clazz.getConstPool();
        return getJITCacheIndexByCPI(clazz, cp.cpIndexOf(clazzEntry));
    }

    /** Find a cache index for a member entry of the constant pool. */

    public static int getJITCacheIndex(VMClass clazz, VMMember memberEntry) {
        // Same lookup as the class-entry overload, for a field or method entry.
        VMConstantPool cp = clazz.getConstPool();
        return getJITCacheIndexByCPI(clazz, cp.cpIndexOf(memberEntry));
    }

    /** Find a cache index for a string entry of the constant pool. */

    public static int getJITCacheIndex(VMClass clazz, String stringEntry) {
        // Same lookup as the class-entry overload, for a string constant.
        VMConstantPool cp = clazz.getConstPool();
        return getJITCacheIndexByCPI(clazz, cp.cpIndexOf(stringEntry));
    }

    /**
     * Set up for a compilation for a method in current virtual machine state.
     */

    public static native void pushCompileContext(VMMethod method);

    /**
     * Restore to non-compiling state after a method has been compiled.
     */

    public static native void popCompileContext(VMMethod method);

    /**
     * Say whether method0 is at least as hot as method1 as far as invocation
     * profile is concerned.
     *
     * @param method0 a VMMethod
     * @param method1 a VMMethod
     * @return true if method0 is at least as hot as method1.
     *
     */

     public static native boolean atLeastAsHotAs(VMMethod method0, VMMethod method1);

    /** Get the trace profile counts for this method.
     *
     * @param method a vm method for which to get profiling info
     */

    public static native long[] getTraceProfileCounts(VMMethod method);

    // ----------------------------------------------------------------------
    // Performance utilities for the target architecture of the JIT.
    // ----------------------------------------------------------------------

     /**
      * Get the current CPU as an integer.
      */

    public static native int getCurrentCPU();

    /**
     * Get the feature flags of the CPU that the code is currently running on.
     */

    public static native long getCurrentCPUFeatureFlags();

    /**
     * Get the minimal supported CPU feature flags.
     */

    public static native long getMinimalSupportedCPUFeatureFlags();

    /**
     * make sure JIT is initialized.
     *
     */
    public static native void ensureJITInitialized();

    // ----------------------------------------------------------------------
    // Verifier. Operations needed to enforce class access, method access
    // and field access rules.
    // ----------------------------------------------------------------------

    public static native void doClassAccessVerifierChecks_(VMClass referencingClass, VMClass type);
    /**
     * The underscored natives report failures by throwing. The non-underscored wrappers below
     * catch whatever they throw and punt instead.
     */
    public static native void doMethodAccessVerifierChecks_(VMClass referencingClass, VMMethod method, int methAccessType);
    public static native void doFieldAccessVerifierChecks_(VMClass referencingClass, VMField field, boolean staticp, boolean putp);

    public static native int getKnownClintNum(VMType type);
    public static native int getDisplayOffset(VMType type);


    public static void doClassAccessVerifierChecks(VMClass referencingClass, VMType type) {
        // For an array type, only the access of its base type is checked.
        if (type instanceof VMArrayType) {
            type = ((VMArrayType)type).getBaseType();
            // A primitive base type, as in int[], returns without calling into the VM at all.
            if (!(type instanceof VMClass))
               return; // primitive types always OK
        }

        // The cast sits inside the try, so a type that is neither an array nor a VMClass raises
        // ClassCastException here, and that is caught and punted like any verifier failure.
        try {
            doClassAccessVerifierChecks_(referencingClass, (VMClass) type);
        } catch (Throwable t) {
            // Any Throwable is caught, whether a verifier error from the native check or any other
            // exception or error. The method is handed to Debug.punt instead of compiled, so no
            // verifier failure escapes from compilation itself.
            Debug.punt("class/interface access results in runtime verifier error; punting to interpreter", t);
        }
    }

    /**
     * methAccessType is passed through unchanged. Any Throwable from the check becomes a punt, as
     * in the class check above.
     */
    public static void doMethodAccessVerifierChecks(VMClass referencingClass, VMMethod method, int methAccessType) {
        try {
            doMethodAccessVerifierChecks_(referencingClass, method, methAccessType);
        } catch (Throwable t) {
            Debug.punt("method dispatch results in runtime verifier error; punting to interpreter", t);
        }
    }


    /**
     * staticp and putp are passed through unchanged. They select which access rule the VM checks,
     * for a static or instance field and for a put or get. Any Throwable becomes a punt.
     */
    public static void doFieldAccessVerifierChecks(VMClass referencingClass, VMField field, boolean staticp, boolean putp) {
        try {
            doFieldAccessVerifierChecks_(referencingClass, field, staticp, putp);
        } catch (Throwable t) {
            Debug.punt("field access results in runtime verifier error; punting to interpreter", t);
        }
    }
}
