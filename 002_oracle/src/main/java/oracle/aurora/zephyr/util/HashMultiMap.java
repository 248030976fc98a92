/*
 * Maps each key to a set of values, creating an empty LiteCollections set the first time put, get,
 * clear(key) or remove(key, value) touches a key. So get on a new key makes containsKey true and
 * raises size, which counts keys rather than values. entrySet walks the keys through keySet, and
 * its iterator doubles as the Map.Entry it returns.
 */
package oracle.aurora.zephyr.util;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public final class HashMultiMap implements Cloneable
{
    protected HashMap _map;

    public HashMultiMap()
    {
        _map = new HashMap();
    }

    /**
     * Each key in the copy is given set.clone() of its set rather than the set object itself.
     */
    public Object clone()
    {
        HashMultiMap newMap = new HashMultiMap();
        for (Iterator iter = _map.keySet().iterator(); iter.hasNext();) {
            Object oKey = iter.next();
            LiteCollections.LiteSet set = (LiteCollections.LiteSet)
                _map.get(oKey);
            newMap._map.put(oKey, set.clone());
        }
        return newMap;
    }


    public int size()
    {
        return _map.size();
    }

    protected Set ensureSet(Object oKey)
    {
        Set set = (Set) _map.get(oKey);
        if (set == null) {
            set = LiteCollections.makeSet();
            _map.put(oKey, set);
        }
        return set;
    }

    public Set entrySet()
    {
        return new EntrySet();
    }

    class EntrySet extends AbstractSet
    {
        public Iterator iterator()
        {
            return new EntryIterator(HashMultiMap.this);
        }
        public int size()
        {
            return HashMultiMap.this.size();
        }

        /**
         * The iterator returns itself as the entry, so an entry a caller holds changes key and
         * value on the next call to next.
         */
        class EntryIterator implements Iterator, Map.Entry
        {
            HashMultiMap _multiMap;
            Iterator _iterKey;
            Object _oKey;
            Object _oValue;
            boolean _returned;

            public EntryIterator(HashMultiMap map)
            {
                _multiMap = map;
                _iterKey = HashMultiMap.this.keySet().iterator();
                // Reads the first key at once, so _oKey already holds the entry that the first
                // next returns.
                advance();
            }

            protected void advance()
            {
                if (_iterKey.hasNext()) {
                    _oKey = _iterKey.next();
                    _oValue = _multiMap.get(_oKey);
                }
                else {
                    _iterKey = null;
                }
            }

            public Object next()
            {
                // The returned entry is this iterator, so move on only
                // once the following entry is requested
                if (_returned) {
                    advance();
                }
                if (_iterKey == null) {
                    throw new NoSuchElementException();
                }
                _returned = true;
                return this;
            }

            public boolean hasNext()
            {
                // Before the first next, the key read in the constructor counts; after that, only
                // keys left in the key iterator count. An empty map has _iterKey null from the
                // start.
                return _iterKey != null && (!_returned || _iterKey.hasNext());
            }

            public void remove()
            {
                _iterKey.remove();
            }

            // Map.Entry implementation
            public Object getKey()
            {
                return _oKey;
            }
            public Object getValue()
            {
                return _oValue;
            }
            public Object setValue(Object oValue)
            {
                return _multiMap._map.put(_oKey, oValue);
            }
        }
    }

    /**
     * Returns the key's whole set after adding, not a previous value; adding a value already
     * present leaves the set unchanged.
     */
    public Object put(Object oKey, Object oValue)
    {
        Set set = ensureSet(oKey);
        set.add(oValue);
        return set;
    }

    /**
     * Drops the key with all its values and returns its set, or null if the key was absent.
     */
    public Object remove(Object oKey)
    {
        return _map.remove(oKey);
    }

    public boolean remove(Object oKey, Object oValue)
    {
        return ensureSet(oKey).remove(oValue);
    }

    /**
     * Returns the stored set itself, so changes made through it change the map.
     */
    public Set get(Object oKey)
    {
        return ensureSet(oKey);
    }

    public boolean containsKey(Object key)
    {
        return _map.containsKey(key);
    }

    public Set keySet()
    {
        return _map.keySet();
    }

    public void clear(Object oKey)
    {
        ensureSet(oKey).clear();
    }

    public void clear()
    {
        _map.clear();
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        sb.append("[HashMultiMap\n");
        for (Iterator iter = _map.keySet().iterator(); iter.hasNext();) {
            Object key = iter.next();
            sb.append(key);
            sb.append(" = ");
            sb.append(ensureSet(key));
            sb.append("\n");
        }
        sb.append("]");
        return sb.toString();
    }
}
