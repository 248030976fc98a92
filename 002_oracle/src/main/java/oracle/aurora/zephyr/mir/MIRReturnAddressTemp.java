package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.vm.VMType;

public class MIRReturnAddressTemp extends MIRRegister
{
    protected MIRLabel _jsrTargetLabel;

    protected MIRReturnAddressTemp (MIRLabel jsrTargetLabel)
    {
        // Always typed return_address_type, which isCompatible checks when matching references.
        super(VMType.return_address_type);
        _jsrTargetLabel = jsrTargetLabel;
    }

    public MIRLabel jsrTargetLabel () { return _jsrTargetLabel; }
    public boolean isJSRReturnAddress () { return true; }

    /**
       * Returns the result is this ReturnAddressTemp's symbolic representation.
       * @return the String representation of this ReturnAddressTemp, along with it's
       *          jsr target block number
       * @see      java.lang.String
       */
    public String toString ()
    {
        // Prints the block number once the label is placed in a block, otherwise the label itself;
        // for example, t3(jsr to Block 4).
        return super.toString() + "(jsr to Block " +
            (_jsrTargetLabel.inBB() != null ? Integer.valueOf(_jsrTargetLabel.inBB().blockNum()) : _jsrTargetLabel) + ")";
    }

}
