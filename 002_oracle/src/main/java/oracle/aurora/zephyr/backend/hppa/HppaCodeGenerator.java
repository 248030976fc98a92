/*
 * Generates PA-RISC 2.0W code. HppaCodeGenerator fetches the platform's register file, allocator
 * and frame, and builds the nested MIR-to-LIR converter. It sizes each laid-out page by
 * lengthening out-of-range conditional branches and then settling exact lengths, and prints LIR as
 * assembler text plus unwind bytes. HppaMIROptimizer runs earlier on MIR, folding pairs of similar
 * conditional branches into two-element MIRSequence nodes that the converter's visit(MIRSequence)
 * expands. The converter records callee-save pairs in _calleeSaves while replacing the frame-setup
 * proxy; epilogue restores, the GC-map scanner and the unwind counts read that state, which stays
 * empty until fixProxies reaches a frame-setup proxy.
 */
package oracle.aurora.zephyr.backend.hppa;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.analysis.CFGDiamond;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericGCMap;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.backend.hppa.HppaRegFileInfo.HppaRegister;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRFrameCleanupProxy;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRExceptionDispatchInst;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRJumpLink;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRReturn;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRSequence;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public final class HppaCodeGenerator extends GenericCodeGenerator {

    /**
     * Pulls the register-file description, a per-method register allocator and a per-method frame
     * from the current compilation context's platform factory. The converter is built last because
     * its constructor is handed the frame and register-file objects fetched just above and keeps
     * references to them, so both must already be set.
     */
    protected void init(MIRMethod meth) {
	/*
	 * fill in the platform-dependent dictionary of low-level objects
	 * used by the code-generator
	 */
	CompilationContext cctx = CompilationContext._currentContext;
	PlatformFactory pfact = cctx._platformFactory;
	_regFileInfo = pfact.regFileInfo();
	_regAlloc = pfact.registerAllocator(meth);
	_frame = pfact.frame(meth);

	_m2lConverter = new HppaMIR2LIRConverter(meth,
						 _frame,
						 _regFileInfo);
    }

    /**
     * Every call builds a new generator for meth with its own converter, frame and allocator;
     * nothing is cached or shared between methods.
     */
    public static HppaCodeGenerator getInstance(MIRMethod meth) {
	return new HppaCodeGenerator(meth);
    }

    /**
     * Private, so instances come only from getInstance; all setup is delegated to init.
     */
    private HppaCodeGenerator(MIRMethod meth) {
	init(meth);
    }

    /**
     * Iterates to a fixed point. Each pass lays out every instruction from offset zero, adding
     * maxLength per instruction, and switches any constant-displacement branch that falls outside
     * the accepted window to a longer encoding form. A longer branch pushes later code further
     * away, which can put other branches out of range, so passes repeat until the total stops
     * growing. Rewritten forms (30-33, 52/53, 56/57, 63/64) are not switch cases, so a branch
     * already lengthened is never rewritten a second time on later passes.
     */
    private int lengthenJumps(GenericCodeGenContext cgctx,
			      Vector onePageLILs,
			      int oldSize) {
	int numBlocks = onePageLILs.size();
	// Seeding currPageIndex with the incoming size makes the first pass compare against the
	// caller's size estimate.
	int currPageIndex = oldSize;
	int debugLevel = CompilerOptions._currentOptions._debugLevel;
	
	/*
	 * repeat until the code size stops growing
	 */
	do {
	    // Each pass remembers the previous total and restarts offsets at zero, so offsets always
	    // come from the latest layout.
	    oldSize = currPageIndex;
	    currPageIndex = 0;
	    if (debugLevel >= 1) {
		Debug.print(oldSize + "...");
	    }
	    for (int i = 0; i < numBlocks; i++) {
		LIRInstr[] liArray = (LIRInstr[]) onePageLILs.elementAt(i);
		LIRInstr ci = null;
		for (int j = 0; j < liArray.length; j++) {
		    ci = liArray[j];
		    // The offset is recorded before this instruction's length is added, so it marks where
		    // the instruction starts within the page.
		    ci.setOffset(currPageIndex);

		    /*
		     * Lengthen jump instructions (conditional ones only)
		     * if necessary.
		     */
		    if (ci instanceof HppaBaseLIRInstr) {
			HppaBaseLIRInstr hpinst = (HppaBaseLIRInstr)ci;
			LIRRhs op2 = hpinst._op2._lirRhs;
			// No op2, or a non-constant op2, means there is no displacement to test; the
			// instruction is just counted. The add is repeated here because continue skips the add
			// at the bottom of the loop.
			if (op2 == null || !op2.isConstant()) {
			    currPageIndex += ci.maxLength(cgctx);
			    continue;
			}
			MIRConstant cop = (MIRConstant)op2;
			// Displacements inside the window keep their short form: 8000 and -8000 are kept as
			// they are, while 9000 or -9000 fall through to the rewrite below.
			if (cop.isWithin(-8184L,8196L)) {
			    currPageIndex += ci.maxLength(cgctx);
			    continue;
			}

			/*
			 * need to map these instructions to
			 * BTP variants.  and possibly flip
			 * the NULLIFY_TOGGLE.
			 */
			int opcode = hpinst._opcode;
			int xop = hpinst._extended_opcode;
			int enc = hpinst._encodingForm;
			int NULLIFY_BIT = 3;
			// Bit 3 of the extended opcode is treated as the nullify bit. For example, xop 10
			// (binary 1010) gives nullified = true and low three bits 2.
			boolean nullified = ((xop >> NULLIFY_BIT) & 1) == 1;
			/*
			 * if the nullified branch is backwards,
			 * we cannot change the nullify-toggle
			 */
			boolean backwardsNullified = nullified && cop.intBits() < 0;
			// backwardsNullified (nullify bit set and a negative displacement) selects a separate
			// form in every case and leaves xop and the nullify toggle untouched. Only forms 29,
			// 51, 55 and 62 are rewritten; any other form is simply counted at its maxLength.
			switch (enc) {
			// Opcodes 50 and up with low xop bits 4 become form 32, and opcodes 42 or 43 with low
			// bits 0 become form 33. All others become 30, or 31 when backwardsNullified.
			case 29:
			    /* 
			     * pick the long-displacement form for
			     * this branch
			     */
			    if (opcode >= 50 &&
				(xop & 7) == 4) {
				hpinst._encodingForm = 32;
			    } else if ((opcode == 42 
					|| opcode == 43) &&
				       ((xop & 7) == 0)) {
				hpinst._encodingForm = 33;
			    } else {
				if (backwardsNullified) {
				    hpinst._encodingForm = 31;
				} else {
				    hpinst._encodingForm = 30;
				}
			    }
			    break;
			// The forward case moves to form 52, shifts the nullify toggle left two bits and
			// re-encodes xop; the backwards-nullified case only changes the form, to 53.
			case 51:
			    if (backwardsNullified) {
				hpinst._encodingForm = 53;
			    } else {
				hpinst._encodingForm = 52;
				hpinst._nullifyToggle <<= 2;
				// Opcode 59 maps the low three xop bits through the fixed table below and adds
				// 0x20 when nullified. Example: xop 10 has low bits 2, which map to 11, and bit 3
				// is set, so the result is 11 | 0x20 = 43.
				if (opcode == 59) {
				    switch (xop & 7) {
				    case 0:
					xop = 19;
					break;
				    case 1:
					xop = 7;
					break;
				    case 2:
					xop = 11;
					break;
				    case 3:
					xop = 15;
					break;
				    case 4:
					xop = 17;
					break;
				    case 5:
					xop = 5;
					break;
				    case 6:
					xop = 9;
					break;
				    case 7:
					xop = 13;
					break;
				    }
				    if (nullified) {
					xop |= 0x20;
				    }
				} else {
				    // Other opcodes shift xop two bits left, and opcode 33 also sets bit 1.
				    // Example: xop 5 with opcode 33 becomes 20 | 2 = 22.
				    xop <<= 2;
				    if (opcode == 33) {
					xop |= 2;
				    }
				}
				// The rewritten xop is stored only on the forward path; the backwards case keeps
				// its original extended opcode.
				hpinst._extended_opcode = xop;
			    }
			    break;
			// Same scheme for form 55, with the low two bits chosen by opcode (32 sets 2, 39 sets
			// 3, 47 sets 1). Example: opcode 39 with xop 3 gives 12 | 3 = 15.
			case 55:
			    if (backwardsNullified) {
				hpinst._encodingForm = 57;
			    } else {
				hpinst._encodingForm = 56;
				xop <<= 2;
				hpinst._nullifyToggle <<= 2;
				if (opcode == 32) {
				    xop |= 2;
				} else if (opcode == 39) {
				    xop |= 3;
				} else if (opcode == 47) {
				    xop |= 1;
				}
				hpinst._extended_opcode = xop;
			    }
			    break;
			// Form 62 only changes the encoding form; the operand bits stay as they are.
			case 62:
			    if (backwardsNullified) {
				hpinst._encodingForm = 64;
			    } else {
				hpinst._encodingForm = 63;
			    }
			}
		    }
		    // The length is added after any rewrite, so maxLength already reflects the new, longer
		    // form within this same pass.
		    currPageIndex += ci.maxLength(cgctx);
		}
	    }
	} while (currPageIndex > oldSize);
	// The loop has exited on a pass whose total was no larger than the one before; that total and
	// the offsets written during that pass are what the caller gets.
	return currPageIndex;
    }

    /**
     * Settles the final layout using each instruction's actual length rather than its maximum,
     * repeating while a pass total is smaller than the previous one. The first comparison is
     * against the incoming size, which after lengthenJumps is a maxLength total, so at least one
     * pass always runs and writes every offset.
     */
    private int finalizeLength(Vector onePageLILs, int oldSize) {
	int numBlocks = onePageLILs.size();
	int currPageIndex = oldSize;
	int debugLevel = CompilerOptions._currentOptions._debugLevel;
	
	/*
	 * repeat until the code size stops shrinking
	 */
	do {
	    oldSize = currPageIndex;
	    currPageIndex = 0;
	    // Progress output only for pages over 8192 bytes, the same threshold compactPage uses
	    // before running lengthenJumps.
	    if (oldSize > 8192 && debugLevel >= 1) {
		Debug.print(oldSize + "...");
	    }
	    for (int i = 0; i < numBlocks; i++) {
		LIRInstr[] liArray = (LIRInstr[]) onePageLILs.elementAt(i);
		LIRInstr ci = null;
		for (int j = 0; j < liArray.length; j++) {
		    ci = liArray[j];
		    ci.setOffset(currPageIndex);
		    currPageIndex += ci.length();
		}
	    }
	} while (currPageIndex < oldSize);

	if (oldSize > 8192 && debugLevel >= 1) {
	    Debug.println(currPageIndex);
	}
	return currPageIndex;
    }

    /**
     * Only pages larger than 8192 bytes run the branch-lengthening pass; every page then goes
     * through finalizeLength. Example: oldSize 6000 goes straight to finalizeLength, while oldSize
     * 20000 is first lengthened and then finalized, and the finalized total is returned.
     */
    protected int compactPage(GenericCodeGenContext cgctx,
			      Vector onePageLILs,
			      int oldSize) {
	int currPageIndex;
	if (oldSize > 8192) {
	    if (CompilerOptions._currentOptions._debugLevel >= 1) {
		Debug.print("GCG: Inserting long branches, Code size = ");
	    }
	    currPageIndex = lengthenJumps(cgctx,
					  onePageLILs,
					  oldSize);
	} else {
	    currPageIndex = oldSize;
	}
	currPageIndex = finalizeLength(onePageLILs,
				       currPageIndex);
	return currPageIndex;
    }

    /**
     * Lowers MIR to HPPA LIR for one method. It holds the per-method callee-save bookkeeping that
     * fixProxies, the unwind counts and the GC-map stub share.
     */
    private static class HppaMIR2LIRConverter
	extends HppaAbstractMIR2LIRConverter {

	/*
	 * target-specific commonly used values
	 */
	private MachineRegister[]	_floatArgRegs;
	/**
	 * The full register list gr3-gr18 and fr12-fr21 (26 entries) filled by initCommonRegs;
	 * emitRuntimeStub spills every entry of this list.
	 */
	private MachineRegister[]	_osCalleeSaves;

	/*
	 * track the GP and FP callee-saves used by this function
	 * for the unwind info
	 */
	private Vector _calleeSaves;
	/**
	 * The callee-save of each kind with the highest regCode among those handled by
	 * addCalleeSaveLocs. Null means none, which the count methods below turn into zero.
	 */
	protected MachineRegister _maxGPCalleeSave = null;
	protected MachineRegister _maxFPCalleeSave = null;

	/**
	 * Argument positions 0-7 travel in registers, since _outRegs, _inRegs and _floatArgRegs each
	 * hold eight entries; position 8 and above go through stack locations.
	 */
	private final static int ARGS_IN_REGS = 8;

	/**
	 * Starts with an empty instruction list and branch-target set and a context bound to this
	 * converter. initCommonRegs must run here, before any argument or call lowering reads the
	 * register tables.
	 */
	HppaMIR2LIRConverter(MIRMethod method,
			     GenericFrame frame,
			     GenericRegFileInfo regFileInfo) {
	    _instrList = new LIRInstrList();
	    _branchTargetProxies = new HashSet();
	    _cgctx = new HppaCodeGenContext(this);
	    _frame = frame;
	    _regFileInfo = regFileInfo;
	    _method = method;
            _vmMethod = method.vmMethod();

	    _calleeSaves = new Vector();

	    initCommonRegs();
	}

	/**
	 * When both the permitted modes and the location's current mode have bits 0x2 and 0x8 set, the
	 * location's scale is checked against the element width implied by its type. On a mismatch,
	 * bit 0x8 is dropped from the permitted modes before the superclass picks a form. Example: an
	 * EOSB4ARRAY location (width 2^2) with log2 scale 3 turns addressModes 0xa into 0x2.
	 */
	public MemoryLocation ensureMemoryAddressingMode(MachineRegister preg,
							 MemoryLocation loc,
							 int addressModes,
							 int log2MaxDisplacement,
							 int align,
							 boolean dirtyOK) {
	    int currentMode = loc.addressingMode();
	    final int CLEAR_SCALE_FLAG = ~8;

	    if (((addressModes & 0xa) == 0xa) &&
		((currentMode & 0xa) == 0xa)) {
		/*
		 * this memory operand is indexed...  if it is scaled,
		 * we need to verify that the scale factor is the
		 * same as the element size of the memory operand
		 */

		int log2ScaleFactor = loc.log2ScaleFactor();
		int log2ElementTypeSize;
		int locationType = loc.locationType();

		/*
		 * what is the wordsize of this memory location?
		 */
		log2ElementTypeSize = 0;
		// log2 of the element width in bytes: 3 for the eight-byte kinds, 2 for the four-byte
		// kinds, 1 for the two-byte arrays, 0 for byte arrays.
		if (locationType == MemoryLocation.LOCTYPE_EODBLARRAY ||
		    locationType == MemoryLocation.LOCTYPE_EOSB8ARRAY ||
		    locationType == MemoryLocation.LOCTYPE_JOE_OBJECT_ARRAY ||
		    locationType == MemoryLocation.LOCTYPE_EOFRPARRAY ||
		    locationType == MemoryLocation.LOCTYPE_EOREFARRAY ||
		    locationType == MemoryLocation.LOCTYPE_EOCONTEXT) {
		    log2ElementTypeSize = 3;
		} else if (locationType == MemoryLocation.LOCTYPE_EOSB4ARRAY ||
			   locationType == MemoryLocation.LOCTYPE_EOFLTARRAY ||
			   locationType == MemoryLocation.LOCTYPE_JUMP_TABLE) {
		    log2ElementTypeSize = 2;
		} else if (locationType == MemoryLocation.LOCTYPE_EODBCHARARRAY ||
			   locationType == MemoryLocation.LOCTYPE_EOSB2ARRAY) {
		    log2ElementTypeSize = 1;
		} else if (locationType == MemoryLocation.LOCTYPE_EOSB1ARRAY) {
		    log2ElementTypeSize = 0;
		} else {
		    Debug.assert_(false, "HPGM2L: Attempting to use a scaled memory location of unknown type " + loc + " type: " + locationType);
		}

		/*
		 * if the scale factor does not match the element
		 * size, we need to clear the scale-flag.
		 */
		if (log2ScaleFactor != log2ElementTypeSize) {
		    // Clearing only bit 0x8 leaves bit 0x2 set, so the indexed mode stays available to the
		    // superclass without scaling.
		    addressModes &= CLEAR_SCALE_FLAG;
		    int debugLevel = CompilerOptions._currentOptions._debugLevel;
		    if (debugLevel >= 5) {
			Debug.println("Unscaling mismatched memory loc " + loc);
		    }
		}
	    }
	    // Every path, scaled or not, ends in the superclass call, with addressModes possibly
	    // narrowed.
	    return super.ensureMemoryAddressingMode(preg,
						    loc,
						    addressModes,
						    log2MaxDisplacement,
						    align,
						    dirtyOK);
	}

	/**
	 * Passes straight to the superclass; unlike ensureMemoryAddressingMode, no
	 * scale-versus-element-size check is applied here.
	 */
	public boolean isValidMemoryAddressingMode(MemoryLocation loc,
						   int addressModes,
						   int log2MaxDisplacement,
						   int align,
						   boolean dirtyOK) {
	    return super.isValidMemoryAddressingMode(loc,
						     addressModes,
						     log2MaxDisplacement,
						     align,
						     dirtyOK);
	}

	/**
	 * record the callee-saves named by a LIRFrameSetupProxy
	 * and give each one a spill home
	 */
	private void addCalleeSaveLocs(HashSet regsToSave) {
	    // Registers in neither the GP nor the FP set, and registers that are not callee-save, are
	    // skipped. regsToSave is a HashSet, so there are no duplicates, and the order of the pairs
	    // follows its iteration order; save and restore both walk the resulting list in that same
	    // order.
	    BitSet gpRegs = _regFileInfo.gpRegs();
	    BitSet fpRegs = _regFileInfo.fpRegs();
	    MachineRegister maxGpReg = null;
	    MachineRegister maxFpReg = null;

	    Iterator iter = regsToSave.iterator();
	    while (iter.hasNext()) {
		MachineRegister reg = (MachineRegister) iter.next();
		int regNum = reg.uniqueRegNumber();
		boolean isGp = gpRegs.get(regNum);
		boolean isFp = fpRegs.get(regNum);
		if (!isGp && !isFp) {
		    continue;
		}
		if (!reg.isCalleeSave()) {
		    continue;
		}
		/*
		 * track the limiting register of each kind
		 */
		int code = reg.regCode();
		// Example: saving gr3 and gr5 leaves maxGpReg at gr5. A register counted as both GP and FP
		// would update both maxima.
		if (isGp &&
		    (maxGpReg == null ||
		     code > maxGpReg.regCode())) {
		    maxGpReg = reg;
		} 
		if (isFp &&
		    (maxFpReg == null ||
		     code > maxFpReg.regCode())) {
		    maxFpReg = reg;
		}

		/*
		 * need the scratch reg to make the spill home
		 */
		if (_frame.isFrozen()) {
		    // The frame is reopened so the spill home requested below can be added to it.
		    _frame.reopenStackFrame();
		}
		// The temp is a float temp for floating-point registers and untyped otherwise, and is
		// bound to reg, so the saved pair names the physical register.
		MachineRegister tempReg;
		if (reg.isFloatingPointTemp()) {
		    tempReg = MachineRegister.makeTempFloat();
		    tempReg.assign(reg);
		} else {
		    tempReg = MachineRegister.makeTempUntyped();
		    tempReg.assign(reg);
		}
		// Each kept register gets a pair of its temp and a stack slot. Pairs are appended and
		// never cleared, so a second call adds to the list.
		MemoryLocation spillHome = ensureSpillHome(tempReg);
		_calleeSaves.addElement(new CalleeSavePair(tempReg,
							   (StackFrameLocation)
							   spillHome));
	    }
	    // These are overwritten, not merged, so a later call replaces the maxima even though
	    // _calleeSaves keeps the older pairs.
	    _maxGPCalleeSave = maxGpReg;
	    _maxFPCalleeSave = maxFpReg;
	    // Freezing here means the frameSize that fixProxies reads right after this call includes
	    // the new spill slots.
	    if (!_frame.isFrozen()) {
		_frame.freezeStackFrame();
	    }
	}

	/**
	 * insert the code to save off the registers named by the list
	 * produced in addCalleeSaveLocs
	 */
	private void saveCalleeSaves(LIRInstr inst,
				     LIRInstrList instrList) {
			
	    // Each pair becomes a doubleword store, fstd for float temps and std otherwise. The stores
	    // are inserted before inst, which places them after the rp store and sp adjustment that
	    // fixProxies inserted before the same proxy.
	    Iterator it = _calleeSaves.iterator();
	    while (it.hasNext()) {
		CalleeSavePair csp = (CalleeSavePair) it.next();
		MachineRegister reg = csp._reg;
		LIRInstr newInst = 
		    reg.isFloatingPointTemp() ?
		    HppaInstructionSet.make_fstd(csp._reg,csp._loc) :
		    HppaInstructionSet.make_std(csp._reg, csp._loc);
		instrList.addLIRInstrBefore(newInst, inst);
	    }
	}

	/**
	 * insert the code to restore the registers named by the list
	 * produced in addCalleeSaveLocs
	 */
	private void restoreCalleeSaves(LIRInstr inst,
					LIRInstrList instrList) {
	    // Mirror of saveCalleeSaves using fldd/ldd. For a frame cleanup these loads are inserted
	    // first, so they precede the rp reload and the sp restore that are added before the same
	    // proxy afterwards.
	    Iterator it = _calleeSaves.iterator();
	    while (it.hasNext()) {
		CalleeSavePair csp = (CalleeSavePair) it.next();
		MachineRegister reg = csp._reg;
		LIRInstr newInst = 
		    reg.isFloatingPointTemp() ?
		    HppaInstructionSet.make_fldd(csp._loc, csp._reg) :
		    HppaInstructionSet.make_ldd(csp._loc, csp._reg);
		instrList.addLIRInstrBefore(newInst, inst);
	    }
	}

	/**
	 * The span from gr3 through the highest saved GP register by unique number. If gr5's number is
	 * two above gr3's, the count is 3 whether or not gr4 was itself saved.
	 */
	int gpCalleeSaveCount() {
	    return (_maxGPCalleeSave == null) ? 0 :
		_maxGPCalleeSave.uniqueRegNumber() -
		HppaRegister._gr3.uniqueRegNumber() + 1;
	}
	/**
	 * Same span rule for floating-point saves, counted from fr12; null gives 0.
	 */
	int fpCalleeSaveCount() {
	    return (_maxFPCalleeSave == null) ? 0 :
		_maxFPCalleeSave.uniqueRegNumber() -
		HppaRegister._fr12.uniqueRegNumber() + 1;
	}

	/**
	 * Walks every block reachable from the entry depth-first, replacing proxy instructions with
	 * real HPPA code. Frame setup becomes an rp store, an sp adjustment and callee-save stores;
	 * cleanup becomes restores, an rp reload, bve and the sp restore. Spill proxies become loads
	 * or stores, and address proxies become ldo. Non-proxy instructions that define a register
	 * with no physical assignment, or that copy a register onto itself, are removed.
	 */
	public void fixProxies() {
	    BasicBlock entryBB = _method.getEntryBlock();
	    BasicBlockLambda lambda = new BasicBlockLambda() {
		public void apply(BasicBlock bb) {
		    LIRInstrList instrList = bb.getLIR();
		    // The array is a snapshot taken before any edits, so the insertions and removals below
		    // do not change which instructions this loop visits.
		    LIRInstr[] instrs = instrList.lirInstrArray();
		    int numInstrs = instrs.length;

		    for (int i = 0; i < numInstrs; i++) {
			LIRInstr inst = instrs[i];
			/* 
			 * this might be better done with a virtual
			 * method on the proxy instruction's class.
			 */
			if (inst._proxy_p) {
			    // Double float temps use fstd, single floats fstw, and everything else an
			    // eight-byte std.
			    if (inst instanceof LIRSpillStoreProxy) {
				LIRSpillStoreProxy storeProxy = (LIRSpillStoreProxy)inst;
				MachineRegister source = storeProxy.source();
				LIRInstr spill = null;
				if (source.isFloatingPointTemp()) {
				    if (source.isDoubleWordTemp()) {
					spill = HppaInstructionSet.make_fstd(source, storeProxy.loc());
				    } else {
					spill = HppaInstructionSet.make_fstw(source, storeProxy.loc());
				    }
				} else {
				    spill = HppaInstructionSet.make_std(source,storeProxy.loc());
				}
				instrList.replace(storeProxy, spill);
			    } else if (inst instanceof LIRSpillLoadProxy) {
				// Same width choice as the store case: fldd, fldw or ldd.
				LIRSpillLoadProxy loadProxy = (LIRSpillLoadProxy)inst;
				MachineRegister dest = loadProxy.dest();
				LIRInstr load = null;
				if (dest.isFloatingPointTemp()) {
				    if (dest.isDoubleWordTemp()) {
					load = HppaInstructionSet.make_fldd(loadProxy.loc(),dest);
				    } else {
					load = HppaInstructionSet.make_fldw(loadProxy.loc(),dest);
				    }
				} else {
				    load = HppaInstructionSet.make_ldd(loadProxy.loc(), dest);
				}
				instrList.replace(loadProxy, load);
			    } else if (inst instanceof MagicCalleeSaveTempRestoreInstr) {
				/*
				 * replace these with a block of code
				 * to restore all callee saves we
				 * have seen...
				 */
				restoreCalleeSaves(inst, instrList);
				// The restore marker expands to the callee-save loads only; it does not touch sp
				// or rp, and the marker itself is dropped.
				instrList.remove(inst);
			    } else if (inst instanceof LIRFrameCleanupProxy) {
				/*
				 * replace the frame cleanup by the epilogue
				 */
				restoreCalleeSaves(inst, instrList);
				// The callee-save restores were inserted before this cleanup code, so they read
				// their slots before sp is lowered.
				LIRFrameCleanupProxy frameCleanup =
				    (LIRFrameCleanupProxy) inst;
				// Setup stored rp at sp-16 and then raised sp by fsize, so the saved rp now sits
				// at sp-fsize-16. Example: fsize 128 reloads rp from sp-144 and lowers sp by 128.
				if (frameCleanup.isJavaMethod() ||
				    frameCleanup.isFastcall()) {
				    LIRFrameCleanupProxy cleanupProxy =
					(LIRFrameCleanupProxy) inst;
				    LIRInstr lastInst = inst;

				    LIRInstr newInst = null;
				    MachineRegister rp = HppaRegister._rp;
				    MachineRegister sp = HppaRegister._sp;
				    int fsize = _frame.frameSize();
				    MIRConstant offset = MIRConstant.makeInt(fsize);
				    MIRConstant negative_offset =
					MIRConstant.makeInt(-fsize);
				    LIRInstr instr =
					HppaInstructionSet.make_ldd(
				            new MemoryLocation(sp,
						     MIRConstant.makeInt(-fsize-16)),
					    rp);
				    instrList.addLIRInstrBefore(instr, cleanupProxy);
				    // bve is left out only when the cleanup is both a fastcall and no-return; a
				    // Java-method cleanup always returns through rp.
				    if (!frameCleanup.isFastcall() ||
					!frameCleanup.isNoReturn()) {
					instr = HppaInstructionSet.make_bve(rp);
					instrList.addLIRInstrBefore(instr, cleanupProxy);
				    }
				    // This ldo follows the bve, filling its delay slot, so sp is lowered as
				    // control leaves.
				    instr = HppaInstructionSet.make_ldo(
					new MemoryLocation(sp,
						 negative_offset),
					sp);
				    instrList.addLIRInstrBefore(instr, cleanupProxy);
				} else if (frameCleanup.isExceptionExit()) {
				    /* exceptional exit */
				    LIRInstr newInst = null;
				    // An exception exit lowers sp only; rp is reloaded separately by the dispatch
				    // code that emitted this proxy.
				    MIRConstant negative_offset =
					MIRConstant.makeInt(-_frame.frameSize());
				    MachineRegister sp = HppaRegister._sp;
				    newInst = HppaInstructionSet.make_ldo(
					new MemoryLocation(sp, negative_offset), 
					sp);
				    ((HppaBaseLIRInstr) newInst)._mayHaveSideEffects = true;
				    // It is flagged as side-effecting, so the dead-instruction rule at the end of
				    // this method, which only considers instructions without side effects, cannot
				    // drop it.
				    instrList.addLIRInstrAfter(newInst, inst);
				} else {
				    Debug.assert_(false, "unknown frame-cleanup type");
				}
				// The proxy is removed only after the new code has been anchored before or after
				// it.
				instrList.remove(inst);
			    } else if (inst instanceof LIRFrameSetupProxy) {
				// Java methods save the callee-saves named in the proxy. Fastcalls instead save
				// every caller-save register the proxy does not name. Either way the frame is
				// frozen before fsize is read below.
				LIRFrameSetupProxy setupProxy =
				    (LIRFrameSetupProxy)inst;
				HashSet regsToSave = setupProxy.regsToSave();
				MachineRegister rp = HppaRegister._rp;
				MachineRegister sp = HppaRegister._sp;
				if (setupProxy.isJavaMethod()) {
				    addCalleeSaveLocs(regsToSave);
				} else if (setupProxy.isFastcall()) {
				    /* find all registers not named in the save set */
 				    BitSet regSave = new BitSet(_regFileInfo.gpRegs());
				    // Starting from all GP and FP registers and clearing those named in the save
				    // set leaves the unnamed ones.
				    regSave.or(_regFileInfo.fpRegs());
				    Iterator iter = regsToSave.iterator();
				    while (iter.hasNext()) {
					MachineRegister reg =
					    (MachineRegister)iter.next();
					int regNum = reg.uniqueRegNumber();
					regSave.clear(regNum);
				    }

				    /* add the caller saves among them to the callee saves */
				    _frame.reopenStackFrame();
				    // Each unnamed caller-save register gets an eight-byte spill slot and a pair
				    // in _calleeSaves. The callback returns true each time so the whole set is
				    // visited; BitChecker below returns false to stop early.
				    regSave.map(new BitSetIterator () {
					public boolean apply(int i) {
					    MachineRegister reg =
						MachineRegister.getTempByUniqueNumber(i);
					    if (reg.isCallerSave()) {
						StackFrameLocation spill =
						    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
									   _frame,
									   false,
									   8);
						CalleeSavePair csp =
						    new CalleeSavePair(reg,spill);
						_calleeSaves.addElement(csp);
					    }
					    return true;
					}
				    }
				    );
				    _frame.freezeStackFrame();
				} else {
				    Debug.assert_(false, "unknown frame-setup type");
				}
				// fsize is read after the frame is frozen in either branch, so it includes the
				// callee-save slots just added.
				int fsize = _frame.frameSize();
				MIRConstant offset = MIRConstant.makeInt(fsize);
				// The prologue order is std rp at sp-16, then sp raised by fsize, then the
				// callee-save stores, all placed where the proxy was.
				LIRInstr instr =
				    HppaInstructionSet.make_std(
				        rp,
					new MemoryLocation(sp,
							   MIRConstant.ICONSTM16));
				instrList.addLIRInstrBefore(instr, setupProxy);
				instr = HppaInstructionSet.make_ldo(
				    new MemoryLocation(sp, offset),
				    sp);
				instrList.addLIRInstrBefore(instr, setupProxy);
				saveCalleeSaves(inst, instrList);
				instrList.remove(inst);
			    } else if (inst instanceof LIRStackLocationAddressProxy) {
				// The stack slot's address is formed with ldo offset(base) into dest, so no memory
				// access is made.
				LIRStackLocationAddressProxy addressProxy = (LIRStackLocationAddressProxy)inst;
				MachineRegister dest = addressProxy.dest();
				StackFrameLocation loc = addressProxy.loc();
				LIRInstr newInst = HppaInstructionSet.make_ldo_(loc.offset(),
									     loc.register(),
									     dest);
				instrList.replace(inst,newInst);
			    }
			} else {
			    /*
			     * remove the instruction if it is now dead
			     * or a copy of a register onto itself
			     */
			    if (!inst.mayHaveSideEffects() &&
				!inst.memoryReferenceDef()) {
				// Only the lowest defined temp is examined; -1 means nothing is defined and the
				// instruction stays.
				int defNum = inst.defsBitSet().lowestElement();
				MachineRegister def =
				    (defNum != -1) ?
				    MachineRegister.getTempByUniqueNumber(defNum) :
				    null;
				if (def != null) {
				    MachineRegister physReg =
					def.getPhysicalRegisterIfAssigned();
				    // The instruction is removed when that temp has no physical register assigned,
				    // or when it is a move whose register source has the same regCode as the
				    // destination. Example: a move from gr5 to a temp assigned gr5 is dropped.
				    if (physReg == null ||
					(inst.isMove() &&
					 inst.moveSource() instanceof MachineRegister &&
					 ((MachineRegister) inst.moveSource()).regCode() == def.regCode())) {
					if (CompilerOptions._currentOptions._debugLevel >= 4) {
					    Debug.println("HPPACG: eliding dead instruction " + inst);
					}
					instrList.remove(inst);
				    }
				}
			    }
			}
		    }
		}
	    };
	    // The lambda runs once per block reached depth-first from the entry block.
	    entryBB.mapDFS(lambda);
	}

	private void checkStack(LIRInstr inst, LIRInstrList instrList) {
	    return;
	}

	/**
	 * Both doCall forms and the emit_g_*call variants below funnel into emit_generic_call. The
	 * forms differ only in whether a return register, caller-save excludes and a GC-map entry are
	 * passed.
	 */
	protected void doCall(LIRRhs addr,
			      LIRRhs[] args,
			      MachineRegister rv,
			      boolean gcMapEntry) {
	    emit_generic_call(addr, args, rv, null, gcMapEntry);
	}

	protected void doCall(LIRRhs addr,
			      LIRRhs[] args,
			      MachineRegister rv,
			      BitSet physRegsExcludedFromCallerSave) {
	    emit_generic_call(addr,args,rv,physRegsExcludedFromCallerSave,true);
	}

	/**
	 * A void call has no return register. Like the typed variants that follow, it always requests
	 * a GC-map entry and passes no excludes.
	 */
	protected void emit_g_vcall(LIRRhs fnptr, LIRRhs[] args) {
	    emit_generic_call(fnptr, args, null, null, true);
	}

	protected void emit_g_icall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
	    emit_generic_call(fnptr, args, rv, null, true);
	}

	protected void emit_g_pcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
	    emit_generic_call(fnptr, args, rv, null, true);
	}

	protected void emit_g_fcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
	    emit_generic_call(fnptr, args, rv, null, true);
	}

	protected void emit_g_lcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
	    emit_generic_call(fnptr, args, rv, null, true);
	}

	protected void emit_g_dcall(LIRRhs fnptr, LIRRhs[] args, LIRRhs rv) {
	    emit_generic_call(fnptr, args, rv, null, true);
	}

	/**
	 * Lowers one call. The steps are: place arguments, emit the caller-save marker, set ap, keep
	 * _prevFrameTemp live, load the target, emit the branch with a nop in its delay slot, mark the
	 * argument registers used, add an optional GC-map entry, copy the result out of fr4 or gr28,
	 * and finally emit the paired caller-save restore.
	 */
	protected void emit_generic_call(LIRRhs fnptr_,
					 LIRRhs[] args_,
					 LIRRhs rv_,
					 BitSet physRegsExcludedFromCallerSave,
					 boolean gcMapEntry) {
	    LIRRhs addr = null;
	    Vector argsInRegs = new Vector();
	    MachineRegister rv = (MachineRegister) rv_;
	    // A null exclude set becomes an empty one, so the markers always receive a set.
	    BitSet physRegExcludes =
		(physRegsExcludedFromCallerSave == null) ?
		new BitSet() :
		physRegsExcludedFromCallerSave;
	    LIRRhs[] args = args_;
	    MachineRegister target = null;


	    /*
	     * get the memory-locations to hold any arguments in memory
	     * and generate the appropriate moves
	     */
	    MemoryLocation[] locs = _frame.getOutArgLocations(args_.length);

	    // Out-arg locations were fetched for every argument, but only positions from ARGS_IN_REGS
	    // up use them.
	    for (int i = 0; i < args.length; i++) {
		LIRRhs arg = args_[i];
		boolean isFP = false;
		boolean isDF = false, isConstant = false;
		// Register arguments are classified by their temp type. Any other argument is cast to
		// MIRConstant, so arguments are expected to be registers or constants.
		if (arg.isRegister()) {
		    MachineRegister marg = (MachineRegister) arg;
		    if (marg.isFloatingPointTemp()) {
			isFP = true;
			if (marg.getType() == VMType.prim_double) {
			    isDF = true;
			}
		    }
		} else {
		    MIRConstant marg = (MIRConstant) arg;
		    isConstant = true;
		    if (marg.isFloatingPoint()) {
			isFP = true;
			if (marg.getType() == VMType.prim_double) {
			    isDF = true;
			}
		    } else {
			/*
			 * widen constants wider than 32 bits to a long
			 */
			MIRConstant con = (MIRConstant) arg;
			// Integer constants wider than 32 bits are rebuilt as long constants before any move
			// is chosen.
			if (con.constTypeSizeInBits() > 32) {
			    arg = MIRConstant.makeLong(con.longBits());
			}
		    }
		}
		// Stack arguments: a double fills the slot, a single float goes to the slot's low word,
		// eight-byte values use lmove, and anything else is widened with i2l.
		if (i >= ARGS_IN_REGS) {
		    MemoryLocation loc = locs[i];
		    if (isFP) {
			if (isDF) {
			    emit_g_dmove(loc, arg);
			} else {
			    emit_g_fmove(loc.lowWord(), arg);
			}
		    } else if (isEightByte(arg)) {
			emit_g_lmove(loc, arg);
		    } else {
			emit_g_i2l(loc, arg);
		    }
		} else if (isFP) {
		    // The float register is chosen by argument position, not by how many float arguments
		    // came before. Example: a float third argument lands in fr6 even when the first two
		    // are integers.
		    MachineRegister outreg = _floatArgRegs[i];
		    if (isDF) {
			if (isConstant) {
			    /*
			     * floating-point constants go through a
			     * spill home on their way into the
			     * argument register
			     */
			    MachineRegister dreg = MachineRegister.makeTempDouble();
			    LIRRhs fparg = ensureSpillHome(dreg);
			    emit_g_dmove(fparg, arg);
			    emit_g_dmove(outreg, fparg);
			} else {
			    emit_g_dmove(outreg, arg);
			}
		    } else {
			if (isConstant) {
			    /*
			     * floating-point constants go through a
			     * spill home on their way into the
			     * argument register
			     */
			    MachineRegister freg = MachineRegister.makeTempFloat();
			    LIRRhs fparg = ensureSpillHome(freg);
			    emit_g_fmove(fparg, arg);
			    emit_g_fmove(outreg, fparg);
			} else {
			    emit_g_fmove(outreg, arg);
			}
		    }
		    // Each argument register is collected so the magic use after the call keeps it live up
		    // to the branch.
		    argsInRegs.add(outreg);
		} else {
		    // Integer register arguments also go by position, taking _outRegs[i] (gr26 down to
		    // gr19).
		    MachineRegister outreg = _outRegs[i];
		    if (isEightByte(arg)) {
			emit_g_lmove(outreg, arg);
		    } else {
			emit_g_i2l(outreg, arg);
		    }
		    argsInRegs.add(outreg);
		}
	    }

	    /*
	     * emit a magic caller-save instruction, set _ap,
	     * and set up the call.
	     */
	    MagicCallerSaveTempSaveInstr mcstsi =
		emit_magic_caller_save_temp_save(rv, null, physRegExcludes);

	    // The caller-save marker is emitted after every argument move; its paired restore is
	    // attached at the end of this method.
	    MachineRegister ap = HppaRegister._ap;

	    /*
	     * point _ap at the outgoing stack args
	     */
	    emit_set_ap_instr();

	    /*
	     * keep _ap live into the call
	     */
	    argsInRegs.addElement(ap);

	    /*
	     * emit a magic use instruction to keep _prevFrameTemp live
	     */
	    emit_magic_use(new MachineRegister[] {_prevFrameTemp});

	    /*
	     * is this a call to a JOE indirect function or a regular branch?
	     */

	    boolean isJavaCall = false,isIARelative = false;
	    // A memory target is loaded into a fresh temp with ldd, and a EOFRPARRAY location marks it
	    // as a Java call. A constant target must be a BranchTargetProxy and is called IA-relative.
	    // A register target is used directly.
	    if (fnptr_.isMemory()) {
		MemoryLocation loc = (MemoryLocation)fnptr_;
		target = MachineRegister.makeTempUntyped();
		HppaInstructionSet.emit_ldd(loc, target, this);
		if (loc.locationType() ==
		    MemoryLocation.LOCTYPE_EOFRPARRAY) {
		    isJavaCall = true;
		}
	    } else if (fnptr_.isConstant()) {
		Debug.assert_(fnptr_ instanceof BranchTargetProxy,
			     "cannot call to non-relocatable constant target");
		isIARelative = true;
	    } else if (fnptr_.isRegister()) {
		target = (MachineRegister) fnptr_;
	    } else {
		Debug.assert_(false, "illegal call-target type");
	    }
	    // Java calls also pass an index in gr1, and gr1 is added to the registers kept live into
	    // the call.
	    if (isJavaCall) {
		MemoryLocation loc = (MemoryLocation) fnptr_;
		MachineRegister gr0 = HppaRegister._gr0;
		MachineRegister gr1 = HppaRegister._gr1;
		/*
		 * pass the function index in gr1: the index register
		 * if there is one, else the offset divided by the
		 * reference size
		 */
		if (loc.isIndexed()) {
		    // An indexed location hands over its index register as is.
		    HppaInstructionSet.emit_copy(loc.indexRegister(),
						 gr1,
						 this);
		} else {
		    // Otherwise the index is the location's offset divided by VMC_EOREF_SIZE, loaded with
		    // an ldo based on gr0.
		    HppaInstructionSet.emit_ldo(
			new MemoryLocation(gr0,loc.offset().intBits() /
					   VMConstants.VMC_EOREF_SIZE),
			gr1,
			this);
		}
		/*
		 * keep gr1 live into the call
		 */
		argsInRegs.addElement(gr1);
	    }
	    LIRInstr callInstr = null;
	    // IA-relative targets use the call form; register and memory targets branch through bvel.
	    // The nop that follows fills the delay slot.
	    if (isIARelative) {
		callInstr = HppaInstructionSet.emit_call((MIRConstant)fnptr_, this);
	    } else {
		callInstr = HppaInstructionSet.emit_bvel(target, this);
	    }
	    HppaInstructionSet.emit_nop(this);

	    /*
	     * emit magic use instruction to keep the argument registers
	     * live up to the call
	     */
	    MachineRegister magicArgs[] = (MachineRegister [])
		argsInRegs.toArray(new MachineRegister[0]);
	    // The use is placed after the branch so every argument register, ap and, for Java calls,
	    // gr1 stay live up to it.
	    emit_magic_use(magicArgs);

	    /*
	     * add the gc-map entry if necessary.
	     */
	    if (gcMapEntry) {
		// The entry ties the caller-save marker to this call instruction.
		addGCMapEntry(mcstsi, callInstr);
	    }

	    /*
	     * emit magic def instructions
	     */
	    if (rv != null) {
		// The result is taken from fr4 for float results and gr28 otherwise. A fresh temp bound to
		// that register is marked as defined by the call, then moved into rv with a
		// width-appropriate move.
		MachineRegister tempRv;
		if (rv.isFloatingPointTemp()) {
		    tempRv = MachineRegister.makeTempFloat();
		    tempRv.assign(HppaRegister._fr4);
		} else {
		    tempRv = MachineRegister.makeTempUntyped();
		    tempRv.assign(HppaRegister._gr28);
		}
		emit_magic_def(tempRv);
		if (rv.isFloatingPointTemp()) {
		    if (rv.isDoubleWordTemp()) {
			emit_g_dmove(rv, tempRv);
		    } else {
			emit_g_fmove(rv, tempRv);
		    }
		} else {
		    emit_g_lmove(rv, tempRv);
		}
	    }

	    /*
	     * now emit the appropriate caller-save restore after this call
	     */
	    MagicCallerSaveTempRestoreInstr mcstri =
		emit_magic_caller_save_temp_restore(rv, null, physRegExcludes);
	    // Linking the save and restore markers lets them be handled as a pair later.
	    mcstsi.setPairedRestoreInstr(mcstri);
	}

	/**
	 * Incoming and outgoing integer arguments share the same physical order, starting at gr26 and
	 * going down to gr19.
	 */
	private void initCommonRegs() {
	    _outRegs = new MachineRegister[] {HppaRegister._gr26,
                                              HppaRegister._gr25,
					      HppaRegister._gr24,
					      HppaRegister._gr23,
					      HppaRegister._gr22,
					      HppaRegister._gr21,
					      HppaRegister._gr20,
					      HppaRegister._gr19};
		
	    _inRegs = new MachineRegister[] {HppaRegister._gr26,
                                             HppaRegister._gr25,
					     HppaRegister._gr24,
					     HppaRegister._gr23,
					     HppaRegister._gr22,
					     HppaRegister._gr21,
					     HppaRegister._gr20,
					     HppaRegister._gr19};
		
	    // Float arguments occupy fr4 through fr11, one per argument position.
	    _floatArgRegs = new MachineRegister[] {HppaRegister._fr4,
				                   HppaRegister._fr5,
				                   HppaRegister._fr6,
				                   HppaRegister._fr7,
				                   HppaRegister._fr8,
				                   HppaRegister._fr9,
				                   HppaRegister._fr10,
				                   HppaRegister._fr11};

	    // 16 GP plus 10 FP registers, 26 in all; emitRuntimeStub sizes its frame from this count.
	    _osCalleeSaves = new MachineRegister[] {HppaRegister._gr3,
						    HppaRegister._gr4,
						    HppaRegister._gr5,
						    HppaRegister._gr6,
						    HppaRegister._gr7,
						    HppaRegister._gr8,
						    HppaRegister._gr9,
						    HppaRegister._gr10,
						    HppaRegister._gr11,
						    HppaRegister._gr12,
						    HppaRegister._gr13,
						    HppaRegister._gr14,
						    HppaRegister._gr15,
						    HppaRegister._gr16,
						    HppaRegister._gr17,
						    HppaRegister._gr18,
						    HppaRegister._fr12,
						    HppaRegister._fr13,
						    HppaRegister._fr14,
						    HppaRegister._fr15,
						    HppaRegister._fr16,
						    HppaRegister._fr17,
						    HppaRegister._fr18,
						    HppaRegister._fr19,
						    HppaRegister._fr20,
						    HppaRegister._fr21};
	}

	/**
	 * Jump-table entries are never single bytes, so adjustTableLoadSize only needs to handle
	 * four-byte and two-byte entries.
	 */
	public boolean useByteJumpTableEntries() {
	    return false;
	}

	/**
	 * Form 42 loads are rewritten in place to ldw or ldh along with their opcode fields. Form 47
	 * gets a shift amount of 2 or 1, matching log2 of 4 or 2. Any size other than 4 is treated as
	 * two bytes.
	 */
	public void adjustTableLoadSize(LIRInstr instr,
					int size) {
	    HppaBaseLIRInstr hppaInst =
		(HppaBaseLIRInstr) instr;
	    if (hppaInst._encodingForm == 42) {
		MemoryLocation op0 = (MemoryLocation) hppaInst._op0._lirRhs;
		if (size == 4) {
		    hppaInst._mnemonic = "ldw";
		    hppaInst._opcode = 18;
		    hppaInst._extended_opcode = 2;
		} else {
		    hppaInst._mnemonic = "ldh";
		    hppaInst._opcode = 17;
		    hppaInst._extended_opcode = 1;
		}
	    } else if (hppaInst._encodingForm == 47) {
		if (size == 4) {
		    hppaInst._op1._lirRhs = MIRConstant.ICONST2;
		} else {
		    hppaInst._op1._lirRhs = MIRConstant.ICONST1;
		}
	    } else {
		Debug.assert_(false, "adjustTableLoadSize botch");
	    }
	}

	/**
	 * Only a proxy is emitted here; fixProxies later turns it into the real prologue once the
	 * frame size is known.
	 */
	protected void saveStackFrame() {
	    emit(LIRFrameSetupProxy.makeJavaMethod());
	}

	/**
	 * Likewise a proxy, turned into the epilogue by fixProxies.
	 */
	protected void restoreStackFrame() {
	    emit(LIRFrameCleanupProxy.makeJavaMethod());
	}

	/*
	 * move the arguments into the temps corresponding to the MIR
	 * in-args
	 */
	protected void saveIncomingArgs() {
	    // Expects at least three incoming arguments, since positions 0-2 are read unconditionally.
	    // Each MIR argument gets its own machine temp, and the first three are also kept in fields
	    // for later calls and throws.
	    MIRRegister argTemps[] = _method.incomingArgs();
	    MachineRegister[] m_args = new MachineRegister[argTemps.length];

	    for (int i = 0; i < argTemps.length; i++) {
		MIRRegister currArg = argTemps[i];
		MachineRegister curr_m_arg =
		    MachineRegister.makeTemp(currArg);
		m_args[i] = curr_m_arg;
	    }

	    /*
	     * move first three incoming args (unconditionally)
	     */

	    /*
	     * format of a function entry:
	     * arg0 - ctxTemp(r26)
	     * arg1 - prevFrameTemp (r25)
	     */
	    MachineRegister ctxArgTemp = MachineRegister.makeTempUntyped();
	    // Binding a fresh temp to gr26 makes the move read the incoming register rather than an
	    // unallocated value.
	    ctxArgTemp.assign(_inRegs[0]);
	    _ctxTemp = m_args[0];
	    emit_g_pmove(_ctxTemp, ctxArgTemp);

	    MachineRegister prevFrameArgTemp = MachineRegister.makeTempUntyped();
	    prevFrameArgTemp.assign(_inRegs[1]);
	    _prevFrameTemp = m_args[1];
	    emit_g_pmove(_prevFrameTemp, prevFrameArgTemp);

	    /*
	     * arg2 - jomActiveClass (r24) (FIXME static? fastcall?)
	     */
	    MachineRegister jomActiveClassArgTemp = MachineRegister.makeTempUntyped();
	    jomActiveClassArgTemp.assign(_inRegs[2]);
	    _jomActiveClassTemp = m_args[2];
	    emit_g_pmove(_jomActiveClassTemp, jomActiveClassArgTemp);

	    // Positions 3-7 arrive in registers chosen by position (float or integer). Position 8 and
	    // above are read from in-arg stack locations, with single floats taken from the slot's low
	    // word.
	    for (int i = 3; i < argTemps.length; i++) {
		MachineRegister argTemp = m_args[i];
		if (i < ARGS_IN_REGS) {
		    if (argTemp.isFloatingPointTemp()) {
			if (argTemp.isDoubleWordTemp()) {
			    emit_g_dmove(argTemp, _floatArgRegs[i]);
			} else {
			    emit_g_fmove(argTemp, _floatArgRegs[i]);
			}
		    } else {
			emit_g_pmove(argTemp, _inRegs[i]);
		    }
		} else {
		    /*
		     * add a move from a %ap indexed location to the
		     * arg-temp.
		     */
		    MemoryLocation argLoc = _frame.getInArgLocation(i);
		    // The annotation is added to the instruction stream before the load it describes.
		    add_comment("moving arg " +
				i +
				" from %ap-indexed stack location: ");
		    if (argTemp.isFloatingPointTemp()) {
			if (argTemp.isDoubleWordTemp()) {
			    emit_g_dmove(argTemp, argLoc);
			} else {
			    emit_g_fmove(argTemp, argLoc.lowWord());
			}
		    } else {
			emit_g_pmove(argTemp, argLoc);
		    }
		}
	    }
	}

	/**
	 * The caller-save marker comes before the branch. The catch side
	 * (emit_catch_exception_sequence) defines gr25 and emits the matching restore.
	 */
	protected void emit_exception_jump_local (LIRRhs exc,
						  BranchTargetProxy target) { 
	    emit_magic_caller_save_temp_save();
	    HppaInstructionSet.emit_b(target, this);
	    /*
	     * move the exception into gr25 in the branch delay slot,
	     * where the landing pad picks it up
	     */
	    if (exc != null) {
		if (exc instanceof MachineRegister) {
		    HppaInstructionSet.emit_copy((MachineRegister)exc, HppaRegister._gr25, this);
		} else {
		    HppaInstructionSet.emit_ldd((MemoryLocation)exc, HppaRegister._gr25, this);
		}
	    } else {
		HppaInstructionSet.emit_nop(this);
	    }
	}

	/**
	 * Sets ap relative to the frame. The offset is computed lazily, so it uses the final
	 * out-argument count.
	 */
	private void emit_set_ap_instr() {
	    MachineRegister ap = HppaRegister._ap;
	    // offset() is overridden, so the displacement is computed from _frame.numOutArgs()
	    // whenever the offset is read, not when the ldo is built.
	    MemoryLocation apLoc = new StackFrameLocation(_frame, false) {
		public MIRConstant offset() {
		    /*
		     * FIXME: this must account for a float returnvalue here...
		     */
		    int nOutArgs = _frame.numOutArgs();
		    // Two slots plus one per stack-passed argument, eight bytes each, below the base.
		    // Example: 10 out args give (-2 - 2) * 8 = -32; eight or fewer give -16.
		    int apOffset = (- 2 -
				    (nOutArgs > ARGS_IN_REGS ?
				     nOutArgs - ARGS_IN_REGS :
				     0)) *
					 8;
		    return MIRConstant.makeInt(apOffset);
		}
	    };
	    HppaInstructionSet.emit_ldo(apLoc, ap, this);
	}

	/**
	 * Throws by calling a runtime function fetched from the context. The register roles are: gr26
	 * holds the context, gr25 the exception, and gr24 the Java frame's address. gr24-gr26 are
	 * excluded from the caller-save spill because they are loaded with arguments.
	 */
	protected void emit_exception_throw(MachineRegister exceptionReg) {
	    /*
	     * call into the jit runtime exceptionHandler function
	     */
	    MachineRegister gr26 = HppaRegister._gr26;
	    MachineRegister gr25 = HppaRegister._gr25;
	    MachineRegister gr24 = HppaRegister._gr24;
	    MachineRegister gr2 = HppaRegister._gr2;
	    MachineRegister ap = HppaRegister._ap;

	    MachineRegister ctxReg = getCtxReg();
	    // The offset is the runtime function table's field offset, less VMC_EOPTR_EOTAG_OTHERU,
	    // plus the dispatch entry index scaled by VMC_EOFNPTR_SIZE.
	    MemoryLocation fnOffsetAddr =
		new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
                         ctxReg,
                         VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
                         - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                         + (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
                            * VMConstants.VMC_EOFNPTR_SIZE));
	    StackFrameLocation javaFrameLoc = getJavaFrameLocation();
			
	    // The same three argument registers are excluded here and in the dispatch visitor below.
	    BitSet excludes = new BitSet();
	    excludes.set(gr26.uniqueRegNumber());
	    excludes.set(gr25.uniqueRegNumber());
	    excludes.set(gr24.uniqueRegNumber());

	    /*
	     * save back anything that might be dirty...
	     */
	    emit_magic_caller_save_temp_save(exceptionReg, null, excludes);

	    /*
	     * set up _ap
	     */
	    emit_set_ap_instr();

	    /*
	     * fetch the function pointer out of the eocontext
	     */
	    MachineRegister fptrTemp = MachineRegister.makeTempUntyped();
	    // The pointer is loaded into a fresh temp before gr24-gr26 are set, so loading it cannot
	    // disturb them.
	    emit_g_pmove(fptrTemp, fnOffsetAddr);

	    /*
	     * pass the address of the java frame in gr24
	     */
	    emit(new LIRStackLocationAddressProxy(gr24, javaFrameLoc));

	    /*
	     * move the context
	     */
	    HppaInstructionSet.emit_copy(ctxReg, gr26, this);

	    /*
	     * move the java object
	     */
	    HppaInstructionSet.emit_copy(exceptionReg, gr25, this);

	    /*
	     * make the actual throw call
	     */
	    HppaInstructionSet.emit_bvel(fptrTemp, this);
	    HppaInstructionSet.emit_nop(this);

	    emit_magic_use(new MachineRegister[] {gr26, gr25, gr24, gr2, ap});
	}

	/**
	 * gr25 is marked as defined on arrival, caller-saves are restored, and then the exception is
	 * copied out. The trailing use keeps gr25 live until the copy.
	 */
	protected void emit_catch_exception_sequence(MachineRegister exc_obj) {
	    MachineRegister gr25 = HppaRegister._gr25;
	    emit_magic_def(gr25);
	    emit_magic_caller_save_temp_restore();
	    HppaInstructionSet.emit_copy(gr25, exc_obj, this);
	    emit_magic_use(new MachineRegister [] {gr25});
	}

	/*
	 * implement the remaining instruction types...
	 */
	public Object visit(MIRExceptionDispatchInst inst) {
	    // Hands the exception to the runtime dispatcher without a link. The dispatcher's arguments
	    // are gr26 for the context and gr24 for the previous frame, with gr25 already holding the
	    // exception, and gr1 holds the function pointer. This fnOffset scales the function index
	    // by 8.
	    MachineRegister gr26 = HppaRegister._gr26;
	    MachineRegister gr25 = HppaRegister._gr25;
	    MachineRegister gr24 = HppaRegister._gr24;
	    MachineRegister gr1 = HppaRegister._gr1;

	    MachineRegister sp = HppaRegister._sp;
	    MachineRegister rp = HppaRegister._rp;
	    int fnOffset = VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
		- VMConstants.VMC_EOPTR_EOTAG_OTHERU
		+ (VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_DISPATCH_EXCEPTION
		   * 8);

	    MachineRegister ctxReg = getCtxReg();

	    BitSet physRegExcludes = new BitSet();
	    physRegExcludes.set(gr26.uniqueRegNumber());
	    physRegExcludes.set(gr25.uniqueRegNumber());
	    physRegExcludes.set(gr24.uniqueRegNumber());

	    // Restores every caller-save except the three argument registers, which are about to be
	    // overwritten or already hold the exception.
	    emit_magic_caller_save_temp_restore(physRegExcludes);
	    emit_magic_def(gr25);

	    emit_g_pmove(gr26, ctxReg);
	    emit_g_pmove(gr24, _prevFrameTemp);
	    // gr1 is loaded through gr26, which was set on the previous line, before the frame is
	    // popped.
	    emit_g_pmove(gr1,
			 new MemoryLocation (MemoryLocation.LOCTYPE_EOCONTEXT,
					     gr26,
					     fnOffset));
	    // The exception-exit proxy becomes the sp restore. The rp reload that follows then reads
	    // sp-16, the slot the prologue wrote before raising sp.
	    emit (LIRFrameCleanupProxy.makeExceptionExit());
	    emit_g_pmove(rp,
			 new MemoryLocation(MemoryLocation.LOCTYPE_MISC_STACK,
					    sp,
					    -16L));
	    // bve, not bvel, so no link is taken; the nop fills the delay slot.
	    HppaInstructionSet.emit_bve(gr1, this);
	    HppaInstructionSet.emit_nop(this);
	    emit_magic_use (new MachineRegister[] { gr26, gr25, gr24, rp });
	    return null;
	}


	/**
	 * Only fixed-target jump-links are handled. linkReg ends up holding the mfia address plus the
	 * distance from that mfia to linkTarget.
	 */
	public Object visit(MIRJumpLink inst) {

	    MachineRegister linkReg = ensureInMachineRegister(inst.linkTemp());
	    Debug.assert_(inst.isFixedTarget(),
			 "unimplemented jump-link type");

	    MIRLabel jumpTarget = inst.jumpTarget();
	    MIRLabel linkTarget = inst.linkTarget();

	    /*
	     * the link register gets the mfia address plus the
	     * distance from there to the link target
	     */
	    LIRStickyLabel hereLab = new LIRStickyLabel("jump-link-ip");
	    // The proxy measures linkTarget relative to hereLab, which is attached to the mfia just
	    // below.
	    BranchTargetProxy hereToThere = makeBranchTarget(linkTarget,hereLab);
	    LIRInstr mfia = HppaInstructionSet.emit_mfia(linkReg, this);
	    mfia.setStickyLabel(hereLab);
	    hereLab.setStickyInstr(mfia);
	    // The ldo that follows the branch sits in its delay slot, so linkReg is completed as
	    // control leaves.
	    HppaInstructionSet.emit_b(makeBranchTarget(jumpTarget),this);
	    HppaInstructionSet.emit_ldo_(hereToThere,linkReg,linkReg,this);
			
	    return null;
	}

	/**
	 * Inlined returns emit nothing. Otherwise the value goes to fr4 (floating point) or gr28, and
	 * a magic use keeps it live to the exit.
	 */
	public Object visit(MIRReturn inst) {
	    if (inst.isInlined()) {
		return null;
	    }
	    MIRRhs mir_rv = inst.returnValue();
	    if (mir_rv != null) {
		LIRRhs rv = ensureLIRRhs (mir_rv);
		MachineRegister temp_reg = MachineRegister.makeTemp (MIRRegister.makeTemp (mir_rv));
		boolean fpResult = mir_rv.isFloatingPoint();
		VMType resultType = mir_rv.getType();
		// Four-byte integer register results are widened with i2l. Constants, references and longs
		// use a typed move. Example: an int temp is widened, while an int constant is moved as is.
		boolean fourByteIntResult = 
		    (!fpResult &&
		     !mir_rv.isConstant() &&
		     !resultType.isReference() &&
		     resultType != VMType.prim_long);

		temp_reg.assign(fpResult
				? HppaRegister._fr4
                                : HppaRegister._gr28);
		if (fourByteIntResult) {
		    emit_g_i2l (temp_reg, rv);
		} else {
		    emit_typed_move (temp_reg, rv, resultType);
		}
		emit_magic_use(new MachineRegister [] { temp_reg }); 
	    }
	    return null;
	}


	private boolean isCmpClrOp(MIRRhs op) {
	    return (op instanceof MIRRegister) ||
		(((MIRConstant) op).isConstant(0xB));
	}

	/**
	 * Captures the compare's LIR in a separate list by swapping _instrList for a fresh one while
	 * the compare is visited. The original list is put back before returning.
	 */
	private LIRInstrList condTestInstrs (int condOper,
					     MIRRegister pTrue,
					     MIRRegister pFalse,
					     MIRRhs condOp0,
					     MIRRhs condOp1) {
	    LIRInstrList oldInstrList = _instrList;
	    LIRInstrList newInstrList = _instrList = new LIRInstrList();

	    /*
	     * generate the predicated compare into a separate
	     * instruction list and hand that list back
	     */
	    MIROperation predTest =
		MIROperation.makePredicatedCompare(condOper,
						   pTrue, pFalse,
						   condOp0, condOp1);
	    predTest.accept (this);
	    _instrList = oldInstrList;
	    return newInstrList;
	}

	/**
	 * Merges two conditional branches into compare, compare, branch. Only the first branch's
	 * target is used; the pairing set up by SimilarBranchFinder arranges that both branches lead
	 * there.
	 */
	private Object emitSimilarConditionalBranches(MIRSequence inst) {
	    MIRInstruction[] instrs = inst.instructions();
	    				
	    // The sequence must hold exactly two conditional branches.
	    Debug.assert_(instrs.length == 2,
			 "Wrong number of similar cond branches " +
			 Utilities.stringifyArray(instrs));
	    MIRConditionalBranch br1 = (MIRConditionalBranch)instrs[0];
	    MIRConditionalBranch br2 = (MIRConditionalBranch)instrs[1];
	    MIROperation condTest1 = br1.conditionTest();
	    MIROperation condTest2 = br2.conditionTest();
				
	    MIRLabel br1Target = (MIRLabel) br1.branchTarget();
	    MIRLabel br2Target = (MIRLabel) br2.branchTarget();
	    MIRLabel br1FT = (MIRLabel) br1.fallThroughTarget();
	    MIRLabel br2FT = (MIRLabel) br2.fallThroughTarget();

	    MIRRegister pTrue = MIRRegister.makeTempBoolean();	
	    MIRRegister pFalse = MIRRegister.makeTempBoolean();	
				
	    MIRRhs condOp10 = condTest1.op0();
	    MIRRhs condOp11 = condTest1.op1();
	    MIRRhs condOp20 = condTest2.op0();
	    MIRRhs condOp21 = condTest2.op1();
				
	    int condOper1 = condTest1.operator();
	    int condOper2 = condTest2.operator();
				
	    MIRLabel tgt = br1Target;
	    MIROperation predTest1 =
		MIROperation.makePredicatedCompare(condOper1,
						   pTrue, pFalse,
						   condOp10, condOp11);
	    LIRInstrList condList2 = 
		condTestInstrs (condOper2,
				pTrue, pFalse,
				condOp20, condOp21);
	    // The second compare is the last instruction of its side list; anything before it is
	    // operand setup.
	    LIRInstr condInstr2 = condList2.lastInstruction();
	    condList2.remove(condInstr2); // detach the second compare
	    /*
	     * need to mark pr0 as being in register gr0, so that
	     * the cmpclr doesn't clobber 
	     * one of its input operands...
	     */
	    MachineRegister pr01 = ensureInMachineRegister(predTest1.lhs());
	    // Per the note above, gr0 is assigned as the first compare's destination.
	    pr01.assign(HppaRegister._gr0);
	    // Setup for the second compare is emitted before the first compare, so nothing but the two
	    // compares stands between the first compare and the branch.
	    if (!condList2.isEmpty()) {
		_instrList.append (condList2);
	    }
	    predTest1.accept(this);
	    emit(condInstr2);
	    HppaInstructionSet.emit_b(makeBranchTarget(tgt),this);
	    HppaInstructionSet.emit_nop(this);

	    return null;
	}

	/**
	 * Operator codes are matched as raw numbers; 24 codes return true and every other code returns
	 * false.
	 */
	private boolean comparisonCanZero(int operator) {
	    switch (operator) {

	    /*
	     * operators whose compare can write zero straight into
	     * the conditional-move target
	     */
	    case 0:
	    case 4:
	    case 5:
	    case 15:
	    case 16:
	    case 30:
	    case 31:
	    case 32:
	    case 48:
	    case 67:
	    case 68:
	    case 69:
	    case 70:
	    case 77:
	    case 87:
	    case 88:
	    case 89:
	    case 90:
	    case 239:
	    case 245:
	    case 251:
	    case 257:
	    case 275:
	    case 276:
		return true;
	    default:
		return false;
	    }
	}

	/**
	 * A sequence has zero to two instructions. Its first element decides the lowering: a
	 * conditional branch means a similar-branch pair, and a comparison means a conditional-move
	 * diamond.
	 */
	public Object visit(MIRSequence inst) {

	    /*
	     * check the length of the sequence...  for the moment,
	     * allow two instructions
	     */
	    MIRInstruction[] instrs = inst.instructions();
	    Debug.assert_(instrs.length <= 2,
			 "Too long of a CFG diamond sequence " +
			 Utilities.stringifyArray(instrs));

	    /*
	     * sequences here are either similar branches,
	     * a partial-if, or an if-then-else.
	     */
	    if (instrs.length == 0) {
		// An empty sequence emits nothing.
		return null;
	    }
	    // Only the first element is tested; emitSimilarConditionalBranches checks that there are
	    // exactly two.
	    if (instrs[0]._instructionCode == MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH) {
		return emitSimilarConditionalBranches(inst);
	    }
	    Debug.assert_(instrs[0]._instructionCode == MIRInstruction.MIRICODE_MIROPERATION,
			 "Unknown SEQ instr 0: " + instrs[0]);
	    MIROperation condOp = (MIROperation)instrs[0];
	    Debug.assert_(condOp.isComparison(),
			 "Unknown SEQ instr cond operation: " + condOp);

	    // A lone comparison without a conditional move emits nothing at all.
	    if (instrs.length == 1) {
		/* a partial if which has no
		 * instructions.  ignore it...
		 */
		return null;
	    }

	    /*
	     * grab the operands to the comparison to ensure they
	     * are reg-flagged
	     */
	    LIRRhs lhs = ensureLIRRhs(condOp.op0());
	    LIRRhs rhs = ensureLIRRhs(condOp.op1());

	    /*
	     * check whether the reversed test can clear
	     * the target directly
	     */
			
	    int operator = condOp.operator();
	    int revop = condOp.reversedOperator();

	    Debug.assert_(instrs[1]._instructionCode == MIRInstruction.MIRICODE_MIROPERATION,
			 "Unknown SEQ instr 1: " + instrs[1]);
	    MIROperation cmove = (MIROperation)instrs[1];
	    Debug.assert_(cmove.isConditionalMove(),
			 "Unknown SEQ instr cmove operation: " + cmove);
	    VMType type = condOp.op0().getType();
	    // canZeroRev asks whether the reversed operator is one whose compare can write zero into
	    // the target.
	    boolean canZeroRev = comparisonCanZero(revop);

	    MachineRegister cmoveLhs = ensureInMachineRegister(cmove.lhs());
	    LIRRhs cmoveTrue = ensureLIRRhs(cmove.op0());
	    LIRRhs cmoveFalse = ensureLIRRhs(cmove.op1());
			
	    // Identity comparison: only the shared ICONST0, LCONST0 and NULL_CONSTANT instances count
	    // as zero; another zero-valued constant object does not.
	    boolean zeroFalse = (cmoveFalse == MIRConstant.ICONST0) ||
		(cmoveFalse == MIRConstant.LCONST0) ||
		(cmoveFalse == MIRConstant.NULL_CONSTANT);

	    // Reverse the comparison when the destination already holds the false value, or when the
	    // false value is zero and the reversed compare can clear the destination.
	    if ((cmoveLhs == cmoveFalse) || ((canZeroRev && zeroFalse))) {
		/*
		 * either the cmove lhs already holds the false value,
		 * or the reversed comparison can clear the lhs:
		 * reverse the comparison.
		 */
		condOp.setOperator(revop);
		// After the swap, operator names the compare's current operator and revop its opposite, so
		// later reversals flip back correctly.
		revop = operator;
		operator = condOp.operator();

		/*
		 * swap the true and false values to match
		 */
		LIRRhs tempTF = cmoveTrue;
		cmoveTrue = cmoveFalse;
		cmoveFalse = tempTF;
	    }

	    // zeroTrue is tested after any swap, so it refers to the value that is now on the true
	    // side.
	    boolean zeroTrue =	(cmoveTrue == MIRConstant.ICONST0) ||
		(cmoveTrue == MIRConstant.LCONST0) ||
		(cmoveTrue == MIRConstant.NULL_CONSTANT);
	    /*
	     * build the false-move after any swap above
	     */
	    LIRInstrList falseList =
		makeTypedMove(cmoveLhs,cmoveFalse, null);

	    // canZero is checked for the operator currently set on condOp.
	    boolean canZero = comparisonCanZero(operator);
	    // If the destination does not already hold the true value and the compare cannot zero it
	    // directly, the compare's result is discarded into gr0. The layout is then: true move,
	    // compare, false move.
	    if ((cmoveLhs != cmoveTrue) &&
		((!canZero) ||
		 !zeroTrue)) {
		/*
		 * the comparison cannot clear the target, so
		 * we assign gr0 to the compare's lhs
		 */
		MachineRegister pr0 =
		    ensureInMachineRegister(condOp.lhs());
		// Only the single instruction right after the compare is tied to it, which is why the
		// false move must be exactly one instruction.
		pr0.assign(HppaRegister._gr0);

		LIRInstrList trueList =
		    makeTypedMove(cmoveLhs,cmoveTrue, null);

		// When the false move is longer but the true move is a single instruction, the two lists
		// and the operator are swapped so the single move follows the compare. When both are
		// longer, the assertion fires.
		if (falseList.numInstructions() != 1) {
		    /*
		     * if the trueList is a single move,
		     * reverse both the condition and the moves
		     */
		    if (trueList.numInstructions() == 1) {
			// revop holds the opposite of the current operator here, so this setOperator reverses
			// the test.
			condOp.setOperator(revop);
			LIRInstrList tempList = trueList;
			trueList = falseList;
			falseList = tempList;
		    } else {
			Debug.assert_(false, 
				     "Too many instructions in " + cmove);
		    }
		}
		// The true move runs unconditionally before the compare.
		_instrList.append(trueList);
	    } else {
		/*
		 * either the cmoveLhs already holds the true value,
		 * or the comparison can clear it directly.
		 */
		if (canZero && zeroTrue) {
		    // With a zero true value and a zero-capable compare, the compare writes straight into
		    // the move's destination, so no true move is needed.
		    condOp.replaceOperand(condOp.lhs(), cmove.lhs());
		} else {
		    MachineRegister pr0 =
			ensureInMachineRegister(condOp.lhs());
		    // The destination already holds the true value, so the compare result goes to gr0.
		    pr0.assign(HppaRegister._gr0);
		}

		/*
		 * make the false-move a single register move
		 */
		if (falseList.numInstructions() != 1) {
		    // A multi-instruction false value is first built into a temp before the compare,
		    // leaving a single register-to-register move to follow it.
		    MachineRegister tempFalse = MachineRegister.makeTemp(cmoveLhs);
		    emit_typed_move(tempFalse, cmoveFalse, cmove.op0().getType());
		    falseList =
			makeTypedMove(cmoveLhs,tempFalse, null);
		    Debug.assert_(falseList.numInstructions() == 1,
				 "multiple inst reg->reg move?");
		}
	    }
	    // Final order: the compare, then exactly one false-move instruction.
	    condOp.accept(this);
	    emit(falseList.firstInstruction());
	    return null;
	}

	/**
	 * Constants are eight bytes when wider than 32 bits. Registers that are not temps always count
	 * as eight bytes. Temps count by type: reference, long or double.
	 */
	protected boolean isEightByte(LIRRhs arg) {
	    if (arg.isConstant()) {
		return ((MIRConstant)arg).constTypeSizeInBits() > 32;
	    } else {
		MachineRegister mr = (MachineRegister) arg;
		if (!mr.isTemp()) {
		    return true;
		}
		VMType rtype = mr.getType();
		return rtype.isReference() ||
		    rtype == VMType.prim_long ||
		    rtype == VMType.prim_double;
	    }
	}

	/** move short branches to nop slots in a useful fashion
	    map over the basic blocks looking for branches
	    with nop delay slots, and check if we can reorder
	    similar branches to more compact code...
	*/
	private static class BranchOptimizer implements
	BasicBlockLambda {

	    /**
	     * Set when any block's branch was merged; preSchedulerPeephole rebuilds the method-wide
	     * list only in that case.
	     */
	    boolean _didSomething = false;
	    public BranchOptimizer() {
	    }

	    /*
	     * find the last low-level control-flow op
	     */
	    private LIRInstr findBranch(LIRInstrList instrList) {
		// Scans backwards for the last low-level control-flow instruction; an empty block, or a
		// block without one, yields null.
		if (instrList.numInstructions() == 0) {
		    return null;
		}
		LIRInstr curr = instrList.lastInstruction();
		while (curr != null) {
		    if (curr.lowLevelCF()) {
			return curr;
		    }
		    curr = instrList.prevInstr(curr);
		}
		return null;
	    }

	    /*
	     * find the first HPPA instruction after the branch
	     * (the delay slot)
	     */
	    private HppaBaseLIRInstr findDelay(LIRInstrList instrList, LIRInstr branch) {
		// Returns the first HPPA instruction after the branch, skipping other LIR items in
		// between.
		LIRInstr curr = instrList.nextInstr(branch);
		while (curr != null) {
		    if (curr instanceof HppaBaseLIRInstr) {
			return (HppaBaseLIRInstr) curr;
		    }
		    curr = instrList.nextInstr(curr);
		}
		return null;
	    }

	    /*
	     * return the delay slot if it holds a nop
	     */
	    private HppaBaseLIRInstr findNop(LIRInstrList instrList,
					     LIRInstr branch) {
		// Returns the delay instruction only when it is a nop, else null.
		HppaBaseLIRInstr delay = findDelay(instrList, branch);
		return (delay.isNop()) ? delay : null;
	    }

	    /**
	     * Sets _found when a temp's assigned physical register has unique number _opIdx, and
	     * returns false to stop the map. _found is never cleared, so it stays set for any later
	     * use of the same checker.
	     */
	    private static class BitChecker implements BitSetIterator {
		boolean _found = false;
		int _opIdx;
		BitChecker(int opIdx) {
		    _opIdx = opIdx;
		}
		public boolean apply(int i) {
		    MachineRegister temp =
			MachineRegister.getTempByUniqueNumber(i);
		    MachineRegister reg =
			temp.getPhysicalRegisterIfAssigned();
		    if (reg != null && (_opIdx == reg.uniqueRegNumber())) {
			_found = true;
			return false;
		    }
		    return true;
		}
	    }

	    /**
	     * True when op has no physical register, or when no instruction strictly between inst and
	     * stop defines that register.
	     */
	    private boolean noDefs(MachineRegister op,
				   LIRInstrList instrList,
				   LIRInstr inst,
				   LIRInstr stop) {
		MachineRegister reg =
		    op.getPhysicalRegisterIfAssigned();
		if (reg == null) {
		    return true;
		}
		// One checker serves the whole scan, so the first hit ends it.
		BitChecker bchk = new BitChecker(reg.uniqueRegNumber());
		for (LIRInstr curr = instrList.nextInstr(inst);
		     curr != null && curr != stop;
		     curr = instrList.nextInstr(curr)) {
		    curr.defsBitSet().map(bchk);
		    if (bchk._found) {
			return false;
		    }
		}
		return true;
	    }

	    /**
	     * Like noDefs but checks uses as well. When nop is given, the first HPPA instruction that
	     * touches the register may be chosen as a replacement for the delay-slot nop instead of
	     * causing failure. The move into the nop slot happens only on the path that returns true,
	     * and every caller places this call last in its condition, so true always leads to the
	     * merge.
	     */
	    private boolean noUseDefs(MachineRegister op,
				      LIRInstrList instrList,
				      LIRInstr inst,
				      LIRInstr stop,
				      LIRInstr nop) {
		HppaBaseLIRInstr nopReplacement = null;
		MachineRegister reg =
		    op.getPhysicalRegisterIfAssigned();
		if (reg == null) {
		    return true;
		}
		BitChecker bchk = new BitChecker(reg.uniqueRegNumber());
		for (LIRInstr curr = instrList.nextInstr(inst);
		     curr != null && curr != stop;
		     curr = instrList.nextInstr(curr)) {
		    curr.defsBitSet().map(bchk);
		    if (bchk._found) {
			if (nop != null &&
			    nopReplacement == null &&
			    curr instanceof HppaBaseLIRInstr) {
			    nopReplacement = (HppaBaseLIRInstr)curr;
			} else {
			    return false;
			}
		    }
		    // An instruction already chosen as the replacement is not also failed for using the
		    // register.
		    if (nopReplacement != curr) {
			curr.usesBitSet().map(bchk);
			if (bchk._found) {
			    if (nop != null &&
				nopReplacement == null &&
				curr instanceof HppaBaseLIRInstr) {
				nopReplacement = (HppaBaseLIRInstr)curr;
			    } else {
				return false;
			    }
			}
		    }
		}
		// The replacement may move only if none of its other operands are used or defined between
		// it and the branch. This is checked recursively with nop null, skipping the register
		// being tracked.
		if (nopReplacement != null) {
		    // map over its uses and defs, make sure that none of them
		    // have defs between them and the branch...
		    MachineRegister[] repUses = nopReplacement.uses();
		    for (int i = 0; i < repUses.length; i++) {
			MachineRegister rop = repUses[i];
			MachineRegister pop =
			    rop.getPhysicalRegisterIfAssigned();
			if (pop == reg) {
			    continue;
			}
			if (!noUseDefs(rop,
				       instrList,
				       nopReplacement,
				       stop,
				       null)) {
			    return false;
			}
		    }
		    MachineRegister[] repDefs = nopReplacement.defs();
		    for (int i = 0; i < repDefs.length; i++) {
			MachineRegister rop = repDefs[i];
			MachineRegister pop =
			    rop.getPhysicalRegisterIfAssigned();
			if (pop == reg) {
			    continue;
			}
			if (!noUseDefs(rop,
				       instrList,
				       nopReplacement,
				       stop,
				       null)) {
			    return false;
			}
		    }
		    if (CompilerOptions._currentOptions._debugLevel >= 4) {
			Debug.println("HPPACG: moving " + nopReplacement +
				      " after branch to do movbTR/addbTR opt");
		    }
		    // The chosen instruction leaves its original place and takes over the nop's delay
		    // slot.
		    instrList.remove(nopReplacement);
		    instrList.replace(nop,
				      nopReplacement);
		}
		return true;
	    }

	    /**
	     * Walks backwards from the branch, stopping at the first side-effecting instruction. It
	     * looks for a move or add whose destination can be folded into a movbTR or addbTR carrying
	     * the branch's target. On success the branch is replaced and the matched instruction
	     * removed.
	     */
	    private void moveAddReplace(LIRInstrList instrList,
					HppaBaseLIRInstr hpbr) {
		LIRInstr curr = instrList.prevInstr(hpbr);
		HppaBaseLIRInstr nop = findNop(instrList, hpbr);
		MIRConstant target = (MIRConstant)hpbr._op0._lirRhs;
		LIRInstr newInstr = null;
		while (curr != null) {
		    if (curr.mayHaveSideEffects()) {
			return;
		    }
		    if (curr instanceof HppaBaseLIRInstr) {
			HppaBaseLIRInstr hpinst = (HppaBaseLIRInstr) curr;
			int enc = hpinst._encodingForm;
			int opcode = hpinst._opcode;
			int xop = hpinst._extended_opcode;
			LIRRhs op0 = hpinst._op0._lirRhs;
			LIRRhs op1 = hpinst._op1._lirRhs;
			// Form 39 with a constant passing isConstant(5) becomes movbTR of that constant into
			// op1.
			if (enc == 39) {
			    MIRConstant cop = (MIRConstant) op0;
			    MachineRegister rop1 = (MachineRegister) op1;
			    if (cop.isConstant(5) &&
				noUseDefs(rop1, instrList, hpinst, hpbr, nop)) {
				newInstr = 
				    HppaInstructionSet.make_movbTR(op0,
								   rop1,
								   target);
				break;
			    }
			} else if (enc == 38) {
			    // Form 38, a register move, needs its source unchanged and its destination unused
			    // and undefined up to the branch.
			    MachineRegister rop0 = (MachineRegister) op0;
			    MachineRegister rop1 = (MachineRegister) op1;
			    if (noDefs(rop0, instrList, hpinst, hpbr) &&
				noUseDefs(rop1, instrList, hpinst, hpbr, nop)) {
				newInstr = 
				    HppaInstructionSet.make_movbTR(op0,
								   rop1,
								   target);
				break;
			    }
			} else if (enc == 37) {
			    // Form 37 qualifies when the location's base and the destination are the same
			    // physical register, so the add goes back into that register.
			    MemoryLocation loc = (MemoryLocation)op0;
			    MachineRegister rop1 = (MachineRegister) op1;
			    MachineRegister pop1 =
				rop1.getPhysicalRegisterIfAssigned();
			    MIRConstant off = loc.offset();
			    MachineRegister baseReg = loc.register();
			    MachineRegister pbase =
				baseReg.getPhysicalRegisterIfAssigned();
			    if (pop1 == pbase &&
				off.isConstant(5) &&
				noUseDefs(rop1, instrList, hpinst, hpbr, nop)) {
				newInstr = 
				    HppaInstructionSet.make_addbTR(off,
								   rop1,
								   target);
				break;
			    }
			} else if (enc == 36) {
			    // Form 36 qualifies when op1 and op2 share a physical register.
			    MIRConstant cop0 = (MIRConstant) op0;
			    MachineRegister rop1 = (MachineRegister) op1;
			    MachineRegister pop1 =
				rop1.getPhysicalRegisterIfAssigned();
			    MachineRegister rop2 = (MachineRegister) hpinst._op2._lirRhs;
			    MachineRegister pop2 =
				rop2.getPhysicalRegisterIfAssigned();
			    if (pop1 == pop2 &&
				cop0.isConstant(5) &&
				noUseDefs(rop1, instrList, hpinst, hpbr, nop)) {
				newInstr = 
				    HppaInstructionSet.make_addbTR(cop0,
								   rop1,
								   target);
				break;
			    }
			} else if ((enc == 70) &&
				   (opcode == 2) &&
				   (xop == 49)) {
			    // The form 70, opcode 2, xop 49 case needs the destination to equal one of the
			    // sources; the other source becomes the addend. Example: r5 = r5 + r7 gives other
			    // = r7. When both sources match, the second test wins and rop1 is used.
			    MachineRegister rop0 = (MachineRegister) op0;
			    MachineRegister rop1 = (MachineRegister) op1;
			    MachineRegister rop2 = (MachineRegister) hpinst._op2._lirRhs;
			    MachineRegister pop1 =
				rop1.getPhysicalRegisterIfAssigned();
			    MachineRegister pop2 =
				rop2.getPhysicalRegisterIfAssigned();
			    MachineRegister pop0 =
				rop0.getPhysicalRegisterIfAssigned();
			    MachineRegister other = null;
			    if (pop2 == pop1) {
				other = rop0;
			    }
			    if (pop2 == pop0) {
				other = rop1;
			    }
			    if (other != null &&
				noDefs(other, instrList, hpinst, hpbr) &&
				noUseDefs(rop2, instrList, hpinst, hpbr, nop)) {
				newInstr =
				    HppaInstructionSet.make_addbTR(other,
								   rop2,
								   target);
				break;
			    }
			}
		    }
		    curr = instrList.prevInstr(curr);
		}
		// The loop broke with curr on the matched instruction, so curr is the instruction removed
		// here.
		if (newInstr != null) {
		    if (CompilerOptions._currentOptions._debugLevel >= 4) {
			Debug.println("HPPACG: replacing " + curr + " and " + hpbr + " with " + newInstr);
		    }
		    instrList.replace(hpbr, newInstr);
		    instrList.remove(curr);
		    _didSomething = true;
		}
	    }

	    /*
	     * try to merge a preceding move or add into the
	     * block's closing branch
	     */
	    public void apply(BasicBlock bb) {
		// Only the block's last low-level control-flow instruction is considered.
		LIRInstrList instrList = bb.getLIR();
		LIRInstr branch = findBranch(instrList);
		if (branch == null) {
		    return;
		}
		if (!(branch instanceof HppaBaseLIRInstr)) {
		    return;
		}
		HppaBaseLIRInstr hpbr = (HppaBaseLIRInstr) branch;
		int enc = hpbr._encodingForm;
		// Only encoding form 65 is a candidate; other branches and non-HPPA control flow are left
		// alone.
		if (enc != 65) {
		    return;
		}
		/*
		 * only branches with a non-nullifying delay slot
		 */
		int xop = hpbr._extended_opcode;
		if (xop != 0) {
		    return;
		}

		moveAddReplace(instrList, hpbr);
	    }
	}


	protected void preSchedulerPeephole() {
	    /*
	     * do a peephole scan of each instruction looking
	     * for mergable instruction combinations
	     */
	    BranchOptimizer bo = new BranchOptimizer();
	    // The walk starts from the entry block's pseudo-entry.
	    _method.getEntryBlock().pseudoEntry().mapDFS(bo);
	    
	    // The optimizer edits per-block lists, so the method-wide list is rebuilt from them in
	    // _flattenedBBList order only when something changed.
	    if (bo._didSomething) {
		/*
		 * flatten the basic blocks into one instruction list
		 */
		LIRInstrList instrList = new LIRInstrList();
		for (int i = 0; i < _flattenedBBList.length; i++) {
		    LIRInstrList bbLIR = _flattenedBBList[i].getLIR();
		    instrList.append(bbLIR);
		}

		_instrList = instrList;
	    }
	}


	/**
	 * A stub is requested exactly when the routine is exception-protected; the other parameters do
	 * not affect the answer.
	 */
	protected boolean needRuntimeStub(String name,
					  int[] argTypes,
					  int returnType,
					  boolean isStatic,
					  boolean isRuntime,
					  boolean exceptionProtected) {
	    return exceptionProtected;
	}

	/**
	 * Builds a fixed stub that calls name plus "__cst__". It opens a frame sized for every OS
	 * callee-save, stores all of them, calls the routine with sp copied into gr31 in the delay
	 * slot, then reloads rp and pops the frame.
	 */
	protected void emitRuntimeStub(String name,
				       int[] argTypes,
				       int returnType,
				       boolean isStatic,
				       boolean isRuntime,
				       boolean exceptionProtected) {

	    /*
	     * emit the indirect stub that calls "name"
	     */
	    /* the canonical name of the constant environment using routine */
	    String cstName = name.concat("__cst__");

	    /*
	     * Set up a stack frame with room for the
	     * callee-saves
	     */
	    MachineRegister rp = HppaRegister._rp;
	    MachineRegister sp = HppaRegister._sp;
	    MachineRegister gr31 = HppaRegister._gr31;

	    int nCalleeSaves = _osCalleeSaves.length;
	    // 26 registers at eight bytes each plus 80 gives 8*26 + 80 = 288 bytes.
	    int frameSize = 8*nCalleeSaves + 80;

	    /* prologue */
	    HppaInstructionSet.emit_std(rp,
					new MemoryLocation(sp, MIRConstant.ICONSTM16),
					this);
	    // rp goes to sp-16 and the old sp to the top eight bytes of the frame being opened, both
	    // written before sp is raised.
	    HppaInstructionSet.emit_std(sp,
					new MemoryLocation(sp, frameSize - 8),
					this);
	    // sp is raised by frameSize only after both stores, so their offsets are relative to the
	    // old sp.
	    HppaInstructionSet.emit_ldo(new MemoryLocation(sp, frameSize),
					sp,
					this);

	    /*
	     * spill all the callee-saves
	     */
	    for (int i = 0; i < nCalleeSaves; i++) {
		MachineRegister temp = _osCalleeSaves[i];
		// Each register gets a fresh eight-byte spill slot; floating-point registers use fstd and
		// the others std.
		StackFrameLocation spill = 
		    new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
					   _frame,
					   false,
					   8);
		if (temp.isFloatingPointTemp()) {
		    HppaInstructionSet.emit_fstd(temp,
						 spill,
						 this);
		} else {
		    HppaInstructionSet.emit_std(temp,
						spill,
						this);
		}
	    }
			
	    /* branch to name */
	    HppaInstructionSet.emit_call(BranchTargetProxy.makeAbsoluteTarget(cstName),
					 this);

	    /* copy sp into gr31 in the delay slot */
	    HppaInstructionSet.emit_copy(sp, gr31, this);

	    /* epilogue */
	    HppaInstructionSet.emit_ldd(new MemoryLocation(sp, -frameSize - 16),
					rp,
					this);
	    // rp is read from sp-frameSize-16 (sp-304), the slot written at sp-16 before sp was
	    // raised. The ldo after bve fills its delay slot.
	    HppaInstructionSet.emit_bve(rp, this);
	    HppaInstructionSet.emit_ldo(new MemoryLocation(sp,
							   -frameSize),
					sp,
					this);
	}


	/**
	 * Emits one callback for one stack slot. The registers are loaded as gr24 = frame_base_reg
	 * plus the slot offset, gr26 = context, gr25 = pctx. It then branches to the callback and sets
	 * ap to sp-16 in the delay slot.
	 */
	protected void 	emitGCMapEntrySingle(MemoryLocation loc, 
					     MachineRegister ctx_reg,
					     MachineRegister pctx_reg,
					     MachineRegister callback_reg,
					     MachineRegister frame_base_reg) {
			
	    MachineRegister ap = HppaRegister._ap;
	    MachineRegister sp = HppaRegister._sp;
	    MachineRegister gr26 = HppaRegister._gr26;
	    MachineRegister gr25 = HppaRegister._gr25;
	    MachineRegister gr24 = HppaRegister._gr24;
	    MachineRegister gr22 = HppaRegister._gr22;
			
	    MachineRegister base = loc.register();
	    // Only sp-based locations are expected.
	    Debug.assert_(base == HppaRegister._sp, "illegal memory location " + loc + "for GC-map");

	    // Non-negative offsets are skipped. Example: offset -40 is scanned with gr24 = frame base
	    // - 40, while offset 8 emits nothing.
	    if (loc.offset().intValue() >= 0) {
		/* ignore locations outside the current frame */
		if (CompilerOptions._currentOptions._debugLevel >= 4) {
		    Debug.println("eliding GCMapEntry for " + loc + " as it is outside of the current stack frame");
		}
		return;
	    }

	    if (CompilerOptions._currentOptions._debugPrintAnnotatedAsm) {
		add_comment("  gc-scanning callback for %ebp + " + loc.offset());
	    }
				
	    /* load the stack-address to be scanned */
	    HppaInstructionSet.emit_ldo_(MIRConstant.makeInt(loc.offset().intValue()), frame_base_reg, gr24, this);
	    /* load the ctx-reg, our argument to the call-back function */
	    emit_g_pmove(gr26, ctx_reg);
	    /* load the pctx_reg register */ 
	    emit_g_pmove(gr25, pctx_reg); 
	    /* jmp to it */ 
	    HppaInstructionSet.emit_bvel(callback_reg, this);
	    /* FIXME: ap needs to be set up correctly */
	    HppaInstructionSet.emit_ldo_(MIRConstant.ICONSTM16,
					 sp,
					 ap,
					 this);
	}

	/**
	 * Adds 8 bytes for the call and its delay slot. Example: a call at offset 100 maps to 108.
	 */
	protected int gcMapOffsetForCallInstr(LIRInstr callInstr) {
	    /*
	     * the gc-map point is the instruction after the
	     * call and its delay slot
	     */
	    return callInstr.getOffset() + 8;
	}

	/**
	 * Builds the shared GC scanning stub. On entry it saves rp, opens a 120-byte frame, saves
	 * gr3-gr6 and rp, and moves the incoming arguments into gr3-gr6. It then jumps by the
	 * displacement in gr24 to one entry's scan code. Each entry's code falls into the common
	 * callee-save and out-arg scan, then the epilogue restores and returns.
	 */
	protected void emitGCMapEntries() {
	    // Offsets -88 through -120 below the raised sp all fall inside this 120-byte frame.
	    int scannerFrameSize = 120;
	    MIRLabel calleeSaveAreaLabel = new MIRLabel("callee-saves");
	    MIRLabel beginLabel = new MIRLabel("GCMap begin");
	    BranchTargetProxy btp_entry = makeBranchTarget(beginLabel);
	    MachineRegister gr1 = HppaRegister._gr1;
	    MachineRegister gr26 = HppaRegister._gr26;
	    MachineRegister gr25 = HppaRegister._gr25;
	    MachineRegister gr24 = HppaRegister._gr24;
	    MachineRegister gr23 = HppaRegister._gr23;
	    MachineRegister gr22 = HppaRegister._gr22;
	    MachineRegister sp = HppaRegister._sp;
	    MachineRegister rp = HppaRegister._rp;
	    MachineRegister ctx_reg = HppaRegister._gr3;
	    MachineRegister pctx_reg = HppaRegister._gr4;
	    MachineRegister callback_reg = HppaRegister._gr5;
	    MachineRegister frame_base_reg = HppaRegister._gr6;
	    MemoryLocation ctx_spill =
		new MemoryLocation (sp,MIRConstant.makeInt(-88));
	    MemoryLocation pctx_spill =
		new MemoryLocation (sp,MIRConstant.makeInt(-96));
	    MemoryLocation callback_spill =
		new MemoryLocation (sp,MIRConstant.makeInt(-104));
	    MemoryLocation frame_base_spill =
		new MemoryLocation (sp, MIRConstant.makeInt(-112));
	    MemoryLocation rp_spill =
		new MemoryLocation (sp, MIRConstant.makeInt(-120));
	    /*
	     * incoming:
	     * gr26: ctx
	     * gr25: frame base
	     * gr24: dispatch displacement
	     * gr23: pctx
	     * gr22: callback
	     */

	    /* entry: save rp and open the scanner frame */
	    add_comment(beginLabel);
	    // The entry proxy marks the stub's first instruction.
	    _gcMap.setStubEntryBtp(btp_entry);
	    HppaInstructionSet.emit_std
		(rp, new MemoryLocation(sp, MIRConstant.ICONSTM16), this);
	    // rp was stored at sp-16 before sp is raised, mirroring the method prologue.
	    HppaInstructionSet.emit_ldo_
		(MIRConstant.makeInt(scannerFrameSize),sp,sp,this);

	    /* save the registers we are about to use */
	    emit_g_pmove(ctx_spill, ctx_reg);
	    emit_g_pmove(pctx_spill,pctx_reg);
	    emit_g_pmove(callback_spill,callback_reg);
	    emit_g_pmove(frame_base_spill,frame_base_reg);
	    emit_g_pmove(rp_spill, rp);

	    /* move the incoming args into callee-save registers */
	    emit_g_pmove(ctx_reg,gr26);
	    emit_g_pmove(frame_base_reg,gr25);
	    emit_g_pmove(pctx_reg,gr23);
	    emit_g_pmove(callback_reg, gr22);
			
	    /*
             * dispatch: take the address of the mfia and jump
             * by the displacement passed in gr24
             */
	    MIRLabel hopSkipJump = new MIRLabel("hopskipjump");
	    BranchTargetProxy btp_hopSkipJump =
		makeBranchTarget(hopSkipJump);
	    add_comment(hopSkipJump);
	    // gr1 gets the mfia's own address. The dispatch proxy is registered at this label, so
	    // displacements passed in gr24 are measured from here before the add and bve jump.
	    HppaInstructionSet.emit_mfia(gr1,this);
	    _gcMap.setDispatchBtp(btp_hopSkipJump);
			
	    /* add the displacement to gr1 */
	    HppaInstructionSet.emit_add(gr1, gr24, gr1, this); // careful about sign-extension...
	    /* jump to the scan code for this entry */
	    HppaInstructionSet.emit_bve(gr1, this);
	    HppaInstructionSet.emit_nop(this);
			
	    /* spill locations per gc-map entry */
	    HashMap entryMap = _gcMap.entryMap();

	    /*
             * emit all the listed spills...
	     */
	    Iterator iter0 = entryMap.keySet().iterator();

	    // Entries come from a HashMap, so their code order is unspecified; each block is reached
	    // through its own label.
	    while (iter0.hasNext()) {
		GenericGCMap.GCMapEntry entry = (GenericGCMap.GCMapEntry) iter0.next();
		Vector spillLocations = (Vector) entryMap.get(entry);
		// Entries with a similar entry emit no code of their own.
		if (entry._similarEntry != null) {
		    /*
		     * this entry shares the code of a similar one
		     */
		    continue;
		}
		add_comment (entry._entryLabel);
		Iterator iter1 = spillLocations.iterator();
		while (iter1.hasNext()) {
		    MemoryLocation loc = (MemoryLocation) iter1.next();
		    emitGCMapEntrySingle(loc,
					 ctx_reg, pctx_reg,
					 callback_reg,frame_base_reg);
		}
		// Every entry block jumps to the common scan that follows, rather than returning by
		// itself.
		emit_g_goto(calleeSaveAreaLabel);
	    }
			
	    /* scan the saved general-purpose callee-saves */
	    add_comment(calleeSaveAreaLabel);
	    // Only non-floating callee-save slots are scanned; float pairs are skipped.
	    Iterator iter = _calleeSaves.iterator();
	    while (iter.hasNext()) {
		CalleeSavePair csp = (CalleeSavePair)iter.next();
		MachineRegister reg = csp._reg;
		if (!reg.isFloatingPointTemp()) {
		    emitGCMapEntrySingle(csp._loc,
					 ctx_reg, pctx_reg, callback_reg,
					 frame_base_reg);
		}
	    }

	    /* scan the outargs past the first three */
	    MemoryLocation outArgs[] = _frame.getOutArgLocations();
	    // Out-arg slots from position 3 onward are scanned.
	    for (int i = 3; i < outArgs.length; i++) {
		MemoryLocation outArg = outArgs[i];
		emitGCMapEntrySingle(outArg, 
				     ctx_reg, pctx_reg, callback_reg,
				     frame_base_reg);
	    }
	    /*
             * epilogue -- restore the saved registers
	     * and return through rp
	     */
	    emit_g_pmove(ctx_reg, ctx_spill);
	    emit_g_pmove(pctx_reg,pctx_spill);
	    emit_g_pmove(callback_reg,callback_spill);
	    emit_g_pmove(frame_base_reg,frame_base_spill);
	    emit_g_pmove(rp,rp_spill);

	    // The sp restore in the delay slot closes the 120-byte frame after rp is reloaded.
	    HppaInstructionSet.emit_bve(rp, this);
	    HppaInstructionSet.emit_ldo_(MIRConstant.makeInt(-scannerFrameSize),
					 sp,
					 sp,
					 this);
	}
    }

    /**
     * Context that binds the converter and supplies the HPPA size bound for alignment padding.
     */
    private static class HppaCodeGenContext extends GenericCodeGenContext {

	HppaCodeGenContext(HppaMIR2LIRConverter m2lConverter) {
	    _m2lConverter = m2lConverter;
	}

	/**
	 * Worst-case padding is the alignment minus 4. Example: align 32 gives 28 and align 8 gives 4,
	 * while align 4 or less gives 0.
	 */
	public int maxMagicAlignLen(MagicAlignmentInstr inst) {
	    return (inst.align() > 4) ? inst.align() - 4 : 0;
	}
    }

    /*
     * external symbols referenced so far; imported in the
     * function trailer
     */
    private Vector _asmExternalSymbols = new Vector();

    /**
     * Maps an entry size in bytes to a data directive; any other size prints "unknown".
     */
    private String constName(int sz) {
	switch (sz) {
	case 1:
	    return ".BYTE";
	case 2:
	    return ".HALF";
	case 4:
	    return ".WORD";
	case 8:
	    return ".DWORD"; 
	}
	return "unknown";
    }

    /**
     * Prints a label, stripping "platgen_label_" and everything before it; for example
     * "x_platgen_label_L12" prints as "L12". The hash of the printed text is returned for the
     * output checksum.
     */
    private int emitLabel(PrintStream pw, MIRLabel lab) {
	/*
	 * for platform-generated labels, strip the
	 * platgen_label_ prefix
	 */
	String labstr = lab.toAsmString();
	String plStr = "platgen_label_";
	int plidx = labstr.indexOf(plStr);
	if (plidx != -1) {
	    labstr = labstr.substring(plidx + plStr.length());
	}
	pw.println(labstr);
	return labstr.hashCode();
    }

    /**
     * Dispatches on the item's type. Only HPPA instructions and labels contribute a nonzero hash;
     * placeholders print nothing. A jump table prints one directive per entry. Other LIR prints as
     * a ";;" comment cut to 71 characters, and any other object is printed as comment text.
     */
    public int emitAssembler(PrintStream pw, Object item) {
	int hash = 0;
	if (item instanceof HppaBaseLIRInstr) {
	    hash = emitHppaAsm(pw, (HppaBaseLIRInstr) item);
	} else if (item instanceof LIRPlaceHolderInstr) {
	    /* placeholders emit nothing */
	} else if (item instanceof LIRJumpTable) {
	    LIRJumpTable jt = (LIRJumpTable) item;
	    BranchTargetProxy entries[] = jt.entries();
	    String entString = constName(jt.entrySize());

	    for (int i = 0; i < entries.length; i++) {
		StringBuffer sb = new StringBuffer();
		emitBTP(sb,entries[i]);
		pw.println("        " + entString + " " + sb.toString());
	    }
	} else if (item instanceof LIRInstr) {
	    LIRInstr instr = (LIRInstr)item;
	    String cmt = instr.toString();
	    if (cmt.length() > 71)
		cmt = cmt.substring(0, 71);
	    pw.println("        ;; " + cmt);
	} else if (item instanceof MIRLabel) {
	    hash = emitLabel(pw, (MIRLabel) item);
	} else {
	    String cmt = item.toString();

	    // Multi-line comment text is re-indented and printed as one ";;" line per piece.
	    if (cmt.indexOf('\n') != -1)
		{
		    Pattern p1 = Pattern.compile("([ \\t]*)\\S[\\s\\S]*");
		    Matcher m1 = p1.matcher(cmt);
		    String indent1 = m1.matches() ? m1.group(1) : "";

		    // Without DOTALL, ".*" stays on the first line, so group 2 is the newline plus the
		    // indentation of the next non-blank line. Example: "a\n   b\n   c" gives "\n   ", so
		    // indentMatch is 3. No match gives " ", and indentMatch becomes 0.
		    Pattern p2 = Pattern.compile(".*((\\n[ \\t]*)+\\S)[\\s\\S]*");
		    Matcher m2 = p2.matcher(cmt);
		    String grp = m2.matches() ? m2.group(2) : " ";

		    int lastnl = grp.lastIndexOf('\n');
		    int indentMatch = grp.length() - 1 -
			(lastnl == -1 ? 0 : lastnl);

		    // Splitting on a newline plus up to indentMatch spaces or tabs strips that common
		    // indentation; the example above splits into "a", "b" and "c".
		    String splitter = "\\n[ \\t]{0," + indentMatch + "}";
		    String cmts[] = cmt.split(splitter);

		    emitAsmStartComment(pw);
		    for (int i = 0; i < cmts.length; i++)
			{
			    String com = cmts[i];
			    if (i != 0)
				emitAsmContinueComment(pw);
			    pw.print(" ");
			    String comLines[] = lineWrapString(com, 76);
			    for (int j = 0; j < comLines.length; j++)
				{
				    if (j > 0)
					{
					    pw.println("");
					    emitAsmContinueComment(pw);
					}
				    pw.print(" ");
				    pw.print(comLines[j]);
				}
    				
			    pw.println("");
			}
		    emitAsmEndComment(pw);
		}
	    else
		{
		    pw.print("        ");
		    emitAsmStartComment(pw);
		    // A single-line comment is indented eight spaces and wrapped at 66 characters, and
		    // each continuation gets its own ";;" marker.
		    String comLines[] = lineWrapString(cmt, 66);
		    for (int j = 0; j < comLines.length; j++)
			{
			    if (j > 0)
				{
				    pw.println("");
				    pw.print("        ");
				    emitAsmContinueComment(pw);
				}
			    pw.print(" ");
			    pw.print(comLines[j]);
			}
		    emitAsmEndComment(pw);
		}
	}
	return hash;
    }
	
    /**
     * Cuts the text into fixed-width chunks without regard to words. Example: 150 characters at
     * width 66 give (149 / 66) + 1 = 3 pieces of 66, 66 and 18. An empty string yields one empty
     * piece.
     */
    private static String[] lineWrapString(String s, int width)
	{
	    int idx = 0;
	    int len = s.length();
	    int numlines = len > 0 ? ((len - 1) / width + 1) : 1;
	    String[] rv = new String [numlines];
	    int rvidx = 0;
	    rv[0] = "";
	    while (idx < len)
		{
		    int end = idx + width;
		    if (end > len)
			end = len;
		    rv[rvidx++] = s.substring(idx, end);
		    idx = end;
		}
	    return rv;
	}
	
    /**
     * Start and continuation markers are the same ";;"; the end marker just ends the line.
     */
    public void emitAsmStartComment(PrintStream pw) {
	pw.print (";;");
    }

    public void emitAsmContinueComment(PrintStream pw) {
	pw.print (";;");
    }

    public void emitAsmEndComment(PrintStream pw) {
	pw.println();
    }

    /**
     * The header selects the code subspace with 8-byte alignment and assembler level 2.0W.
     */
    public void emitAsmFileHeader(PrintStream pw, 
				  String filename,
				  String func) {
	emitAsmBoilerplate(pw, filename, func);
	pw.println("        .SPACE  $TEXT$");
	pw.println("        .SUBSPA $CODE$,ALIGN=8,ACCESS=0x2c");
	pw.println("        ");
	pw.println("        ;; Enable PA-RISC 2.0W features (64-bit)");
	pw.println("        .LEVEL 2.0W");
	pw.println();
    }

    /**
     * The symbol is exported only when global; the function always gets .PROC, .CALLINFO and
     * 32-byte alignment before its label.
     */
    public void emitAsmFunctionHeader(PrintStream pw, String function, boolean global) {
	if (global) {
	    pw.println("        .EXPORT " + function + ", ENTRY");
	}
	pw.println("        .PROC");
	pw.println("        .CALLINFO");
	pw.println("        .ALIGN 32");
	pw.println(function);
    }

    /**
     * Imports every symbol collected while printing, each after a .SUBSPA line. The list is
     * appended to and never cleared, so repeated targets are imported again.
     */
    public void emitAsmFunctionTrailer(PrintStream pw, String function, boolean global) {
	pw.println("        .PROCEND");
	pw.println("        ;; End of function " + function);
	Iterator iter = _asmExternalSymbols.iterator();
	while (iter.hasNext()) {
	    Object target = iter.next();
	    pw.println("        .SUBSPA $CODE$");
	    pw.println("        .IMPORT " + target + ",CODE,NO_RELOCATION");
	}
    }

    public void emitAsmFileTrailer(PrintStream pw, String filename) {
	pw.println("");
	pw.println("        .END");
    }

    /**
     * Emits an 8-byte aligned data array with one .DWORD per name, each written with the P'
     * prefix.
     */
    public void emitAsmFnptrArray(PrintStream pw, String symname,
				  String[] fptrNames,
				  boolean global) {
	pw.println();
	pw.println("        .SUBSPA $DATA$");
	pw.println();
	if (global) {
	    pw.println("        .EXPORT " + symname + ", DATA");
	}
	pw.println(symname);
	/*
	 * 8-byte aligned array of function pointers
	 */
	pw.println("         .ALIGN 8");
	for (int i = 0; i < fptrNames.length; i++) {
	    pw.println("         .DWORD P'" + fptrNames[i]);
	}
    }

    /**
     * A single 32-bit word under the given symbol.
     */
    public void emitAsmUb4(PrintStream pw, String symname, int value,
			   boolean global) {
	pw.println();
	if (global) {
	    pw.println("        .EXPORT " + symname + ", DATA");
	}
	pw.println(symname);
	pw.println("        .WORD " + value);
    }

    /**
     * One .WORD per value, in order, with no alignment directive.
     */
    public void emitAsmUb4Array(PrintStream pw, String symname, int[] values,
				boolean global) {
	pw.println();
	if (global) {
	    pw.println("        .EXPORT " + symname + ", DATA");
	}
	pw.println(symname);
	for (int i = 0; i < values.length; i++) {
	    pw.println("        .WORD   " + values[i]);
	}
    }

    /**
     * Formats one HPPA instruction. A sticky label, if any, is printed first. The mnemonic is
     * split into base and completer, and operands are printed comma-separated, skipping nulls. The
     * line hash is XORed with the label hash.
     */
    private int emitHppaAsm(PrintStream pw,
			    HppaBaseLIRInstr instr) {

	String mnemonic = instr._mnemonic;
	String completer = null;
	LIRRhs op3 = instr._op3._lirRhs;
	LIRRhs op2 = instr._op2._lirRhs;
	LIRRhs op1 = instr._op1._lirRhs;
	LIRRhs op0 = instr._op0._lirRhs;

	LIRStickyLabel sticky = instr.stickyLabel();
	// A sticky label prints on its own line above the instruction, and its hash is folded into the
	// result.
	int hash = (sticky == null) ? 0 : emitLabel(pw, sticky);

	Object[] decoded;
	// These families carry their condition or width in the mnemonic text, decoded into a
	// completer.
	if (mnemonic.startsWith("addb") ||
	    mnemonic.startsWith("and") ||
	    mnemonic.startsWith("addi") ||
	    mnemonic.startsWith("bb") ||
	    mnemonic.startsWith("cmp") ||
	    mnemonic.startsWith("depd") ||
	    mnemonic.startsWith("depw") ||
	    mnemonic.startsWith("extrd") ||
	    mnemonic.startsWith("extrw") ||
	    mnemonic.startsWith("shrpd") ||
	    mnemonic.startsWith("movb") ||
	    mnemonic.startsWith("sub")) {
	    /*
	     * these have completers encoded in the mnemonic
	     */
	    decoded =
		decodeCompletedInstruction(mnemonic,
					   op0, op1,
					   op2, op3);
	} else if (mnemonic.startsWith("fabs") ||
		   mnemonic.startsWith("fadd") ||
		   mnemonic.startsWith("fcpy") ||
		   mnemonic.startsWith("fdiv") ||
		   mnemonic.startsWith("fmpy") ||
		   mnemonic.startsWith("fneg") ||
		   mnemonic.startsWith("frnd") ||
		   mnemonic.startsWith("fsqrt") ||
		   mnemonic.startsWith("fsub")) {
	    /*
	     * the precision completer comes from the
	     * mnemonic suffix
	     */
	    decoded =
		decodeFPInstruction(mnemonic, 
				    op0, op1,
				    op2, op3);
	} else if (mnemonic.startsWith("fcnv")) {
	    decoded =
		decodeFPConvertInstruction(mnemonic, 
					   op0, op1,
					   op2, op3);
	} else if (mnemonic.startsWith("fcmp")) {
	    decoded =
		decodeFPCompareInstruction(mnemonic, 
					   op0, op1,
					   op2, op3);
	} else if (mnemonic.equals("stdma")) {
	    // stdma prints as std with completer ma and only its first two operands.
	    decoded =
		new Object[] { "std",
			       "ma",
			       op0,
			       op1 };
	} else if (mnemonic.equals("call")) {
	    /*
	     * calls become a branch-and-link through gr2;
	     * the target is imported
	     */
	    Object target = ((BranchTargetProxy)op0).getBranchTarget();
	    // A call prints as "b,L target, gr2" and records the target for import in the function
	    // trailer.
	    decoded =
		new Object[] { "b",
			       "L",
			       target,
			       HppaRegister._gr2 };
	    _asmExternalSymbols.addElement(target);
	} else if (mnemonic.equals("b") &&
		   ((BranchTargetProxy)op0).isAbsolute()) {
	    // An absolute b target is also recorded for import; the branch itself prints unchanged.
	    Object target = ((BranchTargetProxy)op0).getBranchTarget();
	    _asmExternalSymbols.addElement(target);
	    decoded =
		new Object[] { asmName(mnemonic),
			       "",
			       op0,
			       op1,
			       op2,
			       op3 };
	} else if (mnemonic.equals("bve")) {
	    // bve and bvel operands print as a zero-offset memory reference on the register; bvel adds
	    // the L completer.
	    decoded =
		new Object[] { asmName("bve"),
			       null,
			       new MemoryLocation((MachineRegister)op0,
						  MIRConstant.ICONST0),
			       op1,
			       op2,
			       op3 };
	} else if (mnemonic.equals("bvel")) {
	    decoded =
		new Object[] { asmName("bve"),
			       "L",
			       new MemoryLocation((MachineRegister)op0,
						  MIRConstant.ICONST0),
			       op1,
			       op2,
			       op3 };
	} else if (mnemonic.equals("bv")) {
	    decoded =
		new Object[] { asmName ("bv"),
			       null,
			       op0,
			       op1,
			       op2,
			       op3 };
	} else if (mnemonic.equals("nop")) {
	    /*
	     * nop takes no operands
	     */
	    decoded =
		new Object[] { asmName ("nop"),
			       null,
			       null,  null, null, null };
	} else {

	    decoded =
		new Object[] { asmName (mnemonic),
			       "",
			       op0,
			       op1,
			       op2,
			       op3 };

	}
	StringBuffer sb = new StringBuffer();
	mnemonic = (String) decoded[0];
	completer = (String) decoded[1];
	// operands start at a fixed column
	final int alignCol = 16;
	// Example: mnemonic cmpb64LEQ decodes to "cmpb" with completer "*<=", giving part1 "cmpb,*<=".
	String part1 = mnemonic +
	    ((completer == null || completer.trim().equals("")) ?
	     "" :
	     "," + completer);
	sb.append("        " + part1);
	// Operands start at column 16 after the indent. Example: part1 "cmpb,*<=" (8 characters) gets
	// 8 spaces, or 6 after ",n". The padding never drops below 2.
	int pad = alignCol - part1.length();
	if (instr.nullifiesNext()) {
	    sb.append (",n");
	    pad -= 2;
	}
	if (pad < 2) {
	    pad = 2;
	}
	for (int i = 0; i < pad; i++) {
	    sb.append(" ");
	}
	// Operands are comma-separated and nulls are skipped, so trailing unused operand slots print
	// nothing.
	boolean needComma = false;
	for (int i = 2; i < decoded.length; i++) {
	    Object op = decoded[i];
	    if (op != null) {
		if (needComma) {
		    sb.append(",");
		}
		needComma = true;
		if (op instanceof LIRRhs) {
		    emitHppaOp(sb,
			       (LIRRhs)op,
			       instr);
		} else {
		    sb.append(op.toString());
		}
	    }
	}
	String str = sb.toString();

	/* emit */
	pw.println (str);

	// Combining the line hash with the label hash makes a label change alter the result.
	return str.hashCode() ^ hash;
    }

    /**
     * Packs callee-save counts and frame size into 8 bytes; bytes 2 and 4 stay zero.
     */
    protected byte[] emitUnwindInfo(GenericCodeGenContext cgctx) {
	HppaMIR2LIRConverter hpcvtr = 
	    (HppaMIR2LIRConverter) _m2lConverter; 
	int gpCount = hpcvtr.gpCalleeSaveCount();
	int fpCount = hpcvtr.fpCalleeSaveCount();
	byte[] unw = new byte[HPCG_UNW_INFO_SIZE];
	int fsz = _frame.frameSize();

	// fpCount spans two bytes: its bits from 3 up go to byte 0, and its low three bits go to the
	// top of byte 1, above gpCount. Example: fp 10 with gp 16 gives byte 0 = 1 and byte 1 = (320 |
	// 16) truncated to 0x50.
	unw[0] = (byte)(fpCount >> 3);
	unw[1] = (byte)((fpCount << 5) | gpCount);
	// Example: frame size 256 gives bytes 5-7 of 0, 0 and 32, since 256 >> 3 is 32.
	unw[3] = (byte)0x48;
	// frame size in 8-byte units, most significant byte first
	unw[5] = (byte)(fsz >> 19);
	unw[6] = (byte)(fsz >> 11);
	unw[7] = (byte)(fsz >> 3);
	return unw;
    }

    /**
     * Splits a completed mnemonic into base, completer and operands. A "64" in the prefix sets a
     * "*" completer, and the remaining suffix adds a condition symbol. Unknown prefixes or
     * suffixes throw.
     */
    private Object[] decodeCompletedInstruction(String mnemonic,
						LIRRhs op0,
						LIRRhs op1,
						LIRRhs op2,
						LIRRhs op3) {
	/*
	 * split the "mnemonic" into "mnemonic" (and first completer)
	 */
	String instr = "";
	String completer = "";
	String rest = "";

	// Longer prefixes are tested before shorter ones ("and64" before "and", "subi" before "sub"),
	// so the 64-bit forms are not taken for their base. Example: cmpclr64UL becomes "cmpclr" with
	// "*<<".
	if (mnemonic.startsWith("and64")) {
	    instr = "and";
	    completer = "*";
	    rest = mnemonic.substring("and64".length());
	} else if (mnemonic.startsWith("and")) {
	    instr = "and";
	    rest = mnemonic.substring("and".length());
	} else if (mnemonic.startsWith("cmpb64")) {
	    instr = "cmpb";
	    completer = "*";
	    rest = mnemonic.substring("cmpb64".length());
	}  else if (mnemonic.startsWith("cmpb")) {
	    instr = "cmpb";
	    rest = mnemonic.substring("cmpb".length());
	} else if (mnemonic.startsWith("cmpib64")) {
	    instr = "cmpib";
	    completer = "*";
	    rest = mnemonic.substring("cmpib64".length());
	}  else if (mnemonic.startsWith("cmpib")) {
	    instr = "cmpib";
	    rest = mnemonic.substring("cmpib".length());
	} else if (mnemonic.startsWith("cmpclr64")) {
	    instr = "cmpclr";
	    completer = "*";
	    rest = mnemonic.substring("cmpclr64".length());
	} else if (mnemonic.startsWith("cmpclr")) {
	    instr = "cmpclr";
	    rest = mnemonic.substring("cmpclr".length());
	} else if (mnemonic.startsWith("bb64")) {
	    instr = "bb";
	    completer = "*";
	    rest = mnemonic.substring("bb64".length());
	} else if (mnemonic.startsWith("bb")) {
	    instr = "bb";
	    rest = mnemonic.substring("bb".length());
	} else if (mnemonic.startsWith("depdz")) {
	    instr = "depd";
	    rest = mnemonic.substring("depdz".length());
	    // z is joined to a following condition with a comma: depdz alone gives "z", and depdzEQ
	    // gives "z,=".
	    completer = rest.equals("") ? "z" : "z,";
	} else if (mnemonic.startsWith("depd")) {
	    instr = "depd";
	    rest = mnemonic.substring("depd".length());
	} else if (mnemonic.startsWith("depwz")) {
	    instr = "depw";
	    rest = mnemonic.substring("depwz".length());
	    completer = rest.equals("") ? "z" : "z,";
	} else if (mnemonic.startsWith("depw")) {
	    instr = "depw";
	    rest = mnemonic.substring("depw".length());
	} else if (mnemonic.startsWith("extrd")) {
	    instr = "extrd";
	    if (mnemonic.startsWith("extrdu")) {
		rest = mnemonic.substring("extrdu".length());
		completer = rest.equals("") ? "U" : "U,";
	    } else {
		rest = mnemonic.substring("extrd".length());
		completer = rest.equals("") ? "S" : "S,";
	    }
	} else if (mnemonic.startsWith("extrw")) {
	    instr = "extrw";
	    if (mnemonic.startsWith("extrwu")) {
		rest = mnemonic.substring("extrwu".length());
		completer = rest.equals("") ? "U" : "U,";
	    } else {
		rest = mnemonic.substring("extrw".length());
		completer = rest.equals("") ? "S" : "S,";
	    }
	} else if (mnemonic.startsWith("shrpd")) {
	    instr = "shrpd";
	    rest = mnemonic.substring("shrpd".length());
	} else if (mnemonic.startsWith("movb")) {
	    instr = "movb";
	    rest = mnemonic.substring("movb".length());
	} else if (mnemonic.startsWith("addb")) {
	    instr = "addb";
	    rest = mnemonic.substring("addb".length());
	} else if (mnemonic.startsWith("addi64")) {
	    instr = "addi";
	    completer = "*";
	    rest = mnemonic.substring("addi64".length());
	} else if (mnemonic.startsWith("addi")) {
	    instr = "addi";
	    rest = mnemonic.substring("addi".length());
	} else if (mnemonic.startsWith("sub64")) {
	    instr = "sub";
	    completer = "*";
	    rest = mnemonic.substring("sub64".length());
	} else if (mnemonic.startsWith("subi64")) {
	    instr = "subi";
	    completer = "*";
	    rest = mnemonic.substring("subi64".length());
	} else if (mnemonic.startsWith("subi")) {
	    instr = "subi";
	    rest = mnemonic.substring("subi".length());
	} else if (mnemonic.startsWith("sub")) {
	    instr = "sub";
	    rest = mnemonic.substring("sub".length());
	} else { 
	    // Anything outside the listed families is rejected rather than printed as is.
	    throw new RuntimeException("unknown compare instruction " +
				       mnemonic);
	}
	/* now that we've stripped off any 64-bit things, stab at the
	 * actual cond-code name
	 */
	if (rest.equals("EQ")) {
	    completer += "=";
	}else if (rest.equals("NEQ")) {
	    completer += "<>";
	}else if (rest.equals("L")) {
	    completer += "<";
	}else if (rest.equals("LEQ")) {
	    completer += "<=";
	}else if (rest.equals("UL")) {
	    completer += "<<";
	}else if (rest.equals("ULEQ")) {
	    completer += "<<=";
	}else if (rest.equals("G")) {
	    completer += ">";
	}else if (rest.equals("GEQ")) {
	    completer += ">=";
	}else if (rest.equals("UG")) {
	    completer += ">>";
	}else if (rest.equals("UGEQ")) {
	    completer += ">>=";
	} else if (rest.equals("SV")) {
	    completer += "SV";
	} else if (rest.equals("NSV")) {
	    completer += "NSV";
	} else if (rest.equals("OD")) {
	    completer += "OD";
	} else if (rest.equals("EV")) {
	    completer += "EV";
	} else if (rest.equals("TR")) {
	    completer += "TR";
	} else if (rest.equals("64EQ")) {
	    completer += "*=";
	}else if (rest.equals("64NEQ")) {
	    completer += "*<>";
	}else if (rest.equals("64L")) {
	    completer += "*<";
	}else if (rest.equals("64LEQ")) {
	    completer += "*<=";
	}else if (rest.equals("64UL")) {
	    completer += "*<<";
	}else if (rest.equals("64ULEQ")) {
	    completer += "*<<=";
	}else if (rest.equals("64G")) {
	    completer += "*>";
	}else if (rest.equals("64GEQ")) {
	    completer += "*>=";
	}else if (rest.equals("64UG")) {
	    completer += "*>>";
	}else if (rest.equals("64UGEQ")) {
	    completer += "*>>=";
	} else if (rest.equals("64SV")) {
	    completer += "*SV";
	} else if (rest.equals("64NSV")) {
	    completer += "*NSV";
	} else if (rest.equals("64OD")) {
	    completer += "*OD";
	} else if (rest.equals("64EV")) {
	    completer += "*EV";
	} else if (rest.equals("64TR")) {
	    completer += "*TR";
	} else if (rest.equals("")) {
	} else {
	    // An empty suffix keeps the prefix completer, for example cmpb64 giving "*". Families
	    // without a 64 prefix can still carry one in the suffix: addb64EQ gives "*=".
	    throw new RuntimeException("unknown compare instruction comparison " +
				       mnemonic);
	}
	// The operands come back in their original order.
	return new Object[] { instr,
			      completer,
			      op0,
			      op1,
			      op2,
			      op3 };
    }

    /**
     * The precision suffix becomes the completer and is cut from the base. Example: fadd_dbl gives
     * "fadd" with completer "dbl"; a mnemonic without a known suffix throws.
     */
    private Object[] decodeFPInstruction(String mnemonic,
					 LIRRhs op0,
					 LIRRhs op1,
					 LIRRhs op2,
					 LIRRhs op3) {
	String instr = "";
	String completer = "";
	/*
	 * get the completers from the end...
	 */
	if (mnemonic.endsWith("_sgl")) {
	    // The base name keeps everything before the suffix.
	    completer = "sgl";
	    instr = mnemonic.substring(0,
				       mnemonic.length() - "_sgl".length());
	} else if (mnemonic.endsWith("_dbl")) {
	    completer = "dbl";
	    instr = mnemonic.substring(0,
				       mnemonic.length() - "_dbl".length());
	} else if (mnemonic.endsWith("_quad")) {
	    completer = "quad";
	    instr = mnemonic.substring(0,
				      mnemonic.length() - "_quad".length());
	} else {
	    throw new RuntimeException("unknown floating-point instruction " +
				       mnemonic);
	}
	return new Object[] { instr,
			      completer,
			      op0,
			      op1,
			      op2,
			      op3 };
    }

    /**
     * op0 carries the condition code; op1-op3 are the printed operands. A _queued compare drops
     * op3. A mnemonic with neither suffix leaves rest empty, and decodeFPInstruction then throws.
     */
    private Object[] decodeFPCompareInstruction(String mnemonic,
						LIRRhs op0,
						LIRRhs op1,
						LIRRhs op2,
						LIRRhs op3) {
	/*
	 * get the completers from the end...
	 */
	String instr = "";
	String completer = "";
	String rest = "";
	   
	if (mnemonic.endsWith("_targeted")) {
	    rest = mnemonic.substring(0,
				      mnemonic.length() -
				      "_targeted".length());
	} else if (mnemonic.endsWith("_queued")) {
	    rest = mnemonic.substring(0,
				      mnemonic.length() -
				      "_queued".length());
	    // drop the target-register
	    op3 = null;
	}
	// Operands shift down one slot so the condition constant is not printed.
	Object[] decoded =
	    decodeFPInstruction(rest,op1,op2,op3,null);
	String ccode = null;
	// Codes 0 through 0x1f each map to one condition symbol; any other value throws.
	switch ((int) ((MIRConstant)op0).longBits()) {
	case 0x0:
	    ccode = "false?";
	    break;
	case 0x1:
	    ccode = "false";
	    break;
	case 0x2:
	    ccode = "?";
	    break;
	case 0x3:
	    ccode = "!<=>";
	    break;
	case 0x4:
	    ccode = "=";
	    break;
	case 0x5:
	    ccode = "=T";
	    break;
	case 0x6:
	    ccode = "?=";
	    break;
	case 0x7:
	    ccode = "!<>";
	    break;
	case 0x8:
	    ccode = "!?>=";
	    break;
	case 0x9:
	    ccode = "<";
	    break;
	case 0xa:
	    ccode = "?<";
	    break;
	case 0xb:
	    ccode = "!>=";
	    break;
	case 0xc:
	    ccode = "!?>";
	    break;
	case 0xd:
	    ccode = "<=";
	    break;
	case 0xe:
	    ccode = "?<=";
	    break;
	case 0xf:
	    ccode = "!>";
	    break;
	case 0x10:
	    ccode = "!?<=";
	    break;
	case 0x11:
	    ccode = ">";
	    break;
	case 0x12:
	    ccode = "?>";
	    break;
	case 0x13:
	    ccode = "!<=";
	    break;
	case 0x14:
	    ccode = "!?<";
	    break;
	case 0x15:
	    ccode = ">=";
	    break;
	case 0x16:
	    ccode = "?>=";
	    break;
	case 0x17:
	    ccode = "!<";
	    break;
	case 0x18:
	    ccode = "!?=";
	    break;
	case 0x19:
	    ccode = "<>";
	    break;
	case 0x1a:
	    ccode = "!=";
	    break;
	case 0x1b:
	    ccode = "!=T";
	    break;
	case 0x1c:
	    ccode = "!?";
	    break;
	case 0x1d:
	    ccode = "<=>";
	    break;
	case 0x1e:
	    ccode = "true?";
	    break;
	case 0x1f:
	    ccode = "true";
	    break;
	default:
	    throw new RuntimeException("illegal floating-point instruction cond-code: " +
				       op0);
	}
	// The condition is glued to the precision without a comma. Example: fcmp_dbl_queued with op0 4
	// gives completer "dbl=".
	completer = (String)decoded[1];
	completer =
	    (completer == null || completer.equals("")) ?
	    ccode :
	    completer + ccode;
	decoded[1] = completer;
	return decoded;
    }

    /**
     * op0 and op1 are format flags, where ICONST1 selects the wide variant and anything else the
     * narrow one. The suffix fixes which side is floating, signed or unsigned, and only op2 and
     * op3 are printed.
     */
    private Object[] decodeFPConvertInstruction(String mnemonic,
						LIRRhs op0,
						LIRRhs op1,
						LIRRhs op2,
						LIRRhs op3) {
	/*
	 * OP0
	 * 
	 * DBL,SGL,VAX:
	 * DBL	Double precision.
	 * SGL	Single precision.
	 * VAX	VAX floating-point D format (HP 9000 Series 800 only)
	 * QUAD	Quad precision.
	 * W	Word (32 bits).
	 * UW	Unsigned word (32 bits). Supported only on HP 9000 Series 800.
	 * DW	Doubleword (64 bits).
	 * UDW	Unsigned doubleword (64 bits).
	 * 
	 */
	String instr = "fcnv";
	String completer = "";
	// Example: fcnv_f2i_t with op0 ICONST1 and op1 not ICONST1 gives completer "DBL,t,W".
	String op0FPFormat =
	    (op0.equals(MIRConstant.ICONST1)) ? "DBL" : "SGL";
	String op1FPFormat =
	    (op1.equals(MIRConstant.ICONST1)) ? "DBL" : "SGL";
	String op0IntFormat =
	    (op0.equals(MIRConstant.ICONST1)) ? "DW" : "W";
	String op1IntFormat =
	    (op1.equals(MIRConstant.ICONST1)) ? "DW" : "W";
	String op0UIntFormat =
	    (op0.equals(MIRConstant.ICONST1)) ? "UDW" : "UW";
	String op1UIntFormat =
	    (op1.equals(MIRConstant.ICONST1)) ? "UDW" : "UW";
	boolean op0Extended =
	    op0.equals(MIRConstant.ICONST1);
	// The "_f2i" test does not match a "_f2i_t" mnemonic because endsWith compares the whole tail.
	if (mnemonic.endsWith("_f2i")) {
	    completer = op0FPFormat + "," + op1IntFormat;
	} else if (mnemonic.endsWith("_f2i_t")) {
	    completer = op0FPFormat + ",t," + op1IntFormat;
	} else if (mnemonic.endsWith("_f2f")) {
	    completer = op0FPFormat + "," + op1FPFormat;
	} else if (mnemonic.endsWith("_i2f")) {
	    completer = op0IntFormat + "," + op1FPFormat;
	} else if (mnemonic.endsWith("_f2ui")) {
	    completer = op0FPFormat + "," + op1UIntFormat;
	} else if (mnemonic.endsWith("_ui2f")) {
	    completer = op0UIntFormat + "," + op1FPFormat;
	} else {
	    throw new RuntimeException("illegal floating-point convert instruction " +
				       mnemonic);
	}
	// Only two operands are returned, so the flag operands never print.
	return new Object[] { instr,
			      completer,
			      op2,
			      op3 };
    }

    /**
     * Prints one operand. Branch proxies print as labels, constants as decimal longBits, and
     * registers through their assigned physical register. Memory prints as "offset(base)", with a
     * zero offset omitted and any index register placed before the parenthesis.
     */
    private void emitHppaOp(StringBuffer sb,
			    LIRRhs rhs,
			    HppaBaseLIRInstr instr) {
	if (rhs instanceof BranchTargetProxy) {
	    emitBTP(sb, (BranchTargetProxy)rhs);
	} else if (rhs instanceof MIRConstant) {
	    MIRConstant mc = (MIRConstant) rhs;
	    // Constants are printed from their raw long bits in decimal.
	    sb.append(mc.longBits());
	} else if (rhs instanceof MachineRegister) {
	    MachineRegister mr = (MachineRegister) rhs;
	    mr = mr.getPhysicalRegisterIfAssigned();
	    sb.append(regString(mr.toString()));
	} else if (rhs instanceof MemoryLocation) {
	    MemoryLocation ml = (MemoryLocation) rhs;
	    MIRConstant offset = ml.offset();
	    MachineRegister base = ml.register();
	    // A proxy offset prints as its label expression; a numeric offset of zero prints nothing,
	    // so a zero-offset access shows only the parenthesised base.
	    if (offset instanceof BranchTargetProxy) {
		emitBTP(sb, (BranchTargetProxy) offset);
	    } else {
		int offval  = offset.intBits();
		if (offval != 0) {
		    sb.append(offval);
		}
	    }
	    if (ml.isIndexed())
		sb.append(regString(ml.indexRegister().getPhysicalRegisterIfAssigned().toString()));
	    sb.append("(");
	    if (base != null) {
		MachineRegister breg =
		    base.getPhysicalRegisterIfAssigned();
		sb.append(regString(breg.toString()));
	    }
	    sb.append(")");
	} else {
	    Debug.assert_(false, "Unsupported asm operand: " + rhs);
	}
    }

    /**
     * Label targets are stripped of the "platgen_label_" prefix the same way as in emitLabel, and
     * other targets print via toString. A label to measure against appends " - label", giving a
     * difference of two labels.
     */
    private void emitBTP(StringBuffer sb,
			 BranchTargetProxy btp) {
	Object tgt = btp.getBranchTarget();
	if (tgt instanceof MIRLabel) {
	    MIRLabel lab = (MIRLabel) btp.getBranchTarget();
	    String labstr = lab.toAsmString();
	    String plStr = "platgen_label_";
	    int plidx = labstr.indexOf(plStr);
	    if (plidx != -1) {
		labstr = labstr.substring(plidx + plStr.length());
	    }
	    sb.append(labstr);
	} else {
	    sb.append(tgt);
	}
	Object relativeTo = btp.getRelativeTo();
	if (relativeTo != null &&
	    relativeTo instanceof MIRLabel) {
	    sb.append(" - ");
	    MIRLabel lab = (MIRLabel) relativeTo;
	    String labstr = lab.toAsmString();
	    String plStr = "platgen_label_";
	    int plidx = labstr.indexOf(plStr);
	    if (plidx != -1) {
		labstr = labstr.substring(plidx + plStr.length());
	    }
	    sb.append(labstr);
	}
    }

    /**
     * ldo_ prints as plain ldo; every other name is unchanged.
     */
    private String asmName(String mnemonic) {
	if (mnemonic.equals("ldo_")) {
	    return "ldo";
	}
	return mnemonic;
    }

    /**
     * Names starting with %gr print as %r, so %gr5 becomes %r5.
     */
    private String regString(String reg) {
	if (reg.startsWith("%gr")) {
	    reg = "%r" + reg.substring(3, reg.length());
	}
	return reg;
    }

    /**
     * Always true: this back end prints assembler text through the methods above.
     */
    public boolean supportsAssembler() {
	return true;
    }

    /**
     * MIR-level hooks for this platform: coalescing similar branches and choosing which diamonds
     * become conditional moves.
     */
    public static class HppaMIROptimizer implements OSDTransformation {
	PlatformFactory _pfactory;

	/*
         * maximum cost of an if-body that is still turned
         * into conditional moves
         */
	private final static int HPPA_DIAMOND_THRESHOLD = 4;

	/**
	 * Only stores the factory.
	 */
	public HppaMIROptimizer(PlatformFactory pfactory) {
	    _pfactory = pfactory;
	}

	public void registerOptions(MIRMethod method,
				    OptimizationProfile profile) {
	}

	/**
	 * Finds a conditional branch whose target or fall-through block holds nothing but another
	 * conditional branch, and folds the pair into a two-element MIRSequence.
	 */
	private static class SimilarBranchFinder implements BasicBlockLambda {
	    MIRMethod _method;
	    boolean _didSomething = false;
	    public SimilarBranchFinder(MIRMethod meth) {
		_method = meth;
	    }

	    /**
	     * Rejects operator 84 and comparisons whose first operand is float or double.
	     */
	    private boolean tgtTestOK(MIRConditionalBranch condBr) {
		MIROperation tgtTest = condBr.conditionTest();
		MIRRhs tgtOp0 = tgtTest.op0();
		VMType tgtType = tgtOp0.getType();
		return (
			(tgtTest.operator() != 84) &&
			(tgtType != VMType.prim_float) &&
			(tgtType != VMType.prim_double)
			);
	    }

	    /**
	     * True when the block's only non-label instruction is a direct jump with no def to the
	     * given block.
	     */
	    private boolean onlyJumpsTo(BasicBlock from,
					BasicBlock to) {
		MIRInstruction first = from.firstNonLabelInstruction();
		MIRInstruction last = from.lastNonLabelInstruction();
		if (first == last &&
		    (last instanceof MIRJump)) {
		    MIRJump jump = (MIRJump) last;
		    return (jump.def() == null) &&
			!jump.isRegisterIndirect() &&
			(jump.jumpTarget().inBB() == to);
		}
		return false;
	    }

	    /**
	     * Examines only blocks ending in an explicit conditional branch; operator 84 is skipped.
	     */
	    public void apply(BasicBlock bb) {
		MIRInstruction last = bb.lastNonLabelInstruction();
		if (last == null ||
		    !(last instanceof MIRConditionalBranch)) {
		    /*
		     * only deal in explicit conditionalBranches for now
		     */
		    return;
		}

		// look for a conditional branch whose target or
		// fall-through block holds only another conditional
		// branch, and replace the pair with a sequence.

		MIRConditionalBranch condBr =
                    (MIRConditionalBranch) last;
		MIROperation test = condBr.conditionTest();

		if (test.operator() == 84) {
		    return;
		}

		// Both successor blocks are needed to test the two candidate placements of the second
		// branch.
		BasicBlock targetBB = condBr.branchTarget().inBB();
		BasicBlock ftBB = condBr.fallThroughTarget().inBB();

		/*
                 * look for branches in either the branch-target
		 * or the fall-through position
		 */

		MIRInstruction firstTarget =
		    targetBB.firstNonLabelInstruction();
		MIRConditionalBranch similarBr = null;

		// The target block must have one predecessor and hold just a conditional branch. It
		// qualifies when its target is our fall-through block, or when its fall-through block only
		// jumps there.
		if (targetBB.getPredecessors().size() == 1 &&
		    firstTarget != null &&
		    firstTarget == targetBB.lastNonLabelInstruction() &&
		    (firstTarget instanceof MIRConditionalBranch)) {
		    MIRConditionalBranch tgtBr =
			(MIRConditionalBranch) firstTarget;
		    if (tgtTestOK(tgtBr)) {
			BasicBlock tgtTgtBB = tgtBr.branchTarget().inBB();
			BasicBlock tgtFtBB = tgtBr.fallThroughTarget().inBB();
			/*
			 * look for jump-entry to the branch-fall through
			 */
			if (tgtTgtBB == ftBB ||
			    onlyJumpsTo(tgtFtBB, ftBB)) {
			    similarBr = tgtBr;
			}
		    }
		}
		if (similarBr == null) {
		    MIRInstruction firstFT =
			ftBB.firstNonLabelInstruction();
		    // The fall-through variant qualifies when its target equals our target, or when its
		    // fall-through equals our target and its own target has no predecessor falling through
		    // into it.
		    if (ftBB.getPredecessors().size() == 1 &&
			firstFT != null &&
			firstFT == ftBB.lastNonLabelInstruction() &&
			(firstFT instanceof MIRConditionalBranch)) {
			MIRConditionalBranch ftBr =
			    (MIRConditionalBranch) firstFT;
			if (tgtTestOK(ftBr)) {
			    BasicBlock ftTgtBB = ftBr.branchTarget().inBB();
			    BasicBlock ftFtBB = ftBr.fallThroughTarget().inBB();
			    /*
			     * look for same branch-entry and fall-through
			     */
			    if (ftTgtBB == targetBB ||
				(ftFtBB == targetBB &&
				 !ftTgtBB.hasPredFallingThroughToThis())) {
			    similarBr = ftBr;
			    }
			}
		    }
		}
		// With no partner found, the block is left unchanged.
		if (similarBr == null) {
		    return;
		}
		/*
		 * change these from conditional
		 * branches to MIRSeqs.
		 */
		if (CompilerOptions._currentOptions._debugLevel >= 4) {
		    Debug.println("HPPACG: Coalescing consecutive similar branches " + condBr + " and " + similarBr);
		}
		// The outer branch comes first, matching the order emitSimilarConditionalBranches reads.
		MIRInstruction[] seqInsts = new MIRInstruction[2];
		seqInsts[0] = condBr;
		seqInsts[1] = similarBr;
		MIRSequence seq = new MIRSequence(seqInsts);

		/*
		 * remove from flow, and replace the
		 * conditional-branches
		 */
		similarBr.removeFromFlow();
		// Four shapes follow, each keyed on which edge of the outer branch reaches the second
		// branch and which edge of the second branch it shares. Every case re-routes the outer
		// block's edge to the surviving destination.
		if (targetBB == similarBr.branchTarget().inBB()) {
		    /*
		     * target-target -- reverse the
		     * second branch test and use the
		     * fall-through
		     */
		    BasicBlock ftFt =
			similarBr.fallThroughTarget().inBB();
		    // Target-target: the second test is reversed so its fall-through becomes the other
		    // destination.
		    similarBr.reverseBranchesNoFixup();
		    condBr.replace(seq);
		    ftBB.setFallThroughBlock(null);
		    bb.redirectOutEdges(ftBB, ftFt, null, true);
		} else if (targetBB ==
                           similarBr.fallThroughTarget().inBB()) {
		    /*
		     * target-fall-through -- use the
		     * second branch target
		     */
		    BasicBlock brTgtBB = similarBr.branchTarget().inBB();
		    // Target and fall-through: the second branch's target becomes the new destination.
		    condBr.replace(seq);
		    bb.redirectOutEdges(ftBB, brTgtBB, null, true);
		} else if (ftBB == similarBr.branchTarget().inBB()) {
		    /*
		     * fall-through-target -- use the
		     * fall-through of the second branch,
		     * reversing both branches.
		     */
		    BasicBlock ftTgtBB =
			similarBr.fallThroughTarget().inBB();
		    // Fall-through and target: both branches are reversed before the edge is redirected.
		    similarBr.reverseBranchesNoFixup();
		    targetBB.setFallThroughBlock(null);
		    condBr.reverseBranches();
		    condBr.replace(seq);
		    bb.redirectOutEdges(targetBB, ftTgtBB, null, true);
		} else {
		    /*
		     * fall-through-fall-through -- use the
		     * branch-target of the second branch,
		     * reversing the first one
		     */
		    BasicBlock brTgtBB =
			similarBr.branchTarget().inBB();
		    // Fall-through and fall-through: only the outer branch is reversed.
		    condBr.reverseBranches();
		    condBr.replace(seq);
		    bb.redirectOutEdges(targetBB, brTgtBB, null, true);
		}

		// Reported back through the lambda in transform.
		_didSomething = true;
	    }
	}

	/**
	 * Runs the finder over blocks in reverse depth-first order from the exit, with before and
	 * after printing controlled by the options.
	 */
	public void transform(MIRMethod method) {
	    CompilerOptions opts = CompilerOptions._currentOptions;
	    final SimilarBranchFinder sbf = new SimilarBranchFinder(method);

	    // The lambda's result reports whether any pair was coalesced.
	    Lambda.BooleanLambda finder = new Lambda.BooleanLambda() {
		public boolean apply(Object o) {
		    method.getExitBlock().mapDFSReverse(sbf);
		    return sbf._didSomething;
		}
	    };
	    Debug.printMIRBeforeAfter(method,
				      "HPPACG Coalesce Similar Branches",
				      opts._debugPrintMIRBeforeOSDTransformation,
				      opts._debugPrintMIRAfterOSDTransformation,
				      finder);
	}

	/**
	 * Non-constants are never hairy. For constant type 32 or 8, only the shared zero instance is
	 * not hairy; other constants are hairy unless they pass isConstant(0x10).
	 */
	private boolean isHairyConstant(MIRRhs op) {
	    if (!op.isConstant()) {
		return false;
	    }
	    MIRConstant cop = (MIRConstant)op;
	    int cType = cop.constantType();
	    return
		(cType == 32) ?
                (cop != MIRConstant.FCONST0) :
		((cType == 8) ?
		 (cop != MIRConstant.DCONST0) :
		 !cop.isConstant(0x10));
	}

	/**
	 * Sums an instruction cost for the block and fails once it exceeds HPPA_DIAMOND_THRESHOLD (4).
	 * The first instruction must be predicable. Example: two moves plus one listed operation with
	 * a hairy op1 cost 1 + 1 + 2 = 4 and pass; one more move fails.
	 */
	private boolean isEmptyEnough(BasicBlock bb) {
	    int icost = 0;
	    MIRInstruction inst = bb.getFirstInstruction();
	    /*
	     * check if we may directly predicate this instruction...
	     */
	    if (!inst.mayPredicate()) {
		// The rejection is printed without a debug-level check.
		Debug.println("XMO: may not predicate " + inst);
		return false;
	    }
	    // Jumps and labels are free and moves cost 1. Any other instruction kind, and any unlisted
	    // operator, rejects the block.
	    for (; inst != null; inst = inst.getNext()) {
		/* add up the cost of this instruction */
		MIROperation op;
		int operator;
		int icode = inst._instructionCode;
		// Every operator case ends in continue or return, so control never falls from the
		// operation case into the outer default.
		switch(icode) {
		case MIRInstruction.MIRICODE_MIRJUMP:
		case MIRInstruction.MIRICODE_MIRLABEL:
		    break;
		case MIRInstruction.MIRICODE_MIRMOVE:
		    if (++icost > HPPA_DIAMOND_THRESHOLD) {
			return false;
		    }
		    break;
		case MIRInstruction.MIRICODE_MIROPERATION:
		    op = (MIROperation) inst;
		    operator = op.operator();
		    switch (operator) {
		    case 3:
		    case 7:
		    case 10:
		    case 14:
		    case 18:
		    case 21:
			// The comparisons cost 2, and any constant operand rejects the block.
			if (op.op0().isConstant() ||
			    op.op1().isConstant()) {
			    /*
			     * comparisons against constants
			     * are not converted
			     */
			    return false;
			}
			icost += 2;
			if (icost > HPPA_DIAMOND_THRESHOLD) {
			    return false;
			}
			continue;
		    case 22:
		    case 23:
		    case 26:
		    case 27:
		    case 35:
		    case 45:
		    case 53:
			if (++icost > HPPA_DIAMOND_THRESHOLD) {
			    return false;
			}
			continue;
		    case 28:
		    case 29:
		    case 36:
		    case 40:
		    case 42:
		    case 46:
		    case 47:
		    case 54:
		    case 58:
		    case 60:
		    case 91:
		    case 92:
		    case 223:
		    case 224:
		    case 225:
		    case 226:
		    case 227:
		    case 228:
		    case 229:
		    case 230:
		    case 231:
		    case 232:
		    case 233:
		    case 234:
		    case 235:
		    case 236:
		    case 237:
		    case 238:
			// Each hairy operand adds one instruction on top of the base cost of 1.
			if (isHairyConstant(op.op1())) {
			    /*
			     * need another instruction to lay in
			     * the op1 constant
			     */
			    icost++;
			}
			if (isHairyConstant(op.op0())) {
			    icost++;
			} 
			if (++icost > HPPA_DIAMOND_THRESHOLD) {
			    return false;
			}
			continue;
		    case 38:
		    case 39:
		    case 41:
		    case 56:
		    case 57:
		    case 59:
			// A constant op1 costs 1, otherwise 3.
			icost += op.op1().isConstant() ? 1 : 3;
			if (icost > HPPA_DIAMOND_THRESHOLD) {
			    return false;
			}
			continue;
		    default:
			return false;
		    }
		default:
		    return false;
		}
	    }
	    return true;
	}

	/**
	 * Accepts a diamond only when all hold: its head ends in a conditional branch that is not
	 * operator 84, it has exactly one phi, at most one phi operand is a hairy constant, and each
	 * present arm passes isEmptyEnough.
	 */
	public boolean useConditionalMovesFor
	(CFGDiamond diamond) {
	    /*
	     * use conditional moves only for small
	     * if-then-else diamonds
	     */
	    BasicBlock head = diamond.head();
	    MIRInstruction branchInst = head.lastNonLabelInstruction();
	    if (!(branchInst instanceof MIRConditionalBranch)) {
		return false;
	    }
	    MIROperation condTest =
		((MIRConditionalBranch) branchInst).conditionTest();

	    if (condTest.operator() == 84) {
		return false;
	    }
	    /*
	     * we aren't willing to use conditional-moves on
	     * an arbitrary number of phi-functions
	     */
	    int phiCount = diamond.phiCount();
	    // Zero phis, or two or more, are refused.
	    if (phiCount != 1) {
		return false;
	    }
	    MIRRhs phiOp0 = diamond.phiOperand0(0);
	    MIRRhs phiOp1 = diamond.phiOperand1(0);

	    /*
	     * not when both phi operands are hairy constants
	     */
	    if (isHairyConstant(phiOp0) && isHairyConstant(phiOp1)) {
		return false;
	    }

            /*
	     * both the taken and not-taken branches need
	     * to be empty enough
	     */
	    BasicBlock takenBranch = diamond.takenBranch();
	    BasicBlock notTakenBranch = diamond.notTakenBranch();

	    // A missing arm, which is null, is not checked.
	    if (takenBranch != null && !isEmptyEnough(takenBranch)) {
		Debug.println("HMO: takenBranch " + takenBranch + " is not empty enough");
		return false;
	    }
	    if (notTakenBranch != null && !isEmptyEnough(notTakenBranch)) {
		Debug.println("HMO: notTakenBranch " + notTakenBranch + " is not empty enough");
		return false;
	    }
	    return true;
	}

	/**
	 * Builds a predicated compare with a fresh pair of boolean temps on every call.
	 */
	public MIROperation predicatedComparison(CFGDiamond diamond,
						 int comparisonOp,
						 boolean reversed,
						 MIRRhs op0,
						 MIRRhs op1) {
	    MIRRegister pTrue = MIRRegister.makeTempBoolean();
	    MIRRegister pFalse = MIRRegister.makeTempBoolean();

	    MIROperation rv =
		MIROperation.makePredicatedCompare(comparisonOp,
						   pTrue, 
						   pFalse,
						   op0,
						   op1);
	    return rv;
	}

	/**
	 * These four hooks answer false for every input.
	 */
	public boolean shouldPredicate(CFGDiamond diamond,
				       MIRInstruction inst) {
	    return false;
	}

	public boolean shouldReverse(CFGDiamond diamond) {
	    return false;
	}

	public boolean arePredicateRegistersAllocated(MIRInstruction inst) {
	    return false;
	}

	public boolean shouldThrottleInlining(int numInsts) {
	    return false;
	}

    }
    
    /**
     * Byte length of the array built by emitUnwindInfo, which writes indices 0, 1, 3, 5, 6 and 7.
     */
    private static final int HPCG_UNW_INFO_SIZE = 8;
}
