package oracle.aurora.zephyr.backend.sparc64;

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
 * Concrete subclass of GenericFrame tailored for the sparc64
 */

public class Sparc64Frame extends GenericFrame {
    //*************************************************************
    // Constants
    //*************************************************************
    
    /**
     * size of a ptr (in bytes)
     */
    public static final int WORDSIZE = 8;

    //*************************************************************
    // Private Variables
    //*************************************************************
    private StackFrameLocation []_java_stack_frame;

    //*************************************************************
    // Protected Constants
    //*************************************************************
    
    /**
     * minimum number of out-arg slots reserved in the frame
     */
    protected int minStackSpaceForRegArgs = 0;

    /**
     * offset of the out-arg area from the stack pointer
     */
    protected static final int BASEOFFSET = 128;

    
    //*************************************************************
    // Protected Variables
    //*************************************************************
    
    /**
     * argument pointer register
     */
    protected static MachineRegister _ap;

    /**
     * frame pointer register
     */
    protected static MachineRegister _fp;

    /**
     * the stack pointer register
     */
    protected static MachineRegister _sp;

    
    /**
     * locations of outgoing arguments
     */
    protected Vector _outArgs = new Vector();
    
    /**
     * stack locations of "registers", i.e., spilled registers
     */
    protected Vector _locations = new Vector();

  
    /**
     * size of frame (gets set by freezeStackFrame)
     */
    private int _frameSize = -1;

    /**
     * number of words in the frame (excluding space for sp-relative incoming
     * reg args); double word objects take two words
     */
    private int _frameWords = 0; // does not include space for in args
    

    private int _nInArgs;

    /**
     * sets the minimum number of out-arg slots reserved in the frame
     */
    public void setMinStackSpaceForRegArgs(int val) {
        minStackSpaceForRegArgs = val;
    }

    /**
     * create Sparc64Frame
     */
    protected Sparc64Frame(MIRMethod meth) {
        // Field initializers have run, so minStackSpaceForRegArgs is 0 here and no out-arg slot is
        // preallocated.
        super();
        
        /* Java name of the 4 stack frame segments for the stack
         * sanity checker
         */
        _java_stack_frame = new StackFrameLocation [4];
        // Fills the four slots from last to first.
        for (int i = 3; i >=0; i--) {
           _java_stack_frame [i] = new StackFrameLocation( 
              MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME, this, false);
        }
        
        _nInArgs = meth.incomingArgs().length;
        getOutArgLocations(minStackSpaceForRegArgs); // preallocate the minimum out-arg slots
    }

    /**
     * register Sparc64Frame with the given platform factory
     */
    public static void register(PlatformFactory pFactory) {
        GenericRegFileInfo regFileInfo = pFactory.regFileInfo();
        // Static state: each call overwrites _sp, _fp and the MemoryLocation settings for every
        // frame. _ap is not set here.
        _sp = regFileInfo.stackPointer();
	// The cast requires the register file info to be a Sparc64RegFileInfo, else
	// ClassCastException.
	_fp = ((Sparc64RegFileInfo)regFileInfo).framePointer();
        StackFrameLocation.register(_ap, _fp, _sp);

        MemoryLocation.setBigEndian(true);
        MemoryLocation.setDirtyIntTemps(true);
        MemoryLocation.setDirtyNegativeIntTemps(true);
        MemoryLocation.setUsualAddressingMode(3, 13, 0, false);
        BranchTargetProxy.setRelativeToNext(false);
    }

    /**
     * Register a spilled register location and assign its offset in the
     * frame.
     */
    public void register(StackFrameLocation loc) {
        // Spill slots must all be known before freezing, since _frameWords feeds the frame size.
        Debug.assert_(!isFrozen(),
            "Cannot register StackFrameLocation after StackFrame is frozen");
        _locations.addElement(loc);

        // set the alignment offset
        int alignment = loc.alignment();
        int offset;
        // Skips whole words until the byte offset is a multiple of alignment; the mask assumes a
        // power of two. With alignment 16 and _frameWords 1, offset 8 is skipped and 16 taken.
        do {
            offset = _frameWords++ * WORDSIZE;
        } while (offset != ((offset + alignment - 1) & (-alignment)));

        // Slots grow downward: a single word at byte offset 16 gets -24, a double word takes an
        // extra word and gets -32.
        if (loc.isDoubleWord()) {
            _frameWords++;
            offset = -offset;
            offset -= 2 * WORDSIZE;
        } else {
            offset = -offset;
            offset -= WORDSIZE;
        }
        // now convert to the absolute offset, including space @ the top
        // of the stack
        
        offset += 2047;  // stack bias
        
        // Offsets include the SPARC V9 64-bit stack bias of 2047, so the single word above is
        // stored as 2023 and the double word as 2015.
        loc.setOffset(MIRConstant.makeInt(offset));
    }

