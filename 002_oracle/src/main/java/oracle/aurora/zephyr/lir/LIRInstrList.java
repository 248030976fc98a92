/*
 * Keeps an ordered run of instructions and arbitrary comment objects in a doubly linked list of
 * entries that sits between two sentinel comment entries. A hash map from each instruction or
 * comment object to its entry makes lookups around a given item constant time. Entries come from a
 * static pool of 4096 shared by every list, with fresh objects allocated once it runs out, and
 * reset() rewinds that pool. Mutators relink entries, keep the per-list counters and map in step,
 * and drop the cached instruction array when instructions change. Splicing either copies objects
 * into new entries (addListBefore, addListAfter, append) or moves the entry objects themselves
 * (extractBetween, split), and a nested view class reuses a parent's entries and map between two
 * bounding instructions.
 */
package oracle.aurora.zephyr.lir;

import java.util.HashMap;

import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * List of LIR instructions and comments. Supports insertion, deletion,
 * splicing, splitting and sublist views.
 */
public class LIRInstrList {


    // Implementation:
    //
    // We implement LIRInstrList as a splice-able doubly linked list.
    // Linked list entries hold either a LIRInstr or an
    // arbitrary Object, a comment.
    //
    // A hash table is used to map lirInstr-to-entry, and comment-to-entry.
    //
    // The tricky part is supporting splicing operations: each
    // LIRInstrList may have auxiliary sublist views which alias its
    // entries, but have their own begin-end entries.

    protected HashMap _entryMap;

    // pool of pre-allocated list entries; once we exhaust these,
    // we start allocating new ones

    private static final int POOLED_ENTRIES_SIZE = 4096;
    /**
     * Shared by all lists in the program; slots are handed out from the high end downward and
     * freeEntry never gives one back, so a slot is only reissued after reset().
     */
    private static LIRInstrListEntry[] _entryPool;
    /**
     * Index of the next pool slot to hand out; it counts down from 4095 and reaches -1 once all
     * 4096 are taken, after which every request allocates a new entry.
     */
    private static int _freeIdx;

    /**
     * When set, checkRep() runs around mutators and several queries, costing two full walks of the
     * list each time.
     */
    public static boolean CHECK_REP = false;

    static {
        // The pool is filled once, when the class loads, so the first 4096 entry requests across
        // all lists need no allocation.
        _entryPool = new LIRInstrListEntry[POOLED_ENTRIES_SIZE];

        // create the entries

        for (int ii = 0; ii < POOLED_ENTRIES_SIZE; ii++)
            _entryPool[ii] = new LIRInstrListEntry();

        _freeIdx = POOLED_ENTRIES_SIZE - 1;
    }

    /**
     * An entry holds an instruction, a comment, or nothing after being freed; only the field
     * matching _type is meaningful, and both sentinels are comment entries.
     */
    private static class LIRInstrListEntry {
        private static final int TYPE_EMPTY = 0;
        private static final int TYPE_COMMENT = 1;
        private static final int TYPE_INSTR = 2;
        int _type;
        LIRInstrListEntry _next;
        LIRInstrListEntry _prev;
        LIRInstr _instr;
        Object _comment;
    }


    // copy of an entry into this list, used when merging lists
    private LIRInstrListEntry copyIntoList(LIRInstrListEntry elem) {

        // Builds a new entry in this list holding the same instruction or comment object as elem,
        // registering it in this list's map and counters; elem itself stays where it is, and an
        // emptied entry cannot be copied.
        switch (elem._type) {

            case LIRInstrListEntry.TYPE_COMMENT:
                return getCommentEntry(elem._comment);

            case LIRInstrListEntry.TYPE_INSTR:
                return getInstrEntry(elem._instr);

            default:
                Debug.assert_(false, "LIRInstrList: copyIntoList botch");
                return null;
        }
    }

    /**
     * The caller must already have unlinked the entry and removed its key from the map, because
     * its links and object are wiped here; only the counter matching its type is lowered.
     */
    protected void freeEntry(LIRInstrListEntry elem) {

        switch (elem._type) {

            case LIRInstrListEntry.TYPE_COMMENT:
                _numComments--;
                break;
            case LIRInstrListEntry.TYPE_INSTR:
                _numInstrs--;
                break;
        }

        elem._type = LIRInstrListEntry.TYPE_EMPTY;
        elem._next = null;
        elem._prev = null;
        elem._instr = null;
        elem._comment = null;
    }


    /**
     * Rewinds the shared pool so all 4096 slots can be handed out again; any list still holding
     * pooled entries must not be used afterwards, because those entries will be reissued to other
     * lists.
     */
    public static void reset() {
        // reset the free-list

        int start_idx = (_freeIdx < 0) ? 0 : _freeIdx;

        // Slots below the free index were not handed out since the last rewind, so only the slots
        // from it to the top need clearing; when the pool ran dry the index is -1 and the scan
        // starts at 0.
        for (int ii = start_idx; ii < POOLED_ENTRIES_SIZE; ii++) {
            LIRInstrListEntry elem = _entryPool[ii];
            elem._next = null;
            elem._prev = null;
            elem._instr = null;
            elem._comment = null;
        }

        _freeIdx = POOLED_ENTRIES_SIZE - 1;
    }


