/*
 * Lays out the HPPA stack frame for one compiled method: it gives registered stack slots aligned
 * word offsets, keeps a growable list of outgoing argument slots addressed from the stack pointer,
 * and computes the final frame size. The static register(PlatformFactory) step must run first,
 * because it stores the shared stack and argument pointer registers and sets the MemoryLocation
 * and branch conventions. After that, slots are registered and outgoing arguments requested, and
 * then freezeStackFrame fixes the size. frameSize and numOutArgs assert that freezing has already
 * happened.
 */
package oracle.aurora.zephyr.backend.hppa;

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

public class HppaFrame extends GenericFrame {

    /**
     * Bytes per stack word; slot offsets and the frame size are built from multiples of it.
     */
    public static final int WORDSIZE = 8;

    private StackFrameLocation[] _java_stack_frame;
    private int _nInArgs;
    /**
     * Stays -1 until freezeStackFrame sets it; _frameWords counts the words handed to registered
     * slots, alignment padding included.
     */
    private int _frameSize = -1;
    private int _frameWords = 0;
    protected Vector _locations;                //	 StackFrameLocations
    protected Vector _outArgs;  		        //	 MemoryLocations
    /**
     * These registers are static, so every frame shares whatever register(PlatformFactory) stored
     * last.
     */
    protected static MachineRegister _ap;       //   Argument Pointer
    protected static MachineRegister _fp;       //   Frame Pointer
    protected static MachineRegister _sp;       //   Stack Pointer
	/**
	 * The constructor pre-creates this many outgoing slots, so a later call to the setter only
	 * changes the floor that freezeStackFrame uses.
	 */
	protected int minStackSpaceForRegArgs = 8;

	public void setMinStackSpaceForRegArgs(int val) {
		minStackSpaceForRegArgs = val;
	}

    protected static final int BASEOFFSET = 16;



    protected HppaFrame(MIRMethod meth) {
        _locations = new Vector();
        _outArgs = new Vector();

    	// The four JoeZ JIT stack slot locations in the frame.
		int StackFrameLocationsNum = 4;
		_java_stack_frame = new StackFrameLocation[StackFrameLocationsNum];
		for (int i = 0; i < StackFrameLocationsNum; i++) {
			_java_stack_frame[i] =
				new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME, this, false);
		}

