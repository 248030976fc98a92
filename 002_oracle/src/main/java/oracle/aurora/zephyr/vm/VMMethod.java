package oracle.aurora.zephyr.vm;

import java.util.HashMap;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.analysis.Constraint;
import oracle.aurora.zephyr.analysis.IPAResult;
import oracle.aurora.zephyr.mir.ClonedMIRDescriptor;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;

/** Type reified from the VM for first-class methods. */

public final class VMMethod extends VMMember {

  /**
   * Bits kept in _flags, separate from the class-file access bits held in _access.
   */
  public static int FLAG_UNUSED0 = 1;
  public static int FLAG_UNUSED1 = 2;
  public static int FLAG_NON_INLINABLE = 4;           //  method is not to be inlined
  public static int FLAG_COMPILED = 8;                //  method has been compiled
  public static int FLAG_IS_CTOR = 0x10;              //  method is a constructor
  public static int FLAG_IS_NATIVE_METHOD = 0x20;     //  method is native

  public int _numberOfCalls;                 // cache method's number of calls 
  public int _numberOfPotentialThrows;       // cache method's number of potential throws 
  public int _numberOfInlinedImpls;          // cache method's number of inlined implementations 

  public IPAResult _ipaResult;               // ipa result 

  protected VMCatchFrame[] _catchFrames = null;

  protected VMType[] _argTypes;

  protected int     _approxBCLen;

  public int numLocals() {
      return _numLocals;
  }
  /**
   * Parsed from the descriptor on each call, resolved relative to the declaring class.
   */
  public VMType[] getArgumentTypes() {
    return VMType.parseArgTypes(getDesc().toString(),
			 getVMClass());
  }

  /**
   * -1 means the VM has not supplied a count.
   */
  protected int     _numLocals = -1;
  public VMType getReturnType() {
    return VMType.parseReturnType(getDesc().toString(),
			   getVMClass());
  }
  public String toString() {
    return getVMClass() + "." + getName() + ":" + getDesc();
  }

  /**
   * The constructor test reads _flags. The others read access bits, where 0x20 is synchronized and
   * 0x400 is abstract.
   */
  public boolean isConstructor()  { return (_flags & FLAG_IS_CTOR)          != 0; }
  public boolean isSynchronized() { return (_access & 0x20)                 != 0; }
  public boolean isDefinersRights()    { return (_access & 0x10000)         != 0; }
  public boolean isAbstract()    { return (_access & 0x400)                 != 0; }
    public void setCompiled() {
	_flags |= FLAG_COMPILED;
    }
    public boolean isCompiled() {
	return  (_flags & FLAG_COMPILED) != 0;
    }

    public void setNonInlinable() {
	_flags |= FLAG_NON_INLINABLE;
    }

    public boolean isNonInlineable() {
	return (_flags & FLAG_NON_INLINABLE) != 0;
    }

    public boolean isNativeMethod() {
	return (_flags & FLAG_IS_NATIVE_METHOD) != 0;
    }

    /** Returns true if this method makes no calls. */
    public boolean isLeaf() {
	return _numberOfCalls == 0;
    }

    /** Returns true if this method has no potential throws. **/
    public boolean noThrows() {
	return _numberOfPotentialThrows == 0;
    }

    /** fetch method's ipa result */
    public IPAResult ipaResult() {
  // Once defaulted, BOTTOM is stored, so later calls return it without the check.
  if (_ipaResult == null) {
      // no result recorded; default to BOTTOM
      _ipaResult = IPAResult.BOTTOM;
  }
	return _ipaResult;
    }

    /** update number of calls and number of inlined implementations when our caller inlined us.  */
    public void noteInlinedCall(VMMethod inlinee) {
	// counts are only updated while the method is not yet compiled
	if (!isCompiled()) {
	    // Needs at least one remaining call. For example, with 3 calls and 1 inlined impl,
	    // inlining a callee that has 2 inlined impls leaves 2 calls and 1 + 1 + 2 = 4 inlined
	    // impls.
	    oracle.aurora.zephyr.util.Debug.assert_(_numberOfCalls > 0, "VMMethod botch: wrong number of calls in method");

	    // the inlined call no longer counts as a call
	    --_numberOfCalls;

	    // number of inlinees now covers all the (inlined) methods that this
	    // method inlines -- add the number from the inlined callee plus
	    // itself
	    _numberOfInlinedImpls += (1 + inlinee._numberOfInlinedImpls);
	}
    }

