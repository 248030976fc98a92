/*
 * Gives subclasses a ClassFinder that only needs name resolution: each package, source and listing
 * query throws DontKnowException, close does nothing, and equality is identity.
 */
package oracle.aurora.compiler;

public abstract class ClassFinderBase implements ClassFinder {
    public abstract ExternalEntity find(QName name);
    public abstract ExternalEntity find(QName name,int kind);
    public boolean packageExists(String packageName) throws DontKnowException {
	throw new DontKnowException("packageExists not implemented");
    }
    public boolean isPotentialSource(ExternalEntity source,QName className) throws DontKnowException {
	throw new DontKnowException("isPotentialSource not implemented");
    }
    public String [] getAllClasses(String packageName,int kind) throws DontKnowException {
	throw new DontKnowException("getAllClasses not implemented");
    }
    public String [] getAllPackages(String packageName) throws DontKnowException {
	throw new DontKnowException("getAllPackages not implemented");
    }
    public void close() {}
    /**
     * Identity equality matches the hashCode inherited from Object, so the two stay consistent for
     * hash tables.
     */
    public boolean equals(Object rhs) {return this == rhs;}
}
