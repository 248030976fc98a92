package oracle.aurora.codegen.jcode;

import java.io.IOException;
import java.io.Writer;

/**
 * A StackTemporary is a region on the stack with a size and an alignment.
 */
public class StackTemporary extends Temporary {
    protected int size;
    protected int align;

    public StackTemporary(String name, int size, int align) {
        super(name);
        this.size = size;
        this.align = align;
    } // constructor

    public int getSize() { return size; }
    
    public int getAlign() { return align; }

    public String toString() {
        return name;
    } // toString method

    public void dump(Writer w) throws IOException {
        // Writes the name, size and alignment separated by spaces; for example, size 8 and align 4
        // write the name followed by "8 4".
        w.write(name + " " + size + " " + align);
    } // dump method
}
