/*
 * Collects the JIT compiler's debug output and failure reporting, and draws MIR control-flow
 * graphs as GraphViz Dot text. The print methods write to a swappable static stream, and only when
 * the current debug level is above zero. assert_ and punt throw JITCompileException or
 * JITPuntException, naming the method being compiled when a compilation context exists. The graph
 * printers walk blocks breadth-first from the entry block. printMIRBeforeAfter runs a
 * transformation lambda between a "before" and an "after" graph. In pretty mode it snapshots each
 * block as a DebugProxy, installs the proxies as block annotations for diffing and clears them
 * again at the end.
 */
package oracle.aurora.zephyr.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.vm.VMMethod;

public final class Debug {

  /**
   * Shared by every print call; printMIRBeforeAfter swaps it for a buffer while its lambda runs
   * and puts the old stream back in a finally block.
   */
  private static PrintStream _pStream = System.out;
  private static final String _lineSeparator = System.getProperty("line.separator");

  /**
   * Default for includeContext in the overloads that omit it, so neighbours of selected or changed
   * blocks are drawn too.
   */
  public final static boolean INCLUDE_BLOCK_CONTEXT = true;
  /**
   * Opening and closing FONT tags that colour text red inside GraphViz HTML labels.
   */
  public static final String TEXT_DIFF_PREFIX = "<FONT COLOR=\""+DotNode.COLOR_TEXT_RED+"\">";
  public static final String TEXT_DIFF_SUFFIX = "</FONT>";
  public static final String NODE_COLOR_DIFF = DotNode.COLOR_MED_RED;
  public static final String NODE_FILLCOLOR_NEW = DotNode.COLOR_MED_RED;
  public static final String NODE_FILLCOLOR_DIFF = DotNode.COLOR_MED_GREY;
  public static final String NODE_FILLCOLOR_SAME = DotNode.COLOR_LIGHT_GREY;
  public static final String NODE_FILLCOLOR_ENTRY_EXIT = DotNode.COLOR_LIGHT_GREEN;
  public static final String NODE_FILLCOLOR_DISPATCHER = DotNode.COLOR_LIGHT_YELLOW;
  public static final String NODE_FILLCOLOR_NESTED_LOOP = DotNode.COLOR_DARK_RED;
  public static final String NODE_FILLCOLOR_LOOP = DotNode.COLOR_MED_RED;
  public static final String NODE_FILLCOLOR_LOOP_SETUP = DotNode.COLOR_LIGHT_RED;
  public static final String NODE_FILLCOLOR_THROWS = DotNode.COLOR_LIGHT_YELLOW;
  public static final String NODE_FILLCOLOR_INLINED = DotNode.COLOR_LIGHT_BLUE;
  public static final String NODE_FILLCOLOR_NORMAL = DotNode.COLOR_LIGHT_GREEN;
  public static final String EDGE_COLOR_NEW = DotNode.COLOR_MED_RED;

  public static PrintStream getPrintStream() {
    return _pStream;
  }

  public static void setPrintStream(PrintStream stream) {
    _pStream = stream;
  }

  public static void println(Object o) {
    print(o);
    print(_lineSeparator);
  }

  public static void println(String s) {
    print(s);
    print(_lineSeparator);
  }

  public static void print(Object o) {
    // A null argument prints the text "null" rather than throwing.
    print(o==null ? "null" : o.toString());
  }

  /**
   * The only gate on output, so at debug level 0 every print, println and Dot dump is silent;
   * CompilerOptions._currentOptions must be set before any print.
   */
  public static void print(String s) {
    if (CompilerOptions._currentOptions._debugLevel > 0)
      _pStream.print(s);
  }

  /**
   * Throws only when b is false; the message gets the compiled method appended and is prefixed
   * with the cause's class, for example "class java.lang.NullPointerException:...", so e must not
   * be null.
   */
  public static void assert_(boolean b, String message, Throwable e) {
    if (! b) {
      if (CompilationContext._currentContext != null) {
        message += ".  This happened while compiling ";
        message += CompilationContext._currentContext._beingCompiled;
        message += ")";
      }
      throw new JITCompileException(e.getClass()+":"+message, e);
    }
  }

