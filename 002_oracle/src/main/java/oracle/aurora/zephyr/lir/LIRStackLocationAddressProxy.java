/*
 * Defines the register _dest from the stack-frame location _loc, with no register uses, and prints
 * as "dest := StackLocation[loc]". Like the spill load, it keeps a def bit set for _dest.
 * replaceDef keeps that set and the field in step, and defs() returns a fresh array on each call.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.util.BitSet;

public class LIRStackLocationAddressProxy extends LIRProxyInstr {

    protected MachineRegister _dest;
    protected StackFrameLocation _loc;
    protected BitSet _defsBS = new BitSet();

    public LIRStackLocationAddressProxy(MachineRegister temp, StackFrameLocation loc) {
        _dest = temp;
        _loc = loc;
        _defsBS.set(temp.uniqueRegNumber());
    }

    public BitSet usesBitSet() { return _noUsesBitSet; }
    public MachineRegister[] uses() { return _noUses; }
    public BitSet defsBitSet() { return _defsBS; }
    public MachineRegister[] kill() { return _noUses; }
    public MachineRegister[] defs() {
        return new MachineRegister[] { _dest };
    }

    public MachineRegister dest()                 { return _dest; }
    public StackFrameLocation loc()                    { return _loc; }

    public void replaceUse(LIRRhs oldreg, LIRRhs newreg) {}

    /**
     * Has no effect unless oldreg equals the current destination. newreg must be a
     * MachineRegister, or the cast throws.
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
        return _dest + ":= StackLocation[" + _loc + "]";
    }
}
