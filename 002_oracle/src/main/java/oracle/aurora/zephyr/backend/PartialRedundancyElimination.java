package oracle.aurora.zephyr.backend;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMType;

/** Partial redundancy elimination over the LIR of a method's pseudo-blocks. */
public class PartialRedundancyElimination {
    /** a mapping between PseudoBlocks and dataflow analysis results. */
    PREState[] _preStates;
    /** a link back to the converter class containing us. */
    GenericMIR2LIRConverter _converter;
    /** the method this pass is running over. */
    MIRMethod _method;
    /** cache of the current debug level. */
    int _debugLevel;

    // counters:
    int _numSaved = 0;
    int _numInserted = 0;
    int _numRedundant = 0;

    /** only used within class and to pass in converter. */
    PartialRedundancyElimination(GenericMIR2LIRConverter converter) {
        _converter = converter;
        _method = converter._method;
        _debugLevel = CompilerOptions._currentOptions._debugLevel;
    }
  
    /** @return true if transformation picked up any shared expressions */
    public boolean compute() {
        // The expression pool lives in the compilation context and must be reset before the finder
        // runs. Expression numbers are the bit indices of every vector below, and
        // Expression.get(i) reads instance i, so numbering has to restart at zero and stay dense
        // for this method.
        CompilationContext cctx = CompilationContext._currentContext;
        // reinitialize the expression pool:
        cctx._oazbp_expressionNumber = 0;
        cctx._oazbp_map = new HashMap();
        cctx._oazbp_instances = new Vector();
        // create the pre states, indexed by PseudoBlock:
        Vector preStates = new Vector();
        // The finder builds one PREState per pseudo-block reached from the entry and stores it at
        // that block's number, so _preStates may contain null gaps.
        ExpressionFinder ef = new ExpressionFinder(_method,preStates);
        _method.getEntryBlock().pseudoEntry().mapDFS(ef);
        _preStates = (PREState[]) preStates.toArray(new PREState[preStates.size()]);
        // compute boolean vectors for the various predicates:
        computeTransparency();
        initializeDerived();
        // Each analysis gets a freshly built worklist because the solvers drain it.
        computeAvailability(reversePostOrderWorklist());
        computeAnticipability(postOrderWorklist());
        computeEliminationPathSuffix(reversePostOrderWorklist());
        computeRedund();
        computeInsert();
        computeInsertEdge();
        computeSaveAbove(postOrderWorklist());
        computeSave();
        // make the actual changes to the LIR:
        try {
            // Inserts run before saves, redunds and locals because they clone each Expression's
            // first key, and the later passes rewrite or remove those same original instructions
            // in place. A punt (IllegalStateException) from either insertion pass ends the run
            // with false, and saves, redunds and locals are then skipped.
            processInserts();
            processInsertEdges();
        } catch (IllegalStateException ise) {
            return false;
        }
        processSaves();
        processRedunds();
        processLocals();
        // Success is judged only by removed computations, so a run that only saved or inserted
        // reports false.
        if (_numRedundant > 0) {
            Debug.println("PRE: Saves: " + _numSaved + " Inserts: " + _numInserted + " Redundant: " + _numRedundant);
            return true;
        }
        return false;
    }

    //------------------------------------------------------------
    // phase 1 predicate computations:
    //------------------------------------------------------------

    //------------------------------
    // transparency bit computation:
    //------------------------------
  
    /** set the _transp bit vectors for all pseudoblocks, qua LIR. */
    private void computeTransparency() {
        // An expression is transparent in a block when no instruction there defs any of its
        // operands; _instDefs holds every register def'd in the block.
        int count = Expression.expressionCount();
        for (int i=0; i<count; i++) {
            Expression expr = Expression.get(i);
            BitSet exprUses = expr.bitSet();
            for (int j=0; j<_preStates.length; j++) {
                PREState preState = _preStates[j];
                // preStates may contain gaps:
                if (preState == null) {
                    continue;
                }
                if (!exprUses.intersects(preState._instDefs)) {
                    preState._transp.set(i);
                }
            }
        }
    }
  
    /** compute mask of all ones for current set of expressions. */
    private BitSet onesBS() {
        // Bits 0 to count-1 are set, e.g. 3 expressions give {0,1,2}. Complementing against this
        // mask keeps every vector within the current expression range.
        int count = Expression.expressionCount();
        BitSet onesBS = new BitSet();
        onesBS.createBitMask(count);
        return onesBS;
    }

    /** create the predicate vectors all set to TOP by default. */
    private void initializeDerived() {
        // AV and ANT are intersections over neighbours, so they start at all ones and only lose
        // bits. Nothing is available on entry to the method or anticipated out of its exit. EPS
        // and SA are unions, so they start empty and only gain bits.
        BitSet topBS = onesBS();
        BasicBlock.PseudoBlock entry = _method.getEntryBlock().pseudoEntry();
        BasicBlock.PseudoBlock exit  = _method.getExitBlock().pseudoExit();
        int entryNum = entry.pseudoBlockNum();
        int exitNum = exit.pseudoBlockNum();
        for (int i=0; i<_preStates.length; i++) {
            PREState preState = _preStates[i];
            if (preState == null) {
                continue;
            }
            preState._avin  = (i == entryNum) ? new BitSet() : new BitSet(topBS);
            preState._avout   = new BitSet(topBS);
            preState._antout = (i == exitNum) ? new BitSet() : new BitSet(topBS);
            preState._antin   = new BitSet(topBS);
            preState._epsin  = new BitSet();
            preState._epsout   = new BitSet();
            preState._sain  = new BitSet();
            preState._saout  = new BitSet();
        }
    }
  
    /** compute the Available At Entry/Exit boolean vectors for all preStates. */
    private void computeAvailability(OrderedHashSet worklist) {
        // AVin = AND of the predecessors' AVout; AVout = (AVin AND TRANSP) OR COMP. avin is
        // narrowed in place and never reset, which is sound because it only loses bits from its
        // starting value. A changed AVout requeues the successors, and the OrderedHashSet keeps
        // each block queued at most once.
        while (!worklist.isEmpty()) {
            BasicBlock.PseudoBlock currPB = (BasicBlock.PseudoBlock) worklist.removeFirst();
            int pbNum = currPB.pseudoBlockNum();
            PREState preState = _preStates[pbNum];
            BitSet avin = preState._avin;
            BitSet avout  = preState._avout;
            OrderedHashSet preds = currPB.getPredecessors();
            Iterator iter = preds.iterator();
            while (iter.hasNext()) {
                BasicBlock.PseudoBlock pbPred = (BasicBlock.PseudoBlock) iter.next(); 
                BitSet predAvout = _preStates[pbPred.pseudoBlockNum()]._avout;
                avin.and(predAvout);
            }
            BitSet newAvout = new BitSet(avin);
            newAvout.and(preState._transp);
            newAvout.or(preState._comp);
            if (!avout.equals(newAvout)) {
                avout.setBitSet(newAvout);
                worklist.addAll(currPB.getSuccessors());
            }
        }
    }

