/*
 * Compiles one method's MIR down to paged machine code. generateCode runs the passes in a fixed
 * order: LIR conversion, optional copy propagation and repeated partial-redundancy elimination,
 * live-temp analysis, dead-code removal and register assignment. It then freezes the frame,
 * schedules, resolves branch targets and lays the instructions out into fixed-size code pages.
 * Emitted instructions share a GenericCodeGenContext that collects cross-page references, and
 * these become fixed-width relocation records. Page bytes, relocations, unwind info, exception map
 * and GC map are returned in one GeneratedCodeBundle. Subclasses supply the platform hooks; the
 * defaults here do nothing, return neutral values or assert.
 */
package oracle.aurora.zephyr.backend;

import java.io.PrintStream;
import java.util.Stack;
import java.util.Vector;
import java.util.regex.Matcher;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class GenericCodeGenerator {
	
	/**
	 * Result of generateCode. _codePages holds one array per laid-out page in page-number order,
	 * and _relocations is an empty array rather than null when there are no cross-page references.
	 * _unwindInfo is null under the default hook, and the map fields are null when no map was
	 * built.
	 */
	public static class GeneratedCodeBundle {
	    public byte[][] _codePages;
	    public byte[] _exceptionMap;
		public byte[] _relocations;
		public byte[] _unwindInfo;
		public byte[] _gcMap;
		public long   _usedCPUFeatureFlags;
	}
	
	/**
	 *  GenericRelocationInfoEntry class.
	 *  <p>
	 *  A GenericRelocationInfoEntry is the descriptor for a region of
	 *  code which contains a cross-page reference of some sort that
	 *  must be resolved later.<p>
	 */
	public static class GenericRelocationInfoEntry {
		/**
		 * emit writes fourteen int fields. This size is what emitRelocations multiplies by to size
		 * its buffer, so it must stay equal to the bytes emit returns; adding a field means
		 * changing both.
		 */
		public static final int RELOC_INFO_ENTRY_SIZE = 56;
		
		// Relocation types.
		public static final int RELOC_TYPE_PC_RELATIVE_BYTE_OFFSET  = 10;
		public static final int RELOC_TYPE_ABSOLUTE_BYTE_OFFSET     = 11;
		public static final int RELOC_TYPE_HOTLOADED                = 12;
		public static final int RELOC_TYPE_CPSTRINGCONST            = 13;
		
		public static final int RELOC_INFO_FLAGS_UNSIGNED_VALUE = 1;
			
		public int _locOff;		// offset of location-to-be-updated
		public int _locPagenum;	// page number of same
		
		public int _srcOff;		// offset of delta-base (usu. PC) of reference
		public int _srcPagenum;	// page number of same
		
		public int _dstOff;		// offset of pointer to destination
		public int _dstPagenum;	// page number of same
		
		public int _fieldWidth;	// the width of the field being resolved
		public int _shift;		// the right-shift, if any
		
		/**
		 * The add methods of the context never set these, so they stay zero unless a caller fills
		 * them in on the entry that a note method returns.
		 */
		public int _val0;
		public int _val1;
		public int _bitwidth;
		
		public int _type;		// type of relocation entry
		
		public int _generatedRelocEnum;
		
		public int _generatedRelocIndex;
		
		/**
		 * Used only by toString. An unknown type fails the assertion and yields null, which then
		 * appears in the text as "null".
		 */
		static private String relocTypeString(int type) {
			switch (type) {
			case RELOC_TYPE_PC_RELATIVE_BYTE_OFFSET:	return "pc-relative byte offset";
			case RELOC_TYPE_ABSOLUTE_BYTE_OFFSET: return "absolute byte offset";
			case RELOC_TYPE_HOTLOADED: return "hotloaded value";
			case RELOC_TYPE_CPSTRINGCONST: return "constant-pool string constant";
			default: Debug.assert_(false, "unknown relocation type"); return null;
			}
		}

		/**
		 * Field order here is the wire format and differs from declaration order: page before
		 * offset for location, source and destination, then width, shift, bit width, the two
		 * values, type and the two generated-reloc fields. Returns the bytes written so that
		 * emitRelocations can advance its index.
		 */
		public int emit(byte[] buf, int off) {
			int index = off;
			index += Utilities.writeIntVal(buf, index, _locPagenum);
			index += Utilities.writeIntVal(buf, index, _locOff);
			index += Utilities.writeIntVal(buf, index, _srcPagenum);
			index += Utilities.writeIntVal(buf, index, _srcOff);
			index += Utilities.writeIntVal(buf, index, _dstPagenum);
			index += Utilities.writeIntVal(buf, index, _dstOff);
			index += Utilities.writeIntVal(buf, index, _fieldWidth);
			index += Utilities.writeIntVal(buf, index, _shift);
			index += Utilities.writeIntVal(buf, index, _bitwidth);
			index += Utilities.writeIntVal(buf, index, _val0);
			index += Utilities.writeIntVal(buf, index, _val1);
			index += Utilities.writeIntVal(buf, index, _type);
            index += Utilities.writeIntVal(buf, index, _generatedRelocEnum);
            index += Utilities.writeIntVal(buf, index, _generatedRelocIndex);
			return index - off;
		}
		
        /**
         * One buffer is shared by all entries. toString copies it out and resets its length to
         * zero, so each call starts from an empty buffer.
         */
        private static StringBuffer _strBuf = new StringBuffer();
		public String toString() {
			StringBuffer sb = _strBuf;
			sb.append("[RelocInfo ");
			sb.append(" from page "); sb.append(_srcPagenum);
			sb.append(", offset "); sb.append(_srcOff);
			sb.append(" to page "); sb.append(_dstPagenum);
			sb.append(", offset "); sb.append(_dstOff);
			sb.append(" at page "); sb.append(_locPagenum);
			sb.append(", offset "); sb.append(_locOff);
			sb.append("  shift "); sb.append(_shift);
			sb.append(", fieldWidth "); sb.append(_fieldWidth);
			sb.append(", bitwidth "); sb.append(_bitwidth);
			sb.append(", val0 "); sb.append(_val0);
			sb.append(", val1 "); sb.append(_val1);
            sb.append(", type "); sb.append(relocTypeString(_type));
            sb.append(", generatedRelocEnum "); sb.append(_generatedRelocEnum);
            sb.append(", generatedRelocIndex "); sb.append(_generatedRelocIndex);
			sb.append(" ]");
			String str = sb.toString();
			sb.setLength(0);
			return str;
		}
	}
	
	/**
	 * Passed through layout, scheduling and instruction emission. The note methods append to
	 * _crossPageRefs, which emitPagedCode serializes once it is non-empty, and
	 * _usedCPUFeatureFlags is copied into the bundle at the end of generateCode.
	 */
	public static class GenericCodeGenContext {
		public GenericMIR2LIRConverter _m2lConverter;
		public long _usedCPUFeatureFlags = 0L;
		public Vector _crossPageRefs = new Vector();
		
		/**
		 * Worst-case padding a magic alignment instruction may need; the default of zero means no
		 * padding is reserved.
		 */
		public int maxMagicAlignLen(MagicAlignmentInstr inst) {
			return 0;
		}
		
		/**
		 * Every entry made here gets a 64-bit field width. Entries are appended in call order, and
		 * that is the order in which emitRelocations writes them.
		 */
		private GenericRelocationInfoEntry addReloc(int locPage, int srcPage, int destPage,
		            int locOff, int srcOff, int destOff, int type) {
			GenericRelocationInfoEntry reloc = new GenericRelocationInfoEntry();
			reloc._fieldWidth = 64;
			reloc._locPagenum = locPage;
			reloc._srcPagenum = srcPage;
			reloc._dstPagenum = destPage;
			reloc._locOff = locOff;
			reloc._srcOff = srcOff;
			reloc._dstOff = destOff;
			reloc._type = type;
			_crossPageRefs.addElement(reloc);
			return reloc;
		}
		
		/**
		 * Reuses the generic slots: source page is -1, the destination page slot holds the
		 * constant-pool index, the source offset holds t_type and the destination offset holds
		 * fieldOffset.
		 */
		public GenericRelocationInfoEntry noteHotloaded(LIRInstr locationInstr, int cpIndex,
		            int fieldOffset, int t_type) {
			return addReloc(locationInstr.getPage(), -1, cpIndex, locationInstr.getOffset(),
			            t_type, fieldOffset, GenericRelocationInfoEntry.RELOC_TYPE_HOTLOADED);
		}
		
		/**
		 * Like the hotloaded case: source page -1, constant-pool index in the destination page
		 * slot, and zero source and destination offsets.
		 */
		public GenericRelocationInfoEntry noteCPStringConstant(LIRInstr locationInstr, int cpIndex) {
			return addReloc(locationInstr.getPage(), -1, cpIndex, locationInstr.getOffset(),
			            0, 0, GenericRelocationInfoEntry.RELOC_TYPE_CPSTRINGCONST);
		}
		
		/**
		 * The delta base must be on the location's page and the target on a different page, as the
		 * asserts require. With plusLength, the base moves to the end of the base instruction: a
		 * location at offset 100 with length 5 and no source gives srcOff 105.
		 */
		public GenericRelocationInfoEntry noteCrossPageRef(LIRInstr locationInstr, LIRInstr targetInstr,
		            LIRInstr sourceInstr, boolean plusLength) {
			Debug.println("Cross-page-ref" + locationInstr + targetInstr + sourceInstr);
			// with no source instruction, the reference is relative to the location itself
			boolean relToLoc = sourceInstr == null;
			int locPage = locationInstr.getPage();
			int targetPage = targetInstr.getPage();
			int relToPage = relToLoc ? locPage : (int) sourceInstr.getPage();
			Debug.assert_(relToPage == locPage,
			            "relocation info botch, relToPage = " + relToPage + ", locationPage = " + locPage
			            + " instr: " + locationInstr);
			Debug.assert_(relToPage != targetPage, "relocation info botch, unnecessary relocation");
			int locOff = locationInstr.getOffset();
			int srcOff = relToLoc ? locOff : sourceInstr.getOffset();
			if (plusLength)
				srcOff += relToLoc ? locationInstr.length() : sourceInstr.length();
			return addReloc(locPage, relToPage, targetPage, locOff, srcOff, targetInstr.getOffset(),
			            GenericRelocationInfoEntry.RELOC_TYPE_PC_RELATIVE_BYTE_OFFSET);
		}
		
		/**
		 * Absolute references need no delta base, so the source page is -1 and the source offset
		 * is 0.
		 */
		public GenericRelocationInfoEntry noteAbsoluteRef(LIRInstr locationInstr, LIRInstr targetInstr) {
			int locPage = locationInstr.getPage();
			int targetPage = targetInstr.getPage();
			return addReloc(locPage, -1, targetPage, locationInstr.getOffset(), 0, targetInstr.getOffset(),
			            GenericRelocationInfoEntry.RELOC_TYPE_ABSOLUTE_BYTE_OFFSET);
		}
	}
	
	/**
	 * Binds a machine register to the stack-frame slot where it is saved.
	 */
	public static class CalleeSavePair {
		public MachineRegister _reg;
		public StackFrameLocation _loc;
		public CalleeSavePair(MachineRegister reg, StackFrameLocation loc) {
			_reg = reg; _loc = loc;
		}
	}
	
    
	protected GenericMIR2LIRConverter _m2lConverter;
	
	
	protected GenericFrame _frame;
	protected GenericRegFileInfo _regFileInfo;
	protected GenericRegisterAllocator _regAlloc;
	
	
    /** Override if you don't want SF regs allocated. */
	protected boolean allocateSFRegs() {
		return true;
	}

    /** Override if you don't want DF regs allocated. */
	protected boolean allocateDFRegs() {
		return true;
	}

	/**
	 * Hook for shrinking an already packed page. layOutPages treats a return value not below
	 * oldSize as no gain and closes the page, so the default of returning oldSize disables
	 * compaction retries.
	 */
	protected int compactPage(GenericCodeGenContext cgctx, Vector pageBlocks, int oldSize) {
		return oldSize;
	}
	
	/**
	 *  Schedule the blocks and flatten the LIR.
	 */
	protected LIRInstrList scheduleBlocks(GenericCodeGenContext cgctx) {
		// generateCode ignores the returned list; layout reads the flattened blocks and list back
		// from the converter.
		return _m2lConverter.flattenLIR();
	}
	
	/**
	 *  Do code scheduling, if enabled in the compiler options.<p>
	 *  This is an opportunity for the derived Code Generator to do an
	 *  architecture-specific pass on the LIR after it has been completely
	 *  "lowered".
	 */
	protected void scheduleCode(GenericCodeGenContext cgctx) {
		// With the option off, instructions stay in flattened order.
		if (!CompilerOptions._currentOptions._scheduleInstructions)
			return;
		
		GenericInstructionScheduler gis = new GenericInstructionScheduler();
		gis.scheduleCode(cgctx);
	}
	
	/**
	 * Temporarily swaps the converter's instruction list so that emit_g_goto appends into a fresh
	 * list, then restores the old one. Branch proxies are resolved afterwards so the new goto's
	 * target is bound before its offset and length are used.
	 */
	protected LIRInstrList addGotoInstr(
	            GenericMIR2LIRConverter converter,
	            MIRLabel target) {
	    LIRInstrList newList = new LIRInstrList();
	    LIRInstrList oldList = converter._instrList;
	    converter._instrList = newList;
	    converter.emit_g_goto(target);
	    converter._instrList = oldList;
	    converter.resolveBranchTargetProxies();
	    return newList;
	}
	
	
	/**
	 * Step order matters: maps and liveness are built before register assignment, the frame is
	 * frozen after both assignment passes, and branch targets are resolved after scheduling and
	 * unbundling, just before pages are laid out and emitted.
	 */
	public GeneratedCodeBundle generateCode() {
	    GenericExceptionMap exceptionMap = null;
		GenericGCMap gcMap = null;
		GeneratedCodeBundle gcb = new GeneratedCodeBundle();
		LiveLIRTemps liveTemps = new LiveLIRTemps();
		
		CompilerOptions currentOptions = CompilerOptions._currentOptions;
	    int debugLevel = currentOptions._debugLevel;
       long timestamp0 = System.currentTimeMillis();

        //
        // Convert the method to LIR
        //
		_m2lConverter.generateLIR();
						
		long timestamp1 = System.currentTimeMillis();
        if (debugLevel >= 1)
            Debug.println("GCG: MIR->LIR conversion time(ms)= " + (timestamp1 - timestamp0));
	
		if (currentOptions._debugPrintLIRAfterToLIR)
			_m2lConverter.printLIRAsDot();

        //
        // If we need to do instruction-bundling, 
        // do instruction-bundling
        //
		boolean didBundling = _m2lConverter.bundleInstructions();

        //
        // If we need to, build the low-level control-flow graph
        //
		LowLevelCFBuilder.ensureLowLevelCF(_m2lConverter);

        //
        // Run partial-redundancy elimination, but only if we must
        // (i.e. if there is no real register-assignment going on)
        // 
		if (CompilerOptions._currentOptions._optimizerPRE && !_m2lConverter.doesRegisterAssignment()) {
		   
		    timestamp0 = System.currentTimeMillis();		
		    
		    // Copy Propagation pass
            LIRCopyPropagation lcp = new LIRCopyPropagation(_m2lConverter);
            lcp.compute();
		         
            timestamp1 = System.currentTimeMillis();
		    if (debugLevel >=1) Debug.println("GCG: LIR Copy Propagation time(ms)= "+(timestamp1-timestamp0));
		    
		    // the number of PRE iterations depends on the usual addressing mode
		    int usualAddressMode = MemoryLocation.usualAddressingMode();
		    // Pass limit by addressing mode: 31 or more gives 1, 3 to 30 gives 2, and below 3
		    // gives 3. With mode 5 the loop runs at most twice, and it stops sooner once PRE
		    // reports no change.
		    int maxIterations =  usualAddressMode >= 31 ? 1 :
		                usualAddressMode >= 3 ? 2 : 3;
		    boolean didSomething = false;
		    int iters = 0;
		    do {
		        // Iterative PRE pass
		    
    	        timestamp0 = System.currentTimeMillis();         
                PartialRedundancyElimination pre = new PartialRedundancyElimination(_m2lConverter);
                didSomething = pre.compute();
                timestamp1 = System.currentTimeMillis();
                if (debugLevel >=1) Debug.println("GCG: Partial Redundancy Elimination time(ms)= "+(timestamp1-timestamp0));
                // Copy Propagation pass
                
                timestamp0 = System.currentTimeMillis();
                // Copy propagation is repeated only when PRE changed something.
                if(didSomething) {
                    lcp = new LIRCopyPropagation(_m2lConverter);
                    lcp.compute();
                    timestamp1 = System.currentTimeMillis();
                    if (debugLevel >=1) Debug.println("GCG: LIR Copy Propagation time(ms)= "+(timestamp1-timestamp0));
                }
		    } while( (++iters < maxIterations) && didSomething);	        
		}
		
		
		// The exception map is built before dead-code elimination and register assignment change
		// the LIR.
		exceptionMap = 	_m2lConverter.buildExceptionMap();
		
		if (debugLevel >=5) {
		    _m2lConverter.printLIRAsDot();
		}
   		// Liveness is computed after the PRE passes and feeds dead-code elimination, the register
   		// allocator and the GC map.
   		liveTemps.compute(_m2lConverter._method);
   		
   		// Given the live temps, we can now do DCE
		DeadCodeElimination dce = new DeadCodeElimination(liveTemps);
		dce.compute(_m2lConverter._method);
		
		_regAlloc.useLiveTempsInfo(liveTemps);
		
		// Do register allocation.
		_m2lConverter.doRegisterAssignment(liveTemps);
	
		// The allocateSFRegs and allocateDFRegs hooks let a subclass keep either register class
		// out of allocation.
		_regAlloc.doRegisterAssignment(_regFileInfo, _frame, allocateSFRegs(), allocateDFRegs());

        if (debugLevel >=5) {
            _m2lConverter.printLIRAsDot();
        }

		
		
		// Runs after both register-assignment passes.
		_m2lConverter.freezeStackFrame();			// here after setting location operands
		
		timestamp0 = System.currentTimeMillis();	
		_m2lConverter.fixProxies();
		timestamp1 = System.currentTimeMillis();
		if (debugLevel >=1) Debug.println("GCG: fixProxies time(ms)= "+(timestamp1-timestamp0));
		
		// The local gcMap is set only when precise GC is compiled in and the option is on;
		// otherwise gcMapBits stays null.
		if (VMConstants.VMC_JOEZ_PRECISE_GC == 1)
			if (currentOptions._regallocGenerateGCMaps) {
				gcMap = _m2lConverter._gcMap; 
				if (gcMap != null)
					gcMap.compute(_frame, _regFileInfo, liveTemps);
				_m2lConverter.emitGCMap();
			}
		
		
		// Instruction schedule code; if you need to do code schedule,
        // override scheduleCode() in your codegenerator
		GenericCodeGenContext cgctx = _m2lConverter._cgctx;
		// The return value is unused; the flattened list stays reachable through the converter.
		scheduleBlocks(cgctx);
		
		timestamp0 = System.currentTimeMillis();	
		scheduleCode(cgctx);
		timestamp1 = System.currentTimeMillis();
		if (debugLevel >=1 && (timestamp1-timestamp0) > 0) 
			Debug.println("GCG: scheduleCode time(ms)= "+(timestamp1-timestamp0));
		
		// Potentially remove the instruction bundles
		if (didBundling)
			_m2lConverter.unbundleInstructions();
		
		timestamp0 = System.currentTimeMillis();
		// Resolved after scheduling and unbundling have finished moving instructions.
		_m2lConverter.resolveBranchTargetProxies(); // assume all is resolvable
		timestamp1 = System.currentTimeMillis();
		if (debugLevel >=1) Debug.println("GCG: resolveBranchTargetProxies time(ms)= "+(timestamp1-timestamp0));
		
		
		// emit paged code
		timestamp0 = System.currentTimeMillis();
		// Receives the converter's map directly rather than the local gcMap, so the finish call
		// inside does not depend on the option checks above.
		emitPagedCode(cgctx, gcb, exceptionMap, _m2lConverter._gcMap);
		
		if (debugLevel >= 4 || currentOptions._debugPrintAnnotatedAsm) {
		    // Raised to 4 while the assembly is printed, and the caller's level is restored
		    // afterwards.
		    currentOptions._debugLevel = 4;
			Debug.println("Annotated Assembly for "+_m2lConverter._method.vmMethod());
			Debug.println("-------------------------------------------");
			if (supportsAssembler())
			    emitAssembler(Debug.getPrintStream());
			else
				Debug.println(_m2lConverter._instrList.debugToStringAll());
			currentOptions._debugLevel = debugLevel;
		}
		
		
		if (VMConstants.VMC_JOEZ_PRECISE_GC == 1) 
			if (currentOptions._regallocGenerateGCMaps)
				if (debugLevel >=4 || currentOptions._debugPrintGCMap) 
				    if (_m2lConverter._gcMap != null)
				        Debug.println(_m2lConverter._gcMap.debugPrintGCMap());

		
		byte[] exceptionMapBits;
		byte[] gcMapBits;
		
		exceptionMapBits = (exceptionMap != null) ? exceptionMap.emit() : null;
		gcMapBits = (gcMap != null) ? gcMap.emit() : null;
		
		if (debugLevel >=1 && gcMapBits != null) {
			Debug.println("GCG: GCMap size = "+gcMapBits.length);

			// Stub area runs from the stub entry offset to the total code size. For example, 1000
			// bytes of code with the stub entry at 800 gives 200 bytes of stubs and an overhead of
			// 200/800 = 0.25.
			int stubEntryOffset = _m2lConverter._gcMap.stubEntryBtp().getBranchTargetInstr().getOffset();

			int codeSize = 0;
			int stubAreaSize = 0;
			for (int i = 0; i < gcb._codePages.length; i++) {
				byte[] page = gcb._codePages[i];
				codeSize += page.length;
			}
			stubAreaSize = codeSize - stubEntryOffset;
			Debug.println("GCG: GC stub area size = " + stubAreaSize);
			Debug.println("GCG: GC stub area overhead = " 
						  + ((float) stubAreaSize) / (codeSize - stubAreaSize));
		}
		
		timestamp1 = System.currentTimeMillis();
		if (debugLevel >=1) Debug.println("GCG: emitCodeBundle time(ms)= "+(timestamp1-timestamp0));
		
		if (debugLevel >=4 && gcb._unwindInfo != null && gcb._unwindInfo.length > 0) {
			Debug.println("Unwind Info: length " + gcb._unwindInfo.length);
			for (int i = 0; i < gcb._unwindInfo.length; i++) {
				// The mask gives 0 to 255. The substring adds a leading " 0" for one hex digit or
				// " " for two, so 0x7 prints " 07" and 0xab prints " ab".
				int el = gcb._unwindInfo[i] & 0xFF;
				String hex = Integer.toHexString(el);
				Debug.print(" 0".substring(0,3-hex.length()) + hex);				
			}
			Debug.println("");			
		}
		
		if (debugLevel >=4 && exceptionMapBits != null) {
			Debug.println("Exception Table:");
			// The emitted header holds the dispatcher offset in bytes 0-1 and the entry count in
			// bytes 2-3, each read big-endian.
			Debug.println(bytesToShortVal(exceptionMapBits, 2) + " entries");
			Debug.println("\tdispatcher offset:" + bytesToShortVal(exceptionMapBits, 0));
		}
		
		gcb._exceptionMap = exceptionMapBits;
		gcb._gcMap = gcMapBits;
		gcb._usedCPUFeatureFlags = cgctx._usedCPUFeatureFlags;
		
		return gcb;
	}
	
	/**
	 * Big-endian: the first byte becomes the high eight bits, and the result is truncated to
	 * short.
	 */
	private static short bytesToShortVal(byte[] b, int index) {
		short rv = 0;
		rv |= (b[index] & 0xFF) << 8;
		rv |= b[index + 1] & 0xFF;
		return rv;
	}
	
	/**
	 *  Responsible for emitting the actual bits for the bundle.
	 */
	protected void emitPagedCode(
	            GenericCodeGenContext cgctx, 
	            GeneratedCodeBundle gcb, 
	            GenericExceptionMap exceptionMap,
                GenericGCMap gcMap) {
		// Parallel vectors: element i of pageLILs is the list of instruction arrays on page i, and
		// element i of pageArrays is that page's byte buffer, sized by layout.
		Vector pageLILs = new Vector();
		Vector pageArrays = new Vector();

		layOutPages(cgctx, pageLILs, pageArrays);
		
		emitInstructions(cgctx, pageLILs, pageArrays);
		byte[][] pages = new byte[pageArrays.size()][];
		pageArrays.toArray(pages);
		
       if (CompilerOptions._currentOptions._debugLevel >=1) {
            int codeSize = 0;
            for (int i = 0; i < pages.length; i++) {
                codeSize += pages[i].length;
            }
            Debug.println("GCG: Code size = " + codeSize);
        }
		
		gcb._codePages = pages;
		// Serialized only after emitInstructions, so entries that instructions register while
		// emitting are included.
		if (!cgctx._crossPageRefs.isEmpty()) {
		    gcb._relocations = emitRelocations(cgctx);
		}
		else {
			gcb._relocations = new byte[0];
		}
		
		gcb._unwindInfo = emitUnwindInfo(cgctx);
		
		// Given the per-page instruction lists, so the map can be finished against the final
		// layout.
		if (exceptionMap != null)
			exceptionMap.finish(_m2lConverter._dispatcherBtp, pageLILs);
		
		if (gcMap != null)
			gcMap.finish();
		
	}
	
	/**
	 * Clears the tentative offsets of a block that was rejected for the current page, before it is
	 * retried elsewhere.
	 */
	private void resetOffsets(LIRInstr[] lirInstrsArray) {
		for (int i = 0; i < lirInstrsArray.length; i++) {
			LIRInstr currInstr = lirInstrsArray[i];
			currInstr.resetOffset();			
		}		
	}
	
	/**
	 * Greedily packs whole blocks onto pages. A block is taken from the stack first (pushed-back
	 * or split blocks), otherwise from the flattened list. Offsets are set from worst-case
	 * lengths. A block that fits is appended. One that overflows an empty page is split at the
	 * overflowing instruction, and one that overflows a partly filled page is pushed back while
	 * compaction is tried. When a page closes with a falling-through last block, a goto to the
	 * fall-through block is appended.
	 */
	private void layOutPages(GenericCodeGenContext cgctx, Vector pageLILs, Vector pageArrays) {
		int pageSize = VMConstants.VMC_JOEZ_CODE_PAGE_SIZE;
		// Instructions are accepted only while the page stays within pageSize minus this reserve.
		// The closing goto is appended without checking the limit, so it lands in this reserve.
		int slopSize = VMConstants.VMC_JOEZ_UNCOND_BRANCH_AREA_SLOP_SIZE +
		            VMConstants.VMC_EOSB1ARRAY_OFF_REF + 32;
		short pagenum = 0;
		MIRMethod meth = _m2lConverter._method;
		BasicBlock[] flatBBList = _m2lConverter._flattenedBBList;
		LIRInstrList flatList =  _m2lConverter._instrList;
		Stack bbStack = new Stack();
		int flatBBidx = 0;
		BasicBlock bb;
		
		int debugLevel = CompilerOptions._currentOptions._debugLevel;
		
		// Each pass of this loop produces exactly one page.
		while (flatBBidx < flatBBList.length || bbStack.size() > 0) {
			boolean newBlocks = false;
			int currPageIndex = 0;
			Vector onePageLILs = new Vector();
			BasicBlock lastBlock = null;
			LIRInstr currInstr = null, lastInstr = null;
			while (true) {
				if (bbStack.size() > 0) {
					bb = (BasicBlock)bbStack.pop();
				} else if (flatBBidx < flatBBList.length) {
					bb = flatBBList[flatBBidx++];
				} else
					break;
				LIRInstrList bbInstrs = bb.getLIR();
				LIRInstr[] lirInstrsArray = bbInstrs.lirInstrArray();
				int index = 0;
				if (debugLevel >=4) 
				    Debug.println("Examining block "+
				            ((bb == flatBBList[flatBBidx-1]) ? Integer.toString(flatBBidx-1) :
				            ("(split from "+(flatBBidx-1)+")"))
				            + ", "+ lirInstrsArray.length
				            +" instructions (" + bb +")");
				int j;
				for (j = 0; j < lirInstrsArray.length; j++) {
					currInstr = lirInstrsArray[j];
					if (currInstr == null) {
					    Debug.println("GCG: null instr: "+j+" "+bb);
					    Debug.println(bbInstrs.debugToStringAll());
					}
					currInstr.setOffset(currPageIndex + index, pagenum);
					// maxLength is a worst case, so a block that fits here still fits once real
					// lengths are known.
					index += currInstr.maxLength(cgctx);
					// Stops at the first instruction that crosses the limit; currInstr then names
					// it as the split point.
					if (index + currPageIndex > pageSize - slopSize) {
						resetOffsets(lirInstrsArray);
						break;
					}					
				}
				// Example: page size 4096 with a 100-byte reserve gives a limit of 3996. At 3900
				// used, an 80-byte block fits (3980), but a 120-byte block (4020) does not.
				if (index + currPageIndex <= pageSize - slopSize) {
					newBlocks = true;
					lastBlock = bb;
					lastInstr = currInstr;
					onePageLILs.addElement(lirInstrsArray);
					currPageIndex += index;
					if (debugLevel >=4) 
					    Debug.println("Block "+
					    		  ((bb == flatBBList[flatBBidx-1]) ? Integer.toString(flatBBidx-1) :
					    		 		 ("(split from "+(flatBBidx-1)+")"))
					    		  + " ("+ index+"bytes)"
					    		  +" fits on page "+pagenum
					    		  +" ("+currPageIndex+"bytes)");
				} else if (currPageIndex == 0) {
					// The block alone exceeds a page. newBB is pushed before bb, so the first half
					// bb pops first and starts the next attempt, and the comments record the split
					// in the flat list.
					Debug.println("GCG: code for "+bb+" is too big to fit in-page");
					Object splitPoint = bbInstrs.getSplitPoint(currInstr);			
					BasicBlock newBB = bb.splitLIR(splitPoint);				
					bbStack.push(newBB);
					bbStack.push(bb);
					flatList.addCommentBefore(newBB.getFirstInstruction(),  splitPoint);
					flatList.addCommentBefore(bb.getLastInstruction(), newBB.getFirstInstruction());
				} else {
					if (debugLevel >=4) 
						Debug.println("Block "+
								((bb == flatBBList[flatBBidx-1]) ? Integer.toString(flatBBidx-1) :
					    			("(split from "+(flatBBidx-1)+")"))
								+ " does not fit on page "+pagenum
								+" ("+ currPageIndex+"bytes)");
					// Retried on the next page, or on this one if compaction frees room.
					bbStack.push(bb);
					// Nothing was added since the last compaction, so compacting again cannot help
					// and the page is closed.
					if (!newBlocks)
						break;
					newBlocks = false;
					int oldSize = currPageIndex;
					currPageIndex = compactPage(cgctx,onePageLILs, oldSize);
					// Compaction freed no space, so the page is closed.
					if (currPageIndex >=oldSize)
						break;		// give up
				}
			}
			if (newBlocks) {
				// One more compaction when blocks were added after the last one.
				currPageIndex = compactPage(cgctx,onePageLILs, currPageIndex);
			}
			// check for missing jump at end of block and add goto if necessary
			if (lastBlock != null && lastBlock.hasFallThrough()) {
				// The next block in the flat order may start a new page, so falling off the end of
				// this page is replaced by an explicit goto. Its offsets use length(), not
				// maxLength, placed after the packed code.
				BasicBlock fallThruBB = lastBlock.fallThroughBlock();
				if (CompilerOptions._currentOptions._debugLevel >=4)
					Debug.println("adding goto to fall-through block "+fallThruBB
							+" from "+lastBlock+".  target = "+fallThruBB.getFirstInstruction());
				LIRInstrList gotoList = addGotoInstr(_m2lConverter,
	                        (MIRLabel) fallThruBB.getFirstInstruction());
                flatList.addListAfter(gotoList, lastInstr);
                LIRInstr[] gotoListArray = gotoList.lirInstrArray();
                for (int j = 0; j < gotoListArray.length; j++) {
                    currInstr = gotoListArray[j];
                    currInstr.setOffset(currPageIndex, pagenum);
                    currPageIndex += currInstr.length();
                }
                onePageLILs.addElement(gotoListArray);
			}
			// The buffer is sized to exactly the bytes placed on this page; emitInstructions fills
			// it.
			pageArrays.addElement(new byte[currPageIndex]);
			pageLILs.addElement(onePageLILs);
			pagenum++;
		}
	}
	
	/**
	 * Walks the same per-page structure that layout built, advancing by the byte count each emit
	 * returns.
	 */
	private void emitInstructions(GenericCodeGenContext cgctx, Vector pageLILs, Vector pageArrays) {
		int numPages = pageArrays.size();
		for (int i = 0; i < numPages; i++) {
			Vector currLILs = (Vector)pageLILs.elementAt(i);
			byte[] codePage = (byte[])pageArrays.elementAt(i);
			int numLILs = currLILs.size();
			int currPageIndex = 0;
			for (int j = 0; j < numLILs; j++) {
				LIRInstr[] lirInstrsArray = (LIRInstr[])currLILs.elementAt(j);
				for (int k = 0; k < lirInstrsArray.length; k++) {
					LIRInstr currInstr = lirInstrsArray[k];
					if (CompilerOptions._currentOptions._debugLevel >=5)
					    Debug.println("emitting "+currInstr
								+" length: "+currInstr.length()
								+" index: "+currPageIndex);
					currPageIndex += currInstr.emit(codePage, currPageIndex, cgctx);		
				}					
			}
		}
	}
	
	private byte[] emitRelocations(GenericCodeGenContext cgctx) {
		Vector relocations = cgctx._crossPageRefs;
		int numRelocs = relocations.size();
		int index = 0;				
		// One fixed-size record per entry, in _crossPageRefs order.
		byte[] relocationsBuf = 
			new byte[numRelocs * GenericRelocationInfoEntry.RELOC_INFO_ENTRY_SIZE];
		for (int i = 0; i < numRelocs; i++) {
		    GenericRelocationInfoEntry reloc = (GenericRelocationInfoEntry)relocations.elementAt(i);
			index += reloc.emit(relocationsBuf, index);
		}
		return relocationsBuf;
	}
	
	
	
	/**
	 * Default has no unwind information, leaving the bundle field null.
	 */
	protected byte[] emitUnwindInfo(GenericCodeGenContext cgctx) {
		return null;
	}
	
	
	/**
	 * Order-sensitive mix: combining 0 with 5 gives 1^5 = 4. The +1 keeps a zero running hash from
	 * simply passing the next value through.
	 */
	private static int combineHashes(int h0, int h1) {
		return (h0 + 1) ^ h1;
	}
	
	/**
	 * Hashes every instruction and label of every flattened block in order, so the result depends
	 * on both content and order.
	 */
	public int emitAssembler(java.io.PrintStream pw) {
		
		// handle each instruction in order
		BasicBlock[] flatBBList = _m2lConverter._flattenedBBList;
		int hash = 0;
		for (int i=0; i < flatBBList.length; i++) {

			// for each instruction
			BasicBlock bb = flatBBList[i];
			LIRInstrList bbLIR = bb.getLIR();

			Object[] instrsAndLabels = bbLIR.toArray();
			for (int j=0; j < instrsAndLabels.length; j++) {
				Object item = instrsAndLabels[j];
				hash = combineHashes(hash, emitAssembler(pw, item));
			}
		}
		
		return hash;
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// Platform-independent assembly support methods
	//

	public void emitAsmFnptrArray(PrintStream pw, String symname, String[] fptrNames, boolean global) {
		// Only an empty array is supported here; any names trip the assertion, and a placeholder
		// one-element declaration is printed.
		if (fptrNames.length != 0) {
			Debug.assert_(false,"in order to generate assembler you must first implement a platform-specific emitAsmFnptrArray method");
		}
		pw.println("externdef lgenfp_t "+symname+"[1];");
	}

	
	public void emitAsmUb4(PrintStream pw, String symname, int value, boolean global) {
		// Printed in hexadecimal with a 0x prefix.
		pw.println("externdef ub4 "+symname+" = 0x"+Integer.toHexString(value)+";");
	}

	
	public void emitAsmUb4Array(PrintStream pw, String symname, int[] values,
                boolean global) {
	    // An empty array is declared with a placeholder size of one instead of an initializer.
	    pw.print("externdef ub4 "+symname);
	    if (values.length > 0) {
            pw.println("[] =  { ");
            for (int i=0; i<values.length; i++) {
                pw.println("    " + values[i] + ", ");
            }
            pw.println("  };");
	    }
	    else pw.println("[1];");	    
	}

	
	private static final String[] _asmBoilerplate = {
		" Copyright (c) Acme Systems 2006.  All Rights Reserved.",
		"",
        "",
		"  NAME:  $FN",
        "",
		"  FUNCTION: $FUNC",
		""	
		};
	/**
	 * The first boilerplate line follows the comment opener directly, and later lines get the
	 * continuation marker. A separate comment block then marks the output as generated.
	 */
	public void emitAsmBoilerplate(PrintStream pw, String fn, String func) {
		emitAsmStartComment(pw);
        pw.println(_asmBoilerplate[0]);
		for (int i = 1; i < _asmBoilerplate.length; i++) {
		    emitAsmContinueComment(pw);
            // Only the first $FN and $FUNC are replaced, and fn and func are quoted so that
            // every character in them, including '$' and '\', is copied literally.
            pw.println(_asmBoilerplate[i].replaceFirst("\\$FN",Matcher.quoteReplacement(fn))
                        .replaceFirst("\\$FUNC",Matcher.quoteReplacement(func)));
		}
		emitAsmEndComment(pw);
        pw.println();
        emitAsmStartComment(pw);
            pw.print(" ******** THIS IS A GENERATED FILE ********");
        emitAsmEndComment(pw);
        pw.println();
        pw.println();               
	}
	
	public void emitAsmStartComment(PrintStream pw) {
	    pw.print("/*");
	}
	
	public void emitAsmContinueComment(PrintStream pw) {
	    pw.print(" *");
	}
	
	public void emitAsmEndComment(PrintStream pw) {
	    pw.println(" */");
	}

	private static final String[] _includeStrings = {
			"",
	        "#ifndef EO_ORACLE",
			"#include <eo.h>",
			"#endif",
			""
	};
	/**
	 * Boilerplate comment first, then the include lines in array order.
	 */
	public void emitAsmFileHeader(PrintStream pw, String filename, String func) {
		emitAsmBoilerplate(pw, filename, func);
		for (int i = 0; i < _includeStrings.length; i++) {
		    pw.println(_includeStrings[i]);
		}
	}

	/**
	 * Default trailer writes nothing.
	 */
	public void emitAsmFileTrailer(PrintStream pw, String filename) {
	}
	
	/**
	 *  emitAsmHeader emits the assembly language required for a function's
	 *  prologue.<p>
	 *  You need to override this to generate assembler.
	 *  
	 *  @param pw			the PrintStream to write assembly language to
	 *  
	 *  @param function		the name of this function
	 *  
	 *  @param global		whether the label should be globally or only locally visible
	 */
	public void	emitAsmFunctionHeader(java.io.PrintStream pw, String function, boolean global) {
		// The default only fails the assertion, so assembler output needs a subclass that
		// overrides this.
		Debug.assert_(false,"in order to generate assembler you must first implement a platform-specific emitAsmHeader method");
	}

	
	/**
	 *  emitAsmTrailer emits the assembly language required for a function's
	 *  epilogue.  You must match it with the corresponding emitAsmHeader(), of course. 
	 *  <p>
	 *  You need to override this to generate assembler.
	 *  
	 *  @param pw			the PrintStream to write assembly language to
	 *  
	 *  @param function		the name of this function
	 *  
	 *  @param global		whether the label should be globally or only locally visible
	 */
	public void	emitAsmFunctionTrailer(java.io.PrintStream pw, String function, boolean global) {
		// The default only fails the assertion; a subclass must override it before assembler can
		// be produced.
		Debug.assert_(false,"in order to generate assembler you must first implement a platform-specific emitAsmTrailer method");
	}


	/**
	 * Emits the assembler for a single instruction or label and returns
	 * a hash of it.  You need to override this to generate assembler.
	 */
	public int emitAssembler(java.io.PrintStream pw, Object item) {
		// Returns 0 after the assertion; its hash feeds combineHashes in the list-walking
		// overload.
		Debug.assert_(false,"in order to generate assembler you must first implement a platform-specific emitAssembler method");
		return 0;
	}
	
	/**
	 *  Does this code generator support emitAssembler in a meaningful way, that is, 
	 *  will it return valid assembler? 
	 */
	public boolean supportsAssembler() {
		// With false, generateCode prints the LIR text dump instead of calling emitAssembler.
		return false;
	}
}
