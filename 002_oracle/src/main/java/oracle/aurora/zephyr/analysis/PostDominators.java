/*
 * Keeps one post-dominator analysis per current compilation context. The first request builds and
 * computes it, then caches it in the context. Later requests return the cached result, whatever
 * method or flag they pass, until invalidate clears it; activePostDominators only reads the cache.
 */
package oracle.aurora.zephyr.analysis;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.mir.MIRMethod;

/**
 * Post-dominance analysis. For details on post-dominance, see the
 * general {@link AbstractDominators} class.
 *
 * @see AbstractDominators
 */
public final class PostDominators extends AbstractDominators {

    /**
     * Creates a new post-dominators analyzer.
     */
    private PostDominators(MIRMethod meth) {
	super(meth, false, false);
    }

    public static PostDominators computePostDominators(MIRMethod meth)
    {
	return computePostDominators(meth, false);
    }

    public static PostDominators computePostDominators(MIRMethod meth,
						       boolean ignoreDispatcher)
    {
	PostDominators dom = CompilationContext._currentContext._optim_postdominators;
	if (dom == null) {
	    dom = new PostDominators(meth);
	    // The dispatcher setting is applied before compute so that the computation uses it.
	    if (ignoreDispatcher) dom.ignoreDispatcher();
	    dom.compute();
	    CompilationContext._currentContext._optim_postdominators = dom;
	}
	return dom;
    }

    public static PostDominators activePostDominators() {
	// Returns null if nothing has been computed since the last invalidate.
	return CompilationContext._currentContext._optim_postdominators;
    }
    public static void invalidate() {
	// Dominator results are cleared too, so both are rebuilt on next request.
	CompilationContext._currentContext._optim_dominators = null;
	CompilationContext._currentContext._optim_postdominators = null;
    }
}