    // takes an entry from the pool, or allocates one once the pool is exhausted

    protected LIRInstrListEntry getInstrEntry(LIRInstr instr) {

        LIRInstrListEntry fe;

        // Pool first, then heap; heap-allocated entries work the same way but reset() never
        // touches them.
        if (_freeIdx < 0) {
            fe = new LIRInstrListEntry();
        } else {
            fe = _entryPool[_freeIdx--];
        }

        fe._type = LIRInstrListEntry.TYPE_INSTR;
        fe._instr = instr;
        fe._comment = null;
        fe._next = null;
        fe._prev = null;

        // The entry is registered and counted before it is linked, so callers must link it at
        // once; adding an instruction already present points the map at the new entry while the
        // old one stays linked and counted.
        _entryMap.put(instr, fe);
        _numInstrs++;
        return fe;
    }


    protected LIRInstrListEntry getCommentEntry(Object comment) {

        LIRInstrListEntry fe;

        if (_freeIdx < 0) {
            fe = new LIRInstrListEntry();
        } else {
            fe = _entryPool[_freeIdx--];
        }

        fe._type = LIRInstrListEntry.TYPE_COMMENT;
        fe._comment = comment;
        fe._instr = null;
        fe._next = null;
        fe._prev = null;

        // Comments share the map with instructions, so a comment key equal to an existing key
        // replaces that key's mapping.
        _entryMap.put(comment, fe);
        _numComments++;
        return fe;
    }

    protected LIRInstrListEntry _first;    // artificial begin entry
    protected LIRInstrListEntry _last;    // artificial end entry

    /**
     * Counts of real entries, excluding the two sentinels; in a view these stay untouched and
     * counts come from walking.
     */
    private int _numInstrs;
    private int _numComments;

    /**
     * Used only by SubListView: the bounds are existing entries of a parent list and no map is
     * made here, so the subclass sets _entryMap after this returns.
     */
    protected LIRInstrList(LIRInstrListEntry first, LIRInstrListEntry last) {
        _first = first;
        _last = last;
        if (CHECK_REP)
            checkRep();
    }

    public LIRInstrList() {

        _entryMap = new HashMap();
        // Creating the sentinels through getCommentEntry raises _numComments to 2 and maps the two
        // strings to them, which is why both counters are zeroed below.
        _first = getCommentEntry("artificial begin comment");
        _last = getCommentEntry("artificial end comment");

        _first._next = _last;
        _last._prev = _first;

        _numComments = 0;
        _numInstrs = 0;
        if (CHECK_REP)
            checkRep();
    }

    /**
     * The entries of first and last become the view's own begin and end markers, so the view
     * covers only entries strictly between them: over A,B,C,D, makeSublistView(A,D) sees B and C.
     * Both must be in this list, with first before last.
     */
    public LIRInstrList makeSublistView(LIRInstr first, LIRInstr last) {

        LIRInstrListEntry start = (LIRInstrListEntry) _entryMap.get(first);
        LIRInstrListEntry end = (LIRInstrListEntry) _entryMap.get(last);

        Debug.assert_(start != null && end != null,
                "cannot make sublist bounded by missing instructions");

        LIRInstrList subList = new SubListView(this, start, end);
        if (CHECK_REP)
            subList.checkRep();
        return subList;
    }

    // cached result of lirInstrArray(); cleared whenever instructions change
    protected LIRInstr[] _cachedArray;

    /**
     * Called by every operation that can change which instructions appear or their order;
     * comment-only operations skip it because the array holds instructions only.
     */
    protected void clearCachedArray() {
        _cachedArray = null;
    }

    // ==================================================== 
    // ==================================================== 
    // ==================================================== 

    // ----  add/delete operations

    public void addLIRInstr(LIRInstr newInstr) {

        if (CHECK_REP)
            checkRep();

        // Splices the new entry between the end sentinel and its predecessor; in an empty list
        // that predecessor is the begin sentinel.
        LIRInstrListEntry newEntry = getInstrEntry(newInstr);
        newEntry._next = _last;
        newEntry._prev = _last._prev;
        newEntry._prev._next = newEntry;
        _last._prev = newEntry;
        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }

    public void addLIRInstrBeginning(LIRInstr newInstr) {

        if (CHECK_REP)
            checkRep();

        LIRInstrListEntry newEntry = getInstrEntry(newInstr);
        newEntry._next = _first._next;
        newEntry._prev = _first;
        newEntry._next._prev = newEntry;
        _first._next = newEntry;
        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }

    public void addLIRInstrBefore(LIRInstr newInstr, LIRInstr existingInstr) {

        // existingInstr must be in this list; a missing key leaves existingEntry null and the
        // relinking below throws.
        LIRInstrListEntry existingEntry = (LIRInstrListEntry) _entryMap.get(existingInstr);

        LIRInstrListEntry newEntry = getInstrEntry(newInstr);
        // existingEntry._prev is copied into newEntry before it is overwritten, so the old
        // predecessor can still be reached to finish the splice.
        newEntry._prev = existingEntry._prev;
        newEntry._next = existingEntry;
        existingEntry._prev = newEntry;
        newEntry._prev._next = newEntry;
        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }

