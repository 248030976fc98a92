/*
 * Zero-length LIR pseudo-instruction that uses a list of machine registers, defines and kills
 * none, and emits no code. The registers are held both as an array for uses() and as a BitSet of
 * unique register numbers for usesBitSet(), and replaceUse rewrites both together so they stay
 * consistent.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;

public class MagicUseInstr extends LIRInstr 
{
    protected MachineRegister[] _uses;
    protected BitSet _usesBitSet;

    public MagicUseInstr(MachineRegister[] uses)
    {
        // Keeps the caller's array itself, so replaceUse changes that array in place.
        _uses = uses;
        _usesBitSet = new BitSet();
        for (int i = 0; i < uses.length; i++) {
            MachineRegister use = uses[i];
            _usesBitSet.set(uses[i].uniqueRegNumber());
            MachineRegister puse = use.getPhysicalRegisterIfAssigned();
            // A temp already assigned a different physical register puts both its own number and
            // the physical register's number into the set.
            if (puse != null && puse != use) _usesBitSet.set(puse.uniqueRegNumber());
        }
    }

    public BitSet usesBitSet()   { return _usesBitSet; }
    public BitSet defsBitSet()   { return _noUsesBitSet; }
    public BitSet killsBitSet()  { return _noUsesBitSet; }

    public MachineRegister[] uses()   { return _uses; }
    public MachineRegister[] defs()   { return _noUses; }
    public MachineRegister[] kill()   { return _noUses; }

    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) { return 0; }
    public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) { return 0; }
    public int length() { return 0; }
    
    public boolean isMove() { return false; }
    public LIRRhs moveSource() { throw new IllegalStateException(); }
    public MachineRegister moveDest() { throw new IllegalStateException(); }
    
    public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill) { return true; }
    
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs)
    {
        for (int i = 0; i < _uses.length; i++) {
            // Replacements that are not a MachineRegister are ignored, and each slot equal to
            // oldRhs is swapped with its bit moved from the old number to the new one.
            if (_uses[i].equals(oldRhs) && newRhs instanceof MachineRegister) {
                MachineRegister temp = (MachineRegister)newRhs;
                _usesBitSet.clear(_uses[i].uniqueRegNumber());
                _uses[i] = temp;
                _usesBitSet.set(temp.uniqueRegNumber());
            }
        }
    }
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) { }

    public boolean mayHaveSideEffects() { return false; }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[Use ");
        // Uses the same format as the def form, for example [Use a, b].
        for (int i = 0; i < _uses.length; i++) {
            sb.append(_uses[i]);
            if (i != _uses.length - 1) sb.append(", ");
        }
        sb.append("]");
        return sb.toString(); 
    }
}
