/*
 * Models one node of the control-flow graph of the method being compiled. Each block owns a linked
 * run of MIR instructions between an entry label and an exit label, ordered predecessor and
 * successor sets, an optional fall-through block, exception handlers and a word of bit flags.
 * Editing operations such as split, insert, redirect, remove and unfactor update, in turn, the
 * edges, the fall-through, SSA phis (through MIRSSA) and the loop nest. The nested Loop class
 * builds the loop forest from dominator back edges, merges loops that share a header and keeps
 * members, exits and preheaders up to date. Block numbers, instance tables and the cached loop
 * forest live in CompilationContext._currentContext, so blocks must be created and edited while
 * the right context is current; DebugProxy and the DotNode methods draw blocks and mark
 * instructions changed since a snapshot.
 */
package oracle.aurora.zephyr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.analysis.Dominators;
import oracle.aurora.zephyr.analysis.IPAResult;
import oracle.aurora.zephyr.analysis.MIRSSA;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.analysis.UseDefer;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRCloneVisitor;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRPEI;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotNode;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMMethod;

/**
 * Implements DotNode so a block can be drawn directly as a graph node; DebugProxy wraps a block to
 * draw a snapshot of it instead.
 */
public class BasicBlock implements Annotation, DotNode
{

   /**
    * Each flag is a distinct power of two kept in _flag; the set methods OR the bit in and the
    * unset methods AND with its complement, so flags change independently of each other.
    */
   private final static int TRANSLATED_MIR      = 1;
   private final static int TRANSLATED_LIR      = 2;
   private final static int GENERATED_PSEUDOBLOCKS  = 4;
   private final static int INLINED             = 8;
   private final static int LOOP_PREHEADER      = 16;
   private final static int EXCEPTION_DISPATCHER    = 32;
   /**
    * Set by makeOutOfLineCopy on the block it creates; it is one of the COPY_FLAGS, so synthetic
    * copies of such a block inherit it.
    */
   private final static int OUT_OF_LINE      = 64;
   private final static int CONTAINS_JSR            = 128;
   private final static int JSR_TARGET              = 256;
   private final static int JSR_RETURN              = 512;
   private final static int CONTAINS_RET            = 1024;

   // Flags carried over to synthetic copies:
   private final static int COPY_FLAGS = TRANSLATED_MIR   |
                                         TRANSLATED_LIR   |
                                         GENERATED_PSEUDOBLOCKS |
                                         OUT_OF_LINE;

   /**
    * Drawn from the context counter _oazbb_nonce, and the constructor appends the block to
    * _oazbb_instances at the same moment, so the number is the block's index there when all blocks
    * are made through this constructor; bitSet and the BitSets in the loop code use it as the bit
    * index.
    */
   protected final int _uniqueBlockNum ;
   /**
    * Union of the flag constants above; makeSyntheticCopy keeps only the COPY_FLAGS bits, while
    * ClonedBasicBlock and PseudoBlock copy the whole word.
    */
   protected int _flag;
   protected String _label;

   // bytecode offset of the start of this basic block in the
   // original vmMethod code.
   protected int   _bcOffset;
   /**
    * -1 means no end offset has been set; toString prints it as it stands.
    */
   protected int   _bcEndOffset = -1;
   /**
    * The block's instructions are the ones strictly between _labelInstr and _lastInstr; loops such
    * as eraseMIR and splitMIR walk from one label until they reach the other.
    */
   protected MIRLabel     _labelInstr;  // entry instruction
   protected MIRLabel     _lastInstr;   // exit instruction
   /**
    * Slot 0 holds the count for the block itself and slot i+1 the count for the predecessor at
    * index i of _preds; -1 marks a slot with no count.
    */
   protected long[]   _traceprofileCounts;

   // The Loop that this BasicBlock is a part of, or null.
   // Call ensureLoops() to perform analysis.
   protected Loop _loop;

   // The InlinedContext that this BasicBlock is a part of.
   protected InlinedContext _inlinedContext;
   /**
    * Order matters: phi operand i belongs to the predecessor at index i, which is why edits
    * replace predecessors in place instead of removing and re-adding them.
    */
   protected OrderedHashSet _preds;
   protected OrderedHashSet _succs;
   protected AbstractState _prestate;
   protected AbstractState _poststate;
   protected LIRInstrList _lirInstrList;  // linear instr list
   protected Object   _annotation = null;
   /**
    * The block reached when control runs off the end without taking a branch; null when none is
    * recorded.
    */
   protected BasicBlock _fallThru = null;
   /**
    * Starts as the shared empty array ExceptionHandler._noHandlers; copyHandlers gives a block its
    * own clone of another block's array.
    */
   protected ExceptionHandler[] _exceptionHandlers = ExceptionHandler._noHandlers;
   /**
    * Handler whose code this block carries; remove() calls elide on it when the block is deleted.
    */
   protected ExceptionHandler _handlerImpld = null;
   protected PseudoBlock _pseudoEntry = null;
   protected PseudoBlock _pseudoExit  = null;

   /**
    * Builds a block holding only its entry and exit labels, linked to each other, and registers it
    * in the current context. Only the entry label is bound to the block through setInBB; jump
    * targets are mapped back to blocks through that label's inBB().
    */
   protected BasicBlock(String label, int bcOffset)
   {
        CompilationContext cctx =	CompilationContext._currentContext;
        _uniqueBlockNum = cctx._oazbb_nonce++;
	_label = label;
	_labelInstr = new MIRLabel("BB-entry");
	_labelInstr.setInBB(this);
	_lastInstr = new MIRLabel("BB-exit");
	_lastInstr.insertAfter(_labelInstr);
	_preds = new OrderedHashSet();
	_succs = new OrderedHashSet();
	_bcOffset = bcOffset;
        cctx._oazbb_instances.addElement(this);
   }

   /**
    * Looks a block up by blockNum(); this works because the constructor stores each block at the
    * index equal to its number.
    */
   public final static BasicBlock getBasicBlockByUniqueNumber(int index) {
        return (BasicBlock) (CompilationContext._currentContext._oazbb_instances.elementAt(index));
   }

   /**
    * Counts every block ever made in the current context, removed ones included, so it can size
    * arrays indexed by blockNum, as prepareForCoalescing does.
    */
   public final static  int numberOfBasicBlocks() {
        return CompilationContext._currentContext._oazbb_nonce;
   }

   public final int blockNum() {
       return _uniqueBlockNum;
   }

   public final boolean translatedMIR() { return (_flag & TRANSLATED_MIR) != 0;
}

   public final boolean translatedLIR() { return (_flag & TRANSLATED_LIR) != 0;
}

   public final boolean generatedPseudoBlocks() { return (_flag & GENERATED_PSEUDOBLOCKS) != 0;
}

   public final boolean isOutOfLine() { return (_flag & OUT_OF_LINE) != 0;
}

   public final boolean containsJSR() { return (_flag & CONTAINS_JSR) != 0;
}

   public final boolean jsrTarget() { return (_flag & JSR_TARGET) != 0;
}

   public final boolean jsrReturn() { return (_flag & JSR_RETURN) != 0;
}

   public final boolean containsRET() { return (_flag & CONTAINS_RET) != 0;
}

   public final Loop loop() { return _loop;
}

   public final boolean inLoop() { return _loop != null;
}

   /**
    * The context's root pseudo loop contains every block; for any other loop membership comes from
    * the loop's _loopMembers set, not from this block's _loop field.
    */
   public final boolean inLoop(Loop loop) {
        return loop == CompilationContext._currentContext._oazalo_loops || loop._loopMembers.contains(this);
   }

   public final void setLoop(Loop loop) { _loop = loop;
}

   /**
    * True only when the block's innermost loop is nested inside another real loop, because loops
    * at the top level keep a null _outerLoop.
    */
   public final boolean inInnerLoop() { return _loop != null && _loop._outerLoop != null;
}

   public final boolean isLoopPreheader() { return (_flag & LOOP_PREHEADER) != 0;
}

   public final boolean isDispatcher() { return (_flag & EXCEPTION_DISPATCHER) != 0;
}

   public final boolean isLoopHeader() { return _loop != null && _loop._loopHeader == this;
}

   public final boolean isLoopFooter() { return _loop != null && _loop._loopFooter == this;
}

   public final boolean inlined() { return (_flag & INLINED) != 0;
}

   public final ExceptionHandler implementedHandler() { return _handlerImpld;
}

   public final void setTranslatedMIR() { _flag |= TRANSLATED_MIR;
}
   public final void setTranslatedLIR() { _flag |= TRANSLATED_LIR;
}
   public final void setGeneratedPseudoBlocks() { _flag |= GENERATED_PSEUDOBLOCKS;
}

   public final void setOutOfLine() { _flag |= OUT_OF_LINE;
}

   public final void setContainsJSR() { _flag |= CONTAINS_JSR;
}

   public final void unsetContainsJSR() { _flag &= ~CONTAINS_JSR;
}

   public final void setJSRTarget()   { _flag |= JSR_TARGET;
}

   public final void unsetJSRTarget()   { _flag &= ~JSR_TARGET;
}

   public final void setJSRReturn() { _flag |= JSR_RETURN;
}

   public final void unsetJSRReturn() { _flag &= ~JSR_RETURN;
}

   public final void setContainsRET() { _flag |= CONTAINS_RET;
}

   public final void unsetContainsRET() { _flag &= ~CONTAINS_RET;
}

   /**
    * Discards the pseudo-block split of this block: the exit pseudo block is dropped and the entry
    * pseudo block is reset, losing its LIR bounds, its cached LIR view and its successors. Only
    * predecessors whose _parent is this block are unlinked, so pseudo blocks of other parents that
    * lead into the entry stay connected.
    */
   public final void unsetGeneratedPseudoBlocks() {
        _flag &= ~GENERATED_PSEUDOBLOCKS;
        _pseudoExit = null;
        if (_pseudoEntry != null) {
    	  _pseudoEntry._startBB = null;
    	  _pseudoEntry._endBB = null;
    	  _pseudoEntry._lirInstrList = null;
    	  _pseudoEntry._succs = new OrderedHashSet();
    	  for (Iterator it = _pseudoEntry._preds.iterator();
    	       it.hasNext();) {
    		  PseudoBlock pred = (PseudoBlock) it.next();
    		  if (pred._parent == this) it.remove();
    	  }
    }
   }

   public final String label() { return _label;
}

   public final void setLabel(String lab) { _label = lab;
}
   public final void setLoopPreheader() { _flag |= LOOP_PREHEADER;
}
   public final void unsetLoopPreheader() { _flag &= ~LOOP_PREHEADER;
}
   public final void setInlined() { _flag |= INLINED;
}
   public final void setDispatcher() { _flag |= EXCEPTION_DISPATCHER;
}

   public final void setImplementedHandler(ExceptionHandler handler) {
       _handlerImpld = handler;
   }

   /**
    * Looks up the predecessor's slot (index + 1) or, when pred is this block and not one of its
    * predecessors, slot 0. Example: with _preds [A, B] and counts [-1, 5, -1], A has a count and B
    * does not.
    */
   public final boolean hasTraceProfileCount(BasicBlock pred) {
          final int predIndex = predecessorOrder(pred);
          return (_traceprofileCounts != null &&
      		    ((predIndex != -1 &&
      			    predIndex + 1 <
      			    _traceprofileCounts.length &&
      			    _traceprofileCounts[predIndex + 1] != -1) ||
      			    (pred == this &&
      			     _traceprofileCounts[0] != -1)));
   }

   /**
    * Stores a count in the slot for pred and grows the array first when that slot lies past its
    * end. If the block is its own predecessor, predecessorOrder finds it, so the count goes to its
    * predecessor slot rather than slot 0.
    */
   public final void setTraceProfileCount(BasicBlock pred,
                                          long traceprofileCount) {
       int predIndex = predecessorOrder(pred);
       int oldArrayLen = (_traceprofileCounts == null) ? 0 :
            _traceprofileCounts.length;

       // pred == this is accepted as well (slot 0)
       Debug.assert_(predIndex != -1 || pred == this,
              "must pass predecessor to setTraceProfileCount()");
       // When pred is this block, predIndex is -1 and the array is rebuilt even if slot 0 exists;
       // this at least creates the array when there is none yet.
       if ((predIndex + 1 >= oldArrayLen) || (predIndex == -1)) {
          // Sized for every current predecessor plus slot 0, and never shrunk. Example: with 2
          // predecessors and no array, the new array has length 3, every slot is set to -1, and
          // then only the requested slot is written.
          long[] newCounts = new long[Math.max(_preds.size() + 1, oldArrayLen)];
          if (oldArrayLen > 0) {
             System.arraycopy(_traceprofileCounts, 0, newCounts, 0, oldArrayLen);
          }
          for (int i = oldArrayLen; i < newCounts.length; i++) {
            newCounts[i] = -1L;
          }
          _traceprofileCounts = newCounts;
       }
       _traceprofileCounts[predIndex + 1] = traceprofileCount;
   }

   /**
    * Returns -1 when the slot is missing or was never written, the same marker
    * hasTraceProfileCount tests for.
    */
   public final long getTraceProfileCount(BasicBlock pred) {
       int predIndex = predecessorOrder(pred);
       Debug.assert_(predIndex != -1 || pred == this,
              "must pass predecessor to setTraceProfileCount()");
       if ((_traceprofileCounts != null) && (predIndex + 1 < _traceprofileCounts.length)) {
          return _traceprofileCounts[predIndex + 1];
       }
       else {
           return -1L;
       }
   }

   public final PseudoBlock pseudoEntry() { return _pseudoEntry;
}

   public final PseudoBlock pseudoExit() { return _pseudoExit;
}
   public final void setPseudoEntry(PseudoBlock pb) { _pseudoEntry = pb;
}
   public final void setPseudoExit(PseudoBlock pb) { _pseudoExit = pb;
}

   /**
    * Get the list of predecessor nodes. When assertions are enabled,
    * an order-checked copy is returned.
    */
   public final OrderedHashSet getPredecessors() {
       // At assertion level 1 or higher, callers receive a copy, so changing the returned set does
       // not change the graph; edges must be edited through the add, remove and replace methods
       // below.
       return CompilerOptions._currentOptions._assertLevel >= 1 ?
    		   new OrderedHashSet(_preds, true /* check order */) : _preds;
   }

   public final OrderedHashSet getSuccessors() { return _succs;
}

   /**
    * Unfactors this block, then each piece that unfactor splits off, until no piece remains; each
    * piece then keeps handler edges only to the handlers its first handled PEI can reach. copyOf
    * supplies the phi operands for the new handler edges, and at positive assertion levels each
    * piece is checked not to gain a handler successor that copyOf lacks.
    */
   public final void fixSSAWithRespectToHandlersForCopy(ExceptionHandler[] handlers,
						 BasicBlock copyOf
						 )
   {
       BasicBlock moreSplit = null;
       BasicBlock splitBlock = this;
       while (splitBlock != null) {
    	   moreSplit = splitBlock.unfactor(copyOf);
    	   for (int i = 0; i < handlers.length; i++) {
    		   BasicBlock handlerBlock = (handlers[i]).getCode();
    		   if (CompilerOptions._currentOptions._assertLevel > 0) {
    			   Debug.assert_(!splitBlock._succs.contains(handlerBlock) ||
    					   copyOf._succs.contains(handlerBlock),
    					   "inlining handler botch: \n  " +
    					   splitBlock  + "\n  " +
    					   copyOf  + "\n  " +
    					   handlerBlock);
    		   }
    	   }
    	   splitBlock = moreSplit;
    }
   }


   public final BasicBlock unfactor() { return unfactor(null /*copyOf*/);
}

   /**
    * Disconnects this block from its handlers, then reconnects the handlers
    * of the first PEI that has any and splits the block after that PEI.
    * Returns the split-off remainder, or null.
    */
   public final BasicBlock unfactor(BasicBlock copyOf)
   {
       // A block with no handlers has no handler edges to rebuild, so nothing is split and null is
       // returned.
       if (_exceptionHandlers.length == 0) return null;

       MIRInstruction inst = _labelInstr;
       MIRInstruction last = _lastInstr;
       ExceptionHandler[] allHandlers = _exceptionHandlers;
       // All handler edges are dropped first, with SSA fixups through
       // bidirectionalRemoveSuccessor, so that only the edges of the first handled PEI are added
       // back below.
       for (int i = 0; i < allHandlers.length; i++) {
    	   BasicBlock handlerBlock = (allHandlers[i]).getCode();
    	   if (_succs.contains(handlerBlock)) bidirectionalRemoveSuccessor(handlerBlock);
       }

       // The block leaves its loop's exit sets before its edges change and is re-added afterwards,
       // so exit status is judged from the final successors.
       if (_loop != null) _loop.removeFromExits(this);

       BasicBlock rest = null;
       // Scans for the first PEI that has at least one handler; PEIs with no matching handler are
       // passed over.
       while (inst != last) {
    	   if (inst.isPEI()) {
    		   MIRPEI pei = (MIRPEI)inst;

    		   boolean foundHandler = false;

    		   // A definite handler gives a single edge; otherwise every handler whose catch type
    		   // is related to one of the PEI's exception types gets an edge.
    		   ExceptionHandler definiteHandler = pei.definiteHandler();
    		   if (definiteHandler != null) {
    			   BasicBlock handlerBlock = definiteHandler.getCode();
    			   addSuccessor(handlerBlock);
    			   // Without a copyOf block there are no operands to copy into the handler's phis,
    			   // so SSA must be inactive; with one, addPredecessor fixes the phis from copyOf.
    			   if (copyOf == null) {
    				   Debug.assert_(MIRSSA.activeSSA() == null, "unfactor w/o SSA copyOf block?");
    				   handlerBlock.addPredecessorNoSSA(this);
    			   } else {
    				   handlerBlock.addPredecessor(this, copyOf);
    			   }
    			   foundHandler = true;
    		   }
    		   else {
    			   VMClass[] exceptionTypes = pei.exceptionTypes();
    			   ExceptionHandler[] possHandlers = findPossibleHandlers(exceptionTypes);

    			   for (int i = 0; i < possHandlers.length; i++) {
    				   BasicBlock handlerBlock = (possHandlers[i]).getCode();
    				   addSuccessor(handlerBlock);
    				   foundHandler = true;
    				   if (copyOf == null) {
    					   Debug.assert_(MIRSSA.activeSSA() == null, "unfactor w/o SSA copyOf block?");
    					   handlerBlock.addPredecessorNoSSA(this);
    				   } else {
    					   handlerBlock.addPredecessor(this, copyOf);
    				   }
    			   }
    		   }

    		   // Everything after the PEI moves to a new block, so this block ends at its first
    		   // handled PEI; when the PEI is the last instruction no split happens and null is
    		   // returned.
    		   if (foundHandler) {
    			   if (inst.getNext() != last)
    				   rest = split(inst.getNext());
    			   break;
    		   }
    	   }
    	   inst = inst.getNext();
       }
       if (_loop != null) _loop.addToExits(this);
       return rest;
   }

   /**
    * An edge is critical when its source has more than one successor and its target more than one
    * predecessor; for example, A with successors {B, C} and B with predecessors {A, D}. A
    * synthetic block is placed on such an edge and returned; for any other edge bb itself is
    * returned.
    */
   public BasicBlock splitCriticalEdge(BasicBlock bb) {
      Debug.assert_(_succs.contains(bb), "split-critical-edge botch");
      if (_succs.size() <= 1) {
	 return bb; // not a critical edge
      }
      if (bb._preds.size() <= 1) {
	 return bb; // not a critical edge
      }
      // At assertion level 2, when a loop forest is cached, ensureLoops rebuilds it and checks it
      // against the cached one before the edit.
      if (CompilerOptions._currentOptions._assertLevel == 2) {
         CompilationContext ctx = CompilationContext._currentContext;
         MIRMethod meth = ctx._beingCompiledMIRMethod;
         Loop loops = ctx._oazalo_loops;;
         if (loops != noLoops()) {
            ensureLoops(meth);
         }
      }
      // Make a new BB

      BasicBlock split = makeSyntheticCopy();
      // insert swaps this block for split at the same position in bb's predecessor list, so bb's
      // phi operands still line up with their predecessors.
      split.insert(this, bb);

      // If redirecting the edge did not leave this block with a fall-through, the new block
      // becomes its fall-through.
      if (_fallThru == null) {
	 setFallThroughBlock(split);
      }

      if (CompilerOptions._currentOptions._debugLevel >= 4) {
	 Debug.println("BasicBlock: split critical edge into " + _uniqueBlockNum + " -> " + split._uniqueBlockNum + " ->" + bb._uniqueBlockNum);
      }

      // An active dominator tree is patched for the new block instead of being recomputed.
      final Dominators dominators = Dominators.activeDominators();
      if (dominators != null) dominators.updateForSplitEdge(this, bb, split);
      return split;
   }

