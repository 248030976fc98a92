/*
 * Gives a minimal CompilerInterface: it logs to a given stream (standard output by default),
 * builds a SimpleErrorReporter on that log when first asked, hands out finders that resolve
 * nothing, and consumes no extra arguments.
 */
package oracle.aurora.compiler;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

public class CompilerInterfaceBase implements CompilerInterface {
    /**
     * Each constructor replaces the writer created by this initializer.
     */
    PrintWriter log = new PrintWriter(new OutputStreamWriter(System.out));
    ErrorReporter errorReporter;

    public CompilerInterfaceBase(OutputStream out) {
	log = new PrintWriter(new OutputStreamWriter(out));
    }
    public CompilerInterfaceBase() {
	this(System.out);
    }
    public Writer getLog() {return log;}
    public FinderFactory getFinderFactory() {
        // Builds a new factory on each call; its finders return null for every name, so no
        // external entity resolves.
        return new FinderFactory() {
                public ClassFinder finder(ExternalEntity source) {
                    return new ClassFinderBase() {
                            public ExternalEntity find(QName name) {return null;}
                            public ExternalEntity find(QName name,int kind) {return null;}
                        };
                }
                public void close() {}
            };
    }
    public ErrorReporter getReporter() {
        // The reporter is created on first request and then reused, so all callers share one
        // reporter and write to the same log.
        if (errorReporter == null) {errorReporter = new SimpleErrorReporter(getLog());}
        return errorReporter;
    }
    public Destination getDestination(ExternalEntity source,QName clName,int kind) throws FileNotFoundException {
        throw new FileNotFoundException("DbmsCompilerInterface.getDestination not implemented");
    }
    /**
     * Returns the argument index unchanged.
     */
    public int interpretArg(String [] argv,int argc,Vector sources) {return argc;}
    public void close() {}
}
