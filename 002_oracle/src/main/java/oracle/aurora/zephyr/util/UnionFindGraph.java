/*
 * Keeps equivalence classes of objects as doubly linked chains of UFNode. _nodeMap finds an
 * object's node, and _equivSets holds the head node of each chain, so toString can print one chain
 * per line. unifyNodes joins two chains end to head, disconnectNode splices a node out, and
 * membership is tested by walking the chain in both directions. Objects that were never added act
 * as their own representative.
 */
package oracle.aurora.zephyr.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class UnionFindGraph {

  /**
   * Holds only head nodes, those whose _prev is null; unify and disconnect keep this in step with
   * the links.
   */
  protected HashSet _equivSets;
  protected HashMap _nodeMap;

  public UnionFindGraph() {
    _equivSets = new HashSet();
    _nodeMap = new HashMap();
  }

  public UnionFindGraph(UnionFindGraph graph) {
    // These clones are shallow, so both graphs share the same UFNode objects and any relinking in
    // one shows in the other.
    _equivSets = (HashSet)graph._equivSets.clone();
    _nodeMap = (HashMap)graph._nodeMap.clone();
  }
	public boolean contains(Object obj) {

    return _nodeMap.containsKey(obj);
	}

  public void clear() {
    _equivSets.clear();
    _nodeMap.clear();
  }

  public Object repForEquivSet(Object obj) {
    UFNode entry = findNode(obj);
    if (entry == null) {
      return obj; // this object has no equivalence class
    }

    // The head of the chain is the representative, so all members of a class return the same
    // object.
    while (entry._prev != null) {
      entry = (UFNode) entry._prev;
    }

    return ((UFNode)entry)._obj;
  }

	public void map(Lambda.BooleanLambda lambda, Object node) {
    UFNode startEntry = findNode(node);
    UFNode entry = startEntry;
    boolean done = false;

		// Walks forward from the node, then backward from it, stopping once the lambda returns
		// false.
		while (entry != null && !done) {
			done = !lambda.apply(entry._obj);
			entry = entry._next;
		}

    entry = startEntry;

    while (entry != null && !done) {
			done = !lambda.apply(entry._obj);
      entry = entry._prev;
		}
  }

	public void map(Lambda.BooleanLambda lambda) {
    Object node;
    Iterator iter = _nodeMap.keySet().iterator();
    boolean done = false;

    // Visits every added object in HashMap order, which is unspecified, until the lambda returns
    // false.
    while (!done && iter.hasNext()) {
      node = iter.next();
      done = !lambda.apply(node);
    }
  }

	private UFNode findNode(Object obj) {
    return (UFNode) _nodeMap.get(obj);
  }

  public UFNode addNode(Object obj) {
		UFNode entry = findNode(obj);
    // Adding an existing object returns its node unchanged; a new node is a one-element chain and
    // its own head.
    if (entry == null) {
      entry = new UFNode(obj);
      _nodeMap.put(obj, entry);
      _equivSets.add(entry);
    }

		return entry;
	}

  public Object remove(Object obj) {
		UFNode entry = findNode(obj);
    if (entry == null) {
      return null;
    }

		// if it's part of a set
    disconnectNode(obj);

    _equivSets.remove(entry);
    _nodeMap.remove(obj);

		return obj;
	}

  public boolean areUnified(Object obj0, Object obj1) {
    UFNode node0 = findNode(obj0);
    UFNode node1 = findNode(obj1);
    UFNode iter = node0;

    // Membership takes a linear scan in both directions; if obj0 was never added, node0 is null
    // and the result is false.
    while (iter != null) {
      if (iter == node1) {
        return true;
      }

      iter = ((UFNode) iter)._next;
    }

    iter = node0;

    while (iter != null) {
      if (iter == node1) {
        return true;
      }

      iter = (UFNode) iter._prev;
    }

    return false;
  }

  public void unifyNodes(Object obj0, Object obj1) {
		UFNode node0 = addNode(obj0);
		UFNode node1 = addNode(obj1);

    // Appends obj1's whole chain after the tail of obj0's chain: with chains A-B and C-D, unifying
    // B and D yields A-B-C-D, and C stops being a head.
    if (!areUnified(obj0, obj1)) {
      while (node0._next != null) {
        node0 = (UFNode) node0._next;
      }
      while (node1._prev != null) {
        node1 = (UFNode) node1._prev;
      }

      node0._next = node1;
      node1._prev = node0;

      _equivSets.remove(node1);
    }
	}

  /**
   * obj must already be added, since its node is dereferenced without a check.
   */
  public void disconnectNode(Object obj) {
		UFNode entry = findNode(obj);

    if (entry._prev == null) {
      if (entry._next == null) {
        return;
      }

      // Removing a head: the next node becomes a head, while the entry stays in _equivSets as a
      // lone chain.
      entry._next._prev = null;
      _equivSets.add(entry._next);
      entry._next = null;
    }
    else {  // entry._prev != null
      UFNode prev = (UFNode) entry._prev;
      UFNode next = (UFNode) entry._next;

      // Removing an inner node: neighbours are joined and the entry becomes a one-element chain
      // with its own head.
      prev._next = next;
      if(next != null) {
        next._prev = prev;
      }
      entry._next = null;
      entry._prev = null;

      _equivSets.add(entry);
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    Iterator iter = _equivSets.iterator();

    // Each head starts one line listing its chain, every item followed by ", ".
    while (iter.hasNext()) {
      UFNode node = (UFNode) iter.next();

      while (node != null) {
        sb.append(node._obj.toString());
        sb.append(", ");
        node = (UFNode) node._next;
      }
      sb.append("\n");
    }

    return sb.toString();
  }

	private static class UFNode {

    private UFNode _prev;
    private UFNode _next;
		private Object _obj;

		private UFNode(Object obj) {
      _obj = obj;
		}
	}

}