   /**
    * A handler matches when it catches everything (null catch type) or when its catch type and an
    * exception type are subtypes of each other in either direction. An empty type list returns
    * every handler, as the same array, and a handler is appended once for each listed type it
    * matches.
    */
   public ExceptionHandler[] findPossibleHandlers(VMClass[] exceptionTypes) {
      ExceptionHandler[] handlers = _exceptionHandlers;

      if (exceptionTypes.length == 0 || handlers.length == 0) {
	 return handlers;
      }

      Vector list = new Vector();
      for (int i = 0; i < handlers.length; i++) {
	 ExceptionHandler currHandler = handlers[i];
	 VMClass catchType = currHandler.catchType();

	 for (int j = 0; j < exceptionTypes.length; j++) {
	    VMClass exceptionType = exceptionTypes[j];
	    if ((catchType == null) ||
		(catchType.isSubtypeOf(exceptionType)) ||
		(exceptionType.isSubtypeOf(catchType)))
	    {
	       list.addElement(currHandler);
	    }
	 }
      }
      return (ExceptionHandler[]) (
	 (ExceptionHandler[]) list.toArray(new ExceptionHandler[list.size()]));
   }

   /**
    * Same matching rule as the array form, for one type; when nothing matches it returns the
    * shared ExceptionHandler._noHandlers instead of a new empty array.
    */
   public ExceptionHandler[] findPossibleHandlers(VMClass exceptionType) {
      if (_exceptionHandlers.length == 0) {
	 return _exceptionHandlers;
      }

      Vector possibleHandlers = new Vector();
      ExceptionHandler[] handlers = _exceptionHandlers;
      for (int i = 0; i < handlers.length; i++) {
	 ExceptionHandler currHandler = handlers[i];
	 VMClass catchType = currHandler.catchType();

	 if (catchType == null) {
	    possibleHandlers.addElement(currHandler);
	 } else if (catchType.isSubtypeOf(exceptionType)) {
	    possibleHandlers.addElement(currHandler);
	 } else if (exceptionType.isSubtypeOf(catchType)) {
	    possibleHandlers.addElement(currHandler);
	 }
      }

      if (possibleHandlers.isEmpty()) {
	 return ExceptionHandler._noHandlers;
      } else {
	 return (ExceptionHandler[]
      )(possibleHandlers.toArray(new ExceptionHandler[possibleHandlers.size()]));
   }
   }

   /**
    * Uses the same catch-all and two-way subtype test as findPossibleHandlers and returns at the
    * first handler that passes.
    */
   public final boolean hasHandlerFor(VMClass exceptionType)
   {
      ExceptionHandler[] handlers = _exceptionHandlers;
      for (int i = 0; i < handlers.length; i++) {
	 ExceptionHandler currHandler = handlers[i];
	 VMClass catchType = currHandler.catchType();

	 if (catchType == null) {
	    return true;
	 } else if (catchType.isSubtypeOf(exceptionType)) {
	    return true;
	 } else if (exceptionType.isSubtypeOf(catchType)) {
	    return true;
	 }
      }
      return false;
   }

    public final void setExceptionHandlers(ExceptionHandler[] handlers)
    {
        _exceptionHandlers = handlers;
    }

    public final ExceptionHandler[] getExceptionHandlers()
    {
        return _exceptionHandlers;
    }

   /**
    * Returns the previous fall-through so callers can restore it or compare against it.
    */
   public final BasicBlock setFallThroughBlock(BasicBlock fallThru) {
      BasicBlock oldFallThru = _fallThru;
      _fallThru = fallThru;
      return oldFallThru;
   }

   public final BasicBlock fallThroughBlock() { return _fallThru;
}

   public final boolean hasFallThrough() {
       return fallThroughBlock() != null;
   }

   /**
    * Scans this block's predecessors for one whose _fallThru is this block; fixupFallThrough uses
    * this to keep any block from being the fall-through of two blocks.
    */
   public final boolean hasPredFallingThroughToThis() {
          Iterator iter = _preds.iterator();
          while (iter.hasNext()) {
             BasicBlock pred = (BasicBlock) iter.next();
             if (pred._fallThru == this) return true;
          }
          return false;
    }

   /**
    * Follows the fall-through chain that starts at this block's fall-through; the seen set stops
    * the walk if the chain forms a cycle. Example: with A falling to B and B to C,
    * A.isFallThruAncestorOf(C) is true, while C.isFallThruAncestorOf(A) is false.
    */
   public final boolean isFallThruAncestorOf(BasicBlock bb) {
          BitSet seen = new BitSet();

          BasicBlock fallThru = _fallThru;
          while (fallThru != null && !seen.get(fallThru._uniqueBlockNum)) {
      	  seen.set(fallThru._uniqueBlockNum);
      	  if (fallThru == bb) return true;
      	  fallThru = fallThru._fallThru;
          }

          return false;
    }
   /**
    * True when some block in bbs lies on this block's fall-through chain.
    */
   public final boolean isFallThruAncestorOfOneOf(OrderedHashSet bbs) {
	      for (Iterator iter = bbs.iterator(); iter.hasNext();) {
	    	  BasicBlock bb = (BasicBlock) iter.next();
	    	  if (isFallThruAncestorOf(bb)) return true;
	      }
	      return false;
    }

   /**
    * Removes every instruction between the two labels but keeps the labels, so the block stays in
    * the graph and can still be branched to; clearing TRANSLATED_MIR records that its MIR must be
    * produced again.
    */
   public final void eraseMIR() {
	MIRInstruction first = _labelInstr;
        MIRInstruction last = _lastInstr;
        MIRInstruction inst = first.getNext();  // ignore label instruction
        while (inst != last) {
            MIRInstruction next = inst.getNext();
            inst.removeFromFlow();
            inst = next;
        }
        _flag &= ~TRANSLATED_MIR;
   }

   public final MIRInstruction getFirstInstruction() {
        return _labelInstr;

   }

   /**
    * The new label takes the old label's place in the instruction list and is bound to this block,
    * so branches aimed at the new label resolve to this block.
    */
   public final void setFirstInstruction(MIRLabel inst)
   {
        if (_labelInstr != null) {
            _labelInstr.replace(inst);
        }
        _labelInstr = inst;
        _labelInstr.setInBB(this);
   }

   public final MIRInstruction getLastInstruction() {
       return _lastInstr;
   }

   // For inserting Phi -- after label inst if not in handler/dispatcher block,
   // after auxiliary information in handler/dispatcher blocks.
   public final void insertPhi(MIRPhi phi) {
          // In ordinary blocks a phi goes right after the entry label. Handler and dispatcher
          // blocks must start, after their labels, with the catch or dispatch instruction, and the
          // phi is placed after it.
          if (!isHandlerBlock() && !isDispatcher()) {
        	  phi.insertAfter(_labelInstr);
        	  return;
          }

          MIRInstruction inst0 = _labelInstr;
          while (inst0 != null && inst0._instructionCode == MIRInstruction.MIRICODE_MIRLABEL)
        	  inst0 = inst0.getNext();
          Debug.assert_(inst0 != null &&
        	       (inst0._instructionCode == MIRInstruction.MIRICODE_MIRCATCHEXCEPTION ||
        		inst0._instructionCode == MIRInstruction.MIRICODE_MIREXCEPTIONDISPATCHINST),
        		"MIRInstruction ordering botch: Exception Handler/Dispatcher block");
          phi.insertAfter(inst0);
   }

   // Do *not* offer 'remove' method.
   public final Iterator phiIterator() {
          // Yields the run of phis that follows the leading labels and catch or dispatch
          // instructions, stopping at the first instruction of any other kind, so phis must be
          // kept together there. The iterator is built at call time but reads the list lazily, one
          // step ahead.
          return new Iterator() {
	      private MIRInstruction _next = findNext(_labelInstr);

      	  private MIRInstruction findNext(MIRInstruction inst) {
      	     do { inst = inst.getNext(); }
      	     while (inst != null && (inst._instructionCode == MIRInstruction.MIRICODE_MIRLABEL ||
      	   			     inst._instructionCode == MIRInstruction.MIRICODE_MIRCATCHEXCEPTION ||
      	   			     inst._instructionCode == MIRInstruction.MIRICODE_MIREXCEPTIONDISPATCHINST));
      	     // Returns null as soon as the first instruction that is not skipped is not a phi,
      	     // which is what ends the iteration.
      	     return inst != null && inst._instructionCode == MIRInstruction.MIRICODE_MIRPHI ? inst : null;
      	  }

      	   public Object next() {
      	          if (_next == null) {
      	              throw new NoSuchElementException();
      	          }
      	          MIRInstruction curr = _next;
      	          _next = findNext(_next);
      	          return curr;
      	   }

      	   public boolean hasNext() { return _next != null;
}

      	   public void remove() { throw new UnsupportedOperationException();
}
          };
   }

   /**
    * Walks forward from the entry label while instructions are labels and returns the first other
    * instruction, or null if the walk reaches the end of the list.
    */
   public final MIRInstruction firstNonLabelInstruction() {
        MIRInstruction firstInst = getFirstInstruction();

        for (;
     firstInst != null && firstInst.isLabel();
     firstInst = firstInst.getNext())
        {
        };
        return firstInst;
   }

   /**
    * Walks backward from the exit label past labels; callers treat a null result as an empty
    * block.
    */
   public final MIRInstruction lastNonLabelInstruction() {
        MIRInstruction lastInst = getLastInstruction();

        for (;
     lastInst != null && lastInst.isLabel();
     lastInst = lastInst.getPrev())
        {
        };
        return lastInst;
   }

   /**
    * Null when the block has no phis.
    */
   public final MIRInstruction firstPhiInstruction() {
       Iterator phiIter = phiIterator();
       return phiIter.hasNext() ? (MIRInstruction) phiIter.next() : null;
   }

   /**
    * Skips labels, phis and catch or dispatch instructions; this is the first point where ordinary
    * code can be inserted without breaking the phi ordering insertPhi relies on.
    */
   public final MIRInstruction firstNonPhiInstruction() {
        MIRInstruction inst = getFirstInstruction();

        for (;
     inst != null && (inst._instructionCode == MIRInstruction.MIRICODE_MIRPHI ||
            inst._instructionCode == MIRInstruction.MIRICODE_MIRCATCHEXCEPTION ||
            inst._instructionCode == MIRInstruction.MIRICODE_MIREXCEPTIONDISPATCHINST ||
            inst._instructionCode == MIRInstruction.MIRICODE_MIRLABEL);
     inst = inst.getNext())
        {
        };
        return inst;
   }

   /**
    * Places inst before any trailing PEI and branch, so it runs before the block's possibly
    * excepting last instruction and before control leaves the block.
    */
   public final void appendInstructionRespectPEI(MIRInstruction inst) {
        appendInstructionRespectPEI(inst, lastNonLabelInstruction());
   }

   public final void appendInstructionRespectPEI(MIRInstruction inst,
                                     MIRInstruction lastInst
                                     ) {
       MIRInstruction pei = null;

          // A null last instruction means the block is empty, so inst is placed right after the
          // entry label.
          if (lastInst == null) lastInst = getFirstInstruction();
          // A trailing PEI is stepped over: inst goes in front of it, and if the instruction
          // before the PEI is a branch, the branch rule is applied there as well.
          if (lastInst.isPEI()) {
               pei = lastInst;
        	   lastInst = lastInst.getPrev();
          }
          if (lastInst.isBranch()) {
               appendInstructionRespectBranch(inst, lastInst);
          } else {
              inst.insertAfter(lastInst);
          }
  }

   public final void appendInstructionRespectBranch(MIRInstruction inst) {
          appendInstructionRespectBranch(inst, lastNonLabelInstruction());
   }

   /**
    * Places inst just before a trailing branch. If that branch defines a register which inst
    * reads, inst cannot run before the branch, so it is moved onto the branch's edge in a new
    * block instead.
    */
   public final void appendInstructionRespectBranch(MIRInstruction inst,
                                         MIRInstruction lastInst
                                         ) {
          MIRInstruction branchInst = null;

          if (lastInst == null) lastInst = getFirstInstruction();
          if (lastInst.isBranch()) {
        	  branchInst = lastInst;
               lastInst = lastInst.getPrev();
          }
          if (branchInst != null) {
        	  // check whether the new instruction uses a value defined by the branch
              MIRRegister def = branchInst.def();
              if (def != null) {
        		  boolean conflict = false;
        		  int numberOfDefs = inst.numberOfDefs();
        		  MIRRhs[] newInstUses = inst.getInstructionOperands();
        		  // Operands from index numberOfDefs onward are uses; a use equal to the branch's
        		  // def is a conflict.
        		  for (int i = numberOfDefs; i < newInstUses.length; i++) {
        			  if (newInstUses[i] != null && newInstUses[i].equals(def)) {
        				  conflict = true;
        			  }
        		  }
        		  if (conflict) {
        			  Debug.assert_(branchInst instanceof MIRJump,
        					  "conditional branching instructions cannot define temps, " +
        					      "and therefore cannot be conflicted");
        			  MIRJump jumpInst = (MIRJump) branchInst;
        			  Debug.assert_(jumpInst.isFixedTarget(),
        					  "jump and link to register-indirect address not handled");
        			  MIRLabel target = jumpInst.jumpTarget();
        			  // The new block gets inst followed by a jump to the old target, and the
        			  // original jump is retargeted to the new block, so the path becomes this,
        			  // then newBB, then the old target.
        			  BasicBlock newBB = makeSyntheticCopy();
        			  BasicBlock targetBB = target.inBB();
        			  MIRJump newJumpInst = new MIRJump(target);
        			  jumpInst.setJumpTarget(newBB._labelInstr);
        			  inst.insertAfter(newBB._labelInstr);
        			  newJumpInst.insertAfter(inst);

        			  // The edges are rewired to match: this loses targetBB (with SSA fixup on
        			  // targetBB's phis), while the new edges this to newBB and newBB to targetBB
        			  // are added without phi changes.
        			  removeSuccessor(targetBB);
        			  targetBB.removePredecessor(this);
        			  this.addSuccessor(newBB);
        			  newBB.addPredecessorNoSSA(this);
        			  targetBB.addPredecessorNoSSA(newBB);
        			  newBB.addSuccessor(targetBB);

        			  return;
        		  }
              }
              // With no conflict, inst goes right after the instruction before the branch, that
              // is, just in front of it.
              inst.insertAfter(lastInst);
          } else {

              inst.insertAfter(lastInst);

          }
  }

   //-- for SSA manipulation --//

   public final boolean removePredecessor(BasicBlock bb) {
      // MIRSSA is told of the removal first, while bb is still in _preds and predecessorOrder can
      // still find its position.
      Debug.assert_(_preds.contains(bb), "removePredecessor botch: " + this + bb + _preds);
      MIRSSA.fixupSSAForBlockRemoval(this, bb);
      return removePredecessorNoSSA(bb);
   }

   public final boolean removePredecessorNoSSA(BasicBlock bb) {
      return _preds.remove(bb);
   }

   /**
    * Swaps oldPred for newPred and returns true when done. The same block for both is a no-op. If
    * newPred is already a predecessor, the two edges merge by removing oldPred, so newPred keeps
    * the single operand slot it had.
    */
   public final boolean replacePredecessor(BasicBlock oldPred, BasicBlock newPred) {
       if (oldPred == newPred) {
    	   Debug.println("replacePredecessor of " + this +
    			   " old = new, " + oldPred);
    	   return true;
       }
       if (_preds.contains(newPred)) {
    	   Debug.println("replacePredecessor " + oldPred + " of " + this + " with " + newPred +
     		      ", already a precessors");
	   return removePredecessor(oldPred);
       }
       // Otherwise the SSA fixup runs before the set swap, and replace keeps newPred at oldPred's
       // index, so the phi operand positions stay valid.
       MIRSSA.fixupSSAForBlockReplacement(this, oldPred, newPred);
       return replacePredecessorNoSSA(oldPred, newPred);
   }

   public final boolean replacePredecessorNoSSA(BasicBlock oldPred, BasicBlock newPred) {
      return _preds.replace(oldPred, newPred);
   }

   // Also removes the fall-through if it goes to bb.

   public final boolean removeSuccessor(BasicBlock bb)
   {
           // Clearing the fall-through here keeps a fall-through from pointing at a block that is
           // no longer a successor.
           if (_fallThru == bb) {
    	       _fallThru = null;
           }
           return _succs.remove(bb);
   }

   /**
    * When oldSucc was the fall-through, fixupFallThrough may answer with a block other than
    * newSucc, for instance a new block placed to hold a jump; that block becomes the successor and
    * is returned, so callers connect the right predecessor.
    */
   public final BasicBlock replaceSuccessor(BasicBlock oldSucc, BasicBlock newSucc)
   {
	   BasicBlock replaceWith = newSucc;
           if (_fallThru == oldSucc) {
	      replaceWith = fixupFallThrough(newSucc);
           }
           _succs.replace(oldSucc, replaceWith);
	   return replaceWith;
   }

   /**
    * Only clears this block's successor set; the successors' predecessor sets and the fall-through
    * are left unchanged.
    */
   public final void removeSuccessors()
   {
           _succs.clear();
   }

   /*
    * Adds a predecessor and fixes up SSA information for it.
    */
   public final boolean addPredecessor(BasicBlock bb, BasicBlock bbCopy)
   {
    // The SSA fixup runs only when the edge is new, so adding an existing predecessor again leaves
    // the phis alone; bbCopy is the block passed to MIRSSA for the new edge.
    boolean result = addPredecessorNoSSA(bb);
    if (result) {
        MIRSSA.fixupSSAForBlockCopy(this, bb, bbCopy);
    }
    return result;
   }

   /**
    * Note: You must fix the SSA information if you use this method!
    * The phi instructions are not updated.
    */
   public final boolean addPredecessorNoSSA(BasicBlock bb)
   {
       // The new predecessor is appended after the existing ones, so it takes the last phi operand
       // index.
       return _preds.add(bb);
   }

   public final boolean addSuccessor(BasicBlock bb) { return _succs.add(bb);
}

   // Does not fix SSA information.
   public final void bidirectionalConnectSuccessorNoFixup(BasicBlock bb)
   {
      // Adds the edge in both directions; loops, phis and fall-through are left for the caller.
      addSuccessor(bb);
      bb.addPredecessorNoSSA(this);
   }

   public final void bidirectionalConnectSuccessor(BasicBlock bb)
   {
        // Also updates the loop exit sets when the new edge leaves one or more loops.
        bidirectionalConnectSuccessorNoFixup(bb);
        fixupLoops(bb);
   }

   public final void bidirectionalRemoveSuccessor(BasicBlock bb)
   {
        // Exit status of this block is withdrawn before the edge goes and recomputed after it, for
        // each loop the edge left; the successor then drops this block with an SSA fixup.
        if (_loop != null) _loop.removeFromExitsIfExit(this, bb);
        removeSuccessor(bb);
        if (_loop != null) _loop.addToExitsIfExit(this, bb);
        bb.removePredecessor(this);
   }

