/*
 * Caches objects found by name lookups, keyed by the entity each lookup resolves to rather than by
 * where it was asked from. Every get or put first builds a Key, and building the Key runs the
 * lookup through the finder the factory returns for refFrom. Two requests from different places
 * that reach the same entity therefore share an entry. simpleTable also maps each found entity to
 * the first object put for it. The constructor wraps the factory in a MemoizedFinderFactory unless
 * it already is one.
 */
package oracle.aurora.compiler;

import java.util.Hashtable;

public class CacheUsingFinders {
    FinderFactory factory;
    Hashtable	  forwardTable = new Hashtable();
    Hashtable	  simpleTable  = new Hashtable();
    /**
     * When false, every key's kind is stored as 0, so lookups with different kinds that find the
     * same entity and name hit one entry.
     */
    boolean 	  distinguishOnKind;
    
    public CacheUsingFinders(FinderFactory factory) {
	this(factory,false);
    }
    public CacheUsingFinders(FinderFactory factory,boolean distinguishOnKind) {
	this.distinguishOnKind = distinguishOnKind;
	this.factory = factory;
	if (!(this.factory instanceof MemoizedFinderFactory)) {
	    this.factory = new MemoizedFinderFactory(this.factory);
	}
    }

    public Object get(ExternalEntity refFrom,QName name) {
	// A kind of -1 makes Key call the one-argument find.
	return get(refFrom,name,-1);
    }

    public Object get(ExternalEntity refFrom,QName name,int kind) {
	return get(new Key(refFrom,name,kind));
    }

    public void put(ExternalEntity refFrom,QName name,Object obj) {
	put(new Key(refFrom,name,-1),obj);
    }

    public void put(ExternalEntity refFrom,QName name,int kind,Object obj) {
	put(new Key(refFrom,name,kind),obj);
    }

    /**
     * Looks up by the found entity alone and returns the first object put for it, or null.
     */
    public Object get(ExternalEntity entity) {
	Object result = simpleTable.get(entity);
	return result;
    }

    protected Object get(Key key) {
	Object result = forwardTable.get(key);
	return result;
    }
    
    protected void put(Key key,Object obj) {
	forwardTable.put(key,obj);
	ExternalEntity entity = key.found;
	if (entity != null) {
	    // Only the first object stored for an entity is kept here; later puts for that entity
	    // change only forwardTable.
	    if (simpleTable.get(entity) == null) {
		simpleTable.put(entity,obj);
	    }
	}
    }

    /**
     * Equality uses name, kind and found. When this key's found is null, equals does not compare
     * found, and hashCode adds nothing for it.
     */
    class Key {
	ExternalEntity found;
	QName name;
	int kind;
	Key(ExternalEntity refFrom,QName name,int kind) {
	    this.name = name;
	    if (kind >= 0) {
		// The lookup runs once, when the key is built, so a key keeps the entity that was found at
		// that moment.
		found = factory.finder(refFrom).find(name,kind);
	    } else {
		found = factory.finder(refFrom).find(name);
	    }
	    // Even when kinds are not distinguished, the original kind still steered the find call
	    // above.
	    this.kind = distinguishOnKind ? kind : 0;
	}
	public int hashCode() {
	    // For example, a name hash of 100, a stored kind of 2 and a found hash of 7 give 109.
	    int h = name.hashCode() + kind;
	    if (found != null) h += found.hashCode();
	    return h;
	}
	public boolean equals(Object other) {
	    boolean eq=false;
	    if (other instanceof CacheUsingFinders.Key) {
		CacheUsingFinders.Key otherKey = (CacheUsingFinders.Key)other;
		eq = name.equals(otherKey.name) && kind == otherKey.kind;
		if (found != null && eq)
		    eq = found.equals(otherKey.found);
	    }
	    return eq;
	}
	public String toString() {
	    return "Key("+name+","+kind+","+found+")";
	}
    }
}
