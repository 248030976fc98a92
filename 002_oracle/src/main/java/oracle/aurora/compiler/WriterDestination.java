package oracle.aurora.compiler;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

/**
 * A text destination over a writer the caller holds.
 */
public class WriterDestination implements Destination {
    Writer writer;
    String path;

    public WriterDestination(Writer writer,String path) {
	this.writer = writer;
	this.path = path;
    }

    /** Text output only. */
    public OutputStream getStream() throws IOException {
	throw new IOException("cannot open a stream on "+path);
    }

    public Writer getWriter() {return writer;}

    public String getPath() {return path;}
}
