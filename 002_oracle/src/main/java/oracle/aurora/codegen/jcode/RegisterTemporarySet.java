/*
 * Implements sets of RegisterTemporary objects whose storage is chosen by how many members they
 * may hold, with static factories selecting the representation. The representations are a shared
 * empty set, fixed-slot sets for up to three members, an array-backed set for larger bounds, and a
 * bit set indexed over a caller-supplied array of all temps. Each comes with its own iterator and
 * its own add, remove and clone. The slot-based sets keep their members packed from the first
 * slot, so size and isEmpty test slots instead of counting. The bit set finds a member's bit
 * through its getIndex() value.
 */
package oracle.aurora.codegen.jcode;

import java.util.AbstractSet;
import java.util.BitSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * In the slot and array sets, membership is decided by reference identity (==), not equals, so two
 * distinct but equal temporaries count as two members. The capacity fixed at creation is a hard
 * limit there, and adding a new member beyond it throws UnsupportedOperationException instead of
 * growing.
 */
public abstract class RegisterTemporarySet extends AbstractSet {
    /**
     * One instance serves every caller; because its add and clone throw, it never gains members
     * and can be returned repeatedly.
     */
    private static final EmptyTempSet EMPTY_SET = new EmptyTempSet();

    public static RegisterTemporarySet emptySet() {
        return EMPTY_SET;
    } // emptySet method

    /**
     * Factory method to create a temp set
     *
     * @param maxSize the max number of elements the set can hold
     */
    public static RegisterTemporarySet create(int maxSize) {
        // Chooses storage by the bound: 0 gives the shared empty set, 1 to 3 give the fixed-slot
        // classes, and anything larger, for example 10, gives a ManyTempSet with a 10-slot array.
        // A negative maxSize falls to the default branch, where allocating the array throws
        // NegativeArraySizeException.
        switch (maxSize) {
            case 0:
                return emptySet();
            case 1:
                return new OneTempSet();
            case 2:
                return new TwoTempSet();
            case 3:
                return new ThreeTempSet();
            default:
                return new ManyTempSet(maxSize);
        } // switch
    } // create method

    /**
     * Factory method to create a register temporary set containing one member.
     */
    public static RegisterTemporarySet create(RegisterTemporary temp1) {
        // Passing null yields an empty one-slot set that still accepts a single add.
        return new OneTempSet(temp1);
    } // create method

    /**
     * Factory method to create a register temporary set containing two members.
     */
    public static RegisterTemporarySet create(RegisterTemporary temp1, RegisterTemporary temp2) {
        // The constructor compacts its slots, so create(a, a) yields a set of size 1 and
        // create(null, b) stores b in the first slot; a free second slot stays available to add.
        return new TwoTempSet(temp1, temp2);
    } // create method

    /**
     * Factory method to create a register temporary set containing three members.
     */
    public static RegisterTemporarySet create(RegisterTemporary temp1, RegisterTemporary temp2, RegisterTemporary temp3) {
        // Nulls and repeated references are squeezed out by compact, so the set may start with
        // fewer than three members, and the free slots remain available to add.
        return new ThreeTempSet(temp1, temp2, temp3);
    } // create method


    /**
     * Make a dense set (one that always occupies a fixed amount of space).  Caller must
     * have an array of all temps since there is a mapping of bit number to temp and this
     * array must have an entry for every index in the set.  The temps must be sorted in
     * ascending order using getIndex() for each temp.
     *
     * @param allTemps an array of all temps in the current procedure
     */
    public static RegisterTemporarySet createDense(RegisterTemporary[] allTemps) {
        // The set stores the caller's array reference rather than a copy and starts with no bits
        // set. Iteration and toString map each set bit i back to allTemps[i], while contains, add
        // and remove go through getIndex(), which is why the two must agree.
        return new DenseTempSet(allTemps);
    } // createDense method


    /**
     * Reports no members; remove and clear do nothing, while add throws because there is no slot
     * to fill.
     */
    private static class EmptyTempSet extends RegisterTemporarySet {
        @Override
        public Iterator iterator() { return new EmptyTempSetIterator(); }

