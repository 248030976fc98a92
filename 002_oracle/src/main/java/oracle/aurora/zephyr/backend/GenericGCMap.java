package oracle.aurora.zephyr.backend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;

// This mostly just gathers information for later emitting by the Codegen
// stubs. Each entry in the GCMap does not store the stub instruction,
// but rather stores the offset from _dispatchLocation, which is common
// to all stubs.

public final class GenericGCMap extends GenericAbstractPCMap {
  /**
   * _valid becomes true only when compute runs to completion. _empty is cleared once any
   * GC-visible spill is recorded.
   */
  protected boolean _valid = false;
  protected boolean _empty = true;
  protected BranchTargetProxy _dispatchLocation;
  protected BranchTargetProxy _entryLocation;
  protected GenericMIR2LIRConverter _converter;

  public static class GCMapEntry extends PCMapEntry {
    public GCMapEntry _similarEntry; // A set of similar entries will share
                                     // this, while other entries have this null
    private LIRInstr _livenessInstr;
    private BranchTargetProxy _entryLocation;
    public MIRLabel _entryLabel;

    public String toString() {
      return "[GCMapEntry for " + _entryLocation + "]";
    }
  }

  public GenericGCMap(GenericMIR2LIRConverter converter) {
    _converter = converter;
  }

  public void addEntry(BranchTargetProxy btp, MIRLabel entryLabel, LIRInstr livenessInstr,
                       LIRInstr callInstr) {
    GCMapEntry entry = new GCMapEntry();
    entry._entryLocation = btp; // offset to stub for call
    entry._livenessInstr = livenessInstr; // liveness info for call
    entry._repInstr = callInstr;
    entry._entryLabel = entryLabel;
    // Each entry starts with an empty spill vector, which compute fills in.
    _entryMap.put(entry, new Vector());
  }

  public int mapOffsetFor(LIRInstr instr) {
    return _converter.gcMapOffsetForCallInstr(instr);
  }

  public void setStubEntryBtp(BranchTargetProxy btp) {
    _entryLocation = btp;
  }

  public BranchTargetProxy stubEntryBtp() {
    return _entryLocation;
  }

  public void setDispatchBtp(BranchTargetProxy btp) {
    _dispatchLocation = btp;
  }

  /**
   * Representatives get their offsets in a full pass before any similar entry copies one, so a
   * copy never reads an unset value. Example: an entry at offset 120 with dispatch at 40 gets 80.
   */
  public void finish() {
    super.finish();
    // Fill in the numeric offsets
    LIRInstr dispatchInst = _dispatchLocation.getBranchTargetInstr();
    int dispatchOffset = dispatchInst.getOffset();

    for (Iterator iter = _entryMap.keySet().iterator(); iter.hasNext();) {
      GCMapEntry entry = (GCMapEntry) iter.next();
      if (entry._similarEntry != null)
        continue;
      LIRInstr entryInst = entry._entryLocation.getBranchTargetInstr();
      int entryOffset = entryInst.getOffset();
      entry._numeric = entryOffset - dispatchOffset;
    }
    // Fill in entries of similar entries
    for (Iterator iter = _entryMap.keySet().iterator(); iter.hasNext();) {
      GCMapEntry entry = (GCMapEntry) iter.next();
      if (entry._similarEntry == null)
        continue;
      entry._numeric = entry._similarEntry._numeric;
    }
  }

  // emits entry location, frame size
  public int emitFixedInfo(byte[] map, int index) {
    // Requires setStubEntryBtp and compute to have run first, because _frame is set only in
    // compute.
    LIRInstr entryInst = _entryLocation.getBranchTargetInstr();
    int entryOffset = entryInst.getOffset();

    int len = 0;
    len += Utilities.writeIntVal(map, index + len, entryOffset);
    len += Utilities.writeIntVal(map, index + len, _frame.frameSize());

    return len;
  }

  public int fixedInfoSize() {
    // Covers the two values written by emitFixedInfo: entry offset and frame size.
    return 8;
  }

