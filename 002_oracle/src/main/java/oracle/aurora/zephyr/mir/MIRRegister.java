package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

    //-------------------------------------------------------------------
    // Top-level hierarchy of MIR temporaries (mir temp's)
    //

public class MIRRegister implements Constants, MIRRhs
{
    // temp number in the low bits, flags in the high order bit
    protected int _tempNumberAndFlags;

    // type of temporary
    public VMType _type;
    /**
     * The top bit of _tempNumberAndFlags is the exact-type flag, and both masks name that same
     * bit. Temp numbers must stay below 2^31 so the flag never overlaps them.
     */
    protected final static int FLAGS_MASK = 0x80000000; // high order bit
    protected final static int FLAGS_IS_EXACT   = 0x80000000; // set in high order bit

    public transient Object _annotation;

    protected MIRRegister (VMType type)
    {
        Debug.assert_(type != null, "can't create MIRRegister with null type");
        // Requires a current context. Each temp takes the next fresh number and is appended to the
        // instance list. This keeps list index equal to temp number, which getTempByUniqueNumber
        // relies on.
        CompilationContext cctx = CompilationContext._currentContext;
        _type                   = type;

        // Set the unique tempNumber for this new temp
        _tempNumberAndFlags = cctx._oazmm_freshTempNumber++;

        // add it to the context's list of instances
        cctx._oazmm_instances.addElement(this);
    }

    /**
     * Takes no fresh number and is not added to the instance list. The result equals any temp with
     * the same number, and a set top bit in tempNumber is read as the exact flag.
     */
    protected MIRRegister (VMType type, int tempNumber)
    {
        // special case : allow the creation of temp to correspond to existing temp.
        _type               = type;
        _tempNumberAndFlags = tempNumber;
    }

    public static MIRRegister getTempByUniqueNumber (int index)
    {
        return (MIRRegister)CompilationContext._currentContext._oazmm_instances.elementAt(index);
    }

    public static int numberOfMIRRegisters ()
    {
        return CompilationContext._currentContext._oazmm_freshTempNumber;
    }

    /**
     * Only registers and constants are accepted; any other MIRRhs throws IllegalArgumentException.
     */
    public static MIRRegister makeTemp (MIRRhs rhs)
    {
        if (rhs instanceof MIRRegister)
            return makeTemp((MIRRegister) rhs);
        else if (rhs instanceof MIRConstant)
            return makeTemp((MIRConstant)rhs);
        else
            throw new IllegalArgumentException("Cannot make temp out of " + rhs);
    }

    /**
     * The new temp has a fresh number and the same type, without the exact flag. Return-address
     * temps keep their jsr target label.
     */
    public static MIRRegister makeTemp (MIRRegister reg)
    {
        if (reg.isJSRReturnAddress())
            // check for ReturnAddressType, copy over the jsrTarget.
            return new MIRReturnAddressTemp(reg.jsrTargetLabel());
        else
            return new MIRRegister(reg._type);
    }

    public static MIRRegister makeTempReturnAddress (MIRLabel jsrTargetLabel)
    {
        return new MIRReturnAddressTemp(jsrTargetLabel);
    }

    // new temp type constructors
    public static MIRRegister makeTempInt    () { return new MIRRegister(VMType.prim_int);     }
    public static MIRRegister makeTempByte   () { return new MIRRegister(VMType.prim_byte);    }
    public static MIRRegister makeTempBoolean() { return new MIRRegister(VMType.prim_boolean); }
    public static MIRRegister makeTempChar   () { return new MIRRegister(VMType.prim_char);    }
    public static MIRRegister makeTempDouble () { return new MIRRegister(VMType.prim_double);  }
    public static MIRRegister makeTempLong   () { return new MIRRegister(VMType.prim_long);    }
    public static MIRRegister makeTempFloat  () { return new MIRRegister(VMType.prim_float);   }
    public static MIRRegister makeTempShort  () { return new MIRRegister(VMType.prim_short);   }
    public static MIRRegister makeTempReference (VMType type) { return new MIRRegister(type); }
    public static MIRRegister makeTempReference ()  { return new MIRRegister(VMType.unspecified_reference_type);  } // unknown Reference type
    public static MIRRegister makeTemp          (MIRConstant c) { return new MIRRegister(c.getType());  }

    /**
     * Create a new temp initialized with the specific temp type
     * @param type the type of new temp
     */
    public static MIRRegister makeTemp (VMType type) { return new MIRRegister(type);  }

   /**
    * Register's type can be changed to type of different size (or even be a bag for jsr return address)
    * as required by optimizer transformation
    * @param type new type for the temp
    */
   public VMType setType (VMType type)
   {
      // Returns the previous type so a caller can restore it.
      VMType oldType = _type;
      _type          = type;

      return oldType;
   }

   public VMType getType ()
   {
      return _type;
   }

   /**
    * Returns whether val has type info compatable with this temp.  Compatable meaning
    * references match, and if floating points or doublewords must both match.  Integer 
    * register widths though can differ.
    **/
   public boolean isCompatible (MIRRhs other_val)
   {
      // Both sides must agree on being a reference. NULL_CONSTANT matches any reference; otherwise
      // both must agree on being a return address, and a reference other_val is cast to
      // MIRRegister. Non-references must agree on width and floating point, so int matches short
      // but not long or float.
      boolean this_isref  = isReference();
      boolean other_isref = other_val.isReference();
      return (this_isref == other_isref) &&
             (( this_isref && (other_val == MIRConstant.NULL_CONSTANT || 
                    ((_type == VMType.return_address_type)
                            == (((MIRRegister)other_val)._type == VMType.return_address_type)))) ||
              (!this_isref && 
                   (isDoubleWord() == other_val.isDoubleWord() &&
                    isFloatingPoint() == other_val.isFloatingPoint())));
   }
    /**
     * @returns true if this temp has a double word value; otherwise, false
     **/
    public boolean isDoubleWord ()
    {
        return (_type == VMType.prim_double || _type == VMType.prim_long);
    }

