package oracle.aurora.compiler;

import java.io.FileNotFoundException;
import java.io.Writer;
import java.util.Vector;

/**
 * Lists the services a compiler run needs from its host: a log, finders, an error reporter, output
 * destinations, extra argument handling and shutdown.
 */
public interface CompilerInterface {
    static final char DOT_CHAR = '|';
    public Writer getLog();
    public FinderFactory getFinderFactory();
    public ErrorReporter getReporter();
    public Destination getDestination(ExternalEntity source,QName clName,int kind) throws FileNotFoundException;
    public int interpretArg(String [] argv,int argc,Vector sources);
    public void close();
}
