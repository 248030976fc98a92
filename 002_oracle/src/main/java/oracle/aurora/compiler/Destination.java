package oracle.aurora.compiler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * Where the compiler leaves an output; closing the stream or writer completes it.
 */
public interface Destination {
    public OutputStream getStream() throws IOException;
    public Writer getWriter() throws IOException;
    public String getPath();
}
