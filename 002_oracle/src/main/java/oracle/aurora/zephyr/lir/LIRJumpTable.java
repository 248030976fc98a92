/*
 * Lays out a switch jump table as a run of fixed-width entries, one per branch target, and writes
 * them into the code buffer in the target's byte order. When fixup instructions are attached
 * through setFixups, maxLength picks the narrowest entry width that holds every target value. It
 * then passes that width to those table-load instructions and to the alignment instruction. emit
 * and length both read the current entry width, so they agree with the last width maxLength chose.
 * The table reads and defines no registers, and its size is always padded to a multiple of four
 * bytes.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

public class LIRJumpTable extends LIRInstr {

    /**
     * One entry per switch target; each entry's intBits() is the value written into the table.
     */
    private BranchTargetProxy[] _entries;

    private static final byte MAX_ENTRY_SIZE = 4;
    private static final byte MAX_ENTRY_BITS = MAX_ENTRY_SIZE * 8;
    /**
     * Current width of an entry in bytes (1, 2 or 4). It stays at 4 unless maxLength narrows it,
     * and _entryBits is kept equal to eight times this value.
     */
    private byte _entrySize = MAX_ENTRY_SIZE;
    private byte _entryBits = MAX_ENTRY_BITS;
    /**
     * True only when at least one fixup instruction was given. Without fixups nothing could follow
     * a width change, so the table keeps 4-byte entries.
     */
    private boolean _sizeMayVary = false;
    private LIRInstr _instr1;
    private LIRInstr _instr2;
    private MIRLabel _tableLabel;

    private static final boolean DEBUG_LARGE_PC_OFFSETS = false;

    /**
     * Alignment instruction for the table, starting at 4 bytes. maxLength resets it to the entry
     * width whenever that width changes.
     */
    private MagicAlignmentInstr _alignInstr = new MagicAlignmentInstr(MAX_ENTRY_SIZE);

    public LIRJumpTable(MIRLabel lab, BranchTargetProxy[] entries) {
        _entries = entries;
        _tableLabel = lab;
    }

    /**
     * Records the instructions whose load size must follow the entry width. Passing two nulls
     * turns width narrowing off again.
     */
    public void setFixups(LIRInstr inst1, LIRInstr inst2) {
        _instr1 = inst1;
        _instr2 = inst2;
        if (inst1 != null || inst2 != null) {
            _sizeMayVary = true;
        } else {
            _sizeMayVary = false;
        }
    }
    public MagicAlignmentInstr alignInstr() { return _alignInstr; }
    public MIRLabel label() { return _tableLabel; }
    public BranchTargetProxy[] entries() { return _entries; }
    public int entrySize() { return _entrySize; }

    public BitSet usesBitSet() { return _noUsesBitSet; }
    public BitSet defsBitSet() { return _noUsesBitSet; }
    public BitSet killsBitSet() { return _noUsesBitSet; }
    public MachineRegister[] uses() { return _noUses; }
    public MachineRegister[] defs() { return _noUses; }
    public MachineRegister[] kill() { return _noUses; }

    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        return emit(code, 0, cgctx);
    }
    /**
     * Writes every entry at the current width and then pads the table. Returns the padded byte
     * count, which matches length().
     */
    public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        // Fill out to the word size; total length will have
        // been rounded up before instructions start being emitted
        int initialOffset = offset;
        // The big-endian case uses a switch that falls through: width 4 writes bits 31..16, then
        // falls into case 2 and case 1 for the lower bytes. For example, width 2 with val 0x1234
        // writes 0x12 and then 0x34.
        if( MemoryLocation.bigEndian() ) {
            for( int i = 0; i < _entries.length; i++ ) {
                int val = _entries[i].intBits();
                // Checks each value against the entry width, so a width chosen too narrow by
                // maxLength is caught here.
                Debug.assert_(MIRConstant.isConstantValue(val, _entryBits), "Switch table entry size botch");
                switch(_entrySize) {
                    case 4:
                        code[offset  ] = (byte) ((val>>24) & 0xff);
                        code[offset+1] = (byte) ((val>>16) & 0xff);
                        offset += 2;
                    case 2:
                        code[offset++] = (byte) ((val>>8) & 0xff);
                    case 1:
                        code[offset++] = (byte) (val & 0xff);
                        break;
                }
            }
        } else {
            // Little-endian: writes the low byte first and shifts right by 8 (unsigned) for each
            // further byte of the entry.
            for( int i = 0; i < _entries.length; i++ ) {
                int val = _entries[i].intBits();
                Debug.assert_(MIRConstant.isConstantValue(val, _entryBits), "Switch table entry size botch");
                for( int j = 0; j < _entrySize; j++ ) {
                    code[offset++] = (byte) (val & 0xff);
                    val >>>= 8;
                }
            }
        }
        // Fill out to a word
        int sz = offset - initialOffset;
        // Rounds up to a multiple of four. For example, 3 entries of 2 bytes give sz 6, roundSize
        // 8, and two 0xdd filler bytes.
        int roundSize = ((sz + 3) & ~3);
        for (int i=0; i<(roundSize - sz); i++) {
            code[offset + i] = (byte)0xdd;
        }
        return roundSize;
    }

    public int length() {
        // Same rounding as emit, so the reserved size equals the emitted size for the same entry
        // width.
        int sz = _entries.length * _entrySize;
        return ((sz + 3) & ~3);
    }

    /**
     * Recomputes the entry width on every call. It starts at 1 or 2 bytes, depending on the
     * converter, so the width may shrink as well as grow.
     */
    public int maxLength(GenericCodeGenerator.GenericCodeGenContext cgctx) {
        if (_sizeMayVary) {
            int startSize = _entrySize;
            _entrySize = (byte) (cgctx._m2lConverter.useByteJumpTableEntries() ? 1 : 2);
            _entryBits = (byte) (_entrySize * 8);
            for( int i = 0; i < _entries.length; i++ ) {
                int val = _entries[i].intBits();
                // Doubles the width until this entry's value fits, up to the 4-byte cap. Later
                // entries only ever widen it further.
                while (_entrySize != MAX_ENTRY_SIZE &&
                        !MIRConstant.isConstantValue(val, _entryBits)) {
                    _entrySize <<= 1;
                    _entryBits = (byte) (_entrySize * 8);
                }
                // Once the width reaches 4 bytes no entry can widen it further, so the rest of the
                // scan is skipped.
                if (_entrySize == MAX_ENTRY_SIZE)
                    break;
            }
            // The table-load instructions and the alignment are updated only when the width
            // differs from the one held on entry.
            if (startSize != _entrySize) {
                if (_instr1 != null)
                    cgctx._m2lConverter.adjustTableLoadSize(_instr1, _entrySize);
                if (_instr2 != null)
                    cgctx._m2lConverter.adjustTableLoadSize(_instr2, _entrySize);
                _alignInstr.setAlign(_entrySize);
            }
        }
        return length();
    }

    /**
     * The table is aligned to its entry width.
     */
    public int align() {
        return _entrySize;
    }
    public boolean isMove() { return false; }
    public LIRRhs moveSource() { throw new IllegalStateException(); }
    public MachineRegister moveDest() { throw new IllegalStateException(); }

    public boolean memoryOperandAllowed(MachineRegister regofint, MemoryLocation handle) {
        return false;
    }

    public void replaceUse(LIRRhs oldreg, LIRRhs newreg) {}
    public void replaceDef(LIRRhs oldreg, LIRRhs newreg) {}

    public boolean mayHaveSideEffects() { return false; }

    /**
     * Lists the entries separated by commas, with no separator after the last one.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[LIRJumpTable ");
        for (int i=0; i<_entries.length; i++) {
            sb.append(_entries[i]);
            if (i != _entries.length-1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }
}