  /**
   * Same as the three-argument form, but with no cause and no class prefix.
   */
  public static void assert_(boolean b, String message) {
    if (! b) {
      if (CompilationContext._currentContext != null) {
        message += ".  This happened while compiling ";
        message += CompilationContext._currentContext._beingCompiled;
        message += ")";
      }
      throw new JITCompileException(message);
    }
  }

  /**
   * Unlike assert_, always throws; the message is built the same way, and e must not be null.
   */
  public static void punt(String message, Throwable e) {
    if (CompilationContext._currentContext != null) {
      message += ".  This happened while compiling ";
      message += CompilationContext._currentContext._beingCompiled;
      message += ")";
    }
    throw new JITPuntException(e.getClass()+":"+message, e);
  }

  /**
   * Always throws JITPuntException; the compiled method is appended only when a compilation
   * context exists.
   */
  public static void punt(String message) {
    if (CompilationContext._currentContext != null) {
      message += ".  This happened while compiling ";
      message += CompilationContext._currentContext._beingCompiled;
      message += ")";
    }
    throw new JITPuntException(message);
  }

  /**
   * Always throws JITCompileException through a failed assert_.
   */
  public static void eonyi() {
    assert_(false, "Error, Not Yet Implemented.");
  }

  /**
   * Simple dump of the MIR graph reachable from the specified entry
   * basic block.  Every block becomes one node labelled with all of its
   * instructions, and every successor relation becomes an edge; the edge
   * to the fall-through block is labelled "fall-thru".<p>
   *
   * The complete Dot representation is printed through {@link #println(String)}.
   *
   * @param entryBB entrypoint basic block
   * @param title graph title
   *
   */
  public static void printMIRAsDot(BasicBlock entryBB, String title) {

    // Used when pretty printing is off; labels are raw block and instruction text, with no filter,
    // transformer or diff colouring.
    DotPrinter dp = DotPrinter.makeDiGraph(title);

    // Recursive traversal of the MIR graph.
    Vector<BasicBlock> worklist = new Vector<BasicBlock>();
    Set<BasicBlock> seen = new HashSet<BasicBlock>();
    worklist.addElement(entryBB);
    // Reused for every block's label and emptied after each node is added.
    StringBuffer sb = new StringBuffer();
    while (! worklist.isEmpty()) {
      // Taking from the front makes the worklist a FIFO queue, so blocks are visited in
      // breadth-first order.
      BasicBlock currBB = worklist.remove(0);
      if (! seen.contains(currBB)) {
        seen.add(currBB);

        // Generate all the instructions of the basic block
        // into a single node label.
        MIRInstruction inst = currBB.getFirstInstruction();
        sb.append(currBB.toString());
        // The two characters backslash and n are the Dot escape for a line break inside a label,
        // so each instruction gets its own line.
        sb.append(":\\n");
        while (inst != null) {
          sb.append(inst.toString());
          sb.append("\\n");
          inst = inst.getNext();
        }
        dp.addNode(currBB,sb.toString());

        sb.delete(0,sb.length());

        // Duplicate elimination.
        Set successors = new HashSet(currBB.getSuccessors());

        Iterator i = successors.iterator();
        while (i.hasNext()) {
          Object succ = i.next();
          // The edge is labelled "fall-thru" only when the block has a fall-through and this
          // successor is that same block object; other edges get a null label.
          dp.addEdge(currBB,succ, (currBB.hasFallThrough() && currBB.fallThroughBlock()==succ) ? "fall-thru" : null);
        }
        // Dropping queued and visited blocks means each block is enqueued at most once.
        successors.removeAll(worklist);
        successors.removeAll(seen);
        worklist.addAll(successors);
      }
    }

    dp.finish();

    // Goes through println, so the whole graph is suppressed at debug level 0.
    println(dp.printDot());
  }


  public static void printMIRAsDot(VMMethod meth, BasicBlock entryBB, String title) {
    Debug.printMIRAsDot(meth, entryBB, title, null, null, INCLUDE_BLOCK_CONTEXT);
  }

  public static void printMIRAsDot(VMMethod meth, BasicBlock entryBB, String title, Lambda.BooleanLambda filter) {
    Debug.printMIRAsDot(meth, entryBB, title, filter, null, INCLUDE_BLOCK_CONTEXT);
  }

