/*
 * Builds a singly linked list of graph nodes on Cons cells and keeps a pointer to the last cell,
 * so appending costs constant time. nodes is null when the list is empty. Every method that
 * replaces the chain recomputes lastCons, so lastCons is always the final cell of nodes, or null.
 * Graph and Node use this class for the node set and for the adjacency lists.
 */
package oracle.aurora.codegen.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

import oracle.aurora.util.Cons;

public class NodeList {
    private Cons nodes;
    /**
     * Holds the last cell of nodes, or null when the list is empty; addNode appends through it
     * without walking the chain.
     */
    private Cons lastCons;

    public NodeList() { }
    public NodeList(Node n) {
        addNode(n);
    }
    public NodeList(Node n1, Node n2) {
        addNode(n1);
        addNode(n2);
    }
    public NodeList(Node n1, Node n2, Node n3) {
        addNode(n1);
        addNode(n2);
        addNode(n3);
    }
    protected NodeList(Cons nodes) {
        this.nodes = nodes;
        // Finds the tail by walking the supplied chain once.
        lastCons = Cons.last(nodes);
    }

    public Iterator iterator() {
        // An empty list keeps nodes null, so an empty iterator is supplied instead. remove() drops
        // the node last returned; removeNode copies the chain, so the walk goes on undisturbed.
        final Iterator i = nodes == null ? Cons.nullIterator(): nodes.iterator();
        return new Iterator() {
            Object last;
            public boolean hasNext() {return i.hasNext();}
            public Object next() {return last = i.next();}
            public void remove() {removeNode((Node) last);}
        };
    }

    /**
     * On an empty list the new cell becomes both head and tail; otherwise it is linked after the
     * old tail. No duplicate check is made here, so Graph.addEdge tests goesTo first.
     */
    void addNode(Node n) {
        Cons cons = new Cons(n,null);
        if (lastCons == null) {
            lastCons =  cons;
            nodes = cons;
        } else {
            lastCons.cdr = cons;
            lastCons = cons;
        }
    }
    protected void addOne(Node n) {
        addNode(n);
    }

    /**
     * lastCons is recomputed because the removed node may have been the tail.
     */
    void removeNode(Node n) {
        nodes = Cons.delq(nodes,n);
        lastCons = Cons.last(nodes);
    }
    boolean includesNode(Node n) {
        return Cons.memq(nodes,n) != null;
    }
    /**
     * The result holds this list's nodes followed by those of n.
     */
    NodeList addNodes(NodeList n) {
        return new NodeList(Cons.append(nodes,n.nodes));
    }
    public int length() {return Cons.length(nodes);}
    public NodeList subst(Node from, Node to) {
        return new NodeList(Cons.substq(nodes,from,to));
    }
    /**
     * An empty list prints as "()".
     */
    public String toString() {return nodes == null ? "()" : nodes.toString();}
    public void dump(Writer w) throws IOException {
        if (nodes == null) w.write("()"); else nodes.write(w);
    }
}
