package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.util.BitSet;

/**
 * A spill store: it uses the register _source and writes it to the stack slot _loc, defining no
 * registers. The use array and the use bit set are both built in the constructor and rebuilt in
 * replaceUse, so uses() and usesBitSet() always describe the same register. replaceDef does
 * nothing, because there is no register definition to rename.
 */
public class LIRSpillStoreProxy extends LIRProxyInstr {

    protected MachineRegister _source;
    protected MachineRegister[] _uses;
    protected StackFrameLocation _loc;
    protected BitSet _usesBitSet;

    public LIRSpillStoreProxy(MachineRegister temp, StackFrameLocation loc) {
        _source = temp;
        _loc = loc;
        _uses = new MachineRegister[] { _source };
        _usesBitSet = new BitSet();
        _usesBitSet.set(_source.uniqueRegNumber());
    }

    public BitSet usesBitSet() { return _usesBitSet; }
    public BitSet defsBitSet() { return _noUsesBitSet; }
    public MachineRegister[] uses() { return _uses; }
    public MachineRegister[] kill() { return _noUses; }
    public MachineRegister[] defs() { return _noUses; }

    public MachineRegister source() { return _source; }
    public StackFrameLocation loc() { return _loc; }

    public void replaceDef(LIRRhs oldreg, LIRRhs newreg) {}

    /**
     * Replaces the source only when oldreg equals it. A new one-element array is built instead of
     * writing into the old one, and replaceInBitSet moves the register numbers (including any
     * assigned physical register) from old to new.
     */
    public void replaceUse(LIRRhs oldreg, LIRRhs newreg)
    {
        if (oldreg.equals(_source))
        {
            _source = (MachineRegister) newreg;
            _uses = new MachineRegister[] { _source };
            replaceInBitSet(oldreg, newreg, _usesBitSet);
        }
    }

    public String toString()
    {
        return "[Spill-store " + _source + " -> " + _loc + "]";
    }
}