  public static void printMIRAsDot(VMMethod meth, BasicBlock entryBB, String title, Lambda.BooleanLambda filter, boolean includeContext) {
    Debug.printMIRAsDot(meth, entryBB, title, filter, null, includeContext);
  }

  public static void printMIRAsDot(VMMethod meth, BasicBlock entryBB, String title, Lambda.BooleanLambda filter, Lambda.ObjectLambda dotNodeTransformer, boolean includeContext) {
    // The plain path prints the title as a separate line first; the pretty path adds the method
    // name to the graph title instead.
    if (!CompilerOptions._currentOptions._debugPrettyPrintMIR) {
      println(title);
      Debug.printMIRAsDot(entryBB, title);
    }
    else {
      // In plain mode (beforeAfter false) the detailed printer annotates each printed block with
      // vmMethod, so unAnnotate must follow to clear those annotations.
      Debug.printMIRAsDot(entryBB, meth, filter, dotNodeTransformer, meth.toString()+":   "+title, false, false, false, includeContext);
      unAnnotate(entryBB);
    }
  }

  public static boolean printMIRBeforeAfter(MIRMethod meth, String title, boolean printBefore,
                                            boolean printAfter, Lambda.BooleanLambda lambda) {
    return printMIRBeforeAfter(meth, title, printBefore, printAfter, lambda, null, null, INCLUDE_BLOCK_CONTEXT);
  }

  public static boolean printMIRBeforeAfter(MIRMethod meth, String title, boolean printBefore,
                                            boolean printAfter, Lambda.BooleanLambda lambda, Lambda.BooleanLambda filter) {
    return printMIRBeforeAfter(meth, title, printBefore, printAfter, lambda, filter, null, INCLUDE_BLOCK_CONTEXT);
  }

  public static boolean printMIRBeforeAfter(MIRMethod meth, String title, boolean printBefore,
                                            boolean printAfter, Lambda.BooleanLambda lambda, Lambda.BooleanLambda filter, boolean includeContext) {
    return printMIRBeforeAfter(meth, title, printBefore, printAfter, lambda, filter, null, includeContext);
  }

  public static boolean printMIRBeforeAfter(MIRMethod meth, String title, boolean printBefore,
                                            boolean printAfter, Lambda.BooleanLambda lambda, Lambda.BooleanLambda filter,
                                            Lambda.ObjectLambda dotNodeTransformer) {
    return printMIRBeforeAfter(meth, title, printBefore, printAfter, lambda, filter, dotNodeTransformer, INCLUDE_BLOCK_CONTEXT);
  }

   public static boolean printMIRBeforeAfterPrettily(MIRMethod meth, String title, boolean printBefore,
                                            boolean printAfter, Lambda.BooleanLambda lambda, Lambda.BooleanLambda filter,
                                            Lambda.ObjectLambda dotNodeTransformer, boolean includeContext) {
     // The flag is forced on for this one call and restored in finally, even if the lambda throws.
     boolean old_pretty = CompilerOptions._currentOptions._debugPrettyPrintMIR;
     boolean rv = false;
     try {
       CompilerOptions._currentOptions._debugPrettyPrintMIR = true;
       rv = printMIRBeforeAfter(meth, title, printBefore, printAfter, lambda, filter, dotNodeTransformer, includeContext);
     }
     finally {
       CompilerOptions._currentOptions._debugPrettyPrintMIR = old_pretty;
     }
     return rv;
  }

