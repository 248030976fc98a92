package oracle.aurora.zephyr;

import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.analysis.Dominators;
import oracle.aurora.zephyr.analysis.GlobalSSAValueNumbering;
import oracle.aurora.zephyr.analysis.LiveMIRTemps;
import oracle.aurora.zephyr.analysis.MIRSSA;
import oracle.aurora.zephyr.analysis.PostDominators;
import oracle.aurora.zephyr.analysis.TraceProfiles;
import oracle.aurora.zephyr.analysis.UseDefer;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;

/**
 * Holds the per-compilation datastructures of the compiler.  Contexts are kept
 * on a stack, so that nested compilations can be entered with newContext() and
 * left with popContext(); currentContext() returns the innermost one.
 */
public final class CompilationContext {

    /**
     * Holds only the outer contexts. The innermost context lives in _currentContext and is never
     * on this stack.
     */
    private static final Stack _contextStack = new Stack();
    public static CompilationContext _currentContext;
    /** Too many compilation context buys us too much overhead */
    public static final int COMPILATION_CONTEXT_MAX_DEPTH = 3;
    /** Compiling code for just byte-code inlining into some other method */
    public static final int COMPILE_TARGET_MIR_INLINING = 4;
    /** Compiling code for actually generating machine code */
    public static final int COMPILE_TARGET_NATIVE_CODE = 5;
    /** Max depth of inlining stacks */
    public static final int MAX_INLINING_DEPTH = 5;

    /** The type of the processor being compiled for */
    public static int _cpuType;
    /** Flags for the CPU features (AMD vs. Intel) on the platform */
    public static long _cpuFeatureFlags;
    /**
     * These are the flags used whenever a context's options do not set their own. _cpuFeatureFlags
     * is switched on every push and pop.
     */
    public static long _cpuFeatureFlags_real;

    /** Method that this context compiles */
    public VMMethod _beingCompiled;

    /**
     * The MIRMethod being compiled in this context.  The client should make no
     * assumptions about the structure or state of the referenced MIRMethod.
     */
    public MIRMethod _beingCompiledMIRMethod;

    /** Derived platform stuff we're compiling for */
    public PlatformFactory _platformFactory;

    /** See: COMPILE_TARGET_* constants */
    public int _compileTarget;

    /** How many levels down the compilation stack we are */
    public int _compilationContextDepth;

    // Per-compile datastructures follow:

    /** The CompilerOptions in place for the current context. */
    public CompilerOptions _options;

    /** The TraceProfiles to use for codeify/dataflow operations */
    public TraceProfiles _optim_traceProfiles;

    /** The set of strong dominators for the MIR tree */
    public Dominators _optim_dominators;

    /** The set of weak dominators for the MIR tree */
    public Dominators _optim_pseudo_dominators;

    /** The set of postdominators for the MIR tree */
    public PostDominators _optim_postdominators;

    /** Use-def chains for the MIR tree */
    public UseDefer _optim_useDefer;

    /** GSVN information */
    public GlobalSSAValueNumbering _optim_gsvn;

    /** The MIR tree in SSA form */
    public MIRSSA _optim_ssa;

    /** Live set information for the MIR temps */
    public LiveMIRTemps _optim_liveTemps;

    // Per-compile datastructures for specific optimizations/analyses follow:

    /** Local basic block number being handed out */
    public int _oazbb_nonce = 0;

    /** Local per basic block datastructure number being handed out */
    public int _oazpb_nonce = 0;

    /** A vector of all the basic blocks and their inverse maps */
    public Vector _oazbb_instances = new Vector();
    /** A vector of all the things associated with the basic blocks */
    public Vector _oazpb_instances = new Vector();

    /** The highwater mark for fresh memory expressions */
    public int _oazamvns_highWater = 0;
    /** MIR object creation site id -> instance */
    public HashMap _oazamvns_objUIDMap = new HashMap();
    /** A vector of all the MemoryExpression objects */
    public Vector _oazamvns_allObjs = new Vector();

    /** Fresh objects start at 1 */
    public int _oazamvnv_nonce = 1;

    /** A vector of all the MemoryExpressionValue objects */
    public Vector _oazamvnv_vals = new Vector();

    /** The current loop nesting structure of the program */
    public BasicBlock.Loop _oazalo_loops = BasicBlock.noLoops();

    /** The local temp nonce for creating MIRLocals */
    public int _oazmm_freshTempNumber;