    public void addLIRInstrAfter(LIRInstr newInstr, LIRInstr existingInstr) {

        LIRInstrListEntry existingEntry = (LIRInstrListEntry) _entryMap.get(existingInstr);

        LIRInstrListEntry newEntry = getInstrEntry(newInstr);
        newEntry._prev = existingEntry;
        newEntry._next = existingEntry._next;
        existingEntry._next = newEntry;
        newEntry._next._prev = newEntry;
        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }


    public void remove(LIRInstr instr) {

        // The key is dropped first, the entry is unlinked while its links are intact, and only
        // then is it wiped by freeEntry, which also lowers the instruction count.
        LIRInstrListEntry removeEntry = (LIRInstrListEntry) _entryMap.remove(instr);
        removeEntry._prev._next = removeEntry._next;
        removeEntry._next._prev = removeEntry._prev;
        freeEntry(removeEntry);
        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }

    public void replace(LIRInstr oldInst, LIRInstr newInst) {

        // The entry keeps its place and type, so counters and links are untouched; only the map is
        // rekeyed from the old instruction to the new one.
        LIRInstrListEntry replaceEntry = (LIRInstrListEntry) _entryMap.remove(oldInst);
        replaceEntry._instr = newInst;
        _entryMap.put(newInst, replaceEntry);

        clearCachedArray();

        if (CHECK_REP)
            checkRep();
    }


    // a comment is an arbitrary object kept in the list between
    // instructions, e.g. a MIRLabel

    public void addCommentBeginning(Object comment) {

        // Goes right after the begin sentinel, ahead of every existing entry including
        // instructions.
        LIRInstrListEntry commentEntry = getCommentEntry(comment);
        commentEntry._next = _first._next;
        commentEntry._prev = _first;
        commentEntry._next._prev = commentEntry;
        _first._next = commentEntry;

        if (CHECK_REP)
            checkRep();
    }

    public void addCommentBefore(Object comment, Object existingComment) {

        // existingComment is looked up in the shared map, so it may equally be an instruction
        // object; the new comment lands right before whatever entry it maps to.
        LIRInstrListEntry existingEntry = (LIRInstrListEntry) _entryMap.get(existingComment);

        LIRInstrListEntry newEntry = getCommentEntry(comment);
        newEntry._prev = existingEntry._prev;
        newEntry._next = existingEntry;
        existingEntry._prev = newEntry;
        newEntry._prev._next = newEntry;

        if (CHECK_REP)
            checkRep();
    }

    public void addCommentAfter(Object comment, Object existingComment) {

        LIRInstrListEntry existingEntry = (LIRInstrListEntry) _entryMap.get(existingComment);

        LIRInstrListEntry newEntry = getCommentEntry(comment);
        newEntry._prev = existingEntry;
        newEntry._next = existingEntry._next;
        existingEntry._next = newEntry;
        newEntry._next._prev = newEntry;

        if (CHECK_REP)
            checkRep();
    }

    public void addComment(Object comment) {

        // Appends before the end sentinel, after every existing entry.
        LIRInstrListEntry newEntry = getCommentEntry(comment);
        newEntry._next = _last;
        newEntry._prev = _last._prev;
        newEntry._prev._next = newEntry;
        _last._prev = newEntry;
        if (CHECK_REP)
            checkRep();
    }

    public void moveCommentBefore(Object comment, Object otherComment) {

        // The entry stays in this list, so its map key and the counters are unchanged and only its
        // links move; the two objects must map to different entries, and otherComment may also be
        // an instruction.
        LIRInstrListEntry entry1 = (LIRInstrListEntry) _entryMap.get(comment);
        LIRInstrListEntry entry2 = (LIRInstrListEntry) _entryMap.get(otherComment);

        // remove the comment
        entry1._prev._next = entry1._next;
        entry1._next._prev = entry1._prev;

        // put in front of other
        entry1._prev = entry2._prev;
        // The predecessor taken from entry2 was read after the unlink, so the insert is right even
        // when entry1 sat directly before entry2.
        entry1._next = entry2;
        entry2._prev = entry1;
        entry1._prev._next = entry1;
        if (CHECK_REP)
            checkRep();
    }

    // ----  splicing functions

    // moves the entries from entrySource up to and including entryStop
    // out of this list into a new list
    public LIRInstrList extractBetween(Object entrySource, Object entryStop) {

        // Each entry leaves this list's map and counters through unlinkEntry and joins newList's
        // through appendEntry, keeping its order: from a,b,c,d, extractBetween(b,c) leaves a,d and
        // returns b,c. entryStop must come at or after entrySource, or the walk runs past this
        // list's end.
        LIRInstrList newList = new LIRInstrList();

        LIRInstrListEntry source = (LIRInstrListEntry) _entryMap.get(entrySource);
        LIRInstrListEntry stop = (LIRInstrListEntry) _entryMap.get(entryStop);
        LIRInstrListEntry curr = source;
        LIRInstrListEntry next = source;

        // the successor is read before unlinking, since appending
        // relinks the current entry

        do {
            curr = next;
            next = curr._next;
            unlinkEntry(curr);
            newList.appendEntry(curr);
        } while (curr != stop);

        return newList;
    }