        public int size() { return 0; }

        @Override
        public boolean isEmpty() { return true; }

        @Override
        public boolean contains(Object o) { return false; }

        public boolean add(Object o) { throw new UnsupportedOperationException("Set is full"); }

        @Override
        public boolean remove(Object o) { return false; }

        public void clear() {}

        public Object clone() { throw new UnsupportedOperationException("Set is unique"); }

        public String toString() { return "{}"; }

        // inner class
        private class EmptyTempSetIterator implements Iterator {
            public boolean hasNext() { return false; }
            public Object next() { throw new NoSuchElementException(); }
            public void remove() { throw new IllegalStateException(); }
        } // EmptyTempSetIterator class
    } // EmptyTempSet class


    /**
     * Holds at most one member in the field one, with null meaning empty.
     */
    private static class OneTempSet extends RegisterTemporarySet {
        // inner class
        private class OneTempSetIterator implements Iterator {
            /**
             * The iterator captures the member when it is created, so it yields that element once
             * and then reports no more.
             */
            RegisterTemporary lastEntry = null;
            RegisterTemporary nextEntry = one;

            public boolean hasNext() { return nextEntry != null; }

            public Object next() {
                if (nextEntry == null)
                    throw new NoSuchElementException();
                lastEntry = nextEntry;
                nextEntry = null;
                return lastEntry;
            } // next method

            public void remove() {
                if (lastEntry == null)
                    throw new IllegalStateException();
                // Deletion goes through the enclosing set, and clearing lastEntry makes a second
                // remove without an intervening next throw IllegalStateException, as the Iterator
                // contract requires.
                OneTempSet.this.remove(lastEntry);
                lastEntry = null;
            } // remove method
        } // OneTempSetIterator class


        RegisterTemporary one;

        OneTempSet() {}

        OneTempSet(RegisterTemporary temp1) {
            one = temp1;
        } // constructor

        @Override
        public Iterator iterator() { return new OneTempSetIterator(); }

        public int size() { return (one == null) ? 0 : 1; }

        @Override
        public boolean isEmpty() { return one == null; }

        @Override
        public boolean contains(Object o) { return (one == o); }

        /**
         * Re-adding the current member returns false. A different member while the slot is taken
         * throws instead of replacing it, and non-temporaries, including null, are rejected before
         * either check.
         */
        public boolean add(Object o) {
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else if (one == null) {
                one = (RegisterTemporary)o;
                return true;
            }
            else if (one == o) {
                return false;
            }
            else throw new UnsupportedOperationException("Set is full");
        } // add method

        @Override
        public boolean remove(Object o) {
            if (one == o) {
                one = null;
                return true;
            }
            else return false;
        } // remove method

        @Override
        public void clear() { one = null; }

        public Object clone() { return new OneTempSet(one); }

        public String toString() {
            StringBuffer buffer = new StringBuffer(10);
            buffer.append('{');
            if (one != null)
                buffer.append(one.toString());
            buffer.append('}');
            return buffer.toString();
        } // toString method
    } // OneTempSet class


    /**
     * Keeps two non-null only when one is, and keeps the two slots from holding the same
     * reference; compact sets this up in the constructor.
     */
    private static class TwoTempSet extends RegisterTemporarySet {
        // inner class
        private class TwoTempSetIterator implements Iterator {
            RegisterTemporary lastEntry = null;
            RegisterTemporary nextEntry = one;

            public boolean hasNext() { return nextEntry != null; }

            public Object next() {
                if (nextEntry == null)
                    throw new NoSuchElementException();
                lastEntry = nextEntry;
                // After one comes two, which may be null and so end the walk; after two, iteration
                // ends.
                nextEntry = (one == nextEntry) ? two : null;
                return lastEntry;
            } // next method

            public void remove() {
                if (lastEntry == null)
                    throw new IllegalStateException();
                TwoTempSet.this.remove(lastEntry);
                lastEntry = null;
            } // remove method
        } // TwoTempSetIterator class


        RegisterTemporary one;
        RegisterTemporary two;

        TwoTempSet() {}