    /** A vector of all the MIRLocals and their mappings */
    public Vector _oazmm_instances = new Vector();
    /** Whether a given local is an SSA local */
    public BitSet _oazmm_isSSA = new BitSet();

    /** Holds all the MachineRegister instances that we need for this compilation */
    public Vector _oazlm_allRegs = new Vector();

    /** A map of all MIRLocals to LIRTemps */
    public HashMap _oazlm_tempsMap = new HashMap();

    /** Vector of all instances of this optimization */
    public Vector _oazlmcestr_instances = new Vector();

    /** Vector of all instances of this optimization */
    public Vector _oazlmcrstr_instances = new Vector();

    /** Vector of all instances of this optimization */
    public Vector _oazlmcrsts_instances = new Vector();

    /** Vector of all instances of this optimization */
    public Vector _oazllfsp_instances = new Vector();

    /** The constant associated with the register code for the current context */
    public int _oazlmr_regCodeBase = -1;

    /** Local basic block problem expression index number */
    public int _oazbp_expressionNumber;

    /** Maps expressions->indexes */
    public HashMap _oazbp_map = new HashMap();

    /** Vector of all instances of this optimization */
    public Vector _oazbp_instances = new Vector();

    /**
     * Contexts are only created through newContext().
     */
    private CompilationContext() {
        // Register state is set up before newContext fills in any fields, so it sees only the
        // defaults.
        initContext();
    }

    private void initContext() {
        MachineRegister.initContext(this);
    }

    public static CompilationContext currentContext() {
        return _currentContext;
    }

    /**
     * Pops and returns the current CompilationContext from the stack.  Also
     * sets the CompilerOptions in place to be those for the next context down.
     *
     * @return The popped CompilationContext.
     */
    public static CompilationContext popContext() {
        CompilationContext oldContext = _currentContext;
        // A current context is required here; with none, oldContext is null and the next line
        // fails. Popping the outermost context leaves _currentContext null.
        _currentContext = _contextStack.isEmpty() ? null : (CompilationContext)_contextStack.pop();
	// Keeps the VM's compile-context stack in step with this one. Every newContext must be matched
	// by one popContext.
	VMServices.popCompileContext(oldContext._beingCompiled);
        // Restore outer context's compiler options, if any:
        if (_currentContext != null) {
            CompilerOptions._currentOptions = _currentContext._options;
            _cpuFeatureFlags = _currentContext._options._cpuFeatureFlags_isSet ?
                _currentContext._options._cpuFeatureFlags : _cpuFeatureFlags_real;
        }
        return oldContext;
    }

    /**
     * Creates a new CompilationContext; we also set the CompilerOptions in place to
     * be those for the new context.
     *
     * @param method The method being compiled
     * @param pfact The PlatformFactory for the target
     * @param compileTarget One of the COMPILE_TARGET_* constants
     */
    public static CompilationContext newContext(VMMethod method,
                                                PlatformFactory pfact,
                                                int compileTarget) {
        CompilationContext context = new CompilationContext();
        // The outermost context has depth 0, and each nested one adds 1. No limit is enforced
        // here.
        if (_currentContext != null) {
            _contextStack.push(_currentContext);
            // Set context depth:
            context._compilationContextDepth = _currentContext._compilationContextDepth + 1;
        }
        context._beingCompiled = method;
        context._platformFactory = pfact;
        context._compileTarget = compileTarget;
        context._options = CompilerOptions.optionsFor(method);
        CompilerOptions._currentOptions = context._options;
        // Options that set their own CPU flags override the real ones for this context only.
        _cpuFeatureFlags = context._options._cpuFeatureFlags_isSet ?
	    context._options._cpuFeatureFlags : _cpuFeatureFlags_real;
	// Pushed before the context becomes current, mirroring the pop order in popContext.
	VMServices.pushCompileContext(method);
        _currentContext = context;
        return context;
    }

    /** Whether cctx is the outermost context on the stack */
    public static boolean isTopContext(CompilationContext cctx) {
        // Element 0 of the stack is the outermost context. With an empty stack, the current one is
        // the outermost.
        if (_contextStack.isEmpty()) {
            return cctx == _currentContext;
        } else {
            return cctx == _contextStack.elementAt(0);
        }
    }

    /**
     * True when the current context is outermost, and also when there is no context at all.
     */
    public static boolean isCurrentTopContext() {
        return _contextStack.isEmpty();
    }

}
