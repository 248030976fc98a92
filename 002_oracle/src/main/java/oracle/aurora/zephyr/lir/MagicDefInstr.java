/*
 * Zero-length LIR pseudo-instruction that defines a list of machine registers, uses or kills none,
 * and emits no code. It holds the defined registers twice: as an array for defs() and as a BitSet
 * of unique register numbers for defsBitSet(). replaceDef updates both so they stay in step. Built
 * from registers, the bit set also receives each assigned physical register, and built from a bit
 * set, the array is rebuilt from the numbers.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;

public class MagicDefInstr extends LIRInstr 
{
    protected MachineRegister[] _defs;
    protected BitSet _defsBS;

    public MagicDefInstr(MachineRegister def)
    { this(new MachineRegister[]{ def }); }

    /**
     * Stores the caller's array directly, so replaceDef later rewrites entries in that same array.
     */
    public MagicDefInstr(MachineRegister[] defs) {
        _defsBS = new BitSet();
        _defs = defs;
        for (int i = 0; i < defs.length; i++) {
            MachineRegister def = defs[i];
            _defsBS.set(def.uniqueRegNumber());
            MachineRegister pdef = def.getPhysicalRegisterIfAssigned();
            // Also marks the physical register a temp is assigned to, so a temp numbered 12 that
            // is mapped to physical register 3 sets both bits 12 and 3.
            if (pdef != null && pdef != def) _defsBS.set(pdef.uniqueRegNumber());
        }
    }
    public MagicDefInstr(BitSet defsBS) {
        BitSet defsCopy = new BitSet(defsBS);
        // The array is sized by the count of set bits, and clearing the lowest bit on each pass
        // fills it in ascending number order, so {3, 7} yields the temp for 3 and then the temp
        // for 7.
        MachineRegister[] defs = new MachineRegister[defsCopy.setSize()];
        for (int idx = 0; !defsCopy.isEmpty(); ) {
            int i = defsCopy.clearLowestElement();
            defs[idx++] = MachineRegister.getTempByUniqueNumber(i);
        }
        // The loop emptied the copy, so it is refilled from defsBS, and the instruction then owns
        // a set separate from the caller's.
        defsCopy.setBitSet(defsBS);
        _defsBS= defsCopy;
        _defs = defs;
    }

    public BitSet usesBitSet() { return _noUsesBitSet; }
    public BitSet defsBitSet() { return _defsBS; }
    public BitSet killsBitSet() { return _noUsesBitSet; }

    public MachineRegister[] uses() { return _noUses; }
    public MachineRegister[] defs() { return _defs; }
    public MachineRegister[] kill() { return _noUses; }

    public boolean mayHaveSideEffects() { return false; }
    
    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) { return 0; }
    public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) { return 0; }
    public int length() { return 0; }
    
    public boolean isMove() { return false; }
    public LIRRhs moveSource() { throw new IllegalStateException(); }
    public MachineRegister moveDest() { throw new IllegalStateException(); }
    
    public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill) { return true; }
    
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) { }
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _defs.length; i++) {
            // Only a MachineRegister can replace a def; any other rhs leaves both the entry and
            // the bit set unchanged, while every matching slot is replaced.
            if (_defs[i].equals(oldRhs) && newRhs instanceof MachineRegister) {
                MachineRegister temp = (MachineRegister)newRhs;
                _defsBS.clear(_defs[i].uniqueRegNumber());
                _defs[i] = temp;
                _defsBS.set(temp.uniqueRegNumber());
            }
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[Def ");
        // Puts a comma and space between entries but not after the last, giving for example [Def
        // a, b].
        for (int i = 0; i < _defs.length; i++) {
            sb.append(_defs[i]);
            if (i != _defs.length - 1) sb.append(", ");
        }
        sb.append("]");
        return sb.toString(); 
    }
}
