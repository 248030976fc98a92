package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIteratorAdapter;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotPrinter;
import oracle.aurora.zephyr.util.HashMultiMap;

/**
 * Computes immediate dominators (forward) or post-dominators (backward) with semidominators, over
 * either the real or the pseudo entry and exit. It also computes dominance frontiers, iterated
 * frontiers and a dominator-tree map on demand.
 */
public abstract class AbstractDominators
{
    protected BasicBlock _dispatcherBlock;
    protected BasicBlock _entryBlock;
    protected BasicBlock _exitBlock;
    protected MIRMethod _meth;
    protected HashMap _ancestorMap;
    protected AbstractDominators.DFNNumbers _dfnNumbers;
    protected Hashtable _semiDomMap;
    protected HashMap _idomMap;
    protected HashMap _sameDomMap;
    protected HashMultiMap _dominatesMap;
    /**
     * This array is indexed by blockNum() and stays null until a frontier is first requested. Only
     * recompute() resets it.
     */
    protected BitSet[] _dominanceFrontiers;
    protected boolean _forward;
    protected boolean _ignoreDispatcher;

    /**
     * @param forward compute dominance forward or backward?
     * @param forPseudo compute dominance using the pseudo entry and exit
     * instead of the CFG entry and exit, respectively?
     */

    protected AbstractDominators(final MIRMethod meth,
                                 boolean forward, boolean forPseudo)
    {
        _meth = meth;
        _ancestorMap = new HashMap();
        _idomMap = new HashMap();
        _sameDomMap = new HashMap();
        _forward = forward;

        // The dispatcher stays null when the method has no exception dispatcher block.
        if (forPseudo)
        {
            _entryBlock = meth.getEntryBlock().pseudoEntry();
            _exitBlock = meth.getExitBlock().pseudoExit();
            _dispatcherBlock =
                (meth.getExceptionDispatcherBlock() == null
                 ? null
                 : meth.getExceptionDispatcherBlock().pseudoEntry());
        }
        else
        {
            _entryBlock = meth.getEntryBlock();
            _exitBlock = meth.getExitBlock();
            _dispatcherBlock = meth.getExceptionDispatcherBlock();
        }
    }

    /**
     * Ignore the exception dispatcher in all dominance calculations.
     */

    public void ignoreDispatcher()
    {
        _ignoreDispatcher = true;
    }

    /**
     * @param bb the block whose dominance frontier is returned
     */

    public BitSet dominanceFrontier(final BasicBlock bb)
    {
        BitSet result = null;

        if (_dominanceFrontiers == null)
        {
            calculateDominanceFrontiers();
        }

        // Only blocks reached by the frontier walk from searchStart() have an entry. Every other
        // slot is null.
        result = _dominanceFrontiers[bb.blockNum()];

        return result;
    }

    /**
     * The union of the dominance frontiers of the blocks in bs.
     * @param bs a set of blocks
     */

    public BitSet dominanceFrontier(final BitSet bs)
    {
        final BitSet[] df_bs = new BitSet[1];

        df_bs[0] = new BitSet();

        if (_dominanceFrontiers == null)
        {
            calculateDominanceFrontiers();
        }
        
        bs.map(new BitSetIteratorAdapter() {
                public boolean apply(int index)
                {
                    df_bs[0].or(_dominanceFrontiers[index]);
                    
                    return true;
                }
            });

        return df_bs[0];
    }

    /**
     * The iterated dominance frontier of the blocks in bs: the dominance
     * frontier is taken repeatedly until the set no longer changes.
     * @param bs a set of blocks
     */

    public BitSet iteratedDominanceFrontier(BitSet bs)
    {
        // The set only grows and is bounded by the number of blocks, so the loop ends. For
        // example, DF(bs) = {b} and DF({b}) = {c} give {b, c}. The blocks of bs appear in the
        // result only if they lie in some frontier.
        BitSet idf_bs = dominanceFrontier(bs);
        BitSet last_bs = null;

        do
        {
            last_bs = idf_bs;
            idf_bs = dominanceFrontier(last_bs);
            idf_bs.or(last_bs);
        }
        while (!idf_bs.equals(last_bs));

        return idf_bs;
    }

