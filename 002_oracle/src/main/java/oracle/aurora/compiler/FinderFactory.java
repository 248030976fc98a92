package oracle.aurora.compiler;

/**
 * Gives the finder that resolves names referred to from a source (null: from no source).
 */
public interface FinderFactory {
    public ClassFinder finder(ExternalEntity source);
    public void close();
}
