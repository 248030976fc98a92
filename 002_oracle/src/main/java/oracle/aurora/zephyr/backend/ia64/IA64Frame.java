package oracle.aurora.zephyr.backend.ia64;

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

public class IA64Frame extends GenericFrame {

    public static final int WORDSIZE = 8;

	private StackFrameLocation[] _java_stack_frame;
    private int _nInArgs;
    private int _frameSize = -1;
    private int _frameWords = 0;
    protected Vector _locations;                //	 StackFrameLocations
    protected Vector _outArgs;  		            //	 MemoryLocations
    protected static MachineRegister _ap;       //   Argument Pointer
    protected static MachineRegister _fp;       //   Frame Pointer
    protected static MachineRegister _sp;       //   Stack Pointer
	/**
	 * Zero, so the constructor creates no out-arg slots and the frame reserves only the slots
	 * actually requested.
	 */
	protected int minStackSpaceForRegArgs = 0;

	/**
	 * Sets the minimum number of outgoing argument slots reserved
	 * on the stack.
	 */
	public void setMinStackSpaceForRegArgs(int val) {
		minStackSpaceForRegArgs = val;
	}

    protected static final int BASEOFFSET = 16;

    protected IA64Frame(MIRMethod meth) {
		_locations = new Vector();
		_outArgs = new Vector();

		// The four JoeZ JIT stack slot locations in the frame.
		int StackFrameLocationsNum = 4;
		_java_stack_frame = new StackFrameLocation[StackFrameLocationsNum];
		for (int i = 3; i >= 0; i--) {
			_java_stack_frame[i] =
				new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME, this, false);
		}

		_nInArgs = meth.incomingArgs().length;
		getOutArgLocations(minStackSpaceForRegArgs);
    }


    public static void register(PlatformFactory pFactory) {
        GenericRegFileInfo regFileInfo = pFactory.regFileInfo();
        _sp = regFileInfo.stackPointer();
		// The frame pointer comes from the register file, so the cast needs an IA64RegFileInfo.
		_fp = ((IA64RegFileInfo)regFileInfo).framePointer();

        StackFrameLocation.register(_ap, _fp, _sp);

        // Endinanness and its effect on loads
        MemoryLocation.setBigEndian(((IA64PlatformFactory)pFactory).isHPUX());
		MemoryLocation.setDirtyIntTemps(false);
        MemoryLocation.setDirtyNegativeIntTemps(true);

		MemoryLocation.setUsualAddressingMode(0, 32, 0, false);

        BranchTargetProxy.setRelativeToNext(false);
    }


    /*
	 * Register and assign stack offsets to locals/temporaries.
	 */
    public void register(StackFrameLocation loc) {
        Debug.assert_(!isFrozen(),
           "Cannot register StackFrameLocation after StackFrame is frozen");
        _locations.addElement(loc);

        int alignment = loc.alignment();
        int offset;
        // Alignment is checked on the positive word offset before negation. The mask test assumes
        // alignment is a positive power of two.
        do {
            offset = _frameWords++ * WORDSIZE;
        } while (offset != ((offset + alignment - 1) & (-alignment)));

        // Slots sit below the frame base: word w becomes -(w * 8) - 8, so the first single word
        // gets -8. A double word starting at word 1 takes words 1 and 2 and gets -8 - 16 = -24,
        // its lowest byte.
        if (loc.isDoubleWord()) {
			_frameWords++;
			offset = -offset;			// Negative offset
			offset -= (2 * WORDSIZE);
        } else {
			offset = -offset;			// Negative offset
			offset -= WORDSIZE;
		}

        offset += 0;
		loc.setOffset(MIRConstant.makeInt(offset));
    }


	public void freezeStackFrame(int mainFrameStart) {

        _frameSize =  BASEOFFSET +	//	magic bytes
            WORDSIZE * (Math.max(_outArgs.size(), minStackSpaceForRegArgs) + _frameWords);
        _frameSize = (_frameSize + 15) & ~15;       //   allow 16-byte alignment

        super.freezeStackFrame(mainFrameStart);
    }


    public boolean isContiguous(StackFrameLocation[] locs) {
        int lastIdx = -1;

        for (int i = 0; i < locs.length; i++) {
            int idx = _locations.indexOf(locs[i]);

			// Each location must be registered and must directly follow the previous one. An empty
			// array counts as contiguous.
			if ((idx == -1) || (((lastIdx != -1) && (idx != (lastIdx + 1)))))
				return false;				// no, return false

			lastIdx = idx;
        }

        return true;
    }


	public StackFrameLocation[]  javaStackFrameLocations() {
		return _java_stack_frame;
	}


	public int  frameSize() {
        Debug.assert_(isFrozen(), "Cannot determine frame size until StackFrame is frozen");
        return _frameSize;
    }


    public int  numOutArgs() {
        Debug.assert_(isFrozen(), "Cannot determine number of outArgs until StackFrame is frozen");
        return _outArgs.size();
    }


	public int wordsize() {
		return WORDSIZE;
	}


	/*
     * Returns a frame location for the argNum'th in arg
     */
    public StackFrameLocation  getInArgLocation(int argNum) {
        int argPos =    argNum;
        int argOff =    BASEOFFSET / WORDSIZE;		// words covered by BASEOFFSET
		// In args start just past BASEOFFSET: arg 0 is at 16 bytes and arg 3 at (2 + 3) * 8 = 40.
		return new StackFrameLocation(
				MemoryLocation.LOCTYPE_IN_ARG,
				this,
				false,
				8,
				(argOff + argPos) * WORDSIZE);
	}


    /**
     * Returns the first numArgs outgoing argument locations,
     * creating any that do not exist yet.
     */
    public MemoryLocation[]  getOutArgLocations(int numArgs) {
        MemoryLocation locs[] = new MemoryLocation[numArgs];

		// A slot's offset depends only on its index, 16 + i * 8, so existing slots never move; arg
		// 3 sits at sp + 40.
		if (numArgs > _outArgs.size()) {
			// Ensure that we return the same location for the same
			// arg number.  Thus we need to fill in all the blanks!
            for (int i = _outArgs.size(); i < numArgs; i++) {
                int argPos =    i;
                MemoryLocation newLoc = new MemoryLocation(
                        MemoryLocation.LOCTYPE_OUT_ARG,
                        _sp,
						BASEOFFSET + argPos * WORDSIZE);
                _outArgs.addElement(newLoc);
            }
        }
        // When numArgs does not exceed the current count, the first numArgs existing slots are
        // returned unchanged.
        for (int i = 0; i < numArgs; i++) {
            locs[i] = (MemoryLocation)_outArgs.elementAt(i);
        }

        return locs;
    }


    /**
     * Returns the array of all outgoing argument locations.
     */
    public MemoryLocation[]  getOutArgLocations() {
        int numArgs = _outArgs.size();
        MemoryLocation locs[] = new MemoryLocation[numArgs];

        for (int i = 0; i < numArgs; i++) {
            locs[i] = (MemoryLocation)_outArgs.elementAt(i);
        }

        return locs;
    }

    public boolean  stackGrowsUp() {
		return false;
	}
}