    /**
     * @param bb the block whose iterated dominance frontier is returned
     */

    public BitSet iteratedDominanceFrontier(BasicBlock bb)
    {
        BitSet bs = new BitSet();

        bs.set(bb.blockNum());

        return iteratedDominanceFrontier(bs);
    }

    /**
     * Construct a forward mapping from a dominating BasicBlock to
     * the BasicBlocks it immediately dominates.
     */

    public HashMultiMap dominatesMap()
    {
        // This map is built lazily from _idomMap, and updateForSplitEdge and recompute() clear it.
        // The search start never has an idom, so it appears only as a key and never as a value.
        if (_dominatesMap == null)
        {
            _dominatesMap = new HashMultiMap();
            
            for (Iterator iter = _idomMap.keySet().iterator();
                 iter.hasNext();)
            {
                BasicBlock currBlock =
                    (BasicBlock)iter.next();
                BasicBlock idom =
                    (BasicBlock)_idomMap.get(currBlock);
            
                // add currBlock to the list of BasicBlocks
                // idom dominates
                _dominatesMap.put(idom, currBlock);
            }
        }
        return _dominatesMap;
    }
            
    /**
     * @param n is a descendant whose dominator is to be returned.
     * @return the immediate dominator of n, if one exists, else null
     */
    public BasicBlock immediateDominator(BasicBlock n) 
    {
        return (BasicBlock)_idomMap.get(n);
    }

    /**
     * @param p is a possible dominator on the dominator tree path starting from n to the root. 
     * @param n is the block whose dominators are searched
     * @return true iff p occurs on the dominator tree path starting from the root to n. 
     */
    public boolean dominates(BasicBlock p, BasicBlock n)
    {
        // The walk starts at n's immediate dominator, so dominance here is strict and dominates(n,
        // n) is false.
        BasicBlock curr = (BasicBlock)_idomMap.get(n);

        while (curr != null)
        {
            if (curr == p)
            {
                return true;
            }
            curr = (BasicBlock)_idomMap.get(curr);
        }

        return false;
    }

    /**
     * debugging aid; create a graphviz dot string printing out the
     * dominance tree info
     */
    public String getDominatorTreeDot()
    {
        String label = (_forward ? "Dominator " : "Post-Dominator ") +
            " tree for " + _meth;
        DotPrinter dp = DotPrinter.makeDiGraph(label, false);

        for (Iterator iter = _idomMap.keySet().iterator();
             iter.hasNext();)
        {
            BasicBlock currBlock =
                (BasicBlock)iter.next();
            BasicBlock idom =
                (BasicBlock)_idomMap.get(currBlock);
            
            dp.addNode(currBlock, currBlock.toString());
            // Every key in _idomMap was given a non-null idom, so idom.toString() cannot fail
            // here.
            dp.addNode(idom, idom.toString());
            dp.addEdge(idom, currBlock, 
                       (idom.fallThroughBlock() == currBlock
                        ? "ft"
                        : (idom.getSuccessors().contains(currBlock)
                           ? "succ"
                           : "")));
        }
        dp.finish();

        return dp.printDot();
    }

    /**
     * Update dominators for splitting the edge between BasicBlocks
     * bb0 and bb1 to create the basic block split.  Split cannot
     * affect the dominance relationship for any other BasicBlocks
     * beyond split.
     */
    public void updateForSplitEdge(BasicBlock bb0, BasicBlock bb1,
                                   BasicBlock split)
    {
        // split is placed on the old edge, and only split and the block beyond it are updated. The
        // dominance frontiers computed earlier are left as they are.
        if (_forward)
        {
            // In the forward direction bb0 precedes split. bb1 moves under split only if bb0 was
            // its immediate dominator and split is its only predecessor.
            _idomMap.put(split, bb0);

            if (_idomMap.get(bb1) == bb0 && reverseEdges(bb1).size() == 1)
            {
                _idomMap.put(bb1, split);
            }
        }
        else
        {
            // This mirrors the forward case for post-dominance: bb1 follows split, and bb0 moves
            // under split only if bb1 was its immediate post-dominator.
            _idomMap.put(split, bb1);

            if (_idomMap.get(bb0) == bb1)
            {
                _idomMap.put(bb0, split);
            }
        }

        // we must recompute the dominance map.
        _dominatesMap = null;
    }

