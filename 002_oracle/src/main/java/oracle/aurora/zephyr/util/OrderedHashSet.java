package oracle.aurora.zephyr.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import oracle.aurora.vm.ReadOnlyObjectException;

/**
This class implements the <tt>Set</tt> interface with a linked list of
entries, so iteration follows the order of that list (insertion order,
unless changed with <tt>replace</tt>, <tt>addBefore</tt> or
<tt>addAfter</tt>).  Elements are compared by identity.  Small sets use only
the list; larger sets also keep an <tt>IdentityHashMap</tt> for lookups.

<p><strong>Note that this implementation is not synchronized.</strong>
If multiple threads access this set concurrently, and at least one of the
threads modifies the set, it <i>must</i> be synchronized externally.  This
is typically accomplished by synchronizing on some object that naturally
encapsulates the set.  If no such object exists, the set should be
"wrapped" using the <tt>Collections.synchronizedSet</tt>
method.  This is best done at creation time, to prevent accidental
unsynchronized access to the set:<pre>
Set s = Collections.synchronizedSet(new OrderedHashSet(...));
</pre>

<p>The iterators returned by the <tt>iterator</tt> method of the returned
Collection is fail-fast: if the Collection is structurally modified at any time
after the iterator is created, in any way except through the iterator's own
<tt>remove</tt> method, the iterator will throw a
<tt>ConcurrentModificationException</tt>.  Thus, in the face of concurrent
modification, the iterator fails quickly and cleanly, rather than risking
arbitrary, undeterministic behavior at an undetermined time in the future.
 
 */