    // simple helper
    protected void unlinkEntry(LIRInstrListEntry curr) {

        // Detaches the entry and drops its key and count, but leaves its own links and contents
        // alone so appendEntry can put it into another list.
        curr._prev._next = curr._next;
        curr._next._prev = curr._prev;

        if (curr._type == LIRInstrListEntry.TYPE_INSTR) {
            _entryMap.remove(curr._instr);
            _numInstrs--;
        } else {
            _entryMap.remove(curr._comment);
            _numComments--;
        }

        clearCachedArray();
    }


    // simple helper
    protected void appendEntry(LIRInstrListEntry newEntry) {

        // Counterpart of unlinkEntry: links an existing entry before this list's end sentinel and
        // registers its object; the entry must not still be linked elsewhere.
        newEntry._next = _last;
        newEntry._prev = _last._prev;
        newEntry._prev._next = newEntry;
        _last._prev = newEntry;

        if (newEntry._type == LIRInstrListEntry.TYPE_INSTR) {
            _entryMap.put(newEntry._instr, newEntry);
            _numInstrs++;
        } else {
            _entryMap.put(newEntry._comment, newEntry);
            _numComments++;
        }

        clearCachedArray();
    }


    // ---- complex mutators/accessors


    public boolean contains(LIRInstr needle) {

        // A map lookup only; the view class narrows this to its own range.
        return _entryMap.containsKey(needle);
    }

    public boolean containsComment(Object needle) {
        return _entryMap.containsKey(needle);
    }

    /**
     * Counts instructions only, so a list holding only comments is empty.
     */
    public boolean isEmpty() {
        return (numInstructions() == 0);
    }


    // counts the instructions in front of needle
    public int indexOf(LIRInstr needle) {

        // Counts instruction entries from the first real entry up to needle, skipping comments: in
        // [A, label, B], indexOf(B) is 1. In a list made by the public constructor, a missing
        // needle gives a null entry, and the walk runs off the end sentinel, whose _next is null,
        // so the result is the total instruction count.
        LIRInstrListEntry needleEntry = (LIRInstrListEntry) _entryMap.get(needle);

        int instrsSeen = 0;
        LIRInstrListEntry currEntry = _first._next; // first entry == begin comment
        while (currEntry != needleEntry) {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                instrsSeen++;
            currEntry = currEntry._next;
        }

        return instrsSeen;
    }

    // --- append operations

    public void addListBefore(LIRInstrList otherList, LIRInstr existingInstr) {

        // copies the entries of otherList, walking it backwards

        LIRInstrListEntry oldEntry = (LIRInstrListEntry) _entryMap.get(existingInstr);
        // The entry before existingInstr is saved so the copied chain can be attached to it once
        // the walk ends.
        LIRInstrListEntry oldEntryPrev = oldEntry._prev;

        LIRInstrListEntry firstEntry = otherList._first;
        LIRInstrListEntry currEntry = otherList._last._prev;

        LIRInstrListEntry theclone = null;

        // Copies are made from otherList's last real entry back to its first, each hooked in front
        // of the previous one: with other [X,Y] and this [A,B], addListBefore(other, B) links Y
        // before B, then X before Y, then A to X, giving A,X,Y,B.
        while (currEntry != firstEntry) {
            theclone = copyIntoList(currEntry);
            theclone._next = oldEntry;
            oldEntry._prev = theclone;
            currEntry = currEntry._prev;
            oldEntry = theclone;
        }

        // With an empty otherList no copy exists and the old links stay as they were.
        if (theclone != null) {
            theclone._prev = oldEntryPrev;
            oldEntryPrev._next = theclone;
        }

        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }

    public void addListAfter(LIRInstrList otherList, LIRInstr existingInstr) {

        // copies the entries of otherList

        LIRInstrListEntry oldEntry = (LIRInstrListEntry) _entryMap.get(existingInstr);
        LIRInstrListEntry oldEntryNext = oldEntry._next;

        LIRInstrListEntry lastEntry = otherList._last;
        LIRInstrListEntry currEntry = otherList._first._next;
        LIRInstrListEntry theclone = null;

        while (currEntry != lastEntry) {
            // Copies share instruction and comment objects with otherList, which is left
            // unchanged; each copy is registered in this list's map and counters.
            theclone = copyIntoList(currEntry);
            theclone._prev = oldEntry;
            oldEntry._next = theclone;
            currEntry = currEntry._next;
            oldEntry = theclone;
        }

        if (theclone != null) {
            theclone._next = oldEntryNext;
            oldEntryNext._prev = theclone;
        }
        clearCachedArray();
        if (CHECK_REP)
            checkRep();
    }


    public void append(LIRInstrList otherList) {

        // Same as addListAfter with the insertion point fixed at the entry before the end
        // sentinel, so otherList's contents land after every existing entry, in order.
        LIRInstrListEntry oldEntry = _last._prev;
        LIRInstrListEntry oldEntryNext = _last;

        LIRInstrListEntry lastEntry = otherList._last;
        LIRInstrListEntry currEntry = otherList._first._next;
        LIRInstrListEntry theclone = null;

        while (currEntry != lastEntry) {

            theclone = copyIntoList(currEntry);
            theclone._prev = oldEntry;
            oldEntry._next = theclone;
            currEntry = currEntry._next;
            oldEntry = theclone;
        }

        if (theclone != null) {
            theclone._next = oldEntryNext;
            oldEntryNext._prev = theclone;
        }

        clearCachedArray();

        if (CHECK_REP)
            checkRep();
    }


