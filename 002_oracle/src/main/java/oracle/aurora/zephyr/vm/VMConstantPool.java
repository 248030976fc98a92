/*
 * Gives typed access to one class's constant pool by index, plus reverse lookups from values back
 * to indices. Every xxxAt accessor calls the matching native getXxxAt inside a try block. Any
 * Throwable is reported through Debug.punt as a verification error, and if punt returns, the
 * accessor yields a neutral default of null or zero.
 */
package oracle.aurora.zephyr.vm;

/** Type reified from the VM for constant pools for fields, methods,
    types, constants, etc. */

public class VMConstantPool {

  /**
   * Keeps the owning class; VMClass.getConstPool builds one of these lazily for each class.
   */
  public VMConstantPool(VMClass clint){
    _clint = clint;
  }

  /**
   * On success the native result is returned directly; only the failure path reaches the trailing
   * return, which gives null for a field.
   */
  public VMField fieldAt(int index) {
    try {
      return getFieldAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return null;
  }

  public VMMethod methodAt(int index) {
    try {
      return getMethodAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return null;
  }

  public VMType typeAt(int index) {
    try {
      return getTypeAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return null;
  }

  /**
   * Here and in the numeric accessors below, the fallback is zero, which a caller cannot tell
   * apart from a genuine zero entry.
   */
  public int constantJomTTypeAt(int index) {
    try {
      return getConstantJomTTypeAt(index);
    } catch (Throwable t){
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return 0;
  }

  public int intAt(int index) {
    try {
      return getIntAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return 0;
  }

  public float floatAt(int index) {
    try {
      return getFloatAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return 0;
  }

  public double doubleAt(int index) {
    try {
      return getDoubleAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return 0.;
  }

  public long longAt(int index) {
    try {
      return getLongAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return 0L;
  }

  public String stringAt(int index) {
    try {
      return getStringAt(index);
    } catch (Throwable t) {
      oracle.aurora.zephyr.util.Debug.punt("constant pool verification error; punting to interpreter", t);
    }
    return null;
  }


  /**
   * The raw native readers are public as well; calling them directly skips the punt handling, so
   * any Throwable they raise reaches the caller.
   */
  public native VMField  getFieldAt(int index);

  public native VMMethod getMethodAt(int index);

  public native VMType   getTypeAt(int index);

  public native int      getConstantJomTTypeAt(int index);

  public native int      getIntAt(int index);

  public native float    getFloatAt(int index);

  public native double   getDoubleAt(int index);

  public native long     getLongAt(int index);

  public native String   getStringAt(int index);

  public native boolean  isSymbolicCPReferenceString(int index);

  public native int      getComponentClassIndex(int index);




  /**
   * Reverse lookups are overloaded by argument type, so an int, long, float, double or String
   * selects the matching native entry point.
   */
  public native int cpIndexOf(VMType type);

  public native int cpIndexOf(VMMember member);

  public native int cpIndexOf(int intVal);

  public native int cpIndexOf(long val);

  public native int cpIndexOf(float val);

  public native int cpIndexOf(double val);

  public native int cpIndexOf(String val);

  VMClass _clint;
}
