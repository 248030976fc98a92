package oracle.aurora.zephyr.backend.amd64;

import java.util.Vector;

import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 frame layout with 8-byte words and a downward-growing stack: locals at negative offsets,
 * incoming args at positive offsets, outgoing args sp-based.
 */
public class AMD64Frame extends GenericFrame {

    public static final int WORDSIZE = 8;
    private StackFrameLocation[] _java_stack_frame;


    /*
     * Register use==========================================================
     */
    /** Minimum stack space reserved for register args */
    protected int minStackSpaceForRegArgs = 0;
    /**
     * Counted in words, not bytes; freezeStackFrame multiplies it by WORDSIZE.
     */
    public void setMinStackSpaceForRegArgs(int val)
    { minStackSpaceForRegArgs = val; }

    protected static final int BASEOFFSET = 0;


    /*
     * Constructors and initialization=======================================
     */

    protected AMD64Frame(MIRMethod meth) {
        // Java stack frame
        _java_stack_frame = new StackFrameLocation[4];
        for (int i = 3; i >= 0; i -= 1) {
            _java_stack_frame[i] =
                new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME,
                                       this,
                                       false);
        }
        _nInArgs = meth.incomingArgs().length;
        getOutArgLocations(0);
    }

    /** Perform initial registration of the various pieces needed for the
      Frame class to function. */
    public static void register(PlatformFactory pFactory) {
        // Sets static registers shared by every AMD64Frame, so it must run before any frame
        // allocates out-arg locations, which read _sp.
        GenericRegFileInfo regFileInfo = pFactory.regFileInfo();

        // Determine important registers
        _sp = regFileInfo.stackPointer();
        // Requires the factory's register file info to be an AMD64RegFileInfo; the cast fails
        // otherwise.
        _fp = ((AMD64RegFileInfo)regFileInfo).framePointer();

        // Configure StackFrameLocation's static fields
        StackFrameLocation.register(_ap, _fp, _sp);

        // Configure MemoryLocation
        MemoryLocation.setBigEndian(false);
        MemoryLocation.setDirtyIntTemps(false);
        MemoryLocation.setDirtyNegativeIntTemps(true);
        // This depends on whether we are generating 32- or 64-bit code
        MemoryLocation.setUsualAddressingMode(31, 32, 0, false);

        // Configure BranchTargetProxy
        BranchTargetProxy.setRelativeToNext(true);
    }


    /*
     * Frame construction methods========================================
     */

    /** For next register allocation phase: returns the locations
      of the Java stack frame. */
    public StackFrameLocation[] javaStackFrameLocations() {
        return _java_stack_frame;
    }

    /** Adds a StackFrameLocation under the discretion of the
      register allocator. */
    public void register(StackFrameLocation loc) {
        Debug.assert_(!isFrozen(),
                     "Cannot register StackFrameLocation after StackFrame is frozen");
        _locations.addElement(loc);
        int offset;
        int alignment = loc.alignment();
        // Skip words until the offset satisfies the alignment
        do {
            // Always consumes at least one word; alignment must be a power of two for the mask
            // test. Example: _frameWords 1 and alignment 16 tries offset 8, fails, then takes 16
            // and leaves _frameWords at 3.
            offset = _frameWords++ * WORDSIZE;
        } while (offset != ((offset + alignment - 1) & (-alignment)));
        // Offsets point past the end of the slot, so word k yields -(8k+8) and a doubleword over
        // words k and k+1 yields -(8k+16), covering both words.
        if (loc.isDoubleWord()) {
            // Doublewords take up one additional word
            _frameWords++;
            offset = -offset;
            offset -= 16;
        } else {
            offset = -offset;
            offset -= 8;
        }
        // BASEOFFSET is 0, so this leaves the offset unchanged.
        offset = offset - BASEOFFSET;
        loc.setOffset(MIRConstant.makeInt(offset));
    }


    /** Freeze the stack frame */
    public void freezeStackFrame(int extraSpace) {
        // Different on AMD64 -- stack has no bias
        _frameSize = BASEOFFSET +
            (Math.max(_outArgs.size(), minStackSpaceForRegArgs) + _frameWords) * WORDSIZE;
        // Pad frame to a multiple of 16 bytes
        _frameSize = (_frameSize + 15) & ~0xf;

        // Patch BASEOFFSET
        _frameSize = _frameSize - BASEOFFSET;

        // The size above takes the larger of outgoing args and minStackSpaceForRegArgs, plus local
        // words, padded to 16 bytes: 3 out args, minimum 4 and 5 words give 72, rounded to 80.
        super.freezeStackFrame(extraSpace);
    }

    /** Determines whether a given sequence of StackFrameLocations is
      contiguous (and in order) */
    public boolean isContiguous(StackFrameLocation[] locs) {
        // Each location must be registered and directly follow the previous one in registration
        // order. An empty array is contiguous; repeating a location is not.
        int lastIdx = -1;
        for (int i = 0; i < locs.length; ++i) {
            int idx = _locations.indexOf(locs[i]);
            if (idx == -1 ||
                (lastIdx != -1 && idx != (lastIdx + 1))) {
                return false;
            }
            lastIdx = idx;
        }
        return true;
    }


    /** Gets the size of the stack frame in bytes */
    public int frameSize() {
        Debug.assert_(isFrozen(),
                     "Cannot determine frame size until StackFrame is frozen");
        return _frameSize;
    }

    /** Gets the number of outgoing arguments. */
    public int numOutArgs() {
        Debug.assert_(isFrozen(),
                     "Cannot determine number of outArgs until StackFrame is frozen");
        return _outArgs.size();
    }

    /** Gets the number of bytes per word */
    public int wordsize() {
        return WORDSIZE;
    }


    /** Gets the location of the given incoming argument. */
    public StackFrameLocation getInArgLocation(int argNum) {
        // Need to provide spaces for incoming args
        // These should be fp- based

        // on the amd64 all in args go on stack
        int argPos = argNum;
        // Incoming args begin two words above the frame base: argument 0 at 16, argument 3 at 40.
        // Each call builds a new location that is not added to _locations.
        final int argOff = 2;
        StackFrameLocation newLoc =
            new StackFrameLocation(MemoryLocation.LOCTYPE_IN_ARG,
                                   this,
                                   false,
                                   WORDSIZE,
                                   (argPos+argOff)*WORDSIZE + BASEOFFSET);
        return newLoc;
    }

    /** Gets a set of locations for the outgoing arguments of the
      given number of arguments. This may cause more than one new
      location to be allocated within the method's stack frame and
      (size - outArgs().size()) new outgoing arg locations may
      therefore be added to the Frame's list. Generally, in order
      to avoid allocating unnecessary stack space for outgoing arguments,
      the register allocator itself should query for this right
      before doing the register allocation. However, more heuristic
      approaches can be employed. */
    public MemoryLocation[] getOutArgLocations(int numArgs) {
        MemoryLocation[] locs = new MemoryLocation[numArgs];

        // The out-arg list only grows; slot i sits at sp + 8i and is shared by every caller asking
        // for at least i+1 args. numArgs 0 returns an empty array.
        if (numArgs > _outArgs.size()) {
            // Need to allocate some new, fixed out arg locations
            for (int i = _outArgs.size(); i < numArgs; i++) {
                // Add to out args
                // These should be sp- based
                int argPos = i;
                MemoryLocation newLoc =
                    new MemoryLocation(MemoryLocation.LOCTYPE_OUT_ARG,
                                       _sp,
                                       BASEOFFSET + argPos * WORDSIZE
                                       + BASEOFFSET);
                _outArgs.addElement(newLoc);
            }
        }
        // Pull already-existing locations from _outArgs
        for (int i = 0; i < numArgs; i++) {
            locs[i] = ((MemoryLocation) _outArgs.elementAt(i));
        }
        return locs;
    }

    /** Returns all of the outgoing arguments yielded by this frame,
      for examination by the register allocator. */
    public MemoryLocation[] getOutArgLocations() {
        int numArgs = _outArgs.size();
        MemoryLocation[] locs = new MemoryLocation[numArgs];

        // Pull locations from _outArgs
        for (int i = 0; i < numArgs; i++) {
            locs[i] = ((MemoryLocation) _outArgs.elementAt(i));
        }
        return locs;
    }


    /*
     * Field definitions and implementations================================
     */

    protected Vector _locations = new Vector();
    protected Vector _outArgs = new Vector();
    /**
     * Stays -1 until freezeStackFrame sets it.
     */
    private int _frameSize = -1;
    /**
     * Words claimed by register(), alignment padding included.
     */
    private int _frameWords = 0;
    private int _nInArgs;

    protected static MachineRegister _ap;
    protected static MachineRegister _fp;
    protected static MachineRegister _sp;


    public boolean stackGrowsUp() { return false; }
}
