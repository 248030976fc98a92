/*
 * Zero-length LIR pseudo-instruction with no uses, defs or kills that records physical registers
 * and up to two machine registers as excluded, in the same way as the restore instruction. It can
 * be linked to a MagicCallerSaveTempRestoreInstr through setPairedRestoreInstr, and the link is
 * only stored and returned here. Each constructor goes through the no-argument one, which appends
 * the instance to the current CompilationContext's _oazlmcrsts_instances list. Unlike the restore
 * form, it sets no proxy flag.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;

public class MagicCallerSaveTempSaveInstr extends LIRInstr
{
    private BitSet _physExcludeSet;
    
    private MachineRegister _excl1;
    private MachineRegister _excl2;

    /**
     * Stays null until setPairedRestoreInstr is called, and nothing here checks that the paired
     * instruction holds the same exclusions.
     */
    private MagicCallerSaveTempRestoreInstr _pairedRestore;

    public MagicCallerSaveTempSaveInstr()
    {
        _physExcludeSet = new BitSet();
        CompilationContext._currentContext._oazlmcrsts_instances.addElement(this);
    }
    public MagicCallerSaveTempSaveInstr(BitSet physExcludeSet)
    {
        this();
        // Keeps the caller's set by reference and drops the empty one that this() built.
        _physExcludeSet = physExcludeSet;
    }
    public MagicCallerSaveTempSaveInstr(MachineRegister excl)
    {
        this();
        _excl1 = excl;
    }
    public MagicCallerSaveTempSaveInstr(MachineRegister excl1, MachineRegister excl2)
    {
        this();
        _excl1 = excl1;
        _excl2 = excl2;
    }
    public void setPairedRestoreInstr(MagicCallerSaveTempRestoreInstr mcstri)
    {
        _pairedRestore = mcstri;
    }
    public MagicCallerSaveTempRestoreInstr getPairedRestoreInstr()
    {
        return _pairedRestore;
    }
    public void setPhysicalRegExcludeSet(BitSet physExcludeSet)
    {
        _physExcludeSet = physExcludeSet;
    }
    public void excludePhysReg(MachineRegister reg)
    {
        // Writes into the held set, which is the caller's own object when one was supplied.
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
    public BitSet killsBitSet()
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
    public MachineRegister[] kill()
    {
        return _noUses;
    }
    public boolean mayHaveSideEffects()
    {
        return false;
    }
    /**
     * Writes no bytes and reports a length of zero, in step with length().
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
        // Throws because isMove always returns false, so no move operands exist.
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
    { }

    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs)
    { }
}