  private native byte[] getCode_();
  public byte[] getCode() { return getCode_(); }

  /** The methodTable index in the VM. */
  public int getMTIndex() { return _mtIndex; }
  protected int _mtIndex = -1;

  /** Handling exceptions. */
  private native VMCatchFrame[] getExceptionHandlers_();
  private static VMCatchFrame[] _noHandlers = new VMCatchFrame[0];
  public int numExceptionHandlers() {
    return getExceptionHandlers().length;
  }
  public VMCatchFrame[] getExceptionHandlers() {
	if (_catchFrames == null) {
	    // A null from the VM is replaced by the shared empty array. This means the VM is asked
	    // only once and numExceptionHandlers never sees null.
	    VMCatchFrame[] catchFrames = getExceptionHandlers_();
	    _catchFrames = (catchFrames == null) ? _noHandlers : catchFrames;
	}
	return _catchFrames;
  }



  // 
  // Flags
  //

  protected int _flags = 0;

  public int approximateBCLen() {
      return _approxBCLen;
  }

  // these are some of the commonly used Zephyr VMMethods, setup at clinit time
  public static final VMMethod j_l_throwable__fill_in_stack_trace;
  public static final VMMethod j_l_throwable__get_message;
  public static final VMMethod j_l_throwable__get_localized_message;
  public static final VMMethod j_l_throwable__to_string;

  static {
    // Locals are used because a static final must be assigned exactly once. It cannot be set
    // inside both the try and the catch. If the lookup fails and the assertion returns, the fields
    // stay null.
    VMMethod j_l_t_fillInStackTrace = null;
    VMMethod j_l_t_getMessage = null;
    VMMethod j_l_t_getLocalizedMessage = null;
    VMMethod j_l_t_toString = null;
    try {
      // Reflection yields the java.lang.reflect.Method, which VMServices maps to its VM method.
      j_l_t_fillInStackTrace = oracle.aurora.zephyr.vm.VMServices.getVMMethod(Class.forName("java.lang.Throwable").getDeclaredMethod("fillInStackTrace"));
      j_l_t_getMessage = oracle.aurora.zephyr.vm.VMServices.getVMMethod(Class.forName("java.lang.Throwable").getDeclaredMethod("getMessage"));
      j_l_t_getLocalizedMessage = oracle.aurora.zephyr.vm.VMServices.getVMMethod(Class.forName("java.lang.Throwable").getDeclaredMethod("getLocalizedMessage"));
      j_l_t_toString = oracle.aurora.zephyr.vm.VMServices.getVMMethod(Class.forName("java.lang.Throwable").getDeclaredMethod("toString"));
    }
    catch (Exception cnfe) {
      oracle.aurora.zephyr.util.Debug.assert_(false, "failed to initialize VMMethod: " + cnfe);
    }
    j_l_throwable__fill_in_stack_trace = j_l_t_fillInStackTrace;
    j_l_throwable__get_message = j_l_t_getMessage;
    j_l_throwable__get_localized_message = j_l_t_getLocalizedMessage;
    j_l_throwable__to_string = j_l_t_toString;
  }

    public void setConstraints(final Constraint[] c) {
	_constraints = c;
    }

    public Constraint[] getConstraints() {
        return _constraints;
    }

    public Constraint[] _constraints;

  // JIT-related services

  // LRU cache of cloned method implementations, most recently used first
  private static class VMMethodImplCache
    {
        /**
         * Keyed by VMMethod. The map is presized to the cache capacity.
         */
        private VMMethodImplCache() {
            _entryMap = new HashMap(_cacheMaxSize);
        }

        private static class LLEntry {
            LLEntry _prev, _next;

            ClonedMIRDescriptor _desc;
        }

