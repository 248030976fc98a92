/*
 * Builds a directed graph whose nodes register themselves when constructed. Each edge is stored
 * twice, as a successor of its source and as a predecessor of its target, and addEdge and
 * removeEdge update both sides together. addEdge throws an Error for a node from another graph and
 * returns early for an edge that already exists, so no duplicate edges arise.
 */
package oracle.aurora.codegen.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

public class Graph {
    NodeList nodes = new NodeList();
    public NodeList nodes() {return nodes;}

    void addNode(Node n) {nodes.addNode(n);}

    void check(Node n) {
        if (n.graph != this)
            throw new Error("Graph.addEdge using nodes from the wrong graph");
    }
    
    public void addEdge(Node from, Node to) {
        check(from);
        check(to);
        if (from.goesTo(to))
            return;
        to.preds.addNode(from);
        from.succs.addNode(to);
    }

    public void removeEdge(Node from, Node to) {
        to.preds.removeNode(from);
        from.succs.removeNode(to);
    }

    /**
     * Writes one line per node in insertion order: the node's name, an arrow, then each successor
     * followed by a space.
     */
    public void dump(Writer w) throws IOException {
        w.write("Graph (node -> successors)\n");
        for (Iterator i = nodes.iterator(); i.hasNext(); ) {
            Node n = (Node)(i.next());
            w.write(n.toString());
            w.write(" -> ");
            for (Iterator j = n.succ().iterator(); j.hasNext(); ) {
                w.write(j.next().toString());
                w.write(" ");
            }
            w.write("\n");
        }
    }
}
