/*
 * Wraps a VM class handle and exposes its superclass, sizes, access flags and typed static-field
 * reads, with the descriptor and constant pool fetched lazily and then cached. Lookup by
 * descriptor goes through native calls, either plainly or relative to a given class. The class
 * initializer first makes sure the JIT is initialized and then resolves a fixed set of core
 * library classes into constants. Analysis constraints can be attached to a class and read back.
 */
package oracle.aurora.zephyr.vm;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.analysis.Constraint;

/** Type reified from the VM for first-class classes. */

public final class VMClass extends VMType
  implements Constants {

    // Save round-trips into the VM for these crucial constants
    protected boolean _classp;
    protected int     _instanceSize;
    protected int     _staticsSize;
    protected VMClass _super;
    protected VMConstantPool _constPool;
    protected int     _access;
    protected boolean _hasFinalizer;
    protected boolean _hotloadedp;
    protected int     _ownerNumber;

    public int ownerNumber()       { return _ownerNumber;   }

    public int hierarchyNumber()   { return _hierarchyNumber; }
    protected int _hierarchyNumber;
    public VMClass superClass()    {
	return _super;
    }

    public boolean hasFinalizer()  {
	return _hasFinalizer;
    }

    /**
     * Bit 0x400 is the class-file ACC_ABSTRACT flag; isFinal and isInterface below test ACC_FINAL
     * (0x10) and ACC_INTERFACE (0x200) the same way.
     */
    public boolean isAbstract()    {
	return (_access & 0x400) != 0;
    }
    public boolean isFinal() {
	return (_access & 0x10) != 0;
    }

    public boolean isInterface() {
	return (_access & 0x200) != 0;
    }

    public boolean isHotloaded()   {
	return _hotloadedp;
    }

    /**
     * Builds the constant pool wrapper on first use and returns that same instance on later calls.
     */
    public VMConstantPool getConstPool() {
        if (_constPool == null) {
            _constPool = new VMConstantPool(this);
        }
        return _constPool;
    }



    private native VMUtf8Str getDescriptor_();

    /**
     * Fetches the descriptor from the VM once and caches it; toString relies on this, so printing
     * a class costs a native call only the first time.
     */
    public VMUtf8Str getDescriptor() {
      if (_descriptor == null) {
        _descriptor = getDescriptor_();
      }
      return _descriptor;
    }

    private static native VMClass getVMClass_(VMUtf8Str descriptor);
    private static native VMClass getVMClass_(VMUtf8Str descriptor,
					      VMClass   withRespectTo);

    /**
     * Converts the descriptor to a VMUtf8Str and defers to the overload below; the constants
     * further down pass slash-separated internal names such as java/lang/Object.
     */
    public static VMClass getVMClass(String descriptor) {
      return getVMClass(VMUtf8Str.getVMUtf8Str(descriptor));
    }
    public static VMClass getVMClass(VMUtf8Str descriptor) {
	    return getVMClass_(descriptor);
    }

    /**
     * Same as the single-argument lookup, except that withRespectTo is handed to the native
     * resolver along with the descriptor.
     */
    public static VMClass getVMClass(String descriptor, VMClass withRespectTo) {
      return getVMClass(VMUtf8Str.getVMUtf8Str(descriptor), withRespectTo);
    }
    public static VMClass getVMClass(VMUtf8Str descriptor, VMClass withRespectTo) {
      return getVMClass_(descriptor, withRespectTo);
    }

    public String toString() { return getDescriptor().toString(); }
    public boolean isReference() { return true; }
    public int getJomTType() { return 2; }
    public int instanceSize() { return _instanceSize; }
    public int staticsSize()  { return _staticsSize;  }
    public native boolean isSubtypeOf(VMType other);
    public native VMMethod getMethodAtVtblOffset(int offset);
    public native boolean  staticObjectIsXref(int offset);
    
    /**
     * Each typed getter reads the static slot at the given offset through its private native
     * counterpart, so the caller picks the getter whose type matches the slot.
     */
    public boolean getStaticBoolean(int offset) { return getStaticBoolean_(offset); }
    public byte    getStaticByte(int offset)    { return getStaticByte_(offset);    }
    public char    getStaticChar(int offset)    { return getStaticChar_(offset);    }
    public short   getStaticShort(int offset)   { return getStaticShort_(offset);   }
    public int     getStaticInt(int offset)     { return getStaticInt_(offset);     }
    public float   getStaticFloat(int offset)   { return getStaticFloat_(offset);   }
    public long    getStaticLong(int offset)    { return getStaticLong_(offset);    }
    public double  getStaticDouble(int offset)  { return getStaticDouble_(offset);  }
    private native boolean  getStaticBoolean_(int offset);
    private native byte     getStaticByte_(int offset);
    private native char     getStaticChar_(int offset);
    private native short    getStaticShort_(int offset);
    private native int      getStaticInt_(int offset);
    private native float    getStaticFloat_(int offset);
    private native long     getStaticLong_(int offset);
    private native double   getStaticDouble_(int offset);


    // the JIT must be initialized before the common classes below are looked up
    static {
      // Static initializers run in textual order, so this call happens before any of the
      // getVMClass field initializers below.
      oracle.aurora.zephyr.vm.VMServices.ensureJITInitialized();
    }

    //
    // Common classes
    //

    public static final VMClass j_l_object                                       =  getVMClass("java/lang/Object");
    /**
     * These lookups run once, during class initialization; each constant holds whatever the native
     * resolver returned for that descriptor.
     */
    public static final VMClass j_l_class                                        = getVMClass("java/lang/Class");
    public static final VMClass j_l_string                                       = getVMClass("java/lang/String");
    public static final VMClass j_l_exception                                    = getVMClass("java/lang/Exception");
    public static final VMClass j_l_exception_in_initializer_error               = getVMClass("java/lang/ExceptionInInitializerError");
    public static final VMClass j_l_no_class_def_found_error                     = getVMClass("java/lang/NoClassDefFoundError");
    public static final VMClass j_l_arithmetic_exception                         = getVMClass("java/lang/ArithmeticException");
    public static final VMClass j_l_null_pointer_exception                       = getVMClass("java/lang/NullPointerException");
    public static final VMClass j_l_abstract_method_error                        = getVMClass("java/lang/AbstractMethodError");
    public static final VMClass j_l_array_index_out_of_bounds_exception          = getVMClass("java/lang/ArrayIndexOutOfBoundsException");
    public static final VMClass j_l_array_store_exception                        = getVMClass("java/lang/ArrayStoreException");
    public static final VMClass j_l_class_cast_exception                         = getVMClass("java/lang/ClassCastException");
    public static final VMClass j_l_negative_array_size_exception                = getVMClass("java/lang/NegativeArraySizeException");
    public static final VMClass j_l_stack_overflow_error                         = getVMClass("java/lang/StackOverflowError");
    public static final VMClass j_l_throwable                                    = getVMClass("java/lang/Throwable");
    public static final VMClass j_l_cloneable                                    = getVMClass("java/lang/Cloneable");
    public static final VMClass j_i_serializable                                 = getVMClass("java/io/Serializable");

    public static final VMClass j_l_unsatisfied_link_error                       = getVMClass("java/lang/UnsatisfiedLinkError");
    public static final VMClass j_l_out_of_memory_error                          = getVMClass("java/lang/OutOfMemoryError");
    public static final VMClass j_l_verify_error                                  = getVMClass("java/lang/VerifyError");


    /**
     * Stores the given array as is, without copying, so later changes to the caller's array are
     * seen through getConstraints.
     */
    public void setConstraints(final Constraint[] c) {
	_constraints = c;
    }

  public Constraint[] getConstraints() {
        return _constraints;
  }

    /**
     * Public, so it can be set directly as well as through setConstraints; it is null until
     * something assigns it.
     */
    public Constraint[] _constraints;
}
