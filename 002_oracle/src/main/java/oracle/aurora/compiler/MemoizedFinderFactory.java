/*
 * Caches the far factory's finders: each distinct source, matched by Hashtable's equals and
 * hashCode, is asked of far once, and close empties the cache before closing far.
 */
package oracle.aurora.compiler;

import java.util.Hashtable;

/**
 * Asks the far factory once per source and hands back the same finder afterwards.
 */
public class MemoizedFinderFactory implements FinderFactory {
    FinderFactory far;
    Hashtable finders = new Hashtable();
    ClassFinder nullSourceFinder;

    public MemoizedFinderFactory(FinderFactory far) {
	this.far = far;
    }

    public ClassFinder finder(ExternalEntity source) {
	if (source == null) {
	    // Hashtable rejects null keys, so the finder for a null source is kept in its own field.
	    if (nullSourceFinder == null) nullSourceFinder = far.finder(null);
	    return nullSourceFinder;
	}
	ClassFinder finder = (ClassFinder)finders.get(source);
	if (finder == null) {
	    finder = far.finder(source);
	    finders.put(source,finder);
	}
	return finder;
    }

    public void close() {
	finders.clear();
	nullSourceFinder = null;
	far.close();
    }
}