  /**
   * Returns the lambda's result; "after" graphs are printed only when it returns true and
   * printAfter is set.
   */
  public static boolean printMIRBeforeAfter(MIRMethod meth, String title, boolean printBefore,
                                            boolean printAfter, Lambda.BooleanLambda lambda, Lambda.BooleanLambda filter,
                                            Lambda.ObjectLambda dotNodeTransformer, boolean includeContext) {
    long timestamp0 = 0;
    long timestamp1 = 0;

    CompilerOptions opts = CompilerOptions._currentOptions;
    int  debugLevel = opts._debugLevel;
    boolean pprint = opts._debugPrettyPrintMIR;
    final BasicBlock entryBlock = meth.getEntryBlock();
    final VMMethod vmMeth = meth.vmMethod();
    final String mstr = vmMeth.toString();

    // Timing is taken only at debug level 2 or higher, and the elapsed time includes any graph
    // printing.
    if (debugLevel >= 2)
      timestamp0 = System.currentTimeMillis();


    // Walk *before* and snapshot the proxies with previous annotations in
    // place.
    final Vector debugProxies = new Vector();
    BasicBlock.DebugProxy[] proxyArray = null;
    // The snapshot is made only when before, after and pretty printing are all on; mapDFS gives
    // the proxies in depth-first order, and that order is reused for every later proxy print.
    if (printBefore && printAfter && pprint) {
      // Walk and copy old annotations.
      entryBlock.mapDFS(new BasicBlockLambda() {
          public void apply(BasicBlock bb) {
            BasicBlock.DebugProxy bp = bb.debugProxy();
            debugProxies.add(bp);
          }
      });
      proxyArray = (BasicBlock.DebugProxy[]) debugProxies.toArray(new BasicBlock.DebugProxy[debugProxies.size()]);
    }

    // Apply the lambda.
    PrintStream oldStream = null;
    ByteArrayOutputStream buffer = null;
    PrintStream newStream = null;
    boolean ret = false;
    int beforeCount = 0;
    int afterCount = 0;

    // The "before" graph prints at once unless both after and pretty printing are on. In every
    // other case, including printBefore false, the lambda's output is buffered, so in diff mode
    // the snapshot "before" graph, printed in finally, appears ahead of it.
    if (printBefore && !(printAfter && pprint))
      printMIRAsDot(vmMeth, entryBlock, "Before "+title, filter, dotNodeTransformer, includeContext);
    else {
      oldStream = Debug.getPrintStream();
      // 4000 is only the initial capacity; the buffer grows as needed.
      buffer = new ByteArrayOutputStream(4000);
      newStream = new PrintStream(buffer);
    }
    try {
      if (newStream != null)
        Debug.setPrintStream(newStream);

      // Any prints made by the lambda land in the buffer when one was set up.
      ret = lambda.apply(meth);
    }

    finally {
      // The stream is restored first so the "before" graph and the buffered text reach the
      // original stream.
      if (oldStream != null)
        Debug.setPrintStream(oldStream);
      if (printAfter && printBefore && pprint) {
        // Restore previous annotations.
        setAnnotations(proxyArray);
        beforeCount = printMIRAsDot(proxyArray, filter, dotNodeTransformer, mstr+":   Before "+title, false, false, includeContext);
      }
      if (newStream != null) {
        newStream.flush();
        // Printed through print, so the buffered text is dropped at debug level 0.
        print(buffer.toString());
      }
    }

    if (debugLevel >= 2) {
      timestamp1 = System.currentTimeMillis();
      println(title+":  time = "+(timestamp1-timestamp0));
    }


    if (ret && printAfter) {
      // With a snapshot, the "after" graph runs in beforeAfter mode, which compares each block
      // with its proxy annotation instead of annotating it with the method.
      if (printBefore && pprint) {

        // Produce an "after" picture, but diff it against the previous annotations.
        afterCount = printMIRAsDot(entryBlock, vmMeth, filter, dotNodeTransformer, mstr+":   After "+title, true, false, false, includeContext);

        // Additionally print the diffs-only graphs when they contain
        // at most half of the nodes of the full graphs.
        if (filter == null) {
          // Doubling the diff count is the half-size test; for example, with 3 changed nodes out
          // of 10, 6 <= 10 prints the diffs graph, while 6 changed gives 12 > 10 and skips it.
          if ((countDiffNodes(proxyArray, includeContext)<<1) <= beforeCount)
            printMIRAsDot(proxyArray, null, dotNodeTransformer, mstr+":   Before "+title+" (diffs)", true, false, includeContext);
          // Same test for the current graph, measured against the node count of the full "after"
          // graph.
          if ((countDiffNodes(entryBlock, vmMeth, includeContext)<<1) <= afterCount)
            printMIRAsDot(entryBlock, vmMeth, null, dotNodeTransformer, mstr+":   After "+title+" (diffs)", true, true, false, includeContext);
        }
      }
      else
        printMIRAsDot(vmMeth, entryBlock, "After "+title, filter, dotNodeTransformer, includeContext);
    }
    // Clears block and instruction annotations for the snapshot blocks only; blocks the lambda
    // added have no proxy and are left as they are.
    if (printAfter && printBefore && pprint) {
      // Reverse the annotation.
      unsetAnnotations(proxyArray);
    }
    return ret;

  }

