package oracle.aurora.zephyr.backend;

import java.util.HashMap;
import java.util.Iterator;

import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.util.Utilities;

/** Abstract PC map, emitted as a byte array. */

public abstract class GenericAbstractPCMap {

  public HashMap entryMap() {
    return _entryMap;
  }

  public int mapOffsetFor(LIRInstr repInstr) {
    return repInstr.getOffset();
  }

  /**
   * Must run after instruction offsets are final and before emit(), which writes the copied
   * _offset values.
   */
  public void finish() {
    Iterator iter = _entryMap.keySet().iterator();
    while (iter.hasNext()) {
      PCMapEntry entry = (PCMapEntry) iter.next();
      entry._offset = mapOffsetFor(entry._repInstr);
    }
  }

  public int emitFixedInfo(byte[] map, int index) {
    return 0;
  }

  public int fixedInfoSize() {
    return 0;
  }

  public int emitEntryInfo(byte[] map, int index, PCMapEntry entry) {
    return 0;
  }

  public int entryInfoSize() {
    return 0;
  }

  /**
   * Layout is the entry count, the fixed info, then per entry its offset, its numeric and the
   * extra info. The emit hooks must write exactly fixedInfoSize() and entryInfoSize() bytes, or
   * the array from size() overflows or leaves gaps.
   */
  public byte[] emit() {
    int numEntries = (_entryMap == null ? 0 : _entryMap.size());
    byte[] map = new byte[size()];
    int index = 0;
    // How many map entries
    index += Utilities.writeIntVal(map, index, numEntries);
    // And fixed information before entries
    index += emitFixedInfo(map, index);
    Iterator iter = _entryMap.keySet().iterator();
    while (iter.hasNext()) {
      PCMapEntry entry = (PCMapEntry) iter.next();
      // Offset into LIR instruction stream
      index += Utilities.writeIntVal(map, index, entry._offset);
      // Numeric associated with this map entry
      index += Utilities.writeIntVal(map, index, entry._numeric);
      // Other info
      index += emitEntryInfo(map, index, entry);
    }
    return map;
  }

  /**
   * Example: 3 entries with no extra info give 4 + 3 * 8 = 28 bytes.
   */
  public int size() {
    int fixedSize = NUMERIC_SIZE + fixedInfoSize();
    int entrySize = ENTRY_SIZE + entryInfoSize();
    return (_entryMap == null ? fixedSize :
                                fixedSize + _entryMap.size() * entrySize);
  }

  //----------------------------------------------------------------------
  // Internals only below this point
  //

  public static abstract class PCMapEntry {
    protected int      _numeric;
    protected LIRInstr _repInstr;
    protected int      _offset;   // offset of the representative instruction
  }

  protected static final int NUMERIC_SIZE       = 4; // # of map entries
  protected static final int FIXED_ENTRIES_SIZE = 4;
  protected static final int ENTRY_SIZE         = 8; // offset and numeric for map entry with no info

  /**
   * Only the keys are read here. Each key is one map entry.
   */
  protected HashMap _entryMap = new HashMap(); // keyed by PCMapEntry
  protected GenericFrame  _frame;
}
