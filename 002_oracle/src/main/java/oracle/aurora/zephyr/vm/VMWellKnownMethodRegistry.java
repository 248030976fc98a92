/*
 * Replaces calls to selected library methods with LIR emitted by lambdas, instead of compiling
 * them as real calls. A static initializer fills one shared HashMap once, when the class loads.
 * Each entry comes from looking up a method reflectively on Object, Thread, System, Float, Double,
 * Math, StrictMath or sun.misc.Unsafe, turning it into a VMMethod through VMServices.getVMMethod,
 * and pairing it with a lambda from a GenericMIR2LIRConverter factory. The query methods and
 * applyLIRIfWellKnown use that map only while the _optimizerWKMethods compiler option is set. A
 * lookup failure during registration skips that entry's put and goes to Debug.assert_ instead of
 * propagating.
 */
package oracle.aurora.zephyr.vm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;

import sun.misc.Unsafe;

/**
 *
 * Encapsulates functionality to lookup and apply
 * well-known LIR implementations in place of calls
 * to registered methods
 *
 */
public final class VMWellKnownMethodRegistry{

    /**
     * Emits the replacement code for one call; returning true tells applyLIRIfWellKnown the call
     * was substituted, while false makes it return false without noting an inlined call.
     */
    public static interface WellKnownMethodLIRLambda {
        boolean apply (MIRCall inst, MIRRhs receiver, MIRRhs[] args,
                       MIRRhs rv, GenericMIR2LIRConverter converter);
    }

    /**
     * Maps the VMMethod from VMServices.getVMMethod to its lambda, so a later get hits only when
     * the caller's VMMethod is equal under VMMethod's equals/hashCode; only the private register
     * methods write to it.
     */
    private static final HashMap        _callRegistry = new HashMap();

    /**
     * Parameter-type arrays passed to getDeclaredMethod to pick one exact overload, e.g.
     * _oneDoubleArg selects Math.sqrt(double) rather than any other sqrt.
     */
    private static Class[]  _emptyArgsArray  = new Class[0];
    private static Class[]  _oneDoubleArg    = new Class[] { double.class };
    private static Class[]  _twoDoubleArgs   = new Class[] { double.class, double.class };
    private static Class[]  _oneFloatArg     = new Class[] { float.class };
    private static Class[]  _oneIntArg       = new Class[] { int.class };
    private static Class[]  _oneLongArg      = new Class[] { long.class };


    /**
     * Reflection uses the Java Class, while _unsafeVMClass is the VM-side class that
     * hasWellKnownReceiverLessImpl compares against by identity.
     */
    private static Class    _unsafeClazz     = sun.misc.Unsafe.class;
    public  static final VMClass    _unsafeVMClass =
        VMClass.getVMClass("sun/misc/Unsafe");

    /**
     * Parameter lists for the Unsafe putters that take only a long address and a value.
     */
    private static Class[]  _putDoubleArgs  = new Class[] { long.class, double.class };
    private static Class[]  _putFloatArgs   = new Class[] { long.class, float.class   };
    private static Class[]  _putLongArgs    = new Class[] { long.class, long.class    };
    private static Class[]  _putIntArgs     = new Class[] { long.class, int.class     };
    private static Class[]  _putCharArgs    = new Class[] { long.class, char.class    };
    private static Class[]  _putShortArgs   = new Class[] { long.class, short.class   };
    private static Class[]  _putByteArgs    = new Class[] { long.class, byte.class    };

    /**
     * Object-plus-offset signatures; the getters share one list since they differ only in return
     * type, which getDeclaredMethod does not match on.
     */
    private static Class[]  _getterArgs      = new Class[] { Object.class, long.class };
    private static Class[]  _putDouble2Args  = new Class[] { Object.class, long.class, double.class };
    private static Class[]  _putFloat2Args   = new Class[] { Object.class, long.class, float.class   };
    private static Class[]  _putLong2Args    = new Class[] { Object.class, long.class, long.class    };
    private static Class[]  _putInt2Args     = new Class[] { Object.class, long.class, int.class     };
    private static Class[]  _putChar2Args    = new Class[] { Object.class, long.class, char.class    };
    private static Class[]  _putShort2Args   = new Class[] { Object.class, long.class, short.class   };
    private static Class[]  _putByte2Args    = new Class[] { Object.class, long.class, byte.class    };
    private static Class[]  _putBoolean2Args = new Class[] { Object.class, long.class, boolean.class };
    private static Class[]  _putObjectArgs   = new Class[] { Object.class, long.class, Object.class  };