    /**
     * iterate a basic block lambda starting with the search start 
     * point, recursively running on dominated blocks in DFS order.
     */
    public void mapDFS(BasicBlockLambda lambda)
    {
        BasicBlock block = searchStart();
        HashMultiMap dominatesMap = dominatesMap();
        Stack stack = new Stack();
        boolean done = false;

        while (block != null)
        {
            // Blocks are visited in pre-order, so each block is handled before the blocks it
            // dominates. Siblings come off the stack in the reverse of their push order.
            lambda.apply(block);

            // push dominated blocks
            for (Iterator iter = dominatesMap.get(block).iterator();
                 iter.hasNext();)
            {
                stack.push(iter.next());
            }

            block = stack.isEmpty() ? null : (BasicBlock)stack.pop();
        }
    }
        
    protected Set forwardEdges(BasicBlock bb)
    {
        return _forward ? bb.getSuccessors() : bb.getPredecessors();
    }
    
    protected Set reverseEdges(BasicBlock bb)
    {
        return _forward ? bb.getPredecessors() : bb.getSuccessors();
    }
    
    protected BasicBlock searchStart()
    {
        return _forward ? _entryBlock : _exitBlock;
    }
    
    protected BasicBlock searchEnd()
    {
        return _forward ? _exitBlock : _entryBlock;
    }
    
    // Remove bb and, recursively, every block it dominates, dropping
    // them from the dominator tree as well.
    protected void removeDST(BasicBlock idom, BasicBlock bb)
    {
        CompilerOptions opts = CompilerOptions._currentOptions;

        if (opts._debugLevel >= 3)
            Debug.println("DST:  removing " + bb);

        // bb is removed before its children. Each recursive call is followed by iter.remove(),
        // which drops that child from bb's dominated set.
        bb.remove();
        
        for (Iterator iter = dominatesMap().get(bb).iterator();
             iter.hasNext();)
        {
            BasicBlock dominatedBlock = (BasicBlock) iter.next();

            removeDST(bb, dominatedBlock);

            iter.remove();
        }

        _idomMap.remove(bb);
    }

    protected void link(BasicBlock p, BasicBlock n)
    {
        _ancestorMap.put(n, p);
    }

    /**
     * This walks the link forest upward from v. It returns the block on the path with the smallest
     * semidominator DFN, leaving out the forest root, because the loop stops at a block with no
     * ancestor. For example, on the path v, a, r where r has no ancestor, only v and a are
     * compared.
     */
    protected BasicBlock ancestorWithLowestSemi(BasicBlock v)
    {
        // u <- v
        BasicBlock u = v;
        // loop while ancestor[v] != null
        while (_ancestorMap.get(v) != null)
        {
            // if semi(v) < semi(u) then u <- v
            BasicBlock semi_v = (BasicBlock)_semiDomMap.get(v);
            BasicBlock semi_u = (BasicBlock)_semiDomMap.get(u);
                
            if (_dfnNumbers.dfnNumber(semi_v) <
                _dfnNumbers.dfnNumber(semi_u))
            {
                u = v;
            }
            v = (BasicBlock)_ancestorMap.get(v);
        }

        // result <- u
        return u;
    }

