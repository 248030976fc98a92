package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.LiveLIRTemps;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;

/**
 * Base class for all low-level instructions. Register operands are reported twice, as arrays and
 * as bit sets indexed by uniqueRegNumber(), and the two forms must describe the same registers.
 */
public abstract class LIRInstr implements Cloneable {
    // Accessible from non-derived classes
    public int _opcode;
    public int _extended_opcode;

    // Offset and code-page this instruction is located at.
    // -1 means the offset was reset.
    private short _codePage = -1;
    private int _offset;

    public String _mnemonic;

    // Information about temps which are live at this program point.
    public LiveLIRTemps.LiveTempsState _liveTempsState;

    // Will be overridden in derived classes
    public abstract MachineRegister[] uses();
    public abstract MachineRegister[] defs();

    // Returns list of caller-saved registers which are "killed" by this
    // instruction (e.g., by a call)
    public abstract MachineRegister[] kill();

    // Bit set representations of uses and defs
    public abstract BitSet usesBitSet();
    public abstract BitSet defsBitSet();

    // Returns the set of caller-saved registers which are "killed" by this
    // instruction (e.g., by a call)
    public abstract BitSet killsBitSet();

    // Shared empty results for instructions without register operands
    public static MachineRegister[] _noUses = new MachineRegister[0];
    /**
     * One bit set shared by every instruction without operands, so callers must never modify it. A
     * change would show up in all such instructions.
     */
    public static BitSet _noUsesBitSet = new BitSet();

    // Proxy instruction, LIRCallProxy, LIRSpillStoreProxy etc
    public boolean _proxy_p = false;

    // Instruction contains references to stack-frame, and consequently
    // must be fixed up to reference correct addresses.
    public boolean _stack_frame_p = false;

    private LIRStickyLabel _stickyLabel = null;

    public boolean _callsiteTempsRestoreProxy_p = false;