   /**
    * Internal routine that combines traversal and printing of the basic
    * blocks reachable from the entry block.<p>
    *
    * When <em>beforeAfter</em> is off, every selected block is annotated
    * with the method and printed.  Otherwise blocks are compared against
    * their previous annotations; a block without a proxy annotation counts
    * as different.<p>
    *
    * The arguments are the following:
    * <ul>
    * <li> <em>entryBB</em> -- the root basic block of the graph
    * <li> <em>title</em> -- name used for the graph
    * <li> <em>filter</em> -- optional lambda that selects the blocks to print
    * <li> <em>dotNodeTransformer</em> -- optional lambda that maps blocks to
    * the nodes that are printed
    * <li> <em>diffsOnly</em> -- only print the blocks that are different
    * <li> <em>countOnly</em> -- bypass all printing and just count the
    * selected nodes
    * <li> <em>includeContext</em> -- also include neighbors of selected nodes
    * </ul>
    *
    * @return the number of nodes included in the graph
    */
  private static int printMIRAsDot(BasicBlock entryBB, VMMethod vmMethod, Lambda.BooleanLambda filter,
                                   Lambda.ObjectLambda dotNodeTransformer, String title, boolean beforeAfter, boolean diffsOnly, boolean countOnly,
                                   boolean includeContext) {
    // dp stays null in count-only mode, so every use of it is guarded by !countOnly.
    DotPrinter dp = countOnly ? null : DotPrinter.makeDiGraph(title, false);

    // Recursive traversal of the MIR graph.
    Vector<BasicBlock> worklist = new Vector<BasicBlock>();
    Set<BasicBlock> seen = new HashSet<BasicBlock>();
    worklist.addElement(entryBB);
    int nodeCount = 0;
    while (! worklist.isEmpty()) {
      BasicBlock currBB = worklist.remove(0);
      if (! seen.contains(currBB)) {
        seen.add(currBB);

        // If we need annotate the plain basic block.

        if (! beforeAfter && (filter==null || filter.apply(currBB) || (includeContext && succPredFilter(filter, currBB)))) {
          // Plain mode selects every block when there is no filter, or the blocks the filter (or a
          // neighbour, with context) passes; the vmMethod annotation set here is what unAnnotate
          // later clears.
          if (! countOnly) {
            currBB.annotate(vmMethod);
            dp.addNode(dotNodeTransformer==null ? currBB : ((DotNode)dotNodeTransformer.apply(currBB)));
          }
          nodeCount++;
        }
        else if (filter != null) {
          // In beforeAfter mode a filter alone decides inclusion, and differences are ignored.
          if (filter.apply(currBB) || (includeContext && succPredFilter(filter, currBB))) {
            if (! countOnly) {
              dp.addNode(dotNodeTransformer==null ? currBB : ((DotNode)dotNodeTransformer.apply(currBB)));
            }
            nodeCount++;
          }
        }
        else if (! diffsOnly || isDifferent(currBB) || (includeContext && succPredIsDifferent(currBB))) {
          // Without a filter, a block is kept when diffs are not requested, when it differs from
          // its snapshot, or, with context, when a neighbour differs.
          if (! countOnly)
            dp.addNode(dotNodeTransformer==null ? currBB : ((DotNode)dotNodeTransformer.apply(currBB)));
          nodeCount++;
        }

        // Keep the successors in their original order.
        Set successors = new OrderedHashSet(currBB.getSuccessors());

        // Edges are built only when printing; counting needs just the nodes.
        if (! countOnly) {
          Iterator i = successors.iterator();
          while (i.hasNext()) {
            BasicBlock succ = (BasicBlock)i.next();
            if (filter != null) {
              // With context an edge is drawn when either end passes the filter, and without it
              // only when both ends do.
              if (includeContext ? (filter.apply(currBB) || filter.apply(succ))
                                 : (filter.apply(currBB) && filter.apply(succ)))
                dp.addEdge(dotNodeTransformer==null ? currBB : ((DotNode)dotNodeTransformer.apply(currBB)),
                           dotNodeTransformer==null ? succ : ((DotNode)dotNodeTransformer.apply(succ)));
            }
            else if (! beforeAfter || ! diffsOnly || (includeContext ? (isDifferent(currBB) || isDifferent(succ))
                                                                     : (isDifferent(currBB) && isDifferent(succ))))
              dp.addEdge(dotNodeTransformer==null ? currBB : ((DotNode)dotNodeTransformer.apply(currBB)),
                         dotNodeTransformer==null ? succ : ((DotNode)dotNodeTransformer.apply(succ)));
          }
        }
        // Queue only unseen, unqueued successors, so the walk ends even on cyclic graphs.
        successors.removeAll(worklist);
        successors.removeAll(seen);
        worklist.addAll(successors);
      }
    }

    // An empty selection prints nothing, but the count is still returned; for example,
    // countDiffNodes gets 0.
    if (nodeCount > 0 && ! countOnly) {
      dp.finish();
      println(dp.printDot());
    }
    return nodeCount;
  }

