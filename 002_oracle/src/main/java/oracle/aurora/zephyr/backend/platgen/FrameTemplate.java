/*
 * Generates the Java source of a platform-specific stack frame class and writes it to a
 * PrintWriter, reading from a PlatformDescription passed in as the untyped context. apply first
 * reads the platform names and the FrameDef, then scans the register list for at most one
 * frame-pointer register and at most one argument-pointer register. It then prints the class text
 * in pieces, picking blocks by the sign of the stack growth direction and by whether those
 * registers exist. The emitted class places frame slots and incoming and outgoing argument offsets
 * relative to a bias, and rounds the frozen frame size to an alignment. Its static register method
 * copies register and memory-model settings from the platform factory into shared static state.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;

public class FrameTemplate extends oracle.aurora.zephyr.util.AbstractTemplate {

@Override
public void assert_(boolean assertion, String msg) {
  // Failed template assertions are raised as MalformedPlatformException, so an inconsistent
  // platform description is reported as that type rather than as a generic error.
  if (!assertion)
    throw new MalformedPlatformException(msg);
}

/**
 * Writes the whole generated source in one pass, and the order of prints matters: many literals
 * end mid-line, and the next computed value continues that same line.
 */
@Override
public void apply(Object _ctx, PrintWriter out) throws Exception {
  // The context must be a PlatformDescription; any other object fails this cast with
  // ClassCastException before anything is printed.
  PlatformDescription platformDesc = (PlatformDescription) _ctx;
  out.print(
"\n");
   
 // The prefix starts the generated class names (Frame, RegFileInfo and PlatformFactory are
 // appended to it), while the lower-case name becomes the last segment of the generated package.
 String capPlatformName = platformDesc._platPrefix; 
 String lowPlatformName = platformDesc._platName;
   
 FrameDef frameDef = platformDesc._frameDef; 
   
 // A negative direction means the stack grows toward lower addresses; growthDirection is printed
 // only inside branches taken when the direction is negative, so there it always emits a minus
 // sign.
 String growthDirection = (frameDef._stackGrowthDirection < 0 ? "-"  :  "+");
 String antiGrowthDirection = (frameDef._stackGrowthDirection < 0 ? "+"  :  "-"); 
 // fpBias is added to every emitted slot offset and argument offset, shifting them all by one
 // constant number of bytes.
 int fpBias = frameDef._fpBias;   
   
 RegisterDef[] regs = platformDesc.registers(); 
 RegisterDef fp = null;
 RegisterDef ap = null;  
   
 // The frame-pointer test runs first, so a register flagged as both kinds counts only as the frame
 // pointer. A second register of the same kind stops generation with IllegalArgumentException.
 for (int i = 0; i < regs.length; i++) {
   RegisterDef currReg =  regs[i] ;
   
   if (currReg.isFramePointer())
     if (fp != null) 
       throw new IllegalArgumentException("More than one register designated frame-pointer");
     else
       fp = currReg;  
   else if (currReg.isArgumentPointer())
     if (ap != null)
       throw new IllegalArgumentException("More than one register designated argument-pointer");
     else
       ap  = currReg;
 } out.print(
"\n" +
"\n" +
"\n" +
"\n" +
"package oracle.aurora.zephyr.backend.");  
 out.print(lowPlatformName);  
 out.print(
";\n" +
"\n" +
"import oracle.aurora.zephyr.backend.GenericFrame;\n" +
"import oracle.aurora.zephyr.backend.GenericRegFileInfo;\n" +
"import oracle.aurora.zephyr.backend.PlatformFactory;\n" +
"import oracle.aurora.zephyr.mir.MIRMethod;\n" +
"import oracle.aurora.zephyr.mir.MIRConstant;\n" +
"import oracle.aurora.zephyr.lir.StackFrameLocation;\n" +
"import oracle.aurora.zephyr.lir.MemoryLocation;\n" +
"import oracle.aurora.zephyr.lir.MachineRegister;\n" +
"import oracle.aurora.zephyr.lir.BranchTargetProxy;\n" +
"import oracle.aurora.zephyr.util.Debug;\n" +
"\n" +
"\n" +
"import java.util.Vector;\n" +
"\n" +
"\n" +
"/* ******** THIS IS A GENERATED FILE ******** */\n" +
"\n" +
"\n" +
"\n" +
"public class ");  
 out.print(capPlatformName);  
 out.print(
"Frame extends GenericFrame {\n" +
"\n" +
"    /**\n" +
"     * \n" +
"     * AF(outArgs) = a list of memory locations that are used for\n" +
"     *                outgoing arguments to be passed on the stack.\n" +
"     *                The size of this list is determined by the\n" +
"     *                \"largest\" (in the sense of requiring the\n" +
"     *                greatest number of args on the stack) function\n" +
"     *                call within the scope of this frame.  For any\n" +
"     *                given function call requiring n argument\n" +
"     *                locations on the stack, (assuming n <= (m =\n" +
"     *                outArgs.size())) the i-th argument location for\n" +
"     *                that function call is located at\n" +
"     *                outArgs.elementAt(n - i);\n" +
"     *\n" +
"     *\n" +
"     **/\n" +
"    \n" +
"    /* ");  
 // Pointer size is in bytes, so a size of 8 prints a 64bit note and sets WORDSIZE to 8.
 out.print(frameDef._pointerSize * 8);  
 out.print(
"bit please */\n" +
"    public static final int WORDSIZE = ");  
 out.print(frameDef._pointerSize);  
 out.print(
";\n" +
"\n" +
"    private StackFrameLocation[] _java_stack_frame;\n" +
"    protected int minStackSpaceForRegArgs = ");  
 // This is the initial value of minStackSpaceForRegArgs; freezeStackFrame reserves at least this
 // many words for outgoing arguments, and setMinStackSpaceForRegArgs can override it per frame.
 out.print(frameDef._stackWordsForRegisterArgs);  
 out.print(
";\n" +
"    protected static final int BASEOFFSET = \n" +
"        (");  
 // BASEOFFSET is the fixed overhead in words times WORDSIZE; for example, an overhead of 2 with
 // WORDSIZE 4 gives 8 bytes, and outgoing argument offsets start past it.
 out.print(frameDef._defaultStackFrameOverhead);  
 out.print(
"*WORDSIZE);\n" +
"\n" +
"    protected static MachineRegister _ap;\n" +
"    protected static MachineRegister _fp;\n" +
"    protected static MachineRegister _sp;\n" +
"    protected Vector/*StackFrameLocation*/ _locations = new Vector();\n" +
"    protected Vector/*MemoryLocation*/ _outArgs = new Vector();\n" +
"    private int _frameSize = -1;\n" +
"    private int _frameWords = 0;\n" +
"    private int _nInArgs;\n" +
"\n" +
"\n" +
"    // Use this until define-frame is generalized to respect platform options...\n" +
"    public void setMinStackSpaceForRegArgs(int val) {\n" +
"        minStackSpaceForRegArgs = val;\n" +
"    }\n" +
"\n" +
"    protected ");  
 out.print(capPlatformName);  
 out.print(
"Frame(MIRMethod meth) {\n" +
"        _java_stack_frame = new StackFrameLocation[JOEZ_JIT_STACK_FRAME_SIZE];\n" +
"");  
 
 	// Both branches fill every slot of the JIT stack frame array with the same kind of location;
 	// they differ only in creation order, which runs from the highest index down when the stack
 	// grows down.
 	if (frameDef._stackGrowthDirection < 0) { out.print(
"\n" +
"        for (int i = JOEZ_JIT_STACK_FRAME_SIZE - 1; i >= 0 ; i--) {\n" +
"            _java_stack_frame[i] = \n" +
"                new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME,\n" +
"                                       this, false);\n" +
"        }\n" +
"");   } else { out.print(
"\n" +
"        for (int i = 0; i < JOEZ_JIT_STACK_FRAME_SIZE; i++) {\n" +
"            _java_stack_frame[i] = \n" +
"                new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME,\n" +
"                                       this, false);\n" +
"        }\n" +
"");   } out.print(
"\n" +
"        _nInArgs = meth.incomingArgs().length;\n" +
"\n" +
"        // ensure that outarg memory locations are created for any\n" +
"        // \"mandatory\" args on stack\n" +
"        getOutArgLocations(");  
 // Pre-creates outgoing-argument locations for the stack words reserved for register arguments, so
 // after construction _outArgs holds at least that many entries.
 out.print(frameDef._stackWordsForRegisterArgs);  
 out.print(
");\n" +
"    }\n" +
"\n" +
"    public static void register(PlatformFactory pFactory) {\n" +
"        GenericRegFileInfo regFileInfo = pFactory.regFileInfo();\n" +
"        \n" +
"        _sp = regFileInfo.stackPointer();\n" +
"        ");  
 // _fp and _ap are assigned only when the description marks such a register; otherwise those
 // static fields keep their null default when passed to StackFrameLocation.register. The cast
 // needs a generated RegFileInfo class with the same prefix.
 if (fp != null) {  out.print(
"\n" +
"        _fp = ((");  
 out.print(capPlatformName);  
 out.print(
"RegFileInfo)regFileInfo).framePointer();\n" +
"        ");   }  
 if (ap != null) {  out.print(
"\n" +
"        _ap = ((");  
 out.print(capPlatformName);  
 out.print(
"RegFileInfo)regFileInfo).argumentPointer();\n" +
"        ");   }  out.print(
"\n" +
"        StackFrameLocation.register(_ap, _fp, _sp);\n" +
"\n" +
"    ");  
 // With a big-endian predicate, the output calls that option on the cast platform factory, so
 // endianness is decided when register runs; without one, the fixed _bigEndian flag is printed as
 // a literal. PC-relative branches count from the next instruction whenever _pcRelativeToNext is
 // anything but -1.
 String big_endian_p = frameDef._big_endian_predicate != null ? 
   "((" + capPlatformName + "PlatformFactory)pFactory)." + 
   PlatformDescription.optionPredicate(frameDef._big_endian_predicate) :
   frameDef._bigEndian ? "true" : "false"; String dirty_int_temps_p = 
       frameDef._dirtyIntTemps ? "true" : "false";  String dirty_neg_int_temps_p = 
       frameDef._dirtyNegativeIntTemps ? "true" : "false";   String rel_to_next_p =  (platformDesc._instrSet._pcRelativeToNext != -1) ? "true" : "false";   GInstrOperand dummy = new GInstrOperand();  
   // A throwaway operand with these field values supplies addressingModesString, and that text
   // becomes the argument to setUsualAddressingMode.
   dummy._kind = 4; 
   dummy._addrModes = -1; 
   String usualAddressingModesString = 
     dummy.addressingModesString(platformDesc); out.print(
"\n" +
"\n" +
"        MemoryLocation.setBigEndian(");  
 out.print(big_endian_p);  
 out.print(
");\n" +
"        MemoryLocation.setDirtyIntTemps(");  
 out.print(dirty_int_temps_p);  
 out.print(
");\n" +
"        MemoryLocation.setDirtyNegativeIntTemps(");  
 out.print(dirty_neg_int_temps_p);  
 out.print(
");\n" +
"        MemoryLocation.setUsualAddressingMode(");  
 out.print(usualAddressingModesString);  
 out.print(
");\n" +
"        BranchTargetProxy.setRelativeToNext(");  
 out.print(rel_to_next_p);  
 out.print(
");\n" +
"    }\n" +
"\n" +
"    public void register(StackFrameLocation loc) {\n" +
"        Debug.assert_(!isFrozen(), \n" +
"          \"Cannot register StackFrameLocation after StackFrame is frozen\");\n" +
"        _locations.addElement(loc);\n" +
"        int alignment = loc.alignment();\n" +
"        int offset;\n" +
"        /* pad until the location is properly aligned */\n" +
"        do {\n" +
"              offset = _frameWords++ * WORDSIZE;\n" +
"        } while(offset != ((offset + alignment - 1) & -alignment));       \n" +
"\n" +
"       if (loc.isDoubleWord()) {\n" +
"            ++_frameWords;\n" +
"");  
 // In the emitted register method, the do-while advances _frameWords until offset is a multiple of
 // the location's alignment, and the mask test needs a power-of-two alignment. For example,
 // WORDSIZE 4, alignment 8 and _frameWords 3 try offset 12, then 16, leaving _frameWords at 5. A
 // double word takes one more word. On a downward stack the offset is negated and moved past the
 // slot, so 16 becomes -20 for a single word or -24 for a double; an upward stack keeps the
 // positive offset.
 if (frameDef._stackGrowthDirection < 0) { out.print(
"\n" +
"           /* stack grows towards lower addresses */\n" +
"           offset = ");  
 out.print(growthDirection);  
 out.print(
"offset;\n" +
"           offset -= (WORDSIZE * 2);\n" +
"");   } out.print(
"\n" +
"      } else {\n" +
"");  
 if (frameDef._stackGrowthDirection < 0) { out.print(
"\n" +
"           /* stack grows towards lower addresses */\n" +
"           offset = ");  
 out.print(growthDirection);  
 out.print(
"offset;\n" +
"           offset -= WORDSIZE;\n" +
"");   } out.print(
"\n" +
"      }\n" +
"      offset += ");  
 out.print(fpBias);  
 out.print(
";\n" +
"      loc.setOffset(MIRConstant.makeInt(offset));\n" +
"    }\n" +
"\n" +
"\n" +
"    /**\n" +
"     * freeze this stack frame.  This step lays out the position of\n" +
"     * all registered StackFrameLocations in the frame.  No further\n" +
"     * StackFrameLocation's may be added after this (unless the stack frame\n" +
"     * is first reopened).  The stack frame must be frozen before the frame size\n" +
"     * may be calculated.\n" +
"     **/\n" +
"    public void freezeStackFrame(int adjust) {\n" +
"        /* calculate stack frame size, rounding up to ");  
 out.print(frameDef._frameAlignMod);  
 out.print(" mod ");  
 out.print(frameDef._frameAlignment);  
 // The outgoing space is whichever is larger, the created _outArgs or minStackSpaceForRegArgs,
 // plus the words taken by registered locations.
 out.print(
" alignment */\n" +
"        _frameSize = ((BASEOFFSET + \n" +
"                      (Math.max(_outArgs.size(), minStackSpaceForRegArgs) + _frameWords)*WORDSIZE + ");  
 // The emitted expression rounds the byte total up to the next value congruent to _frameAlignMod
 // modulo _frameAlignment. It adds alignment minus mod minus one, masks with the negated
 // alignment, then adds mod back. With alignment 16 and mod 8, a total of 41 gives 48 & -16 = 48,
 // plus 8 = 56, while 40 stays 40.
 out.print(frameDef._frameAlignment - frameDef._frameAlignMod - 1);  
 out.print(
") & ");  
 // Negating the alignment gives the mask literal, such as -16 for an alignment of 16, which only
 // clears low bits when the alignment is a power of two.
 out.print(Integer.toString(-frameDef._frameAlignment));  
 out.print(
") + ");  
 out.print(frameDef._frameAlignMod);  
 out.print(
";\n" +
"        super.freezeStackFrame(adjust);\n" +
"    }\n" +
"\n" +
"\n" +
"    /* Debugging function */\n" +
"    public boolean isContiguous(StackFrameLocation[] locs) {\n" +
"        int lastIdx = -1;\n" +
"        for (int i = 0; i < locs.length; i++) {\n" +
"            int idx = _locations.indexOf(locs[i]);\n" +
"            if (idx == -1 || (lastIdx != -1 && idx != lastIdx + 1))\n" +
"               return false;\n" +
"            lastIdx = idx;\n" +
"        }\n" +
"        return true;      \n" +
"    }\n" +
"\n" +
"    public StackFrameLocation[] javaStackFrameLocations() {\n" +
"        return _java_stack_frame;\n" +
"    }\n" +
"\n" +
"    public int frameSize() {\n" +
"        Debug.assert_(isFrozen(), \"Cannot determine frame size until StackFrame is frozen\");\n" +
"        return _frameSize;\n" +
"    }\n" +
"\n" +
"    public int numOutArgs() {\n" +
"        Debug.assert_(isFrozen(), \"Cannot determine number of outArgs until StackFrame is frozen\");\n" +
"        return _outArgs.size();\n" +
"    }\n" +
"        \n" +
"    public int wordsize() {\n" +
"        return WORDSIZE;\n" +
"    }\n" +
"    \n" +
"    public StackFrameLocation getInArgLocation(int argNum) {\n" +
"");  
 // On a downward stack the incoming-argument offset is (overhead + _incomingArgsOffset + argNum)
 // words plus fpBias, so arguments sit above the fixed overhead in increasing order.
 if (frameDef._stackGrowthDirection < 0) { out.print(
"\n" +
"          int argPos = argNum;\n" +
"          int argOff = ");  
 out.print(frameDef._defaultStackFrameOverhead + frameDef._incomingArgsOffset);  
 out.print(
";\n" +
"");   } else {  
 // On an upward stack the arguments lie below the base. Without an argument pointer the slots
 // cover at least the register-argument words and are counted back past the overhead: with 8
 // reserved words, 3 incoming args, overhead 2, offset 0 and WORDSIZE 4, argument 0 is at (-2 +
 // -8) * 4 = -40 plus fpBias. With an argument pointer the slot count and the overhead drop out,
 // leaving argNum minus _incomingArgsOffset words.
 if (ap == null) { out.print(
"      \n" +
"          int nArgSlots = ((_nInArgs < ");  
 out.print(frameDef._stackWordsForRegisterArgs);  
 out.print(
") ?\n" +
"                           ");  
 out.print(frameDef._stackWordsForRegisterArgs);  
 out.print(
" : \n" +
"                           _nInArgs );\n" +
"");   } else { out.print(
"\n" +
"          int nArgSlots = 0;\n" +
"");   } out.print(
"\n" +
"          int argPos = -(nArgSlots - argNum);\n" +
"          int argOff = -(");  
 out.print((ap == null ? frameDef._defaultStackFrameOverhead : 0) + frameDef._incomingArgsOffset);  
 out.print(
");\n" +
"");   }  out.print(
"\n" +
"\n" +
"        return \n" +
"          new StackFrameLocation(MemoryLocation.LOCTYPE_IN_ARG,\n" +
"                                 this, false, WORDSIZE, \n" +
"                                 (argOff + argPos) * WORDSIZE + ");  
 out.print(fpBias);  
 out.print(
");\n" +
"    }\n" +
"\n" +
"\n" +
"    //\n" +
"    //  XXXJSMITH:\n" +
"    //\n" +
"    //\n" +
"    // The logic here is built around the assumption that on\n" +
"    // stack-grows-down platforms:\n" +
"    //\n" +
"    //  |   ...   |\n" +
"    //  |---------|\n" +
"    //  |  arg4   |\n" +
"    //  |---------|\n" +
"    //  |  arg3   |\n" +
"    //  |---------|\n" +
"    //  |  arg2   |\n" +
"    //  |---------|\n" +
"    //  |  arg1   |\n" +
"    //  |---------|  <--- sp\n" +
"    //       |\n" +
"    //       V\n" +
"    //   towards lower addresses\n" +
"    //\n" +
"    // \n" +
"    //  but on stack-grows-up platforms:\n" +
"    //\n" +
"    //\n" +
"    //   towards higher addresses\n" +
"    //       ^\n" +
"    //       |\n" +
"    //  |---------|  <--- sp\n" +
"    //  |  arg4   |\n" +
"    //  |---------|\n" +
"    //  |  arg3   |\n" +
"    //  |---------|\n" +
"    //  |  arg2   |\n" +
"    //  |---------|\n" +
"    //  |  arg1   |\n" +
"    //  |---------|\n" +
"    //  |   ...   |\n" +
"    //\n" +
"    //\n" +
"    // If argument-direction ever conflicts with stack-growth\n" +
"    // direction, we will need to further parameterize the frame-def\n" +
"    //\n" +
"    public MemoryLocation[] getOutArgLocations(int numArgs) {\n" +
"        MemoryLocation locs[] = new MemoryLocation[numArgs];\n" +
"        if(numArgs > _outArgs.size()) {\n" +
"        \n" +
"");  
 // When a call needs more outgoing slots than exist on an upward stack, every existing slot's
 // offset is recomputed, because there slot i sits at -(BASEOFFSET + (numArgs - i) * WORDSIZE +
 // fpBias), which depends on numArgs. On a downward stack a slot's offset depends only on i, so
 // existing slots keep their offsets.
 if (frameDef._stackGrowthDirection > 0) { out.print(
"\n" +
"            for(int i = 0; i < _outArgs.size(); i++) {\n" +
"                int argPos = numArgs - i;\n" +
"                MemoryLocation loc = (MemoryLocation) _outArgs.elementAt(i);\n" +
"                loc.setOffset(MIRConstant.makeInt((int)\n" +
"                              ");  
 out.print((frameDef._stackGrowthDirection > 0) ? "-" : "");  
 out.print(
"\n" +
"                              ((BASEOFFSET + (argPos * WORDSIZE)) + ");  
 out.print(fpBias);  
 out.print(
")));\n" +
"            }\n" +
"");   } out.print(
"\n" +
"            for(int i = _outArgs.size(); i < numArgs; i++) {\n" +
"");  
 // New slots are addressed from _sp. For example, with a downward stack, BASEOFFSET 8, WORDSIZE 4
 // and fpBias 0, slot 2 lands at 16; with an upward stack and numArgs 3, slot 0 lands at -(8 + 12)
 // = -20. The method returns the first numArgs slots, so a call needing fewer reuses existing
 // slots unchanged.
 if (frameDef._stackGrowthDirection < 0) { out.print(
"\n" +
"                int argPos = i;\n" +
"");   } else { out.print(
"\n" +
"                int argPos = numArgs - i;\n" +
"");   } out.print(
"\n" +
"                MemoryLocation newLoc = \n" +
"                  new MemoryLocation(MemoryLocation.LOCTYPE_OUT_ARG, _sp,\n" +
"                                     ");  
 out.print(frameDef._stackGrowthDirection > 0 ? "-" : "");  
 out.print(
"\n" +
"                                     ((BASEOFFSET + (argPos * WORDSIZE)) + ");  
 out.print(fpBias);  
 out.print(
"));\n" +
"                _outArgs.addElement(newLoc);\n" +
"            }\n" +
"        }\n" +
"\n" +
"        for(int i = 0 ; i < numArgs; i++) {\n" +
"            locs[i] = (MemoryLocation)_outArgs.elementAt(i);\n" +
"        }\n" +
"        return locs;\n" +
"    }\n" +
"\n" +
"    public MemoryLocation[] getOutArgLocations() {\n" +
"      int numArgs = _outArgs.size();\n" +
"      MemoryLocation locs[] = new MemoryLocation[numArgs];\n" +
"      for(int i = 0 ; i < numArgs; i++) {\n" +
"        locs[i] = (MemoryLocation)_outArgs.elementAt(i);\n" +
"      }\n" +
"      return locs;\n" +
"    }\n" +
"\n" +
"    public boolean stackGrowsUp() {\n" +
"        return ");  
 // Prints true or false directly as the body of stackGrowsUp, so the answer is fixed when the
 // source is generated.
 out.print(frameDef._stackGrowthDirection > 0);  
 out.print(
";\n" +
"    }\n" +
"}\n" +
"\n" +
""); 
  } 
}