    /**
     * Compute the frame size for this function and finish off the placement of
     * other miscellaneous stack frame objects.
     */
    public void freezeStackFrame(int adjust) {
        // Example: 2 out-args and 3 frame words give 128 + 5 * 8 = 168, rounded up to 176. An
        // empty frame is 128.
        _frameSize = BASEOFFSET + (Math.max(_outArgs.size(),
	   minStackSpaceForRegArgs) + _frameWords) * WORDSIZE;
        _frameSize = (_frameSize + (16 - 1)) & ~(16 - 1);  //16-byte align
        // Size is set before the superclass freezes the frame. Afterwards register is rejected and
        // frameSize and numOutArgs may be read.
        super.freezeStackFrame(adjust);
    }
    
    /**
     * determines if locations are contiguous and in order in the frame.
     * 
     * @param locs array of locations
     * @return true if contiguous
     */
    public boolean isContiguous(StackFrameLocation[] locs) {
        int idx;
        int lastIdx = -1;

        for (int i = 0; i < locs.length; i++) {
            // An empty array yields true. Order is registration order in _locations, not offsets;
            // an unregistered location or one listed twice yields false.
            idx = _locations.indexOf(locs[i]);
            if (idx == -1) return false;
            if (lastIdx != -1 && idx != lastIdx + 1) return false;
            lastIdx = idx;
        }
        return true;
    }

    /**
     * the locations making up the Java stack frame. 4 Slots for the Java
     * interpreter.
     */
    public StackFrameLocation[] javaStackFrameLocations() {
      // Returns the internal array itself, so all callers share the same four locations.
      return _java_stack_frame;
    }   
              
    /**
     * returns the size of the _frame in bytes Warning: may only be called after
     * this StackFrame is frozen.
     * 
     * @return the number of bytes in the _frame.
     */
    public int frameSize() {
        Debug.assert_(isFrozen(),
            "Cannot determine frame size until StackFrame is frozen");
        return _frameSize;
    }
    
    public int numOutArgs() {
        Debug.assert_(isFrozen(),
            "Cannot determine number of outArgs until StackFrame is frozen");
        return _outArgs.size();
    }
    
    public int wordsize() {
        return WORDSIZE;
    }
    
    // the stack grows down.
    public boolean stackGrowsUp() {
        return false;
    }

    /**
     * return the stack location that corresponds to the given incoming
     * argument. the first argument is at offset 16 * WORDSIZE (plus the
     * stack bias), the next ones follow one word apart.
     */
    public StackFrameLocation getInArgLocation(int argNum) {
        int argPos = argNum;
        // high memory, 1st, 2nd, 3rd... inargs
        int argOff = 16;
        // Argument n is at (16 + n) * 8 + 2047: argument 0 at 2175, argument 1 at 2183. argNum is
        // not checked against the incoming arg count.
        return new StackFrameLocation(MemoryLocation.LOCTYPE_IN_ARG,this, 
				      false,WORDSIZE,
				      (argOff+argPos) * WORDSIZE + 2047);
    }

    /**
     * return memoryLocations which correspond to the 1st numArgs outgoing 
     * procedure parameters.  allocate new memoryLocations if necessary
     */
    public MemoryLocation []getOutArgLocations(int numArgs) {
        // Zero gives an empty array; a negative count throws NegativeArraySizeException.
        MemoryLocation [] locs = new MemoryLocation[numArgs];
        // Only grows the shared list. A smaller count returns a prefix of existing slots. Slot 0
        // is at 128 + 0 + 2047 = 2175 from sp.
        if (numArgs > _outArgs.size()) {
            for (int i = _outArgs.size(); i < numArgs; i++) {
                int argPos = i;
                MemoryLocation newLoc = new MemoryLocation(
                    MemoryLocation.LOCTYPE_OUT_ARG,_sp, BASEOFFSET + argPos * WORDSIZE + 2047);
                _outArgs.addElement(newLoc);
            }
        }
        for (int i = 0; i < numArgs; i++) {
                locs[i] = (MemoryLocation) _outArgs.elementAt(i);
        }
        return locs;
    }
    
    public MemoryLocation []getOutArgLocations() {
        // Copies every slot created so far.
        int numArgs = _outArgs.size();
        MemoryLocation [] locs = new MemoryLocation[numArgs];
        for (int i = 0; i < numArgs; i++) {
                locs[i] = (MemoryLocation) _outArgs.elementAt(i);
        }
        return locs;
    }
}