    /**
     * @returns true if this temp has a floating point value; otherwise, false
     **/
    public boolean isFloatingPoint ()
    {
        return (_type == VMType.prim_double || _type == VMType.prim_float);
    }

    /**
     * @returns true if this temp has a reference value, either unspecified or resolved; otherwise, false
     **/
    public boolean isReference ()
    {
        return _type.isReference();
    }

    public boolean equals (Object o)
    {
        // Equality and hashCode use only the temp number; type and exact flag are ignored.
        return (o instanceof MIRRegister) ? (this.tempNumber() == ((MIRRegister)o).tempNumber()) : false;
    }

    public boolean isJSRReturnAddress () { return false; }

    public MIRLabel jsrTargetLabel ()
    {
        // Only return-address temps override this. Reaching it is an assertion failure, and null
        // is returned if execution continues.
        Debug.assert_(false, "cannot fetch jsrTargetLabel for non-return-address temp");
        return null;
    }

    public int hashCode ()
    {
        int h = tempNumber();
        return h;
    }

    /**
     * Returns the result is this Temp's symbolic representation.
     * @return  the String representation of this temp.
     * @see     java.lang.String
     */
    public String toString ()
    {
        // Prints, for example, t7 or, with type printing on, t7(int[ex]).
        if (CompilerOptions._currentOptions._debugPrintTempTypes)
            return "t" + tempNumber() + "(" + _type + (isExactType() ? "[ex]" : "") + ")";
        else
            return "t" + tempNumber();
    }

    public Object accept (MIRVisitor visitor) { return visitor.visit(this); }
    public boolean isConstant () { return false; }

    //-------------------------------------------------------------------
    // Static methods to get at "SSA" attributes for registers
    //

    public int tempNumber ()
    {
        // Strips the flag bit; for example, 0x80000005 gives 5.
        return (_tempNumberAndFlags & ~FLAGS_MASK);
    }

    public static void setIsSSA (BitSet tempNums, boolean isSSA)
    {
        // SSA state lives in the context's bit set, indexed by temp number, not on the register.
        BitSet bs = CompilationContext._currentContext._oazmm_isSSA;

        if (isSSA)
            bs.or(tempNums);
        else
            bs.removeAll(tempNums);
    }

    public static void setIsSSA (MIRRegister temp, boolean isSSA)
    {
        setIsSSA(temp.tempNumber(), isSSA);
    }

    public static void setIsSSA (int tempNum, boolean isSSA)
    {
        BitSet bs = CompilationContext._currentContext._oazmm_isSSA;

        if (isSSA)
            bs.set(tempNum);
        else
            bs.clear(tempNum);
    }

    public static boolean isSSA (MIRRegister temp)
    {
        return isSSA(temp.tempNumber());
    }

    public static boolean isSSA (int tempNum)
    {
        return CompilationContext._currentContext._oazmm_isSSA.get(tempNum);
    }

    //-------------------------------------------------------------------
    // Methods to get at "exactType" attributes for registers
    //

    public void setIsExactType (boolean isExactType)
    {
        if (isExactType)
            _tempNumberAndFlags |=  FLAGS_IS_EXACT;
        else
            _tempNumberAndFlags &= ~FLAGS_IS_EXACT;
    }

    public boolean isExactType ()
    {
        return ((_tempNumberAndFlags & FLAGS_IS_EXACT) != 0);
    }

    //-------------------------------------------------------------------
    // Initialize attibutes on existing temporaries
    //

    // run 'over' all temps in existence, pre-allocating a mask of size 'cnt' on their 'isSSa' attribute,
    // and marking all of them SSA (add to set)
    public static void setAllTempsSSA ()
    {
        CompilationContext cctx = CompilationContext._currentContext;

        // Set a mask for all the currently allocated temporaries
        int numTemps = cctx._oazmm_freshTempNumber;
        // Uses the fresh counter at call time, so the mask reflects only temps already created.
        cctx._oazmm_isSSA.createBitMask(numTemps);
    }

    // run 'over' all temps in existence, 'clearing' (removing) their 'isSSa' attribute
    public static void setAllTempsNonSSA ()
    {
        CompilationContext cctx = CompilationContext._currentContext;

        // just clear the bitset
        cctx._oazmm_isSSA.clear();
    }

    /**
     * Copy the type and 'exactness of type' info in another temp to this
     * one. Used primarily during optimization for copy propagation and CSE
     */
    public final boolean copyType (MIRRegister temp)
    {
        // Check if type is changing; if so, then return true.
        VMType oldType  = _type;
        int oldFlags    = _tempNumberAndFlags & FLAGS_IS_EXACT;

        _type = temp._type;
        // Takes over only the exact-flag bit and keeps this temp's own number.
        _tempNumberAndFlags = (_tempNumberAndFlags & ~FLAGS_IS_EXACT) | (temp._tempNumberAndFlags & FLAGS_IS_EXACT);

        // True if either the type or the exact flag changed.
        return (oldType != _type) || (oldFlags != (_tempNumberAndFlags & FLAGS_IS_EXACT));
    }

} // class