    static {
        // Assigned before any registration so register_nop never stores null; the field declared
        // further down has no initializer, so textual-order static initialization does not reset
        // it afterwards.
        _nopLambda = new WellKnownMethodLIRLambda() {
                public boolean apply (MIRCall inst, MIRRhs receiver, MIRRhs[] args,
                                      MIRRhs rv, GenericMIR2LIRConverter converter) {
                    // Emits nothing and reports success, so a call mapped to this lambda simply
                    // disappears and is recorded as inlined.
                    return true;
                }
            } ;

        // These calls rely on every array field above being initialized already; static fields
        // initialize in textual order, so moving those declarations below this block would hand
        // null parameter lists to getDeclaredMethod.
        register_j_l_object_hashcode();
        register_j_l_object_equals();
        register_j_l_thread_current();

        // Only the zero-argument overloads are matched here; each gets a lambda built from its
        // function index.
        registerNative0(System.class, "currentTimeMillis",VMConstants.VMC_JOEZ_FN_INDEX_CURRENT_TIME_MILLIS);
        registerNative0(System.class, "nanoTime",         VMConstants.VMC_JOEZ_FN_INDEX_NANO_TIME         );

        // Float bit conversions, each mapped to a one-operand emitter by name.
        registerOne(Float.class, "intBitsToFloat",  _oneIntArg,   "emit_g_ib2f"  );
        registerOne(Float.class, "floatToIntBits",  _oneFloatArg, "emit_g_f2ib"  );
        registerOne(Float.class, "floatToRawIntBits",  _oneFloatArg, "emit_g_f2rib"  );

        registerOne(Double.class, "longBitsToDouble", _oneLongArg,   "emit_g_lb2d" );
        registerOne(Double.class, "doubleToLongBits", _oneDoubleArg, "emit_g_d2lb" );
        registerOne(Double.class, "doubleToRawLongBits", _oneDoubleArg, "emit_g_d2rlb" );

        // Emitter names are built by prefixing, e.g. "pow" becomes "emit_g_dpow"; one- and
        // two-argument forms differ only in the parameter list and factory used.
        registerMath2 ("pow");
        registerMath2 ("atan2");
        registerMath1 ("rint");
        registerMath1 ("floor");
        registerMath1 ("ceil");
        registerMath2 ("IEEEremainder");
        registerMath1 ("sqrt");
        registerMath1 ("log");
        registerMath1 ("exp");
        registerMath1 ("atan");
        registerMath1  ("acos");
        registerMath1  ("asin");
        registerMath1  ("tan");
        registerMath1  ("sin");
        registerMath1  ("cos");

        // Same method names as Math but with the "emit_g_dstr" prefix, e.g. "emit_g_dstrpow", so
        // StrictMath calls get emitters distinct from Math ones.
        registerStrictMath2 ("pow");
        registerStrictMath2 ("atan2");
        registerStrictMath1 ("rint");
        registerStrictMath1 ("floor");
        registerStrictMath1 ("ceil");
        registerStrictMath2 ("IEEEremainder");
        registerStrictMath1 ("sqrt");
        registerStrictMath1 ("log");
        registerStrictMath1 ("exp");
        registerStrictMath1 ("atan");
        registerStrictMath1  ("acos");
        registerStrictMath1  ("asin");
        registerStrictMath1  ("tan");
        registerStrictMath1  ("sin");
        registerStrictMath1  ("cos");

        // Address-only getters taking a single long; getBoolean has no such form in this list.
        registerUnsafeGetter("getDouble", "emit_g_dmove");
        registerUnsafeGetter("getFloat",  "emit_g_fmove");
        registerUnsafeGetter("getLong",   "emit_g_lmove");
        registerUnsafeGetter("getInt",    "emit_g_imove");
        registerUnsafeGetter("getChar",   "emit_g_ub2move");
        registerUnsafeGetter("getShort",  "emit_g_sb2move");
        registerUnsafeGetter("getByte",   "emit_g_sb1move");

        // Address-only putters taking a long address and the value; the value type in each array
        // decides which overload is found.
        registerUnsafePutter("putDouble", "emit_g_dmove", _putDoubleArgs );
        registerUnsafePutter("putFloat",  "emit_g_fmove",  _putFloatArgs);
        registerUnsafePutter("putLong",   "emit_g_lmove",   _putLongArgs);
        registerUnsafePutter("putInt",    "emit_g_imove",    _putIntArgs);
        registerUnsafePutter("putChar",   "emit_g_ub2move",   _putCharArgs);
        registerUnsafePutter("putShort",  "emit_g_sb2move",  _putShortArgs);
        registerUnsafePutter("putByte",   "emit_g_sb1move",   _putByteArgs);

        // Object-plus-offset getters; each also registers its Volatile twin with the same lambda,
        // and getBoolean shares getByte's emitter and function index.
        registerUnsafeGetter2("getDouble",  "emit_g_dmove", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_DOUBLE);
        registerUnsafeGetter2("getFloat",   "emit_g_fmove", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_FLOAT);
        registerUnsafeGetter2("getLong",    "emit_g_lmove", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB8);
        registerUnsafeGetter2("getInt",     "emit_g_imove", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB4);
        registerUnsafeGetter2("getChar",    "emit_g_ub2move", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_CHAR);
        registerUnsafeGetter2("getShort",   "emit_g_sb2move", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB2);
        registerUnsafeGetter2("getByte",    "emit_g_sb1move", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB1);
        registerUnsafeGetter2("getBoolean", "emit_g_sb1move", VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_SB1);

        // Object-plus-offset putters; putBoolean reuses putByte's emitter and index, and only the
        // non-volatile method gets an entry.
        registerUnsafePutter2("putDouble",  "emit_g_dmove", _putDouble2Args,  VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_DOUBLE);
        registerUnsafePutter2("putFloat",   "emit_g_fmove", _putFloat2Args,   VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_FLOAT);
        registerUnsafePutter2("putLong",    "emit_g_lmove", _putLong2Args,    VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB8);
        registerUnsafePutter2("putInt",     "emit_g_imove", _putInt2Args,     VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB4);
        registerUnsafePutter2("putChar",    "emit_g_ub2move", _putChar2Args,  VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_CHAR);
        registerUnsafePutter2("putShort",   "emit_g_sb2move", _putShort2Args, VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB2);
        registerUnsafePutter2("putByte",    "emit_g_sb1move",  _putByte2Args, VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB1);
        registerUnsafePutter2("putBoolean", "emit_g_sb1move", _putBoolean2Args, VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_SB1);

        // Object-valued access uses dedicated factories with no emitter name or function index.
        registerUnsafeGetObject();
        registerUnsafePutObject();

        // Compare-and-swap entries for the three value types, each with its own converter
        // implementation.
        register_s_m_unsafe_CASObject();
        register_s_m_unsafe_CASLong  ();
        register_s_m_unsafe_CASInt   ();
    }

