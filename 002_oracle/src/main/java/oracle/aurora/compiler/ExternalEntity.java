package oracle.aurora.compiler;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

/**
 * A file the compiler reads or writes: kind 0 is a source, kind 1 a class output.
 */
public abstract class ExternalEntity {
    protected int kind;

    public ExternalEntity(int kind) {
	this.kind = kind;
    }

    public abstract String getPath();
    public abstract Reader getReader() throws IOException;
    public abstract InputStream getStream() throws IOException;
    public abstract String getEncoding();
    public abstract QName getQualifiedName();
    public abstract String getNameForClassFile();

    public boolean isKind(int category) {
	return kind == category;
    }

    public String toString() {
	return getPath();
    }
}