  public void compute(GenericFrame frame, GenericRegFileInfo regFileInfo, LiveLIRTemps liveTemps) {
    int debugLevel = CompilerOptions._currentOptions._debugLevel;
    // For each location, get the live temps.
    // Then determine whether each is associated with a REFERENCE-holding
    // reg
    // If so, then record its spill location in the frame.

    frame.stackGrowsUp();

    // Also read by emitFixedInfo.
    _frame = frame; // For use in finish() method

    // For each entry in the map, gather an array of temps used for
    // REFERENCE temps
    for (Iterator iter = _entryMap.keySet().iterator(); iter.hasNext();) {
      GCMapEntry entry = (GCMapEntry) iter.next();
      Vector spills = (Vector) _entryMap.get(entry);
      BitSet bs = liveTemps.tempsLiveAtBitSet(entry._livenessInstr);
      if (!bs.isEmpty() && (debugLevel >= 4)) {
        Debug.println("GenericGCMap: examining entry at " + entry._livenessInstr);
      }
      while (!bs.isEmpty()) {
        // Consumes the set lowest bit first, and the loop ends when no live temps remain.
        int idx = bs.clearLowestElement();
        MachineRegister temp = MachineRegister.getTempByUniqueNumber(idx);
        // Only GC-visible temps that have a spill home are recorded. A reference held only in a
        // register gets no map slot.
        if (temp.isTemp() && (temp.spillHome() != null) && temp.isGCVisible()) {
          MemoryLocation spillHome = temp.spillHome();
          spillHome.register();
          spillHome.offset().intValue();
          if (!spillHome.isStackFrame()) {
            Debug.println(spillHome + " is not a StackFrameLocation");
            // An unsupported spill home abandons compute. Coalescing is skipped and _valid stays
            // false.
            return;
          }
          if (spillHome.isIndexed() || (spillHome.log2ScaleFactor() != 0)) {
            Debug.println(
                spillHome + " is expressed in a more complex form than frame ptr + offset");
            return;
          }
          if (debugLevel >= 4)
            Debug.println("GenericGCMap: " + temp + " is live and spilt to " + spillHome);
          spills.addElement(spillHome);
          _empty = false;
        }
      }
    }

    coalesceEntries();

    _valid = true;
  }

  // Coalesces entries whose spill sets are identical
  private void coalesceEntries() {
    // Construct a map where the keys are the BitSets
    HashMap map = new HashMap();
    int debugLevel = CompilerOptions._currentOptions._debugLevel;
    for (Iterator iter = _entryMap.keySet().iterator(); iter.hasNext();) {
      GCMapEntry entry = (GCMapEntry) iter.next();
      Vector spills = (Vector) _entryMap.get(entry);
      // Compute keys for spills
      BitSet bs = new BitSet();
      for (Iterator iter1 = spills.iterator(); iter1.hasNext();) {
        MemoryLocation loc = (MemoryLocation) iter1.next();
        // Example: offset 6 sets bit 3, and offset -6 becomes 4 and sets bit 2.
        int offset = loc.offset().intValue();
        if (offset < 0) {
          // Negative offsets are mirrored and shifted down by two words.
          offset = -offset - 2;
        }
        // One bit per two-word stack slot
        bs.set(offset >> 1);
      }
      // Entries with no spills all share the empty key and therefore coalesce together.
      GCMapEntry similarEntry = null;
      // The first entry with a given key becomes the representative with a null _similarEntry.
      // Later entries point straight to it, so a lookup never needs more than one step.
      if ((similarEntry = (GCMapEntry) map.get(bs)) != null) {
        if (debugLevel >= 4)
          Debug.println("coalesceEntries() " + entry + " is similar to " + similarEntry);
        entry._similarEntry = similarEntry;
      } else {
        // New one for our list
        map.put(bs, entry);
      }
    }
  }

  public HashMap entryMap() {
    return _entryMap;
  }

  public String debugPrintGCMap() {
    StringBuffer buf = new StringBuffer();
    buf.append("GCMap:\n--------------------\n");
    for (Iterator iter = _entryMap.keySet().iterator(); iter.hasNext();) {
      GCMapEntry entry = (GCMapEntry) iter.next();
      buf.append("  Offset:");
      buf.append(entry._offset);
      buf.append("  Stub-Offset:");
      buf.append(entry._numeric);
      buf.append("\n");
      Vector spills = (Vector) _entryMap.get(entry);
      for (Iterator iter1 = spills.iterator(); iter1.hasNext();) {
        MemoryLocation loc = (MemoryLocation) iter1.next();
        buf.append("    ");
        buf.append(loc.offset());
        buf.append("\n");
      }
      buf.append("\n");
    }
    return buf.toString();
  }

  public boolean isMapValid() {
    return _valid;
  }

  public boolean isMapEmpty() {
    return _empty;
  }
}
