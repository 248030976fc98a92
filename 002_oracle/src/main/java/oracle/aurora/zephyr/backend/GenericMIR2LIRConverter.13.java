package oracle.aurora.zephyr.backend;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

/**
 * Generic MIR-to-LIR converter. Among other things it builds the lowering
 * lambdas for well-known methods (thread access, Object.equals, Unsafe
 * compare-and-swap and array/unsafe get and put helpers).
 */
public abstract
class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
    /* ======================================================================
     * Helpers to generate well-known methods
     * ====================================================================== */

  private static final Class[] _twoLIR   = { LIRRhs.class,  LIRRhs.class};
  /**
   * These are the exact parameter types used to look up an emitter. getDeclaredMethod matches only
   * methods declared directly on GenericAbstractMIR2LIRConverter with exactly two or three LIRRhs
   * parameters, and inherited methods are not found.
   */
  private static final Class[] _threeLIR = { LIRRhs.class,  LIRRhs.class,
                                             LIRRhs.class};
  private static final Class _gClass = GenericAbstractMIR2LIRConverter.class;

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_j_l_thread_current() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                           GenericMIR2LIRConverter converter) {

        // load ctx -> exec env -> java thread
        MachineRegister ctxReg = converter.getCtxReg();
        // The tag constant is subtracted from the field offset, so ctxReg is addressed as it
        // stands, without a detag sequence. Each load subtracts the tag constant for its own base
        // pointer, OTHERU here and OLD for the exec env.
        MemoryLocation eeLoc = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
                                                  ctxReg,
                                                  MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU));
        MachineRegister eeReg = MachineRegister.makeTempUntyped();
        converter.emit_g_pmove(eeReg, eeLoc);
        MemoryLocation thdLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_EXEC_ENV,
                                                   eeReg,
                                                   MIRConstant.makeInt(VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_THREAD - VMConstants.VMC_EOPTR_EOTAG_OLD));
        MachineRegister rvReg  = converter.ensureInMachineRegister(rv);
        converter.emit_g_pmove(rvReg, thdLoc);

        return true;
      }
    };
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_j_l_object_equals() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl =  new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                           GenericMIR2LIRConverter converter) {

        // Object.equals is lowered to a pointer identity test of the receiver against the one
        // argument, with the boolean written to dest.
        Debug.assert_(args.length == 1, "expecting exactly one argument to java/lang/Object.equals(Ljava/lang/Object;)");

        MachineRegister receiverReg = converter.ensureInMachineRegister(receiver);
        MachineRegister otherObj  = converter.ensureInMachineRegister(args[0]);
        MachineRegister dest = converter.ensureInMachineRegister(rv);

        converter.emit_g_ptesteq(receiverReg, otherObj, dest);

        return true;
      }
    };
    return impl;
  }

  // CASObject (Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Z
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_s_m_unsafe_CASObject() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rvRhs,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 4,
                      "expecting exactly four arguments to sun/misc/Unsafe.compareAndSwapObject(Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Z");

        converter.ensureInMachineRegister(receiver);
        MachineRegister obj = converter.ensureInMachineRegister(args[0]);
        MachineRegister off = converter.ensureInMachineRegister(args[1]);
        MachineRegister assume = converter.ensureInMachineRegister(args[2]);
        MachineRegister val = converter.ensureInMachineRegister(args[3]);
        MachineRegister rv = converter.ensureInMachineRegister(rvRhs);

        MachineRegister detagged = MachineRegister.makeTempUntyped();
        MachineRegister okreg = MachineRegister.makeTempInt();
        MachineRegister offInt = MachineRegister.makeTempInt();

        // When references are 4 bytes, the long offset is cut down to its low int before it is
        // used in the address. Otherwise the offset register is used at its full width.
        if (VMConstants.VMC_EOREF_SIZE == 4) { /* do the calculation on the "low half" of the pair */
          offInt = MachineRegister.makeTempInt();
          converter.emit_g_l2i(offInt, off);
          off = offInt;
        }

        // The slot address is the detagged object plus the raw offset, so obj has to be detagged
        // before slotLoc is built.
        converter.emit_detag_sequence(obj, detagged);
        MemoryLocation slotLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detagged, off);

        MIRLabel doneLabel = new MIRLabel("Native_CAS_done-label");

        // The result is set to false before the compare because the mismatch branch jumps straight
        // to doneLabel and never writes rv. Moving this line below the compare would leave rv
        // unset whenever the slot differs from the expected value.
        converter.emit_g_sb1move(rv, MIRConstant.ICONST0); // init with false
        // If the slot does not equal the expected value, control branches past both the store and
        // the true result. This lambda compares and stores pointer-width values; the Int and Long
        // variants differ only in the width of the compare and the move.
        converter.emit_g_pcmpne(slotLoc, assume, doneLabel);
        converter.emit_g_pmove(slotLoc, val);
        converter.emit_g_sb1move(rv, MIRConstant.ICONST1); // set to true

        // doneLabel is handed over here, after the true path, so it is the point the mismatch
        // branch lands on.
        converter.add_comment(doneLabel);  // done

        return true;
      }
    };
    return impl;
  }


  // CASInt (Ljava/lang/Object;JII)Z
 static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_s_m_unsafe_CASInt() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rvRhs,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 4,
                      "expecting exactly four arguments to sun/misc/Unsafe.compareAndSwapInt(Ljava/lang/Object;JII)Z");

        converter.ensureInMachineRegister(receiver);
        MachineRegister obj = converter.ensureInMachineRegister(args[0]);
        MachineRegister off = converter.ensureInMachineRegister(args[1]);
        MachineRegister assume = converter.ensureInMachineRegister(args[2]);
        MachineRegister val = converter.ensureInMachineRegister(args[3]);
        MachineRegister rv = converter.ensureInMachineRegister(rvRhs);

        MachineRegister detagged = MachineRegister.makeTempUntyped();
        MachineRegister okreg = MachineRegister.makeTempInt();
        MachineRegister offInt = MachineRegister.makeTempInt();

        if (VMConstants.VMC_EOREF_SIZE == 4) { /* do the calculation on the "low half" of the pair */
          offInt = MachineRegister.makeTempInt();
          converter.emit_g_l2i(offInt, off);
          off = offInt;
        }

        converter.emit_detag_sequence(obj, detagged);
        MemoryLocation slotLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detagged, off);

        MIRLabel doneLabel = new MIRLabel("Native_CAS_done-label");

        converter.emit_g_sb1move(rv, MIRConstant.ICONST0); // init with false
        converter.emit_g_icmpne(slotLoc, assume, doneLabel);
        converter.emit_g_imove(slotLoc, val);
        converter.emit_g_sb1move(rv, MIRConstant.ICONST1); // set to true

        converter.add_comment(doneLabel);  // done

        return true;
      }
    };
    return impl;
  }

  // CASLong (Ljava/lang/Object;JJJ)Z
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_s_m_unsafe_CASLong() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rvRhs,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 4,
                      "expecting exactly four arguments to sun/misc/Unsafe.compareAndSwapLong(Ljava/lang/Object;JJJ)Z");

        converter.ensureInMachineRegister(receiver);
        MachineRegister obj = converter.ensureInMachineRegister(args[0]);
        MachineRegister off = converter.ensureInMachineRegister(args[1]);
        MachineRegister assume = converter.ensureInMachineRegister(args[2]);
        MachineRegister val = converter.ensureInMachineRegister(args[3]);
        MachineRegister rv = converter.ensureInMachineRegister(rvRhs);

        MachineRegister detagged = MachineRegister.makeTempUntyped();
        MachineRegister okreg = MachineRegister.makeTempInt();
        MachineRegister offInt = MachineRegister.makeTempInt();

        if (VMConstants.VMC_EOREF_SIZE == 4) { /* do the calculation on the "low half" of the pair */
          offInt = MachineRegister.makeTempInt();
          converter.emit_g_l2i(offInt, off);
          off = offInt;
        }

        converter.emit_detag_sequence(obj, detagged);
        MemoryLocation slotLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detagged, off);

        MIRLabel doneLabel = new MIRLabel("Native_CAS_done-label");

        converter.emit_g_sb1move(rv, MIRConstant.ICONST0); // init with false
        converter.emit_g_lcmpne(slotLoc, assume, doneLabel);
        converter.emit_g_lmove(slotLoc, val);
        converter.emit_g_sb1move(rv, MIRConstant.ICONST1); // set to true

        converter.add_comment(doneLabel);  // done

        return true;
      }
    };
    return impl;
  }

  // get&put well known methods

  protected
  MemoryLocation memory_at_pos(MIRRhs obj, MIRRhs pos, VMType baseType)
  {
    MachineRegister untagged = MachineRegister.makeTempUntyped();
    emit_detag_sequence(ensureInMachineRegister(obj), untagged);
    // The shift matches the element size only when the size is a power of two.
    int typeSizeLog = Utilities.quickBase2Log(baseType.size());
    if (pos instanceof MIRConstant)
    {
      long idx = ((MIRConstant) pos).longBits();
      // The long index is cut to its low 32 bits, then scaled and offset. For example, 4-byte
      // elements give a log of 2, so index 3 becomes (3 << 2) + arraySlotsOffset = 12 +
      // arraySlotsOffset.
      int off = (((int) idx) << typeSizeLog) + VMServices.arraySlotsOffset(baseType);
      return new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
                                (MachineRegister) untagged,
                                MIRConstant.makeInt(off));
    }
    else
    {
      // A non-constant index uses scaled-index addressing: untagged + indexReg << typeSizeLog +
      // arraySlotsOffset.
      MachineRegister indexReg = ensureInMachineRegister(pos);
      return new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
                                (MachineRegister) untagged,
                                indexReg,
                                MIRConstant.makeInt(VMServices.arraySlotsOffset(baseType)),
                                typeSizeLog);
    }
  }

  /**
   * Reports a failed emitter call and then asserts false. For an InvocationTargetException, the
   * emitter's own exception is printed instead of the reflective wrapper.
   */
  static private void emitterException(Exception e, String emitter)
  {
    if (e instanceof InvocationTargetException)
    {
      Debug.println(((InvocationTargetException)e).getTargetException());
      ((InvocationTargetException)e).getTargetException().printStackTrace();
    }
    else
    {
      e.printStackTrace();
    }
    Debug.assert_(false, "failed to emit registry method " + emitter + ", " + e);
  }

  /**
   * The emitter is looked up once, when the lambda is built. If the lookup fails, the assert
   * fires, and if it returns, impl stays null and null is returned. The lambda calls the emitter
   * on the converter with (result register, argument).
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownOneArg(String  emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 1, "expecting one argument to " + meth);

          try
          {
            // apply returns true even when this invoke fails; the failure is reported only through
            // emitterException.
            meth.invoke(converter,
                        converter.ensureInMachineRegister(rv),
                        converter.ensureLIRRhs(args[0]));
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  /**
   * This is the same as getWellKnownOneArg, but the emitter takes (result register, first
   * argument, second argument).
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownTwoArg(String emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _threeLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting exactly two arguments to " + meth);

          try
          {
            meth.invoke(converter,
                        converter.ensureInMachineRegister(rv),
                        converter.ensureLIRRhs(args[0]),
                        converter.ensureLIRRhs(args[1]));
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  /**
   * The single argument is a long address. It is converted into a fresh pointer register and
   * accessed at offset 0, and the emitter receives (result register, memory location). No paging
   * test or detag is done here.
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownOneArgAddr(String emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 1, "expecting one argument to " + meth);

          // A fresh reference temp holds the address after the long-to-pointer conversion.
          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs  laddr = converter.ensureLIRRhs(args[0]);
          converter.emit_g_l2p(base, laddr);
          MemoryLocation addr = new MemoryLocation(base, MIRConstant.ICONST0);
          MachineRegister ret = converter.ensureInMachineRegister(rv);

          try
          {
            meth.invoke(converter,
                        ret,
                        addr);
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  /**
   * The arguments are an address and an index. The fast path detags the base and lets the emitter
   * load from detagged + index. A paged base branches to do_paged, where the runtime function
   * fnIndex is called out of line with (ctx, tagged base, index) and writes ret. Exceptions are
   * not checked.
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownGetter(String emitter, final int fnIndex) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting two arguments to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          // Only the low word of the index is used, both for the inline access and for the runtime
          // call.
          LIRRhs lindex = converter.ensureLIRRhs(args[1]).lowWord();

          MIRLabel do_paged = new MIRLabel("do_paged");
          converter.emit_g_l2p(base, laddr);
          // This test must come before the detag, because the paged path passes the tagged base,
          // not the detagged one, to the runtime function.
          converter.emit_g_paged(base, do_paged);
          MachineRegister detagged = MachineRegister.makeTempUntyped();
          converter.emit_detag_sequence(base, detagged);
          // The index must come out of ensureLIRRhs as either a constant, used as the
          // displacement, or a machine register, used as the index. Any other LIRRhs fails the
          // cast.
          MemoryLocation addr =
            (lindex.isConstant())
            ? new MemoryLocation(detagged, (MIRConstant) lindex)
            : new MemoryLocation(detagged, (MachineRegister) lindex);
          MachineRegister ret = converter.ensureInMachineRegister(rv);

          try
          {
            meth.invoke(converter,
                        ret,
                        addr);
          } catch (Exception e) { emitterException(e, emitter); }
          LIRRhs[] fnArgs = new LIRRhs[] { converter.getCtxReg(), base, lindex };
          converter.doRuntimeFunctionCallOOL(fnIndex, fnArgs, ret, /* checkException */ false, do_paged);
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  /**
   * This is a reference load with a fixed inline move and the fixed runtime function
   * JOEZRT_GET_REF, so no emitter is looked up.
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownGetObject() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting two arguments to getObject");

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          LIRRhs lindex = converter.ensureLIRRhs(args[1]).lowWord();

          MIRLabel do_paged_xref = new MIRLabel("do_paged_xref");
          converter.emit_g_l2p(base, laddr);
          // Unlike the typed getters, the slow-path test is a bitwise AND of base with 4, and it
          // branches to do_paged_xref when the result is nonzero.
          converter.emit_g_iandne_pbnt(base, MIRConstant.ICONST4, do_paged_xref);
          MachineRegister detagged = MachineRegister.makeTempUntyped();
          converter.emit_detag_sequence(base, detagged);
          MemoryLocation addr =
            (lindex.isConstant())
            ? new MemoryLocation(detagged, (MIRConstant) lindex)
            : new MemoryLocation(detagged, (MachineRegister) lindex);
          MachineRegister ret = converter.ensureInMachineRegister(rv);

          converter.emit_g_pmove(ret, addr);
          LIRRhs[] fnArgs = new LIRRhs[] { converter.getCtxReg(), base, lindex };
          int fnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_REF;
          converter.doRuntimeFunctionCallOOL(fnIndex, fnArgs, ret, /* checkException */ false, do_paged_xref);
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  /**
   * The arguments are an address and a value. The emitter receives (memory location at address +
   * 0, value) and stores, with no result register and no paging test.
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownTwoArgAddr(String emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting two arguments to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          converter.emit_g_l2p(base, laddr);
          MemoryLocation addr = new MemoryLocation(base, MIRConstant.ICONST0);
          LIRRhs val = converter.ensureLIRRhs(args[1]);

          try
          {
            meth.invoke(converter,
                        addr, val);
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  /**
   * The arguments are an address, an index and a value. The fast path stores through the detagged
   * base, and a paged base branches to do_paged, where fnIndex is called with (ctx, tagged base,
   * index, value). There is no result, so null is passed as the result register.
   */
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownPutter(String emitter, final int fnIndex) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 3, "expecting three arguments to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          // As in the getter, only the low word of the index is used.
          LIRRhs lindex = converter.ensureLIRRhs(args[1]).lowWord();

          MIRLabel do_paged = new MIRLabel("do_paged");
          converter.emit_g_l2p(base, laddr);
          converter.emit_g_paged(base, do_paged);
          MachineRegister detagged = MachineRegister.makeTempUntyped();
          converter.emit_detag_sequence(base, detagged);
          MemoryLocation addr =
            (lindex.isConstant())
            ? new MemoryLocation(detagged, (MIRConstant) lindex)
            : new MemoryLocation(detagged, (MachineRegister) lindex);
          LIRRhs val = converter.ensureLIRRhs(args[2]);

          try
          {
            meth.invoke(converter,
                        addr, val);
          } catch (Exception e) { emitterException(e, emitter); }
          LIRRhs ctx = converter.getCtxReg();
          LIRRhs[] fnArgs = new LIRRhs[] { ctx, base, lindex, val };
          converter.doRuntimeFunctionCallOOL(fnIndex, fnArgs, null, /* checkException */ false, do_paged);
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

}