   /**
    * Splits each phi of succ so that the operands coming from preds merge in this block first.
    * Example: succ has predecessors [A, B, C] and preds is {A, C}: the new phi in this block takes
    * the operands of A and C into a fresh temp, and succ's new phi, of cardinality 3 - 2 + 1 = 2,
    * takes B's operand and then the fresh temp.
    */
   private void fixupPhis(OrderedHashSet preds, BasicBlock succ)
   {
   	int arity = preds.size();
       OrderedHashSet succPreds = succ.getPredecessors();
       UseDefer useDefer = UseDefer.activeUseDefer();
       Iterator phiIter = succ.phiIterator();
       while (phiIter.hasNext()) {
          MIRPhi phi = (MIRPhi) phiIter.next();
          MIRRegister fresh = MIRRegister.makeTemp(phi.phiResult());
          MIRPhi newPhi = new MIRPhi(fresh, arity);
          // The fresh temp goes last because insert(OrderedHashSet, BasicBlock) removes preds from
          // succ's predecessors and then appends this block, giving [B, this], which matches the
          // operand order.
          MIRPhi newSuccPhi = new MIRPhi(phi.phiResult(), phi.cardinality() - arity + 1);
          // Move the appropriate inputs from the successor phi to the new phi
          int idx0 = 0;
          int idx1 = 0;
          int idx2 = 0;
          for (Iterator iter = succPreds.iterator(); iter.hasNext(); idx2++) {
            BasicBlock bb = (BasicBlock) iter.next();
            if (preds.contains(bb)) {
	        newPhi.setPhiOperand(idx0++, phi.getPhiOperand(idx2));
	    } else {
	        newSuccPhi.setPhiOperand(idx1++, phi.getPhiOperand(idx2));
            }
         }
         insertPhi(newPhi);
         // When a UseDefer is active it is told about each added and removed phi, so its use-def
         // information stays in step.
         if (useDefer != null) {
    	    useDefer.recordAddInstruction(newPhi);
         }
         newSuccPhi.setPhiOperand(idx1, fresh);
         phi.replace(newSuccPhi);
         if (useDefer != null) {
    	    useDefer.recordRemoveInstruction(phi);
      	    useDefer.recordAddInstruction(newSuccPhi);
         }
      }
   }

   /**
    * Falling through to succ is illegal when some block already falls through to succ, or when
    * succ's fall-through chain leads back to this block, which would form a fall-through cycle.
    */
   public boolean isIllegalFallThrough(BasicBlock succ)
   {
          return succ.hasPredFallingThroughToThis() ||
                                              succ.isFallThruAncestorOf(this);
    }
   /**
    * Ends the fall-through to succ. A block that already ends in a branch cannot take another
    * jump, so a copy of succ is put between the two blocks, becomes this block's fall-through and
    * is returned in place of succ. Otherwise a jump to succ goes just before the exit label, the
    * fall-through is cleared, and succ is returned.
    */
   private BasicBlock addUnconditionalJump(BasicBlock succ)
   {
        MIRInstruction last = lastNonLabelInstruction();

       if (last != null && last.isBranch()) {
               Debug.println("Block: " + this + " already ends in branch: " + last +
                              ", adding fallthrough to new block");

   	          BasicBlock newFallThru = succ.insertCopy(this);
              redirectBranch(succ, newFallThru);
              setFallThroughBlock(newFallThru);
              return newFallThru;
    	}

      MIRJump jump = new MIRJump((MIRLabel) succ.getFirstInstruction());
      jump.insertBefore(getLastInstruction());
          setFallThroughBlock(null);
          return succ;
   }

   /**
    * Makes succ the fall-through block, or adds an unconditional jump
    * if falling through to it is not legal.
    * Policy:
    * 1) Dispatcher blocks and handler blocks are never made the fallThrough block.
    * 2) We must never fall through to a block that another block already falls
    *    through to, or that falls through (transitively) to this block.
    */
   public BasicBlock fixupFallThrough(BasicBlock succ ) {
          // Handler and dispatcher blocks are never made a fall-through; succ is returned and this
          // block's current fall-through is left unchanged.
          if (succ.isDispatcher() || succ.isHandlerBlock()) return succ;
          // The old fall-through is cleared before the legality check; otherwise, if it was
          // already succ, succ.hasPredFallingThroughToThis would count this block itself and force
          // a jump.
          setFallThroughBlock(null);
          if (isIllegalFallThrough(succ)) {
        if (CompilerOptions._currentOptions._debugLevel >= 4) {
            Debug.println("Illegal to fall through from " + this + " to " + succ +
                          ", adding an uncond jump");
        }
        return addUnconditionalJump(succ);
      } else {
        setFallThroughBlock(succ);
      }
      return succ;
   }

   /**
    * Repeats over all of preds until no call changes anything, since the result for one
    * predecessor can depend on membership or exits set while handling another.
    */
   private void fixupLoops(OrderedHashSet preds, BasicBlock succ)
   {
       boolean didSomething = true;
       while (didSomething) {
	   didSomething = false;
	   for (Iterator iter = preds.iterator(); iter.hasNext(); ) {
	       BasicBlock pred = (BasicBlock) iter.next();
	       didSomething |= fixupLoops(pred, succ);
	   }
       }
   }


   /**
    * For a block newly placed on the path from pred to succ, makes it join the loop that pred and
    * succ share, moves the loop footer onto it when needed, and records exits where pred's loop
    * and succ's loop differ. It returns whether anything changed.
    */
   public boolean fixupLoops(BasicBlock pred, BasicBlock succ)
   {
       return fixupLoops(pred, succ, _loop, pred._loop, succ._loop);
   }

   /**
    * Compares pred's loop and succ's loop level by level, moving outward on whichever side is
    * deeper, until both are null or the same loop.
    */
   private boolean fixupLoops(BasicBlock pred, BasicBlock succ, Loop loop, Loop predLoop, Loop succLoop) {
           if (predLoop == null && succLoop == null) return false;
         // pred and succ in the same loop: this block joins it unless it already has a loop, and
         // if pred was the footer this block now follows it and becomes the footer.
         if (predLoop == succLoop) {
       boolean didSomething = false;
       if (_loop == null) {
          _loop = predLoop;
          predLoop.add(this);
          didSomething = true;
       }
       if (predLoop._loopFooter == pred) {
          predLoop._loopFooter = this;
          didSomething = true;
       }
       return didSomething;
         } else {
        // succ's loop is nested inside pred's loop, or pred has none: look at succ's next outer
        // level.
        if (predLoop == null ||
      (succLoop != null && succLoop.inLoop(predLoop))) {
            if (succLoop._loopHeader == succ) {
            }
      return fixupLoops(pred, succ, loop, predLoop, succLoop._outerLoop);
        } else {
                  // Edges into or out of the exception dispatcher never change loop exits.
                  if (isDispatcher() || succ.isDispatcher() || pred.isDispatcher()) {
                      return false;
                  }
            // This block sits in pred's loop while succ is outside it, so the edge leaves the loop
            // at this block: pred's exit status is recomputed and this block is recorded as an
            // exit. Both sides then move outward. The non-short-circuit | keeps the recursion
            // running even after a change.
            if (loop == predLoop) {
        predLoop.removeFromExits(pred);
        boolean didSomething = predLoop._nonLocalLoopExits.add(this);
        predLoop.addToExits(pred);
        return fixupLoops(pred, succ, loop._outerLoop, predLoop._outerLoop, succLoop)
      | didSomething;
            } else {
        boolean didSomething = false;
        // This block is not in pred's loop, so pred itself is where that loop is left, unless pred
        // is the loop header, which is never listed as an exit.
        if (pred != predLoop._loopHeader) {
      didSomething = predLoop._nonLocalLoopExits.add(pred);
        }
        return fixupLoops(pred, succ, loop, predLoop._outerLoop, succLoop) | didSomething;
            }
        }
            }
   }

   /**
    * After a new edge from this block to succ, this block becomes an exit of each enclosing loop
    * that does not contain succ.
    */
   private void fixupLoops(BasicBlock succ)
   {
          // Don't fixup incoming edges to dispatcher
          if (isDispatcher() || succ.isDispatcher()) return;
          if (_loop != null && !succ.inLoop(_loop))  {
      fixupLoops(succ, _loop);
          }
   }

   /**
    * Walks outward from loop until reaching succ's own loop or the top; this block is recorded as
    * an exit at each level unless it is that loop's header.
    */
   private void fixupLoops(BasicBlock succ, Loop loop)
   {
          if (loop == succ._loop || loop == null) return;
          if (this != loop._loopHeader) {
      loop._nonLocalLoopExits.add(this);
          }
          fixupLoops(succ, loop._outerLoop);
   }

   /**
    * Places this block between pred and succ, where pred is already a predecessor of succ. Because
    * this block takes pred's exact slot in succ's predecessor list, succ's phis keep their
    * operands, which now arrive through this block. Order matters: the slot is taken first, then
    * pred's branch and successor are redirected, which also gives this block its predecessor.
    */
   public final void insert(BasicBlock pred, BasicBlock succ) {
          // pred already is an (old) predecessor of succ
          OrderedHashSet succPreds = succ._preds;
          succPreds.replace(pred, this);
          addSuccessor(succ);
          pred.redirectOutEdgesNoPhiHandling(succ, this);
          fixupLoops(pred, succ);
          // This block then falls through to succ, or ends in a jump if falling through would be
          // illegal.
          fixupFallThrough(succ);
          if (CompilerOptions._currentOptions._assertLevel == 2) {
             CompilationContext ctx = CompilationContext._currentContext;
             MIRMethod meth = ctx._beingCompiledMIRMethod;
             Loop loops = ctx._oazalo_loops;;
             if (loops != noLoops()) {
                ensureLoops(meth);
             }
          }
   }

   /**
    * Places this block between several predecessors and succ. One predecessor uses the in-place
    * swap above; several must first have their phi operands merged here by fixupPhis, which needs
    * succ's predecessor order as it was before any edge changes.
    */
   public final void insert(OrderedHashSet preds, BasicBlock succ)
   {
          OrderedHashSet succPreds = succ._preds;
          if (preds.size() == 1) {
         insert((BasicBlock) preds.iterator().next(), succ);
          } else {
         fixupPhis(preds, succ);
         // The preds are removed before this block is connected, so the edge from this block is
         // appended last, matching the last operand of the rebuilt phis in succ.
         succPreds.removeAll(preds);
      bidirectionalConnectSuccessorNoFixup(succ);
      for (Iterator iter = preds.iterator(); iter.hasNext();) {
              BasicBlock pred = (BasicBlock) iter.next();
        // Each predecessor's branch and successor now point to this block; their old predecessor
        // entries in succ are already gone, so removing them again has no effect.
        pred.redirectOutEdgesNoPhiHandling(succ, this);
         }
          fixupLoops(preds, succ);
          fixupFallThrough(succ);
          if (CompilerOptions._currentOptions._assertLevel == 2) {
             CompilationContext ctx = CompilationContext._currentContext;
             MIRMethod meth = ctx._beingCompiledMIRMethod;
             Loop loops = ctx._oazalo_loops;;
             if (loops != noLoops()) {
                ensureLoops(meth);
             }
          }
      }
   }

   // updates SSA information:
    public final BasicBlock insertCopy(String label, OrderedHashSet preds) {
        BasicBlock bb;
        bb = makeSyntheticCopy(label);
        bb.insert(preds, this);
        return bb;
    }
    public final BasicBlock insertCopy(String label, BasicBlock pred) {
        BasicBlock bb;
        bb = makeSyntheticCopy(label);
        bb.insert(pred, this);
        return bb;
    }
    public final BasicBlock insertCopy(OrderedHashSet preds) {
        return insertCopy(null /*label*/, preds);
    }
    public final BasicBlock insertCopy(BasicBlock pred) {
        return insertCopy(null /*label*/, pred);
    }

   /**
    * Adds the edges pred to this block and this block to succ, then fixes loops and fall-through.
    * Unlike insert, it leaves any existing edge from pred to succ, the phis and pred's branch as
    * they are.
    */
   public void insertNoSSA(BasicBlock pred, BasicBlock succ) {
          pred.bidirectionalConnectSuccessorNoFixup(this);
          bidirectionalConnectSuccessorNoFixup(succ);
          fixupLoops(pred, succ);
          fixupFallThrough(succ);
          if (CompilerOptions._currentOptions._assertLevel == 2) {
              CompilationContext ctx = CompilationContext._currentContext;
              MIRMethod meth = ctx._beingCompiledMIRMethod;
              Loop loops = ctx._oazalo_loops;;
              if (loops != noLoops()) {
        ensureLoops(meth);
              }
          }
   }

   public final BasicBlock insertCopyNoSSA(String label, BasicBlock pred)
   {
       BasicBlock bb;
       bb = makeSyntheticCopy(label);
       bb.insertNoSSA(pred, this);
       return bb;
    }

    public final BasicBlock insertCopyNoSSA(BasicBlock pred)
    {
        // Passes an empty label rather than null, so the copy is named "" instead of the generated
        // "Copy of ..." label.
        return insertCopyNoSSA("", pred);
    }

   // Returns true if the block's fall through/branch can be reversed.
   public boolean isReversible() {
       // A jump can be reversed unless it is register-indirect, by dropping it and falling through
       // to its target. A conditional branch decides for itself. A block with no branch can be
       // reversed only if it has a fall-through that can be turned into a jump.
       MIRInstruction last = lastNonLabelInstruction();
       MIRConditionalBranch condBr =
      (last != null && last instanceof MIRConditionalBranch) ?
      (MIRConditionalBranch) last: null;
       MIRJump jump = (last != null && last instanceof MIRJump) ?
      (MIRJump) last : null;
       if (jump != null) {
      return !jump.isRegisterIndirect();
       } else if (condBr != null) {
      return condBr.isReversible();
       } else { // fall through case
      return _fallThru != null;
       }
   }

   /**
    * Like isReversible(), but also requires succ to be one of the two ways out of the block, and
    * that falling through to the branch target would be legal.
    */
   public boolean isReversible(BasicBlock succ) {
          MIRInstruction last = lastNonLabelInstruction();
          MIRConditionalBranch condBr =
      (last != null && last instanceof MIRConditionalBranch) ?
      (MIRConditionalBranch) last: null;
          MIRJump jump = (last != null && last instanceof MIRJump) ?
      (MIRJump) last : null;
          if (jump != null) {
      if (jump.isRegisterIndirect()) return false;
      BasicBlock targetBB = jump.jumpTarget().inBB();
      return !isIllegalFallThrough(targetBB) &&
        (_fallThru == succ || targetBB == succ);
          } else if (condBr != null) {
      BasicBlock targetBB = condBr.branchTarget().inBB();
      return condBr.isReversible() &&
        !isIllegalFallThrough(targetBB) &&
        (_fallThru == succ || targetBB == succ);
          } else { // fall through case
      return _fallThru == succ;
          }
       }

   /**
    * A jump is removed and its target becomes the fall-through; a conditional branch swaps its
    * taken and fall-through sides; a plain fall-through becomes an explicit jump.
    */
   public void reverseFallThrough() {
      Debug.assert_(isReversible(), "reverseFallThrough botch");
      MIRInstruction last = lastNonLabelInstruction();
      MIRConditionalBranch condBr =
            (last != null && last instanceof MIRConditionalBranch) ?
          (MIRConditionalBranch) last : null;
      MIRJump jump = (last != null && last instanceof MIRJump) ?
        (MIRJump) last : null;
      if (jump != null) {
            BasicBlock newFallThru = jump.jumpTarget().inBB();
            jump.removeFromFlow();
            setFallThroughBlock(newFallThru);
      } else if (condBr != null) {
    	  condBr.reverseBranches();
      } else { // fall through case
    	  addUnconditionalJump(_fallThru);
      }
   }

   //---- construction / deconstruction -------------------------------------//

   // Use returned BasicBlock to add instructions, then insert.
   public static BasicBlock getInstance(int bcOffset)
   {
      // The block starts with no edges and no instructions; the caller fills it and then connects
      // it.
      return new BasicBlock("", bcOffset);
   }

   // Use returned BasicBlock to add instructions, then insert.
   public static PseudoBlock makePseudoBlock(String label, BasicBlock parent)
   {
      return new PseudoBlock(label, parent);
   }

   /**
    * Offset -1 marks a synthetic block (see isSynthetic); pseudo blocks use -2.
    */
   public static BasicBlock makeSynthetic(String label)
   {
      return new BasicBlock(label, -1);
   }

   public static BasicBlock makeSynthetic()
   {
      // The label takes the counter value before the block is built, which is the number the new
      // block receives; for example "synthetic 42" for block 42.
      return makeSynthetic("synthetic " + CompilationContext._currentContext._oazbb_nonce);
   }

   /**
    * Label rule: when no label is given, the copy is named "Copy of <label> Block <n>", with the
    * label left out when this block is already a copy. Example: copying block 7 labelled "L" gives
    * "Copy of L Block 7", and copying that copy, block 12, gives "Copy of  Block 12". Only
    * COPY_FLAGS bits carry over, so loop-preheader, dispatcher and JSR flags do not.
    */
   public BasicBlock makeSyntheticCopy(String label, boolean connectHandlers)
   {
       boolean labCopy = _label != null && _label.startsWith("Copy of ");
       BasicBlock bb = makeSynthetic((label == null) ?
   		"Copy of " + (labCopy ? "" : _label) + " Block " + _uniqueBlockNum : label);

       bb._inlinedContext = _inlinedContext;
       bb._flag = _flag & COPY_FLAGS;
       bb.copyHandlers(this);
       // The handler array is always cloned, but edges to handler and dispatcher blocks are added
       // only when asked for, since the copy may not yet be placed in the graph.
       if (connectHandlers) bb.copyHandlerSuccessorsFrom(this);
       return bb;
   }

   public BasicBlock makeSyntheticCopy(String label)
   {
       return makeSyntheticCopy(label, false/*connectHandlers*/);
   }

   public BasicBlock makeSyntheticCopy()
   {
       return makeSyntheticCopy(null/*label*/, false);
   }

   public BasicBlock makeSyntheticCopy(boolean connectHandlers)
   {
       return makeSyntheticCopy(null/*label*/, connectHandlers);
   }

   /**
    * Gives this block an edge to each handler or dispatcher successor of bb; ordinary successors
    * are skipped.
    */
   public void copyHandlerSuccessorsFrom(BasicBlock bb) {
        Iterator iter = bb._succs.iterator();
        while (iter.hasNext()) {
          BasicBlock succ = (BasicBlock) iter.next();
          if (!succ.isHandlerBlock() && !succ.isDispatcher()) continue;
          copyHandlerSuccessorFrom(bb, succ);
        }
  }

  public void copyHandlerSuccessorFrom(BasicBlock bb, BasicBlock succ)
  {
      // bb is passed as the block to copy phi operands from, so the handler's phis see this block
      // carrying the same values as bb; the loop exits are then updated for the new edge.
      succ.addPredecessor(this, bb);
       addSuccessor(succ);
       fixupLoops(succ);
  }

   public final void copyHandlers(BasicBlock bb)
   {
       ExceptionHandler[] bbHandlers = bb._exceptionHandlers;
       if (bbHandlers == null) return;

       // The array is cloned, so later setExceptionHandlers calls on either block do not affect
       // the other; the handler objects themselves are shared.
       _exceptionHandlers = (ExceptionHandler[]) bbHandlers.clone();
   }

   public final void copyInlinedContext(BasicBlock bb)
   {
          _inlinedContext = bb._inlinedContext;
    }

    public static BasicBlock makeSyntheticHandler(ExceptionHandler handler) {
	return new HandlerBlock(handler.catchType(), handler);
    }

    public static BasicBlock makeClonedBB(BasicBlock bb) { return new ClonedBasicBlock(bb);
}

    /**
     * Creates a block for code placed out of line from this one, connected both ways (this to the
     * copy and the copy back to this) and in the same loop. If lab is given it replaces the copy's
     * entry label.
     */
    public BasicBlock makeOutOfLineCopy(MIRLabel lab) {
        BasicBlock oolBlock = makeSyntheticCopy(
            "OOL code from (blocknum " + _uniqueBlockNum + ")");
        if (lab != null) oolBlock.setFirstInstruction(lab);

        if (_loop != null) {
            oolBlock._loop = _loop;
            _loop.add(oolBlock);
        }
        oolBlock.setOutOfLine();

        bidirectionalConnectSuccessor(oolBlock);
        oolBlock.bidirectionalConnectSuccessor(this);

        // The copy also gets edges to this block's handler and dispatcher successors, with phi
        // operands copied from this block, since exceptions raised in the out-of-line code must
        // reach the same handlers.
        Iterator iter = _succs.iterator();
        while (iter.hasNext()) {
          BasicBlock succ = (BasicBlock) iter.next();
          if (!succ.isHandlerBlock() && !succ.isDispatcher()) continue;
          succ.addPredecessor(oolBlock, this);
          oolBlock.addSuccessor(succ);
          oolBlock.fixupLoops(this, succ);
        }

        return oolBlock;
    }