    /**
     * Returns the kept counter; the view class counts by walking instead.
     */
    public int numInstructions() {
        return _numInstrs;
    }

    public int numComments() {
        return _numComments;
    }

    /**
     * Returns null when currentInstr is absent or when only comments lie between it and the begin
     * sentinel.
     */
    public LIRInstr prevInstr(LIRInstr currentInstr) {

        LIRInstrListEntry currEntry = (LIRInstrListEntry) _entryMap.get(currentInstr);
        if (currEntry == null)
            return null;

        for (
                currEntry = currEntry._prev;
                currEntry != _first;
                currEntry = currEntry._prev) {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                return currEntry._instr;
        }

        return null;
    }

    /**
     * Mirror of prevInstr, scanning toward the end sentinel and skipping comments.
     */
    public LIRInstr nextInstr(LIRInstr currentInstr) {

        LIRInstrListEntry currEntry = (LIRInstrListEntry) _entryMap.get(currentInstr);

        if (currEntry == null)
            return null;

        for (
                currEntry = currEntry._next;
                currEntry != _last;
                currEntry = currEntry._next) {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                return currEntry._instr;
        }

        return null;
    }


    /**
     * Scans backwards past trailing comments; a list with no instructions reaches the begin
     * sentinel and trips the assertion.
     */
    public LIRInstr lastInstruction() {

        LIRInstrListEntry firstEntry = _first;
        LIRInstrListEntry currEntry = _last._prev;

        for (
                currEntry = currEntry;
                currEntry != firstEntry;
                currEntry = currEntry._prev
        ) // end for
        {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                return currEntry._instr;
        }

        Debug.assert_(false, "LIRInstrList getLastInstruction botch");
        return null;
    }

    /**
     * Scans forwards past leading comments; a list with no instructions reaches the end sentinel
     * and trips the assertion.
     */
    public LIRInstr firstInstruction() {

        LIRInstrListEntry lastEntry = _last;
        LIRInstrListEntry currEntry = _first._next; // first entry == begin comment

        for (
                currEntry = currEntry;
                currEntry != lastEntry;
                currEntry = currEntry._next
        ) // end for
        {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                return currEntry._instr;
        }

        Debug.assert_(false, "LIRInstrList getFirstInstruction botch");
        return null;
    }

    /**
     * Walks the links forwards and then backwards, checking that each neighbour points back, that
     * the far sentinel is reached, and that the entries found match numInstructions() and
     * numComments(); in a view those methods walk too, so there the count check only confirms the
     * walks agree.
     */
    private void checkRep() {

        int iCount = 0;
        int sCount = 0;
        LIRInstrListEntry lastEntry = _last;
        LIRInstrListEntry currEntry = _first._next; // first entry == begin comment

        // walk forwards first

        for (
                currEntry = currEntry;
                currEntry != lastEntry && currEntry != null;
                currEntry = currEntry._next
        ) // end for
        {
            switch (currEntry._type) {
                case LIRInstrListEntry.TYPE_INSTR:
                    iCount++;
                    break;
                case LIRInstrListEntry.TYPE_COMMENT:
                    sCount++;
                    break;
                default:
                    Debug.assert_(false,
                            "repOk failed: unknown LIRInstrListEntry type");
                    break;
            }
            Debug.assert_(currEntry._prev._next == currEntry,
                    "linked-list botch");
        }

        // The null guard on the forward loop ends the walk early on a broken chain, and this
        // assertion then reports it instead of a NullPointerException.
        Debug.assert_(currEntry == lastEntry,
                "repOk failed: did not reach list-end");

        Debug.assert_(iCount == numInstructions(),
                "repOk failed: expecting to find "
                        + _numInstrs + " instructions, but found " + iCount);
        Debug.assert_(sCount == numComments(),
                "repOk failed: expecting to find "
                        + _numComments + " comments, but found " + sCount);

        // then backwards
        currEntry = this._last._prev;
        iCount = 0;
        sCount = 0;
        LIRInstrListEntry firstEntry = _first;

        for (
                currEntry = currEntry;
                currEntry != firstEntry;
                currEntry = currEntry._prev
        ) // end for
        {
            switch (currEntry._type) {
                case LIRInstrListEntry.TYPE_INSTR:
                    iCount++;
                    break;
                case LIRInstrListEntry.TYPE_COMMENT:
                    sCount++;
                    break;
                default:
                    Debug.assert_(false,
                            "repOk failed: unknown LIRInstrListEntry type");
                    break;
            }
            Debug.assert_(currEntry._next._prev == currEntry,
                    "linked-list botch");
        }

        Debug.assert_(currEntry == firstEntry,
                "repOk failed: did not reach list-start");

        Debug.assert_(iCount == numInstructions(),
                "repOk failed: expecting to find "
                        + _numInstrs + " instructions, but found " + iCount);
        Debug.assert_(sCount == numComments(),
                "repOk failed: expecting to find "
                        + _numComments + " comments, but found " + sCount);
    }