    /**
     * Maps Object's public no-argument constructor to the no-op lambda, so a call to it would be
     * dropped instead of emitted.
     */
    private static void register_j_l_object_init() {

        try {
            final Constructor ctor = Object.class.getConstructor(_emptyArgsArray);
            register_nop(VMServices.getVMMethod(ctor));
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * getDeclaredMethod on Object resolves Object's own hashCode declaration, which becomes the
     * map key.
     */
    private static void register_j_l_object_hashcode() {
        try {
            final Method meth = Object.class.getDeclaredMethod("hashCode",_emptyArgsArray);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownImpl_j_l_object_hashcode();
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    private static void register_j_l_object_equals() {
        try {
            final Class objClazz = Object.class;
            // objClazz doubles as the single parameter type, selecting equals(Object).
            final Method meth    = objClazz.getDeclaredMethod("equals",objClazz);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownImpl_j_l_object_equals();
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }
    /**
     * The lambda comes from a dedicated converter factory rather than a name-based one.
     */
    private static void register_j_l_thread_current() {
        try {
            final Class threadClazz = Thread.class;
            final Method meth = threadClazz.getDeclaredMethod("currentThread",_emptyArgsArray);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownImpl_j_l_thread_current();
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }


    /**
     * Same as the Object constructor case, but for Number's public no-argument constructor.
     */
    private static void register_j_l_number_init() {

        try {
            final Constructor ctor = Number.class.getConstructor(_emptyArgsArray);
            register_nop(VMServices.getVMMethod(ctor));
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Generic registration for methods lowered through a one-operand emitter named implNm; a wrong
     * name or parameter list throws NoSuchMethodException, which lands in the catch.
     */
    private static void registerOne(Class clz, String mnm, Class[] args, String implNm) {
        try{
            final Method meth = clz.getDeclaredMethod(mnm, args);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownOneArg(implNm);
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Two-operand counterpart of registerOne, used for pow, atan2 and IEEEremainder.
     */
    private static void registerTwo(Class clz, String mnm, Class[] args, String implNm) {
        try{
            final Method meth = clz.getDeclaredMethod(mnm, args);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownTwoArg(implNm);
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    private static void registerMath1(String nm) {
        registerOne(Math.class, nm, _oneDoubleArg, "emit_g_d"+nm);
    }

    private static void registerMath2(String nm) {
        registerTwo(Math.class, nm, _twoDoubleArgs, "emit_g_d"+nm);
    }

    private static void registerStrictMath1(String nm) {
        registerOne(StrictMath.class, nm, _oneDoubleArg, "emit_g_dstr"+nm);
    }

    private static void registerStrictMath2(String nm) {
        registerTwo(StrictMath.class, nm, _twoDoubleArgs, "emit_g_dstr"+nm);
    }

    /**
     * Looks up the Unsafe getter taking only a long address and pairs it with an address-based
     * one-operand lambda.
     */
    private static void registerUnsafeGetter(String nm, String emitter) {
        try {
            final Method meth = _unsafeClazz.getDeclaredMethod(nm, _oneLongArg);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownOneArgAddr(emitter);
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Both lookups finish before either put, so if e.g. "getIntVolatile" is missing, getInt is
     * left unregistered as well.
     */
    private static void registerUnsafeGetter2(String nm, String emitter, int fnIndex) {
        try {
            final Method meth = _unsafeClazz.getDeclaredMethod(nm, _getterArgs);
            final String nmV =nm+"Volatile";
            final Method methV = _unsafeClazz.getDeclaredMethod(nmV, _getterArgs);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownGetter(emitter, fnIndex);
            _callRegistry.put(VMServices.getVMMethod(meth),  impl);
            _callRegistry.put(VMServices.getVMMethod(methV), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Same pattern as registerUnsafeGetter2, with both getObject and getObjectVolatile sharing one
     * lambda.
     */
    private static void registerUnsafeGetObject() {
        try {
            final String nm ="getObject";
            final Method meth = _unsafeClazz.getDeclaredMethod(nm, _getterArgs);
            final String nmV = nm+"Volatile";
            final Method methV = _unsafeClazz.getDeclaredMethod(nmV, _getterArgs);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownGetObject();
            _callRegistry.put(VMServices.getVMMethod(meth),  impl);
            _callRegistry.put(VMServices.getVMMethod(methV), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * The value type in args picks the overload, e.g. _putIntArgs finds putInt(long, int).
     */
    private static void registerUnsafePutter(String nm, String emitter, Class[] args) {
        try {
            final Method meth = _unsafeClazz.getDeclaredMethod(nm, args);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownTwoArgAddr(emitter);
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }


    /**
     * The Volatile lookup throws before the put when that variant is absent, so the plain putter
     * then gets no entry either.
     */
    private static void registerUnsafePutter2(String nm, String emitter, Class[] args, int fnIndex) {
        try {
            final Method meth  = _unsafeClazz.getDeclaredMethod(nm ,args);
            final String nmV = nm+"Volatile";
            // only checks that the volatile variant exists; it is not registered
            _unsafeClazz.getDeclaredMethod(nmV ,args);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownPutter(emitter, fnIndex);
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Mirrors registerUnsafePutter2 for Object values, with the same all-or-nothing dependence on
     * putObjectVolatile existing.
     */
    private static void registerUnsafePutObject() {

        try {
            String nm ="putObject";
            final Method meth = _unsafeClazz.getDeclaredMethod(nm, _putObjectArgs);
            final String nmV = nm+"Volatile";
            // only checks that the volatile variant exists; it is not registered
            _unsafeClazz.getDeclaredMethod(nmV, _putObjectArgs);
            final WellKnownMethodLIRLambda impl = GenericMIR2LIRConverter.getWellKnownPutObject();
            _callRegistry.put(VMServices.getVMMethod(meth),  impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * The four parameter types pin the exact compareAndSwapObject overload through the varargs
     * getDeclaredMethod.
     */
    private static void register_s_m_unsafe_CASObject() {

        try {
            final Class unsafeClazz = Unsafe.class;
            final Method meth = unsafeClazz.getDeclaredMethod("compareAndSwapObject", Object.class, long.class, Object.class,Object.class);
            final WellKnownMethodLIRLambda impl =  GenericMIR2LIRConverter.getWellKnownImpl_s_m_unsafe_CASObject();
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Same shape as the object case, with int expected and new values.
     */
    private static void register_s_m_unsafe_CASInt() {

        try {
            final Class unsafeClazz = Unsafe.class;
            final Method meth = unsafeClazz.getDeclaredMethod("compareAndSwapInt", Object.class, long.class, int.class,int.class);
            final WellKnownMethodLIRLambda impl =  GenericMIR2LIRConverter.getWellKnownImpl_s_m_unsafe_CASInt();
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * Same shape as the object case, with long expected and new values.
     */
    private static void register_s_m_unsafe_CASLong() {

        try {
            final Class unsafeClazz = Unsafe.class;
            final Method meth = unsafeClazz.getDeclaredMethod("compareAndSwapLong", Object.class, long.class, long.class,long.class);
            final WellKnownMethodLIRLambda impl =  GenericMIR2LIRConverter.getWellKnownImpl_s_m_unsafe_CASLong();
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }


    private static WellKnownMethodLIRLambda _nopLambda;
    /**
     * A later registration of the same method replaces this entry, since HashMap.put overwrites.
     */
    private static void register_nop(VMMethod meth) {
        _callRegistry.put(meth, _nopLambda);
    }

    /**
     * Calling getDeclaredMethod with only a name matches the zero-parameter overload, so a method
     * needing arguments is not found and goes to the catch.
     */
    private static void registerNative0(Class clazz, String nm, int fcIndex) {
        try{
            final Method meth = clazz.getDeclaredMethod(nm);
            final WellKnownMethodLIRLambda impl =  GenericMIR2LIRConverter.getWellKnownImpl0(fcIndex);
            _callRegistry.put(VMServices.getVMMethod(meth), impl);
        } catch (Exception e) {
            Debug.assert_(false, "failed to initialize registry: "+e);
        }
    }

    /**
     * True only when the option is on and an entry exists; with the option off every method
     * reports false, even registered ones.
     */
    public static boolean hasWellKnownImpl(VMMethod meth) {
        return (CompilerOptions._currentOptions._optimizerWKMethods &&
                _callRegistry.get(meth) != null);
    }

    /**
     * Narrows hasWellKnownImpl to methods the VM marks native.
     */
    public static boolean hasWellKnownAclintLessImpl(VMMethod meth) {
        return hasWellKnownImpl(meth) && meth.isNativeMethod();
    }

    /**
     * Narrows hasWellKnownImpl to methods whose VMClass is the very instance held in
     * _unsafeVMClass, since == compares references.
     */
    public static boolean hasWellKnownReceiverLessImpl(VMMethod meth) {
        return hasWellKnownImpl(meth) && meth.getVMClass() == _unsafeVMClass;
    }

    public static boolean applyLIRIfWellKnown(VMMethod callerMethod, VMMethod calleeMethod,
                                              MIRCall inst, MIRRhs receiver,
                                              MIRRhs[] args, MIRRhs rv, GenericMIR2LIRConverter converter) {
        // Checked first so a disabled option skips the map lookup and substitution entirely.
        if (!CompilerOptions._currentOptions._optimizerWKMethods)
            return false;
        final Object o = _callRegistry.get(calleeMethod);
        if (o != null) {
            // Every put stores a WellKnownMethodLIRLambda, so this cast matches what the map
            // holds.
            final WellKnownMethodLIRLambda lambda = (WellKnownMethodLIRLambda) o;
            if (lambda.apply(inst, receiver, args, rv, converter)) {
                // Recorded only after the lambda reports success; a lambda that declines leaves
                // the caller's inlining record unchanged.
                callerMethod.noteInlinedCall(calleeMethod);
                // Tracing only at debug level 1 or higher.
                if(CompilerOptions._currentOptions._debugLevel >= 1){
                    Debug.println(
                            "VMWellKnownMethodRegistry: substituted well-known LIR impl for "+
                                calleeMethod);
                }
                return true;
            }
        }
        // Reached when no entry exists or the lambda returned false, so the call is left for
        // normal handling.
        return false;
    }

}
