package oracle.aurora.codegen.jcode;

import java.io.IOException;
import java.io.Writer;

/**
 * Base for named temporaries: it holds a name fixed at construction and leaves dumping to
 * subclasses.
 */
public abstract class Temporary {
    protected String name;
    public String getName() {return name;}
    protected Temporary(String nm) {name = nm;}
    public abstract void dump(Writer w) throws IOException;
}
