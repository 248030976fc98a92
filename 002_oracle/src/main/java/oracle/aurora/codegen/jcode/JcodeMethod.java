/*
 * Takes a method's flow graph of basic blocks with its argument, stack and register temporaries,
 * and simplifies them once, in the constructor. The passes run in a fixed order. Leaf methods lose
 * their stores to the stack_frame stack temporary and that temporary itself. Self-moves are
 * deleted. Blocks that are empty or start with a goto are bypassed and removed. Register
 * temporaries that are never used are dropped and the rest renumbered from zero. Every remaining
 * block is then linked back to this object. The dump methods print the result as text.
 */
package oracle.aurora.codegen.jcode;

import java.io.IOException;
import java.util.Iterator;

import oracle.aurora.codegen.util.Graph;

/**
 * Represents a complete method in a simple intermediate representation.
 * The instructions are stored as lists in Blocks, which are also stored
 * in a Graph for more sophisticated flow analysis.
 */

public class JcodeMethod {

    /* Java method (could be a Constructor too) */
    Object method;

    /* The basic blocks' flow graph */
    Graph flowGraph;

    /* Method arguments */
    RegisterTemporary[] args;
    
    /*
     * Stack (aka memory-referenced) objects.
     */
    StackTemporary[] stackTemps;

    /* Register temporaries */
    RegisterTemporary[] temps;

    /**
     * Set by the constructor; when true the constructor runs optimizeLeaf before any other pass,
     * and dump labels the method as a leaf.
     */
    boolean isLeaf;

    private static final boolean optimize = true;
    private static final boolean verbose = false;

    /**
     * JcodeMethod class is constructed using:
     * @param method     {@link java.lang.reflect.Method} or {@link java.lang.reflect.Constructor} instance.
     * @param flowGraph  the flow graph of the method's basic blocks
     * @param args       register temporaries corresponding to the
     *                   incoming arguments.
     * @param stackTemps the stack temporaries of the method
     * @param temps      all temporary register variables
     * @param isLeaf     indicates whether the method is a leaf-method
     *
     */

    public JcodeMethod(Object method, Graph flowGraph,
                       RegisterTemporary[] args,
                       StackTemporary[] stackTemps,
                       RegisterTemporary[] temps, boolean isLeaf) {
        // The field assignments must come before the passes, because optimizeLeaf reads stackTemps
        // and removeDeadTemps reads args. Self-moves are removed first so their temporaries no
        // longer count as used or defined when dead temporaries are counted. setMethodBlocks runs
        // last so only blocks left after removeEmptyBlocks get the back reference.
        this.method = method;
        this.flowGraph = flowGraph;
        this.args = args;
        this.stackTemps = stackTemps;
        this.isLeaf = isLeaf;
        if (isLeaf) optimizeLeaf();
        removeUselessMoves();
        removeEmptyBlocks();
        this.temps = removeDead(temps);
        setMethodBlocks();
    }

    public Object getMethod() {
        return method;
    }

    public Graph getFlowGraph() {
        return flowGraph;
    }

    public RegisterTemporary[] getArgs() {
        return args;
    }

    public StackTemporary[]getStackTemps() {
        return stackTemps;
    }

    public RegisterTemporary[] getTemps() {
        return temps;
    }

    public boolean isLeaf() {
        return isLeaf;
    }

    private void setMethodBlocks() {
        Iterator i = flowGraph.nodes().iterator();
        while (i.hasNext()) {
            Block b = (Block)i.next();
            b.setMethod(this);
        }
    }

    private void clearUseDef() {
        Iterator i = flowGraph.nodes().iterator();
        while (i.hasNext()) {
            Block b = (Block)i.next();
            b.clearUseDef();
        }
    }

