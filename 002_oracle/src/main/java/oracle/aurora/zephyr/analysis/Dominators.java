/*
 * Caches the dominator and pseudo-dominator relations for the current compilation in the
 * CompilationContext. Each is built by compute() on first request and reused until invalidate
 * clears them, along with the postdominators. The class also edits the immediate-dominator map in
 * place: removing a block's dominator subtree and re-parenting its frontier blocks, or moving one
 * block under a new dominator. Both edits keep the optional dominates map in step with the idom
 * map and discard the cached dominance frontiers.
 */
package oracle.aurora.zephyr.analysis;

import java.util.Iterator;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

/*
** A representation of the dominator relation on
** basic blocks in a MIR flowgraph.
*/
public final class Dominators extends AbstractDominators {

    private Dominators(MIRMethod meth, boolean forPseudo) {
	super(meth, true, forPseudo);
    }

    /**
     * The cache is not keyed on meth, so a later call for a different method returns the earlier
     * result until invalidate runs.
     */
    static public Dominators computeDominators(MIRMethod meth) {
	Dominators dom = CompilationContext._currentContext._optim_dominators;
	if (dom == null) {
	    dom = new Dominators(meth, false);
	    dom.compute();
	    CompilationContext._currentContext._optim_dominators = dom;
	}
	return dom;
    }

    static public Dominators computePseudoDominators(MIRMethod meth) {
	Dominators dom = CompilationContext._currentContext._optim_pseudo_dominators;
	if (dom == null) {
	    dom = new Dominators(meth, true);
	    dom.compute();
	    CompilationContext._currentContext._optim_pseudo_dominators = dom;
	}
	return dom;
    }

    static public Dominators activeDominators() {
      return CompilationContext._currentContext._optim_dominators;
    }

    static public Dominators activePseudoDominators() {
      return CompilationContext._currentContext._optim_pseudo_dominators;
    }

    /**
     * Clears all three cached relations so the next compute call rebuilds them from the flowgraph
     * as it now stands.
     */
    static public void invalidate() {
	CompilationContext._currentContext._optim_dominators = null;
	CompilationContext._currentContext._optim_pseudo_dominators = null;
	CompilationContext._currentContext._optim_postdominators = null;
    }

    /*=============================================================================*/
    /*== Updating dominator tree								     */
    /*=============================================================================*/

    public void removeDominatorSubTree(BasicBlock bb) {
	// For each frontier block fb other than bb, fb's new idom is the nearest common dominator of
	// its predecessors. The first predecessor seeds ancestorChain with itself and its idom chain
	// up to the root. Each later predecessor's idom climbs until it matches a chain entry at or
	// after ancestorChainStart, so closestIdom only moves rootward.
	BasicBlock idom = (BasicBlock)_idomMap.get(bb);
        // The frontier is taken before removeDST alters the tree it is derived from.
        BitSet bb_df = dominanceFrontier(bb);
	removeDST(idom, bb);
	if (_dominatesMap != null) {
	    _dominatesMap.remove(idom, bb);
	}
	while (!bb_df.isEmpty()) {
	    BasicBlock closestIdom = null;
	    int fbnum        = bb_df.clearLowestElement();
	    BasicBlock fb          = BasicBlock.getBasicBlockByUniqueNumber(fbnum);
	    BasicBlock prevIdom    = (BasicBlock)_idomMap.get(fb);
	    // bb can lie in its own frontier, but it is being detached, so it gets no new idom.
	    if (fb == bb) continue;
	    // One slot past the map size leaves room for the null terminator, even for a chain through
	    // every mapped block.
	    BasicBlock[] ancestorChain = new BasicBlock[_idomMap.size()+1];
	    int          ancestorChainStart = 0;
	    Iterator     iter      = fb.getPredecessors().iterator();
	    while ( iter.hasNext()) {
		BasicBlock   fb_pred = (BasicBlock)iter.next();
		BasicBlock   fb_pred_dom = (BasicBlock)_idomMap.get(fb_pred);
		boolean      doChain = false;
		if (closestIdom != null) {
		    for (int i=ancestorChainStart ; ; i++) {
			 BasicBlock current;
			 if ((current = ancestorChain[i]) != null) {
			     if (current == fb_pred_dom) {
				 ancestorChainStart = i;
				 closestIdom = current;
				 break;
			     }
			 } else {
			     // Example: chain [P1, D, R, null], next idom X with idom(X)=D. The scan finds no
			     // X and hits null, so it moves up to D and rescans. It matches at index 1, which
			     // sets start=1 and closestIdom=D.
			     if ((fb_pred_dom = (BasicBlock)_idomMap.get(fb_pred_dom))
				 != null){
				 /* rescan the chain from its start with the next dominator up */
				 i = ancestorChainStart - 1;
				 continue;
			     }
			     // Reached only when the climb passes the root without meeting the chain;
			     // fb_pred_dom is then null and the assertion fails.
			     Debug.assert_(fb_pred_dom != null,
				     "removeDominatorSubTree botch: dom-frontier block's idom can't be null");
			     break;
			 }
		    }
		} else {
		    closestIdom = fb_pred;
		    doChain = true;
		}
		if (doChain) {
		    BasicBlock current = closestIdom;
		    int           idx = 0;
		    do {
			ancestorChain[idx++] = current;
		    } while ( (current = (BasicBlock)_idomMap.get(current)) != null);
		    ancestorChain[idx] = null;
		    ancestorChainStart = 0;
		}
	    }
	    Debug.assert_(closestIdom != null,
		"removeDominatorSubTree botch: closest idom for "+fb+" can't be null");
	    _idomMap.put(fb, closestIdom);
	    // The dominates map is touched only when the parent actually changes, moving fb's entry
	    // from prevIdom to closestIdom.
	    if ((_dominatesMap != null) && (closestIdom != prevIdom)) {
		_dominatesMap.put(closestIdom, fb);
		if (prevIdom != null) {
		    _dominatesMap.remove(prevIdom, fb);
		}
	    }
	}
	_dominanceFrontiers = null;
    }

    /**
     * Re-parents dominated under dominator. Its descendants follow because their own idom entries
     * are unchanged. Nothing checks that the new parent really dominates it.
     */
    public void moveDominatorSubTree(BasicBlock dominator, BasicBlock dominated) {
	BasicBlock oldDominator = (BasicBlock)_idomMap.get(dominated);

	if (_dominatesMap != null) {
	    _dominatesMap.remove(oldDominator, dominated);
	    _dominatesMap.put(dominator, dominated);
	}
	_idomMap.put(dominated, dominator);
	_dominanceFrontiers = null;
    }
}