   /**
    * Sets one bit per block at its blockNum; the Loop dump methods print these sets.
    */
   public final static BitSet bitSet(Set bbs) {
           BitSet bs = new BitSet();
        Iterator iter = bbs.iterator();
        while (iter.hasNext()) {
          BasicBlock bb = (BasicBlock) iter.next();
          bs.set(bb.blockNum());
        }
        return bs;
   }

   //--- accessors ---------------------------------------------------------//
   public boolean isSynthetic() { return _bcOffset == -1;
}

   /**
    * Offset -2 is what the PseudoBlock constructor passes.
    */
   public boolean isPseudoBlock() { return _bcOffset == -2;
}

   public boolean isHandlerBlock() { return false;
}

   public final AbstractState getPreState() { return _prestate;
}

   public final AbstractState getPostState() { return _poststate;
}

   public int getBCOffset() {
       return _bcOffset;
   }

   public int getBCEndOffset() {
       return _bcEndOffset;
   }

   public void setBCEndOffset(int endOffset) {
       _bcEndOffset = endOffset;
   }

   /**
    * Finds the handler whose catch type is the most specific supertype of exceptionType; a later
    * match replaces the current one only if its catch type is a subtype of the current one's.
    * Example: with handlers for Throwable and IOException, a FileNotFoundException selects the
    * IOException handler. Null means no handler applies.
    */
   public final ExceptionHandler findExceptionHandler(VMClass exceptionType) {
          ExceptionHandler mostSpecific = null;
          for (int i = 0; i < _exceptionHandlers.length; i++) {
            ExceptionHandler currHandler = _exceptionHandlers[i];

            if (exceptionType.isSubtypeOf(currHandler.catchType())) {
        if (mostSpecific == null ||
      currHandler.catchType().isSubtypeOf(mostSpecific.catchType()))
      {
      mostSpecific = currHandler;
      }
            }
          }
          return mostSpecific;
   }

   public final void setPreState(AbstractState prestate) { _prestate = prestate;
}
   public final void setPostState(AbstractState poststate) { _poststate = poststate;
}

   /**
    * Example output: "[Basic Block 10 to 24 L (blocknum 3)]", or "[Basic Block  (synthetic) L
    * (blocknum 3)]" for a synthetic block.
    */
   public String toString() {
       StringBuffer sb = new StringBuffer();
       sb.append("[Basic Block ");
       if (isSynthetic()) {
      sb.append(" (synthetic) ");
       } else {
           sb.append(getBCOffset());
           sb.append(" to ");
           sb.append(getBCEndOffset());
           sb.append(" ");
       }
       sb.append(_label);
       sb.append(" (blocknum ");
       sb.append(_uniqueBlockNum);
       sb.append(")]");
       return sb.toString();
    }

    /**
     * Appends each instruction from the entry label onward, following getNext until null; the
     * separator is the two characters backslash and n, not a newline.
     */
    public String dump()
    {
       StringBuffer sb = new StringBuffer();

       sb.append(toString());
       for (MIRInstruction inst = getFirstInstruction();
      inst != null;
      inst = inst.getNext())
       {
      sb.append(inst.toString());
      sb.append("\\n");
      }
      return sb.toString();
    }

    public void setLIR(LIRInstrList instrList)
    {
        _lirInstrList = instrList;
    }

    public LIRInstrList getLIR()
    {
        return _lirInstrList;
    }

    /**
     * Unlinks this block from the graph. Each predecessor drops its edge, with its loop exit
     * status refreshed around the change. Each successor drops this block with an SSA fixup. Edges
     * from the block to itself are skipped, since both sets are cleared afterwards. The block then
     * leaves its handler record, its loop and any preheader role.
     */
    public final void remove()
    {
       for (Iterator preds = getPredecessors().iterator();
           preds.hasNext();)
       {
      BasicBlock currPred = (BasicBlock) preds.next();
            if (currPred != this) {
          Loop predLoop = currPred._loop;
    	  if (predLoop != null) predLoop.removeFromExitsIfExit(currPred, this);
    	  currPred.removeSuccessor(this);
    	  if (predLoop != null) predLoop.addToExitsIfExit(currPred, this);
            }
       }
         for (Iterator succs = getSuccessors().iterator();
           succs.hasNext();)
       {
           BasicBlock currSucc = (BasicBlock) succs.next();
            if (currSucc != this) {
          // removePredecessor also fixes the successor's phis for the lost edge.
          currSucc.removePredecessor(this);
            }
       }
       _preds.clear();
       _succs.clear();
       if (_handlerImpld != null) {
           _handlerImpld.elide();
       }
       if (inLoop()) _loop.remove(this);
       if (isLoopPreheader()) Loop.removePreheader(this);
       // A block holding a JSR: its entry in the method's map from return block to JSR block gives
       // the matching return block, and that block's dominator subtree is deleted unless it is
       // already removed.
       if (containsJSR()) {
          // This block contains a JSR: remove the dominator subtree of
          // the corresponding return block, unless it is already removed.
	   CompilationContext ctx = CompilationContext._currentContext;
           MIRMethod method = ctx._beingCompiledMIRMethod;
           HashMap jsrMap = method.jsrReturnBlockToJSRMap();
       for (Iterator iter = jsrMap.entrySet().iterator(); iter.hasNext();) {
           Map.Entry entry = (Map.Entry) iter.next();
         BasicBlock jsrContainingBlock = (BasicBlock) entry.getValue();
         if (jsrContainingBlock == this) {
   	    BasicBlock jsrRetBlock = (BasicBlock) entry.getKey();

   	    if (jsrRetBlock.isRemoved()) break;
   	    // Dominators are recomputed here because earlier edits may have made any cached tree out
   	    // of date.
   	    final Dominators dom = Dominators.computeDominators(method);

	    if (CompilerOptions._currentOptions._debugLevel >= 2)
   	    Debug.println("Removing ret sub-tree: " + jsrRetBlock + " corresponding to jsr block " + this);
   	    dom.removeDominatorSubTree(jsrRetBlock);
   	    break;
         }
        }
       }
       // A JSR return block: starting from its JSR block, follow jumps and fall-throughs until a
       // jump-and-link is found; if the chain runs out first, nothing changes.
       if (jsrReturn()) {
 	   CompilationContext ctx = CompilationContext._currentContext;
          MIRMethod beingCompiledMethod = ctx._beingCompiledMIRMethod;
          HashMap jsrMap = beingCompiledMethod.jsrReturnBlockToJSRMap();
          BasicBlock jsrContainingBlock = (BasicBlock) jsrMap.get(this);
          MIRJumpLink jumpLink;
      MIRInstruction jl;
      for (;;) {
         jl = jsrContainingBlock.lastNonLabelInstruction();
         if (jl instanceof MIRJumpLink) {
             // Change the jump and link to a jump, and
             // null the link temp
             jumpLink = (MIRJumpLink) jl;
             break;
         }
         if (jl instanceof MIRJump) {
       	    jumpLink = null;
       	    MIRJump jump = (MIRJump) jl;
             jsrContainingBlock = jump.jumpTarget().inBB();
         } else {
       	    jsrContainingBlock = jsrContainingBlock.fallThroughBlock();
       	    if (jsrContainingBlock == null) return;
         }
      }
      // The jump-and-link becomes a plain jump to the same target, the block loses its JSR flag,
      // the map entry goes, and a move storing null into the link temp is placed right after the
      // new jump.
      MIRJump jump = new MIRJump(jumpLink.jumpTarget());
      jumpLink.replace(jump);
      jsrContainingBlock._flag &= ~CONTAINS_JSR;
      jsrMap.remove(this);
      {
         // null out the return address
         MIRMove raMove = new MIRMove(MIRConstant.NULL_CONSTANT, jumpLink.linkTemp());
         raMove.insertAfter(jump);
      }
       }
   }

   /**
    * True for any block with no edges, which includes a new block that has not yet been connected.
    */
   public final boolean isRemoved() { return _preds.isEmpty() && _succs.isEmpty();
}

   public boolean isCloned() { return false;
}

    /**
     * Mark a BasicBlock with its owner. This is different
     * than the annotations used for Pseudo Blocks.
     */
    public final Object annotate(Object annotation)
    {
        // Returns the previous annotation. A DebugProxy stored here switches the DotNode methods
        // to comparing against that snapshot.
        Object old = _annotation;
            _annotation = annotation;
        return old;
    }

    /**
     * Get the owner of a BasicBlock.
     */
    public final Object getAnnotation() { return _annotation;
}

    public final InlinedContext getInlinedContext() { return _inlinedContext;
}

    public final void setInlinedContext(InlinedContext ic) { _inlinedContext = ic;
}

    /**
     * Unlike makeSyntheticCopy, a clone keeps every flag bit and a private copy of the profile
     * counts; _connectToDispatcher is taken over only when the source is itself a clone.
     */
    public static final class ClonedBasicBlock extends BasicBlock {
	public boolean _connectToDispatcher;
	private ClonedBasicBlock(BasicBlock bb) {
	    super("Cloned", -1);
	    if (bb instanceof ClonedBasicBlock) {
		ClonedBasicBlock cbb = (ClonedBasicBlock) bb;
		_connectToDispatcher = cbb._connectToDispatcher;
	    }
	    _inlinedContext = bb._inlinedContext;
	    _flag = bb._flag;
	    if (bb._traceprofileCounts != null)
		_traceprofileCounts = (long[]) bb._traceprofileCounts.clone();
	}
	public boolean isCloned() { return true;
}
	/**
	 * Adds the edge in both directions without any SSA or loop fixup.
	 */
	public void reconnectDispatcher(BasicBlock db)
	{
	    bidirectionalConnectSuccessorNoFixup(db);
	}
    }

    /**
     * Named "handler for <any>" when the catch type is null, which is how catch-all handlers
     * appear everywhere in this file.
     */
    public static final class HandlerBlock extends BasicBlock {

	protected ExceptionHandler _handler;
	protected VMClass _caughtClass;

	private HandlerBlock(VMClass caughtClass, ExceptionHandler handler) {
	    super("handler for " + (caughtClass == null ? "<any>" :
				caughtClass.getDescriptor().toString()), -1);
	    _handler = handler;
	    _caughtClass = caughtClass;
	}

	public ExceptionHandler exceptionHandler() { return _handler;
}

        public boolean isHandlerBlock() { return true;
}

    public VMClass catchType() { return _caughtClass;
}
    }

    /**
     * Per-inlined-method record shared by every block whose _inlinedContext refers to it;
     * makeSyntheticCopy and copyInlinedContext share the same instance rather than copying it.
     */
    public static final class InlinedContext
    {
        public StackFrameLocation[] _javaFrameLocs;
        public MachineRegister _jomActiveClint;
    	public IPAResult _ipaResult = new IPAResult();
        public InlinedContext _parent;
        public final VMMethod _method;
        public int _inlinedDepth;
        public InlinedContext(VMMethod method) {
             _method = method;
        }
        public String toString() {
             return "[InlinedContext for " + _method + "]";
        }
    }

    /**
     * Returns the cached loop forest when one exists for the method being compiled. Otherwise it
     * rebuilds the forest, caching it only for that method. At assertion level 2, a cached forest
     * that is not denormalized is checked against a fresh rebuild.
     */
    public static Loop ensureLoops(MIRMethod method)
    {
        CompilationContext ctx = CompilationContext._currentContext;

        MIRMethod beingCompiledMethod = ctx._beingCompiledMIRMethod;
        final Loop loops = ctx._oazalo_loops;
        if (loops == noLoops() || method != beingCompiledMethod) {
      Loop loop = findLoops(method);
      if (method == beingCompiledMethod) ctx._oazalo_loops = loop;
      else {
               Debug.println("ensureLoops: method != beingCompiledMethod");
    		}
      // Each member gets as its loop the first loop that contains it. Since Loop.iterator yields
      // inner loops before outer ones, that is the innermost loop; members that already have a
      // loop keep it.
      for (Iterator it = loop.iterator(); it.hasNext();) {
          Loop curr = (Loop) it.next();
          for (Iterator memit = curr._loopMembers.iterator();
        memit.hasNext();)
          {
              BasicBlock mem = (BasicBlock) memit.next();
        if (mem.loop() == null) mem.setLoop(curr);
          }
      }
      // Preheaders are added only after membership is settled, because ensurePreheader may insert
      // blocks and calls the loop fixups that read _loop.
      for (Iterator it = loop.iterator(); it.hasNext();) {
   	  Loop curr = (Loop) it.next();
   	  curr.ensurePreheader();
         }
      return loop;
        } else {
      if (!loops.denormalized() &&
      CompilerOptions._currentOptions._assertLevel == 2) {
          // Dominators are invalidated so the check rebuild does not reuse a possibly stale tree.
          Dominators.invalidate();
          Loop ensureLoops = findLoops(method);
          Debug.assert_(loops.equiv(ensureLoops) && loops.verifyInnerOuter(),
                        "ensure loop botch: " + loops.dump() +
                        "\n!=\n" + ensureLoops.dump());
      }
      return loops;
        }
    }