    /**
     * Repeats the single pass until it removes nothing, since deleting one definition can kill
     * another temporary. Example: if t2 is unused and defined only by a side-effect-free t2 = t1
     * op x, the first pass drops t2 and that instruction; t1 is then unused and goes in the second
     * pass. The loop ends when the length stops shrinking.
     */
    private RegisterTemporary[] removeDead(RegisterTemporary[] temps) {
        RegisterTemporary[] oldTemps = temps;
        for (;;) {
            RegisterTemporary[] newTemps = removeDeadTemps(oldTemps);
            if (newTemps.length == oldTemps.length) return newTemps;
            oldTemps = newTemps;
        }
    }

    /**
     * Returns the remaining temporaries with indices rewritten to 0..n-1, which the next call's
     * sortTemps relies on. Arguments count as defined and are kept even when unused.
     */
    private RegisterTemporary[] removeDeadTemps(RegisterTemporary[] temps) {
        temps = sortTemps(temps);
        RegisterTemporarySet uses = RegisterTemporarySet.create(temps.length);
        RegisterTemporarySet defines = RegisterTemporarySet.create(temps.length);
        RegisterTemporarySet argsdefs = RegisterTemporarySet.create(args.length);
        for (int i = 0; i < args.length; i++) argsdefs.add(args[i]);
        defines.addAll(argsdefs);
        Iterator iter = flowGraph.nodes().iterator();
        while (iter.hasNext()) {
            Block b = (Block)iter.next();
            for (Instruction inst = b.getFirst();
                 inst != null;
                 inst = inst.next) {
                defines.addAll(inst.defines());
                uses.addAll(inst.uses());
            }
        }
        // A temporary that is neither used nor an argument is dropped and its side-effect-free
        // definitions are removed; one that is used but never defined, not even as an argument, is
        // an error.
        for (int i = 0; i < temps.length; i++) {
            RegisterTemporary temp = temps[i];
            boolean used = uses.contains(temp);
            boolean defined = defines.contains(temp);
            if (!used) {
                if (!argsdefs.contains(temp)) {
                    temps[i] = null;
                    if (defined) flushDefinitionsOf(temp);
                }
            } else if (!defined) {
                throw new RuntimeException("Temporary " + temp
                                           + " is used but not defined in "
                                           + method);
            }
        }
        // Compacts the remaining temporaries in index order; e.g. with indices 0..3 and 1 dropped,
        // 0, 2 and 3 become 0, 1 and 2.
        int count = 0;
        for (int i = 0; i < temps.length; i++) {
            if (temps[i] != null) count++;
        }
        RegisterTemporary[] newTemps = new RegisterTemporary[count];
        count = 0;
        for (int i = 0; i < temps.length; i++) {
            RegisterTemporary temp = temps[i];
            if (temp != null) {
                temp.setIndex(count);
                newTemps[count++] = temp;
            }
        }
        return newTemps;
    }

    /**
     * Places each temporary at the slot given by its index. Since n temporaries must fill n
     * distinct slots, indices must be exactly 0..n-1: a repeated index throws the duplicate error
     * and an index of n or more throws ArrayIndexOutOfBoundsException.
     */
    private RegisterTemporary[] sortTemps(RegisterTemporary[] temps) {
        RegisterTemporary[] sorted = new RegisterTemporary[temps.length];
        for (int i = 0; i < temps.length; i++) {
            RegisterTemporary temp = temps[i];
            int index = temp.getIndex();
            if (sorted[index] != null) {
                throw new RuntimeException("Duplicate temp index in " + method);
            }
            sorted[index] = temp;
        }
        return sorted;
    }

    /**
     * Only instructions without side effects are touched. temp is removed from the defines set,
     * and the instruction is deleted when nothing is left, that is when temp was the only
     * temporary it defined; instructions defining further temporaries stay.
     */
    private void flushDefinitionsOf(RegisterTemporary temp) {
        Iterator iter = flowGraph.nodes().iterator();
        while (iter.hasNext()) {
            Block b = (Block)iter.next();
            for (Instruction inst = b.getFirst();
                 inst != null;
                 inst = inst.next) {
                if (inst.defines(temp) && !inst.hasSideEffects()) {
                    RegisterTemporarySet defs = inst.defines();
                    defs.remove(temp);
                    if (defs.isEmpty()) b.removeInstruction(inst);
                }
            }
        }
    }