    // semidominator-based computation of immediate dominators
    // (Lengauer/Tarjan style)
    protected void compute()
    {
        BasicBlock bb = searchStart();
        // Numbering starts at searchStart(), which gets DFN 0. The loop below stops before 0, so
        // the root never gets a semidominator or an idom.
        _dfnNumbers = new DFNNumbers(bb);

        // semidominator of each block
        _semiDomMap = new Hashtable();

        int highestDFN = _dfnNumbers.highestDFNNum();

        HashMultiMap bucket = new HashMultiMap();
        BasicBlock parent = null;

        // generate dominator info on a block by block basis.
        // Highest numbered blocks first.
        // 2. for each BB (in highest DFS order)
        for (int i = highestDFN; i > 0; i--)
        {
            // Blocks are processed in decreasing DFN. Step v depends on every block with a higher
            // number already having its semidominator.
            BasicBlock currBlock = _dfnNumbers.blockAtNum(i);

            // w <- currBlock's parent
            parent = _dfnNumbers.dfnParent(currBlock);
                        
            // i. s <- w
            BasicBlock s = parent;

            // ii. for each predecessor of currBlock
            for (Iterator iter = reverseEdges(currBlock).iterator();
                 iter.hasNext();)
            {
                BasicBlock bbReverse = (BasicBlock)iter.next();

                // iii. s' <- null
                BasicBlock s_prime = null;

                // DFNNumbers skips an ignored dispatcher, so its _dfnArray slot stays 0. If it
                // were used as a predecessor, it would look like the root.
                if (_ignoreDispatcher && bbReverse.isDispatcher())
                    continue;

                // A predecessor not reached by the numbering walk also keeps DFN 0.
                if (_dfnNumbers.dfnNumber(bbReverse) == 0 && bbReverse != searchStart())
                    continue;

                // if pred precedes currBlock
                if (_dfnNumbers.dfnNumber(bbReverse) <=
                    _dfnNumbers.dfnNumber(currBlock))
                {
                    // iv. s' <- pred
                    s_prime = bbReverse;
                }
                // else
                else
                {
                    // v. s' <- the vertex u with minimum s'[u]
                    // in path v's ... pred->ancestor.
                    // Path is determined by the ancestors array,
                    // and starts by taking v to be the pred
                    s_prime =
                        (BasicBlock)this._semiDomMap.get(
                            ancestorWithLowestSemi(bbReverse));
                }

                // vi. if s'[s'] < s'[s] then s <- s'
                if (_dfnNumbers.dfnNumber(s_prime) <
                    _dfnNumbers.dfnNumber(s))
                {
                    s = s_prime;
                }
            }

            // vii. s'[currBlock] <- s
            this._semiDomMap.put(currBlock, s);

            // viii. add currBlock to set<s>
            // Note: this is implemented using buckets
            bucket.put(s, currBlock);

            // ix. link(w, currBlock)
            link(parent, currBlock);

            // x. for each v in bucket<w>
            for (Iterator iter = bucket.get(parent).iterator();
                 iter.hasNext();)
            {
                BasicBlock v = (BasicBlock)iter.next();

                // 2. y <- ancestor with lowest semi for v
                BasicBlock y = null;
                // Every v in the parent's bucket has the parent as its semidominator. When y has
                // the same semidominator, the parent is v's idom. Otherwise v's idom equals y's,
                // which may not be known yet.
                y = ancestorWithLowestSemi(v);

                // 3. if semi[y] = semi[v] then idom[v] <- parent
                if (_semiDomMap.get(y) ==
                    _semiDomMap.get(v))
                {
                    this._idomMap.put(v, parent);
                }
                // else same_dom[v] <- y
                else
                {
                    this._sameDomMap.put(v, y);
                }
            }

            // empty the parent's bucket
            bucket.clear(parent);
        }

        // deferred same_dom stuff
        for (int i = 1; i <= highestDFN; i++)
        {
            // In the deferred case y is a proper forest ancestor of v, so it has a smaller DFN.
            // Walking in increasing DFN order makes y's idom final before it is copied.
            BasicBlock currBlock = _dfnNumbers.blockAtNum(i);
            BasicBlock sameDom =
                (BasicBlock)this._sameDomMap.get(currBlock);

            if (sameDom != null)
            {
                this._idomMap.put(currBlock, 
                                  this._idomMap.get(sameDom));
            }
        }
    }

    protected void recompute()
    {
        // All derived state is cleared, including the lazy dominates map and the frontiers.
        // compute() rebuilds the DFN numbers and the semidominators.
        _ancestorMap = new HashMap();
        _idomMap = new HashMap();
        _sameDomMap = new HashMap();
        _dominatesMap = null;
        _dominanceFrontiers = null;

        compute();
    }
	