    // Emits the instruction and returns the number of bytes written.
    public abstract int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx);
    public abstract int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx);

    // Non-abstract since most won't override
    public void genRelocInfo(GenericCodeGenerator.GenericCodeGenContext cgctx,
                             GenericCodeGenerator.GenericRelocationInfoEntry reloc) {
        // By default, does nothing
    }

    /**
     * Leaves the code page unchanged. Use the two-argument form when the page also moves.
     */
    public void setOffset(int offset) {
        _offset = offset;
    }

    public void setOffset(int offset, short page) {
        _offset = offset;
        _codePage = page;
    }

    /**
     * Both fields are set to -1 so that a reset offset cannot be taken for a real one.
     */
    public void resetOffset() {
        _offset = -1;
        _codePage = -1;
    }

    public int getOffset() {
        return _offset;
    }

    public short getPage() {
        return _codePage;
    }

    public abstract int length();
    /**
     * Defaults to the exact length. Instructions whose size depends on layout override this, and
     * the override may change what length() returns.
     */
    public int maxLength(GenericCodeGenerator.GenericCodeGenContext cgctx) { return length(); }

    public boolean isMove() {
        return false;
    }

    public boolean isCall() {
        return false;
    }

    public boolean isNop() {
        return false;
    }

    public boolean isBaseInstr() {
        return false;
    }

    public boolean containsBaseInstrs() {
        return isBaseInstr();
    }

    /**
     * The default is conservative: an instruction with no override is treated as having side
     * effects.
     */
    public boolean mayHaveSideEffects() {
        return true;
    }

    public final boolean isProxyInstr() {
        return _proxy_p;
    }

    public final boolean hasStackFrameRefs() {
        return _stack_frame_p;
    }

    // Returns true if the defined operand must also be used, e.g., if
    // the move is from a partial register to a full register
    public boolean isDefAlsoUse(LIRRhs dst) {
        return false;
    }

    // These should be invoked only when isMove() returns true.
    public LIRRhs moveSource() {
        throw new IllegalStateException();
    }

    public MachineRegister moveDest() {
        throw new IllegalStateException();
    }

    public final LIRStickyLabel stickyLabel() {
        return _stickyLabel;
    }

    public final void setStickyLabel(LIRStickyLabel lab) {
        _stickyLabel = lab;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    //  If the instruction contains control flow, this actually checks
    // for low-level (machine-related) control flow.
    public boolean lowLevelCF() {
        return  false;
    }

    public boolean isPredicated() {
        return false;
    }

    /**
     * By default no two instructions are use-equivalent, and useHash() returns -1.
     */
    public boolean useEquiv(LIRInstr instr) {
        return false;
    }

    public boolean useEquiv(LIRInstr instr, MachineRegister src1, MachineRegister dst1,
                            MachineRegister src2, MachineRegister dst2)
    {
        return false;
    }

    public int useHash() {
        return -1;
    }

    public int useHash(MachineRegister src, MachineRegister src2)
    {
        return -1;
    }

    public String exprString() {
        return toString();
    }

    public String exprString(LIRRhs src1, LIRRhs src2)
    {
        return toString() + src1 + " -> " + src2;
    }

    public MachineRegister predicate() {
        return null;
    }

    // begin delay slot/nullification support

    public int findLowLevelBranchTargets(MIRConstant[] targets) {
        throw new IllegalStateException();
    }

    public int delaySlots() {
        return 0;
    }

    public boolean nullifiesNext() {
        return false;
    }

    // Will nullify next depending on branch direction.
    public boolean mayNullifyNext(boolean forward) {
        return false;
    }

    public void toggleNullify() {
        throw new IllegalStateException();
    }

    public boolean mustBeContiguous() {
        return false;
    }

    public int latency() {
        return 0;
    }

    public MemoryLocation memoryReference() {
        return null;
    }

    public boolean memoryReferenceDef() {
        return false;
    }

    /**
     * Splitting is allowed unless this instruction must stay contiguous, or its delay-slot
     * instruction has delay slots of its own. A null delaySlotInstr counts as no delay-slot
     * instruction.
     */
    public boolean maySplit(LIRInstr delaySlotInstr) {
        return !mustBeContiguous() &&
                (delaySlotInstr == null || delaySlotInstr.delaySlots() == 0);
    }

    public abstract boolean memoryOperandAllowed(MachineRegister regofint, MemoryLocation handle);
    public abstract void replaceUse(LIRRhs oldreg, LIRRhs newreg);
    public abstract void replaceDef(LIRRhs oldreg, LIRRhs newreg);

    public void replaceBranchTarget(MIRConstant oldT, MIRConstant newT) {
        throw new IllegalStateException();
    }

    // Clears the register numbers of old (including assigned physical and
    // index registers) from the bit set and sets those of replacement.
    public void replaceInBitSet(LIRRhs old,
                                LIRRhs replacement,
                                BitSet uses) {
        // -1 means "no register" for each slot. A constant leaves every slot at -1 and changes no
        // bits.
        int old_idx = -1;
        int new_idx = -1;
        int old_phys_idx = -1;
        int new_phys_idx = -1;
        int old_index_idx = -1;
        int new_index_idx = -1;
        int old_index_phys_idx = -1;
        int new_index_phys_idx = -1;

        if (old.isRegister()) {
            MachineRegister oldReg = (MachineRegister) old;
            old_idx = oldReg.uniqueRegNumber();
            MachineRegister oldPhysReg = oldReg.getPhysicalRegisterIfAssigned();
            // The physical register is recorded only when it is a different object from the
            // register itself.
            if (oldPhysReg != null && oldPhysReg != oldReg)
                old_phys_idx = oldPhysReg.uniqueRegNumber();
        } else if (old.isMemory()) {
            // A memory location contributes its base and index registers, either of which may be
            // null, plus their physical registers.
            MemoryLocation oldLoc = (MemoryLocation) old;
            MachineRegister oldReg = oldLoc.register();
            MachineRegister oldPhysReg = (oldReg == null ? null : oldReg.getPhysicalRegisterIfAssigned());
            MachineRegister oldIndexReg = oldLoc.indexRegister();
            MachineRegister oldPhysIndexReg = (oldIndexReg == null ? null : oldIndexReg.getPhysicalRegisterIfAssigned());
            if (oldReg != null)
                old_idx = oldReg.uniqueRegNumber();
            if (oldIndexReg != null)
                old_index_idx = oldIndexReg.uniqueRegNumber();
            if (oldPhysReg != null && oldPhysReg != oldReg)
                old_phys_idx = oldPhysReg.uniqueRegNumber();
            if (oldPhysIndexReg != null && oldPhysIndexReg != oldIndexReg)
                old_index_phys_idx = oldPhysIndexReg.uniqueRegNumber();
        }

        if (replacement.isRegister()) {
            MachineRegister newReg = (MachineRegister) replacement;
            new_idx = newReg.uniqueRegNumber();
            MachineRegister newPhysReg = newReg.getPhysicalRegisterIfAssigned();
            if (newPhysReg != null && newPhysReg != newReg)
                new_phys_idx = newPhysReg.uniqueRegNumber();
        } else if (replacement.isMemory()) {
            MemoryLocation newLoc = (MemoryLocation) replacement;
            MachineRegister newReg = newLoc.register();
            MachineRegister newPhysReg = (newReg == null ? null : newReg.getPhysicalRegisterIfAssigned());
            MachineRegister newIndexReg = newLoc.indexRegister();
            MachineRegister newPhysIndexReg = (newIndexReg == null ? null : newIndexReg.getPhysicalRegisterIfAssigned());
            if (newReg != null)
                new_idx = newReg.uniqueRegNumber();
            if (newIndexReg != null)
                new_index_idx = newIndexReg.uniqueRegNumber();
            if (newPhysReg != null && newPhysReg != newReg)
                new_phys_idx = newPhysReg.uniqueRegNumber();
            if (newPhysIndexReg != null && newPhysIndexReg != newIndexReg)
                new_index_phys_idx = newPhysIndexReg.uniqueRegNumber();
        }

        // All clears run before any set, so a register shared by old and replacement stays set.
        // For example, replacing [r1+r2] by [r1+r3] clears r1 and r2, then sets r1 and r3.
        if (old_idx != -1)
            uses.clear(old_idx);
        if (old_phys_idx != -1)
            uses.clear(old_phys_idx);
        if (old_index_idx != -1)
            uses.clear(old_index_idx);
        if (old_index_phys_idx != -1)
            uses.clear(old_index_phys_idx);
        if (new_idx != -1)
            uses.set(new_idx);
        if (new_phys_idx != -1)
            uses.set(new_phys_idx);
        if (new_index_idx != -1)
            uses.set(new_index_idx);
        if (new_index_phys_idx != -1)
            uses.set(new_index_phys_idx);
    }
}