    /**
     * Finds back edges while walking depth-first from the entry block: an edge from bb to succ is
     * one when succ dominates bb or bb is succ. Each back edge yields one Loop, which computes its
     * own members. A back edge is ignored when any predecessor of its header ends in a
     * register-indirect jump, and loops headed by handler blocks are not kept.
     */
    private static Loop findLoops(MIRMethod method)
    {
      final Vector loopsVec = new Vector();

      final Dominators dominators = Dominators.computeDominators(method);
      method.getEntryBlock().mapDFS(new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
           final int debugLevel = CompilerOptions._currentOptions._debugLevel;
           final boolean debugDetail = (debugLevel >= 3);
                Iterator iter = bb.getSuccessors().iterator();
                l1:
                while (iter.hasNext()) {
                     BasicBlock succ = (BasicBlock) iter.next();
                    if (bb == succ || dominators.dominates(succ, bb)) {
                      BasicBlock header = succ;
                   Iterator hpreds = header.getPredecessors().iterator();
                 while (hpreds.hasNext()) {
                     BasicBlock headerPred = (BasicBlock) hpreds.next();
                  MIRInstruction lastRealInst =
                    headerPred.lastNonLabelInstruction();
                  if (lastRealInst != null &&
                lastRealInst instanceof MIRJump) {
                      MIRJump jump = (MIRJump) lastRealInst;
		      if (jump.isRegisterIndirect()) {
                      // This is apparently a spurious back edge due to jump and
                      // link/link return blocks with multiple successors.
			   	       if (debugDetail) {
					    Debug.println("findLoops: Punting spurious jsr/ret backedge " +
						bb + " --> " + header);
				       }
				       continue l1;

		      }
					   }
             }

                      if (header.isHandlerBlock()) {
                            } else {
                                loopsVec.addElement(new Loop(bb, header));
                }
                    }
          }
        }

      });
      loopsVec.size();
      Loop[] loops = (Loop[])
        loopsVec.toArray(new Loop[loopsVec.size()]);
      // Loops that share a header are merged. When that happens, new footer blocks were inserted,
      // so dominators are invalidated and branch simplification is flagged to run for the method.
      Loop[] newLoops = coalesceLoopsIfNecessary(loops);

      if (newLoops != loops) {
        Dominators.invalidate();
        OptimizationProfile profile =
      OptimizationProfile.ensureOptimizationProfile(method);
        profile._branchSimplification_shouldRun = true;
        loops = newLoops;
      }

      // order according to size of loop
      for (int i = 0; i < loops.length; i++) {
               for (int j = loops.length - 2; j >= i; j--) {
            if (loops[j]._loopMembers.size() > loops[j + 1]._loopMembers.size()) {
          Loop temp = (Loop) loops[j];
          loops[j] = loops[j + 1];
          loops[j + 1] = temp;
            }
              }
      }

      // A loop's outer loop is the first later loop, and so the smallest, whose members include
      // its header. Example: loops of sizes 2, 3 and 7, where the 7-block loop contains both
      // headers: each smaller loop is nested directly in the 7-block loop unless the 3-block one
      // already holds the 2-block loop's header.
      for (int i = 0; i < loops.length - 1; i++) {
              if (loops[i]._outerLoop == null) {
            BasicBlock hdr = loops[i].header();
     		      for (int j = i + 1; j < loops.length; j++) {
              if (loops[j]._loopMembers.contains(hdr)) {
                  loops[j].innerLoops().add(loops[i]);
                  loops[i]._outerLoop = loops[j];
                  break;
          }
              }
      }
      }

      // Put the outermost loops into a pseudo loop.
      Loop pseudoLoop = new Loop();
      for (int i = 0; i < loops.length; i++) {
            if (loops[i]._outerLoop == null) {
                pseudoLoop.innerLoops().add(loops[i]);
          }
      }

      // The dominator tree computed above is not kept once the forest is built.
      Dominators.invalidate();
      return pseudoLoop;
    }

    /**
     * Returns the same array when no header has more than one loop; otherwise merges loops per
     * header and returns the surviving loops, reanalyzed.
     */
    private static Loop[] coalesceLoopsIfNecessary(Loop[] loops) {
      Loop[][] forCoalescing = prepareForCoalescing(loops);
      if (forCoalescing != null) {
        coalesceLoops(forCoalescing);
        return pruneNullLoops(loops);
      } else {
        return loops;
      }
    }

    /**
     * Builds one row per header that has several loops: row[0] is the first such loop (the one
     * kept), row[1] a snapshot copy of it taken before merging, then the other loops. Their
     * members are merged into the kept loop and their slots in loops are set to null. Example:
     * three loops share header H, the count becomes 3, so the row has length 4.
     */
    private static Loop[][] prepareForCoalescing(Loop[] loops) {
      HashSet headerSeen = new HashSet();
      HashSet needsCoalescing = new HashSet();
      int[] numUnnaturalLoops = new int[numberOfBasicBlocks()];
      for (int i = 0; i < loops.length; i++) {
              Loop loop = loops[i];
              BasicBlock header = loop.header();
      if (headerSeen.contains(header)) {
      needsCoalescing.add(header);
      numUnnaturalLoops[header.blockNum()]++;
      } else {
        headerSeen.add(header);
        numUnnaturalLoops[header.blockNum()] = 1;
      }
      }
      if (needsCoalescing.isEmpty()) return (Loop[][]) null;
      Loop[][] unnaturalLoops = new Loop[needsCoalescing.size()][];
      int j = 0;
      for (Iterator iter = needsCoalescing.iterator(); iter.hasNext(); j++) {
    	  BasicBlock bb = (BasicBlock) iter.next();
    	  Loop[] currUnnaturalLoops = new Loop[numUnnaturalLoops[bb.blockNum()] + 1];
    	  Loop canonical = null;
    	  unnaturalLoops[j] = currUnnaturalLoops;
    	  int k = 0;
    	  for (int i = 0; i < loops.length; i++) {
    		  Loop loop = loops[i];
    		  if (loop != null && loop.header() == bb) {
    			  if (canonical == null) {
    				  canonical = loop;
    				  currUnnaturalLoops[k++] = canonical;
    				  currUnnaturalLoops[k++] = new Loop(loop);
    			  } else {
    				  currUnnaturalLoops[k++] = loop;
    				  // merge the loop body into the canonical loop
    				  canonical._loopMembers.addAll(loop._loopMembers);
    				  loops[i] = null;
    			  }
    		  }
    	  }
      }
      return unnaturalLoops;
    }
    /**
     * For each merged header, all the back-edge footers, taken in the header's predecessor order,
     * are routed through one new synthetic footer. insert with several predecessors rebuilds the
     * header's phis so the loop again has a single back edge.
     */
    private static void coalesceLoops(Loop[][] unnaturalLoops)
    {
      for (int i = 0; i < unnaturalLoops.length; i++) {
        Loop[] partials = unnaturalLoops[i];
        Loop canonical = partials[0];
        BasicBlock header = canonical.header();
        BasicBlock canonicalFooter = canonical.footer();
        OrderedHashSet backEdges = new OrderedHashSet();
        for (int j = 0; j < partials.length; j++) {
                backEdges.add(partials[j].footer());
        }
        // Taken from the header's predecessor list rather than from backEdges so the order fed to
        // insert matches the phi operand order.
        OrderedHashSet backOrdered = new OrderedHashSet(header.getPredecessors());
        backOrdered.retainAll(backEdges);
        if (CompilerOptions._currentOptions._assertLevel == 2) {
            Debug.assert_(backOrdered.equals(backEdges), "back edges botch");
        }
        BasicBlock newFooter = canonicalFooter.makeSyntheticCopy();
        newFooter.insert(backOrdered, header);
        canonical.setFooter(newFooter);
        // fixup loopMembers
        canonical._loopMembers.add(newFooter);
      }
  }

    /**
     * Surviving loops have their members and exits recomputed, because the coalescing step added
     * footer blocks; the original array is returned when nothing was nulled.
     */
    private static Loop[] pruneNullLoops(Loop[] loops) {
      int count = 0;
      Loop[] pruned = (Loop[]) null;
      for (int i = 0; i < loops.length; i++) {
      if (loops[i] != null) {
         loops[i]._loopMembers = loops[i].analyze();
         count++;
      }
      }
      if (count == loops.length) return loops;

      pruned = new Loop[count];
      count = 0;
      for (int i = 0; i < loops.length; i++) {
      if (loops[i] != null) {
         pruned[count++] = (Loop) loops[i];
      }
      }
     return pruned;
    }

    //-- Some loop optimizers expect this property --//
    public static void optimizeLoopFallThroughs(MIRMethod meth)
    {
          // Tries, loop by loop with inner loops first, to make each footer fall through to its
          // header; a failure for one loop does not stop the others.
          Loop loops = ensureLoops(meth);
          for (Iterator it = loops.iterator(); it.hasNext(); ) {
            Loop loop = (Loop) it.next();
                    boolean ok = loop.setFooterFallThrough();
                    if (CompilerOptions._currentOptions._debugLevel >= 4) {
                       Debug.println((ok ? "Reversed loop " :
                           "Unable to reverse loop ") + loop + " for footer->header fallthrough");
           }
        }
    }

    /**
     * Identity sentinel: when the context's _oazalo_loops is this object, no loop forest is
     * cached, and ensureLoops and the assertion checks compare against it with ==.
     */
    public final static Loop _noLoop = new Loop();

    public static Loop noLoops()
    {
        return _noLoop;
    }

    /**
     * A natural loop given by its header and one footer, linked into a nest through _outerLoop and
     * _innerLoops, with a root pseudo loop with no header at the top. Members and non-local exits
     * are sets of blocks that the edit methods keep up to date incrementally.
     */
    public final static class Loop {
     private BasicBlock _loopHeader;
     private BasicBlock _loopFooter;
     private BasicBlock _preheader;
     private Loop _outerLoop;
     /**
      * Blocks of this loop, including those of its inner loops; add and remove apply the same
      * change to every enclosing loop.
      */
     private OrderedHashSet _loopMembers; // recomputed set of loop blocks
     private OrderedHashSet _innerLoops;
     /**
      * Members other than the header that have a successor outside the loop, ignoring the
      * exception dispatcher.
      */
     private OrderedHashSet _nonLocalLoopExits;
     private int _flag;
     private static int PEELED = 1;
     private static int DENORMALIZED = 2; // exits/members/enclosing outer loops may have changed
     private static int PAGED_SETUP = 4;
     private static int PAGED = 8;

     // A loop given by its back edge footer -> header.
     public Loop(BasicBlock footer, BasicBlock header)
     {
      // analyze both returns the member set and fills _nonLocalLoopExits, so a new loop is
      // complete once constructed.
      _loopHeader = header;
      _loopFooter = footer;
      _innerLoops = new OrderedHashSet();
      _loopMembers = analyze();
     }

     /**
      * Used for the root pseudo loop and the sentinel: no header, and members and exits left null.
      */
     Loop() {
          super();
          _innerLoops = new OrderedHashSet();
     }

     /**
      * Copies the sets, so changes to the copy's sets do not touch the original, but the blocks
      * and the referenced loops are shared; cloneAll later remaps the loop references.
      */
     public Loop(Loop original) {
          super();
          _loopFooter = original._loopFooter;
          _loopHeader = original._loopHeader;
          _preheader  = original._preheader;
          _outerLoop  = original._outerLoop;

          _innerLoops = new OrderedHashSet(original._innerLoops);
          if (original._loopMembers != null) {
         _loopMembers = new OrderedHashSet(original._loopMembers);
          }
          if (original._nonLocalLoopExits != null) {
          	_nonLocalLoopExits = new OrderedHashSet(original._nonLocalLoopExits);
          }
          _flag = original._flag;
   } // end Loop constructor

    /**
     * Wraps inner in a new loop level: the new loop takes inner's place under the old parent and
     * becomes inner's outer loop. Members start as inner's and grow by mems, which add also passes
     * to enclosing loops. Exits start as inner's and grow by exits; each member of inner then has
     * its exit status recomputed against the wider member set.
     */
    public Loop(Loop inner,
                  BasicBlock header, BasicBlock footer,
            OrderedHashSet mems, OrderedHashSet exits)
       {
             // Inserts this loop as a new level around inner
             _loopFooter = footer;
             _loopHeader = header;
             _outerLoop = inner._outerLoop;
             inner._outerLoop = this;
             Loop outer = outerLoop();
             outer._innerLoops.remove(inner);
             outer._innerLoops.add(this);
             _innerLoops = new OrderedHashSet();
             _innerLoops.add(inner);
             _loopMembers = new OrderedHashSet(inner._loopMembers);
             for (Iterator iter = mems.iterator(); iter.hasNext(); ) {
                 BasicBlock mem = (BasicBlock) iter.next();
           add(mem);
             }
             _nonLocalLoopExits = new OrderedHashSet(inner._nonLocalLoopExits);
             for(Iterator iter = exits.iterator(); iter.hasNext(); ) {
                 BasicBlock exit = (BasicBlock) iter.next();
           addToExits(exit);
             }
             // Recompute the exits of the inner loop's members
             for (Iterator iter = inner._loopMembers.iterator(); iter.hasNext(); ) {
                 BasicBlock lmem = (BasicBlock) iter.next();
                  removeFromExits(lmem);
                      addToExits(lmem);
             }
       }

    public final boolean peeled() { return (_flag & PEELED) != 0;
}

    public final void setPeeled() { _flag |= PEELED;
}

    public final void unsetPeeled() { _flag &= ~PEELED;
}

    public final boolean denormalized() { return (_flag & DENORMALIZED) != 0;
}

    public final void setDenormalized() { _flag |= DENORMALIZED;
}

    public final void unsetDenormalized() { _flag &= ~DENORMALIZED;
}

    public final boolean paged() { return (_flag & PAGED) != 0;
}

    public final void setPaged() { _flag |= PAGED;
}
    public final void unsetPaged() { _flag &= ~PAGED;
}

    public final boolean pagedSetup() { return (_flag & PAGED_SETUP) != 0;
}

    public final void setPagedSetup() { _flag |= PAGED_SETUP;
}

    public final void unsetPagedSetup() { _flag &= ~PAGED_SETUP;
}

    /**
     * Logs which comparison failed and passes the result through, so equiv can report the first
     * mismatch in its && chain.
     */
    private boolean pif(boolean condition, String name, Loop other)
    {
        if (!condition) {
      Debug.println("equiv failed: " + name + " " + this + " != " + other);
        }
        return  condition;
    }

    /**
     * Structural equality used to check a cached forest against a rebuilt one: same header and
     * footer, equal member and exit sets, every member agreeing it is in this loop, and matching
     * inner loops.
     */
    private boolean equiv(Loop other)
    {
        return pif(_loopHeader == other._loopHeader, "hdr", other) &&
      pif(_loopFooter == other._loopFooter, "foot", other) &&
      pif((_loopMembers == null && other._loopMembers == null) ||
    (_loopMembers != null && _loopMembers.equals(other._loopMembers)),
    "mems", other) &&
      pif((_loopMembers == null && other._loopMembers == null) ||
    allInLoop(), "in loop", other) &&
      pif((_nonLocalLoopExits == null && other._nonLocalLoopExits == null) ||
    (_nonLocalLoopExits != null && _nonLocalLoopExits.equals(other._nonLocalLoopExits)),
    "exits", other) &&
      pif(innerEquiv(other), "inner", other) ;
    }

    /**
     * Uses BasicBlock.inLoop, so this checks each member's _loop field against the nest rather
     * than this loop's own member set.
     */
    private boolean allInLoop() {
        for (Iterator iter = _loopMembers.iterator(); iter.hasNext(); ) {
           BasicBlock mem = (BasicBlock) iter.next();
           if (!mem.inLoop(this)) {
       Debug.println("" + mem + " not in " + this +
         " " + mem.loop() + (mem.loop()._outerLoop) + " " +
         (this == mem.loop()._outerLoop));
       return false;
           }
         }
        return true;
    }

    /**
     * Inner loops are matched by header, not by position, so sibling order may differ between the
     * two forests.
     */
    private boolean innerEquiv(Loop other)
    {
        if (_innerLoops.size()  != other._innerLoops.size()) {
      Debug.println("inner size " +
        this + "(" + _innerLoops.size() + ") != " +
        other + "(" + other._innerLoops.size() + ")");
      return false;
        }
        for (Iterator iter = _innerLoops.iterator(); iter.hasNext(); ) {
      Loop inner = (Loop) iter.next();
      Loop otherInner = null;
      for (Iterator otherIter = other._innerLoops.iterator();
           otherIter.hasNext(); )
          {
                Loop otherLoop = (Loop) otherIter.next();
                if (otherLoop.header() == inner.header()) {
            otherInner = otherLoop;
      break;
                }
          }
      if (otherInner == null) {
              return false;
            }
      if (!inner.equiv(otherInner)) {
            return false;
      }
        }
        return true;
    }

    /**
     * Children of the root must have a null _outerLoop and children of any real loop must point
     * back to it, checked down the whole nest.
     */
    private boolean verifyInnerOuter()
    {
          for (Iterator iter = _innerLoops.iterator(); iter.hasNext(); ) {
            Loop inner = (Loop) iter.next();
            Loop properOuter = _loopHeader == null ? null : this;
      if (inner._outerLoop != properOuter || !inner.verifyInnerOuter()) {
          return false;
      }
          }
          return true;
    }

    //--- for Loops
    public OrderedHashSet innerLoops()
    {
                return _innerLoops;
    }

    public OrderedHashSet members()
    {
                return _loopMembers;
    }

    public OrderedHashSet exits()
    {
                return _nonLocalLoopExits;
    }

    public BasicBlock header()
    {
                return _loopHeader;
    }
    public void setHeader(BasicBlock header) {
      _loopHeader = header;
    }

    /**
     * A null _outerLoop stands for the top level, so the context's root loop is returned in that
     * case.
     */
    public Loop outerLoop()
    {
                return _outerLoop != null ? _outerLoop :
                 CompilationContext._currentContext._oazalo_loops;
    }

    public final boolean isInner()
    {
          return _outerLoop != null;
    }

    public BasicBlock footer()
    {
      return _loopFooter;
    }

    // Note: may be null if not yet created.
    public BasicBlock preHeader()
    {
      return _preheader;
    }

    public void setFooter(BasicBlock footer)
    {
       _loopFooter = footer;
    }

    public boolean isPseudoLoop()
    {
              return _loopHeader == null;
    }

    /**
     * The root contains every loop; otherwise this loop or one of its outer loops must be target.
     * In inLoopAux, && binds more loosely than the non-short-circuit |, so the walk continues to
     * the top even after a match.
     */
    public boolean inLoop(Loop target) {
        return target == CompilationContext._currentContext._oazalo_loops || inLoopAux(this, target);
    }
    private static boolean inLoopAux(Loop inn, Loop out){
    	       return inn != null && inn == out | inLoopAux(inn._outerLoop, out);
    }

    /**
     * Children of the root get a null outer loop, matching the rule verifyInnerOuter checks.
     */
    public void addInners(OrderedHashSet newInners)
    {
              _innerLoops.addAll(newInners);
        for (Iterator it = newInners.iterator(); it.hasNext(); ) {
      Loop inner = (Loop) it.next();
      inner._outerLoop = isPseudoLoop() ? (Loop) null : this;
        }
    }

    /**
     * Collects the members that dominate the footer and every non-local exit, each exit counting
     * as dominating itself. With no exits only the footer is tested, and it is added at once. The
     * header dominates everything in a natural loop, so it must be in the result.
     */
    public OrderedHashSet findDominatesExitsBlocks(Dominators dominators)
    {
             OrderedHashSet doms = new OrderedHashSet();
             int numNonLocalExits = _nonLocalLoopExits.size();
             BasicBlock[] exits = new BasicBlock[1 + numNonLocalExits];
             exits[0] = _loopFooter;
             if (numNonLocalExits > 0) {
           int idx = 1;
           for (Iterator it = _nonLocalLoopExits.iterator(); it.hasNext(); )
           {
                 BasicBlock bb = (BasicBlock) it.next();
                 exits[idx++] = bb;
           }
             } else {
              doms.add(_loopFooter);
             }
             for (Iterator iter = _loopMembers.iterator(); iter.hasNext(); ) {
                 BasicBlock bb = (BasicBlock) iter.next();
                 boolean ok = true;
                 for (int i = 0; i < exits.length; i++) {
                    if (exits[i] != bb && !dominators.dominates(bb, exits[i])) {
                     ok = false;
                    }
                 }
                 if (ok) {
                    doms.add(bb);
                 }
             }
             Debug.assert_(doms.contains(_loopHeader), "findDominatesExitsBlocks botch");
             return doms;
      }

    // Computes the loop members and caches the exits
    private OrderedHashSet analyze()
    {
       // Standard natural-loop search: from the footer, predecessors are followed backward, with
       // the header in the set from the start so the walk stops there. Successors of every member
       // found are gathered as candidate exit targets. Example: header H, body B, footer F, and B
       // also leads to X: members {H, B, F}, targets {X}, exits {B}.
       OrderedHashSet loopMembers = new OrderedHashSet();
       OrderedHashSet nonLocalLoopExits = new OrderedHashSet();

       BasicBlock footer = _loopFooter;
       // A self loop has only the header as member and no gathered targets, so its exit set is
       // empty.
       if (_loopFooter == _loopHeader) {
    	   loopMembers.add(_loopHeader);
       } else {
    	   loopMembers.add(_loopHeader);
    	   loopMembers.add(_loopFooter);
          nonLocalLoopExits.addAll(footer.getSuccessors());
       Stack stack = new Stack();
       stack.push(footer);
       while (!stack.isEmpty()) {
         BasicBlock m = (BasicBlock) stack.pop();
                for (Iterator iter = m.getPredecessors().iterator(); iter.hasNext(); ) {
               BasicBlock p = (BasicBlock) iter.next();
               if (!loopMembers.contains(p)) {
         	  loopMembers.add(p);
         	  nonLocalLoopExits.addAll(p.getSuccessors());
         	  stack.push(p);
               }
                }
       }
       }
       nonLocalLoopExits.removeAll(loopMembers);
       // Remove the dispatcher
       CompilationContext context = CompilationContext._currentContext;
       MIRMethod method = context._beingCompiledMIRMethod;
       BasicBlock dispatcher = method.getExceptionDispatcherBlock();
       if (dispatcher != null) {
         nonLocalLoopExits.remove(dispatcher);
       }
       // exits are the members that lead out of the loop
       OrderedHashSet blocks = new OrderedHashSet();
       for (Iterator iter = nonLocalLoopExits.iterator(); iter.hasNext(); ) {
               BasicBlock bb = (BasicBlock) iter.next();
               blocks.addAll(bb.getPredecessors());
       }
       blocks.retainAll(loopMembers);
       blocks.remove(_loopHeader);
     _nonLocalLoopExits = blocks;
       return loopMembers;
    }

    /**
     * Removes bb from this loop and from every enclosing loop. Losing the header unlinks this loop
     * from its parent. Losing the footer instead lifts the inner loops to the parent and moves the
     * members whose innermost loop was this one out to the outer loop.
     */
    public void remove(BasicBlock bb) {
            _loopMembers.remove(bb);
      _nonLocalLoopExits.remove(bb);
      if (_outerLoop != null) {
              _outerLoop.remove(bb);
      }
      if (_loopHeader == bb) {
          // header removed: this is no longer a loop
          outerLoop()._innerLoops.remove(this);
            } else if (_loopFooter == bb) {
          // Pull up the inner loops:
          Loop outer = outerLoop();
          outer._innerLoops.remove(this);
          for (Iterator innerIter = _innerLoops.iterator(); innerIter.hasNext(); ) {
              Loop inner = (Loop) innerIter.next();
              outer._innerLoops.add(inner);
              inner._outerLoop = _outerLoop;
            }
          // Change block membership to next outer loop (may be null)
          for (Iterator iter = _loopMembers.iterator(); iter.hasNext(); ) {
              BasicBlock mem = (BasicBlock) iter.next();
        if (mem.loop() == this) {
      mem.setLoop(_outerLoop);
        }
            }
      }
      bb.setLoop(null);
    }

    // Incrementally maintain exit structure
    private void removeFromExits(BasicBlock bb)
    {
       // Applies the removal at every enclosing level, since a block may be an exit of several
       // nested loops.
       _nonLocalLoopExits.remove(bb);
       if (_outerLoop != null) {
             _outerLoop.removeFromExits(bb);
       }
    }

    // Incrementally maintain exit structure
    private void addToExits(BasicBlock bb)
    {
      // bb is an exit of this loop if some successor lies outside the members and is not the
      // dispatcher; the check is made again at each enclosing level against that loop's own
      // members.
      if (_loopHeader != bb) {
              OrderedHashSet exitSuccs = new OrderedHashSet(bb._succs);
              exitSuccs.removeAll(_loopMembers);
              CompilationContext ctx = CompilationContext._currentContext;
              MIRMethod method = ctx._beingCompiledMIRMethod;
              BasicBlock dispatcher = method.getExceptionDispatcherBlock();
              if (dispatcher != null) {
          exitSuccs.remove(dispatcher);
              }
              if (!exitSuccs.isEmpty()) {
            _nonLocalLoopExits.add(bb);
              }
      }
      if (_outerLoop != null) {
              _outerLoop.addToExits(bb);
      }
    }

   /**
    * Recomputes bb's exit status after its successors changed.
    */
   public void redoExits(BasicBlock bb)
   {
      removeFromExits(bb);
      addToExits(bb);
   }

    /**
     * A cloned block cbb is an exit at exactly the levels where its original bb is one.
     */
    private void addToExits(BasicBlock cbb, BasicBlock bb)
    {
      if (_nonLocalLoopExits.contains(bb)) {
          _nonLocalLoopExits.add(cbb);
      }
      if (_outerLoop != null) {
              _outerLoop.addToExits(cbb, bb);
      }
    }

    /**
     * Withdraws bb1's exit status only when the edge to bb2 leaves this loop, that is, when bb2
     * has no loop or its loop is not nested in this one.
     */
    private void removeFromExitsIfExit(BasicBlock bb1, BasicBlock bb2)
    {
          if (!bb2.inLoop() || !bb2.loop().inLoop(this)) {
            removeFromExits(bb1);
          }
    }

    private void addToExitsIfExit(BasicBlock bb1, BasicBlock bb2)
    {
          if (!bb2.inLoop() || !bb2.loop().inLoop(this)) {
             addToExits(bb1);
          }
    }

   /**
    * Used when fromBB is merged into toBB: toBB takes over the footer role and the exit status,
    * except that a header never becomes an exit; the same is done at each enclosing level.
    */
   public void merge(BasicBlock fromBB, BasicBlock toBB)
   {
      Debug.assert_(_loopMembers.contains(fromBB) &&
                    _loopMembers.contains(toBB),
                    "Loop block merge botch");

      if (_loopFooter == fromBB) _loopFooter = toBB;
      if (_nonLocalLoopExits.contains(fromBB) && _loopHeader != toBB) {
          _nonLocalLoopExits.add(toBB);
      }
      if (_outerLoop != null) _outerLoop.merge(fromBB, toBB);
   }

    /**
     * Enclosing loops get the block too, keeping each outer member set a superset of its inner
     * ones.
     */
    public void add(BasicBlock bb) {
              _loopMembers.add(bb);
              if (_outerLoop != null) {
                _outerLoop.add(bb);
        }
    }

    public void addAll(OrderedHashSet newMems) {
              _loopMembers.addAll(newMems);
              if (_outerLoop != null) {
                _outerLoop.addAll(newMems);
        }
    }

    /**
     * Removes every member block from the graph, the header only when removeHeader is true, clears
     * their loop, and unlinks this loop from its parent. The loop runs over a copy because
     * removing blocks changes _loopMembers.
     */
    public void remove(boolean removeHeader) {
       OrderedHashSet mems = new OrderedHashSet(_loopMembers);
       for (Iterator iter = mems.iterator(); iter.hasNext(); ) {
           BasicBlock bb = (BasicBlock) iter.next();
           if (removeHeader || bb != _loopHeader) bb.remove();
      bb.setLoop(null);
       }
      Loop outer = (_outerLoop != null) ? _outerLoop :
         CompilationContext._currentContext._oazalo_loops;
       outer._innerLoops.remove(this);
    }

    /**
     * Searches the whole cached forest for the loop whose preheader is bb; called from
     * BasicBlock.remove.
     */
    static void removePreheader(BasicBlock bb)
    {
       // Look for the loop and cast off its preheader
       Loop loops = CompilationContext._currentContext._oazalo_loops;
       for (Iterator iter = loops.iterator(); iter.hasNext(); ) {
     Loop loop = (Loop) iter.next();
     if (loop._preheader == bb) {
             loop._preheader = null;
                       bb.unsetLoopPreheader();
             break;
     }
       }
    }

    /**
     * Moves the preheader role, and its flag, from bbold to bbnew in whichever loop has bbold as
     * preheader.
     */
    public static void replacePreheader(BasicBlock bbold, BasicBlock bbnew)
    {
       // Look for the loop and replace its preheader
       Loop loops = CompilationContext._currentContext._oazalo_loops;
       for (Iterator iter = loops.iterator(); iter.hasNext(); ) {
             Loop loop = (Loop) iter.next();
             if (loop._preheader == bbold) {
                     loop._preheader = bbnew;
                     bbold.unsetLoopPreheader();
          bbnew.setLoopPreheader();
                     break;
         }
          }
    }

    /**
     * Unrolling needs the footer's branch or fall-through to be reversible.
     */
    public boolean mayUnroll() { return _loopFooter.isReversible();
}

    /**
     * Unrolls this loop once by cloning its body. Returns the map
     * from original to cloned blocks.
     */
    public HashMap unrollOnce(MIRMethod method)
    {
        // Cloning the loop body: first, try to make the preheader fall through to the header;
        // failure is only logged.
        boolean ok = setPreHeaderFallThrough();
        if (CompilerOptions._currentOptions._debugLevel >= 4) {
           Debug.println((ok ? "Reversed loop " :
    	         "Unable to reverse loop ") + this + " for preheader->header fallthrough");
    		}

       BitSet reDefdTemps = new BitSet();
       // The nest of inner loops is cloned first, so the cloned inner loops can be remapped onto
       // the cloned blocks and placed under the outer loop as siblings of the originals.
       Loop innerClone = cloneLoops();
       HashMap clonedBlocks =
             new MIRCloneVisitor().cloneSubgraphLocally(method,
                                                _loopHeader,
                                                _loopMembers,
                                                /*doResetSSA=*/ true,
                                                reDefdTemps);
       Loop outer = outerLoop();
       outer.addInners(innerClone.innerLoops());
       for (Iterator iter = innerClone.iterator(); iter.hasNext(); ) {
               Loop loop = (Loop) iter.next();
         loop.replaceBlocks(clonedBlocks);
       }
       // inserted clones are not in inner loops; need to add to outer
       // loop; outer loop may be null
      for (Iterator iter = _loopMembers.iterator(); iter.hasNext(); ) {
      BasicBlock bb = (BasicBlock) iter.next();
      BasicBlock cbb = (BasicBlock) clonedBlocks.get(bb);
      if (bb != cbb && !cbb.inLoop(outer)) {
          if (cbb.loop() == null)
        cbb.setLoop(_outerLoop);
          if (_outerLoop != null) {
        _outerLoop.add(cbb);
        _outerLoop.addToExits(cbb, bb);
          }
      }
       }

       BasicBlock clonedFooter = (BasicBlock) clonedBlocks.get(_loopFooter);
       BasicBlock clonedHeader = (BasicBlock) clonedBlocks.get(_loopHeader);

       // Redirect the cloned footer to the original header, in place
       // of the header's single out-of-loop predecessor
       OrderedHashSet headerPreds = new OrderedHashSet(_loopHeader.getPredecessors());
       headerPreds.removeAll(_loopMembers);
       Debug.assert_(headerPreds.size() == 1,
                    "unrollOnce header pred botch: " + BasicBlock.bitSet(headerPreds));
        BasicBlock headerPred = (BasicBlock) headerPreds.iterator().next();
           clonedFooter.redirectOutEdgesViaReplace(clonedHeader,
                           _loopHeader,
                           headerPred,
                                             false /*coalesceBlocks*/);

       // fix phis in header
       int footerPredIdx = _loopHeader.predecessorOrder(_loopFooter);
       int clonedFooterPredIdx = _loopHeader.predecessorOrder(clonedFooter);
       Debug.assert_(footerPredIdx != clonedFooterPredIdx &&
                    footerPredIdx != -1 &&
                    clonedFooterPredIdx != -1,
                    "Loop.unrollOnce() clone botch");
       for (Iterator phiIter = _loopHeader.phiIterator(); phiIter.hasNext(); ) {
              MIRPhi phi = (MIRPhi) phiIter.next();
              phi.setPhiOperand(clonedFooterPredIdx, phi.getPhiOperand(footerPredIdx));
          }

       // If the cloned footer ends in a conditional branch, reverse it
       MIRInstruction last = clonedFooter.lastNonLabelInstruction();
       boolean iscbr = (last != null && last instanceof MIRConditionalBranch);
       if (iscbr) {
              MIRConditionalBranch cbranch = (MIRConditionalBranch) last;
              cbranch.reverseBranches();
          }
       repairCFG(clonedBlocks, method, iscbr);
       if (CompilerOptions._currentOptions._assertLevel >= 1) {
           method.paranoidVerifyCFG();
           BasicBlock.ensureLoops(method);
       }

       // Temps that the cloning step recorded in reDefdTemps are no longer marked SSA.
       MIRRegister.setIsSSA(reDefdTemps, false);
       return clonedBlocks;
    }

   /**
    * Collects the blocks whose fall-through may now leave the allowed successors: the loop exits,
    * the header when it falls through out of a multi-block loop, and the footer when it falls to
    * the header but that is not allowed. For each one whose fall-through target is outside the
    * allowed set, a copy of that target is inserted after the block's clone.
    */
   private void repairCFG(HashMap clonedBlocks,
                  MIRMethod method,
		  boolean fallThroughToHeadOk) {
           // Find the blocks whose fall-through leaves the allowed
           // successors and insert a copy between them.
       HashSet fallThrusToFix = new HashSet(_nonLocalLoopExits); // non-local fallThru
       BasicBlock headerFallThrough = _loopHeader.fallThroughBlock();
       // header falls through out of the loop
       if (headerFallThrough != null &&
      _loopFooter != _loopHeader &&
    	  !_loopMembers.contains(headerFallThrough) ) {
	   fallThrusToFix.add(_loopHeader);
       }
       if (!fallThroughToHeadOk &&
	   _loopFooter.fallThroughBlock() == _loopHeader) {
	   fallThrusToFix.add(_loopFooter);
       }
       if (!fallThrusToFix.isEmpty()) {
               BasicBlock dispatcherBlock = method.getExceptionDispatcherBlock();
      // The loop members plus the dispatcher are allowed, minus the header when falling through to
      // it is not allowed.
      OrderedHashSet okSuccs = new OrderedHashSet(_loopMembers);
      if (dispatcherBlock != null) okSuccs.add(dispatcherBlock);
      if (!fallThroughToHeadOk) {
		  okSuccs.remove(_loopHeader);
          }
          for (Iterator iter = fallThrusToFix.iterator(); iter.hasNext(); )
          {
                BasicBlock bb = (BasicBlock) iter.next();
                if (bb.hasFallThrough()) {
                 OrderedHashSet succs = new OrderedHashSet(bb.getSuccessors());
                   succs.removeAll(okSuccs);
                    BasicBlock fallThru = bb.fallThroughBlock();
                   if (succs.contains(fallThru)) {
      	  BasicBlock cbb = (BasicBlock) clonedBlocks.get(bb);
          fallThru.insertCopy(cbb);
                   }
                }
          }
       }
    }

    public BasicBlock ensurePreheader() {
       return ensurePreheader(false);
    }
    /**
     * The preheader is built only once unless redo is true.
     */
    public BasicBlock ensurePreheader(boolean redo) {
           if (_preheader == null || redo) {
      _preheader = addPreheader(redo);
           }
           return _preheader;
    }
    private BasicBlock addPreheader(boolean redo)
    {
              // Reuses the current preheader when it is still the header's only outside
              // predecessor and still flagged. Otherwise it inserts a new block between all
              // outside predecessors and the header, which merges their phi operands when there
              // are several.
              OrderedHashSet headerPreds = _loopHeader.getPredecessors();
        OrderedHashSet outOfLoopPreds = new OrderedHashSet(headerPreds);
        outOfLoopPreds.removeAll(_loopMembers);
        if (outOfLoopPreds.size() == 1) {
      BasicBlock maybePreheader =
        (BasicBlock) outOfLoopPreds.iterator().next();
      if (maybePreheader == _preheader &&
    	  maybePreheader.isLoopPreheader())
    	  return maybePreheader;
        }
              Debug.assert_(_preheader == null || redo, "Bad prexisting loop preheader");
      BasicBlock preHeader = _loopHeader.insertCopy("Loop Preheader", outOfLoopPreds);
      setPreheader(preHeader);
      return preHeader;
    }

    /**
     * Only one block carries the preheader flag for a loop; the old one loses it.
     */
    public void setPreheader(BasicBlock newPreheader) {
      if (_preheader != null) {
              _preheader.unsetLoopPreheader();
    }
      newPreheader.setLoopPreheader();
      _preheader = newPreheader;
    }

    /**
     * clearLowestElement removes each element it prints, so the BitSet is emptied; callers pass
     * sets made just for printing.
     */
    private static void dumpBitSet(StringBuffer sb, BitSet bs) {
        int bit;
        if ((bit = bs.clearLowestElement()) != -1) {
      sb.append(bit);
        }
        while ((bit = bs.clearLowestElement()) != -1) {
      sb.append(" ");
      sb.append(bit);
        }
    }

    /**
     * Example: "3..7" for header block 3 and footer block 7.
     */
    public String headerFooterString() {
                StringBuffer sb = new StringBuffer();
          sb.append(_loopHeader._uniqueBlockNum);
                sb.append("..");
                sb.append(_loopFooter._uniqueBlockNum);
                return sb.toString();
    }

    // This dump is much more useful than the default toString
    // dump method.
    private void dumpOne(StringBuffer sb) {
          // The hash code tells apart loops with the same header and footer, such as a loop and
          // its clone, in dumps.
          final String hash = Integer.toHexString(this.hashCode());
          if (_loopHeader == null) {
              sb.append("[Pseudo Loop]@");
              sb.append(hash);
        } else {
              sb.append("[Loop@");
              sb.append(hash);
        sb.append(" header: ");
        sb.append(_loopHeader._uniqueBlockNum);
        sb.append(" footer: ");
        sb.append(_loopFooter._uniqueBlockNum);
        sb.append(" preheader: ");
        if (_preheader != null) {
      sb.append(_preheader.blockNum());
        } else {
      sb.append("null");
        }
        sb.append(" exits: ");
        sb.append("(");
        dumpBitSet(sb, BasicBlock.bitSet(_nonLocalLoopExits));
        sb.append(")");
        sb.append(" outer: ");
        if (_outerLoop != null) {
                      sb.append(_outerLoop.headerFooterString());
        } else {
                       sb.append("null");
        }
        sb.append(" members: (");
        dumpBitSet(sb, BasicBlock.bitSet(_loopMembers));
        sb.append(")]");
        }
    }

    public String toString() {
            if (_loopHeader == null) return "[Pseudo Loop]";
          StringBuffer sb = new StringBuffer();
          sb.append("[Loop ");
          sb.append(headerFooterString());
          sb.append(" (");
          dumpBitSet(sb, BasicBlock.bitSet(_loopMembers));
          sb.append(")]");
          return sb.toString();
    }

    /**
     * The root prints only its inner loops; a real loop prints itself, then its nest indented by
     * two spaces per level.
     */
    public String dump() {
          StringBuffer sb = new StringBuffer();
          if (isPseudoLoop()) dumpInners(sb, "");
          else {
        dumpOne(sb);
        if (!_innerLoops.isEmpty()) {
      sb.append("\nInner Loops:\n");
      dumpInners(sb, "  ");
        }
          }
          return sb.toString();
    }

    public void dumpInners(StringBuffer sb, String indent) {
          for (Iterator iter = _innerLoops.iterator(); iter.hasNext(); ) {
            Loop inner = (Loop) iter.next();
      sb.append(indent);
            inner.dumpOne(sb);
      sb.append("\n");
      if (!inner._innerLoops.isEmpty()) {
              sb.append(indent);
        sb.append("Inner Loops:\n");
        inner.dumpInners(sb, indent + "  ");
      }
          }
    }

    /**
     * Returns a sequence of loops.  Inner loops are visited
     * before outer loops, but all sibling loops in a nest
     * are processed before more outer siblings.
     * For example, given:
     * Loop 0..1(0 1 2 3 4 5 6)]
     * Inner Loops:
     *  [Loop 2..3(2 3)]
     *  [Loop 4..6(4 5 6)]
     *    Inner Loops:
     *      [Loop 5..5(5)]
     *  will process in the order 2..3, 5..5, 4..6, 0..1.
     */
    public Iterator iterator() {
          // The stack is filled in post-order and a Stack iterates bottom to top, in push order,
          // which gives inner loops first. The order is fixed when iterator() is called, so later
          // changes to the nest are not seen.
          Stack stk = new Stack();
          pushInners(stk);
          return stk.iterator();
    }

    // Helper for `iterator()'
    private void pushInners(Stack stk) {
          // The loop this is called on is not pushed, so iterating the root never yields the root.
          for (Iterator iter = _innerLoops.iterator(); iter.hasNext(); ) {
            Loop inner = (Loop) iter.next();
            inner.pushAll(stk);
          }
    }

    // Helper for `pushInners()'
    private void pushAll(Stack stk) {
          pushInners(stk);
          stk.push(this);
    }

    /**
     * Points this clone's inner and outer references at the matching clones; an outer loop outside
     * the cloned nest has no entry in the map and is kept.
     */
    private void cloneAll(HashMap clonedMap) {
          if (_innerLoops != null) {
            OrderedHashSet newInners = new OrderedHashSet();
            for (Iterator iter = _innerLoops.iterator(); iter.hasNext(); ) {
              Loop newInner = (Loop) clonedMap.get(iter.next());
              Debug.assert_(newInner != null, "cloned loop botch");
        newInners.add(newInner);
            }
            _innerLoops = newInners;
          }
          if (_outerLoop != null) {
            Loop newOuter = (Loop) clonedMap.get(_outerLoop);
      if (newOuter != null) _outerLoop = newOuter;
          }
    }

    // Returns a copy of this loop nest.
    public Loop cloneLoops() {
       // Clones this loop and every loop inside it, then rewires all the clones in one pass so
       // that no clone still refers to an original loop inside the nest.
       HashMap clonedLoops = new HashMap();
       Loop newLoop = new Loop(this);
       clonedLoops.put(this, newLoop);
       for (Iterator iter = this.iterator(); iter.hasNext(); ) {
    	   Loop inner = (Loop) iter.next();
    	   Loop newInner = new Loop(inner);
           clonedLoops.put(inner, newInner);
       }
       for (Iterator entIter = clonedLoops.entrySet().iterator();
            entIter.hasNext(); )
       {
             Map.Entry entry = (Map.Entry) entIter.next();
             Loop inner = (Loop) entry.getValue();
             inner.cloneAll(clonedLoops);
       }
       return newLoop;
    }

    /**
     * A missing entry means the clone map does not cover the loop's blocks.
     */
    private static BasicBlock assertNonNull(Object bb) {
       Debug.assert_(bb != null, "loop replaceBlocks botch");
       return (BasicBlock) bb;
    }

    private static OrderedHashSet replaceBlocks(OrderedHashSet oldSet,
                                    HashMap bbToClonedBBMap)
    {
        OrderedHashSet newSet = new OrderedHashSet();
        for (Iterator iter = oldSet.iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock) iter.next();
      newSet.add(assertNonNull(bbToClonedBBMap.get(bb)));
        }
        return newSet;
    }

    /**
     * Moves this loop onto the cloned blocks; the map must contain the header, footer, preheader,
     * every member and every exit.
     */
    public void replaceBlocks(HashMap bbToClonedBBMap) {
          _loopHeader = assertNonNull(bbToClonedBBMap.get(_loopHeader));
          _loopFooter = assertNonNull(bbToClonedBBMap.get(_loopFooter));
          _preheader  = assertNonNull(bbToClonedBBMap.get(_preheader));
          _loopMembers = replaceBlocks(_loopMembers, bbToClonedBBMap);
          _nonLocalLoopExits = replaceBlocks(_nonLocalLoopExits, bbToClonedBBMap);
          for (Iterator iter = _loopMembers.iterator(); iter.hasNext(); ) {
            BasicBlock bb = (BasicBlock) iter.next();
      // A cloned member whose loop is not nested in this one gets this loop, so each block ends up
      // with its innermost loop.
      if (bb.loop() == null || !bb.loop().inLoop(this)) {
        // update the innermost loops
              bb.setLoop(this);
      }
          }
    }

    /**
     * Tries to make the footer fall through to the header. If the header's conditional branch
     * leaves the loop, the header is reversed first; then the preheader and the footer are
     * reversed in turn. The result is false as soon as a step is not possible, and earlier steps
     * are not undone.
     */
    private boolean setFooterFallThrough() {
          if (_loopHeader == _loopFooter) return false;
          if (_loopFooter._fallThru == _loopHeader) return true;
          MIRInstruction last = _loopHeader.lastNonLabelInstruction();
          if (last != null && last instanceof MIRConditionalBranch) {
      MIRConditionalBranch condBr = (MIRConditionalBranch) last;
      BasicBlock mustBeIn = condBr.branchTarget().inBB();
      if (!_loopMembers.contains(mustBeIn)) {
      	  if (_loopHeader.isReversible()) {
      		  _loopHeader.reverseFallThrough();
      	  } else {
                    return false;
            }
      }
              if (_preheader.isReversible(_loopHeader)) {
      	  _preheader.reverseFallThrough();
      	  if (_loopFooter.isReversible(_loopHeader)) {
      	      _loopFooter.reverseFallThrough();
                  } else {
      	      return false;
      	  }
              } else {
      	  return false;
              }
          } else {
              return false;
          }
          return true;
    }

    /**
     * Tries to make the preheader fall through to the header by reversing the footer and then the
     * preheader. If the header's own fall-through then leaves the loop, the header is reversed
     * too. Steps already done are kept when a later one fails.
     */
    private boolean setPreHeaderFallThrough() {
          if (_loopHeader == _loopFooter) return false;
          if (_preheader._fallThru == _loopHeader) return true;
          BasicBlock mustBeIn = _loopHeader.fallThroughBlock();
          if (mustBeIn == null) return false;
          if (_loopFooter.isReversible(_loopHeader)) {
      _loopFooter.reverseFallThrough();
      if (_preheader.isReversible(_loopHeader)) {
      	_preheader.reverseFallThrough();
                    if (_loopMembers.contains(mustBeIn)) {
                   return true;
             } else {
                  if (_loopHeader.isReversible()) {
                                    _loopHeader.reverseFallThrough();
             } else {
               return false;
           }
          }
              } else {
      	  return false;
              }
          } else {
              return false;
          }
          return true;
    }

}

    /**
     * Pseudo - block.  This has a pointer to
     *              the start and end of the containing
     *              LIR (its parent).
     */
    public final static class PseudoBlock extends BasicBlock {
        /**
         * The real block this pseudo block is part of; getLIR takes its view from that block's
         * LIR.
         */
        public BasicBlock _parent;
        public LIRInstr _startBB = null;
        public LIRInstr _endBB = null;
        protected final int _pseudoBlockNum ;

        /**
         * Offset -2 marks a pseudo block. Pseudo blocks are also counted and stored in their own
         * context table, and the parent's full flag word is copied.
         */
        public PseudoBlock(String label, BasicBlock parent) {
                super(label, -2);
                _parent = parent;
                _flag = parent._flag;
                CompilationContext cctx = CompilationContext._currentContext;
                _pseudoBlockNum = cctx._oazpb_nonce++;
                cctx._oazpb_instances.addElement(this);
      }

        public static PseudoBlock getPseudoBlockByUniqueNumber(int index) {
                return (PseudoBlock) (CompilationContext._currentContext._oazpb_instances.elementAt(index));
        }

        public static int numberOfPseudoBlocks() {
                return CompilationContext._currentContext._oazpb_nonce;
        }

        // lazily created sublist view of the parent's LIR
        public LIRInstrList getLIR() {
                // The view is made on first use and cached, so changing _startBB or _endBB later
                // has no effect until _lirInstrList is set back to null, as
                // unsetGeneratedPseudoBlocks does.
                if (_lirInstrList == null) {
        	       _lirInstrList = _parent.getLIR().makeSublistView(_startBB, _endBB);
                }
                return _lirInstrList;
        }

        public BasicBlock parentBlock() {
                 return _parent;
        }

    public final int pseudoBlockNum() {
   return _pseudoBlockNum;
    }

        public String toString() {
                StringBuffer sb = new StringBuffer();
                sb.append("[PseudoBasicBlock ");
                sb.append(_label);
                sb.append(" (blocknum ");
                sb.append(_uniqueBlockNum);
                sb.append(")]");
                return sb.toString();
        }

        /**
         * A pseudo block must have both LIR bounds and must not carry pseudo blocks of its own.
         */
        public void checkRep() {
                Debug.assert_(_startBB != null, "null starting instruction");
                Debug.assert_(_endBB != null, "null ending instruction");
                Debug.assert_(_pseudoEntry == null, "PseudoBlocks cannot contain other PseudoBlocks");
                Debug.assert_(_pseudoExit == null, "PseudoBlocks cannot contain other PseudoBlocks");
        }
    }

   //--- graph methods ---------------------------------------------------//

    public final void mapDFSReverse(BasicBlockLambda bbl) {
          // Depth-first walk backward over predecessors from this block. A block already waiting
          // or already visited is not pushed again, so each reachable block is applied once.
          Stack worklist = new Stack();
          Set seen = new OrderedHashSet();
          worklist.push(this);

          while (!worklist.isEmpty()) {
            BasicBlock currBB = (BasicBlock) worklist.pop();
            seen.add(currBB);
            bbl.apply(currBB);
            OrderedHashSet preds  = new OrderedHashSet(currBB.getPredecessors());
            preds.removeAll(worklist);
            preds.removeAll(seen);
            worklist.addAll(preds);
          }
    }

   /**
    * Depth-first walk over successors from this block, applying bbl once to each reachable block;
    * findLoops uses it to visit every edge.
    */
   public final void mapDFS(BasicBlockLambda bbl) {
          Stack worklist = new Stack();
          Set seen = new OrderedHashSet();
          worklist.push(this);

          while (!worklist.isEmpty()) {
            BasicBlock currBB = (BasicBlock) worklist.pop();
            seen.add(currBB);
            bbl.apply(currBB);
            OrderedHashSet successors = new OrderedHashSet(currBB.getSuccessors());
            successors.removeAll(worklist);
            successors.removeAll(seen);
            worklist.addAll(successors);
          }
   }

   /**
    * As mapDFS, but stop is applied and its successors are not explored, so the walk does not go
    * past it.
    */
   public final void mapDFSPartial(BasicBlockLambda bbl, BasicBlock stop) {
          Stack worklist = new Stack();
          Set seen = new OrderedHashSet();
          worklist.push(this);

          while (!worklist.isEmpty()) {
      BasicBlock currBB = (BasicBlock) worklist.pop();
      seen.add(currBB);
      bbl.apply(currBB);
      if (currBB != stop) {
          OrderedHashSet successors = new OrderedHashSet(currBB.getSuccessors());
          successors.removeAll(worklist);
          successors.removeAll(seen);
          worklist.addAll(successors);
      }
          }
   }

   /**
    * Breadth-first version: the queue gives visit order by distance from this block, and each
    * block is applied once.
    */
   public final void mapBFS(BasicBlockLambda bbl) {
          LinkedList queue = new LinkedList();
          Set seen = new OrderedHashSet();
          queue.addLast(this);

          while (!queue.isEmpty()) {
    BasicBlock currBB = (BasicBlock) queue.removeFirst();
    seen.add(currBB);
    bbl.apply(currBB);
    OrderedHashSet successors = new OrderedHashSet(currBB.getSuccessors());
    successors.removeAll(queue);
    successors.removeAll(seen);
    queue.addAll(successors);
          }
   }

   /**
    * Searches backward through predecessors from this block; it is true when pred is this block
    * itself.
    */
   public boolean hasAncestor(BasicBlock pred) {
          Stack worklist = new Stack();
          Set seen = new OrderedHashSet();
          worklist.push(this);

          while (!worklist.isEmpty()) {
            BasicBlock currBB = (BasicBlock) worklist.pop();
            if (currBB == pred) return true;
            seen.add(currBB);
            OrderedHashSet preds  = new OrderedHashSet(currBB.getPredecessors());
            preds.removeAll(worklist);
            preds.removeAll(seen);
            worklist.addAll(preds);
          }
          return false;
    }

   /**
    * Collects the first blocks of this block's handlers so splitCFG can tell handler successors
    * from normal ones.
    */
   private HashSet handlerHash() {
          HashSet hash = new HashSet();
          if (_exceptionHandlers != null) {
            for (int i = 0; i < _exceptionHandlers.length; i++) {
              ExceptionHandler handler = (ExceptionHandler) _exceptionHandlers[i];
              hash.add(handler.getCode());
            }
          }
          return hash;
   }

   /**
    * Splits the graph side of a block: a new block takes over the fall-through, the JSR and RET
    * flags and all normal successors (with their phi slots, through replacePredecessor), and
    * becomes this block's only normal successor. Handler and dispatcher successors are shared by
    * both halves, because an exception can occur in either part.
    */
   private BasicBlock splitCFG() {
          BasicBlock bb = makeSyntheticCopy();
          OrderedHashSet successors = new OrderedHashSet(getSuccessors());
          HashSet handlerHash = handlerHash();
          bidirectionalConnectSuccessorNoFixup(bb);
          bb.setFallThroughBlock(_fallThru);
          setFallThroughBlock(bb);

          if (containsJSR()) {
      bb.setContainsJSR();
      unsetContainsJSR();
          }
          if (containsRET()) {
      bb.setContainsRET();
      unsetContainsRET();
          }
          // The new block joins this block's loop, and this block's exit status is dropped here
          // and re-established by the fixupLoops calls below.
          if (_loop != null) {
              _loop.removeFromExits(this);
              bb.setLoop(_loop);
        _loop.add(bb);
          }
          for (Iterator iter = successors.iterator(); iter.hasNext(); ) {
            BasicBlock succ = (BasicBlock) iter.next();
      if (handlerHash.contains(succ) || succ.isDispatcher()) {
    	      succ.addPredecessor(bb, this);
    	      fixupLoops(succ);
    	      bb.fixupLoops(succ);
      } else {
              succ.replacePredecessor(this, bb);
        removeSuccessor(succ);
      }
      bb.addSuccessor(succ);
      bb.fixupLoops(this, succ);
          }
          if (CompilerOptions._currentOptions._assertLevel == 2) {
             CompilationContext ctx = CompilationContext._currentContext;
             MIRMethod meth = ctx._beingCompiledMIRMethod;
             Loop loops = ctx._oazalo_loops;;
             if (loops != noLoops()) {
                ensureLoops(meth);
             }
          }
          return bb;
   }

   // moves the instructions from splitPoint on into newBlock
   private void splitMIR(MIRInstruction splitPoint, BasicBlock newBlock) {
          // Moves splitPoint and every later instruction before the exit label, in order, to just
          // after newBlock's entry label. The entry label itself cannot be the split point.
          MIRInstruction inst     = splitPoint;
          MIRInstruction newInst  = newBlock.getFirstInstruction();
          MIRInstruction lastInst = getLastInstruction();

          Debug.assert_(!(inst == getFirstInstruction()),
                        "Cannot split block at beginning label instruction");

          if (CompilerOptions._currentOptions._debugLevel >= 4)
            Debug.println("BasicBlock: Splitting " + this + " at " +
                          splitPoint + "; new block = " + newBlock);
          while (inst != lastInst) {
              MIRInstruction nextInst = inst.getNext();
        inst.removeFromFlow();
        newInst = inst.insertAfter(newInst);
        inst = nextInst;
          }
   }

   /**
    * The graph is split first, so the new block exists to receive the moved instructions; this is
    * the MIR path and needs the block to have no LIR yet.
    */
   public final BasicBlock split(MIRInstruction minst) {
       Debug.assert_(getLIR() == null, "can't split LIR when splitting MIR");
       BasicBlock bb = splitCFG();
       splitMIR(minst, bb);
       return bb;
   }

   /**
    * LIR version: the list is split at obj. The exit labels are swapped so this block ends with
    * the new block's fresh exit label and the new block keeps the original one; each label is also
    * recorded as a comment at its list's boundary.
    */
   public final BasicBlock splitLIR(Object obj) {
          BasicBlock bb = splitCFG();
          LIRInstrList lir = getLIR();
          LIRInstrList newList = lir.split(obj);
          MIRLabel tmplab = _lastInstr;
          _lastInstr = bb._lastInstr;
          bb._lastInstr = tmplab;
          lir.addComment(_lastInstr);
          newList.addCommentBeginning(bb._labelInstr);
          bb.setLIR(newList);
          return bb;
    }

   /**
    * Gives the phi operand index for pred, or -1 when pred is not a predecessor.
    */
   public final int predecessorOrder(BasicBlock pred) {
          return _preds.indexOf(pred);
   }

   public final BasicBlock nthPredecessor(int n) {
          return (BasicBlock) _preds.get(n);
    }

    /**
     * If the block ends in a fixed-target jump and falling through to newSucc would be legal, the
     * jump is removed and newSucc becomes the fall-through; otherwise the branch's target label is
     * changed. A block with no branch is left alone here, since its fall-through is handled by
     * replaceSuccessor.
     */
    private void redirectBranch(BasicBlock oldSucc, BasicBlock newSucc) {
          MIRInstruction branchInst = lastNonLabelInstruction();
          MIRInstruction oldTarget  = oldSucc.getFirstInstruction();
          MIRLabel newTarget         = (MIRLabel) newSucc.getFirstInstruction();

          if (branchInst != null && branchInst.isBranch()) {
      if ((branchInst instanceof MIRJump)) {
      MIRJump jump = (MIRJump) branchInst;
      if (jump.isFixedTarget() && !isIllegalFallThrough(newSucc)) {
          branchInst.removeFromFlow();
          setFallThroughBlock(newSucc);
          return;
            }
      }
      branchInst.redirectBranchTarget(oldTarget, newTarget);
          }
    }

    // used by redirectOutEdgesViaReplace
    private void removeBranchTo(BasicBlock oldSucc) {
           // The caller removes the edge to oldSucc, so a branch at the end of the block must be
           // an unconditional jump to oldSucc, and it is deleted.
           MIRInstruction branchInst = lastNonLabelInstruction();
           oldSucc.getFirstInstruction();

           if (branchInst != null && branchInst.isBranch()) {
	   Debug.assert_(
			(branchInst instanceof MIRJump) &&
		 	 ((MIRJump) branchInst).jumpTarget().inBB() == oldSucc,

		  "removeBranchTo botch" + this + branchInst);
	    branchInst.removeFromFlow();
          }
    }

    // does not fix up SSA information
   public final void redirectOutEdgesNoPhiHandling(BasicBlock oldSucc, BasicBlock newSucc) {
       // Same steps as redirectOutEdges, but phis are not updated: the old successor just drops
       // the entry and the new one gets an appended predecessor.
       redirectBranch(oldSucc, newSucc);
       BasicBlock replacement = replaceSuccessor(oldSucc, newSucc);
       oldSucc.removePredecessorNoSSA(this);
       // When replaceSuccessor placed a new block to hold a jump, that block and not this one is
       // the predecessor of newSucc.
       newSucc.addPredecessorNoSSA( replacement == newSucc ? this : replacement );
   }

   public final void redirectOutEdges(BasicBlock oldSucc, BasicBlock newSucc) {
       redirectOutEdges(oldSucc, newSucc, oldSucc, false);
   }

   public final void redirectOutEdges(BasicBlock oldSucc, BasicBlock newSucc,
                         BasicBlock copySucc) {
       redirectOutEdges(oldSucc, newSucc, copySucc, /*coalesceBlocks*/ false);
   }

   public final void redirectOutEdges(BasicBlock oldSucc, BasicBlock newSucc,
                         boolean coalesceBlocks) {
       redirectOutEdges(oldSucc, newSucc, oldSucc, coalesceBlocks);
   }

   /**
    * Moves the edge from oldSucc to newSucc with SSA fixups on both sides; copySucc supplies the
    * phi operands for the new edge and defaults to oldSucc. With coalesceBlocks, oldSucc is
    * deleted if it has no predecessors left, and so is each successor that then has none.
    */
   public final void redirectOutEdges(BasicBlock oldSucc, BasicBlock newSucc,
       BasicBlock copySucc,
       boolean coalesceBlocks
       ) {
       redirectBranch(oldSucc, newSucc);
       BasicBlock replacement = replaceSuccessor(oldSucc, newSucc);
       oldSucc.removePredecessor(this);
       newSucc.addPredecessor( replacement == newSucc ? this : replacement,
			     copySucc );
       if (coalesceBlocks) {
	   oldSucc.removeIfOrphaned();
       }
   }

   /**
    * Like redirectOutEdges, but the new edge takes oldPred's slot in newSucc's predecessors
    * instead of being appended. oldPred then loses its edge and branch to newSucc and is set to
    * fall through to oldSucc, so its successors and fall-through stay consistent.
    */
   public final void redirectOutEdgesViaReplace(BasicBlock oldSucc, BasicBlock newSucc,
                                    BasicBlock oldPred, boolean coalesceBlocks)
   {
       redirectBranch(oldSucc, newSucc);
       BasicBlock replacement = replaceSuccessor(oldSucc, newSucc);
       oldSucc.removePredecessor(this);
       newSucc.replacePredecessor(oldPred,
                  replacement != newSucc ? replacement : this);
       if (coalesceBlocks) {
	   oldSucc.removeIfOrphaned();
       }
       oldPred.removeSuccessor(newSucc);
       oldPred.removeBranchTo(newSucc);
       // keep the fall-through consistent with the successors
       oldPred.fixupFallThrough(oldSucc);
   }

   /**
    * Removes one out edge of the block's conditional branch: the taken
    * edge if fallThrough is set, otherwise the fall-through edge.
    */
   public final void removeOutEdge(boolean fallThrough)
   {
          // fallThrough true deletes the conditional branch and the edge to its target, keeping
          // the fall-through. false turns the branch into a jump to the target and drops the
          // fall-through edge.
          MIRInstruction condBranchInst = lastNonLabelInstruction();
          Debug.assert_(condBranchInst != null && condBranchInst._instructionCode == MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH,
		      "removeOutEdge: bad cond branch");
          MIRConditionalBranch branch = (MIRConditionalBranch) condBranchInst;
      BasicBlock targetBlock = branch.branchTarget().inBB();
      if (fallThrough) {
              condBranchInst.removeFromFlow();
              bidirectionalRemoveSuccessor(targetBlock);
      } else {
        MIRJump jumpInst = new MIRJump((MIRLabel) targetBlock.getFirstInstruction());
        condBranchInst.replace(jumpInst);
        bidirectionalRemoveSuccessor(fallThroughBlock());
      }
   }

   /**
    * Returns the next jump target of a block, which is either the block
    * itself, if it is the final target, or the target of the sole
    * unconditional jump/fall-through out of the block.
    **/

   public BasicBlock nextTarget() {
          // Example: if A holds only a jump to B and B holds only a jump back to A, then
          // A.nextTarget() returns A itself, since following the chain comes back to A.
          BasicBlock tgt = nextJumpTarget();
          if (tgt != this &&
      finalTarget(this) == this) {
      return this;
          } else {
          return tgt;
      }
   }

   /**
    * Follows nextJumpTarget from block to block and stops at a block whose next target is itself
    * or is start.
    */
   private BasicBlock finalTarget(BasicBlock start) {
          BasicBlock tgt = nextJumpTarget();
      if (tgt != start && tgt != this) {
           return tgt.finalTarget(start);
      } else {
           return tgt;
      }
    }

   /**
    * Scans back from the last non-label instruction: labels are skipped, at most one plain jump
    * (no def, not register-indirect) is allowed, and any other instruction means this block does
    * real work, so this is returned. A block holding only one such jump yields its target; a block
    * with no instructions yields its fall-through, or itself if there is none.
    */
   private BasicBlock nextJumpTarget() {
          MIRInstruction inst = lastNonLabelInstruction();
          MIRJump jump = (MIRJump) null;

        while (inst != null) {
                if (inst._instructionCode == MIRInstruction.MIRICODE_MIRLABEL) {
                } else if (inst._instructionCode == MIRInstruction.MIRICODE_MIRJUMP) {
          MIRJump jinst = (MIRJump) inst;
                    if (jinst.def() != null ||
                        jinst.isRegisterIndirect())
                         return this;
                    if (jump != null) return this;
                    jump = jinst;
                } else {
                     return this;
                }
                    inst = inst.getPrev();
          }
          return jump == null ? (_fallThru == null ? this : _fallThru)
      :  jump.jumpTarget().inBB();
  }

   /**
    * Deletes this block when nothing leads to it any more, then checks each former successor the
    * same way, so a chain of unreachable blocks goes away in one call.
    */
   private final void removeIfOrphaned() {
          if (_preds.isEmpty()) {
       OrderedHashSet succs = new OrderedHashSet(_succs);
       remove();
       for (Iterator iter = succs.iterator(); iter.hasNext(); ) {
               BasicBlock succ = (BasicBlock) iter.next();
               succ.removeIfOrphaned();
       }
          }
   }

 //--- For use in Graphviz Lambda ----//

    public int nodeIdentifier() { return _uniqueBlockNum;
}

    /**
     * Looks among the inner loops of this block's own loop, or of the root, for one whose header
     * is a successor; that is the loop this block is preheader of, as shown in graph labels.
     */
    public Loop preheaderLoop() {
          final Loop l  = _loop != null ? _loop : CompilationContext._currentContext._oazalo_loops;
          OrderedHashSet inners = l._innerLoops;
          for (Iterator it = inners.iterator(); it.hasNext(); ) {
        Loop inner = (Loop) it.next();
        if (_succs.contains(inner._loopHeader)) {
      return inner;
        }
          }
          return null;
    }

    /**
     * Example: " (loop 3..7 header)" for block 3 of a loop from 3 to 7, followed by " (loop 9..12
     * preheader)" when the block is also a preheader.
     */
    private void appendLoopLabel(StringBuffer sb) {
          if (_loop != null) {
        sb.append(" (loop ");
        sb.append(_loop._loopHeader._uniqueBlockNum);
        sb.append("..");
        sb.append(_loop._loopFooter._uniqueBlockNum);
        if (_loop._loopHeader == this) {
                if (_loop._loopFooter == this) {
            sb.append(" header/footer)");
            } else {
            sb.append(" header)");
            }
        } else if (_loop._loopFooter == this) {
            sb.append(" footer)");
        } else if (_loop._loopMembers.contains(this)) {
      sb.append(" member)");
        }
          }
          if ((_flag & LOOP_PREHEADER) != 0) {
    	  sb.append(" (loop ");
          Loop phl = preheaderLoop();
          if (phl != null) {
      sb.append(phl.headerFooterString());
      sb.append(" ");
        }
          sb.append("preheader)");
          }
    }

    // Returns a string containing the complete label for the node.
    public String nodeLabel() {
          // Builds a Graphviz HTML-like label: a title row, then one row per instruction that has
          // a label. When the block is annotated with a DebugProxy, an Integer annotation on an
          // instruction indexes its snapshot clone: changed operands are shown through diffString,
          // and instructions without a valid index are shown in red as new.
          final StringBuffer sb = new StringBuffer();
          sb.append("<<TABLE BORDER=\"0\" CELLBORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"1\">");
          sb.append("<TR><TD CELLSPACING=\"0\" ALIGN=\"CENTER\">");
          if (_label != null && _label != "") {
       sb.append(amperfix(_label));
       sb.append(" ");
          }
           if (containsJSR()) sb.append("JSR ");
           if (jsrTarget()) sb.append("JSR Target ");
           if (jsrReturn()) sb.append("JSR Return ");
           if (containsRET()) sb.append("RET ");

          sb.append("Block ");
          sb.append(_uniqueBlockNum);
          appendLoopLabel(sb);
          sb.append("</TD></TR>");
          MIRInstruction inst = getFirstInstruction();
          boolean blockSeen = _annotation instanceof DebugProxy;
          final DebugProxy dp = blockSeen ? (DebugProxy) _annotation : null;
          final MIRInstruction[] cloned	 = dp == null ? null :
      dp.clonedInstructions();
          while (inst != null) {
         String instString = inst.nodeLabel();
        if (instString != null) {
                 sb.append("<TR><TD CELLSPACING=\"0\" ALIGN=\"LEFT\">");
           if (!blockSeen) {
           	sb.append(instString);
           } else {
             final Object ia = inst.getAnnotation();
             if (ia instanceof Integer &&
        	 ((Integer) ia).intValue() >= 0 &&
      	 ((Integer) ia).intValue() <  cloned.length)
        {
        final int cidx = ((Integer) ia).intValue();
        if (dp.isDifferent(inst, cloned[cidx])) {
      sb.append(dp.diffString(instString, inst, cloned[cidx]));
      dp._isDifferent = true;
        	} else {
      sb.append(instString);
        	}
    	  } else {
    		sb.append("<FONT COLOR=\"/REDS6/4\">");
    	  	sb.append(instString);
    	  	sb.append("</FONT>");
    	  	dp._isDifferent = true;
    	  }
           }
           sb.append("</TD></TR>");
        }
                    inst = inst.getNext();
          }
          sb.append("</TABLE>>");
          return sb.toString();
    }

    public int nodeStyle() { return 5;
}

    // returns the color for the border (null means the default color).
    public String nodeColor() {
         // Red border only for a DebugProxy-annotated block whose snapshot comparison finds a
         // change.
         return _annotation instanceof DebugProxy &&
      ((DebugProxy) _annotation).isDifferent() ? "/REDS7/2" : null;
    }

    // Returns the fill color for the node.
    public String nodeFillColor() {
       // Snapshot blocks are grey, a darker grey when changed. Unannotated blocks are red.
       // Otherwise the first matching case picks the colour: entry, exit and return blocks, then
       // dispatcher, inner-loop, loop, preheader, non-returning, inlined, and the default.
       if (_annotation instanceof DebugProxy) {
    	   DebugProxy annot = (DebugProxy) _annotation;
    	   return annot.isDifferent() ? "/GREYS9/3" : "/GREYS9/2";
       }
       if (_annotation == null) return "/REDS7/2";
       CompilationContext context = CompilationContext._currentContext;
       final MIRMethod meth = context._beingCompiledMIRMethod;
       BasicBlock entryBlock = meth.getEntryBlock();
       BasicBlock exitBlock = meth.getExitBlock();
       BasicBlock returnBlock = meth._returnInst == null ? null :
     meth._returnInst.inBB();
       return (this == entryBlock || this == exitBlock || this == returnBlock) ?
     "/GREENS7/1" :
     isDispatcher() ? "/YLORBR9/1" :
     inInnerLoop() ? "/REDS7/3" :
     inLoop() ? "/REDS7/2" :
     isLoopPreheader() ? "/REDS7/1" :
     !eventuallyReturns() ? "/YLORBR9/1" :
     inlined() ? "/BLUES7/1" :
     "/GREENS7/1" ;
    }

    // Returns the relative worth of connecting these two nodes in the graph.
    public int edgeWeight(DotNode other) {
       // Edges to or from the dispatcher weigh 0. Handler edges weigh 2 for catch-all and 4 for
       // typed handlers, edges to blocks that cannot reach the return weigh 3, and among the rest
       // the fall-through edge (12) outweighs a branch edge (8).
       if (!(other instanceof BasicBlock)) return 0;
       BasicBlock otherBlock = (BasicBlock) other;

       return (this.isDispatcher() || otherBlock.isDispatcher()) ? 0 :
         otherBlock.isHandlerBlock() ? ( ((HandlerBlock) otherBlock).catchType() == null ? 2 : 4) :
         !otherBlock.eventuallyReturns() ? 3 :
         // others:
         otherBlock == _fallThru ? 12 : 8;
    }

    // Returns the color used to draw the edge to this node.  If
    // there are multiple edges in the diagram with the same target node
    // but different source nodes, each of these edges will be drawn
    // with the color returned by this method.
    public String edgeColor(DotNode other) {
           // Edges of blocks annotated with a VMMethod use the default colour. For snapshot
           // blocks, edges that were present in the snapshot use the default colour and others are
           // red; every other edge is red.
           if (!(other instanceof BasicBlock)) return null;
           if (this._annotation instanceof VMMethod) return null;
           if (!(this._annotation instanceof DebugProxy)) return "/REDS7/2";
           return ((DebugProxy) this._annotation).successors().contains(other) ? null :
      "/REDS7/2";
    }

    // can we reach the method's return block through this block?
    private boolean eventuallyReturns() {
          // Searches successors for the block of the method's return instruction, never stepping
          // into the dispatcher, entry or exit blocks. Blocks whose annotation is not this
          // method's VMMethod are reported as returning without a search, and a method with no
          // return instruction gives false.
          Stack worklist = new Stack();
          OrderedHashSet seen = new OrderedHashSet();
          worklist.push(this);
          CompilationContext context = CompilationContext._currentContext;
          MIRMethod meth = context._beingCompiledMIRMethod;
          if (meth.vmMethod() != _annotation) return true;
          BasicBlock returnBlock = meth._returnInst == null ? null :
      meth._returnInst.inBB();
    if (returnBlock == null) return false;
    BasicBlock dispatcherBlock = meth.getExceptionDispatcherBlock();
    BasicBlock entryBlock = meth.getEntryBlock();
    BasicBlock exitBlock = meth.getExitBlock();

          while (!worklist.isEmpty()) {
            BasicBlock currBB = (BasicBlock) worklist.pop();
            seen.add(currBB);
      if (currBB == returnBlock) {
            return true;
          }
            OrderedHashSet successors = new OrderedHashSet(currBB.getSuccessors());
            successors.removeAll(worklist);
            successors.removeAll(seen);
      	  successors.remove(dispatcherBlock);
      	  successors.remove(entryBlock);
      	  successors.remove(exitBlock);
    	  worklist.addAll(successors);
          }
          return false;
    }

   /**
    * Zero-weight edges, those involving the dispatcher, are drawn in style 2.
    */
   public int edgeStyle(DotNode other) {
         if (!(other instanceof BasicBlock)) return 0;
      BasicBlock otherBlock = (BasicBlock) other;
          return edgeWeight(other) == 0 ?
    	  2 : 0;
    }

   /**
    * Names the edge by its target: entry, exit, dispatcher, "finally" for catch-all handlers, or
    * the text after the last '/' in the catch type's string (all of it when there is none).
    * Otherwise the branch instruction's label is used, then "fall-thru" for the fall-through, then
    * the empty string.
    */
   public String edgeLabel(DotNode other) {
          if (!(other instanceof BasicBlock)) return "";
          BasicBlock otherBlock = (BasicBlock) other;
          CompilationContext context = CompilationContext._currentContext;
          MIRMethod meth = context._beingCompiledMIRMethod;
          BasicBlock entryBlock = meth.getEntryBlock();
          BasicBlock exitBlock = meth.getExitBlock();

          if (otherBlock == entryBlock) return "(entry)";
          if (otherBlock == exitBlock) return "(exit)";
          if (otherBlock.isDispatcher()) return "(exc-disp)";
          if (otherBlock.isHandlerBlock()) {
              VMClass catchType = ((HandlerBlock) otherBlock).catchType();
              if (catchType == null) return "finally";
              String catchString = catchType.toString();
              int idx = catchString.lastIndexOf('/');
              return idx == -1 ? catchString : catchString.substring(idx + 1);
          }
          MIRInstruction inst = lastNonLabelInstruction();
          if (inst == null) return "fall-thru";
          String instEdge = inst.edgeLabel(other);
          return instEdge != null ? instEdge :
    	      other == _fallThru ? "fall-thru" :
    	   "";
    }

    /**
     * Same title text as the first row of nodeLabel; DebugProxy uses it for its own title row.
     */
    public String nodeLabelTitle() {
             StringBuffer sb = new StringBuffer();
       String label = label();
             if (label != null && label != "") {
                sb.append(amperfix(label));
     	  sb.append(" ");
       }

           if (containsJSR()) sb.append("JSR ");
           if (jsrTarget()) sb.append("JSR Target ");
           if (jsrReturn()) sb.append("JSR Return ");
           if (containsRET()) sb.append("RET ");

             sb.append("Block ");
             sb.append(blockNum());
             appendLoopLabel(sb);;
             return sb.toString();
    }

   /**
    * The exit block and the dispatcher ask to be drawn at the bottom of the graph.
    */
   public boolean shouldSinkNode() {
          CompilationContext context = CompilationContext._currentContext;
          MIRMethod meth = context._beingCompiledMIRMethod;
          BasicBlock exitBlock = meth.getExitBlock();
          return this == exitBlock || isDispatcher();
    }

    public boolean shouldUnconstrainEdge(DotNode other) {
          CompilationContext context = CompilationContext._currentContext;
          MIRMethod meth = context._beingCompiledMIRMethod;
          BasicBlock exitBlock = meth.getExitBlock();
          return isDispatcher() && other == exitBlock;
    }

    // Returns a snapshot of this block for Graphviz display.
    public DebugProxy debugProxy() { return new DebugProxy(this);
}
    /**
     * & is escaped first so the entities added afterwards are not escaped again. Example: "a<b"
     * becomes "a&lt;b", not "a&amp;lt;b".
     */
    private static String amperfix(String lab) {
         return lab.replaceAll("&", "&amp;").replaceAll(">", "&gt;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
    }

    /**
     * Snapshot of a block taken when it is made: predecessors, successors, the instruction list
     * and a clone of each instruction. Later calls compare the live instructions with the clones
     * to find edits; operands are compared by identity, not by equals.
     */
    public static class DebugProxy implements DotNode {

  private BasicBlock _bb;
	private boolean _isDifferent;
  private MIRInstruction[] _insts;
  private MIRInstruction[] _clonedInsts;
  private OrderedHashSet _succs;
  private OrderedHashSet _preds;

  /**
   * The clones are made with SSA reset so they stay separate from the live instructions they copy.
   */
  DebugProxy(BasicBlock bb) {
           _bb = bb;
      _preds = new OrderedHashSet(bb.getPredecessors());
      _succs = new OrderedHashSet(bb.getSuccessors());
      final Vector v = new Vector();
      for (MIRInstruction inst = bb.getFirstInstruction();
          inst != null; inst = inst.getNext())
      {
         v.add(inst);
      }

           _insts = (MIRInstruction[]) v.toArray(new MIRInstruction[v.size()]);
      _clonedInsts = new MIRInstruction[v.size()];
      for (int i = 0; i < _insts.length; i++) {
          _clonedInsts[i] = MIRCloneVisitor.cloneSingleInstructionLocally(_insts[i],
                   /*doResetSSA=*/ true);
      }
  }

  public BasicBlock block() { return _bb;
}

  public MIRInstruction[] instructions() {
      return _insts;
  }

  public MIRInstruction[] clonedInstructions() {
      return _clonedInsts;
  }

  public OrderedHashSet successors() {
      return _succs;
  }

  public OrderedHashSet predecessors() {
      return _preds;
  }

     public int nodeIdentifier() {
     return _bb.nodeIdentifier();
     }

     /**
      * An instruction is different once it is out of the flow, or when its operand count or any
      * operand object differs from the clone's.
      */
     public boolean isDifferent(MIRInstruction inst, MIRInstruction cloned) {
  	     if (!inst.isInFlow()) return true;
  	 MIRRhs[] iops = inst.getInstructionOperands();
  	 MIRRhs[] clops = cloned.getInstructionOperands();
  	 if (iops.length != clops.length) return true;
  	 for (int j = 0; j < iops.length; j++) {
  			if (iops[j] != clops[j]) return true;
  		       }
  	 return false;	
    }

     /**
      * Wraps each operand that differs by identity in red, replacing its text in the label; if the
      * operand counts differ, the whole label is red.
      */
     public String diffString(String label, MIRInstruction inst1, MIRInstruction inst2) {
	 MIRRhs[] iops1 = inst1.getInstructionOperands();
	 MIRRhs[] iops2 = inst2.getInstructionOperands();
	 if (iops1.length != iops2.length) {
	    return "<FONT COLOR=\"/REDS6/4\">" + label + "</FONT>";
	    }
	 for (int j = 0; j < iops1.length; j++) {
		if (iops1[j] != iops2[j] && iops1[j] != null) {
		   label = label.replace(iops1[j].toString(),
			   "<FONT COLOR=\"/REDS6/4\">" + iops1[j] + "</FONT>");
		}
	    }
	 return label + " ";	
    }

  /**
   * Once a difference is found the flag stays set, so later calls return at once. A removed block
   * counts as different, and so does a change in instruction count, which catches instructions
   * inserted since the snapshot.
   */
  public boolean isDifferent() {
      if (_isDifferent) return true;
      if (_bb.isRemoved()) {
      _isDifferent = true;
      return true;
      }
      for (int i = 0; i < _insts.length; i++) {
        MIRInstruction inst = _insts[i];
        MIRInstruction cloned = _clonedInsts[i];
        if (isDifferent(inst, cloned)) {
      _isDifferent = true;
      return true;
             }
      }
      MIRInstruction inst = _bb.getFirstInstruction();
      int i = 0;
      while (inst != null) {i++; inst = inst.getNext();}
      if (i != _insts.length) {
      _isDifferent = true;
      return true;
      }
      return false;
     }

    /**
     * Expects every neighbour in the snapshot to carry a DebugProxy annotation, since each one is
     * cast to it.
     */
    public boolean succPredIsDifferent() {
             for (Iterator it = successors().iterator(); it.hasNext(); ) {
                 BasicBlock succ = (BasicBlock) it.next();
                 final DebugProxy succProxy = (DebugProxy) succ.getAnnotation();
                 if (succProxy.isDifferent()) return true;
             }

             for (Iterator it = predecessors().iterator(); it.hasNext(); ) {
                 BasicBlock pred = (BasicBlock) it.next();
                 DebugProxy predProxy = (DebugProxy) pred.getAnnotation();
                 if (predProxy.isDifferent()) return true;
             }
             return false;
     }

     /**
      * True when filter accepts the snapshot of any neighbour, successors first; neighbours must
      * carry DebugProxy annotations.
      */
     public boolean succPredFilter(Lambda.BooleanLambda filter) {
     for (Iterator it = successors().iterator(); it.hasNext(); ) {
        BasicBlock succ = (BasicBlock) it.next();
        final DebugProxy succProxy = (DebugProxy) succ.getAnnotation();
        if (filter.apply(succProxy)) {
              return true;
        }
     }
     for (Iterator it = predecessors().iterator(); it.hasNext(); ) {
        BasicBlock pred = (BasicBlock) it.next();
        DebugProxy predProxy = (DebugProxy) pred.getAnnotation();
        if (filter.apply(predProxy)) {
              return true;
        }
     }
     return false;
     }

  /**
   * Draws the snapshot from the clones: a removed block lists them unchanged, an instruction taken
   * out of the flow is red, and changed operands are marked through diffString. Each of these
   * cases also sets the difference flag.
   */
  public String nodeLabel() {
           final StringBuffer sb = new StringBuffer();
           sb.append("<<TABLE BORDER=\"0\" CELLBORDER=\"0\" CELLPADDING=\"0\" CELLSPACING=\"1\">");
           sb.append("<TR><TD CELLSPACING=\"0\" ALIGN=\"CENTER\">");
           sb.append(_bb.nodeLabelTitle());
     	  sb.append("</TD></TR>");

           for (int i = 0; i < _insts.length; i++) {
                MIRInstruction inst		   = _insts[i];
   	  MIRInstruction cloned		   = _clonedInsts[i];

   	  String instString		   = cloned.nodeLabel();
   	  if (instString != null) {
                sb.append("<TR><TD CELLSPACING=\"0\" ALIGN=\"LEFT\">");
                    if (_bb.isRemoved()) {
                    sb.append(instString);
      		    _isDifferent = true;
      	  } else if (!inst.isInFlow()) {
                    sb.append("<FONT COLOR=\"/REDS6/4\">");
                    sb.append(instString);
                    sb.append("</FONT>");
        	    _isDifferent = true;
      	  } else if (isDifferent(inst, cloned)) {
        	    sb.append(diffString(instString, cloned, inst));
        	    _isDifferent = true;
      	  } else {
      	    sb.append(instString);
      	  }
      	  sb.append("</TD></TR>");
   	  }
           }
           sb.append("</TABLE>>");
           return sb.toString();
  }

  public int nodeStyle() { return _bb.nodeStyle();
}

  /**
   * Removed blocks are red, unchanged ones light grey and changed ones a darker grey.
   */
  public String nodeFillColor() {
      return _bb.isRemoved() ? "/REDS7/2" : !isDifferent() ? "/GREYS9/2" : "/GREYS9/3";
  }

  public String nodeColor() {
         return !_bb.isRemoved() && isDifferent() ? "/REDS7/2" : null;
  }

  public int edgeWeight(DotNode other) { return _bb.edgeWeight(other);
}

  public int edgeStyle(DotNode other) { return _bb.edgeStyle(other);
}

  /**
   * Edges from the snapshot that the live block no longer has are drawn red.
   */
  public String edgeColor(DotNode other) {
         return _bb.getSuccessors().contains(other) ? null : "/REDS7/2";
  }

  public String edgeLabel(DotNode other) { return _bb.edgeLabel(other);
}

  public boolean shouldSinkNode() { return _bb.shouldSinkNode();
}

  public boolean shouldUnconstrainEdge(DotNode other) {
          return _bb.shouldUnconstrainEdge(other);
  }
    }
}