public final class OrderedHashSet extends AbstractSet
        implements Set, Cloneable, Serializable {
    
    // Sentinel of the circular linked list of entries
    private transient Entry header = new Entry();
    /**
     * Always equals the list length, and the map size while the map exists.
     */
    private transient int size;
    
    /**
     * Bumped by structural changes. Iterators compare it to detect changes made outside them.
     */
    private transient int modCount;

    /**
     * Arbitrarily threshhold.  For sets less than this, we use only a linked
     * list.  For larger sets, we use a map and linked list.
     */
    private static final int USE_MAP_SIZE = 4;

    /**
     * Null while the set is in list-only mode. When present, it maps each element to that
     * element's own list entry.
     */
    private transient IdentityHashMap map;

    /** Whether set is read only */
    private transient boolean readOnly;


    /**
     * Constructs a new, empty set.
     */
    public OrderedHashSet() {
        initHeader();
    }


    /**
     * Constructs a new set containing the elements in the specified 
     * collection.  If the collection has at least <tt>USE_MAP_SIZE</tt>
     * elements, the backing map is created with a capacity of
     * <tt>size / 0.75 + 1</tt> or 16 (whichever is greater).
     *
     * @param c the collection whose elements are to be placed into this set.
     * @throws NullPointerException if the specified collection is null.
     */
    public OrderedHashSet(Collection c) {
        this(c, false);
    }

    /**
     * Constructs a new set containing the elements in the specified 
     * collection.  If the collection has at least <tt>USE_MAP_SIZE</tt>
     * elements, the backing map is created with a capacity of
     * <tt>size / 0.75 + 1</tt> or 16 (whichever is greater).
     *
     * @param c the collection whose elements are to be placed into this set.
     * @param isReadOnly true if object should be marked read only
     * @throws NullPointerException if the specified collection is null.
     */
    public OrderedHashSet(Collection c, boolean isReadOnly) {
        // For example, 12 elements give a capacity of (int)(12 / 0.75) + 1 = 17. initMap raises
        // anything below 16 to 16.
        int sz = c.size();
        initHeader();
        if (sz >= USE_MAP_SIZE) {
            initMap((int) (sz / 0.75) + 1);
        }
        addAll(c);
        // Set after addAll, so a read-only set can still be filled here.
        readOnly = isReadOnly;
    }

    /**
     * Returns an iterator over the elements in this set, in the order
     * of the set.
     *
     * @return an Iterator over the elements in this set.
     */
    public Iterator iterator() {
        return new OrderedIterator();
    }


    /**
     * Returns the number of elements in this set (its cardinality).
     *
     * @return the number of elements in this set (its cardinality).
     */
    public int size() {
        return size;
    }


    /**
     * Returns <tt>true</tt> if this set contains no elements.
     *
     * @return <tt>true</tt> if this set contains no elements.
     */
    public boolean isEmpty() {
        return size == 0;
    }


    /**
     * Returns <tt>true</tt> if this set contains the specified element.
     *
     * @param o element whose presence in this collection is to be tested.
     * @return <tt>true</tt> if this set contains the specified element.
     */
    public boolean contains(Object o) {
        if (map == null) {
            // Below the threshold this is a linear scan that compares by identity.
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (hashEquals(o, ent.element))
                    return true;
            }
            return false;
        }
        else
            return map.containsKey(o);
    }

    /**
     * Returns true if this set intersects with the specified set.
     * 
     * @return true if this set intersects with the specified set.
     */
    public boolean intersects(Set s) {

        // Scans the smaller set and asks the other set for membership. For another Set type, the
        // result depends on that set's own contains.
        if (this.size <= s.size()) {
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (s.contains(ent.element))
                    return true;
            }
            return false;
        }
        // The other set is the smaller one here, so the roles are swapped and that set is scanned.
        if (s instanceof OrderedHashSet) {
            return ((OrderedHashSet)s).intersects(this);
        }
        for (Iterator it = s.iterator(); it.hasNext();) {
            if (this.contains(it.next()))
                return true;
        }
        return false;
    }


    /**
     * Adds the specified element to this set if it is not already 
     * present.
     *
     * @param o element to be added to this set.
     * @return <tt>true</tt> if the set did not already contain the specified
     * element.
     */
    public boolean add(Object o) {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        Entry oldEntry;
        // Built before the duplicate check. Its prev is the current tail, so linking it appends at
        // the end.
        Entry newEntry = new Entry(o, header, header.prev);
        if (map == null) {
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (hashEquals(o, ent.element)) {
                    return false;
                }
            }
            // Adding the fourth element switches to map mode. initMap(newEntry) registers the new
            // entry before it is linked below.
            if (size + 1 >= USE_MAP_SIZE) {
                initMap(newEntry);
            }
        }
        else {
            // The put has already replaced the map value. For a duplicate, the new entry takes the
            // old one's place in the list, so the map and the list still share one entry and the
            // order is kept.
            oldEntry = (Entry)map.put(o, newEntry);
            if (oldEntry != null) {
                oldEntry.prev.next = newEntry;
                oldEntry.next.prev = newEntry;
                newEntry.next = oldEntry.next;
                newEntry.prev = oldEntry.prev;
                return false;
            }
        }
        newEntry.prev.next = newEntry;
        newEntry.next.prev = newEntry;
        size++;
        modCount++;
        return true;
    }


    /**
     * Removes the given element from this set if it is present.
     *
     * @param o object to be removed from this set, if present.
     * @return true if the set contained the specified element.
     */
    public boolean remove(Object o)
    {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        Entry oldEntry = null;
        if (map == null) {
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (hashEquals(o, ent.element)) {
                    oldEntry = ent;
                    break;
                }
            }
        }
        else {
            oldEntry = (Entry)map.remove(o);
        }
        if (oldEntry == null) {
            return false;
        }
        // Unlinks in constant time in either mode.
        oldEntry.remove();
        size--;
        modCount++;
        return true;
    }

    /**
     * Removes the first element from the set and returns it.
     *
     * @return The first element removed from this set.
     */
    public Object removeFirst() {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        // On an empty set, header.next is the header itself, whose element is null.
        Entry entry = header.next;
        Object o = entry.element;
       
        Debug.assert_(entry != header, 
            "calling removeFirst on an empty OrderedHashSet");
        
        if (map != null) {
            map.remove(o);
        }
        entry.remove();
        size--;
        modCount++;
        return o;
    }

    
    /**
     * Removes all of the elements from this collection.
     */
    public void clear() {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        // Returns the set to list-only mode.
        if (map != null) {
            map.clear();
            map = null;
        }
        initHeader();
        size = 0;
        modCount++;
    }

    // Objects are stored in same position in the linked list
    public boolean replace(Object o1, Object o2) {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        // If o1 is absent, o2 is appended by add and false is returned even when o2 was added. If
        // both are present, o1 is removed, o2 stays where it is, and false is returned.
        if (map == null) {
            Entry o1Entry = null;
            Entry o2Entry = null;
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (hashEquals(o1, ent.element)) {
                    o1Entry = ent;
                }
                else if (hashEquals(o2, ent.element)) {
                    o2Entry = ent;
                }
            }
            if (o1Entry == null) { // doesn't contain o1, add o2
                add(o2);
            }
            else if (o2Entry == null) {
                o1Entry.element = o2;
                modCount++;
                return true;
            }
            else {
                o1Entry.remove();
                size--;
                modCount++;
            }
        }
        else {
            Entry o1Entry = (Entry)map.remove(o1);
            if (o1Entry == null) { // doesn't contain o1, add o2
                add(o2);
            }
            else {
                // o2 tentatively takes o1's entry. If o2 was already mapped, its mapping is
                // restored and o1's entry is unlinked.
                Entry o2Entry = (Entry)map.put(o2, o1Entry);
                if (o2Entry == null) {
                    o1Entry.element = o2;
                    modCount++;
                    return true;
                }
                else { // Unexpectedly already contains o2, undo
                    map.put(o2, o2Entry);
                    o1Entry.remove();
                    size--;
                    modCount++;
                }
            }
        }
        return false;
    }

    // o2 is added just before o1
    public boolean addBefore(Object o1, Object o2) {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        // If o1 is absent, o2 is appended at the end. If o2 is already present, nothing moves and
        // false is returned. Inserting here does not create the map even when size reaches
        // USE_MAP_SIZE; the next add does.
        if (map == null) {
            Entry o1Entry = null;
            Entry o2Entry = null;
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (hashEquals(o1, ent.element)) {
                    o1Entry = ent;
                }
                else if (hashEquals(o2, ent.element)) {
                    o2Entry = ent;
                }
            }
            if (o1Entry == null) { // doesn't contain o1, add o2
                add(o2);
            }
            else if (o2Entry == null) {
                Entry newEntry = new Entry(o2, o1Entry, o1Entry.prev);
                o1Entry.prev.next = newEntry;
                o1Entry.prev = newEntry;
                size++;
                modCount++;
                return true;
            }
        }
        else {
            Entry o1Entry = (Entry)map.get(o1);
            if (o1Entry == null) { // doesn't contain o1, add o2
                add(o2);
            }
            else {
                Entry newEntry = new Entry(o2, o1Entry, o1Entry.prev);
                // The put is tentative. If o2 was already present, its old entry is put back and
                // newEntry is never linked.
                Entry o2Entry = (Entry)map.put(o2, newEntry);
                if (o2Entry == null) {
                    o1Entry.prev.next = newEntry;
                    o1Entry.prev = newEntry;
                    size++;
                    modCount++;
                    return true;
                }
                else { // Unexpectedly already contains o2, leave in same order
                    map.put(o2, o2Entry);
                }
            }
        }
        return false;
    }

    // o2 is added just after o1
    public boolean addAfter(Object o1, Object o2) {
        if (readOnly) {
            throw new ReadOnlyObjectException();
        }
        // Same rules as addBefore, with o2 placed after o1.
        if (map == null) {
            Entry o1Entry = null;
            Entry o2Entry = null;
            for (Entry ent = header.next; ent != header; ent = ent.next) {
                if (hashEquals(o1, ent.element)) {
                    o1Entry = ent;
                }
                else if (hashEquals(o2, ent.element)) {
                    o2Entry = ent;
                }
            }
            if (o1Entry == null) { // doesn't contain o1, add o2
                add(o2);
            }
            else if (o2Entry == null) {
                Entry newEntry = new Entry(o2, o1Entry.next, o1Entry);
                o1Entry.next.prev = newEntry;
                o1Entry.next = newEntry;
                size++;
                modCount++;
                return true;
            }    
        }
        else {
            Entry o1Entry = (Entry)map.get(o1);
            if (o1Entry == null) { // doesn't contain o1, add o2
                add(o2);
            }
            else {            
                Entry newEntry = new Entry(o2, o1Entry.next, o1Entry);
                Entry o2Entry = (Entry)map.put(o2, newEntry);
                if (o2Entry == null) {
                    o1Entry.next.prev = newEntry;
                    o1Entry.next = newEntry;
                    size++;
                    modCount++;
                    return true;
                }
                else { // Unexpectedly already contains o2, leave in same order
                    map.put(o2, o2Entry);
                }
            }
        }
        return false;
    }

    public Object get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException();
        }
        Entry e = header;
        // Walks from the nearer end. With size 10, index 2 takes 3 steps forward from the header
        // and index 7 takes 3 steps back.
        if (index < (size >> 1)) {
            for (int i = 0; i <= index; i++) {
                e = e.next;
            }
        }
        else {
            for (int i = size; i > index; i--) {
                e = e.prev;
            }
        }
        return e.element;
    }

    /**
     * Position by identity in list order, or -1 if absent.
     */
    public int indexOf(Object o) {
        int index = 0;
        for (Entry ent = header.next; ent != header; ent = ent.next) {
            if (hashEquals(o, ent.element))
                return index;
            index++;
        }
        return -1;
    }

    /**
     * Returns a shallow copy of this set: the elements themselves are
     * not cloned.
     *
     * @return a shallow clone of this set.
     */
    public Object clone() {
        // Goes through the copy constructor, so the clone is never read-only and its map is sized
        // for the current size.
        return new OrderedHashSet(this);
    }

    /**
     * This operation must be called before putting any objects into the map.
     */
    private void initMap(int sz) {
        map = new IdentityHashMap(Math.max(sz, 16));
    }

    /**
     * For now, just do straight pointer equality
     */
    private static boolean hashEquals(Object o1, Object o2) {
        // Identity comparison matches IdentityHashMap, so list mode and map mode agree on
        // membership.
        return o1 == o2;
    }

    /**
     * Transitions from only using the list to using list and a map.
     * Sets the map and adds the new object.
     */
    private void initMap(Entry newEntry) {
        // Must run before newEntry is linked. The loop registers only the linked entries, and
        // newEntry is added separately.
        initMap(USE_MAP_SIZE);
        for (Entry ent = header.next; ent != header; ent = ent.next) {
            map.put(ent.element, ent);
        }
        map.put(newEntry.element, newEntry);
    }

    private void initHeader() {
        // A self-linked header means an empty list. The header's element is never used.
        header.next = header.prev = header;
    }

    /**
     Save the state of the <tt>OrderedHashSet</tt> instance to a stream (that is
     serialize it).

     @serialData The size (int) of the set and its read-only flag (boolean)
     are emitted, followed by all elements in order.
     */
    private void writeObject(java.io.ObjectOutputStream s)
            throws java.io.IOException {
        // Write out any hidden serialization magic
        s.defaultWriteObject();

        // Write out size
        s.writeInt(size);

        // readObject reads these back in the same order: size, then the flag, then the elements.
        s.writeBoolean(readOnly);

        // Write out all elements in the proper order.
        for (Iterator i = iterator(); i.hasNext(); ) {
            s.writeObject(i.next());
        }
    }


    /**
     Reconstitute the <tt>OrderedHashSet</tt> instance from a stream (that is
     deserialize it).
     */
    private void readObject(java.io.ObjectInputStream s)
            throws java.io.IOException, ClassNotFoundException {
        // Read in any hidden serialization magic
        s.defaultReadObject();

        // Read size
        size = s.readInt();

        readOnly = s.readBoolean();

        if (size > USE_MAP_SIZE) {
            initMap(size);
        }

        // Deserialization does not run this class's field initializers, so header is null here and
        // must be created.
        header = new Entry();
        initHeader();

        // Read in list of elements in proper order
        for (int i=0; i<size; i++) {
            Object o = s.readObject();
            Entry entry = new Entry(o, header, header.prev);
            // Elements are appended in the order they were written, which restores the iteration
            // order.
            if (map != null)
                map.put(o, entry);

            entry.prev.next = entry;
            entry.next.prev = entry;
        }
    }

    private class OrderedIterator implements Iterator {

	private Entry lastReturned = null;
	
	private Entry next;

	        /**
         * The modCount value that the iterator believes that the backing
         * Collection should have.  If this expectation is violated, the iterator 
         * has detected concurrent modification.
         */
        private int expectedModCount = modCount;	

	OrderedIterator() {
	    next = header.next;
	}
	
        /**
        Tests if there are more elements to return.

        @return <tt>true</tt> if there are more elements to return,
                <tt>false</tt> otherwise.
         */
        public boolean hasNext() {
            return next != header;
        }


        /**
        Returns the next element in the interation.

        @return the next element in the interation.
        @throws NoSuchElementException iteration has no more elements.
         */
        public Object next() {
            // Only next checks for outside changes; hasNext does not.
            if(modCount != expectedModCount)
                throw new ConcurrentModificationException();
            if(!hasNext())
                throw new NoSuchElementException();

	    lastReturned = next;
    	    next = next.next;
            return lastReturned.element;
        }

        /**
        Removes from the underlying collection the last element returned by the
        iterator.  The behavior of a iterator is unspecified if
        the underlying collection is modified while the iteration
        is in progress in any way other than by calling this method.

        @throws IllegalStateException if the <tt>next</tt> method has not yet been
                  called, or the <tt>remove</tt> method has already
                  been called after the last call to the <tt>next</tt>
                  method.
         */
        public void remove() {

            if (lastReturned == null)
                throw new IllegalStateException();

            if(modCount != expectedModCount)
                throw new ConcurrentModificationException();

            // Saved first because Entry.remove clears the links of the removed entry.
            Entry lastNext = lastReturned.next;
	    OrderedHashSet.this.remove(lastReturned.element);
	    next = lastNext;
            lastReturned = null;
           
            //update modCount as a result of calling remove
            expectedModCount = modCount;
        }

    }


    /**
     * A list node. The header uses the no-argument constructor and has a null element.
     */
    private static class Entry {
        Object element;
        Entry next, prev;

        Entry() {}

        Entry(Object element, Entry next, Entry prev) {
            this.element = element;
            this.next = next;
            this.prev = prev;
        }

        private void remove() {
            this.prev.next = this.next;
            this.next.prev = this.prev;
            // Clears the links and the element so an unlinked entry keeps no references.
            this.next = this.prev = null;
            this.element = null;
        }
    }

}