  // Clear the annotations of all reachable blocks.
  private static void unAnnotate(BasicBlock entryBB) {
    // Visits every reachable block once and sets its annotation to null.
    Vector<BasicBlock> worklist = new Vector();
    Set<BasicBlock> seen = new HashSet();
    worklist.addElement(entryBB);
    while (! worklist.isEmpty()) {
      BasicBlock currBB = worklist.remove(0);
      if (! seen.contains(currBB)) {
        seen.add(currBB);
        currBB.annotate(null);
      }
      Set successors = new OrderedHashSet(currBB.getSuccessors());
      successors.removeAll(worklist);
      successors.removeAll(seen);
      worklist.addAll(successors);
    }
  }

  // Determine the number of nodes that are different.
  private static int countDiffNodes(BasicBlock entryBB, VMMethod vmMeth, boolean includeContext) {
    // Runs the detailed printer with no filter and with beforeAfter, diffsOnly and countOnly all
    // true, so it counts changed blocks (plus context neighbours) without printing.
    return printMIRAsDot(entryBB, vmMeth, null, null, null, true, true, true, includeContext);
  }

  // Print the snapshot held by the proxies.
  private static int printMIRAsDot(BasicBlock.DebugProxy[] proxies, Lambda.BooleanLambda filter,
                                   Lambda.ObjectLambda dotNodeTransformer, String title, boolean diffsOnly, boolean countOnly,
                                   boolean includeContext) {
    // Walks the proxy array in snapshot order instead of traversing blocks, so it shows the graph
    // as it was before the lambda ran.
    DotPrinter dp = countOnly ? null : DotPrinter.makeDiGraph(title, false);

    int nodeCount = 0;
    for (int i = 0; i < proxies.length; i++) {
      BasicBlock.DebugProxy currBP = proxies[i];
      // Need to transform nodes even for this filter.
      if (filter != null) {
        // The neighbour test is the proxy's own, based on its snapshot links rather than the
        // block's current ones.
        if (filter.apply(currBP) || (includeContext && currBP.succPredFilter(filter))) {
          if (! countOnly)
            dp.addNode(dotNodeTransformer==null ? currBP : ((DotNode)dotNodeTransformer.apply(currBP)));
          nodeCount++;
        }
      }
      else if (! diffsOnly || currBP.isDifferent() || (includeContext && currBP.succPredIsDifferent())) {
        if (! countOnly)
          dp.addNode(dotNodeTransformer==null ? currBP : ((DotNode)dotNodeTransformer.apply(currBP)));
        nodeCount++;
      }

      // Successors as recorded in the snapshot, which may differ from the block's current
      // successors.
      Set successors = currBP.successors();

      if (! countOnly) {
        Iterator it = successors.iterator();
        while (it.hasNext()) {
          // In diffs mode each successor's annotation is cast to a DebugProxy, which relies on
          // setAnnotations having given every snapshot block its proxy.
          BasicBlock succ = (BasicBlock)it.next();
          // Need to transform nodes even for this filter.
          if (filter != null) {
            if (includeContext ? (filter.apply(currBP) || filter.apply(succ))
                               : (filter.apply(currBP) && filter.apply(succ)))
              dp.addEdge(dotNodeTransformer==null ? currBP : ((DotNode)dotNodeTransformer.apply(currBP)),
                         dotNodeTransformer==null ? succ : ((DotNode)dotNodeTransformer.apply(succ)));
          }
          else if (! diffsOnly || (includeContext ? (currBP.isDifferent() || ((BasicBlock.DebugProxy)succ.getAnnotation()).isDifferent())
                                                  : (currBP.isDifferent() && ((BasicBlock.DebugProxy)succ.getAnnotation()).isDifferent())))
            dp.addEdge(dotNodeTransformer==null ? currBP : ((DotNode)dotNodeTransformer.apply(currBP)),
                       dotNodeTransformer==null ? succ : ((DotNode)dotNodeTransformer.apply(succ)));
        }
      }
    }

    if (nodeCount > 0 && ! countOnly) {
      dp.finish();
      println(dp.printDot());
    }
    return nodeCount;
  }

