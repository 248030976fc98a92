package oracle.aurora.zephyr.util;

import java.lang.reflect.Array;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
* Provides "lite" implementations of the Set and Map interfaces. These
* implementations are primarily intended to be used for short (e.g. up to 10
* element) sets and maps, for which they provide a more memory-efficient
* solution than hash based implementations.
*
* The LiteSet and LiteMap implementations transparently use a single element
* or a preallocated array of ten slots for collections with up to ten elements.
* Lookups are performed using linear search.
*
* Once the number of elements grows beyond ten, the LiteSet or LiteMap uses a
* delegate set/map implementation from the java.util package.
* If the number of elements drops back down to five or less the LiteSet or
* LiteMap will free up the delegate set/map.
*
* All of the implementations are unsynchronized.
*/
public class LiteCollections
{
    // ----- empty constructor ---------------------------------------------

    private LiteCollections()
        {
        }

    /**
    * Returns a new empty LiteSet, which does not support concurrent 
    * modifications.
    */
    public static Set makeSet()
        {
        return new LiteSet();
        }

    /**
    * Returns a new LiteSet containing all of the elements in the specified 
    * collection.
    */
    public static Set makeSet( Set set )
        {
        // The source's members are copied, so later changes to it are not seen here.
        return new LiteSet( set );
        }

    /**
    * Returns a new empty LiteMap, which does not support concurrent 
    * modifications.
    */
    public static Map makeMap()
        {
        return new LiteMap();
        }

    /**
    * Returns a new LiteMap containing the Entry objects of the specified 
    * map.
    */
    public static Map makeMap( Map map )
        {
        // The source's entries are copied, so later changes to it are not seen here.
        return new LiteMap( map );
        }


    /**
     * Compare two objects, taking into account that they may be nulls.
     */
    protected static boolean equals( Object o0, Object o1 )
        {
        // This is null-safe equality: two nulls are equal and null never equals a non-null.
        // Otherwise o0.equals(o1) decides, where callers pass the probe as o0.
        return o0 == null ? o1 == null : o0.equals( o1 );
        }

    // ----- inner class: LiteSet ------------------------------------------

