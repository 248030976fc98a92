/*
 * Exercises the directed graph and its nodes: duplicate edges collapse, successor and adjacency
 * views, degree, edge removal and re-adding, redirecting a node's edges, the dump format, and
 * removing nodes through the node list's iterator.
 */
package oracle.aurora.codegen.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringWriter;
import java.util.Iterator;
import org.junit.jupiter.api.Test;

class GraphTest {
  @Test
  void edgesAdjacencyDegreeAndDump() throws Exception {
    Graph g = new Graph();
    Node a = new Node(g, "a"), b = new Node(g, "b"), c = new Node(g, "c");
    g.addEdge(a, b);
    // A repeated edge is not added again, so a's successors stay (b).
    g.addEdge(a, b);
    g.addEdge(b, c);
    g.addEdge(c, a);
    assertEquals("(b)", a.succ().toString());
    // b has predecessor a and successor c, and degree counts both.
    assertEquals(2, b.degree());
    assertTrue(a.adjacentTo(c) && c.goesTo(a) && !a.goesTo(c));
    // adj joins successors and predecessors: b follows a, c points to a.
    assertEquals("(b c)", a.adj().toString());

    g.removeEdge(b, c);
    assertFalse(b.goesTo(c) || c.comesFrom(b));
    g.addEdge(b, c);
    assertEquals("(c)", b.succ().toString());

    Node d = new Node(g, "d");
    // replaceReferences moves a's edge from b to d.
    a.replaceReferences(b, d);
    assertEquals("(d)", a.succ().toString());

    StringWriter w = new StringWriter();
    g.dump(w);
    // The dump lists nodes in creation order, each successor followed by a space, and d with none.
    assertEquals("Graph (node -> successors)\na -> d \nb -> c \nc -> a \nd -> \n", w.toString());
    // An edge to a node of another graph raises an Error.
    assertThrows(Error.class, () -> g.addEdge(a, new Node(new Graph(), "x")));
  }

  @Test
  void removalThroughTheIteratorKeepsTheListWhole() {
    Graph g = new Graph();
    Node a = new Node(g, "a"), b = new Node(g, "b"), c = new Node(g, "c");
    for (Iterator i = g.nodes().iterator(); i.hasNext(); ) {
      Node n = (Node) i.next();
      // Removing through the iterator keeps the list consistent, so later appends and length see
      // only what remains.
      if (n != b) i.remove();
    }
    assertEquals("(b)", g.nodes().toString());
    new Node(g, "d");
    assertEquals("(b d)", g.nodes().toString());
    assertEquals(2, g.nodes().length());
  }
}