        TwoTempSet(RegisterTemporary temp1, RegisterTemporary temp2) {
            one = temp1;
            two = temp2;
            compact();
        } // constructor

        @Override
        public Iterator iterator() { return new TwoTempSetIterator(); }

        /**
         * Relies on front-packing: a non-null two implies a full set, so no slot needs counting.
         */
        public int size() { return (two != null) ? 2 : (one != null) ? 1 : 0; }

        /**
         * Because slots fill from the front, an empty first slot means the whole set is empty.
         */
        @Override
        public boolean isEmpty() { return one == null; }

        @Override
        public boolean contains(Object o) { return (one == o || two == o); }

        /**
         * While the second slot is free, a new member goes into the first empty slot unless it
         * already sits in one. Once both slots are used, a repeat returns false and anything new
         * throws.
         */
        public boolean add(Object o) {
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else if (two == null) {
                if (one == o)
                    return false;
                else if (one == null)
                    one = (RegisterTemporary)o;
                else two = (RegisterTemporary)o;
                return true;
            } // add one more
            else if (contains(o))
                return false;
            else throw new UnsupportedOperationException("Set is full");
        } // add method

        @Override
        public boolean remove(Object o) {
            if (two == o) {
                two = null;
                return true;
            }
            else if (one == o) {
                // Removing the first member shifts the second down so the set stays packed; for
                // {a, b}, remove(a) leaves one = b, two = null.
                one = two;
                two = null;
                return true;
            }
            else return false;
        } // remove method

        public void clear() { one = two = null; }

        public Object clone() { return new TwoTempSet(one, two); }

        public String toString() {
            StringBuffer buffer = new StringBuffer(22);
            buffer.append('{');
            if (one != null) {
                buffer.append(one.toString());
                if (two != null) {
                    buffer.append(", ");
                    buffer.append(two.toString());
                }
            }
            buffer.append('}');
            return buffer.toString();
        } // toString method

        /**
         * Normalizes constructor input: a null first slot takes the second's value, and a
         * duplicate second slot is dropped, so (null, b) becomes (b, null) and (a, a) becomes (a,
         * null).
         */
        private void compact() {
            if (one == null) {
                one = two;
                two = null;
            }
            else if (one == two) {
                two = null;
            }
        } // compact method
    } // TwoTempSet class


    /**
     * Same packed, duplicate-free slot scheme as TwoTempSet, extended to a third slot.
     */
    private static class ThreeTempSet extends RegisterTemporarySet {
        // inner class
        private class ThreeTempSetIterator implements Iterator {
            RegisterTemporary lastEntry = null;
            RegisterTemporary nextEntry = one;

            public boolean hasNext() { return nextEntry != null; }

            public Object next() {
                if (nextEntry == null)
                    throw new NoSuchElementException();
                lastEntry = nextEntry;
                // Walks one, two, three in order; a null successor ends iteration.
                nextEntry = (one == nextEntry) ? two : ((two == nextEntry) ? three : null);
                return lastEntry;
            } // next method

            public void remove() {
                if (lastEntry == null)
                    throw new IllegalStateException();
                ThreeTempSet.this.remove(lastEntry);
                lastEntry = null;
            } // remove method
        } // ThreeTempSetIterator class


        RegisterTemporary one;
        RegisterTemporary two;
        RegisterTemporary three;

        ThreeTempSet() {}

        ThreeTempSet(RegisterTemporary temp1, RegisterTemporary temp2, RegisterTemporary temp3) {
            one = temp1;
            two = temp2;
            three = temp3;
            compact();
        } // constructor

        public Iterator iterator() { return new ThreeTempSetIterator(); }

        public int size() { return (three != null) ? 3 : (two != null) ? 2 : (one != null) ? 1 : 0; }

        public boolean isEmpty() { return one == null; }

        public boolean contains(Object o) { return (one == o || two == o || three == o); }