  // A block without a proxy annotation counts as different.
  private static boolean isDifferent(Object o) {
    // A block is unwrapped to its annotation; no annotation, or any annotation that is not a
    // DebugProxy, counts as different.
    if (o instanceof BasicBlock)
      o = ((BasicBlock)o).getAnnotation();
    return o==null || !(o instanceof BasicBlock.DebugProxy)
                   || ((BasicBlock.DebugProxy)o).isDifferent();
  }



  /**
   * Counts snapshot blocks that differ (or neighbour one, with context) without printing.
   */
  private static int countDiffNodes(BasicBlock.DebugProxy[] proxy, boolean includeContext) {
    return printMIRAsDot(proxy, null, null, null, true, true, includeContext);
  }

  /**
   * Each block's annotation becomes its proxy, and each snapshot instruction is annotated with its
   * index within its block; for example, the third instruction gets 2.
   */
  private static void setAnnotations(BasicBlock.DebugProxy[] proxies) {
    for (int i = 0; i < proxies.length; i++) {
      BasicBlock.DebugProxy currBP = proxies[i];
      currBP.block().annotate(currBP);
      for (int j = 0; j < currBP.instructions().length; j++) {
        MIRInstruction inst = currBP.instructions()[j];
        inst.annotate(new Integer(j));
      }
    }
  }

  /**
   * Sets to null exactly the block and instruction annotations that setAnnotations installed.
   */
  private static void unsetAnnotations(BasicBlock.DebugProxy[] proxies) {
    for (int i = 0; i < proxies.length; i++) {
      BasicBlock.DebugProxy currBP = proxies[i];
      currBP.block().annotate(null);
      for (int j = 0; j < currBP.instructions().length; j++) {
        MIRInstruction inst = currBP.instructions()[j];
        inst.annotate(null);
      }
    }
  }

  /**
   * True as soon as any successor or predecessor differs; a block with no neighbours yields false.
   */
  private static boolean succPredIsDifferent(BasicBlock bb) {
    Iterator it = bb.getSuccessors().iterator();
    while (it.hasNext()) {
      BasicBlock succ = (BasicBlock)it.next();
      if (isDifferent(succ))
        return true;
    }
    it = bb.getPredecessors().iterator();
    while (it.hasNext()) {
      BasicBlock pred = (BasicBlock)it.next();
      if (isDifferent(pred))
        return true;
    }
    return false;
  }

  /**
   * True when the filter accepts any successor or predecessor, checking successors first and
   * stopping at the first match.
   */
  private static boolean succPredFilter(Lambda.BooleanLambda filter, BasicBlock bb) {
    Iterator it = bb.getSuccessors().iterator();
    while (it.hasNext()) {
      BasicBlock succ = (BasicBlock)it.next();
      if (filter.apply(succ))
        return true;
    }
    it = bb.getPredecessors().iterator();
    while (it.hasNext()) {
      BasicBlock pred = (BasicBlock)it.next();
      if (filter.apply(pred))
        return true;
    }
    return false;
  }

}