        /**
         * Unlinks the entry and pushes it at the head. A fresh entry has no links and is simply
         * pushed. An entry at the tail hands _last to its predecessor, and an entry already first
         * is left alone.
         */
        private void makeFirst(LLEntry entry) {
            if (entry != _first) {
                if (entry._prev != null) {
                    entry._prev._next = entry._next;
                }
                if (entry == _last) {
                    _last = entry._prev;
                } else {
                    if (entry._next != null) {
                        entry._next._prev = entry._prev;
                    }
                }
                entry._next = _first;
                if (entry._next != null) {
                    entry._next._prev = entry;
                }
                entry._prev = null;
                _first = entry;
                if (_last == null) {
                    _last = entry;
                }
            }
        }

        /**
         * A new entry in a full cache evicts the tail first, so _cacheSize stays at the maximum.
         * Otherwise the size grows by one. An existing entry only takes the new descriptor and
         * moves to the front.
         */
        void cacheWriteBack(VMMethod meth, ClonedMIRDescriptor desc) {
            LLEntry entry = (LLEntry) _entryMap.get(meth);
            if (entry == null) {
                entry = new LLEntry();
                _entryMap.put(meth, entry);
                if (_cacheSize >= _cacheMaxSize) {
                    LLEntry evictee = _last;
                    // _last must move before evict unlinks the old tail, because evict never
                    // touches _first or _last.
                    _last = _last._prev;
                    evict(evictee);
                } else {
                    ++_cacheSize;
                }
            }
            entry._desc = desc;
            makeFirst(entry);
        }

        /**
         * On a miss the lookup result is returned without being stored. Only setClonedMIR adds
         * entries.
         */
        ClonedMIRDescriptor cacheLookup(VMMethod meth,Lambda.ObjectLambda lookup,Object args){
            LLEntry entry = (LLEntry) _entryMap.get(meth);
            if (entry == null) {
                // Cache miss
                ClonedMIRDescriptor desc = (ClonedMIRDescriptor) lookup.apply(args);
                return desc;
            } else {
                makeFirst(entry);
                return entry._desc;
            }
        }

        /**
         * Removes the map entry under the descriptor's own method, so desc._meth must equal the
         * key it was stored under. Otherwise the assertion fires. The size count is left to the
         * caller, which reuses the freed slot.
         */
        void evict(LLEntry evictee) {
            ClonedMIRDescriptor desc = evictee._desc;
            VMMethod meth = desc._meth;
            if (CompilerOptions._currentOptions._debugLevel >= 1) {
                Debug.println("VMMethodImplCache evicting " + meth);
            }
            Object old = _entryMap.remove(meth);
            if (old != evictee) {
                oracle.aurora.zephyr.util.Debug.assert_(false, "Tried to remove entry for " + meth + " mapped to " + evictee._desc + " instead got entry for " + (old == null ? old : ((LLEntry) old)._desc)); 
            }
            if (evictee._prev != null) {
                evictee._prev._next = evictee._next;
            }
            if (evictee._next != null) {
                evictee._next._prev = evictee._prev;
            }
            evictee._next = evictee._prev = null;
        }

        /**
         * Capacity in entries. Once it is reached, each new method pushes out the least recently
         * used one.
         */
        int _cacheMaxSize = 128;

        int _cacheSize = 0;

        HashMap _entryMap;

        LLEntry _first;
        LLEntry _last;
    }

  // Set of cached method implementations for inliner
  public static VMMethodImplCache _methImplCache = new VMMethodImplCache();

  /**
   * Storing a clone makes the method inlinable again, undoing any earlier failed lookup.
   */
  public static void setClonedMIR(VMMethod meth, ClonedMIRDescriptor desc) {
      _methImplCache.cacheWriteBack(meth, desc);
      // clear non-inlinable bit 
      meth._flags &= ~FLAG_NON_INLINABLE;
  }

  /**
   * Non-inlinable and native methods return null without running the lambda. A null from the
   * lookup marks the method non-inlinable, so later calls skip it until setClonedMIR runs.
   */
  public static ClonedMIRDescriptor lookupClonedMIR(VMMethod meth, Lambda.ObjectLambda lambda, Object args) {
      ClonedMIRDescriptor desc = null;
      // check for non-inlineability and set it appropriately 
      if (!meth.isNonInlineable() &&
	  // native methods are never inlined
	  !meth.isNativeMethod()
      ){
	  desc = _methImplCache.cacheLookup(meth, lambda, args);
	  if (desc == null) {
	      // remember that meth cannot be inlined
	      meth.setNonInlinable();
	  }
      }
      return desc;
  }

}