    /**
     * The array is sized from numInstructions() before the walk, so the counter must agree with
     * the links; in a view the size comes from walking the view's range.
     */
    protected LIRInstr[] calcArray() {

        if (CHECK_REP)
            checkRep();

        LIRInstrListEntry lastEntry = _last;
        LIRInstrListEntry currEntry = _first._next; // first entry == begin comment
        int idx = 0;

        LIRInstr[] instrs = new LIRInstr[numInstructions()];

        for (
                currEntry = currEntry;
                currEntry != lastEntry;
                currEntry = currEntry._next
        ) // end for
        {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                instrs[idx++] = currEntry._instr;
        }

        return instrs;
    }

    // access functions on LIRInstr fields of list nodes
    public LIRInstr[] lirInstrArray() {

        // The same array object is returned until an instruction change clears it, so changes a
        // caller makes to it show up in later calls.
        if (_cachedArray == null) {
            _cachedArray = calcArray();
        }

        return _cachedArray;
    }

    /*
     Find the MIRLabel preceding inst, if any: return the label
     (or null if an instruction was seen first when scanning
     backward)
     */

    public Object getLabelCommentFor(LIRInstr inst) {

        if (CHECK_REP)
            checkRep();

        // assumption: _entryMap always valid
        LIRInstrListEntry currEntry = ((LIRInstrListEntry)
                _entryMap.get(inst))._prev;

        LIRInstrListEntry firstEntry = _first;

        for (
                currEntry = currEntry;
                currEntry != firstEntry;
                currEntry = currEntry._prev
        ) // end for
        {
            // Only MIRLabel comments are returned, other comments are passed over, and the first
            // instruction ends the scan: in [A, L, note, B] with L a label, getLabelCommentFor(B)
            // skips note and returns L, while in [L, A, B] it returns null for B because A comes
            // first.
            if (currEntry._type == LIRInstrListEntry.TYPE_COMMENT) {
                Object thecomment = currEntry._comment;

                if (thecomment instanceof MIRLabel)
                    return thecomment;
            } else if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                return null;
        }
        return null;
    }

    /*
     Find the MIRLabel following inst, if any: return the label
     (or null if an instruction was seen first when scanning
     forward)
     */
    public Object getLabelCommentAfter(LIRInstr inst) {

        if (CHECK_REP)
            checkRep();

        // assumption: _entryMap always valid

        LIRInstrListEntry currEntry = ((LIRInstrListEntry)
                _entryMap.get(inst))._next;

        // Mirror of getLabelCommentFor toward the end sentinel; inst must be in the list, since a
        // missing key leaves nothing to take _next from.
        LIRInstrListEntry lastEntry = _last;

        for (
                currEntry = currEntry;
                currEntry != lastEntry;
                currEntry = currEntry._next
        ) // end for
        {
            if (currEntry._type == LIRInstrListEntry.TYPE_COMMENT) {
                Object thecomment = currEntry._comment;

                if (thecomment instanceof MIRLabel)
                    return thecomment;
            } else if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                return null;
        }
        return null;
    }

    /*
     Find the nearest comment preceding inst, skipping instructions;
     labels are skipped unless considerLabels is set
     */

    public Object getLastCommentBeforeInst(LIRInstr inst, boolean considerLabels) {

        if (CHECK_REP)
            checkRep();

        // assumption: _entryMap always valid
        LIRInstrListEntry currEntry = ((LIRInstrListEntry)
                _entryMap.get(inst))._prev;

        LIRInstrListEntry firstEntry = _first;

        for (
                currEntry = currEntry;
                currEntry != firstEntry;
                currEntry = currEntry._prev
        ) // end for
        {
            // Instructions do not stop this scan, so it can return a comment several instructions
            // back: in [note, A, L, B] with L a label, considerLabels false skips L and A and
            // returns note, while true returns L. The begin sentinel is never returned.
            if (currEntry._type == LIRInstrListEntry.TYPE_COMMENT) {
                Object thecomment = currEntry._comment;

                if (!considerLabels)
                    if (thecomment instanceof MIRLabel)
                        continue; // don't return it..even if it's the thing

                return thecomment;

            }
        }
        return null;
    }

    public LIRInstr getNextInstrAfterComment(Object comment) {

        // The scan starts at the key's own entry, which is passed over only because it is a
        // comment; an instruction key returns that instruction itself. Null for an unknown key or
        // when no instruction follows.
        LIRInstrListEntry currEntry = (LIRInstrListEntry) _entryMap.get(comment);
        LIRInstrListEntry lastEntry = _last;
        if (currEntry == null)
            return null;

        for (
                currEntry = currEntry;
                currEntry != lastEntry;
                currEntry = currEntry._next
        ) // end for
        {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR) {
                return currEntry._instr;
            }
        }

