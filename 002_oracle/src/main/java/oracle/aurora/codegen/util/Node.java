/*
 * Represents a graph vertex with a name and two adjacency lists that Graph.addEdge and removeEdge
 * keep in step. The degree counts and adjacency tests are all read from those two lists.
 */
package oracle.aurora.codegen.util;

public class Node {
    protected Graph graph;
    protected String name;
    protected NodeList succs;
    protected NodeList preds;

    private Node() {}
    public Node(Graph g, String nm) {
        graph = g;
        name = nm;
        // Registering with the graph here is what lets Graph.check accept this node later.
        g.addNode(this);
        succs = new NodeList();
        preds = new NodeList();
    }

    public NodeList succ() {return succs;}
    public NodeList pred() {return preds;}
    public Graph getGraph() {return graph;}

    /**
     * Lists the successors first, then the predecessors, so a node linked in both directions
     * appears twice.
     */
    public NodeList adj() {return succs.addNodes(preds);}
    public int inDegree() {return preds.length();}
    public int outDegree() {return succs.length();}
    public int degree() {return inDegree() + outDegree();}
    public boolean goesTo(Node n) {return succs.includesNode(n);}
    public boolean comesFrom(Node n) {return preds.includesNode(n);}
    public boolean adjacentTo(Node n) {return goesTo(n) || comesFrom(n);}

    /**
     * Both fields are reassigned to the lists that subst returns, so lists obtained earlier
     * through succ() or pred() are no longer this node's lists.
     */
    public void replaceReferences(Node from, Node to) {
        succs = succs.subst(to,from);
        preds = preds.subst(to,from);
    }

    public String toString() {return name;}
}
