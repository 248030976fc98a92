/*
 * Pseudo-instruction in the LIR that emits nothing, takes zero bytes, and reports no uses, defs or
 * kills, so dataflow passes see it as empty. It carries a set of physical register numbers and up
 * to two machine registers recorded as excluded, which other code reads through the accessors.
 * Every constructor runs the no-argument one. That constructor flags the instance through the
 * inherited _callsiteTempsRestoreProxy_p field and appends it to the current CompilationContext's
 * _oazlmcrstr_instances list, so that context must already be set.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;

public class MagicCallerSaveTempRestoreInstr extends LIRInstr
{
    private BitSet _physExcludeSet;

    private BitSet _killBS = null;
    
    private MachineRegister _excl1;
    private MachineRegister _excl2;

    public MagicCallerSaveTempRestoreInstr()
    {
        // Starts as an empty set so excludePhysReg works even when the caller supplies no set.
        _physExcludeSet = new BitSet();
        this._callsiteTempsRestoreProxy_p = true;
        CompilationContext._currentContext._oazlmcrstr_instances.addElement(this);
    }
    public MagicCallerSaveTempRestoreInstr(BitSet physExcludeSet)
    {
        this();
        // Replaces the empty set with the caller's object itself, not a copy, so later
        // excludePhysReg calls write into the caller's set.
        _physExcludeSet = physExcludeSet;
    }
    public MagicCallerSaveTempRestoreInstr(MachineRegister excl)
    {
        this();
        _excl1 = excl;
    }
    public MagicCallerSaveTempRestoreInstr(MachineRegister excl1, MachineRegister excl2)
    {
        this();
        _excl1 = excl1;
        _excl2 = excl2;
    }
    public void setPhysicalRegExcludeSet(BitSet physExcludeSet)
    {
        _physExcludeSet = physExcludeSet;
    }
    public void excludePhysReg(MachineRegister reg)
    {
        // Marks the register by its uniqueRegNumber in whichever set is currently held.
        _physExcludeSet.set(reg.uniqueRegNumber());
    }
    public BitSet physicalRegExcludeSet()
    {
        return _physExcludeSet;
    }
    public MachineRegister getExcludedTemp()
    {
        return _excl1;
    }
    public MachineRegister getExcludedTemp2()
    {
        return _excl2;
    }
    public BitSet usesBitSet()
    {
        return _noUsesBitSet;
    }
    public BitSet defsBitSet()
    {
        return _noUsesBitSet;
    }
    public MachineRegister[] uses()
    {
        return _noUses;
    }
    public MachineRegister[] defs()
    {
        return _noUses;
    }
    public boolean mayHaveSideEffects()
    {
        return false;
    }
    public BitSet killsBitSet()
    {
        return _noUsesBitSet;
    }
    public MachineRegister[] kill()
    {
        return _noUses;
    }
    /**
     * Writes no bytes and returns zero, matching the zero reported by length().
     */
    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx)
    {
        return 0;
    }
    public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx)
    {
        return 0;
    }
    public int length()
    {
        return 0;
    }
    public boolean isMove()
    {
        return false;
    }
    public LIRRhs moveSource()
    {
        // Throws because isMove always returns false here, so callers must check isMove before
        // asking for a move source or destination.
        throw new IllegalStateException();
    }
    public MachineRegister moveDest()
    {
        throw new IllegalStateException();
    }

    public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill)
    {
        return true;
    }

    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs)
    {
    }

    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs)
    {
    }
}