        /**
         * Fills the lowest free slot. With only one slot used, a repeat of it returns false and
         * anything else becomes two. With two used, contains screens repeats before three is
         * filled. With all three used, repeats return false and new members throw.
         */
        public boolean add(Object o) {
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else if (three == null) {
                if (two == null) {
                    if (one == o)
                        return false;
                    else if (one == null)
                        one = (RegisterTemporary)o;
                    else two = (RegisterTemporary)o;
                    return true;
                } // add two
                else if (contains(o))
                    return false;
                else {
                    three = (RegisterTemporary)o;
                    return true;
                }
            } // add one more
            else if (contains(o))
                return false;
            else throw new UnsupportedOperationException("Set is full");
        } // add method

        public boolean remove(Object o) {
            if (three == o) {
                three = null;
                return true;
            }
            else if (two == o) {
                // Each removal slides the later slots down one place, so removing b from {a, b, c}
                // leaves one = a, two = c, three = null.
                two = three;
                three = null;
                return true;
            }
            else if (one == o) {
                one = two;
                two = three;
                three = null;
                return true;
            }
            else return false;
        } // remove method

        public void clear() { one = two = three = null; }

        public Object clone() { return new ThreeTempSet(one, two, three); }

        public String toString() {
            StringBuffer buffer = new StringBuffer(32);
            buffer.append('{');
            if (one != null) {
                buffer.append(one.toString());
                if (two != null) {
                    buffer.append(", ");
                    buffer.append(two.toString());
                    if (three != null) {
                        buffer.append(", ");
                        buffer.append(three.toString());
                    }
                }
            }
            buffer.append('}');
            return buffer.toString();
        } // toString method

        /**
         * Runs three shifting steps to move non-null values forward, then three pairwise checks to
         * drop repeats. For (null, a, b), the first step moves b into one, giving (b, a, null),
         * and no later check fires, so the set is {b, a}. For (a, a, b), the one == two check sets
         * two to b and clears three, giving (a, b, null).
         */
        private void compact() {
            if (one == null) {
                one = three;
                three = null;
            }
            if (one == null) {
                one = two;
                two = null;
            }
            if (two == null) {
                two = three;
                three = null;
            }

            if (one == two) {
                two = (three == one) ? null : three;
                three = null;
            }
            if (one == three) {
                one = three;
                three = null;
            }

            if (two == three) {
                two = three;
                three = null;
            }
        } // compact method
    } // ThreeTempSet class


    /**
     * Holds up to temps.length members in temps[0..len), in no particular order; slots at len and
     * beyond are unused.
     */
    private static class ManyTempSet extends RegisterTemporarySet {
        // inner class
        private class ManyTempSetIterator implements Iterator {
            int lastIndex = -1;
            int nextIndex = 0;

            /**
             * Compares against the live len, so a removal through this iterator shortens the walk
             * to match.
             */
            public boolean hasNext() { return nextIndex < len; }

            public Object next() {
                if (nextIndex >= len)
                    throw new NoSuchElementException();
                lastIndex = nextIndex++;
                return temps[lastIndex];
            } // next method

            public void remove() {
                if (lastIndex == -1)
                    throw new IllegalStateException();
                ManyTempSet.this.remove(temps[lastIndex]);
                // the last element was moved into the freed slot, so visit it next
                nextIndex = lastIndex;
                lastIndex = -1;
            } // remove method
        } // ManyTempSetIterator class


        RegisterTemporary[] temps;
        int len = 0;

        ManyTempSet(int count) { temps = new RegisterTemporary[count]; }

        /**
         * Adopts the given array as is; clone passes it a fresh copy so the two sets do not share
         * storage.
         */
        private ManyTempSet(RegisterTemporary[] temps) { this.temps = temps; }

        public Iterator iterator() { return new ManyTempSetIterator(); }

        public int size() { return len; }

        public boolean isEmpty() { return len == 0; }

        public boolean contains(Object o) {
            for (int i = 0; i < len; i++) {
                if (temps[i] == o)
                    return true;
            } // for each temp
            return false;
        } // contains method

        public boolean add(Object o) {
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else {
                // Scans for an identical reference first, so adding a member already present
                // returns false even when the array is full.
                for (int i = 0; i < len; i++) {
                    if (temps[i] == o)
                        return false;
                } // for each temp
                if (len == temps.length)
                    throw new UnsupportedOperationException("Set is full");
                else {
                    temps[len++] = (RegisterTemporary)o;
                    return true;
                }
            }
        } // add method

