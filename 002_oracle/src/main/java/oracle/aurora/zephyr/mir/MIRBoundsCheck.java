/*
 * Models an index check against an array's bounds, or, with TYPE_SCALARS, a guessed ordering
 * between two scalar values kept in the same two operand slots. A bit mask in _type selects the
 * lower check, the upper check, guess-only behaviour and scalar mode, and the static factories
 * build each combination used. The elide methods clear check bits only on real checks, and they
 * drop the potentially excepting flag once no bits remain. Guesses are left as built.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.vm.VMClass;

/**
   Instruction which checks that an index lies within the bounds of
   a particular array, or guesses an ordering between two scalars.
   */
public final class MIRBoundsCheck extends MIRInstruction implements MIRPEI
{
    private static final int OPIDX_ARRAY_REF = 0;
    private static final int OPIDX_INDEX = 1;
    private static final int OPIDX__COUNT = 2;

    private ExceptionHandler _definiteHandler = null;

    /**
     * Bit mask of the TYPE_ flags below. A value of zero means no check remains.
     */
    protected int    _type;

    /**
     * Each flag is a distinct bit, so combinations are OR-ed together; for example, a full bounds
     * guess is 0x1|0x2|0x4 = 0x7.
     */
    public static int TYPE_INDEX_GREATER_THAN_ZERO = 0x1;
    public static int TYPE_INDEX_LESS_THAN_LENGTH  = 0x2;
    public static int TYPE_GUESS_ONLY              = 0x4;
    public static int TYPE_SCALARS                 = 0x8;

    protected MIRBoundsCheck(MIRRhs arrayRef,
                             MIRRhs index,
                             int    type) {
        super(7);
        this._operands = new MIRRhs[OPIDX__COUNT];
        this._operands[OPIDX_ARRAY_REF] = arrayRef;
        this._operands[OPIDX_INDEX] = index;
        this._isPEI = true;
        this._numberOfDefs = 0;
        this._type = type;
    }

    public void elideUpperBoundCheck() {
        // Guesses keep their bits. For a real check, clearing the upper bit from 0x3 leaves 0x1
        // and the check still throws, whereas clearing it from 0x2 leaves 0 and the instruction
        // stops counting as excepting.
        if ((_type & TYPE_GUESS_ONLY) == 0) {
            _type &= ~TYPE_INDEX_LESS_THAN_LENGTH;
            if (_type == 0) {
                _isPEI = false;
            }
        }
    }

    public void elideLowerBoundCheck() {
        // Follows the same rule as the upper elision, but clears bit 0x1 instead.
        if ((_type & TYPE_GUESS_ONLY) == 0) {
            _type &= ~TYPE_INDEX_GREATER_THAN_ZERO;
            if (_type == 0) {
                _isPEI = false;
            }
        }
    }

    public static MIRBoundsCheck makeLowerBoundsCheck(MIRRhs arrayRef,
                                                      MIRRhs index)
    {
        return new MIRBoundsCheck(arrayRef, index,
                                  TYPE_INDEX_GREATER_THAN_ZERO);
    }
    
    public static MIRBoundsCheck makeUpperBoundsCheck(MIRRhs arrayRef,
                                                      MIRRhs index)
    {
        return new MIRBoundsCheck(arrayRef, index,
                                  TYPE_INDEX_LESS_THAN_LENGTH);
    }
    
    public static MIRBoundsCheck makeUpperLowerBoundsCheck(MIRRhs arrayRef,
                                                           MIRRhs index)
    {
        return new MIRBoundsCheck(arrayRef, index,
                                  TYPE_INDEX_GREATER_THAN_ZERO |
                                  TYPE_INDEX_LESS_THAN_LENGTH);
    }

    /**
     * Guess forms carry TYPE_GUESS_ONLY, so shouldThrowException is false for them and neither
     * elide method changes them.
     */
    public static MIRBoundsCheck makeLowerBoundsGuess(MIRRhs arrayRef,
                                                      MIRRhs index)
    {
        return new MIRBoundsCheck(arrayRef, index,
                                  TYPE_INDEX_GREATER_THAN_ZERO |
                                  TYPE_GUESS_ONLY);
    }
    