    /** compute and set the bit vectors for antIn/antOut state. */
    private void computeAnticipability(OrderedHashSet worklist) {
        // ANTout = AND of the successors' ANTin; ANTin = (ANTout AND TRANSP) OR ANTLOC. This
        // mirrors availability running backwards, so a change requeues the predecessors.
        while (!worklist.isEmpty()) {
            BasicBlock.PseudoBlock currPB = (BasicBlock.PseudoBlock) worklist.removeFirst();
            int pbNum = currPB.pseudoBlockNum();
            BitSet antin = _preStates[pbNum]._antin;
            BitSet antout  = _preStates[pbNum]._antout;
            PREState preState = _preStates[pbNum];
            OrderedHashSet succs = currPB.getSuccessors();
            Iterator iter = succs.iterator();
            while (iter.hasNext()) {
                BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock) iter.next(); 
                BitSet succAntin = _preStates[pbSucc.pseudoBlockNum()]._antin;
                antout.and(succAntin);
            }
            BitSet newAntin = new BitSet(antout);
            newAntin.and(preState._transp);
            newAntin.or(preState._antloc);
            if (!antin.equals(newAntin)) {
                antin.setBitSet(newAntin);
                worklist.addAll(currPB.getPredecessors());
            }
        }
    }

    /** compute and set the bit vectors for epsIn/epsOut state. */
    private void computeEliminationPathSuffix(OrderedHashSet worklist) {
        // EPSin = (OR over predecessors of AVout OR EPSout) AND ANTin AND NOT AVin; EPSout = EPSin
        // AND NOT ANTLOC. Both start empty and only gain bits.
        while (!worklist.isEmpty()) {
            BasicBlock.PseudoBlock currPB = (BasicBlock.PseudoBlock) worklist.removeFirst();
            int pbNum = currPB.pseudoBlockNum();
            PREState preState = _preStates[pbNum];
            BitSet epsin = preState._epsin;
            BitSet epsout  = preState._epsout;
            OrderedHashSet preds = currPB.getPredecessors();
            Iterator iter = preds.iterator();
            while (iter.hasNext()) {
                BasicBlock.PseudoBlock pbPred = (BasicBlock.PseudoBlock) iter.next(); 
                PREState predPreState = _preStates[pbPred.pseudoBlockNum()];
                epsin.or(predPreState._avout);
                epsin.or(predPreState._epsout);
            }
            // After these two lines notAvIn holds ANTin minus AVin, the receiver being removed
            // from the argument.
            BitSet notAvIn = new BitSet(preState._avin);
            notAvIn.unionAndRemoveAll(preState._antin);
            epsin.and(notAvIn);
            // EPSin minus ANTLOC: an upward-exposed computation in this block ends the elimination
            // path here.
            BitSet newEpsOut = new BitSet(preState._antloc);
            newEpsOut.unionAndRemoveAll(epsin);
            if (!epsout.equals(newEpsOut)) {
                epsout.setBitSet(newEpsOut);
                worklist.addAll(currPB.getSuccessors());
      }
        }
    }

    /** compute and set the _redund state on all nodes. */
    private void computeRedund() {
        // REDUND = (EPSin OR AVin) AND ANTLOC. These are the block's upward-exposed computations
        // whose value reaches it on every path, either already available or carried along an
        // elimination path.
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    PREState preState = _preStates[pb.pseudoBlockNum()];
                    BitSet redund = new BitSet(preState._epsin);
                    redund.or(preState._avin);
                    redund.and(preState._antloc);
                    preState._redund = redund;
                }
            });
    }

    /** compute and set the _insert state on all nodes. */
    private void computeInsert() {
        // INSERT = NOT AVout AND NOT EPSout AND (AND over successors of EPSin). The first lines
        // build the two complements against the all-ones mask.
        final BitSet onesBS = onesBS();
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    PREState preState = _preStates[pb.pseudoBlockNum()];
                    BitSet insert = new BitSet(preState._avout);
                    preState._insert = insert;
                    insert.unionAndRemoveAll(onesBS);
                    BitSet insert2 = new BitSet(preState._epsout);
                    insert2.unionAndRemoveAll(onesBS);
                    insert.and(insert2);
                    OrderedHashSet succs = pb.getSuccessors();
                    // Without this, a block with no successors would keep the bare complements and
                    // receive inserts.
                    if (succs.isEmpty()) {
                        insert.clear();
                        return;
                    }
                    Iterator iter = succs.iterator();
                    while (iter.hasNext()) {
                        BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock) iter.next(); 
                        insert.and(_preStates[pbSucc.pseudoBlockNum()]._epsin);
                    }
                }
            });
    }

    /** compute and set the _insertEdge state on all nodes. */
    private void computeInsertEdge() {
        // INSERT-EDGE for each successor = succ EPSin AND NOT AVout AND NOT EPSout AND NOT INSERT,
        // so an edge gets a computation only when the whole block was not chosen. The BitSets are
        // added, each in a one-element array, in successor order, and processInsertEdges pairs
        // them with the successors by position.
        final BitSet onesBS = onesBS();
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    PREState preState = _preStates[pb.pseudoBlockNum()];
                    OrderedHashSet insertEdge = new OrderedHashSet();
                    BitSet insertComm = new BitSet(preState._avout);
                    insertComm.unionAndRemoveAll(onesBS);
                    BitSet insert2 = new BitSet(preState._epsout);
                    insert2.unionAndRemoveAll(onesBS);
                    insertComm.and(insert2);
                    insert2 = new BitSet(preState._insert);
                    insert2.unionAndRemoveAll(onesBS);
                    insertComm.and(insert2);
                    OrderedHashSet succs = pb.getSuccessors();
                    Iterator iter = succs.iterator();
                    while (iter.hasNext()) {
                        BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock) iter.next(); 
                        PREState succPreState = _preStates[pbSucc.pseudoBlockNum()];
                        BitSet insert = new BitSet(succPreState._epsin);
                        insert.and(insertComm);
                        insertEdge.add(new Object[] {insert});
                    }
                    preState._insertEdge = insertEdge;
                }
            });
    }

    /** compute and set the SAin and SAout state on all nodes. */
    private void computeSaveAbove(OrderedHashSet worklist) {
        // SAout = (OR over successors of SAin, EPSin and REDUND) AND AVout; SAin = SAout AND NOT
        // COMP. A block that computes the expression stops propagation to its predecessors. saout
        // is widened in place and never reset, since it only gains bits.
        while (!worklist.isEmpty()) {
            BasicBlock.PseudoBlock currPB = (BasicBlock.PseudoBlock) worklist.removeFirst();
            int pbNum = currPB.pseudoBlockNum();
            PREState preState = _preStates[pbNum];
            BitSet sain = preState._sain;
            BitSet saout = preState._saout;
            OrderedHashSet succs = currPB.getSuccessors();
            Iterator iter = succs.iterator();
            while (iter.hasNext()) {
                BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock) iter.next(); 
                PREState succPreState = _preStates[pbSucc.pseudoBlockNum()];
                saout.or(succPreState._sain);
                saout.or(succPreState._epsin);
                saout.or(succPreState._redund);
            }
            saout.and(preState._avout);
            BitSet newSain = new BitSet(preState._comp);
            newSain.unionAndRemoveAll(saout);
            if (!sain.equals(newSain)) {
                sain.setBitSet(newSain);
                worklist.addAll(currPB.getPredecessors());
            }
        }
    }

    /** compute and set the _save state on all nodes. */
    private void computeSave() {
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    PREState preState = _preStates[pb.pseudoBlockNum()];
                    // SAVE = NOT (REDUND AND TRANSP) AND SAout AND COMP. When an expression is
                    // REDUND and TRANSP here, no operand is def'd in the block, so compVec and
                    // antlocVec hold the same instructions. Those are left to processRedund.
                    BitSet save = new BitSet(preState._redund);
                    save.and(preState._transp);
                    save.unionAndRemoveAll(onesBS());
                    save.and(preState._saout);
                    save.and(preState._comp);
                    preState._save = save;
                }
            });
    }
    
    //------------------------------------------------------------
    // phase 2 code motion changes:
    //------------------------------------------------------------

    /** insert copies of expressions as indicated in preState. */
    private void processInserts() throws IllegalStateException {
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
            public void apply(BasicBlock bb) {
                BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                int blockNum = pb.pseudoBlockNum();
                if (blockNum >= _preStates.length) {
                    return;                     // derived pb
                }                               // no inserts
                PREState preState = _preStates[blockNum];
                if (!preState._insert.isEmpty()) {
                    // The state vector is copied because draining with clearLowestElement clears
                    // its bits; expressions are handled in ascending number.
                    BitSet insert = new BitSet(preState._insert);
                    LIRInstrList instrList = pb.getLIR();
                    while (!insert.isEmpty()) {
                        processInsert(insert.clearLowestElement(),pb,preState,instrList);
                    }
                }
            }
        });
    }
  
    /** process a single instance of insert state - see if we can insert before the branch.
        If not, insert at the end. */
    private void processInsert(int exprIdx, BasicBlock.PseudoBlock pb, PREState preState, LIRInstrList instrList)
        throws IllegalStateException {
        Expression expr = Expression.get(exprIdx);
        // ensureTemp returns the same temp every time for this expression, so inserted, saved and
        // redundant copies all meet in one register.
        MachineRegister temp = expr.ensureTemp();
        ExpressionKey key = expr._key;
        // The key is copied with cloned instructions, so the original computation stays where it
        // is and only the copy is placed here.
        ExpressionKey keyCopy = new ExpressionKey(key);
        LIRInstr inst = keyCopy._inst;
        LIRInstr pairedMove = keyCopy._pairedMove;
        // replace result in expression copy with the temp:
        MachineRegister def = keyCopy.def();
        // With a paired move, the instruction both reads and writes the move's destination.
        // Renaming it in the move's def and in the instruction's use and def makes the pair write
        // only the temp.
        if (pairedMove != null) {
            pairedMove.replaceDef(def,temp);
            inst.replaceUse(def,temp);          // exprString()'s
            inst.replaceInBitSet(def,temp,inst.defsBitSet()); // case
        }                                       // of def also use
        else {
            inst.replaceDef(def,temp);
        }
        // the copy is now ready to insert; where to?
        LIRInstr insertPoint = findInsertionPointFor(expr,pb,true,instrList);
        if (insertPoint != null) {
            // The paired move is placed first because the instruction reads the register the move
            // writes.
            if (pairedMove != null) {
                instrList.addLIRInstrBefore(pairedMove,insertPoint);
            }
            instrList.addLIRInstrBefore(inst,insertPoint);
            if (_debugLevel >= 4) {
                Debug.println("PRE: Inserting computation of [" + expr + "]"
                              + " in " + pb + " before " + insertPoint);
            }
        } else {
            if (pairedMove != null) {
                instrList.addLIRInstr(pairedMove);
            }
            instrList.addLIRInstr(inst);
            if (_debugLevel >= 4) {
                Debug.println("PRE: Inserting computation of [" + expr + "]" + " at end of " + pb);
            }
        }
        _numInserted++;
    }
  
    /** insert new computations along edges as indicated in _insertEdge preState. */
    private void processInsertEdges() throws IllegalStateException {
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
            public void apply(BasicBlock bb) {
                BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                int blockNum = pb.pseudoBlockNum();
                if (blockNum >= _preStates.length) {
                    return;                     // derived pb
                }                               // no inserts
                PREState preState = _preStates[blockNum];
                if (!preState._insertEdge.isEmpty()) {
                    OrderedHashSet insertEdge = preState._insertEdge;
                    Iterator edgeIt = insertEdge.iterator();
                    // Successors are copied because insertBlock and insertPseudoBlock replace pb's
                    // successors while this loop runs.
                    Iterator succIt = new OrderedHashSet(pb.getSuccessors()).iterator();
                    // whip thru insertEdge and successors in parallel:
                    while (edgeIt.hasNext()) {
                        BitSet insert = (BitSet) ((Object[]) edgeIt.next())[0];
                        BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock) succIt.next();
                        if (insert.isEmpty()) {
                            continue;
                        }
                        // Copied so that draining it leaves _insertEdge intact.
                        insert = new BitSet(insert);
                        BasicBlock.PseudoBlock insertPseudoBlock = null;
                        boolean singleSucc = false;
                        // An edge that is neither the branch's nor the fallthrough edge keeps
                        // insertPseudoBlock null and singleSucc false, so its computations go into
                        // pb with the call check on. The same happens for a non-fallthrough branch
                        // target inside the same parent.
                        if (isExplicitSuccessor(pb,pbSucc)) {
                            // no new block is needed when the edge's source has a single successor;
                            // otherwise add a block (different parents) or a pseudo-block (fallthrough
                            // within the same parent) on the edge
                            BasicBlock parent = pb.parentBlock();
                            if (hasSingleExplicitSuccessor(pb)) {
                                singleSucc = true;
                            } else if (pbSucc.parentBlock() != parent) {
                                BasicBlock insertBlock = insertBlock(pb,pbSucc);
                                insertPseudoBlock = insertBlock.pseudoEntry();
                            } else if (pb.fallThroughBlock() == pbSucc) {
                                insertPseudoBlock = insertPseudoBlock(pb,pbSucc);
                            }
                        }
                        while (!insert.isEmpty()) {
                            processInsertEdge(insert.clearLowestElement(),pb,pbSucc,insertPseudoBlock,singleSucc,preState);
                        }
                    }
                }
            }
        });
    }
  
    /** process a single instance of insertEdge state - insert into the new block on the edge if there is one,
        otherwise see if we can insert before the branch, and if not, insert at the end. */
    private void processInsertEdge(int exprIdx, BasicBlock.PseudoBlock pb, BasicBlock.PseudoBlock pbSucc, 
                                   BasicBlock.PseudoBlock insertPB, boolean singleSucc, PREState preState) throws IllegalStateException {
        Expression expr = Expression.get(exprIdx);
        MachineRegister temp = expr.ensureTemp();
        ExpressionKey key = expr._key;
        ExpressionKey keyCopy = new ExpressionKey(key);
        LIRInstr inst = keyCopy._inst;
        LIRInstr pairedMove = keyCopy._pairedMove;
        // replace result in expression copy with the temp:
        MachineRegister def = keyCopy.def();
        if (pairedMove != null) {
            pairedMove.replaceDef(def,temp);
            inst.replaceUse(def,temp);        // exprString()'s
            inst.replaceInBitSet(def,temp,inst.defsBitSet()); // case
        }                                       // of def also use
        else {
            inst.replaceDef(def,temp);
        }
        // New code goes before the block's first instruction, ahead of any goto insertBlock placed
        // before _endBB; an empty list is appended to.
        if (insertPB != null) {
            LIRInstrList instrList = insertPB.getLIR();
            if (instrList.numInstructions() == 0) {
                if (pairedMove != null) {
                    instrList.addLIRInstr(pairedMove);
                }
                instrList.addLIRInstr(inst);
            } else {
                LIRInstr first = instrList.firstInstruction();
                if (pairedMove != null) {
                    instrList.addLIRInstrBefore(pairedMove,first);
                }
                instrList.addLIRInstrBefore(inst,first);
            }
            if (_debugLevel >= 4) {
                Debug.println("PRE: Inserting computation of [" + expr + "]" + " in new block " + insertPB +
                              " between " + pb + " and " + pbSucc + "(" + pb.parentBlock() + " and " + 
                              pbSucc.parentBlock() + ")");
            }
        } else {
            LIRInstrList instrList = pb.getLIR();
            // A source with a single explicit successor skips the call check; otherwise the check
            // is on.
            LIRInstr insertPoint = findInsertionPointFor(expr,pb,!singleSucc,instrList);
            if (insertPoint != null) {
                if (pairedMove != null) {
                    instrList.addLIRInstrBefore(pairedMove,insertPoint);
                }
                instrList.addLIRInstrBefore(inst,insertPoint);
                if (_debugLevel >= 4) {
                    Debug.println("PRE: 'Edge'-inserting computation of [" + expr + "]" 
                                  + " in " + pb + " before " + insertPoint);
                }
            } else {
                if (pairedMove != null) {
                    instrList.addLIRInstr(pairedMove);
                }
                instrList.addLIRInstr(inst);
                if (_debugLevel >= 4) {
                    Debug.println("PRE: 'Edge'-inserting computation of [" + expr + "]" + " at end of " + pb);
                }
            }
        }
        _numInserted++;
    }
    
    /** save computations into their expression temps as indicated in preState. */
    private void processSaves() {
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    int blockNum = pb.pseudoBlockNum();
                    if (blockNum >= _preStates.length) {
                        return;                     // derived pb
                    }                               // no saves
                    PREState preState = _preStates[blockNum];
                    if (!preState._save.isEmpty()) {
                        LIRInstrList instrList = pb.getLIR();
                        BitSet save = new BitSet(preState._save);
                        while (!save.isEmpty()) {
                            processSave(save.clearLowestElement(),pb,preState,instrList);
                        }
                    }
                }
            });
    }
  
    /** process a single instance of save state - make the first computation define the temp (followed by
        a move to its original result), and replace all later local computations with moves from the temp. */
    private void processSave(int exprIdx, BasicBlock bb, PREState preState, LIRInstrList instrList) {
        // compVec holds, in block order, the computations of expr after the last def of any of its
        // operands, since addDefs drops the vector on such a def. All of them yield the same
        // value, so the first writes the temp and the rest become moves from it.
        Expression expr = Expression.get(exprIdx);
        MachineRegister temp = expr.ensureTemp();
        HashMap compInstrs = preState._compInstrs;
        Vector compVec = (Vector) compInstrs.get(expr);
        ExpressionKey key = (ExpressionKey) compVec.elementAt(0);
        // replace result in expression copy with the temp, insert new move:
        LIRInstr inst = key._inst;
        LIRInstr pairedMove = key._pairedMove;
        MachineRegister def = key.def();
        ExpressionPlaceHolder exprPH = new ExpressionPlaceHolder(key);
        // makeTypedMove takes the destination first: this copies the temp back into the original
        // result, so later readers of def in the block are unchanged.
        LIRInstrList moveList = _converter.makeTypedMove(def,temp,null);
        if (pairedMove != null) {
            pairedMove.replaceDef(def,temp);
            inst.replaceUse(def,temp);          // exprString()'s
            inst.replaceInBitSet(def,temp,inst.defsBitSet()); // case
        }                                       // of def also use
        else {
            inst.replaceDef(def,temp);
        }
        // Both are added directly after inst, so the final order is inst, place holder, moves.
        instrList.addListAfter(moveList,inst);
        instrList.addLIRInstrAfter(exprPH,inst);
        if (_debugLevel >= 4) {
            Debug.println("PRE: Saving result of [" + expr + "] below " + inst + " in " + bb);
        }
        for (int i=1; i<compVec.size(); i++) {
            ExpressionKey redundKey = (ExpressionKey) compVec.elementAt(i);
            LIRInstr redundInst = redundKey._inst;
            LIRInstr redundPairedMove = redundKey._pairedMove;
            MachineRegister redundDef = redundKey.def();
            ExpressionPlaceHolder redundExprPH = new ExpressionPlaceHolder(redundKey);
            LIRInstrList redundList = _converter.makeTypedMove(redundDef,temp,null);
            // After the removal below, the place holder and the move from the temp stand where the
            // computation was.
            instrList.addListAfter(redundList,redundInst);
            instrList.addLIRInstrAfter(redundExprPH,redundInst);
            // The paired move's destination is the register the computation both read and wrote.
            // Once the computation is gone, the new move supplies that register, so the paired
            // move goes too.
            if (redundPairedMove != null) {
                instrList.remove(redundPairedMove);
            }
            instrList.remove(redundInst);
            if (_debugLevel >= 4) {
                Debug.println("PRE: Replacing save-redund calculation of [" + expr + "] with "
                              + redundList.debugToStringAll() + " in " + bb);
            }
        }
        _numSaved++;
    }
    
    /** replace and delete any redundant expressions as indicated by preState. */
    private void processRedunds() {
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    int blockNum = pb.pseudoBlockNum();
                    if (blockNum >= _preStates.length) {
                        return;                     // derived pb
                    }                               // no saves, inserts
                    PREState preState = _preStates[blockNum];
                    if (!preState._redund.isEmpty()) {
                        BitSet redund = new BitSet(preState._redund);
                        LIRInstrList instrList = pb.getLIR();
                        while (!redund.isEmpty()) {
                            processRedund(redund.clearLowestElement(),pb,preState,instrList);
                        }
                    }
                }
            });
    }
  
    /** process a single instance of expression redundancy state - replace each anticipated computation
        with a move from the temp, and delete the expression computation. */
    private void processRedund(int exprIdx, BasicBlock bb, PREState preState, LIRInstrList instrList) {
        // REDUND means the value already sits in the temp on entry, from inserts or saves
        // upstream. antlocVec holds the computations whose operands are not def'd earlier in the
        // block, so each reads the entry values and can become a move from the temp.
        Expression expr = Expression.get(exprIdx);
        MachineRegister temp = expr.ensureTemp();
        HashMap antlocInstrs = preState._antlocInstrs;
        Vector antlocVec = (Vector) antlocInstrs.get(expr);
        // we need to remove each of expressions in antLoc, since
        // there may be other copies that we pick up for
        // insertions/saves
        for (int i = 0; i<antlocVec.size(); i++) {
            ExpressionKey key = (ExpressionKey) antlocVec.elementAt(i);
            LIRInstr inst = key._inst;
            LIRInstr pairedMove = key._pairedMove;
            // replace the computation with a move from the temp:
            MachineRegister def = key.def();
            ExpressionPlaceHolder exprPH = new ExpressionPlaceHolder(key);
            LIRInstrList moveList = _converter.makeTypedMove(def,temp,null);
            instrList.addListAfter(moveList,inst);
            instrList.addLIRInstrAfter(exprPH,inst);
            if (pairedMove != null) {
                instrList.remove(pairedMove);
            }
            instrList.remove(inst);
            if (_debugLevel >= 4) {
                Debug.println("PRE: Replacing redundant calculation of [" + expr + "] with "
                              + moveList.debugToStringAll() + " in " + bb);
            }
            _numRedundant++;
        }
    }
    
    /** lastly, handle redundancies local to each pseudo-block: the first computation of an expression
        is made to define a new temp (followed by a move to its original result and an expression
        place holder), and the later computations are replaced by moves from that temp. */
    private void processLocals() {
        _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
                    int blockNum = pb.pseudoBlockNum();
                    if (blockNum >= _preStates.length) {
                        return;                     // derived pb
                    }                               // no saves, inserts
                    PREState preState = _preStates[blockNum];
                    LIRInstrList instrList = pb.getLIR();
                    HashMap compInstrs = preState._compInstrs;
                    HashMap antlocInstrs = preState._antlocInstrs;
                    if (!preState._comp.isEmpty()) {
                        BitSet comp = new BitSet(preState._comp);
                        while (!comp.isEmpty()) {
                            processLocalComp(comp.clearLowestElement(),bb,preState,instrList,compInstrs,antlocInstrs);
                        }
                    }
                    if (!preState._antloc.isEmpty()) {
                        BitSet antloc = new BitSet(preState._antloc);
                        while (!antloc.isEmpty()) {
                            processLocalAntLoc(antloc.clearLowestElement(),bb,preState,instrList,compInstrs,antlocInstrs);
                        }
                    }
                }
            });
    }
  
    /** process locally-redundant computations. */
    private void processLocalComp(int exprIdx, BasicBlock bb, PREState preState, LIRInstrList instrList,
                                  HashMap compInstrs, HashMap antlocInstrs) {
        // processSave has already rewritten the whole compVec of a SAVE expression.
        if (preState._save.get(exprIdx)) {
            return;                             // handled specially
        }
        Expression expr = Expression.get(exprIdx);
        // A set _comp bit always has a compVec, because addDefs clears the bit and removes the
        // vector together.
        Vector compVec = (Vector) compInstrs.get(expr);
        if (compVec.size() <= 1) {
            return;                             // there is only one
        }
        ExpressionKey key = (ExpressionKey) compVec.elementAt(0);
        LIRInstr inst = key._inst;
        LIRInstr pairedMove = key._pairedMove;
        // antlocVec is null when no computation of expr in this block is upward exposed.
        Vector antlocVec = (Vector) antlocInstrs.get(expr);
        if (antlocVec != null) {
            ExpressionKey antlocKey = (ExpressionKey) antlocVec.elementAt(0);
            if (antlocKey._inst == inst && antlocKey._pairedMove == pairedMove) {
                return;         // first comp is antloc, thus processed elsewhere 
            }
        }
        // replace result in expression copy with the temp, insert new move:
        MachineRegister def = key.def();
        ExpressionPlaceHolder exprPH = new ExpressionPlaceHolder(key);
        // Each block gets a fresh temp here, since the value is shared only inside this block and
        // the expression's method-wide temp is not needed.
        MachineRegister temp = MachineRegister.makeTemp(def);
        LIRInstrList moveList = _converter.makeTypedMove(def,temp,null);
        if (pairedMove != null) {
            pairedMove.replaceDef(def,temp);
            inst.replaceUse(def,temp);          // exprString()'s
            inst.replaceInBitSet(def,temp,inst.defsBitSet()); // case
        }                                       // of def also use
        else {
            inst.replaceDef(def,temp);
        }
        instrList.addListAfter(moveList,inst);
        instrList.addLIRInstrAfter(exprPH,inst);
        if (_debugLevel >= 4) {
            Debug.println("PRE: Locally saving calculation of [" + key + "] with "
                          + moveList.debugToStringAll() + " in " + bb);
        }
        _numSaved++;
        for (int i=1; i<compVec.size(); i++) {
            ExpressionKey redundKey = (ExpressionKey) compVec.elementAt(i);
            LIRInstr redundInst = redundKey._inst;
            LIRInstr redundPairedMove = redundKey._pairedMove;
            MachineRegister redundDef = redundKey.def();
            ExpressionPlaceHolder redundExprPH = new ExpressionPlaceHolder(redundKey);
            LIRInstrList redundMoveList = _converter.makeTypedMove(redundDef,temp,null);
            instrList.addListAfter(redundMoveList,redundInst);
            instrList.addLIRInstrAfter(redundExprPH,redundInst);
            if (redundPairedMove != null) {
                instrList.remove(redundPairedMove);
            }
            instrList.remove(redundInst);
            if (_debugLevel >= 4) {
                Debug.println("PRE: Replacing locally-save-redundant calculation of [" + expr + "] with "
                              + redundMoveList.debugToStringAll() + " in " + bb);
            }
            _numRedundant++;
        }
    }
  
    /** process locally-redundant antloc computations. */
    private void processLocalAntLoc(int exprIdx, BasicBlock bb, PREState preState, LIRInstrList instrList,
                                    HashMap compInstrs, HashMap antlocInstrs) {
        // processRedund has already replaced every antloc instance of a REDUND expression.
        if (preState._redund.get(exprIdx)) {
            return;             // handled specially
        }   
        Expression expr = Expression.get(exprIdx);
        // A set _antloc bit always has a vector, since antloc entries are never removed.
        Vector antlocVec = (Vector) antlocInstrs.get(expr);
        if (antlocVec.size() <= 1) {
            return;             // there is only one
        }  
        ExpressionKey key = (ExpressionKey) antlocVec.elementAt(0);
        LIRInstr inst = key._inst;
        LIRInstr pairedMove = key._pairedMove;
        if (preState._save.get(exprIdx)) {
            Vector compVec = (Vector) compInstrs.get(expr);
            ExpressionKey compKey = (ExpressionKey) compVec.elementAt(0);
            if (compKey._inst == inst && compKey._pairedMove == pairedMove) {
                return;         // first antloc is comp; processed elsewhere 
            }
        }
        // replace result in expression copy with the temp, insert new move:
        MachineRegister def = key.def();
        ExpressionPlaceHolder exprPH = new ExpressionPlaceHolder(key);
        MachineRegister temp = MachineRegister.makeTemp(def);
        LIRInstrList moveList = _converter.makeTypedMove(def,temp,null);
        if (pairedMove != null) {
            pairedMove.replaceDef(def,temp);
            inst.replaceUse(def,temp); // exprString()'s 
            inst.replaceInBitSet(def,temp,inst.defsBitSet()); // case
        }                           // of def also use 
        else {
            inst.replaceDef(def,temp);
        }
        instrList.addListAfter(moveList,inst);
        instrList.addLIRInstrAfter(exprPH,inst);
        if (_debugLevel >= 4) {
            Debug.println("PRE: Locally saving calculation of [" + key + "] with "
                          + moveList.debugToStringAll() + " in " + bb);
        }
        _numSaved++;
        for (int i=1; i<antlocVec.size(); i++) {
            ExpressionKey redundKey = (ExpressionKey) antlocVec.elementAt(i);
            LIRInstr redundInst = redundKey._inst;
            LIRInstr redundPairedMove = redundKey._pairedMove;
            MachineRegister redundDef = redundKey.def();
            ExpressionPlaceHolder redundExprPH = new ExpressionPlaceHolder(redundKey);
            LIRInstrList redundMoveList = _converter.makeTypedMove(redundDef,temp,null);
            instrList.addListAfter(redundMoveList,redundInst);
            instrList.addLIRInstrAfter(redundExprPH,redundInst);
            if (redundPairedMove != null) {
                instrList.remove(redundPairedMove);
            }
            instrList.remove(redundInst);
            if (_debugLevel >= 4) {
                Debug.println("PRE: Replacing locally-anticpated-redundant calculation of [" + expr + "] with "
                              + redundMoveList.debugToStringAll() + " in " + bb);
            }
            _numRedundant++;
        }
    }
      
    //------------------------------------------------------------
    // helper methods:
    //------------------------------------------------------------
  
    /** given a comment label and a basic block, return the pseudoBlock of bb containing that label, or null.
        Used for patching up explicit branch targets. */
    private BasicBlock.PseudoBlock pseudoBlockContaining(MIRLabel lab, BasicBlock bb) {
        // go down from bb.pseudoEntry() looking for the same
        // (address-equal) comment.  Don't search into other bb's.
        Stack worklist = new Stack();
        // The search stays inside bb. The seen set and the worklist check keep each pseudo-block
        // pushed at most once.
        OrderedHashSet seen = new OrderedHashSet();
        worklist.push(bb.pseudoEntry());
        while (!worklist.isEmpty()) {
            BasicBlock.PseudoBlock currBB = (BasicBlock.PseudoBlock) worklist.pop();
            seen.add(currBB);
            if (currBB.getLIR().containsComment(lab)) {
                return currBB;
            }
            // add the unvisited successors within bb to the worklist:
            OrderedHashSet succs = new OrderedHashSet(currBB.getSuccessors());
            succs.removeAll(worklist);
            succs.removeAll(seen);
            Iterator it = succs.iterator();
            while (it.hasNext()) {
                BasicBlock.PseudoBlock succ = (BasicBlock.PseudoBlock) it.next();
                if (succ.parentBlock() == bb) {
                    worklist.add(succ);
                }
            }
        }
        return null;
    }
  
    /** return true if pb has a successor, reached neither by its branch nor by fallthrough,
        in a handler or dispatcher block. */
    private boolean mustInsertBeforeCalls(BasicBlock.PseudoBlock pb) {
        // This starts from all successors and removes those reached by the branch or by
        // fallthrough. The result is true only when a remaining successor lies in a handler or
        // dispatcher block.
        OrderedHashSet succs = new OrderedHashSet(pb.getSuccessors());
        LIRInstr branch = findBranch(pb);
        if (branch != null) {
            MIRConstant[] targets = new MIRConstant[5];
            int numTargets = branch.findLowLevelBranchTargets(targets);
            for (int j = 0; j<numTargets; j++) {
                MIRConstant target = targets[j];
                if (target == MIRConstant.ICONST0) { // remove
                    // fallthrough target
                    succs.remove(pb.fallThroughBlock());
                } else if (target == MIRConstant.ICONST1) {       // remove
                    // the block after the fallthrough
                    succs.remove(pb.fallThroughBlock().fallThroughBlock());
                } else {
                    BranchTargetProxy btp = (BranchTargetProxy) target;
                    Object branchTarget = btp.getBranchTarget();
                    MIRLabel lab = (MIRLabel) branchTarget;
                    BasicBlock targetBB = lab.inBB();
                    // A label with no basic block is looked for among the pseudo-blocks of pb's
                    // own parent.
                    BasicBlock.PseudoBlock targetPB = (targetBB != null) ? targetBB.pseudoEntry() : pseudoBlockContaining(lab,pb.parentBlock());
                    if (targetPB != null) {
                        succs.remove(targetPB);
                    } else {
                        // An unresolved target is only reported, and its successor stays in the
                        // remaining set.
                        Debug.println("PRE: null target BB " + pb + " " + branch);
                    }
                }
            }
        } else {    // no branch, just remove fallthru
            succs.remove(pb.fallThroughBlock());
        }
        if (succs.isEmpty()) {
            return false;
        } else {
            Iterator it = succs.iterator();
            while (it.hasNext()) {
                BasicBlock.PseudoBlock succ = (BasicBlock.PseudoBlock) it.next();
                BasicBlock parent = succ.parentBlock();
                if (parent.isHandlerBlock() || parent.isDispatcher()) {
                    return true;
                }
            }
            return false;
        }
    }
  
    /** return true if pbSucc is reached from pb through its branch or by fallthrough. */
    private boolean isExplicitSuccessor(BasicBlock.PseudoBlock pb, BasicBlock.PseudoBlock pbSucc) {
        LIRInstr branch = findBranch(pb);
        if (branch != null) {
            MIRConstant[] targets = new MIRConstant[5];
            int numTargets = branch.findLowLevelBranchTargets(targets);
            for (int j = 0; j<numTargets; j++) {
                MIRConstant target = targets[j];
                // fallthrough target 
                if (target == MIRConstant.ICONST0) {
                    if (pb.fallThroughBlock() == pbSucc) {
                        return true;
                    }
                } else if (target == MIRConstant.ICONST1) {
                    // Once this target is seen, the answer is false for every pbSucc, including
                    // ones another target of the branch would have matched later.
                    return false;
                } else {
                    BranchTargetProxy btp = (BranchTargetProxy) target;
                    Object branchTarget = btp.getBranchTarget();
                    MIRLabel lab = (MIRLabel) branchTarget;
                    BasicBlock targetBB = lab.inBB();
                    BasicBlock.PseudoBlock targetPB = (targetBB != null) ? 
                        pseudoBlockContaining(lab,targetBB) :
                        pseudoBlockContaining(lab,pb.parentBlock());
                    Debug.assert_(targetPB != null, "PRE: null target for " + branch + " " + lab + pb + pbSucc);
                    if (pbSucc == targetPB) {
                        return true;
                    }
                }
            }
        } else {  // no branch, just take the fallthru 
            return (pb.fallThroughBlock() == pbSucc);
        }
        return false;
    }
  
    /** return true if pb has no branch, or a branch with a single target. */
    private boolean hasSingleExplicitSuccessor(BasicBlock.PseudoBlock pb) {
        LIRInstr branch = findBranch(pb);
        if (branch == null) {
            return true;
        }
        MIRConstant[] targets = new MIRConstant[5];
        int numTargets = branch.findLowLevelBranchTargets(targets);
        return (numTargets == 1);
    }
  
    /** return truth of: a def of an operand of expr is performed after inst. */
    private boolean defConflict(Expression expr, LIRInstr inst, LIRInstrList instrList) {
        // The scan runs to the end of the list, not just to the call, so any later def of an
        // operand counts as a conflict.
        for (LIRInstr curr = instrList.nextInstr(inst); curr != null; curr = instrList.nextInstr(curr)) {
            if (curr.defsBitSet().intersects(expr.bitSet())) {
                return true;
            }
        }
        return false;
    }
    
    /** return instruction before which to emit instruction instances of expr, or null to append. */
    private LIRInstr findInsertionPointFor(Expression expr, BasicBlock.PseudoBlock pb, boolean checkCalls, LIRInstrList instrList) 
        throws IllegalStateException {
        // Placing the computation before the returned instruction must leave every operand of expr
        // with the value it has at the end of the block, or the temp would get a different result.
        // Every case where this cannot be kept throws IllegalStateException, which compute() turns
        // into false. An empty list gets the computation appended.
        if (instrList.isEmpty()) {
            return null;
        }
        // first check calls unless told not to: insert before the
        // caller-save code preceding the first call.
        if (checkCalls && mustInsertBeforeCalls(pb)) {
            LIRInstr call = findCall(instrList);
            if (call != null) {
                // Walking back from the first call to the caller-save instruction before it places
                // the computation ahead of the whole call sequence.
                LIRInstr curr = call;
                while (curr != null) {
                    if (curr instanceof MagicCallerSaveTempSaveInstr) {
                        break;
                    } else {
                        curr = instrList.prevInstr(curr);
                    }
                }
                // curr is null when no MagicCallerSaveTempSaveInstr precedes the call.
                if (curr != null && !defConflict(expr,curr,instrList)) {
                    return curr;
                } else {
                    Debug.println("PRE: Punting: " + expr + (curr == null ? " no call found in " : " expr operands def'ed after call in ") + pb);
                    throw new IllegalStateException();
                }
            } else {
                // With no call in the list, placement falls through to the branch rule below.
                Debug.println("PRE: No call found for insert-before-call of " + expr + " in " + pb);
                Debug.println(instrList.debugToStringAll());
            }
        }
        // okay, now return a point before the last branch.
        LIRInstr branch = findBranch(instrList);
        if (branch != null) { 
            // if a delay slot defs an operand of expr, punt, since
            // the computation could not be placed before the branch.
            int delaySlots = branch.delaySlots();
            // Delay-slot instructions run after anything placed above the branch, so one that defs
            // an operand of expr would change it after the computation.
            LIRInstr delay = branch;
            while (delaySlots > 0) {
                delay = instrList.nextInstr(delay);
                // Place holders fill no slot, so the count is not decremented for them.
                if (delay instanceof LIRPlaceHolderInstr) {
                    continue;                       // ignore stray place holders 
                }                                   // and annotations 
                delaySlots--;
                Debug.assert_(delay != null, "Delay slot botch");
                if (delay.defsBitSet().intersects(expr.bitSet())) {
                    Debug.println("PRE: Punting: " + expr + " delay slot conflict with " + delay + " in " + pb);
                    throw new IllegalStateException();
                }
            }
            // finally: for each operand of the branch, search
            // (backwards) for its def.  If an instruction on the way
            // defs an operand of expr, punt.  Otherwise, continue
            // back until there are no more operands of the branch
            // left to find.
            BitSet branchUses = new BitSet(branch.usesBitSet());
            // Example: for def r1, def r2, branch on r1 and r2, this returns the def of r1. A
            // branch that reads nothing returns the branch itself. A branch operand with no def in
            // the list makes curr null and punts.
            LIRInstr curr = branch;
            while (!branchUses.isEmpty()) {
                curr = instrList.prevInstr(curr);
                if (curr == null || curr.defsBitSet().intersects(expr.bitSet())) {
                    Debug.println("PRE: Punting: " + expr + " use/def conflict with " + branch + " in " + pb);
                    throw new IllegalStateException();
                }
                branchUses.removeAll(curr.defsBitSet());
            }
            return curr;
        } else {
            return null;
        }
    }

    /** return the first call instr in instrList, or null if no call present. */
    private LIRInstr findCall(LIRInstrList instrList) {
        if (instrList.numInstructions() == 0) {
            return null;
        }
        for (LIRInstr curr = instrList.firstInstruction(); curr != null; curr = instrList.nextInstr(curr)) {
            if (curr.isCall()) {
                return curr;
            }
        }
        return null;
    }
    
    
    /** return the last branch instr in instrList, or null if not present. */
    private LIRInstr findBranch(LIRInstrList instrList) {
        if (instrList.numInstructions() == 0) {
            return null;
        }
        // The branch is the last low-level control-flow instruction, found by scanning backwards;
        // delay-slot instructions may follow it, so the list's last instruction will not do.
        for (LIRInstr curr = instrList.lastInstruction(); curr != null; curr = instrList.prevInstr(curr)) {
            if (curr.lowLevelCF()) {
                return curr;
            }
        }
        return null;
    }

    /** find and return the branch of bb, or possibly null. */
    private LIRInstr findBranch(BasicBlock bb) {
        return findBranch(bb.getLIR());
    }
  
    /** add a pseudo-block in between pb and its fallthrough pbSucc, fixing up the CFG. */
    private BasicBlock.PseudoBlock insertPseudoBlock(BasicBlock.PseudoBlock pb, BasicBlock.PseudoBlock pbSucc) {
        BasicBlock pbParent = pb.parentBlock();
        // Both markers go before pbSucc's start in the parent's LIR, giving start, label, end,
        // pbSucc's start, so the new pseudo-block sits on the fallthrough path.
        BasicBlock.PseudoBlock insertBlock = BasicBlock.makePseudoBlock("PRE synthetic",pbParent);
        insertBlock._startBB = new LIRPlaceHolderInstr();
        insertBlock._endBB = new LIRPlaceHolderInstr();
        insertBlock.setGeneratedPseudoBlocks();
        LIRInstrList parentLIR = pbParent.getLIR();
        // add in the new sub-block:
        parentLIR.addLIRInstrBefore(insertBlock._endBB,pbSucc._startBB);
        parentLIR.addLIRInstrBefore(insertBlock._startBB,insertBlock._endBB);
        MIRLabel insertLabel = new MIRLabel("PRE insertEdge pseudo-block");
        parentLIR.addCommentBefore(insertLabel,insertBlock._endBB);
        // finally, fixup the CFG:
        pbSucc.replacePredecessorNoSSA(pb,insertBlock);
        // Both directions of the edge are rewired, giving pb to new block to pbSucc.
        insertBlock.addSuccessor(pbSucc);
        pb.replaceSuccessor(pbSucc,insertBlock);
        insertBlock.addPredecessorNoSSA(pb);
        if (pb.fallThroughBlock() == insertBlock) {
            insertBlock.setFallThroughBlock(pbSucc);
            return insertBlock;
        } else {
            Debug.assert_(false,"unsupported insertPseudoBlock to non-ft" + pb + pbSucc);
            return null;
        }
    }

    /** add an auxiliary block in between pb and pbSucc, fixing up the CFG and branches. */
    private BasicBlock insertBlock(BasicBlock.PseudoBlock pb, BasicBlock.PseudoBlock pbSucc) {
        BasicBlock bb = pb.parentBlock();
        BasicBlock succ = pbSucc.parentBlock();
        // The new basic block has a single pseudo-block that is both its entry and its exit.
        BasicBlock insertBlock = BasicBlock.makeSynthetic("PRE synthetic");
        BasicBlock.PseudoBlock entry = BasicBlock.makePseudoBlock("entry",insertBlock);
        insertBlock.setPseudoEntry(entry);
        insertBlock.setPseudoExit(entry);
        LIRInstrList instrList = new LIRInstrList();
        insertBlock.setLIR(instrList);
        // label the new block as a branch target:
        MIRLabel insertLabel = new MIRLabel("PRE insertEdge block");
        instrList.addComment(insertLabel);
        // setInBB lets lab.inBB() resolve a branch to this label to the new block, as
        // isExplicitSuccessor and mustInsertBeforeCalls do.
        insertLabel.setInBB(insertBlock);
        entry._startBB = new LIRPlaceHolderInstr();
        instrList.addLIRInstr(entry._startBB);
        entry._endBB = new LIRPlaceHolderInstr();
        instrList.addLIRInstr(entry._endBB);
        entry.setGeneratedPseudoBlocks();
        BranchTargetProxy insertTarget = _converter.makeBranchTarget(insertLabel);
        // finally, fixup the CFG:
        succ.replacePredecessorNoSSA(bb,insertBlock);
        // The edge is rewired at both levels: bb to new block to succ, and pb to entry to pbSucc.
        pbSucc.replacePredecessorNoSSA(pb,entry);
        insertBlock.addSuccessor(succ);
        entry.addSuccessor(pbSucc);
        bb.replaceSuccessor(succ,insertBlock);
        pb.replaceSuccessor(pbSucc,entry);
        insertBlock.addPredecessorNoSSA(bb);
        entry.addPredecessorNoSSA(pb);
        insertBlock.fixupLoops(bb,succ);
        // finally, fixup the branches:
        if (pb.fallThroughBlock() == entry) {
            // On a fallthrough edge no branch changes; only the fallthrough links are set.
            entry.setFallThroughBlock(pbSucc);
            insertBlock.setFallThroughBlock(succ);
            return insertBlock;
        } else {
            LIRInstr branch = findBranch(pb);
            Debug.assert_(branch != null,"PRE insertEdge can't find branch in" + bb);
            MIRConstant[] lowLevelTargets = new MIRConstant[5];
            int targetCount = branch.findLowLevelBranchTargets(lowLevelTargets);
            Debug.assert_(targetCount >= 1 && targetCount <= 2,"PRE insertEdge unsupported branch" + branch);
            MIRConstant target0 = lowLevelTargets[0];
            // With two targets where the first is the fallthrough, the explicit target is the
            // second one; otherwise the first is used. That target is then redirected to the new
            // block's label.
            MIRConstant branchTarget = (targetCount==1) ? target0 : 
                ((target0 == MIRConstant.ICONST0) ? lowLevelTargets[1] : target0);
            // now patch up the branch:
            Debug.assert_(branchTarget instanceof BranchTargetProxy,"PRE insertEdge can't find btp in" + pb);
            BranchTargetProxy btp = (BranchTargetProxy) branchTarget;
            MIRLabel labelTarget = (MIRLabel) btp.getBranchTarget();
            BasicBlock targetBB = labelTarget.inBB();
            Debug.assert_(targetBB == succ,"PRE insertEdge can't find suitable branch in" + pb);
            branch.replaceBranchTarget(branchTarget,insertTarget);
            // the new block must jump to pbSucc; find or add a label there:
            LIRInstrList succLIR = succ.getLIR();
            // The new block no longer falls through to pbSucc, so it must end with a goto. An
            // existing label is reused: the one for the instruction after pbSucc's start, or, when
            // nothing follows, a label comment after the start. Only if neither exists is a new
            // one added.
            LIRInstr pbNext = succLIR.nextInstr(pbSucc._startBB);
            MIRLabel succLabel = (MIRLabel) (pbNext == null ? 
                                             succLIR.getLabelCommentAfter(pbSucc._startBB) :
                                             succLIR.getLabelCommentFor(pbNext));
            if (succLabel == null) {
                succLabel = new MIRLabel("PRE insertEdge succ pseudo-block");
                succLIR.addCommentAfter(succLabel,pbSucc._startBB);
            }
            // generate the goto into a separate list and add it to the new block:
            LIRInstrList newList = new LIRInstrList();
            // emit_g_goto appends to the converter's current list, so that list is swapped for a
            // fresh one and restored afterwards.
            LIRInstrList oldList = _converter._instrList;
            _converter._instrList = newList;
            _converter.emit_g_goto(succLabel);
            _converter._instrList = oldList;
            // The goto goes before _endBB; edge computations placed later before the block's first
            // instruction end up ahead of it.
            instrList.addListBefore(newList, entry._endBB);
            return insertBlock;
        }
    }

    //------------------------------------------------------------
    // worklist construction:
    //------------------------------------------------------------

    /** return the number of non-null pb's in preStates. */
    private int pbCount() {
        // Only non-null states count; the worklist builders size their arrays by this.
        int count = 0;
        for (int i=0; i<_preStates.length; i++) {
            if (_preStates[i] != null) {
                count++;
            }
        }
        return count;
    }
    
    /** create a post-order work list of pbs, as visited by an iterative (non-recursive)
        DFS over successors starting at the entry. */
    private OrderedHashSet postOrderWorklist() {
        // One array serves two uses. The DFS stack grows down from the top while finished blocks
        // fill it from index 0, and each block is pushed once, so the two never overlap. Example,
        // count 3 and chain A, B, C: A, B, C are stacked at 2, 1, 0; C finishes into 0, B into 1
        // and A into 2, giving C, B, A.
        Set seen = new HashSet();
        int count = pbCount();
        BasicBlock.PseudoBlock[] pbs = new BasicBlock.PseudoBlock[count];
        int pbsIdx = 0;
        int stkIdx = count;
        BasicBlock.PseudoBlock entry = _method.getEntryBlock().pseudoEntry();
        pbs[--stkIdx] = entry;
        seen.add(entry);
        findLoop:
        while (stkIdx != count) {
            BasicBlock.PseudoBlock pb = pbs[stkIdx];
            OrderedHashSet succs = pb.getSuccessors();
            Iterator iter = succs.iterator();
            while (iter.hasNext()) {
                BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock) iter.next();
                if (!seen.contains(pbSucc)) {
                    // the stack grows down from the top of the array,
                    // while the result fills it from the bottom.
                    pbs[--stkIdx] = pbSucc;
                    seen.add(pbSucc);
                    continue findLoop;
                }
            }    
            // no succs not seen, pop and get another
            pbs[pbsIdx++] = pb;
            stkIdx++;
        }
        // The assert requires every pseudo-block with a state to be reached from the entry; a
        // shorter walk leaves the two indices unequal.
        Debug.assert_(pbsIdx == stkIdx,"postOrderWorklist botch " + pbsIdx + ", " + stkIdx);
        return new OrderedHashSet(Arrays.asList(pbs));
    }
 
    /** create a reverse-post-order work list of pbs, as visited by an iterative (non-recursive)
        DFS over predecessors starting at the exit. */
    private OrderedHashSet reversePostOrderWorklist() {
        // This uses the same scheme, walking predecessors from the exit, so the assert requires
        // every pseudo-block with a state to reach the exit.
        Set seen = new HashSet();
        int count = pbCount();
        BasicBlock.PseudoBlock[] pbs = new BasicBlock.PseudoBlock[count];
        int pbsIdx = 0;
        int stkIdx = count;
        BasicBlock.PseudoBlock exit = _method.getExitBlock().pseudoExit();
        pbs[--stkIdx] = exit;
        seen.add(exit);
        findLoop:
        while (stkIdx != count) {
            BasicBlock.PseudoBlock pb = pbs[stkIdx];
            OrderedHashSet preds = pb.getPredecessors();
            Iterator iter = preds.iterator();
            while (iter.hasNext()) {
                BasicBlock.PseudoBlock pbPred = (BasicBlock.PseudoBlock) iter.next();
                if (!seen.contains(pbPred)) {
                    Debug.assert_(stkIdx > pbsIdx,"botched reversePostOrderWorklist " + pbsIdx + ", " + stkIdx);
                    // the stack grows down from the top of the array,
                    // while the result fills it from the bottom.
                    pbs[--stkIdx] = pbPred;
                    seen.add(pbPred);
                    continue findLoop;
                }
            }    
            // no preds not seen, pop and get another
            pbs[pbsIdx++] = pb;
            stkIdx++;
        }
        Debug.assert_(pbsIdx == stkIdx,"reversePostOrderWorklist botch " + pbsIdx + ", " + stkIdx);
        return new OrderedHashSet(Arrays.asList(pbs));
    }

    //------------------------------------------------------------
    // The PREState class:
    //------------------------------------------------------------

    /** create a new PREState for pb and store it at pb's number in preStates, padding with nulls. */
    static PREState ensurePREState(BasicBlock.PseudoBlock pb, Vector preStates) {
        // The vector is padded with nulls so that a state's index is its pseudo-block number. With
        // 2 entries and number 5, nulls fill 2 to 4 and the state lands at 5. A number already in
        // range overwrites that slot.
        PREState preState = new PREState();
        int blockNum = pb.pseudoBlockNum();
        if (blockNum >= preStates.size()) {
            int diff = blockNum - preStates.size();
            while (diff-- > 0) {
                preStates.addElement(null);
            }
            preStates.addElement(preState);
        } else {
            preStates.setElementAt(preState,blockNum);
        }      
        return preState;
    }

    /** print the PREState of every pseudo-block. */
    private void dumpPreState() {
        for (int i=0; i<_preStates.length; i++) {
            PREState preState = _preStates[i];
            if (preState != null) {
                BasicBlock.PseudoBlock pb = BasicBlock.PseudoBlock.getPseudoBlockByUniqueNumber(i);
                Debug.println("PREState for pb [" + pb + "]:");
                Debug.println(preState.toString());
            }
        }
    }

    /** the state that we collect for each psuedo-block for implementing the
        algorithm. */
    private static class PREState {
        // state derived from direct LIR examination:
        BitSet _instDefs = new BitSet();
        /**
         * _comp holds expressions computed after the last def of their operands in the block,
         * _antloc those computed before any such def. _compInstrs and _antlocInstrs list the
         * matching computations in block order, keyed by Expression.
         */
        BitSet _comp = new BitSet();
        HashMap _compInstrs = new HashMap();
        BitSet _antloc = new BitSet();
        BitSet _transp = new BitSet();
        HashMap _antlocInstrs = new HashMap();
        // state derived from dataflow analysis:
        BitSet _avin;
        /**
         * The dataflow vectors stay null until compute() fills them; toString skips the null ones.
         */
        BitSet _avout;
        BitSet _antin;
        BitSet _antout;
        BitSet _epsin;
        BitSet _epsout;
        BitSet _redund;
        BitSet _insert;
        OrderedHashSet _insertEdge;
        BitSet _sain;
        BitSet _saout;
        BitSet _save;
    
        /** only used from ensurePREState. */
        PREState() {
        }

        /** add in the expression state for pb given an expression and the chosen key. */
        void addExpr(Expression expr, ExpressionKey key) {
            // This is called before addDefs for the same instruction, so an instruction's own defs
            // do not keep its computation out of antloc. Antloc requires only that no operand was
            // def'd earlier in the block.
            int exprNumber = expr.exprNumber();
            BitSet exprBits = expr.bitSet();
            _comp.set(exprNumber);
            Vector compVec = (Vector) _compInstrs.get(expr);
            if (compVec == null) {
                compVec = new Vector();
                _compInstrs.put(expr,compVec);
            }
            compVec.addElement(key);
            if (!exprBits.intersects(_instDefs)) {
                _antloc.set(exprNumber);
                Vector antlocVec = (Vector) _antlocInstrs.get(expr);
                if (antlocVec == null) {
                    antlocVec = new Vector();
                    _antlocInstrs.put(expr,antlocVec);
                }
                antlocVec.addElement(key);
            }
        }

        /** record the defs of inst, and remove from comp the expressions whose operands it defs. */
        void addDefs(LIRInstr inst) {
            // Kills apply only to _comp; _antloc records a prefix property and is never cleared. A
            // computation after a kill starts a fresh compVec.
            BitSet defsBitSet = inst.defsBitSet();
            _instDefs.or(defsBitSet);
            BitSet scratchBS = new BitSet(_comp);
            while (!scratchBS.isEmpty()) {
                int exprIdx = scratchBS.clearLowestElement();
                Expression expr = Expression.get(exprIdx);
                BitSet usesBitSet = expr.bitSet();
                if (_comp.get(exprIdx) && usesBitSet.intersects(defsBitSet)) {
                    _comp.clear(exprIdx);
                    _compInstrs.remove(expr);
                }
            }
        }

        /** a readable dump of the state, with the Expressions of each bit vector. */
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[PREState defs: ");
            BitSet scratchBS = new BitSet(MachineRegister._physRegsOnlyMask);
            scratchBS.unionAndRemoveAll(_instDefs);
            MachineRegister[] regsFromBitSet = MachineRegister.regsFromBitSet(scratchBS);
            sb.append(Utilities.stringifyArray(regsFromBitSet));
            sb.append("\n");
            sb.append("          comp: ");
            Expression.printBitSet(_comp,sb,"                 ");
            sb.append("\n");
            sb.append("          compInstrs: ");
            sb.append(_compInstrs);
            sb.append("\n");
            sb.append("          transp: ");
            Expression.printBitSet(_transp,sb,"                   ");
            sb.append("\n");
            sb.append("          antLoc: ");
            Expression.printBitSet(_antloc,sb,"                   ");
            sb.append("\n");
            sb.append("          antLocInstrs: ");
            sb.append(_antlocInstrs);
            sb.append("\n");
            if (_avin != null) {
                sb.append("          avIn: ");
                Expression.printBitSet(_avin,sb,"                 ");
                sb.append("\n");
            }
            if (_avout != null) {
                sb.append("          avOut: ");
                Expression.printBitSet(_avout,sb,"                  ");
                sb.append("\n");
            }
            if (_antin != null) {
                sb.append("          antIn: ");
                Expression.printBitSet(_antin,sb,"                  ");
                sb.append("\n");
            }
            if (_antout != null) {
                sb.append("          antOut: ");
                Expression.printBitSet(_antout,sb,"                   ");
                sb.append("\n");
            }
            if (_epsin != null) {
                sb.append("          epsIn: ");
                Expression.printBitSet(_epsin,sb,"                  ");
                sb.append("\n");
            }
            if (_epsout != null) {
                sb.append("          epsOut: ");
                Expression.printBitSet(_epsout,sb,"                   ");
                sb.append("\n");
            }
            if (_redund != null) {
                sb.append("          redund: ");
                Expression.printBitSet(_redund,sb,"                   ");
                sb.append("\n");
            }
            if (_insert != null) {
                sb.append("          insert: ");
                Expression.printBitSet(_insert,sb,"                   ");
                sb.append("\n");
            }
            if (_insertEdge != null) {
                sb.append("          insertEdge: ");
                String insert = "                     ";
                Iterator iter = _insertEdge.iterator();
                while (iter.hasNext()) {
                    BitSet edgeBits = (BitSet) ((Object[]) iter.next())[0];
                    Expression.printBitSet(edgeBits,sb,insert);
                    insert = "";
                }
                sb.append("\n");
            }
            if (_sain != null) {
                sb.append("          sain: ");
                Expression.printBitSet(_sain,sb,"                   ");
                sb.append("\n");
            }
            if (_saout != null) {
                sb.append("          saout: ");
                Expression.printBitSet(_saout,sb,"                   ");
                sb.append("\n");
            }
            if (_save != null) {
                sb.append("          save: ");
                Expression.printBitSet(_save,sb,"                   ");
                sb.append("\n");
            }
            sb.append("]\n");
            return sb.toString();
        }
    }
  
    /** a BasicBlockLambda for finding expressions and constructing the
        PREStates corresponding to them. */
    private static class ExpressionFinder implements BasicBlockLambda {
        private MIRMethod _meth;
        private Vector _preStates;

        private ExpressionFinder(MIRMethod meth, Vector preStates) {
            _meth = meth;
            _preStates = preStates;
        }
    
        /** returns the single register that inst both defs and uses, or null if none or more than one. */
        private MachineRegister defAlsoUse(LIRInstr inst) {
            MachineRegister defAlsoUse = null;
            BitSet scratchBS = new BitSet(inst.defsBitSet());
            while (!scratchBS.isEmpty()) {
                int defIdx = scratchBS.clearLowestElement();
                MachineRegister def = MachineRegister.getTempByUniqueNumber(defIdx);
                if (inst.isDefAlsoUse(def)) {
                    if (defAlsoUse != null) { // more than one def use, punt!
                        return null;
                    } else {
                        defAlsoUse = def;
                    }
                }
            }
            return defAlsoUse;
        }

        /** if the instruction fits, add it as an expression to the pseudo-block's preState
            and return the interned expression. */
        private Expression internExpression(LIRInstr inst, HashMap pairedMoves, PREState preState) {
            // if the result is also a use, it needs a preceding move into that register
            // in this block.  If it's not there, punt.
            LIRInstr pairedMove = null;
            // The move must still be tracked: the finder drops moves whose source or destination
            // has since been redefined.
            MachineRegister defAlsoUse = defAlsoUse(inst);
            if (defAlsoUse != null) {
                pairedMove = (LIRInstr) pairedMoves.get(defAlsoUse);
                if (pairedMove == null) {
                    return null;
                }
            }
            // Equivalent keys intern to the same Expression, so the first key seen becomes the one
            // later cloned for inserts.
            ExpressionKey key = new ExpressionKey(inst,pairedMove);
            Expression ret = Expression.intern(key);
            preState.addExpr(ret,key);
            return ret;
        }
    
        /** return true if regBits has exactly one non-physical register */
        private boolean oneNonPhysicalReg(BitSet regBits) {
            BitSet scratchBS = new BitSet(MachineRegister._physRegsOnlyMask);
            scratchBS.unionAndRemoveAll(regBits);
            return scratchBS.setSize() == 1;
        }
      
        /** return true if regBits has at least one non-physical register */
        private boolean someNonPhysicalRegs(BitSet regBits) {
            BitSet scratchBS = new BitSet(MachineRegister._physRegsOnlyMask);
            scratchBS.unionAndRemoveAll(regBits);
            return scratchBS.setSize() > 0;
        }

        /** check regBits for physical registers: each temp of regBits is cleared from a copy,
            along with the physical register assigned to it. */
        private boolean noPhysicalRegs(BitSet regBits) {
            // first, check for mask intersection.  This gives a quick yes:
            if (!MachineRegister._physRegsOnlyMask.intersects(regBits)) {
                return true;
            }
            BitSet scratchBS = new BitSet(regBits);
            BitSet testBS = new BitSet(regBits);
            while (!scratchBS.isEmpty()) {
                int tempIdx = scratchBS.clearLowestElement();
                // for a temp, clear it and its assigned physical register:
                if (!MachineRegister._physRegsOnlyMask.get(tempIdx)) {
                    testBS.clear(tempIdx);
                    MachineRegister temp = MachineRegister.getTempByUniqueNumber(tempIdx);
                    MachineRegister physReg = temp.getPhysicalRegisterIfAssigned();
                    if (physReg != null) {
                        testBS.clear(physReg.uniqueRegNumber());
                    }
                }
            }
            return testBS.isEmpty();
        }

        public void apply(BasicBlock bb) {
            BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock) bb;
            // we ensure a PREState for all nodes, as the phase 2 methods rely
            // on position in the _preStates vector.
            PREState preState = ensurePREState(pb,_preStates);
            // register-to-register moves are tracked in pairedMoves, keyed
            // by their destination; other side-effect-free register-only
            // instructions with one non-physical def become expressions.
            HashMap pairedMoves = new HashMap();
            LIRInstrList instrList = bb.getLIR();
            LIRInstr[] instrArray = instrList.lirInstrArray();
            for (int i=0; i<instrArray.length; i++) {
                LIRInstr inst = instrArray[i];
                BitSet defsBitSet = inst.defsBitSet();
                BitSet usesBitSet = inst.usesBitSet();
                boolean pairedMove = false;
                // Only register-to-register moves with a single register def are tracked, keyed by
                // destination; a later move to the same destination replaces the entry.
                if (inst.isMove()) {
                    LIRRhs source = inst.moveSource();
                    if (source.isRegister()) {
                        MachineRegister[] defs = inst.defs();
                        if (defs.length == 1 && defs[0].isRegister()) {
                            pairedMoves.put(inst.moveDest(),inst);
                            pairedMove = true;
                        }
                    }
                } else {
                    // These checks keep only register computations with no memory access, side
                    // effects, predication or control flow, so a copy elsewhere depends only on
                    // its operand registers.
                    if (!inst.lowLevelCF() && !inst.mayHaveSideEffects() &&
                        !inst.isPredicated() && inst.memoryReference() == null &&
                        oneNonPhysicalReg(defsBitSet) &&
                        someNonPhysicalRegs(usesBitSet) &&
                        noPhysicalRegs(usesBitSet)) {
                        internExpression(inst,pairedMoves,preState);
                    }
                }
                // remove expressions from _comp that are defd by this instr:
                preState.addDefs(inst);
                // remove paired moves whose source or destination
                // is defd by this instr:
                if (!pairedMove) {
                    // A move just recorded is not checked, since it defs its own destination and
                    // would remove itself.
                    Collection vals = pairedMoves.values();
                    Iterator it = vals.iterator();
                    while (it.hasNext()) {
                        LIRInstr move = (LIRInstr) it.next();
                        // The cast holds because only moves with a register source are recorded.
                        MachineRegister moveSource = (MachineRegister) move.moveSource();                
                        if (defsBitSet.get(moveSource.uniqueRegNumber()) || defsBitSet.get(move.moveDest().uniqueRegNumber())) {
                            it.remove();
                        }
                    }
                }             
            }    
        }
    }
  
    /** the key built for a potential expression parsed out of a LIRInstr,
        together with its paired move, if any; hashed and compared by
        the instructions' uses. */
    private static class ExpressionKey {
        private LIRInstr _inst;
        private LIRInstr _pairedMove;
    
        /** copy another key, cloning its LIRInstr instances. */
        private ExpressionKey(ExpressionKey toClone) {
            // A clone failure becomes IllegalStateException; during the insertion passes compute()
            // catches it and returns false.
            try {
                _inst = (LIRInstr) toClone._inst.clone();
                if (toClone._pairedMove != null) {
                    _pairedMove = (LIRInstr) toClone._pairedMove.clone();
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                throw new IllegalStateException();
            }
        }

        /** used in ExpressionFinder. */
        private ExpressionKey(LIRInstr inst, LIRInstr pairedMove) {
            _inst = inst;
            _pairedMove = pairedMove;
        }

        private ExpressionKey(LIRInstr inst) {
            _inst = inst;
        }

        public boolean equals(Object other) {
            if (!(other instanceof ExpressionKey)) {
                return false;
            }
            ExpressionKey oek = (ExpressionKey) other;
            // A key with a paired move never equals one without. Otherwise the comparison passes
            // each key's move source and destination to useEquiv.
            if (_pairedMove == null) {
                if (oek._pairedMove != null) {
                    return false;
                }
                return _inst.useEquiv(oek._inst);
            }
            if (oek._pairedMove == null) {
                return false; 
            }
            
            return _inst.useEquiv(oek._inst,(MachineRegister) _pairedMove.moveSource(),
                                  _pairedMove.moveDest(),(MachineRegister) oek._pairedMove.moveSource(),
                                  oek._pairedMove.moveDest());
        }
    
        /** return the lowest non-physical reg of regBits. */
        private static MachineRegister nonPhysicalReg(BitSet regBits) {
            BitSet scratchBS = new BitSet(MachineRegister._physRegsOnlyMask);
            scratchBS.unionAndRemoveAll(regBits);
            int tempIdx = scratchBS.clearLowestElement();
            MachineRegister temp = MachineRegister.getTempByUniqueNumber(tempIdx); 
            return temp;
        }
    
        /** return the single non-physical def. */
        private MachineRegister def() {
            // This relies on the finder admitting only instructions with exactly one non-physical
            // def.
            return nonPhysicalReg(_inst.defsBitSet());
        }

        /**
         * Hashing uses the same use-based view as equals, so equivalent instructions map to one
         * Expression.
         */
        public int hashCode() {
            return (_pairedMove == null) ? _inst.useHash() : _inst.useHash((MachineRegister) _pairedMove.moveSource(),_pairedMove.moveDest());
        }
    
        public String toString() {
            return _pairedMove != null ? _inst.exprString(_pairedMove.moveSource(),_pairedMove.moveDest()) : _inst.exprString();
        }
    }
  
    /** and here's the object that we hold onto per unique expression. */
    private static class Expression {
        private ExpressionKey _key;
        private int _exprNumber;
        private MachineRegister _temp;
    
        /** just used internally. */
        private Expression(CompilationContext cctx, ExpressionKey key) {
            _key = key;
            // Numbers come from the context counter in creation order, and intern appends each new
            // Expression to _oazbp_instances at the same moment, so instance i has number i.
            _exprNumber = cctx._oazbp_expressionNumber++;
        }

        private static Expression intern(ExpressionKey key) {
            CompilationContext cctx = CompilationContext._currentContext;
            Expression expr = (Expression) cctx._oazbp_map.get(key);
            if (expr == null) {
                expr = new Expression(cctx,key);
                cctx._oazbp_map.put(key,expr);
                cctx._oazbp_instances.addElement(expr);
            }
            return expr;
        }

        /** return a zero-based index for this expression. */
        public final int exprNumber() {
            return _exprNumber;
        }
    
        /** return the exprNumber'th Expression. */
        private static Expression get(int exprIdx) {
            CompilationContext cctx = CompilationContext._currentContext;
            return (Expression) cctx._oazbp_instances.elementAt(exprIdx);
        }
    
        /** return the number of expressions for this run. */
        private static int expressionCount() {
            CompilationContext cctx = CompilationContext._currentContext;
            return cctx._oazbp_expressionNumber;
        }
    
        private MachineRegister ensureTemp() {
            if (_temp == null) {
                MachineRegister def = _key.def();
                if (def.getType() == VMType.prim_long && !def.isDoubleWordTemp()) {
                    // a long def that is not a double-word temp gets an int temp
                    _temp = MachineRegister.makeTempInt();
                } else {
                    _temp = MachineRegister.makeTemp(def);
                }
            }
            return _temp; 
        }
    
        /** return a new BitSet of the key's instruction uses; with a paired move, its
            destination is replaced by its source. */
        private BitSet bitSet() {
            // With a paired move, the move's source stands in for its destination. The
            // instruction's own def of that destination then does not kill the expression in
            // addDefs, and transparency checks the register the value came from.
            BitSet ret = new BitSet(_key._inst.usesBitSet());
            if (_key._pairedMove != null) {
                LIRInstr pm = _key._pairedMove;
                int sourceNum = ((MachineRegister) pm.moveSource()).uniqueRegNumber();
                int destNum = pm.moveDest().uniqueRegNumber();
                ret.clear(destNum);
                ret.set(sourceNum);
            }
            return ret;
        }

        /** print the Expressions of the BitSet into the StringBuffer sb. */
        private static void printBitSet(BitSet bs, StringBuffer sb, String indent) {
            BitSet scratchBS = new BitSet(bs);
            sb.append("{");
            while (!scratchBS.isEmpty()) {
                int exprIdx = scratchBS.clearLowestElement();
                Expression expr = Expression.get(exprIdx);
                sb.append(expr.toString());
                if (!scratchBS.isEmpty()) {
                    sb.append(", \n");
                    sb.append(indent);
                }
            }
            sb.append("}");
        }
    
        public boolean equals(Object other) {
            if (!(other instanceof Expression)) {
                return false;
            }
            return _key.equals(((Expression) other)._key);
        }

        public int hashCode() {
            return _key.hashCode();
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("E");
            sb.append(_exprNumber);
            if (_key._pairedMove != null) {
                sb.append("*");
            }
            if (_temp != null) {
                sb.append("(");
                sb.append(_temp);
                sb.append(")");
            }
            sb.append(" := ");
            sb.append(_key);
            return sb.toString();
        }
    }
  
    /** a token class for simply noting that an expression was pre'ed. */
    private static class ExpressionPlaceHolder extends LIRPlaceHolderInstr {
        private ExpressionKey _key;
    
        private ExpressionPlaceHolder(ExpressionKey key) {
            _key = key;
        }

        public boolean mayHaveSideEffects() {
            return false;
        }

        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("[Expression Place Holder: ");
            sb.append(_key.toString());
            sb.append("]");
            return sb.toString();
        }
    }
}
