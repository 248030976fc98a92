package oracle.aurora.zephyr.backend.platgen;

/**
 * Instances of {@code RegisterDef} represent a single, statically-defined
 * register on a platform.
 *
 */
public class RegisterDef {

    /***************
    * Fields
    ****************/

    /**
     * The unified register code for this register.
     */
    protected int  _regcode = -1;

    /**
     * The name of this register.
     */
    protected String _regname;

    /**
     * The name of this register as it should be printed in assembly
     * output.
     */
    protected String _asmname;

    /**
     * A bitfield of miscellaneous boolean properties of this
     * register.
     */
    protected int   _flags;

    /**
     * An expression that will evaluate to true or false according to
     * whether this register will never be written by procedure calls
     * in this platform.
     */
    protected String _caller_save_predicate;

    /**
     * An expression that will evaluate to true or false according to
     * this register is protected from overwriting by procedure calls
     * in this platform.
     */
    protected String _callee_save_predicate;

    /**
     * An expression that will evaluate to true or false according to
     * whether this register must be saved by the backend for the
     * duration of every procedure.
     */
    protected String _automatic_save_predicate;

    /**
     * The predicate of the register that this is paired with (that
     * is, within the set of registers, the register that this one
     * must be even if this register's predicate is odd and vice
     * versa), or {@code null} if this register is not paired.
     */
    protected String _pairedPredicate;

    /*****************
    * Flags
    *****************/

    protected static final int
    FLAGS_CALLER_SAVE_MASK     = 1,
    FLAGS_CALLEE_SAVE_MASK     = 2,
    FLAGS_AUTOMATIC_SAVE_MASK  = 4,
    FLAGS_GP_MASK              = 8,
    FLAGS_FP_MASK              = 16,
    FLAGS_BR_MASK              = 32,
    FLAGS_PR_MASK              = 64,
    FLAGS_SP_MASK              = 128,
    FLAGS_FRAME_POINTER_MASK   = 256,
    FLAGS_STACK_POINTER_MASK   = 512,
    FLAGS_ARGUMENT_POINTER_MASK= 1024,
    FLAGS_ROTATING             = 2048,
    FLAGS_REGCODE_VARIES       = 4096
    ;

    /**
     * Leaves _regcode at -1, _flags at 0 and every name and predicate null, so asmName() returns
     * null until a name is set.
     */
    public RegisterDef() {}

    /**
     * Flags start at zero, so the register has no class, role or save property until a setter adds
     * one.
     */
    public RegisterDef(String n, int _rc) {
        _regname = n;
        _regcode = _rc;
    }

    public RegisterDef(String n, int _rc, int flags) {
        _regname = n;
        _regcode = _rc;
        _flags = flags;
    }

    /****************
    * Accessors
    ****************/

    /**
     * {@return true if this register is the argument pointer, false
     * otherwise}
     */
    public boolean isArgumentPointer() {
        // Each FLAGS_ mask is a distinct power of two, so every property is an independent bit of
        // _flags.
        return ((_flags & FLAGS_ARGUMENT_POINTER_MASK) != 0);
    }

    /**
     * {@return true if this register is the frame pointer, false
     * otherwise}
     */
    public boolean isFramePointer() {
        return ((_flags & FLAGS_FRAME_POINTER_MASK) != 0);
    }

    /**
     * {@return true if register this is the stack pointer, false
     * otherwise}
     */
    public boolean isStackPointer() {
        return ((_flags & FLAGS_STACK_POINTER_MASK) != 0);
    }

    /**
     * {@return true iff this is an integer general purpose register}
     */
    public boolean isGP() {
        return ((_flags & FLAGS_GP_MASK) != 0);
    }

    /**
     * {@return true iff this is a floating general purpose register}
     */
    public boolean isFP() {
        return ((_flags & FLAGS_FP_MASK) != 0);
    }

    /**
     * {@return true iff this is a branch register}
     */
    public boolean isBR() {
        return ((_flags & FLAGS_BR_MASK) != 0);
    }

    /**
     * {@return true iff this is a prediate register}
     */
    public boolean isPR() {
        return ((_flags & FLAGS_PR_MASK) != 0);
    }

    /**
     * {@return true iff this is a special purpose register}
     * Special purpose registers are not present in the register heap
     * available for allocation and must be loaded and stored
     * explicitly.
     */
    public boolean isSP() {
        return ((_flags & FLAGS_SP_MASK) != 0);
    }

    /**
     * {@return true iff this is a register that automatically saved
     * by this backend for the duration of every procedure (either on
     * entry or in a spill location)}.
     */
    public boolean isAutomaticSave() {
        return ((_flags & FLAGS_AUTOMATIC_SAVE_MASK) != 0);
    }

    /**
     * {@return true iff this is a register which is never written by
     * any procedure in this platform}
     */
    public boolean isCallerSave() {
        return ((_flags & FLAGS_CALLER_SAVE_MASK) != 0);
    }

    /**
     * {@return true iff this is a register which is guaranteed never
     * to be overwritten by any procedure in this platform}.
     */
    public boolean isCalleeSave() {
        return ((_flags & FLAGS_CALLEE_SAVE_MASK) != 0);
    }

    /**
     * {@return an expression which will evaluate to true or false
     * according to whether this is a register that must be
     * automatically saved by the backend for the duration of any
     * procedure}
     */
    public String automaticSavePredicate() {
        return _automatic_save_predicate;
    }

