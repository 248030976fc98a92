package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

/**
 * A store of the value of a temp to a computed memory location.  The
 * memory location is specified by the pair &lt;base&gt; and &lt;index&gt;,
 * and may also have an &lt;offset&gt;.  The destination address
 * is computed as &lt;base&gt; + &lt;scale&gt; * &lt;index&gt; + &lt;offset&gt;.
 * <p>
 * MIRMemoryStore has operands <tt>&lt;source&gt;</tt>,
 * <tt>&lt;base&gt;</tt>, <tt>&lt;index&gt;</tt>, and an optional
 * predicate <tt>&lt;preg&gt;</tt>.
 * <ul>
 * <li> &lt;source&gt; is a value to store to the computed location.
 * <li> &lt;base&gt; is a base pointer, an MIRRegister.
 * <li> &lt;index&gt; is displacement from the base; it may be null.
 * <li> &lt;preg&gt; is the optional predicate.
 * </ul>
 * <p>
 * MIRMemoryStore is a nondefining instruction: it stores to memory,
 * but does not modify any temps.  Predication is implemented by creation
 * of a new MIRMemoryStore instruction.
 */
public final class MIRMemoryStore extends MIRInstruction
{

    // Operand array positions.
    /** Operand position for source. */
    private static final int OPIDX_SOURCE = 0;

    /** Operand position for base. */
    private static final int OPIDX_BASE = 1;

    /** Operand position for index. */
    private static final int OPIDX_INDEX = 2;

    /** One more than the index position of the last operand. */
    private static final int OPIDX__COUNT = 3;

    /**
     * Operand position for predicate.  When an instruction has a
     * predicate, it is also the index of last operand; it is not
     * defined when the instruction has no predicate.
     *
     * <p>This conditional usage of operands is the reason that some
     * instructions need a copy constructor.
     */
    // This index must be greater than the indices above.
    private static final int OPIDX_PREDICATE = 3;

    /** One more than the index position of the last possible operand. */
    private static final int OPIDX__PCOUNT = 4;

    /** Type of value stored. */
    VMType _type;

    /** How much to multiply <code>&lt;index&gt;</code> by. */
    int _scale;

    /**
     * Constant displacement added to
     * &lt;base&gt; + &lt;scale&gt; * &lt;index&gt;.
     */
    int _offset;

    /**
     * Boolean value indicating whether the store is to a Java array.
     */
    boolean _isArray_p;


    /**
     * This public form always builds an unpredicated store. The operand array has no predicate
     * slot, so predicate() returns null and mayPredicate() returns true.
     */
    public MIRMemoryStore(VMType type, MIRRhs source,
                          MIRRegister base, MIRRhs index, int scale, int offset,
                          boolean isArray_p)
    {
        super(42);    // memory store instruction code
        _operands = new MIRRhs[OPIDX__COUNT];
        init(type, source, base, index, scale, offset, isArray_p);
    }

    // Needed to implement copying of MIRMemoryStores, since adding or
    // removing predicate information requires a copy.
    protected MIRMemoryStore(VMType type, MIRRhs source,
                             MIRRegister base, MIRRhs index, int scale, int offset,
                             boolean isArray_p, MIRRhs preg)
    {
        super(42);    // memory store instruction code
        // Predication is recorded only by the array length: 3 slots without a predicate, 4 with
        // one. predicate(), mayPredicate() and toString() all test the length, not a flag.
        _operands = new MIRRhs[preg == null ? OPIDX__COUNT : OPIDX__PCOUNT];
        init(type, source, base, index, scale, offset, isArray_p);
        if (preg != null)
        {
            _operands[OPIDX_PREDICATE] = preg;
        }
    }

    public MIRMemoryStore(VMType type, MIRRhs source,
                          MIRRegister base, MIRRhs index,
                          boolean isArray_p)
    {
        // The defaults give scale 1 and offset 0, so the address is simply base + index.
        this(type, source, base, index, 1, 0, isArray_p);
    }

    /**
     * Copy constructor, used for predication.
     */
    private MIRMemoryStore(MIRMemoryStore oldMemoryStore, MIRRhs preg)
    {
        // Every field except the predicate is carried over. A null preg drops the predicate and a
        // non-null one sets it. The operand objects themselves are passed on by reference.
        this(oldMemoryStore._type,
             oldMemoryStore._operands[OPIDX_SOURCE],
             (MIRRegister) oldMemoryStore._operands[OPIDX_BASE],
             oldMemoryStore._operands[OPIDX_INDEX],
             oldMemoryStore._scale,
             oldMemoryStore._offset,
             oldMemoryStore._isArray_p,
             preg);
    }

