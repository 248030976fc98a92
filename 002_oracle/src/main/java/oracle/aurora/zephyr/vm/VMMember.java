/*
 * Shared base for fields and methods: it tests access-flag bits and lazily fetches the name,
 * descriptor and declaring class from the VM, once each, caching them in fields.
 */
package oracle.aurora.zephyr.vm;

import oracle.aurora.zephyr.Constants;

/** Abstract superclass for VMField and VMMethod. */

public abstract class VMMember
  implements Constants {

    protected VMMember() {}

    // Save some overhead on the crucial bits
    protected int     _access;

    /**
     * Bit 8 is the class-file ACC_STATIC flag; 0x10 and 0x800 below are ACC_FINAL and ACC_STRICT.
     */
    public final boolean isStatic() {
	return (_access & 8) != 0;
    }

    public final boolean isFinal() {
	return (_access & 0x10) != 0;
    }

    public final boolean isStrictFP() { return (_access & 0x800) != 0; }

    protected VMUtf8Str _name;
    private native VMUtf8Str getName_();
    public final VMUtf8Str getName() {
      if (_name == null) {
        _name = getName_();
      }
      return _name;
    }

    protected VMUtf8Str _desc;
    private native VMUtf8Str getDesc_();
    public final VMUtf8Str getDesc() {
      if (_desc == null) {
        _desc = getDesc_();
      }
      return _desc;
    }


    protected VMClass _clazz;
    private native VMClass getVMClass_();
    public final VMClass getVMClass() {
      if (_clazz == null) {
        _clazz = getVMClass_();
      }
      return _clazz;
    }

    protected int _offset;
    public final int getOffset() {
      return _offset;
    }

    static {
      // Runs when this class is initialized, before any member accessor can be used.
      oracle.aurora.zephyr.vm.VMServices.ensureJITInitialized();
    }
}
