package oracle.aurora.zephyr.backend;

import java.util.Vector;

import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.util.Utilities;

/** Exception map: the page and offset of the exception dispatcher,
    followed by one entry per try region segment giving its page,
    begin and end offsets, the handler's page and offset and the
    handler's PC. A try region spanning several pages is split into
    one entry per page. */
public class GenericExceptionMap {

  /**
   * Only the proxies are recorded here. Pages and offsets are filled in by finish().
   */
  public void addEntry(ExceptionHandler handler, BranchTargetProxy begin,
                          BranchTargetProxy end, BranchTargetProxy handlerBtp) {
    if (_entries == null) _entries = new Vector();
    _entries.addElement(new ExceptionMapEntry(handler, begin, end, handlerBtp));
  }

  /* At construction time, a branch target proxy corresponding to the
     begin and end of each try region and a branch target proxy
     corresponding to each handler will be available. But the
     corresponding instruction's offset must be resolved after MIR to
     LIR conversion, so we can't fully populate the ExceptionMapEntry
     in addEntry. At finish time we must look up every instruction
     corresponding to every proxy */
  private static class ExceptionMapEntry {
    private ExceptionHandler _handler;
    private int _try_page;
    private int _try_begin_off;
    private int _try_end_off;
    private int _handler_page;
    private int _handler_off;

    private BranchTargetProxy _begin;
    private BranchTargetProxy _end;
    private BranchTargetProxy _handlerBtp;
    
    private ExceptionMapEntry(ExceptionHandler handler, BranchTargetProxy begin,
                                BranchTargetProxy end, BranchTargetProxy handlerBtp) {
      _begin       = begin;
      _end         = end;
      _handler     = handler;
      _handlerBtp  = handlerBtp;
    }

    /**
     * Used for the extra per-page segments made in finish(). These have no proxies and are filled
     * directly by setEntry().
     */
    private ExceptionMapEntry(ExceptionHandler handler) {
      _handler = handler;
      return;
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("[ExceptionMapEntry ");
      sb.append("try-page = "); sb.append(_try_page);
      sb.append(", try-begin-off = "); sb.append(_try_begin_off);
      sb.append(", try-end-off = "); sb.append(_try_end_off);
      sb.append(", handler-page = "); sb.append(_handler_page);
      sb.append(", handler-off = "); sb.append(_handler_off);
      sb.append("]");

      return sb.toString();
    }
  }

  /**
   * The try page is taken from beginInst, so endInst must lie on the same page.
   */
  private void setEntry(ExceptionMapEntry entry, LIRInstr handlerInst, LIRInstr beginInst, LIRInstr endInst) {
    entry._try_page = beginInst.getPage();
    entry._try_begin_off = beginInst.getOffset();
    entry._try_end_off = endInst.getOffset();
    entry._handler_page = handlerInst.getPage();
    entry._handler_off = handlerInst.getOffset();
  }

  /**
   * lirVec holds one page's instruction arrays. Empty arrays are skipped, and null is returned if
   * all are empty.
   */
  private LIRInstr firstInPage(Vector lirVec) {
    for (int i=0; i < lirVec.size(); i++) {
      LIRInstr[] lirInstrs = (LIRInstr[])lirVec.elementAt(i);
      if (lirInstrs.length > 0) {
        return lirInstrs[0];
      }
    }

    return null;
  }

  private LIRInstr lastInPage(Vector lirVec) {
    for (int i=lirVec.size()-1; i >= 0; --i) {
      LIRInstr[] lirInstrs = (LIRInstr[])lirVec.elementAt(i);
      if (lirInstrs.length > 0) {
        return lirInstrs[lirInstrs.length-1];
      }
    }

    return null;
  }

  // Sets up the dispatcher location and the try begin, try end and
  // handler information of every entry.
  protected void finish(BranchTargetProxy dispatcherBtp, Vector instVec) {
    if (dispatcherBtp != null) {
      LIRInstr dispatcherInst = dispatcherBtp.getBranchTargetInstr();
      _dispatcherPage = dispatcherInst.getPage();
      _dispatcherOff = dispatcherInst.getOffset();
    }
    
    if (_entries == null) return;

    for (int i=0; i < _entries.size(); i++) {
      ExceptionMapEntry entry = (ExceptionMapEntry)_entries.elementAt(i);
      LIRInstr beginInst = entry._begin.getBranchTargetInstr();
      LIRInstr endInst = entry._end.getBranchTargetInstr();
      LIRInstr handlerInst = entry._handlerBtp.getBranchTargetInstr();
      
      int beginPage = beginInst.getPage();
      
      // Example: begin on page 2 and end on page 4. Segments for page 2 (begin to last) and page 3
      // (first to last) are inserted right after the original entry. The original then covers page
      // 4 (first to end). Advancing i keeps the inserted entries from being split again.
      while (beginPage != endInst.getPage()) {
        // The try region spans pages: add an entry covering the rest
        // of the current page
        ExceptionMapEntry newEntry = new ExceptionMapEntry(entry._handler);
        LIRInstr pageLast = lastInPage((Vector)instVec.elementAt(beginPage));
        setEntry(newEntry, handlerInst, beginInst, pageLast);
        _entries.insertElementAt(newEntry, ++i);
        
        beginPage++;
        beginInst = firstInPage((Vector)instVec.elementAt(beginPage));
      }
      
      setEntry(entry, handlerInst, beginInst, endInst);
    }
  }

  public int dispatcherOffset() {
    return _dispatcherOff;
  }

  /**
   * Requires finish() first. The layout is the dispatcher page, the dispatcher offset and the
   * entry count, then 6 ints per entry.
   */
  public byte[] emit() {
    int numEntries = _entries == null ? 0 : _entries.size();
    byte[] map = new byte[size()];
    int index = 0;
    
    // Page of exception dispatcher
    index += Utilities.writeIntVal(map, index, _dispatcherPage);
    
    // Offset of exception dispatcher
    index += Utilities.writeIntVal(map, index, _dispatcherOff);
    
    // How many map entries
    index += Utilities.writeIntVal(map, index, numEntries);
    
    for (int i = 0; i < numEntries; ++i) {
      ExceptionMapEntry entry = (ExceptionMapEntry)_entries.elementAt(i);
      // Page extent of try region
      index += Utilities.writeIntVal(map, index, entry._try_page);
      // First offset
      index += Utilities.writeIntVal(map, index, entry._try_begin_off);
      // Second offset
      index += Utilities.writeIntVal(map, index, entry._try_end_off);
      // Page extent of handler
      index += Utilities.writeIntVal(map, index, entry._handler_page);
      // Offset of handler
      index += Utilities.writeIntVal(map, index, entry._handler_off);
      // PC of handler
      index += Utilities.writeIntVal(map, index, entry._handler.handlerPC());
    }
    
    return map;
  }

  /**
   * Example: 2 entries give 12 + 2 * 24 = 60 bytes.
   */
  public int size() {
    // 3 ints at the head of the map plus the entries
    return (_entries == null ? FIXED_ENTRIES_SIZE :
                              _entries.size() * ENTRY_SIZE + FIXED_ENTRIES_SIZE);
  }

 protected static final int NUMERIC_SIZE       = 4; // # of map entries
 protected static final int FIXED_ENTRIES_SIZE = 12; // dispatcher page and offset plus # of map entries
 protected static final int ENTRY_SIZE         = 24; // 6 ints per entry

  protected int _dispatcherOffset;
  
  protected int _dispatcherPage;
  protected int _dispatcherOff;
  protected Vector _entries;

}