    private void init(VMType type, MIRRhs source,
                      MIRRegister base, MIRRhs index, int scale, int offset,
                      boolean isArray_p)
    {
        _operands[OPIDX_SOURCE] = source;
        _operands[OPIDX_BASE] = base;
        _operands[OPIDX_INDEX] = index;
        // With zero defs, every operand counts as a use when scanning from numberOfDefs (as
        // MIRMethod.paranoidVerifyCFG does). That includes source, base, index and any predicate.
        _numberOfDefs = 0;
        _type = type;
        _scale = scale;
        _offset = offset;
        _isArray_p = isArray_p;
    }

    /**
     * @return true  Java array; false if not.
     */
    public boolean isArray()
    {
    	return _isArray_p;
    }

    public VMType type()
    {
        return _type;
    }

    /** Returns &lt;source&gt;. */
    public MIRRhs source()
    {
        return _operands[OPIDX_SOURCE];
    }

    /** Returns &lt;base&gt;. */
    public MIRRegister base()
    {
        return (MIRRegister) _operands[OPIDX_BASE];
    }

    /** Returns &lt;index&gt;. */
    public MIRRhs index()
    {
        return _operands[OPIDX_INDEX];
    }

    /**
     * Returns a constant that should be used to scale (multiply)
     * &lt;index&gt;.
     */
    public int scale()
    {
        return _scale;
    }

    /**
     * Returns a constant displacement for the index.
     */
    public int offset()
    {
        return _offset;
    }

    // Display.

    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("[MIRMemoryStore  ");
        MIRRhs pred = predicate();
        if (pred != null)
        {
            sb.append("(");
            sb.append(pred);
            sb.append(") ");
        }
        sb.append("*[");
        sb.append(_operands[OPIDX_BASE]);

        MIRRhs index = _operands[OPIDX_INDEX];
        // A null index prints no index term, leaving only base and any offset.
        if (index != null)
        {
            sb.append(" + ");
            // Scale 1 and offset 0 are omitted from the text. With scale 4 and offset 8 this
            // prints *[base + 4*index + 8].
            if (_scale != 1)
            {
                sb.append(_scale);
                sb.append("*");
            }
            sb.append(index);
        }

        if (_offset != 0)
        {
            sb.append(" + ");
            sb.append(_offset);
        }

        sb.append("] := ");
        sb.append(_operands[OPIDX_SOURCE]);
        sb.append("]");

        return sb.toString();
    }

    /** {@inheritDoc} */
    public MIRRhs predicate()
    {
        return _operands.length > OPIDX_PREDICATE
             ? _operands[OPIDX_PREDICATE] : null;
    }

    /** {@inheritDoc} */
    public boolean mayPredicate()
    {
        // True only while the operand array has no predicate slot.
        return _operands.length <= OPIDX_PREDICATE;
    }

    /** {@inheritDoc} */
    public MIRInstruction makePredicated(MIRRhs preg)
    {
        return new MIRMemoryStore(this, preg);
    }

    /** {@inheritDoc} */
    public MIRInstruction makeUnpredicated()
    {
        return new MIRMemoryStore(this, null);
    }

    /** {@inheritDoc} */
    public MIRInstruction combine(MIRCombiner combiner)
    {
        MIRRhs source = _operands[OPIDX_SOURCE];
        MIRRhs pred = predicate();
        // def is the operation producing source under the same predicate. When the combiner finds
        // none, def is null and the store is returned unchanged.
        MIROperation def = combiner.definingOperation(source, pred);

        // A narrowing conversion to the stored type is redundant.
        if (def != null &&
            ((def.operator() == 22 // to byte
              && _type == VMType.prim_byte)
             ||
             (def.operator() == 23 // to char
              && _type == VMType.prim_char)
             ||
             (def.operator() == 27 // to short
              && _type == VMType.prim_short)))
        {
            // A byte, char or short store keeps only that type's width, so the preceding matching
            // narrowing is dropped. The store takes the conversion's input op0 directly, and the
            // predicate, address parts and array flag carry over.
            MIRMemoryStore newInst = new MIRMemoryStore(_type,
                                                        def.op0(),
                                                        (MIRRegister) _operands[OPIDX_BASE],
                                                        _operands[OPIDX_INDEX],
                                                        _scale,
                                                        _offset,
                                                        _isArray_p,
                                                        pred);
            // Both the conversion and this store are replaced through the combiner. The caller
            // receives the replacement; on the no-match path it receives this.
            combiner.remove(def);
            combiner.replace(this, newInst);
            return newInst;
        }
        else
        {
            return this;
        }
    }

    /**
     * Support for mir visitors.
     */
    public Object accept(MIRVisitor visitor)
    {
        return visitor.visit(this);
    }

}