    /**
     * {@return an expression which will evaluate to true or false
     * according to whether this is a register which is guaranteed
     * never to be overwritten by any procedure in this platform}
     */
    public String callerSavePredicate() {
        return _caller_save_predicate;
    }

    /**
     * {@return an expression which will evaluate to true or false
     * according to whether this is a register which is guaranteed
     * never to be overwritten by any procedure in this platform}
     */
    public String calleeSavePredicate() {
        return _callee_save_predicate;
    }

    /**
     * {@return a Java expression which evaluates at runtime to {@code true} if this
     * register is an automatic save, {@code false} otherwise.}
     */
    public String automaticSaveBooleanString(String pfact) {
        // The flag takes priority over the predicate. If the automatic-save bit is set the result
        // is the literal "true" and the predicate is ignored. If the bit is clear and there is no
        // predicate, the result is "false". Otherwise it is pfact, a dot, then the output of
        // optionPredicate, so the check runs when the generated code runs.
        return isAutomaticSave() ? "true" : ((_automatic_save_predicate == null) ? "false"
                : pfact + "." + PlatformDescription.optionPredicate(_automatic_save_predicate));
    }

    /**
     * {@return a Java expression which evaluates at runtime to {@code true} if this
     * register is a caller save, {@code false} otherwise.}
     */
    public String callerSaveBooleanString(String pfact) {
        // Same precedence as automaticSaveBooleanString: the caller-save bit first, then "false"
        // when there is no predicate, then the predicate qualified by pfact.
        return isCallerSave() ? "true" : ((_caller_save_predicate == null) ? "false"
                : pfact + "." + PlatformDescription.optionPredicate(_caller_save_predicate));
    }

    /**
     * {@return a Java expression which evaluates at runtime to {@code true} if this
     * register is a callee save, {@code false} otherwise.}
     */
    public String calleeSaveBooleanString(String pfact) {
        // Same precedence as automaticSaveBooleanString, applied to the callee-save bit and
        // predicate.
        return isCalleeSave() ? "true" : ((_callee_save_predicate == null) ? "false"
                : pfact + "." + PlatformDescription.optionPredicate(_callee_save_predicate));
    }

    /**
     * True when setVaries(true) has run. regcode() still returns whatever code is stored.
     */
    public boolean regcodeVaries() {
        return ((_flags & FLAGS_REGCODE_VARIES) != 0);
    }

    public String mnemonic() {
        return _regname;
    }

    /**
     * Falls back to the register name, so the result is null only when both names are unset.
     */
    public String asmName() {
        return (_asmname != null ? _asmname : _regname);
    }

    /**
     * Null when this register is not paired.
     */
    public String pairedPredicate() {
        return _pairedPredicate;
    }

    /****************
    * Mutators
    ****************/

    public void setAutomaticSave(boolean b) {
        // Every setter changes only its own bit and keeps the others. Calling it twice with the
        // same argument has no further effect.
        if (b)
            _flags |= FLAGS_AUTOMATIC_SAVE_MASK;
        else _flags &= ~FLAGS_AUTOMATIC_SAVE_MASK;
    }

    public void setCallerSave(boolean b) {
        if (b)
            _flags |= FLAGS_CALLER_SAVE_MASK;
        else _flags &= ~FLAGS_CALLER_SAVE_MASK;
    }

    public void setCalleeSave(boolean b) {
        if (b)
            _flags |= FLAGS_CALLEE_SAVE_MASK;
        else _flags &= ~FLAGS_CALLEE_SAVE_MASK;
    }

    public void setStackPointer(boolean b) {
        if (b)
            _flags |= FLAGS_STACK_POINTER_MASK;
        else _flags &= ~FLAGS_STACK_POINTER_MASK;
    }

    public void setFramePointer(boolean b) {
        if (b)
            _flags |= FLAGS_FRAME_POINTER_MASK;
        else _flags &= ~FLAGS_FRAME_POINTER_MASK;
    }

    public void setArgumentPointer(boolean b) {
        if (b)
            _flags |= FLAGS_ARGUMENT_POINTER_MASK;
        else _flags &= ~FLAGS_ARGUMENT_POINTER_MASK;
    }

    public void setGP(boolean b) {
        if (b)
            _flags |= FLAGS_GP_MASK;
        else _flags &= ~FLAGS_GP_MASK;
    }

    public void setFP(boolean b) {
        if (b)
            _flags |= FLAGS_FP_MASK;
        else _flags &= ~FLAGS_FP_MASK;
    }

    public void setBR(boolean b) {
        if (b)
            _flags |= FLAGS_BR_MASK;
        else _flags &= ~FLAGS_BR_MASK;
    }

    public void setPR(boolean b) {
        if (b)
            _flags |= FLAGS_PR_MASK;
        else _flags &= ~FLAGS_PR_MASK;
    }

    public void setSP(boolean b) {
        if (b)
            _flags |= FLAGS_SP_MASK;
        else _flags &= ~FLAGS_SP_MASK;
    }

    public void setRotating(boolean b) {
        if (b)
            _flags |= FLAGS_ROTATING;
        else _flags &= ~FLAGS_ROTATING;
    }

    public void setVaries(boolean b) {
        if (b)
            _flags |= FLAGS_REGCODE_VARIES;
        else _flags &= ~FLAGS_REGCODE_VARIES;
    }

    /**
     * Returns -1 for a register built with the no-argument constructor.
     */
    public int regcode() {
        return _regcode;
    }
}
