package oracle.aurora.zephyr.backend;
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
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.BundledLIRInstr;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MagicDefInstr;
import oracle.aurora.zephyr.lir.MagicUseInstr;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Cons;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotPrinter;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.vm.VMClass;

public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
    public LIRInstrList _instrList;
    public BasicBlock _bb;
    public MIRMethod _method;
    protected BasicBlock[] _flattenedBBList;
    protected MachineRegister _jomActiveClassTemp, _joezCacheTemp;
    protected BasicBlock.InlinedContext _inlinedContext;

    //
    // This is a cache for keeping the pc info
    //
    protected MachineRegister _pcTemp;
    protected BasicBlock _constantData;
    protected BasicBlock _gcStubBlock;

    protected Set _branchTargetProxies;
    protected MIRLabel _entryBBLabel;

    protected BranchTargetProxy _dispatcherBtp;

    static protected class BatchedExceptionState {
        protected VMClass _exceptionClass;
        protected BasicBlock _throwsBlock;
        protected MIRLabel _throwPadLabel;
        protected int _ioa_ko_idx;

        protected BatchedExceptionState(VMClass cls, MIRMethod mtd,
                                        int wkIndex, MIRLabel throwPadLabel) {
            BasicBlock dispBlock = mtd.getExceptionDispatcherBlock();
            // The thrower is a synthetic copy of the dispatcher block. This requires the method to
            // have a dispatcher block.
            _throwsBlock = dispBlock.makeSyntheticCopy();
            _exceptionClass = cls;
            _throwsBlock.setFirstInstruction(throwPadLabel);
            _throwPadLabel = throwPadLabel;
            _ioa_ko_idx = wkIndex;

            // The copy becomes a predecessor of the dispatcher block, linked in both directions.
            _throwsBlock.bidirectionalConnectSuccessor(dispBlock);
            }
        }

    //
    // Mapping of ((throwPadLabel, inlinedContext)) ->
    // exception thrower. Used in batching of exception throws.
    //
    public boolean _flattened = false;
    protected HashMap _batchedExceptionThrowsMap = new HashMap();

    private void flattenWorklist(OrderedHashSet worklist,
                                 OrderedHashSet outOfLineList,
                                 OrderedHashSet flatList) {
        // Need to add the blocks in a depth-first manner. However, many
        // basicblocks have fallthroughs, so ensure that double visits do not happen.
        while( !worklist.isEmpty() ) {
            // Blocks are taken in insertion order. A block can be queued again after it has been
            // placed, so placed blocks are skipped.
            BasicBlock currBB = (BasicBlock) worklist.removeFirst();
            if( flatList.contains(currBB) )
                continue;

            OrderedHashSet currSucc;
            //
            // NB: outOfLine blocks are deferred. So, cut off
            // dfs at such blocks.
            //
            if( outOfLineList != null &&
                ( currBB.isOutOfLine() || currBB.isDispatcher() )) {
                outOfLineList.add(currBB);
                continue;
            }
            else if( currBB.hasFallThrough() ) {
                currSucc = new OrderedHashSet();
                addBBWithFallThru(flatList, currBB, currSucc);
            }
            else {
                flatList.add(currBB);
                currSucc = new OrderedHashSet(currBB.getSuccessors());
            }

            // A successor that is already queued or placed is not queued again.
            currSucc.removeAll(worklist);
            currSucc.removeAll(flatList);

            worklist.addAll(currSucc);
        }
    }


    private BasicBlock[] flattenBlocks() {
        OrderedHashSet flatList = new OrderedHashSet();
        OrderedHashSet worklist = new OrderedHashSet();
        OrderedHashSet outOfLineList = new OrderedHashSet();

        worklist.add(_method.getEntryBlock());

        flattenWorklist(worklist, outOfLineList, flatList);
        flattenWorklist(outOfLineList, null, flatList);

        // Constant data and the GC stub block always come after all code, with the constant data
        // before the GC stub.
        if( _constantData != null ) flatList.add(_constantData);
        if( _gcStubBlock != null ) flatList.add(_gcStubBlock);

        BasicBlock[] retval = new BasicBlock[flatList.size()];
        return (BasicBlock[]) flatList.toArray(retval);
    }

    protected boolean bundleInstructions() {
        // Bundling only applies when nullified instructions are emitted. Otherwise nothing changes
        // and false is returned.
        if( !this.emitsNullifiedInstructions() )
            return false;

        BundledLIRInstr.Bundler bundler = new BundledLIRInstr.Bundler();
        _method.getEntryBlock().mapDFS(bundler);

        boolean didSomething = bundler.didSomething();
        if( didSomething && CompilerOptions._currentOptions._debugLevel >= 5 ){
            Debug.println("GCG: LIR after bundling");
            printLIRAsDot();
        }

        return didSomething;
    }

    protected boolean unbundleInstructions() {
        if( !this.emitsNullifiedInstructions() )
            return false;

        BundledLIRInstr.Unbundler unbundler = new BundledLIRInstr.Unbundler();
        // This requires flattenLIR to have run, because it walks the cached flattened order.
        BasicBlock[] flatBBList = _flattenedBBList;
        for( int i=0; i<flatBBList.length; i++ ) {
            BasicBlock bb = flatBBList[i];
            unbundler.apply(bb);
            }

        boolean didSomething = unbundler.didSomething();
        // Unbundling rewrites each block's LIR, so the aggregate list is rebuilt from the blocks
        // in the same order flattenLIR used.
        if( didSomething ) {
            LIRInstrList instrList = new LIRInstrList();
            for( int i=0; i<flatBBList.length; i++ )
                instrList.append(flatBBList[i].getLIR());

            _instrList = instrList;

            if( CompilerOptions._currentOptions._debugLevel >= 5 ){
                Debug.println("GCG: LIR after unbundling");
                printLIRAsDot();
                }
            }

        return didSomething;
    }

    public LIRInstrList flattenLIR() {
        BasicBlock currBB = null;

        // The block order is computed once and cached, so repeated calls and unbundleInstructions
        // all see the same order.
        if( _flattenedBBList == null )
            _flattenedBBList = flattenBlocks();

        //
        // We need to avoid appending the trailing
        // instructions to _constantData -- hence, we have to
        // get the next one here.
        //
        BasicBlock lastBB = _flattenedBBList[ _flattenedBBList.length - 1];
        // Trailing instructions must not land in the constant data block. That block is only last
        // when no GC stub block exists, because the GC stub is appended after it. When the GC stub
        // is present, it receives the trailing instructions.
        if( lastBB == _constantData )
            lastBB = _flattenedBBList[ _flattenedBBList.length - 2];

        _instrList = lastBB.getLIR();
        // The placeholder goes in before the trailing instructions are emitted, so the trailing
        // code has a fixed anchor at the end of the old list.
        _instrList.addLIRInstr(new LIRPlaceHolderInstr());

        _bb = lastBB;
        emitTrailingInstructions(_instrList);

        //
        // Generate the aggregate LIRInstrList now
        //
        _instrList = new LIRInstrList();

        for( int i=0; i<_flattenedBBList.length; i++ ) {
            currBB = _flattenedBBList[i];
            if( CompilerOptions._currentOptions._debugLevel >= 4 )
                Debug.println("GM2LC: appending code from " +
                              currBB + " ; does " +
                              (currBB.hasFallThrough() ? "" : "not")
                              + "have fall-thru");

            _instrList.append(currBB.getLIR());
            }

        _flattened = true;
        return _instrList;
        }

    public void resolveBranchTargetProxies() {
        // Targets are found by searching the aggregate list, which exists only after flattenLIR.
        Debug.assert_(_flattened, "Cannot resolve BranchTargetProxies until LIR is flattened");

        Iterator iterProxies = _branchTargetProxies.iterator();
        while( iterProxies.hasNext() ) {
            BranchTargetProxy currProxy = (BranchTargetProxy) iterProxies.next();
            Object target = currProxy.getBranchTarget();
            LIRInstr lirTarget;
            // A sticky label is tied directly to its instruction. Any other target is an object
            // recorded as a comment, and it resolves to the first real instruction after that
            // comment.
            if (target instanceof LIRStickyLabel)
                lirTarget = ((LIRStickyLabel)target).stickyInstr();
            else
                lirTarget = _instrList.getNextInstrAfterComment(target);

            if( lirTarget != null ) {
                currProxy.setBranchTargetInstr(lirTarget);
                Object relativeTo = currProxy.getRelativeTo();
                if( relativeTo != null) {
                    LIRInstr relativeToInstr;
                    if (relativeTo instanceof LIRStickyLabel)
                        relativeToInstr = ((LIRStickyLabel)relativeTo).stickyInstr();
                    else
                        relativeToInstr = _instrList.getNextInstrAfterComment(relativeTo);

                    // Once the target has resolved, the relative-to anchor must resolve too.
                    Debug.assert_(relativeToInstr != null, "Internal error: unresolved branch label"
                                  + relativeTo);

                    currProxy.setRelativeToInstr(relativeToInstr);
                    }
                }

            // Every proxy is removed, whether or not it resolved, so each is handled at most once
            // and a second call finds the set empty.
            iterProxies.remove();
            }
        }

    //
    // Note all branch targets in `_instrList' into `targets'
    //
    //
    public void noteBranchTargets(HashSet targets) {
        // This does not consume the proxy set, so it must run before resolveBranchTargetProxies,
        // which empties it. Sticky-label targets are skipped.
        Iterator iterProxies = _branchTargetProxies.iterator();
        while( iterProxies.hasNext() ) {
            BranchTargetProxy currProxy = (BranchTargetProxy) iterProxies.next();
            Object target = currProxy.getBranchTarget();
            if (!(target instanceof LIRStickyLabel)) {
                LIRInstr lirTarget = _instrList.getNextInstrAfterComment(target);

                if( lirTarget != null )
                    targets.add(lirTarget);
            }

            Object relativeTo = currProxy.getRelativeTo();
            if( relativeTo != null && !(relativeTo instanceof LIRStickyLabel)) {
                LIRInstr relativeToInstr = _instrList.getNextInstrAfterComment(relativeTo);
                if( relativeToInstr != null )
                    targets.add(relativeToInstr);
                }
            }
        }

    //
    // Convert the incoming MIR to LIR
    // NB: Each basic block has exactly one LIR
    //
    public void generateLIR() {

        _instrList = new LIRInstrList();

        BasicBlock entryBB = _method.getEntryBlock();
        _bb = entryBB;

        // This label is the first comment in the entry block, so a branch to the method entry
        // resolves to the first prologue instruction.
        _entryBBLabel = new MIRLabel("artificial method entry label");
        _entryBBLabel.setInBB(entryBB);
        this.add_comment(_entryBBLabel);

        BasicBlock dispatcherBlock = _method.getExceptionDispatcherBlock();
        if( dispatcherBlock != null )
            _dispatcherBtp = makeBranchTarget(dispatcherBlock.getFirstInstruction());

        saveStackFrame();
        saveIncomingArgs();

        // Prologue code goes into the current list. generateLIRBB stores that list for the first
        // block it translates, and then starts a new one.
        _joezCacheTemp = MachineRegister.makeTempUntyped();
        initializeCacheTemp(_jomActiveClassTemp, _joezCacheTemp);

        // The placeholder marks the end of the prologue, where initPCCache inserts code. _pcTemp
        // is only set if translation needed it. The placeholder is always removed afterwards.
        LIRInstr pcPlaceHolder = new LIRPlaceHolderInstr();
        this.emit(pcPlaceHolder);

        entryBB.mapDFS(
            new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    // Out-of-line blocks are skipped here. Throw pads get their LIR in
                    // generateThrowPads.
                    if (!bb.isOutOfLine())
                        generateLIRBB(bb);
                    }
                }
            );

        LIRInstrList entryList = entryBB.getLIR();

        if( _pcTemp != null )
            this.initPCCache(entryList, pcPlaceHolder);

        entryList.remove(pcPlaceHolder);

        BasicBlock exitBB = _method.getExitBlock();
        // The frame restore is appended to the exit block's existing LIR, not to a new list.
        _instrList = exitBB.getLIR();
        restoreStackFrame();
        storeLIRForBB(exitBB, _instrList);
        // Any emit before a new list is assigned throws NullPointerException.
        _instrList = null;

        if( CompilerOptions._currentOptions._optimizerBatchWKExceptions )
            generateThrowPads();
        }

    private void generateThrowPads() {
        //
        // Generate exception throwers now
        //
        if( _batchedExceptionThrowsMap.isEmpty() )
            return;

        Iterator iter = _batchedExceptionThrowsMap.keySet().iterator();
        while( iter.hasNext() ) {
            MachineRegister temp = MachineRegister.makeTempUntyped();
            MachineRegister ctx = getCtxReg();
            // Each key is one (throwPadLabel, inlinedContext) pair, so each pair gets exactly one
            // thrower block.
            Cons key = (Cons) iter.next();
            BatchedExceptionState bes =
                (BatchedExceptionState) _batchedExceptionThrowsMap.get(key);

            BasicBlock.InlinedContext ic = (BasicBlock.InlinedContext) key.cdr();
            // Code emitted for the pad sees the inlined context taken from the key.
            _inlinedContext = ic;

            BasicBlock throwsBlock = bes._throwsBlock;

            _instrList = new LIRInstrList();
            // Each pad gets its own list and is marked out-of-line, so flattening places it after
            // the in-line code.
            throwsBlock.setLIR(_instrList);
            _bb = throwsBlock;
            throwsBlock.setOutOfLine();
            // The pad label comes first, so branches to it resolve to the exception construction
            // code.
            this.add_comment(bes._throwPadLabel);
            this.emit_construct_wk_exc_for_throw(ctx, bes._ioa_ko_idx, temp);
            this.emit_exception_throw(temp);
            this.add_comment(throwsBlock.getLastInstruction());
            }
        }

    public GenericExceptionMap buildExceptionMap() {
        final BasicBlock entryBB = _method.getEntryBlock();
        final GenericExceptionMap exceptionMap = new GenericExceptionMap();

        BasicBlockLambda lambda = new BasicBlockLambda() {
            public void apply(BasicBlock bb) {
                bb.getSuccessors();
                ExceptionHandler[] handlers = bb.getExceptionHandlers();

                // Entries are made per block, so a handler that covers n blocks produces n
                // entries. Each entry spans from the block's first instruction to its last.
                for (int i = 0; i < handlers.length; i++) {
                    final ExceptionHandler handler = handlers[i];
                    if( CompilerOptions._currentOptions._debugLevel >= 4 )
                        Debug.println(bb + " uses handler " + handlers[i]);
                    // Elided handlers get no entry.
                    if( handler.isElided() )
                        continue;
                    exceptionMap.addEntry(handler,
                                          makeBranchTarget(bb.getFirstInstruction()),
                                          makeBranchTarget(bb.getLastInstruction()),
                                          makeBranchTarget(handler.getLabel()));
                    }
                }
            };

        entryBB.mapDFS(lambda);
        return exceptionMap;
        }


    public void printLIRAsDot() {
        BasicBlock entryBB = _method.getEntryBlock();
        Debug.println(printBBLIRAsDot(entryBB, null).printDot());
        }

    protected DotPrinter printBBLIRAsDot(BasicBlock entryBB, DotPrinter parentDP) {
        CompilerOptions opz = CompilerOptions._currentOptions;
        boolean printPseudoBlocks =
            opz._debugPrintLIRPseudoBlocks && entryBB.generatedPseudoBlocks();

        boolean isPseudoBlock = entryBB.isPseudoBlock();
        BasicBlock parentBlock = isPseudoBlock ?
            ((BasicBlock.PseudoBlock)entryBB).parentBlock() :
            entryBB;

        DotPrinter dp = isPseudoBlock ?
            DotPrinter.makeCluster(parentBlock.toString()) :
            DotPrinter.makeDiGraph("LIR for " + _method, false);

        Vector worklist = new Vector();
        Set seen = new HashSet();

        // At top level with pseudo blocks enabled, the walk starts at the pseudo entry. Each
        // pseudo entry is expanded into a cluster made by a recursive call.
        BasicBlock startBB = (!isPseudoBlock && printPseudoBlocks) ?
            entryBB.pseudoEntry() :
            entryBB;

        worklist.addElement(startBB);
        StringBuffer sb = new StringBuffer();
        while( !worklist.isEmpty() ) {
            BasicBlock currBB = (BasicBlock) worklist.remove(0);

            seen.add(currBB);

            BasicBlock currParent = currBB.isPseudoBlock() ?
                ((BasicBlock.PseudoBlock)currBB).parentBlock() :
                null;

            if( !isPseudoBlock && printPseudoBlocks && currBB.isPseudoBlock() &&
                currParent.pseudoEntry() == currBB ) {

                DotPrinter subGraph = printBBLIRAsDot(currBB, dp);
                dp.addSubGraph(subGraph);

                // After a cluster, the walk continues at the pseudo entries of the parent block's
                // successors.
                Set successors = ((BasicBlock.PseudoBlock)currBB).parentBlock().getSuccessors();
                for( Iterator i=successors.iterator(); i.hasNext(); ) {
                    BasicBlock succ = (BasicBlock) i.next();
                    BasicBlock pseudoSucc = succ.pseudoEntry();
                    if( !worklist.contains(pseudoSucc) &&
                        !seen.contains(pseudoSucc) ) {
                        worklist.add(pseudoSucc);
                        }
                    }
                }
            else {
                sb.append(currBB);
                sb.append("\\n");

                if( !currBB.isPseudoBlock() )
                    sb.append("-----------------\\n");

                LIRInstrList instrList = currBB.getLIR();
                LIRInstr[] instrArray =
                    instrList == null ?
                    new LIRInstr[0] :
                    instrList.lirInstrArray();

                for (int i = 0; i < instrArray.length; i++) {
                    sb.append(instrArray[i]);
                    sb.append("\\n");
                    }

                dp.addNode(currBB, sb.toString());
                // The buffer is reused, so it is cleared after each node.
                sb.delete(0, sb.length());

                Set successors = currBB.getSuccessors();
                for( Iterator i=successors.iterator(); i.hasNext(); ) {
                    BasicBlock succ = (BasicBlock) i.next();
                    // Inside a cluster, only edges between pseudo blocks of the same parent are
                    // drawn here. Edges leaving the parent go to the enclosing graph.
                    if( !isPseudoBlock || (
                        currBB.isPseudoBlock() &&
                        currParent == ((BasicBlock.PseudoBlock)succ).parentBlock()) ) {

                        dp.addEdge(currBB, succ, currBB.hasFallThrough() &&
                                   currBB.fallThroughBlock() == succ ? "fall-thru" : null);
                        if( !worklist.contains(succ) && !seen.contains(succ) )
                            worklist.add(succ);
                        }
                    else if( parentDP != null ) {
                        parentDP.addEdge(currBB, succ, currBB.hasFallThrough() &&
                                   currBB.fallThroughBlock() == succ ? "fall-thru" : null);
                        }
                    }
                }
            }

        dp.finish();
        return dp;
        }

    private void generateLIRBB(BasicBlock bb) {
        _bb = bb;
        BasicBlock.InlinedContext ic = bb.getInlinedContext();
        if (ic != null)
            noteInlinedContext(ic);

        _inlinedContext = ic;

        // The first instruction is recorded only as a comment and is never translated. Branches to
        // it resolve to the block's first LIR instruction.
        MIRInstruction inst = bb.getFirstInstruction();
        _instrList.addComment(inst);
        inst = inst.getNext();

        if( CompilerOptions._currentOptions._debugLevel >= 4 )
            Debug.println( "MIR->LIR Translating :" + bb);

        while( inst != null ) {
            // Each MIR instruction is preceded by its own comment, so it can serve as a branch or
            // exception-range anchor.
            _instrList.addComment(inst);
            inst.accept(this);
            inst = inst.getNext();
            }

        storeLIRForBB(bb, _instrList);
        // A fresh list keeps the next block's code out of this block's LIR.
        _instrList = new LIRInstrList();
        _inlinedContext = null;
        }

    protected void add_comment(Object comment) {
        _instrList.addComment(comment);
        }

    public void emit(LIRInstr instr) {
        _instrList.addLIRInstr(instr);
        }

    protected void emit_magic_def(MachineRegister def) {
        this.emit(new MagicDefInstr(def));
        }

    protected void emit_magic_use(MachineRegister[] uses) {
        this.emit(new MagicUseInstr(uses));
        }

    protected void emit_magic_doubleword_use(MachineRegister dwtemp) {
        // A double-register temp is split so that both halves are marked as used.
        if (dwtemp.isDoubleWordDoubleRegTemp())
            emit_magic_use(new MachineRegister[]{(MachineRegister)dwtemp.lowWord(), (MachineRegister)dwtemp.highWord()});
        else // this is a single word
            emit_magic_use(new MachineRegister[]{dwtemp});
        }

      protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save() {
          MagicCallerSaveTempSaveInstr mcstsi = new MagicCallerSaveTempSaveInstr();
          this.emit(mcstsi);
          return mcstsi;
          }

      protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save(MachineRegister excl1,
                                                                              MachineRegister excl2) {
          MagicCallerSaveTempSaveInstr mcstsi = new MagicCallerSaveTempSaveInstr(excl1, excl2);
          this.emit(mcstsi);
          return mcstsi;
          }

    //
    // Generate a list of basic blocks; pick out a linear path
    // from the blocks, keeping fall-through blocks and loop
    // members together.
    //

    static protected final class BlockScheduler {
        /**
         * Blocks are kept in doubly linked chains. Blocks in one chain are emitted adjacently, in
         * chain order.
         */
        static protected final class BlockLL {
            protected BlockLL _prev, _next;
            protected BasicBlock _block;

            protected BlockLL(BasicBlock bb) {
                this._block = bb;
                }

            protected BlockLL canonicalHead() {
                BlockLL curr = this;

                while( curr._prev != null )
                    curr = curr._prev;

                return curr;
                }

            protected BlockLL canonicalTail() {
                BlockLL curr = this;

                while( curr._next != null )
                    curr = curr._next;

                return curr;
                }
            }

        protected HashMap _blockEntryMap = new HashMap();
        /**
         * This is true when ll1 lies on ll0's chain in either direction.
         */
        protected boolean areLinked(BlockLL ll0, BlockLL ll1) {
            for( BlockLL curr=ll0; curr != null; curr = curr._prev )
                if( curr == ll1 )
                    return true;

            for( BlockLL curr=ll0; curr != null; curr = curr._next )
                if( curr == ll1 )
                    return true;

            return false;
            }

        /**
         * This joins pre's whole chain to the front of post's whole chain. If both are already in
         * one chain, it forms a cycle, so callers check areLinked first.
         */
        protected void append(BlockLL pre, BlockLL post) {
            BlockLL preTail = pre.canonicalTail();
            BlockLL postHead = post.canonicalHead();
            preTail._next = postHead;
            postHead._prev = preTail;
            }

        protected BlockLL ensureBBEntry(BasicBlock bb) {
            BlockLL entry = (BlockLL) _blockEntryMap.get(bb);
            if( entry == null ) {
                entry = new BlockLL(bb);
                _blockEntryMap.put(bb, entry);
                }

            return entry;
            }

        protected BasicBlock[] scheduleBlocks(MIRMethod method) {
            BasicBlock entryBB = method.getEntryBlock();
            final BlockLL entryBlock = ensureBBEntry(entryBB);
            // First pass: each block is chained to its fall-through block, so they stay adjacent.
            entryBB.mapDFS(
                    new BasicBlockLambda() {
                        @Override
                        public void apply(BasicBlock bb) {
                            BlockLL entry = ensureBBEntry(bb);
                            if( bb.hasFallThrough() ) {
                                BlockLL fallThru = ensureBBEntry(bb.fallThroughBlock());
                                fallThru._prev = entry;
                                entry._next = fallThru;
                                }
                            }
                        }
                );

            BasicBlock.Loop loops =
                CompilationContext._currentContext._oazalo_loops;

            Stack worklist = new Stack();
            for( Iterator iter = loops.iterator(); iter.hasNext(); ) {
                BasicBlock.Loop loop = (BasicBlock.Loop) iter.next();
                final OrderedHashSet loopMembers = loop.members();
                BasicBlock header = loop.header();
                BlockLL loopEntry = ensureBBEntry(header);

                HashSet seen = new HashSet();
                worklist.push(header);
                // Second pass: each loop's members are appended to the header's chain. The walk
                // stops at the first non-member block and does not continue through it.
                while( !worklist.isEmpty() ) {
                    BasicBlock currBB = (BasicBlock) worklist.pop();
                    seen.add(currBB);

                    if( !loopMembers.contains(currBB) )
                        continue;

                    BlockLL currEntry = ensureBBEntry(currBB);
                    if( !areLinked(loopEntry, currEntry) )
                        append(loopEntry, currEntry);

                    OrderedHashSet successors =
                        new OrderedHashSet(currBB.getSuccessors());
                    successors.removeAll(worklist);
                    successors.removeAll(seen);
                    worklist.addAll(successors);
                    }
                }

            // Third pass: every reachable block not yet linked is appended to the entry chain, in
            // DFS order. For example, entry A falls through to B and a loop C-D: the passes give
            // A-B, then C-D, then A-B-C-D.
            method.getEntryBlock().mapDFS(
                    new BasicBlockLambda() {
                        @Override
                        public void apply(BasicBlock bb) {
                            BlockLL entry = ensureBBEntry(bb);
                            if( !areLinked(entry, entryBlock) )
                                append(entryBlock, entry);
                            }
                        }
                );

            BasicBlock[] list = new BasicBlock[_blockEntryMap.size()];
            int index = 0;
            // The walk starts at the entry block and follows _next links. The array is sized by
            // the number of blocks seen.
            for(BlockLL currBlock = entryBlock; currBlock != null; currBlock = currBlock._next)
                list[index++] = currBlock._block;

            return list;
            }
        }
    }
