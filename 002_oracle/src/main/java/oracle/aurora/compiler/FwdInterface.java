package oracle.aurora.compiler;

import java.io.FileNotFoundException;
import java.io.Writer;
import java.util.Vector;

/**
 * A compiler interface that passes everything to a far interface; subclasses put a layer in front
 * of it.
 */
public class FwdInterface implements CompilerInterface {
    CompilerInterface far;

    public FwdInterface(CompilerInterface far) {
	this.far = far;
    }

    public CompilerInterface getFar() {return far;}

    public Writer getLog() {return far.getLog();}
    public FinderFactory getFinderFactory() {return far.getFinderFactory();}
    public ErrorReporter getReporter() {return far.getReporter();}
    public Destination getDestination(ExternalEntity source,QName clName,int kind) throws FileNotFoundException {
	return far.getDestination(source,clName,kind);
    }
    public int interpretArg(String [] argv,int argc,Vector sources) {
	return far.interpretArg(argv,argc,sources);
    }
    public void close() {far.close();}
}
