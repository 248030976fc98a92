package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.util.Debug;

/**
 * This is the blind register move instruction.  No type information.
 *
 * MIRMove has both destination and source operand, and an optional
 * predicate.
 */

public final class MIRMove extends MIRInstruction
{
    private static final int OPIDX_DEST = 0;
    private static final int OPIDX_SOURCE = 1;
    private static final int OPIDX__COUNT = 2;

    /** Operand position for the optional predicate. */
    private static final int OPIDX_PREDICATE = 2;

    /** One more than the index position of the last possible operand. */
    private static final int OPIDX__PCOUNT = 3;

    /**
     * The destination sits in slot 0, so with one def the def is first and source and predicate
     * are scanned as uses. A null preg gives 2 slots, a non-null one 3.
     */
    protected MIRMove(MIRRhs source, MIRRegister destination, MIRRhs preg)
    {
        super(24);    // move instruction code
        _operands = new MIRRhs[preg == null ? OPIDX__COUNT : OPIDX__PCOUNT];
        _operands[OPIDX_SOURCE] = source;
        _operands[OPIDX_DEST] = destination;
        if (preg != null)
        {
            _operands[OPIDX_PREDICATE] = preg;
        }
        _numberOfDefs = 1;
        // Both sides must be single-word or both double-word. Copies made for predication pass
        // through this check again.
        Debug.assert_(source.isDoubleWord() == destination.isDoubleWord(),
                      "double-word temp move botch; "
                       +"cannot move "+source+" to "+destination);
    }

    public MIRMove(MIRRhs source, MIRRegister destination)
    {
        this(source, destination, null);
    }

    /**
     * Used by makePredicated and makeUnpredicated; only the predicate differs from the original
     * move.
     */
    private MIRMove(MIRMove oldMove, MIRRhs preg)
    {
        this(oldMove._operands[OPIDX_SOURCE],
             (MIRRegister) oldMove._operands[OPIDX_DEST],
             preg);
    }

    public MIRRhs source()
    {
        return _operands[OPIDX_SOURCE];
    }

    public MIRRegister destination()
    {
        return (MIRRegister) _operands[OPIDX_DEST];
    }

    /** Returns true.  We are a move. */
    public boolean isMove()
    {
        return true;
    }

    /** Returns false.  We have no side effect */
    public boolean mayHaveSideEffects()
    {
        return false;
    }

    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
    }

    /**  Returns the predicate, or null if there is none. */
    public MIRRhs predicate()
    {
        return _operands.length > OPIDX_PREDICATE
                ? _operands[OPIDX_PREDICATE] : null;
    }

    /**
     *  @return True if the move has no predicate yet
     */
    public boolean mayPredicate()
    {
        return _operands.length <= OPIDX_PREDICATE;
    }

    /** Returns false. */
    public boolean mustPredicate()
    {
        return false;
    }

    /** {@inheritDoc} */
    public MIRInstruction makePredicated(MIRRhs preg)
    {
        return new MIRMove(this, preg);
    }

    /** {@inheritDoc} */
    public MIRInstruction makeUnpredicated()
    {
        return new MIRMove(this, null);
    }

    public String toString()
    {
        if (_operands.length > OPIDX_PREDICATE)
        {
            return "[MIRMove (" + _operands[OPIDX_PREDICATE] + ") " +
               _operands[OPIDX_SOURCE] + " -> " + _operands[OPIDX_DEST] + "]";
        }
        else
        {
            return "[MIRMove " +
                _operands[OPIDX_SOURCE] + " -> " + _operands[OPIDX_DEST] + "]";
        }
    }
}