    /**
    * Implements a memory/performance-efficient Set for tiny sets.
    * After the set size reaches 10 elements, the set becomes a light 
    * wrapper on a standard java.util.HashSet.
    */    
    public static class LiteSet
            extends AbstractSet
        {
        // ----- constructors ----------------------------------------------

        /**
        * Construct an instance.
        */
        public LiteSet()
            {
            this( false );
            }

        /**
        * Construct an instance containing all of the members of the
        * specified set.
        *
        * @param setOther  the set containing the initial members of the
        *   instantiated set
        */
        public LiteSet( Set setOther )
            {
            this();

            // Sources of up to nine members are added one at a time through the small states. Ten
            // or more go straight into a HashSet, so a set built from exactly ten members starts
            // as a delegate rather than in STATE_ARRAY10.
            if ( setOther.size() < DELEGATE_THRESHOLD )
                {
                addAll( setOther );
                }
            else
                {
                _state = STATE_DELEGATE;
                _rep   = new HashSet( setOther );
                }
            }

        /**
        * Construct an instance that optionally supports concurrent 
        * modifications during iteration.
        *
        * @param fSafeIterator  pass true to enable a slightly decreased 
        *      performance of iteration operations that allow other 
        *      operations to mutate the set during iteration
        */
        public LiteSet( boolean fSafeIterator )
            {
            _fSafeIterator = fSafeIterator;
            }


        // ----- Set interface ---------------------------------------------

        public int size()
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    // Returning the constants works only because STATE_EMPTY is 0 and STATE_SINGLE
                    // is 1, the sizes they stand for.
                    return STATE_EMPTY;

                case STATE_SINGLE:
                    return STATE_SINGLE;

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    return _state - 1;

                case STATE_DELEGATE:
                    return ((Set) _rep).size();

                default:
                    throw new IllegalStateException();
                }
            }

        public boolean isEmpty()
            {
            return _state == STATE_EMPTY;
            }

        public boolean contains( Object o )
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return false;

                case STATE_SINGLE:
                    return LiteCollections.equals( o, _rep );

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    Object[] a = (Object[]) _rep;

                    for ( int i = 0; i < _state - 1; ++i )
                        {
                        Object obj = a[i];
                        
                        if ( LiteCollections.equals( o, obj ) )
                            {
                            return true;
                            }
                        }
                    return false;
                    }

                case STATE_DELEGATE:
                    return ((Set) _rep).contains( o );

                default:
                    throw new IllegalStateException();
                }
            }

        public Iterator iterator()
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return NullIterator.INSTANCE;

                case STATE_SINGLE:
                    return new SingleIterator( _rep );

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    // The safe iterator walks a copy taken by toArray() when it is created. The
                    // other walks the live _rep array and compares _modCount to detect changes
                    // made to the set.
                    int cSize = _state - 1;
                    return _fSafeIterator
                            ? new ArrayIterator( toArray(), cSize  )
                            : new ComodArrayIterator( (Object[]) _rep, cSize );
                    }

                case STATE_DELEGATE:
                    return ((Set) _rep).iterator();

                default:
                    throw new IllegalStateException();
                }
            }

        public Object[] toArray()
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return EMPTY_ARRAY;

                case STATE_SINGLE:
                    return new Object[] {_rep};

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                    {
                    int cSize   = _state - 1;
                    Object[] as = new Object[cSize];
                    System.arraycopy( (Object[]) _rep, 0, as, 0, cSize );
                    return as;
                    }

                case STATE_ARRAY10:
                    // A ten-member array is exactly full, so its clone already has the right
                    // length. Smaller states copy only the used prefix.
                    return (Object[]) ((Object[]) _rep).clone();

                case STATE_DELEGATE:
                    return ((Set) _rep).toArray();

                default:
                    throw new IllegalStateException();
                }
            }

        public Object[] toArray( Object[] a )
            {
            // The delegate handles toArray(a) itself, including sizing and the null marker.
            if ( _state == STATE_DELEGATE )
                {
                return ((Set) _rep).toArray( a );
                }

            int cSize = size();
            // A null argument gets a fresh Object array instead of failing.
            if ( a == null )
                {
                a     = new Object[cSize];
                }
            else if ( a.length < cSize )
                {
                // A too-short array is replaced by a new one of the same component type, so a
                // String[] argument still yields a String[].
                Class clz = a.getClass();
                a = (Object[]) Array.newInstance(
                        clz.getComponentType(), cSize );
                }

            // fill the array
            switch ( _state )
                {
                case STATE_EMPTY:
                    break;
        
                case STATE_SINGLE:
                    a[0] = _rep;
                    break;
        
                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    System.arraycopy( (Object[]) _rep, 0, a, 0, cSize );
                    break;

                default:
                    throw new IllegalStateException();
                }

            // mark end of array with null
            if ( a.length > cSize )
                {
                // As the Collection.toArray contract requires, the slot right after the last
                // member is nulled when the caller's array is longer. Five members in an array of
                // eight set a[5] to null.
                a[cSize] = null;
                }

            return a;
            }

        public boolean add( Object o )
            {
            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            switch ( _state )
                {
                case STATE_EMPTY:
                    // initialize the sole member
                    _rep   = o;
                    _state = STATE_SINGLE;

                    return true;

                case STATE_SINGLE:
                    {
                    // convert to the array state (an array of Objects)
                    Object obj = _rep;

                    // An equal member leaves the single state untouched and reports no change.
                    if ( LiteCollections.equals( o, obj ) )
                        {
                        return false;
                        }

                    // The array is allocated at the full DELEGATE_THRESHOLD length, so appends up
                    // to ten members never reallocate. The state jumps directly to STATE_ARRAY2,
                    // holding two members.
                    Object[] a = new Object[DELEGATE_THRESHOLD];
                    a[0] = obj;
                    a[1] = o;

                    _state = STATE_ARRAY1 + 1;
                    _rep   = a;
                    return true;
                    }

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    // check if array contains element
                    Object[] a = (Object[]) _rep;
                    int cSize  = _state - 1;
                    // The duplicate scan runs before the capacity check, so re-adding a member of
                    // a full array does not force a conversion.
                    for ( int i = 0; i < cSize; ++i )
                        {
                        Object obj = a[i];

                        if ( LiteCollections.equals( o, obj ) )
                            {
                            return false;
                            }
                        }

                    // Only STATE_ARRAY10 reaches this branch. Its ten members plus the new one
                    // become an eleven-member HashSet.
                    if ( cSize >= DELEGATE_THRESHOLD )
                        {
                        // convert to a delegate
                        Set set = new HashSet();
                        // The copy is read through this set's own iterator before _rep and _state
                        // change, so it still sees the array representation.
                        set.addAll( (Set) this );
                        set.add( o );

                        _rep   = set;
                        _state = STATE_DELEGATE;
                        }
                    else
                        {
                        // append to array
                        a[cSize] = o;

                        // cSize is below ten here, so the slot a[cSize] already exists in the
                        // preallocated array.
                        ++_state;
                        }

                    return true;
                    }

                case STATE_DELEGATE:
                    return ((Set) _rep).add( o );

                default:
                    throw new IllegalStateException();
                }
            }

        /**
         * The modification count rises on every call, even when o is absent. An earlier
         * ComodArrayIterator therefore fails on its next use either way.
         */
        public boolean remove( Object o )
            {
            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            switch ( _state )
                {
                case STATE_EMPTY:
                    return false;

                case STATE_SINGLE:
                    if ( LiteCollections.equals( o, _rep ) )
                        {
                        _state = STATE_EMPTY;
                        _rep   = null;
                        return true;
                        }
                    return false;

                // With one member left in array form, removing it goes straight to STATE_EMPTY and
                // drops the array rather than passing through STATE_SINGLE.
                case STATE_ARRAY1:
                    {
                    Object obj = ((Object[]) _rep)[0];

                    if ( LiteCollections.equals( o, obj ) )
                        {
                        _state = STATE_EMPTY;
                        _rep   = null;
                        return true;
                        }

                    return false;
                    }

                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    // locate object in array
                    Object[] a = (Object[]) _rep;
                    int cSize  = _state - 1;
                    int i;
                    for ( i = 0; i < cSize; ++i )
                        {
                        Object obj = a[i];

                        if ( LiteCollections.equals( o, obj ) )
                            {
                            break;
                            }
                        }
                    if ( i >= cSize )
                        {
                        return false;
                        }

                    // remove it (shrink array)
                    System.arraycopy( a, i + 1, a, i, cSize - i - 1 );
                    // Members after index i were shifted left one slot, and clearing the old last
                    // slot drops the duplicate reference. With four members and i = 1, a[2..3]
                    // move to a[1..2] and a[3] becomes null.
                    a[cSize - 1] = null;

                    // Removing from STATE_ARRAY2 is how this class reaches STATE_ARRAY1.
                    --_state ;
                    return true;
                    }

                case STATE_DELEGATE:
                    // The delegate is reconsidered for shrinking only when something was actually
                    // removed.
                    if ( ((Set) _rep).remove( o ) )
                        {
                        considerShrink();
                        return true;
                        }
                    return false;

                default:
                    throw new IllegalStateException();
                }
            }

        public boolean containsAll( Collection coll )
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    // An empty set contains every element of an empty collection and nothing else.
                    return coll.isEmpty();

                case STATE_DELEGATE:
                    return ((Set) _rep).containsAll( coll );

                default:
                    // Single and array states use AbstractCollection's check, which calls
                    // contains() for each element of coll.
                    return super.containsAll( coll );
                }
            }

        public boolean addAll( Collection coll )
            {
            // An empty argument returns before the modification count is raised, so open iterators
            // stay valid.
            if ( coll.isEmpty() )
                {
                return false;
                }

            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            if ( _state == STATE_DELEGATE )
                {
                return ((Set) _rep).addAll( coll );
                }
            else
                {
                // AbstractCollection.addAll calls add() for each element. Each one passes through
                // the state transitions, including conversion to a delegate at the eleventh
                // member.
                return super.addAll( coll );
                }
            }

        public boolean retainAll( Collection coll )
            {
            if ( coll.isEmpty() )
                {
                // Retaining nothing empties the set directly; fChanged records whether it held
                // anything.
                boolean fChanged = _state != STATE_EMPTY;

                // raise the modification count (used to detect concurrent mods)
                ++_modCount;

                _state = STATE_EMPTY;
                _rep   = null;

                return fChanged;
                }

            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            switch ( _state )
                {
                case STATE_EMPTY:
                    return false;

                case STATE_DELEGATE:
                    if ( ((Set) _rep).retainAll( coll ) )
                        {
                        // The delegate may now be small enough to return to an array or a single
                        // member.
                        considerShrink();
                        return true;
                        }
                    return false;

                default:
                    return super.retainAll( coll );
                }
            }

        public boolean removeAll( Collection coll )
            {
            if ( coll.isEmpty() )
                {
                return false;
                }

            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            switch ( _state )
                {
                case STATE_EMPTY:
                    return false;

                case STATE_DELEGATE:
                    if ( ((Set) _rep).removeAll( coll ) )
                        {
                        considerShrink();
                        return true;
                        }
                    return false;

                default:
                    // AbstractSet.removeAll calls remove() for each element of coll or removes
                    // through this set's iterator, depending on which is smaller.
                    return super.removeAll( coll );
                }
            }

        public void clear()
            {
            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            _state = STATE_EMPTY;
            // _rep is dropped rather than emptied, so an array held by an open iterator is left
            // intact. The raised count makes that iterator throw on its next use.
            _rep   = null;
            }

        public Object clone()
            {
            // The copy keeps the iterator mode and starts in the same state. The members
            // themselves are shared, not copied.
            LiteSet setNew = new LiteSet( _fSafeIterator );
            setNew._state  = _state;

            switch ( _state )
                {
                case STATE_EMPTY:
                case STATE_SINGLE:
                    // the sole member (if any) is shared
                    setNew._rep = _rep;
                    break;

                case STATE_ARRAY1:
                    // demote to single
                    setNew._rep   = ((Object[]) _rep)[0];
                    setNew._state = STATE_SINGLE;
                    break;

                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    // duplicate the array
                    setNew._rep = ((Object[]) _rep).clone();
                    break;

                case STATE_DELEGATE:
                    // duplicate the delegate
                    Set setDelegate = new HashSet();
                    // The delegate's members are copied into a new HashSet through this set's
                    // iterator.
                    setDelegate.addAll( this );
                    setNew._rep     = setDelegate;
                    break;

                default:
                }

            return setNew;
            }

        public String toString()
            {
            StringBuffer buf = new StringBuffer();
            buf.append( this.getClass().getName() );
            buf.append( '{' );

            switch ( _state )
                {
                case STATE_EMPTY:
                    break;

                case STATE_SINGLE:
                    buf.append( _rep );
                    break;

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    int cSize   = _state - 1;
                    Object[] as = (Object[]) _rep;

                    for ( int i = 0; i < cSize; ++i )
                        {
                        buf.append( as[i] );
                        if ( i + 1 < cSize )
                            {
                            buf.append( ", " );
                            }
                        }
                    break;
                    }

                case STATE_DELEGATE:
                    buf.append( ((Set) _rep).toString() );
                    break;

                default:
                    throw new IllegalStateException();
                }

            // The state number is printed after the members; two members end with ", STATE=3".
            buf.append( ", STATE=" );
            buf.append( _state );
            buf.append( '}' );

            return buf.toString();
            }


        // ----- internal --------------------------------------------------

        /**
        * If the set is in delegate-mode, consider shrinking it.
        */
        protected void considerShrink()
            {
            // Shrinking applies only to the delegate; any other state throws.
            if ( _state != STATE_DELEGATE )
                {
                throw new IllegalStateException();
                }

            Set set = (Set) _rep;
            int cSize = set.size();
            switch ( cSize )
                {
                case 0:
                    _state = STATE_EMPTY;
                    _rep   = null;
                    break;

                case 1:
                    _state = STATE_SINGLE;
                    _rep   = set.iterator().next();
                    break;

                case 2:
                case 3:
                case 4:
                // Only sizes 2 to 5 (DELEGATE_THRESHOLD - 5) go back to an array. A delegate of 6
                // to 9 members stays a HashSet, so a set near ten members does not switch form on
                // every add and remove. For example, a set grown to eleven members becomes an
                // array again only once five remain.
                case DELEGATE_THRESHOLD - 5:
                    // The state is the count plus one; three members give state 4, STATE_ARRAY3.
                    _state = cSize + 1;
                    // The target array has DELEGATE_THRESHOLD slots so later adds can append in
                    // place. Because it is longer than the set, toArray also writes null just
                    // after the last member.
                    _rep   = set.toArray( new Object[DELEGATE_THRESHOLD] );
                    break;

                default:
                }
            }


        // ----- inner class: SingleIterator -------------------------------

        /**
        * Iterator implementation for the STATE_SINGLE case.
        */
        public class SingleIterator
                extends LiteCollections.SingleIterator
            {
            /**
            * Construct an iterator over a single-element collection.
            */
            public SingleIterator( Object o )
                {
                super( o );
                }

            /**
            * Remove the member that was last returned by the iterator.
            * Can only be called once per call to next().
            */
            public void remove()
                {
                // remove() is allowed only after next() has returned the member, and only once. It
                // goes through the set, which returns it to STATE_EMPTY.
                if ( !_fDone || _fRemoved )
                    {
                    throw new IllegalStateException();
                    }
                LiteSet.this.remove( _obj );
                _fRemoved = true;
                }

            private boolean _fRemoved;
            }

        // ----- inner class: ArrayIterator --------------------------------

        /**
        * Iterator implementation for the STATE_ARRAY* cases that supports
        * concurrent modifications.
        */
        public class ArrayIterator
                extends LiteCollections.ArrayIterator
            {
            /**
            * Construct an iterator over a multiple-element collection on
            * a copy of the contents of the collection at the time the
            * iterator was created.
            */
            public ArrayIterator( Object[] as, int cSize )
                {
                super( as, cSize );
                }
            
            /**
            * Return the next member and allow it to be removed.
            */
            public Object next()
                {
                _fRemoved = false;
                return super.next();
                }

            /**
            * Remove the member that was last returned by the iterator.
            * Can only be called once per call to next().
            */
            public void remove()
                {
                // next() clears _fRemoved, which allows one remove per returned member.
                if ( _fRemoved )
                    {
                    throw new IllegalStateException();
                    }
                _fRemoved = true;
                // Stepping _idx back and shrinking _len match an array whose later members shift
                // left by one when the member is removed. Only the live _rep array passed to
                // ComodArrayIterator behaves this way; the copy of the safe iterator does not.
                if ( this instanceof ComodArrayIterator )
                    {
                    LiteSet.this.remove( _array[--_idx] );
                    --_len;
                    }
                else
                    {
                    LiteSet.this.remove( _array[_idx - 1] );
                    }
                }

            public boolean _fRemoved;
            }

        // ----- inner class: ComodArrayIterator ---------------------------

        /**
        * Iterator implementation for the STATE_ARRAY* cases that checks
        * for concurrent modifications.
        */
        public class ComodArrayIterator
                extends ArrayIterator
            {
            /**
            * Construct an iterator over a multiple-element collection on
            * the contents of the collection.
            */
            public ComodArrayIterator( Object[] as, int cSize )
                {
                super( as, cSize );

                // The count is captured at creation. Any add, remove, clear or bulk change of the
                // set afterwards makes the next hasNext, next or remove throw.
                _expectedCount = _modCount;
                }
            
            /**
            * Check for concurrent modification.
            */
            public boolean hasNext()
                {
                if ( _expectedCount != _modCount )
                    {
                    throw new ConcurrentModificationException();
                    }

                return super.hasNext();
                }

            /**
            * Check for concurrent modification.
            */
            public Object next()
                {
                if ( _expectedCount != _modCount )
                    {
                    throw new ConcurrentModificationException();
                    }

                return super.next();
                }

            /**
            * Remove the member that was last returned by the iterator.
            * Can only be called once per call to next().
            */
            public void remove()
                {
                if ( _expectedCount != _modCount )
                    {
                    throw new ConcurrentModificationException();
                    }

                super.remove();
                // The removal just made through the set raised _modCount, so the expected count is
                // brought back in step to let iteration continue.
                _expectedCount = _modCount;
                }

            protected int _expectedCount;
            }

        // ----- data members ----------------------------------------------

        /**
        * The internal state of the object (the representation).
        */
        protected int _state;

        /**
        * True iff iteration should be safe, that is not suffer from
        * concurrent modifications (in some cases throwing a 
        * ConcurrentModificationException) due to a slight performance
        * loss during iteration.
        */
        protected boolean _fSafeIterator;

        /**
        * Used to detect concurrent modifications.
        */
        protected int _modCount;

        // ----- constants ----------------------------------------------

        // current implementation state
        protected static final int STATE_EMPTY   = 0;
        protected static final int STATE_SINGLE  = 1;
        /**
         * Array states are numbered one above their member count. Size is _state - 1, and adding
         * or removing a member is a single ++_state or --_state. For example, STATE_ARRAY4 (5)
         * holds four members in a[0..3].
         */
        protected static final int STATE_ARRAY1  = 2;
        protected static final int STATE_ARRAY2  = 3;
        protected static final int STATE_ARRAY3  = 4;
        protected static final int STATE_ARRAY4  = 5;
        protected static final int STATE_ARRAY5  = 6;
        protected static final int STATE_ARRAY6  = 7;
        protected static final int STATE_ARRAY7  = 8;
        protected static final int STATE_ARRAY8  = 9;
        protected static final int STATE_ARRAY9  = 10;
        protected static final int STATE_ARRAY10 = 11;
        protected static final int STATE_DELEGATE = 12;

        // size of STATE_ARRAY implementation required before delegation
        protected static final int DELEGATE_THRESHOLD = 10;

        // the Set's internal data storage: the sole member, an array of
        // members or the delegate set, depending on the state
        protected Object _rep;
        }


    // ----- inner class: LiteMap ------------------------------------------

    /**
    * Implements a memory/performance-efficient Map for tiny Maps.
    * After the map size reaches 10 Entry objects, the map becomes a light 
    * wrapper on a standard java.util.HashMap.
    */    
    public static class LiteMap
            extends AbstractMap
        {
        // ----- constructors ---------------------------------------------

        /**
        * Construct an instance.
        */
        public LiteMap()
            {
            this( false );
            }

        /**
        * Construct an instance containing all of the members of the
        * specified map.
        *
        * @param mapOther  the map containing the initial members of the
        *   instantiated map
        */
        public LiteMap( Map mapOther )
            {
            this();

            // Up to nine entries are inserted with put(), which builds the single and array
            // states. Ten or more go straight into a HashMap.
            if ( mapOther.size() < DELEGATE_THRESHOLD )
                {
                Iterator iter = mapOther.entrySet().iterator();
                while ( iter.hasNext() )
                    {
                    Entry entry = (Entry) iter.next();
                    put( entry.getKey(), entry.getValue() );
                    }
                }
            else
                {
                _state = STATE_DELEGATE;
                _rep   = new HashMap( mapOther );
                }
            }

        /**
        * Construct an instance that optionally supports concurrent 
        * modifications during iteration.
        *
        * @param fSafeIterator  pass true to enable a slightly decreased 
        *      performance of iteration operations that allow other 
        *      operations to mutate the map during iteration
        */
        public LiteMap( boolean fSafeIterator )
            {
            _fSafeIterator = fSafeIterator;
            }


        // ----- Map interface ---------------------------------------------

        public int size()
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    // As in LiteSet, these constants equal the sizes 0 and 1.
                    return STATE_EMPTY;

                case STATE_SINGLE:
                    return STATE_SINGLE;

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    return _state - 1;

                case STATE_DELEGATE:
                    return ((Map) _rep).size();

                default:
                    throw new IllegalStateException();
                }
            }

        public boolean isEmpty()
            {
            return _state == STATE_EMPTY;
            }

        public boolean containsKey( Object oKey )
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return false;

                case STATE_SINGLE:
                    return LiteCollections.equals( oKey, ((SimpleMapEntry) _rep).getKey() );

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    SimpleMapEntry[] a = (SimpleMapEntry[]) _rep;

                    for ( int i = 0; i < _state - 1; ++i )
                        {
                        SimpleMapEntry entry = a[i];
                        
                        if ( LiteCollections.equals( oKey, entry.getKey() ) )
                            {
                            return true;
                            }
                        }
                    return false;
                    }

                case STATE_DELEGATE:
                    return ((Map) _rep).containsKey( oKey );

                default:
                    throw new IllegalStateException();
                }
            }

        public boolean containsValue( Object oValue )
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return false;

                case STATE_SINGLE:
                    return LiteCollections.equals( oValue,
                                   ((SimpleMapEntry) _rep).getValue() );

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    SimpleMapEntry[] a = (SimpleMapEntry[]) _rep;

                    for ( int i = 0; i < _state - 1; ++i )
                        {
                        SimpleMapEntry entry = a[i];
                        
                        if ( LiteCollections.equals( oValue, entry.getValue() ) )
                            {
                            return true;
                            }
                        }
                    return false;
                    }

                case STATE_DELEGATE:
                    return ((Map) _rep).containsValue( oValue );

                default:
                    throw new IllegalStateException();
                }
            }

        public Object get( Object oKey )
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return null;

                case STATE_SINGLE:
                    {
                    SimpleMapEntry entry = (SimpleMapEntry) _rep;

                    if ( LiteCollections.equals( oKey, entry.getKey() ) )
                        {
                        return entry.getValue();
                        }
                    else
                        {
                        return null;
                        }
                    }

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    SimpleMapEntry[] a = (SimpleMapEntry[]) _rep;

                    for ( int i = 0; i < _state - 1; ++i )
                        {
                        SimpleMapEntry entry = a[i];
                        
                        if ( LiteCollections.equals( oKey, entry.getKey() ) )
                            {
                            return entry.getValue();
                            }
                        }
                    return null;
                    }

                case STATE_DELEGATE:
                    return ((Map) _rep).get( oKey );

                default:
                    throw new IllegalStateException();
                }
            }

        public Object put( Object oKey, Object oValue )
            {
            // The new entry is built up front. It is stored only when the key is absent in the
            // empty, single or array states.
            SimpleMapEntry entryNew = new SimpleMapEntry( oKey, oValue );

            switch ( _state )
                {
                case STATE_EMPTY:
                    // initialize the sole member
                    _rep   = entryNew;
                    _state = STATE_SINGLE;

                    return null;

                case STATE_SINGLE:
                    {
                    // convert to the second state (an array of SimpleMapEntry)
                    SimpleMapEntry entry = (SimpleMapEntry) _rep;
                    Object oValueOld;

                    // An existing key keeps its entry and only the value is replaced. The old
                    // value is returned and the state does not change.
                    if ( LiteCollections.equals( oKey, entry.getKey() ) )
                        {
                        oValueOld = entry.getValue();
                        entry.setValue( oValue );
                        }
                    else
                        {
                        oValueOld = null;

                        // The array is allocated at full DELEGATE_THRESHOLD length so up to ten
                        // entries append in place. The state becomes STATE_ARRAY2.
                        SimpleMapEntry[] a = new SimpleMapEntry[DELEGATE_THRESHOLD];
                        a[0] = entry;
                        a[1] = entryNew;

                        _rep   = a;
                        _state = STATE_ARRAY1 + 1;
                        }
                    return oValueOld;
                    }

                case STATE_ARRAY1:
                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    // check if array contains key
                    SimpleMapEntry[] a = (SimpleMapEntry[]) _rep;
                    int cSize  = _state - 1;
                    Object oValueOld = null;
                    for ( int i = 0; i < cSize; ++i )
                        {
                        SimpleMapEntry entry = a[i];

                        if ( LiteCollections.equals( oKey, entry.getKey() ) )
                            {
                            oValueOld = entry.getValue();
                            entry.setValue( oValue );
                            return oValueOld;
                            }
                        }

                    // raise the modification count (used to detect concurrent mods)
                    ++_modCount;

                    // This branch is reached only from STATE_ARRAY10 with a new key. The ten
                    // entries are copied into a HashMap through entrySet(), and the eleventh is
                    // then added.
                    if ( cSize >= DELEGATE_THRESHOLD )
                        {
                        // convert to a delegate
                        Map map = new HashMap( this );
                        map.put( oKey, oValue );

                        _rep   = map;
                        _state = STATE_DELEGATE;
                        }
                    else
                        {
                        // append to array
                        a[cSize] = entryNew;

                        ++_state;
                        }

                    return null;
                    }

                case STATE_DELEGATE:
                    return ((Map) _rep).put( oKey, oValue );

                default:
                    throw new IllegalStateException();
                }
            }

        public Object remove( Object oKey )
            {
            switch ( _state )
                {
                case STATE_EMPTY:
                    return null;

                case STATE_SINGLE:
                    {
                    SimpleMapEntry entry = (SimpleMapEntry) _rep;
                    Object oValueOld;

                    if ( LiteCollections.equals( oKey, entry.getKey() ) )
                        {
                        oValueOld = entry.getValue();
                        _state = STATE_EMPTY;
                        _rep   = null;
                        }
                    else
                        {
                        oValueOld = null;
                        }

                    return oValueOld;
                    }

                // With the last entry in array form, removing it goes straight to STATE_EMPTY.
                case STATE_ARRAY1:
                    {
                    SimpleMapEntry entry = ((SimpleMapEntry[]) _rep)[0];
                    Object oValueOld;

                    if ( LiteCollections.equals( oKey, entry.getKey() ) )
                        {
                        oValueOld = entry.getValue();
                        _state = STATE_EMPTY;
                        _rep   = null;
                        }
                    else
                        {
                        oValueOld = null;
                        }

                    return oValueOld;
                    }

                case STATE_ARRAY2:
                case STATE_ARRAY3:
                case STATE_ARRAY4:
                case STATE_ARRAY5:
                case STATE_ARRAY6:
                case STATE_ARRAY7:
                case STATE_ARRAY8:
                case STATE_ARRAY9:
                case STATE_ARRAY10:
                    {
                    // locate key in array
                    SimpleMapEntry[] a = (SimpleMapEntry[]) _rep;
                    int cSize = _state - 1;
                    int i;
                    Object oValueOld = null;
                    for ( i = 0; i < cSize; ++i )
                        {
                        SimpleMapEntry entry = a[i];

                        if ( LiteCollections.equals( oKey, entry.getKey() ) )
                            {
                            oValueOld = entry.getValue();
                            break;
                            }
                        }
                    // Leaving the loop without a match means the key is absent and the map is
                    // unchanged.
                    if ( i >= cSize )
                        {
                        return null;
                        }

                    // raise the modification count (used to detect concurrent mods)
                    ++_modCount;

                    // remove it (shrink array)
                    System.arraycopy( a, i + 1, a, i, cSize - i - 1 );
                    // The later entries shifted left one slot; clearing the old last slot drops
                    // its duplicate reference.
                    a[cSize - 1] = null;

                    --_state;
                    return oValueOld;
                    }

                case STATE_DELEGATE:
                    {
                    Object oValueOld = ((Map) _rep).remove( oKey );
                    if ( oValueOld != null )
                        {
                        considerShrink();
                        }
                    return oValueOld;
                    }

                default:
                    throw new IllegalStateException();
                }
            }

        /**
         * Each entry goes through put(), so the map passes through the same state transitions as
         * single insertions.
         */
        public void putAll( Map mapOther )
            {
            Iterator iter = mapOther.entrySet().iterator();
            while ( iter.hasNext() )
                {
                Entry entry = (Entry) iter.next();

                put( entry.getKey(), entry.getValue() );
                }
            }

        public void clear()
            {
            // raise the modification count (used to detect concurrent mods)
            ++_modCount;

            _state = STATE_EMPTY;
            _rep   = null;
            }

        public Set entrySet()
            {
            // The entry-set view is created once and reused. It reads the map's current state on
            // every call.
            if ( _entrySet == null )
                {
                _entrySet = new EntrySet();
                }
            return _entrySet;
            }

        protected Set _entrySet;

        protected class EntrySet
                extends AbstractSet
            {
            public int size()
                {
                return LiteMap.this.size();
                }

            public Iterator iterator()
                {
                // The state is read once so the switch and the size derived from it agree.
                int nState = _state;
                switch ( nState )
                    {
                    case STATE_EMPTY:
                        return NullIterator.INSTANCE;

                    case STATE_SINGLE:
                        return instantiateSingleIterator( _rep );

                    // A one-entry array uses the single-entry iterator on a[0]. Its remove() works
                    // by key, so it does not depend on the representation.
                    case STATE_ARRAY1:
                        Object[] a = (Object[]) _rep;
                        return instantiateSingleIterator( a[0] );

                    case STATE_ARRAY2:
                    case STATE_ARRAY3:
                    case STATE_ARRAY4:
                    case STATE_ARRAY5:
                    case STATE_ARRAY6:
                    case STATE_ARRAY7:
                    case STATE_ARRAY8:
                    case STATE_ARRAY9:
                    case STATE_ARRAY10:
                        {
                        int cSize = nState - 1;
                        // As in LiteSet, the safe mode iterates a copy from toArray() and the
                        // other mode iterates the live _rep array.
                        return _fSafeIterator
                                ? instantiateArrayIterator(
                                        toArray(), cSize )
                                : instantiateComodArrayIterator(
                                        (Object[]) _rep, cSize );
                        }

                    case STATE_DELEGATE:
                        return ((Map) _rep).entrySet().iterator(); 

                    default:
                        throw new IllegalStateException();
                    }
                }

            public Object[] toArray()
                {
                int nState = _state;

                switch ( nState )
                    {
                    case STATE_EMPTY:
                        return EMPTY_ARRAY;

                    case STATE_SINGLE:
                        return new Object[] {_rep};

                    case STATE_ARRAY1:
                    case STATE_ARRAY2:
                    case STATE_ARRAY3:
                    case STATE_ARRAY4:
                    case STATE_ARRAY5:
                    case STATE_ARRAY6:
                    case STATE_ARRAY7:
                    case STATE_ARRAY8:
                    case STATE_ARRAY9:
                        {
                        int cSize   = nState - 1;
                        SimpleMapEntry[] as = new SimpleMapEntry[cSize];

                        System.arraycopy( (SimpleMapEntry[]) _rep, 0, as, 0, cSize );
                        return as;
                        }

                    case STATE_ARRAY10:
                        // A full ten-entry array is cloned whole; smaller states copy only the
                        // used prefix.
                        return (SimpleMapEntry[]) ((SimpleMapEntry[]) _rep).clone();

                    case STATE_DELEGATE:
                        return ((Map) _rep).entrySet().toArray();

                    default:
                        throw new IllegalStateException();
                    }
                }

            public Object[] toArray( Object[] a )
                {
                int nState = _state;
                if ( nState == STATE_DELEGATE )
                    {
                    return ((Map) _rep).entrySet().toArray( a );
                    }

                int cSize = size();
                if ( a == null )
                    {
                    // A null argument gets a SimpleMapEntry array sized to the map.
                    a     = new SimpleMapEntry[cSize];
                    }
                else if ( a.length < cSize )
                    {
                    Class clz = a.getClass();
                    a = (Object[]) Array.newInstance(
                            clz.getComponentType(), cSize );
                    }

                // fill the array
                switch ( nState )
                    {
                    case STATE_EMPTY:
                        break;
            
                    case STATE_SINGLE:
                        a[0] = _rep;
                        break;
            
                    case STATE_ARRAY1:
                    case STATE_ARRAY2:
                    case STATE_ARRAY3:
                    case STATE_ARRAY4:
                    case STATE_ARRAY5:
                    case STATE_ARRAY6:
                    case STATE_ARRAY7:
                    case STATE_ARRAY8:
                    case STATE_ARRAY9:
                    case STATE_ARRAY10:
                        System.arraycopy( (Object[]) _rep, 0, a, 0, cSize );
                        break;

                    default:
                        throw new IllegalStateException();
                    }

                // mark end of array with null
                if ( a.length > cSize )
                    {
                    a[cSize] = null;
                    }

                return a;
                }
            }


        // ----- internal --------------------------------------------------

        /**
        * If the map is in delegate-mode, consider shrinking it.
        */
        protected void considerShrink()
            {
            if ( _state != STATE_DELEGATE )
                {
                throw new IllegalStateException();
                }

            Map map = (Map) _rep;
            int cSize = map.size();
            switch ( cSize )
                {
                case 0:
                    _state = STATE_EMPTY;
                    _rep   = null;
                    break;

                case 1:
                    {
                    // the single representation holds a SimpleMapEntry
                    Entry entry = (Entry) map.entrySet().iterator().next();
                    _state = STATE_SINGLE;
                    // The HashMap's own entry is not kept. The single and array states cast _rep
                    // to SimpleMapEntry, so the key and value are copied into a new one.
                    _rep   = new SimpleMapEntry( entry.getKey(), entry.getValue() );
                    break;
                    }

                case 2:
                case 3:
                case 4:
                // Sizes 2 to 5 return to the array form and sizes 6 to 9 stay in the HashMap, the
                // same range as in LiteSet.
                case DELEGATE_THRESHOLD - 5:
                    {
                    // the array representation holds SimpleMapEntry objects
                    SimpleMapEntry[] a = new SimpleMapEntry[DELEGATE_THRESHOLD];
                    int i = 0;
                    for ( Iterator iter = map.entrySet().iterator(); iter.hasNext(); )
                        {
                        Entry entry = (Entry) iter.next();
                        // Each entry is rebuilt as a SimpleMapEntry so the array states can cast
                        // _rep to SimpleMapEntry[].
                        a[i++] = new SimpleMapEntry( entry.getKey(), entry.getValue() );
                        }
                    _state = cSize + 1;
                    _rep   = a;
                    break;
                    }

                default:
                }
            }


        // ----- inner class: SingleIterator -------------------------------

        /**
        * Iterator implementation for the STATE_SINGLE case.
        */
        public class SingleIterator
                extends LiteCollections.SingleIterator
            {
            /**
            * Construct an iterator over a single-element map.
            */
            public SingleIterator( Object o )
                {
                super( o );
                }

            /**
            * Remove the Map.Entry that was last returned by the iterator.
            * Can only be called once per call to next().
            */
            public void remove()
                {
                // remove() is allowed only after next() has returned the entry, and only once.
                if ( !_fDone || _fRemoved )
                    {
                    throw new IllegalStateException();
                    }
                // Removal goes through the map by key, so LiteMap.remove updates the state.
                LiteMap.this.remove( ((SimpleMapEntry) _obj).getKey() );
                _fRemoved = true;
                }

            private boolean _fRemoved;
            }

        /**
         * This overridable factory creates the single-entry iterator used by EntrySet.
         */
        protected SingleIterator instantiateSingleIterator( Object o )
            {
            return new SingleIterator( o );
            }

        // ----- inner class: ArrayIterator --------------------------------

        /**
        * Iterator implementation for the STATE_ARRAY* cases that supports
        * concurrent modifications.
        */
        public class ArrayIterator
                extends LiteCollections.ArrayIterator
            {
            /**
            * Construct an iterator over a multiple-element collection on
            * a copy of the contents of the collection at the time the
            * iterator was created.
            */
            public ArrayIterator( Object[] as, int cSize )
                {
                super( as, cSize );
                }
            
            /**
            * Return the next entry and allow it to be removed.
            */
            public Object next()
                {
                _fRemoved = false;
                return super.next();
                }

            /**
            * Remove the member that was last returned by the iterator.
            * Can only be called once per call to next().
            */
            public void remove()
                {
                if ( _fRemoved )
                    {
                    throw new IllegalStateException();
                    }
                _fRemoved = true;
                // Removal goes through the map by key, so LiteMap.remove updates the array and the
                // state. Only the live _rep array shifts; the copy of the safe iterator does not.
                if ( this instanceof ComodArrayIterator )
                    {
                    LiteMap.this.remove( ((SimpleMapEntry) _array[--_idx]).getKey() );
                    --_len;
                    }
                else
                    {
                    LiteMap.this.remove( ((SimpleMapEntry) _array[_idx - 1]).getKey() );
                    }
                }

            public boolean _fRemoved;
            }

        protected ArrayIterator instantiateArrayIterator(
                Object[] as, int cSize )
            {
            return new ArrayIterator( as, cSize );
            }

        // ----- inner class: ComodArrayIterator ---------------------------

        /**
        * Iterator implementation for the STATE_ARRAY* cases that checks
        * for concurrent modifications.
        */
        public class ComodArrayIterator
                extends ArrayIterator
            {
            /**
            * Construct an iterator over a multiple-element collection on
            * the contents of the collection.
            */
            public ComodArrayIterator( Object[] as, int cSize )
                {
                super( as, cSize );

                // The count is captured at creation; hasNext, next and remove compare it with the
                // map's current count.
                _expectedCount = _modCount;
                }
            
            /**
            * Check for concurrent modification.
            */
            public boolean hasNext()
                {
                if ( _expectedCount != LiteMap.this._modCount )
                    {
                    throw new ConcurrentModificationException();
                    }

                return super.hasNext();
                }

            /**
            * Check for concurrent modification.
            */
            public Object next()
                {
                if ( _expectedCount != LiteMap.this._modCount )
                    {
                    throw new ConcurrentModificationException();
                    }

                return super.next();
                }

            /**
            * Remove the member that was last returned by the iterator.
            * Can only be called once per call to next().
            */
            public void remove()
                {
                if ( _expectedCount != LiteMap.this._modCount )
                    {
                    throw new ConcurrentModificationException();
                    }

                super.remove();
                _expectedCount = _modCount;
                }

            protected int _expectedCount;
            }

        protected ArrayIterator instantiateComodArrayIterator(
                Object[] as, int cSize )
            {
            return new ComodArrayIterator( as, cSize );
            }

        // ----- data members ----------------------------------------------

        /**
        * The internal state of the object (the representation).
        */
        protected int _state;

        /**
        * True iff iteration should be safe, that is not suffer from
        * concurrent modifications (in some cases throwing a 
        * ConcurrentModificationException) due to a slight performance
        * loss during iteration.
        */
        protected boolean _fSafeIterator;

        /**
        * Used to detect concurrent modifications.
        */
        protected int _modCount;

        // ----- constants ----------------------------------------------

        // current implementation state
        protected static final int STATE_EMPTY   = 0;
        protected static final int STATE_SINGLE  = 1;
        /**
         * As in LiteSet, an array state holds _state - 1 entries. Each is a SimpleMapEntry in an
         * array of DELEGATE_THRESHOLD slots.
         */
        protected static final int STATE_ARRAY1  = 2;
        protected static final int STATE_ARRAY2  = 3;
        protected static final int STATE_ARRAY3  = 4;
        protected static final int STATE_ARRAY4  = 5;
        protected static final int STATE_ARRAY5  = 6;
        protected static final int STATE_ARRAY6  = 7;
        protected static final int STATE_ARRAY7  = 8;
        protected static final int STATE_ARRAY8  = 9;
        protected static final int STATE_ARRAY9  = 10;
        protected static final int STATE_ARRAY10 = 11;
        protected static final int STATE_DELEGATE = 12;

        // size of STATE_ARRAY implementation required before delegation
        protected static final int DELEGATE_THRESHOLD = 10;

        // the Map's internal data storage: the sole entry, an array of
        // entries or the delegate map, depending on the state
        protected Object _rep;
        }

    // ----- inner class: NullIterator -------------------------------------

    /**
    * Iterator implementation for an empty collection or map.
    */
    public static class NullIterator
            implements Iterator
        {
        public boolean hasNext()
            {
            return false;
            }

        public Object next()
            {
            throw new NoSuchElementException();
            }

        public void remove()
            {
            // No element was ever returned, so there is nothing to remove.
            throw new IllegalStateException();
            }

        /**
         * NullIterator holds no state, so one shared instance serves every empty set and map.
         */
        public static final NullIterator INSTANCE = new NullIterator();
        }

    // ----- inner class: SingleIterator -----------------------------------

    /**
    * Iterator implementation for the STATE_SINGLE case.
    */
    public static class SingleIterator
            implements Iterator
        {
        /**
        * Construct an iterator over a single-element collection or map.
        */
        public SingleIterator( Object o )
            {
            // _fDone is set by the first next(). Subclasses check it so that remove() is allowed
            // only afterwards.
            _obj = o;
            }

        public boolean hasNext()
            {
            return !_fDone;
            }

        public Object next()
            {
            if ( _fDone )
                {
                throw new NoSuchElementException();
                }
            _fDone = true;
            return _obj;
            }

        public void remove()
            {
            // The base iterator cannot remove. The LiteSet and LiteMap subclasses override this.
            throw new UnsupportedOperationException();
            }

        public Object _obj;
        public boolean _fDone;
        }

    // ----- inner class: ArrayIterator ------------------------------------

    /**
    * Iterator implementation for the STATE_ARRAY* cases or any other array
    * that is used as the basis for the iteration.  This implementation
    * does not support concurrent modification or remove().
    */
    public static class ArrayIterator
            implements Iterator
        {
        /**
        * Construct an iterator over a multiple-element collection on
        * a copy of the contents of the collection at the time the
        * iterator was created.
        */
        public ArrayIterator( Object[] as, int cSize )
            {
            // Only the first cSize slots are visited; a ten-slot array holding four members stops
            // after a[3]. The fields are public so subclasses can adjust _idx and _len in
            // remove().
            _array  = as;
            _len    = cSize;
            }
        
        public boolean hasNext()
            {
            return _idx < _len;
            }

        public Object next()
            {
            if ( _idx >= _len )
                {
                throw new NoSuchElementException();
                }
            return _array[_idx++];
            }

        public void remove()
            {
            throw new UnsupportedOperationException();
            }

        public Object[] _array;
        public int _len;
        public int _idx;
        }

    // ----- inner class: SimpleMapEntry -----------------------------------

    /**
    * Light-weight Map.Entry implementation.
    */
    public static class SimpleMapEntry
            implements Map.Entry
        {
        /**
        * Construct a SimpleMapEntry with the specified key and value.
        */
        public SimpleMapEntry( Object oKey, Object oValue )
            {
            _oKey   = oKey;
            _oValue = oValue;
            }

        public Object getKey()
            {
            return _oKey;
            }

        public Object getValue()
            {
            return _oValue;
            }

        public Object setValue( Object oValue )
            {
            Object oValueOld = _oValue;
            _oValue = oValue;
            return oValueOld;
            }

        public boolean equals( Object o )
            {
            if ( !(o instanceof Map.Entry) )
                {
                return false;
                }

            Map.Entry that = (Map.Entry) o;
            if ( this == that || that == null )
                {
                return this == that;
                }

            Object oKeyThat   = that.getKey();
            Object oValueThat = that.getValue();

            // Key and value are compared null-safely, which is the Map.Entry equality rule.
            return ( oKeyThat   == null ? _oKey   == null : oKeyThat.  equals( _oKey ))
                && ( oValueThat == null ? _oValue == null : oValueThat.equals( _oValue ));
            }

        public int hashCode()
            {
            // use the same hash code algorithm as HashMap.Entry uses 
            Object oKey   = _oKey;
            Object oValue = _oValue;
            
            // The hash is the key hash XOR the value hash, the Map.Entry rule, so an entry equal
            // to a HashMap entry hashes the same. For example, hashes 3 and 5 give 6.
            return ( oKey   == null ? 0 : oKey  .hashCode()) ^
                   ( oValue == null ? 0 : oValue.hashCode());
            }

        public String toString()
            {
            return "Entry{Key=\"" + this.getKey() +
                "\", Value=\"" + this.getValue() + "\"}";
            }

        protected Object _oKey;
        protected Object _oValue;
        }


    // ----- constants -----------------------------------------------------

    /**
    * An empty array of Objects.
    */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    }