		// Creating the initial outgoing slots uses _sp, so the static register step must already
		// have run.
		_nInArgs = meth.incomingArgs().length;
		getOutArgLocations(minStackSpaceForRegArgs);
    }


    public static void register(PlatformFactory pFactory) {
        GenericRegFileInfo regFileInfo = pFactory.regFileInfo();
        _sp = regFileInfo.stackPointer();
        _ap = ((HppaRegFileInfo)regFileInfo).argumentPointer();

        StackFrameLocation.register(_ap, _fp, _sp);

        // Endinanness and its effect on loads
        MemoryLocation.setBigEndian(true);
        MemoryLocation.setDirtyIntTemps(true);
        MemoryLocation.setDirtyNegativeIntTemps(true);

        MemoryLocation.setUsualAddressingMode(31, 32, 0, false);

        BranchTargetProxy.setRelativeToNext(false);
    }


    /**
     * Appends the slot in registration order, which isContiguous relies on, and gives it the next
     * aligned positive byte offset.
     */
    public void register(StackFrameLocation loc) {
        Debug.assert_(!isFrozen(),
           "Cannot register StackFrameLocation after StackFrame is frozen");
        _locations.addElement(loc);

        int alignment = loc.alignment();
        int offset;
        do {
            // Skips words until the offset is a multiple of the alignment, taken as a power of
            // two: with _frameWords 1 and alignment 16, offset 8 is skipped and 16 is used, which
            // leaves _frameWords at 3.
            offset = _frameWords++ * WORDSIZE;
        } while (offset != ((offset + alignment - 1) & (-alignment)));

        // A double-word slot takes one more word after its start.
        if (loc.isDoubleWord()) {
            _frameWords++;
        }

        offset += 0;
		loc.setOffset(MIRConstant.makeInt(offset));
    }


    public void freezeStackFrame(int mainFrameStart) {
        // Example: 8 outgoing slots, a floor of 8 and 3 slot words give 16 + 8*11 = 104 bytes,
        // which is then rounded up to 112.
        _frameSize =  BASEOFFSET +	//	magic bytes
            WORDSIZE * (Math.max(_outArgs.size(), minStackSpaceForRegArgs) + _frameWords);
        _frameSize = (_frameSize + 15) & ~15;       //   allow 16-byte alignment
        super.freezeStackFrame(mainFrameStart);
    }

    /**
     * True only if every slot is registered and the slots appear in consecutive registration
     * order; an empty array yields true.
     */
    public boolean isContiguous(StackFrameLocation[] locs) {
        int lastIdx = -1;

        for (int i = 0; i < locs.length; i++) {
            int idx = _locations.indexOf(locs[i]);

            if ((idx == -1) || ((lastIdx != -1) && (idx != (lastIdx + 1)))) return false;
            lastIdx = idx;
        }

        return true;
    }


    public StackFrameLocation[] javaStackFrameLocations() {
        return _java_stack_frame;
    }


    /**
     * Returns the number of bytes in the frame.
     */
    public int frameSize() {
        Debug.assert_(isFrozen(), "Cannot determine frame size until StackFrame is frozen");
        return _frameSize;
    }


    /**
     * Returns the number of outgoing words
     */
    public int numOutArgs() {
        Debug.assert_(isFrozen(), "Cannot determine number of outArgs until StackFrame is frozen");
        return _outArgs.size();
    }


	public int wordsize() {
		return WORDSIZE;
	}


    /**
     * Returns the MemoryLocation of an incoming argument.
     */
    public StackFrameLocation getInArgLocation(int argNum) {
        int nArgSlots = 0;
        // With nArgSlots 0 this equals argNum, so argument 0 sits at byte -64 and argument 2 at
        // -48.
        int argPos = -(nArgSlots - argNum);
        int argOff = -8;    // word offset of the first incoming argument
		return new StackFrameLocation(
			MemoryLocation.LOCTYPE_IN_ARG,
			this,
			false,
			8,
			(argOff + argPos) * WORDSIZE);
	}


    /**
     * Returns an array of request size of outgoing argument
     * locations, which will be reused by prior to current use.
     */
    public MemoryLocation[] getOutArgLocations(int numArgs) {
        MemoryLocation locs[] = new MemoryLocation[numArgs];

        // Offsets depend on the total count, so growing the list moves the existing objects in
        // place to -(16 + (numArgs - i) * 8); slot 0 of 8 sits at -80 and moves to -96 when the
        // list grows to 10.
        if (numArgs > _outArgs.size()) {
            for (int i = 0; i < _outArgs.size(); i++) {
                int argPos = numArgs - i;
                MemoryLocation loc = (MemoryLocation)_outArgs.elementAt(i);
                loc.setOffset(MIRConstant.makeInt(-(BASEOFFSET + argPos * WORDSIZE)));
            }

            for (int i = _outArgs.size(); i < numArgs; i++) {
                int argPos = numArgs - i;
                MemoryLocation newLoc = new MemoryLocation(
            			MemoryLocation.LOCTYPE_OUT_ARG,
                        _sp,
                        -(BASEOFFSET + argPos * WORDSIZE));

                _outArgs.addElement(newLoc);
            }
        }
        // A request no larger than the list leaves offsets unchanged and returns the first numArgs
        // shared slots.
        for (int i = 0; i < numArgs; i++) {
            locs[i] = (MemoryLocation)_outArgs.elementAt(i);
        }

        return locs;
    }


    /**
     * Returns the array of all outgoing argument locations.
     */
    public MemoryLocation[] getOutArgLocations() {
        int numArgs = _outArgs.size();
        MemoryLocation locs[] = new MemoryLocation[numArgs];

        for (int i = 0; i < numArgs; i++) {
            locs[i] = (MemoryLocation)_outArgs.elementAt(i);
        }

        return locs;
    }

    public boolean   stackGrowsUp() {
		return true;
	}
}