    public static MIRBoundsCheck makeUpperBoundsGuess(MIRRhs arrayRef,
                                                      MIRRhs index)
    {
        return new MIRBoundsCheck(arrayRef, index,
                                  TYPE_INDEX_LESS_THAN_LENGTH |
                                  TYPE_GUESS_ONLY);
    }
    
    public static MIRBoundsCheck makeUpperLowerBoundsGuess(MIRRhs arrayRef,
                                                           MIRRhs index)
    {
        return new MIRBoundsCheck(arrayRef, index,
                                  TYPE_INDEX_GREATER_THAN_ZERO |
                                  TYPE_INDEX_LESS_THAN_LENGTH |
                                  TYPE_GUESS_ONLY);
    }

    /**
     * Scalar guesses reuse the lower and upper bits to say which ordering is guessed. toString
     * prints " < " for the lower bit and " > " otherwise.
     */
    public static MIRBoundsCheck makeLowerScalarGuess(MIRRhs s0,
                                                      MIRRhs s1)
    {
        return new MIRBoundsCheck(s0, s1,
                                  TYPE_INDEX_GREATER_THAN_ZERO |
                                  TYPE_GUESS_ONLY |
                                  TYPE_SCALARS);
    }

    public static MIRBoundsCheck makeUpperScalarGuess(MIRRhs s0,
                                                      MIRRhs s1)
    {
        return new MIRBoundsCheck(s0, s1,
                                  TYPE_INDEX_LESS_THAN_LENGTH |
                                  TYPE_GUESS_ONLY |
                                  TYPE_SCALARS);
    }

    public boolean checkLowerBounds() {
        return ((_type & TYPE_INDEX_GREATER_THAN_ZERO) != 0);
    }

    public boolean checkUpperBounds() {
        return ((_type & TYPE_INDEX_LESS_THAN_LENGTH) != 0);
    }

    public boolean shouldThrowException() {
        return ((_type & TYPE_GUESS_ONLY) == 0);
    }

    public boolean areValuesScalar() {
        return ((_type & TYPE_SCALARS) != 0);
    }

    public Object accept(MIRVisitor visitor) {
        return visitor.visit(this);
    }

    public MIRRhs arrayRef() {
        return (MIRRhs)_operands[OPIDX_ARRAY_REF];
    }

    public MIRRhs index() {
        return (MIRRhs)_operands[OPIDX_INDEX];
    }

    /**
     * Scalar views of the same slots read by arrayRef and index, meant for use when
     * areValuesScalar is true.
     */
    public MIRRhs scalar0() {
        return (MIRRhs)_operands[OPIDX_ARRAY_REF];
    }

    public MIRRhs scalar1() {
        return (MIRRhs)_operands[OPIDX_INDEX];
    }

    public boolean hasDefiniteHandler() { return (_definiteHandler != null);}
    public void setDefiniteHandler(ExceptionHandler exceptionHandler) {
        _definiteHandler = exceptionHandler;
    }
    public ExceptionHandler definiteHandler() { return _definiteHandler; }
    public VMClass[] exceptionTypes() { return _exceptionTypes; }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[MIRBoundsCheck ");
        // The scalar form prints the guessed ordering. The array form tags each bound still
        // checked, so an elided check shows fewer tags.
        if (areValuesScalar()) {
            sb.append(" guess ");
            sb.append(_operands[OPIDX_ARRAY_REF]);
            sb.append(checkLowerBounds() ? " < " : " > ");
            sb.append(_operands[OPIDX_INDEX]);
        } else {
            if (checkLowerBounds()) {
                sb.append("(lower) ");
            }
            if (checkUpperBounds()) {
                sb.append("(upper) ");
            }
            sb.append(_operands[OPIDX_ARRAY_REF]);
            sb.append("[");
            sb.append(_operands[OPIDX_INDEX]);
            sb.append("]");
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returned by exceptionTypes for every bounds check, whether guess or not.
     */
    protected VMClass[] _exceptionTypes = {VMClass.j_l_array_index_out_of_bounds_exception};
}