    protected void computeDF(final BasicBlock bb)
    {
        final BitSet df = new BitSet();

        // compute local dominance frontier points
        // (successors not immediately dominated by bb)
        { 
            for (Iterator iter = forwardEdges(bb).iterator();
                 iter.hasNext();)
            {
                BasicBlock bbForward = (BasicBlock) iter.next();

                // this check is intended to prevent us from winding up
                // in the search end or dispatcher.

                if (bbForward           == searchEnd()      ||
                    bbForward           == _dispatcherBlock ||
                    _idomMap.get(bbForward) == bb)
                {
                    continue;
                }

                df.set(bbForward.blockNum());
            }
        }

        final BitSetIteratorAdapter computeDFLambda =
            new BitSetIteratorAdapter() {
                    public boolean apply(int index)
                    {
                        // This assumes that blockNum() is the unique number that
                        // getBasicBlockByUniqueNumber accepts.
                        BasicBlock w =
                            BasicBlock.getBasicBlockByUniqueNumber(index);

                        // A point in a child's frontier joins bb's frontier unless bb strictly
                        // dominates it. bb itself, for example a loop head, can therefore be in
                        // its own frontier.
                        if (!dominates(bb, w))
                        {
                            df.set(w.blockNum());
                        }

                        return true;
                    }
                };
                
        // do for every child
        for (Iterator iter = dominatesMap().get(bb).iterator();
             iter.hasNext();)
        {
            final BasicBlock c = (BasicBlock)iter.next();
                
            // recursively compute
            computeDF(c);

            final BitSet df_of_c = _dominanceFrontiers[c.blockNum()];

            // compute dominance frontier points of all children
            // that are not dominated by bb
            df_of_c.map(computeDFLambda);
        }

        _dominanceFrontiers[bb.blockNum()] = df;
    }
        
    protected void calculateDominanceFrontiers()
    {
        // The array is sized by the global block count because it is indexed by blockNum() rather
        // than by DFN.
        _dominanceFrontiers = new BitSet[BasicBlock.numberOfBasicBlocks()];
        computeDF(searchStart());
    }
	
    // utility class to compute & store DFS [dominator] BasicBlock numbers
    protected class DFNNumbers
    {
        protected Vector _dfnBBList;
        protected HashMap _parentMap;
        protected int[] _dfnArray; //maps a block num to its DFN

        /**
         * Assigns pre-order DFS numbers from bb, starting at 0, and records each block's DFS-tree
         * parent. Blocks that are never reached keep DFN 0 in _dfnArray.
         */
        DFNNumbers(BasicBlock bb)
        {
            _dfnBBList = new Vector();
            _parentMap = new HashMap();

            _dfnArray =
                new int[BasicBlock.numberOfBasicBlocks()];

            computeDFN(null, bb, new BitSet());
        }

        void computeDFN(BasicBlock p, BasicBlock n, BitSet seen)
        {
            _dfnBBList.addElement(n);
            // The DFN is the block's position in _dfnBBList, so blockAtNum() returns the block for
            // a given DFN.
            _dfnArray[n.blockNum()] = _dfnBBList.size() - 1;
            // The root is recorded with a null parent.
            _parentMap.put(n, p);
            seen.set(n.blockNum());

            // follow entry points or exit points, depending on direction
            for (Iterator iter = forwardEdges(n).iterator();
                 iter.hasNext();)
            {
                BasicBlock bbForward = (BasicBlock) iter.next();

                if (seen.get(bbForward.blockNum()))
                    continue;
		
                // skip the dispatcher block when it is ignored
		
                if (_ignoreDispatcher && bbForward.isDispatcher())
                    continue;
		
                computeDFN(n, bbForward, seen);
            }
        }
	
        public int dfnNumber(BasicBlock bb)
        {
            return _dfnArray[bb.blockNum()];
        }
	
        public BasicBlock dfnParent(BasicBlock bb)
        {
            return (BasicBlock)_parentMap.get(bb);
        }
	
        // Find the [dominator] BasicBlock associated with a DFN
        public BasicBlock blockAtNum(int dfnNum)
        {
            return (BasicBlock)_dfnBBList.elementAt(dfnNum);
        }

        // Find the highest DFN
		
        public int highestDFNNum()
        {
            // The root is always added, so the result is at least 0. A lone entry block gives 0.
            return _dfnBBList.size() - 1;
        }
    }
	
}