        public boolean remove(Object o) {
            // Unlike the slot-based sets, a non-temporary argument, including null, throws here
            // instead of returning false.
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else {
                for (int i = 0; i < len; i++) {
                    if (temps[i] == o) {
                        // Fills the hole with the last element and shrinks len, so removal needs
                        // no shifting but changes order: removing b from [a, b, c, d] leaves [a,
                        // d, c].
                        temps[i] = temps[--len];
                        return true;
                    }
                } // for each temp
                return false;
            }
        } // remove method

        public void clear() {
            // Replacing the array drops the references the old slots held while keeping the same
            // capacity.
            temps = new RegisterTemporary[temps.length];
            len = 0;
        } // clear method

        public Object clone() {
            // Copies the array so adds and removes on either set leave the other untouched; the
            // members themselves are shared.
            ManyTempSet copy = new ManyTempSet((RegisterTemporary[])temps.clone());
            copy.len = len;
            return copy;
        } // clone method

        public String toString() {
            // Sizes the buffer at about ten characters per slot of capacity plus the two braces.
            StringBuffer buffer = new StringBuffer((10 * temps.length) + 2);
            buffer.append('{');
            String separator = "";
            for (int i = 0; i < len; i++) {
                buffer.append(separator);
                buffer.append(temps[i].toString());
                separator = ", ";
            } // for each temp
            buffer.append('}');
            return buffer.toString();
        } // toString method
    } // ManyTempSet class


    /**
     * Represents membership as one bit per temp index, so its footprint depends on the number of
     * temps in the procedure rather than on how many are members.
     */
    private static class DenseTempSet extends RegisterTemporarySet {
        // inner class
        private class DenseTempSetIterator implements Iterator {
            int lastIndex = -1;
            int nextIndex = 0;
            /**
             * Lazy cursor state: when validNext is true, nextIndex already points at the next set
             * bit, or at allTemps.length when none remain, so repeated hasNext calls do not
             * rescan.
             */
            boolean validNext = false;

            /**
             * Scans forward from nextIndex to the first set bit below allTemps.length; with bits
             * {1, 4} over six temps, successive scans return 1, then 4, then 6, the end marker.
             */
            private int calculateNext() {
                validNext = true;
                int startIndex = nextIndex;
                int endIndex = allTemps.length;
                for (; startIndex < endIndex; startIndex++) {
                    boolean haveOne = tempBits.get(startIndex);
                    if (haveOne)
                        break;
                } // for each temp
                return startIndex;
            } // calculateNext method

            public boolean hasNext() {
                if (!validNext)
                    nextIndex = calculateNext();
                // allTemps.length is the end marker produced by calculateNext.
                return nextIndex != allTemps.length;
            } // hasNext method

            public Object next() {
                if (!validNext)
                    nextIndex = calculateNext();
                if (nextIndex == allTemps.length)
                    throw new NoSuchElementException();
                // Advancing past the returned bit and invalidating the cursor makes the next call
                // scan from lastIndex + 1.
                lastIndex = nextIndex++;
                validNext = false;
                return allTemps[lastIndex];
            } // next method

            public void remove() {
                if (lastIndex == -1)
                    throw new IllegalStateException();
                DenseTempSet.this.remove(allTemps[lastIndex]);
                lastIndex = -1;
            } // remove method
        } // DenseTempSetIterator class


        BitSet tempBits;
        RegisterTemporary[] allTemps;

        DenseTempSet(RegisterTemporary[] allTemps) {
            // A null array is rejected up front because clear and iteration read its length.
            if (allTemps == null) throw new UnsupportedOperationException("Null allTemps array");
            this.allTemps = allTemps;
            // clear creates the initial, empty BitSet.
            clear();
        }

        /**
         * Used by clone to pair a copied bit set with the shared temp array.
         */
        private DenseTempSet(BitSet tempBits, RegisterTemporary[] allTemps) {
            this.tempBits = tempBits;
            this.allTemps = allTemps;
        } // constructor

