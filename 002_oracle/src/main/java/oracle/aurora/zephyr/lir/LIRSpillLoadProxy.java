package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.util.BitSet;

/**
 * A spill reload: it defines the register _dest from the stack slot _loc and uses no registers.
 * _defsBS holds the unique number of the current destination and is kept in step with it through
 * replaceDef. defs() builds a new one-element array on each call, while defsBitSet returns the
 * shared field that replaceDef updates.
 */
public class LIRSpillLoadProxy extends LIRProxyInstr {

    protected MachineRegister _dest;
    protected StackFrameLocation _loc;
    protected BitSet _defsBS = new BitSet();

    public LIRSpillLoadProxy(MachineRegister temp, StackFrameLocation loc) {
        _dest = temp;
        _loc = loc;
        // Marks the destination in the def set right away, so defsBitSet is valid without any
        // further setup.
        _defsBS.set(temp.uniqueRegNumber());
    }

    public BitSet usesBitSet() { return _noUsesBitSet; }
    public BitSet defsBitSet() { return _defsBS; }
    public MachineRegister[] uses() { return _noUses; }
    public MachineRegister[] kill() { return _noUses; }
    public MachineRegister[] defs() {
        return new MachineRegister[] { _dest };
    }

    public MachineRegister dest()                 { return _dest; }
    public StackFrameLocation loc()                    { return _loc; }

    public void replaceUse(LIRRhs oldreg, LIRRhs newreg) {}

    /**
     * Acts only when oldreg equals the current destination. The new operand is cast to a register,
     * and the bit set swaps the old register numbers for the new ones.
     */
    public void replaceDef(LIRRhs oldreg, LIRRhs newreg)
    {
        if(oldreg.equals(_dest))
        {
            _dest = (MachineRegister) newreg;
            replaceInBitSet(oldreg, newreg, _defsBS);
        }
    }

    public String toString()
    {
        return "[Spill-load " + _loc + " -> " + _dest + "]";
    }
}
