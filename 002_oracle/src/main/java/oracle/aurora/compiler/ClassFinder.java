package oracle.aurora.compiler;

/**
 * Looks up external entities by qualified name, optionally with a kind, and answers package and
 * source queries. Each of those queries may throw DontKnowException when a finder cannot answer.
 */
public interface ClassFinder {
    public ExternalEntity find(QName name);
    public ExternalEntity find(QName name,int kind);
    public boolean packageExists(String packageName) throws DontKnowException;
    public boolean isPotentialSource(ExternalEntity source,QName className) throws DontKnowException;
    public String [] getAllClasses(String packageName,int kind) throws DontKnowException;
    public String [] getAllPackages(String packageName) throws DontKnowException;
    public void close();
    public int hashCode();
    public boolean equals(Object rhs);
}