    /**
     * Linear search by name; returns null when no stack temporary has that name.
     */
    private StackTemporary getStackTemp(String name) {
        for (int i = 0; i < stackTemps.length; i++) {
            StackTemporary temp = stackTemps[i];
            if (temp.getName().equals(name)) return temp;
        }
        return null;
    }

    /**
     * Builds an array one shorter without temp, compared by identity, so temp must occur in
     * stackTemps exactly once, else the copy overruns or leaves a null slot; optimizeLeaf passes
     * one found by getStackTemp.
     */
    private void flushStackTemp(StackTemporary temp) {
        StackTemporary[] newTemps = new StackTemporary[stackTemps.length-1];
        int j = 0;
        for (int i = 0; i < stackTemps.length; i++) {
            if (temp != stackTemps[i]) newTemps[j++] = stackTemps[i];
        }
        stackTemps = newTemps;
    }

    /**
     * for leaf-methods remove all stores to stack_frame
     * and drop the stack_frame temporary.
     */
    private void optimizeLeaf() {
        // Methods without a stack_frame stack temporary are left unchanged.
        StackTemporary stackTemp = getStackTemp("stack_frame");
        if (stackTemp == null) return;
        Iterator iter = flowGraph.nodes().iterator();
        while (iter.hasNext()) {
            Block b = (Block)iter.next();
            for (Instruction inst = b.getFirst();
                 inst != null;
                 inst = inst.next) {
                // Stores whose src1 is stack_frame are dropped; a pointer instruction based on it
                // would still refer to the temporary after it is removed, so that case throws
                // instead.
                if ((inst instanceof StoreInstruction) &&
                    ((StoreInstruction)inst).src1() == stackTemp) {
                    b.removeInstruction(inst);
                } else if ((inst instanceof PointerInstruction) &&
                           ((PointerInstruction)inst).src1() == stackTemp) {
                    throw new RuntimeException("Unexpected reference to stack_frame in leaf method: " + method);
                }
            }
        }
        flushStackTemp(stackTemp);
    }

    /**
     * Deletes moves whose source and destination are the same object, e.g. imov t3, t3, which
     * change nothing.
     */
    private void removeUselessMoves() {
        Iterator iter = flowGraph.nodes().iterator();
        while (iter.hasNext()) {
            Block b = (Block)iter.next();
            for (Instruction inst = b.getFirst();
                 inst != null;
                 inst = inst.next) {
                if (inst.isMove()) {
                    MoveInstruction mov = (MoveInstruction)inst;
                    if (mov.src() == mov.dest()) b.removeInstruction(inst);
                }
            }
        }
    }

    /**
     * Redirects every reference to fromBlock, both the block-level ones and the targets held by
     * instructions, to toBlock.
     */
    private void replaceBlock(Block fromBlock, Block toBlock) {
        Iterator iter = flowGraph.nodes().iterator();
        while (iter.hasNext()) {
            Block b = (Block)iter.next();
            b.replaceReferences(fromBlock, toBlock);
            for (Instruction inst = b.getFirst();
                 inst != null;
                 inst = inst.next) {
                inst.replaceBlock(fromBlock, toBlock);
            }
        }
    }

    /**
     * An empty block is replaced by the first block its succ() iterator yields, so it must have a
     * successor or next() throws NoSuchElementException.
     */
    private void removeEmptyBlocks() {
        Iterator iter = flowGraph.nodes().iterator();
        while (iter.hasNext()) {
            Block b = (Block)iter.next();
            Instruction inst = b.getFirst();
            // A block that starts with a goto is bypassed: references to it are sent straight to
            // the goto's target (an empty block's: its successor), then it is removed through the
            // iterator.
            if (inst == null || inst instanceof GotoInstruction) {
                replaceBlock(b, inst == null ? (Block) b.succ().iterator().next()
                                             : ((GotoInstruction)inst).target());
                iter.remove();
            }
        }
    }

