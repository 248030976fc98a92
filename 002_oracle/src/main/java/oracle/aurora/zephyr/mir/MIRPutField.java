/*
 * Models a store of a source value into a field, either through an object reference or statically,
 * with an optional predicate operand. The operand array has two slots, or three when a predicate
 * is present. predicate(), mayPredicate() and toString() read the array length to tell which form
 * an instance has. makePredicated and makeUnpredicated build new instructions from this one's
 * receiver, source and field instead of changing it.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMField;

public class MIRPutField extends MIRInstruction
{
    private final static int OPIDX_OBJECT_REF      = 0;
    private final static int OPIDX_SOURCE          = 1;
    private final static int OPIDX__COUNT          = 2;
    /**
     * The predicate reuses index 2, the same value as OPIDX__COUNT. It exists only when the array
     * has OPIDX__PCOUNT (3) entries.
     */
    private final static int OPIDX_PREDICATE       = 2;
    private final static int OPIDX__PCOUNT         = 3;

    protected VMField  _field;

    public MIRPutField (MIRRhs objectRef, MIRRhs source, VMField field)
    {
        super(31);
        _operands = new MIRRhs[OPIDX__COUNT];
        init(objectRef, source, field);
    }

    protected MIRPutField (MIRRhs objectRef, MIRRhs source, VMField field, MIRRhs preg)
    {
        super(31);
        // A null preg gives the two-slot form; for example, makeUnpredicated passes null and gets
        // an array of length 2.
        _operands = new MIRRhs[preg == null ? OPIDX__COUNT : OPIDX__PCOUNT];
        init(objectRef, source, field);
        if (preg != null) _operands[OPIDX_PREDICATE] = preg;
    }

    private MIRPutField (MIRPutField oldPutField, MIRRhs preg)
    {
        this(oldPutField._operands[OPIDX_OBJECT_REF], oldPutField._operands[OPIDX_SOURCE], oldPutField._field, preg);
    }

    private void init (MIRRhs objectRef, MIRRhs source, VMField field)
    {
        _operands[OPIDX_OBJECT_REF] = objectRef;
        _operands[OPIDX_SOURCE]     = source;
        // A field store writes memory but defines no register.
        _numberOfDefs  = 0;
        _field     = field;
    }

    public MIRRhs receiver ()
    {
        return _operands[OPIDX_OBJECT_REF];
    }

    public boolean isStatic ()
    {
        return _field.isStatic();
    }

    public MIRRhs source ()
    {
        return _operands[OPIDX_SOURCE];
    }

    public VMField field ()
    {
        return _field;
    }

    public MIRRhs predicate ()
    {
        // An unpredicated store, with array length 2, yields null here.
        return (_operands.length > OPIDX__COUNT) ? _operands[OPIDX_PREDICATE] : null;
    }

    public boolean mayPredicate ()
    {
        // Returns true only for the two-slot form, so it reports false once a predicate is
        // present.
        return _operands.length <= OPIDX__COUNT;
    }

    public MIRInstruction makePredicated (MIRRhs preg)
    {
        return new MIRPutField(this, preg);
    }

    public MIRInstruction makeUnpredicated ()
    {
        return new MIRPutField(this, null);
    }

    public String toString ()
    {
        StringBuffer sb = new StringBuffer();
            sb.append("[MIRPutField ");
            MIRRhs pred = predicate();
            if (pred != null) sb.append("(").append(pred).append(") ");

            // For a static field, the receiver slot is not printed and the field's class is shown
            // in its place.
            if (_field.isStatic())
                sb.append(_field.getVMClass());
            else
                sb.append(_operands[OPIDX_OBJECT_REF]);

                sb.append(".");
                sb.append(_field.getName());
                sb.append(" := ");
                sb.append(_operands[OPIDX_SOURCE]);
                sb.append("]");
        return sb.toString();
    }

    public Object accept (MIRVisitor visitor) { return visitor.visit(this); }

}