        return null;
    }

    public LIRInstr getLastInstrBeforeComment(Object comment) {

        // Mirror of getNextInstrAfterComment toward the begin sentinel, with the same start at the
        // key's own entry.
        LIRInstrListEntry currEntry = (LIRInstrListEntry) _entryMap.get(comment);
        LIRInstrListEntry firstEntry = _first;
        if (currEntry == null)
            return null;

        for (
                currEntry = currEntry;
                currEntry != firstEntry;
                currEntry = currEntry._prev
        ) // end for
        {
            if (currEntry._type == LIRInstrListEntry.TYPE_INSTR) {
                return currEntry._instr;
            }
        }

        return null;
    }


    public Object[] toArray() {

        // Length is the sum of both counters, sentinels excluded, and the assertion after the walk
        // checks the walk filled it exactly.
        Object[] objs = new Object[numInstructions() + numComments()];
        int idx = 0;

        LIRInstrListEntry currEntry = _first._next; // first entry == begin comment
        LIRInstrListEntry lastEntry = _last;

        for (
                currEntry = currEntry;
                currEntry != lastEntry;
                currEntry = currEntry._next
        ) // end for
        {
            Object singleChange = null;

            switch (currEntry._type) {
                case LIRInstrListEntry.TYPE_INSTR:
                    singleChange = currEntry._instr;
                    break;
                case LIRInstrListEntry.TYPE_COMMENT:
                    singleChange = currEntry._comment;
                    break;
                default:
                    Debug.assert_(false, "toArray() botch; unknown LIRInstrListEntry type");
                    break;
            }

            objs[idx++] = singleChange;
        }

        Debug.assert_(idx == objs.length, "toArray() botch");

        return objs;
    }

    /**
     * Walks back from needle, asking each instruction whether maySplit holds against its
     * predecessor; on the first yes it returns the object right after that predecessor, so
     * comments between the two go with the later one. In [A, L, B] with B.maySplit(A) true,
     * getSplitPoint(B) returns L, and split(L) then moves L and B. With no predecessor the first
     * real entry is returned.
     */
    public Object getSplitPoint(LIRInstr needle) {

        LIRInstr curInsn = needle;
        for (; ; ) {
            LIRInstr prevInsn = prevInstr(curInsn);

            if (curInsn.maySplit(prevInsn)) {
                if (prevInsn == null) {
                    LIRInstrListEntry firstRealEntry = _first._next;
                    return (firstRealEntry._type == LIRInstrListEntry.TYPE_INSTR)
                            ? (Object) firstRealEntry._instr
                            : (Object) firstRealEntry._comment;
                } else {
                    LIRInstrListEntry prevEntry = (LIRInstrListEntry) _entryMap.get(prevInsn);
                    LIRInstrListEntry nextEntry = prevEntry._next;
                    return (nextEntry._type == LIRInstrListEntry.TYPE_INSTR)
                            ? (Object) nextEntry._instr
                            : (Object) nextEntry._comment;
                }

            }

            curInsn = prevInsn;

            // Reaching null means no instruction back to the list start allowed a split; the list
            // is dumped before the assertion reports it.
            if (curInsn == null) {
                Debug.println("###### lost");
                Debug.println(this.debugToStringAll());
            }
            Debug.assert_(curInsn != null, "no split point");
        }
    }


    public LIRInstrList split(Object obj) {

        // divide the list at obj; obj and everything after it move to the new list
        if (CHECK_REP)
            checkRep();

        // obj must be in this list; the entry objects move as in extractBetween, but the whole
        // tail is relinked in one step instead of one entry at a time.
        LIRInstrListEntry currEntry = (LIRInstrListEntry) _entryMap.get(obj);
        LIRInstrListEntry preEntry = null;
        LIRInstrListEntry lastEntry = _last;
        LIRInstrList newList = new LIRInstrList();

        int nInstrs = 0;
        int nComments = 0;

        Debug.assert_(currEntry != lastEntry, "can't split here");

        // the simple do-right link-splicing

        currEntry._prev._next = lastEntry;
        lastEntry._prev = currEntry._prev;
        newList._first._next = currEntry;
        currEntry._prev = newList._first;

        // After the splice the moved chain still ends at this list's end sentinel, so the loop
        // walks it to that sentinel, moving each key into newList's map and tallying by type.
        for (
                currEntry = currEntry;
                currEntry != lastEntry;
                currEntry = currEntry._next
        ) // end for
        {
            Object key = null;

            switch (currEntry._type) {
                case LIRInstrListEntry.TYPE_INSTR:
                    key = currEntry._instr;
                    nInstrs++;
                    break;
                case LIRInstrListEntry.TYPE_COMMENT:
                    key = currEntry._comment;
                    nComments++;
                    break;
                default:
                    break;
            }

            this._entryMap.remove(key);
            newList._entryMap.put(key, currEntry);
            preEntry = currEntry;
        }

        // preEntry is set because the assertion above rules out starting at the end sentinel, so
        // the loop ran at least once; the last moved entry now closes onto newList's end sentinel.
        preEntry._next = newList._last;
        newList._last._prev = preEntry;
        // Counters move by the tallies just taken, so neither list needs a rescan; newList's cache
        // is still empty and needs no clearing.
        this._numInstrs -= nInstrs;
        this._numComments -= nComments;
        newList._numInstrs += nInstrs;
        newList._numComments += nComments;

        clearCachedArray();
        if (CHECK_REP) {
            checkRep();
            newList.checkRep();
        }

        return newList;
    }

    /**
     * One line per entry in list order; instructions are indented two spaces and preceded by their
     * sticky label on its own line when they have one.
     */
    public String debugToStringAll() {

        StringBuffer sb = new StringBuffer();

        Object[] objArray = this.toArray();

        for (int ii = 0; ii < objArray.length; ii++) {
            Object obb = objArray[ii];

            if (obb instanceof LIRInstr) {
                LIRInstr ti = (LIRInstr) obb;
                if (ti.stickyLabel() != null) {
                    sb.append(ti.stickyLabel());
                    sb.append("\n");
                }
                sb.append("  ");
            }
            sb.append(obb.toString());
            sb.append("\n");
        }

        return sb.toString();
    }


    // a view over a range of a parent list: shares its entries and entry map

    private static class SubListView extends LIRInstrList {

        /**
         * The list the bounding entries belong to; its map is shared, and entry creation, freeing,
         * unlinking, appending, splitting and cache clearing go through it so its counters and
         * cache stay right.
         */
        LIRInstrList _parent;

        protected SubListView(LIRInstrList parent, LIRInstrListEntry first, LIRInstrListEntry last) {
            super(first, last);
            this._entryMap = parent._entryMap;
            _parent = parent;
        }

        // implementation of functions that are affected by the view's bounds

        public int numInstructions() {

            // The view's own counters never change, so counts come from walking strictly between
            // the bounds; the null check ends the walk at the chain's end if the end bound is no
            // longer reached.
            int nInstrs = 0;
            LIRInstrListEntry lastEntry = _last;
            LIRInstrListEntry currEntry = _first._next;

            for (
                    currEntry = currEntry;
                    (currEntry != lastEntry) && (currEntry != null);
                    currEntry = currEntry._next
            ) // end for
            {
                if (currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                    nInstrs++;
            }

            return nInstrs;
        }

        public int numComments() {

            int nComments = 0;
            LIRInstrListEntry lastEntry = _last;
            LIRInstrListEntry currEntry = _first._next;

            for (
                    currEntry = currEntry;
                    (currEntry != lastEntry) && (currEntry != null);
                    currEntry = currEntry._next
            ) // end for
            {
                if (currEntry._type == LIRInstrListEntry.TYPE_COMMENT)
                    nComments++;
            }

            return nComments;
        }

        // entry management is delegated to the parent list

        protected LIRInstrListEntry getInstrEntry(LIRInstr instr) {
            // Because the parent makes the entry, addLIRInstr on the view inserts before the
            // view's end bound, a real position in the parent list, and raises the parent's count.
            return _parent.getInstrEntry(instr);
        }

        protected LIRInstrListEntry getCommentEntry(Object comment) {
            return _parent.getCommentEntry(comment);
        }

        protected void freeEntry(LIRInstrListEntry elem) {
            _parent.freeEntry(elem);
        }

        protected void unlinkEntry(LIRInstrListEntry entry) {
            // Delegating makes the shared map and the parent's counters lose the entry.
            _parent.unlinkEntry(entry);
        }

        protected void appendEntry(LIRInstrListEntry newEntry) {
            // The parent appends before its own end sentinel, not before the view's end bound.
            _parent.appendEntry(newEntry);
        }

        public LIRInstrList split(Object obj) {
            // The parent list is split at obj, so the returned list runs to the parent's end, not
            // to the view's end bound.
            return _parent.split(obj);
        }

        protected void clearCachedArray() {
            // the view caches nothing itself; invalidate the parent's array
            _parent._cachedArray = null;
        }

        // contains...: true only if visible within the view's bounds

        public boolean contains(LIRInstr needle) {

            // quick rejection through the shared entry map,
            // then search forwards within the view
            if (!super.contains(needle))
                return false;

            // The map answers for the whole parent, so this walk checks by identity that needle
            // lies strictly between the bounds: over A..D, contains(A) is false and contains(B) is
            // true.
            LIRInstrListEntry lastEntry = _last;
            LIRInstrListEntry currEntry = _first._next;

            while (currEntry != lastEntry && currEntry != null) {
                if ((currEntry._type == LIRInstrListEntry.TYPE_INSTR)
                        && (currEntry._instr == needle))
                    return true;

                currEntry = currEntry._next;
            }
            return false;
        }

        public boolean containsComment(Object needle) {

            // quick rejection through the shared entry map,
            // then search forwards within the view
            if (!super.containsComment(needle))
                return false;

            // Same range check as contains, matching comment entries by identity.
            LIRInstrListEntry lastEntry = _last;
            LIRInstrListEntry currEntry = _first._next;

            while (currEntry != lastEntry && currEntry != null) {

                if ((currEntry._type == LIRInstrListEntry.TYPE_COMMENT)
                        && currEntry._comment == needle)
                    return true;

                currEntry = currEntry._next;
            }
            return false;
        }


        // access functions on LIRInstr fields of list nodes
        public LIRInstr[] lirInstrArray() {
            // not cached: build a new array each time
            return calcArray();
        }

    } // SubListView

}