    public String toString() {
        return method.toString();
    }

    /**
     * Anything that is not a java.lang.reflect.Method is labelled a constructor.
     */
    public void dump(java.io.Writer w) throws IOException {
        if (method instanceof java.lang.reflect.Method)
            w.write(isLeaf ? "Leaf Method: " : "Method:      ");
        else
            w.write(isLeaf ? "Leaf Constructor: " : "Constructor: ");
        w.write(method.toString());
        w.write("\n");
        dumpArgs(w);
        w.write("\n");
        dumpStackTemps(w);
        w.write("\n");
        dumpTemps(w);
        w.write("\n");
        flowGraph.dump(w);
        w.write("\n");
        dumpBlocks(w);
        w.write("\n");
        w.flush();
    }

    public void dumpTemps(java.io.Writer w, byte type) throws IOException {
        String typnm = RegisterTemporary.typeName(type);
        // Right-aligns the type name in 11 columns by cutting a 12-space string: "int" gets 8
        // spaces, "fnptr" gets 6.
        w.write("            ".substring(0, 11-typnm.length()));
        w.write(RegisterTemporary.typeName(type));
        w.write(": ");
        String separator = "";
        // j counts down the temporaries written on a line; after every fifth one the separator
        // becomes a line break plus 13 spaces, lining the next entry up under the first one after
        // the 11-column name and ": ".
        int j = 5;
        for (int i = 0; i < temps.length; i++) {
            if (temps[i].getType() == type) {
                w.write(separator);
                w.write(temps[i].toString());
	        if (--j == 0) {
	            j = 5;
	            separator = ",\n             ";
	        } else separator = ", ";
            }
        }
        w.write("\n");
    }

    /**
     * Temporaries whose type is still R_UNKNOWN are counted in the total but listed under no type.
     */
    public void dumpTemps(java.io.Writer w) throws IOException {
        w.write("Temporaries: (");
        w.write(Integer.toString(temps.length));
        w.write(")\n");
        dumpTemps(w, RegisterTemporary.R_INT);
        dumpTemps(w, RegisterTemporary.R_LONG);
        dumpTemps(w, RegisterTemporary.R_FLOAT);
        dumpTemps(w, RegisterTemporary.R_DOUBLE);
        dumpTemps(w, RegisterTemporary.R_POINTER);
        dumpTemps(w, RegisterTemporary.R_FUNCTION_POINTER);
    }

    public void dumpStackTemps(java.io.Writer w) throws IOException {
        w.write("Stack Temps:");
        String separator = " ";
        for (int i = 0; i < stackTemps.length; i++) {
            w.write(separator);
            stackTemps[i].dump(w);
            separator = ", ";
        }
    }

    public void dumpArgs(java.io.Writer w) throws IOException {
        w.write("Args:       ");
        String separator = " ";
        for (int i = 0; i < args.length; i++) {
            w.write(separator);
            args[i].dump(w);
            separator = ", ";
        }
    }

    /**
     * Two passes over the graph: all in-line blocks first, then all out-of-line blocks, each in
     * node iteration order.
     */
    public void dumpBlocks(java.io.Writer w) throws IOException {
        Iterator i = flowGraph.nodes().iterator();
        while (i.hasNext()) {
            Block b = (Block)i.next();
            if (!b.isOutOfLine()) {
                b.dump(w);
                w.write("\n");
            }
        }
        i = flowGraph.nodes().iterator();
        while (i.hasNext()) {
            Block b = (Block)i.next();
            if (b.isOutOfLine()) {
                b.dump(w);
                w.write("\n");
            }
        }
    }

}

/* JcodeMethod */