        public Iterator iterator() { return new DenseTempSetIterator(); }

        public int size() {
            // BitSet.length() is one past the highest set bit, so only bits below it can be set.
            // The loop counts them one by one, which makes size and isEmpty linear in that length.
            int toCheck = tempBits.length();
            int count = 0;
            for (int i = 0; i < toCheck; i++) {
                if (tempBits.get(i))
                    count++;
            } // for each bit
            return count;
        } // size method

        public boolean isEmpty() { return size() == 0; }

        public boolean contains(Object o) {
            // contains answers false for non-temporaries, whereas add and remove throw for them.
            if (!(o instanceof RegisterTemporary))
                return false;
            RegisterTemporary temp = (RegisterTemporary)o;
            // The temp's own index selects the bit, so membership is by index rather than by
            // reference; a negative index makes BitSet.get throw IndexOutOfBoundsException.
            int index = temp.getIndex();
            return tempBits.get(index);
        } // contains method

        public boolean add(Object o) {
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else {
                RegisterTemporary temp = (RegisterTemporary)o;
                int index = temp.getIndex();
                boolean there = tempBits.get(index);
                if (there)
                    return false;
                else {
                    tempBits.set(index);
                    return true;
                } // new one
            } // have one
        } // add method

        public boolean remove(Object o) {
            if (!(o instanceof RegisterTemporary))
                throw new UnsupportedOperationException("Not a register temporary");
            else {
                RegisterTemporary temp = (RegisterTemporary)o;
                int index = temp.getIndex();
                boolean there = tempBits.get(index);
                if (!there)
                    return false;
                else {
                    tempBits.clear(index);
                    return true;
                } // have one
            } // remove one
        } // remove method

        public void clear() { tempBits = new BitSet(allTemps.length); }

        /**
         * The bits are copied so the clone changes independently, while allTemps is shared since
         * it only maps indices to temps.
         */
        public Object clone() { return new DenseTempSet((BitSet)tempBits.clone(), this.allTemps); }

        public String toString() {
            int numBits = allTemps.length;
            StringBuffer buffer = new StringBuffer((10 * numBits) + 2);
            String separator = "";
            buffer.append('{');
            for (int i = 0; i < numBits; i++) {
                if (tempBits.get(i)) {
                    buffer.append(separator);
                    separator = ", ";
                    buffer.append(allTemps[i].toString());
                } // there
            } // for all possible temps
            buffer.append('}');
            return buffer.toString();
        } // toString method

        /**
         * When both sets are dense, union is one BitSet.or, and a snapshot taken first decides
         * whether anything changed. Bits are matched by index, so the result is meaningful only
         * when both sets were built over the same temp numbering. Other collections fall back to
         * AbstractSet's element-by-element add.
         */
        public boolean addAll(Collection c) {
            if (!(c instanceof DenseTempSet))
                return super.addAll(c);
            DenseTempSet other = (DenseTempSet)c;
            BitSet before = (BitSet)tempBits.clone();
            tempBits.or(other.tempBits);
            return !tempBits.equals(before);
        } // addAll method

        /**
         * Intersection by BitSet.and under the same dense-to-dense rule; other collections use
         * AbstractSet's iterator-based retain, which tests each member with c.contains.
         */
        public boolean retainAll(Collection c) {
            if (!(c instanceof DenseTempSet))
                return super.retainAll(c);
            DenseTempSet other = (DenseTempSet)c;
            BitSet before = (BitSet)tempBits.clone();
            tempBits.and(other.tempBits);
            return !tempBits.equals(before);
        } // retainAll method

        /**
         * Difference by BitSet.andNot for a dense argument, with the same snapshot comparison
         * deciding the return value; other collections go through AbstractSet.removeAll.
         */
        public boolean removeAll(Collection c) {
            if (!(c instanceof DenseTempSet))
                return super.removeAll(c);
            DenseTempSet other = (DenseTempSet)c;
            BitSet before = (BitSet)tempBits.clone();
            tempBits.andNot(other.tempBits);
            return !tempBits.equals(before);
        } // removeAll method
    } // DenseTempSet class
}
