/*
 * Lays out one method's x86 stack frame in 4-byte words: locals get negative offsets in
 * registration order, incoming arguments get positive offsets from 8, and outgoing arguments are
 * stack-pointer slots made on demand. X86PlatformFactory's constructor runs the static
 * register(PlatformFactory), which sets the shared _fp and _sp first. Locals may be added only
 * until freezeStackFrame turns the out-arg and local word counts into a byte size, and frameSize
 * and numOutArgs assert that the freeze has happened.
 */
package oracle.aurora.zephyr.backend.x86;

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

public class X86Frame extends GenericFrame
{
  public static final int WORDSIZE = 4;
  
  /**
   * Floor, in words, on the out-arg area that freezeStackFrame reserves.
   */
  protected int minStackSpaceForRegArgs = 0;
  
  public void setMinStackSpaceForRegArgs(int val){
    minStackSpaceForRegArgs = val;
  }
  
  private StackFrameLocation[] _java_stack_frame;
  protected X86Frame(MIRMethod meth) 
  {
    // create java stack frame
    _java_stack_frame = new StackFrameLocation[4]; // 4 = nwords in a stack frame
    for(int k=3; k>=0; --k)
      _java_stack_frame[k] = new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME, this, false);
    
    _nInArgs = meth.incomingArgs().length;
    getOutArgLocations(0);
  }
  
  public static void register(PlatformFactory pFactory)
  {
    GenericRegFileInfo regFileInfo = pFactory.regFileInfo();    
    
    // These fields are static, so every frame and every out-arg location shares these registers.
    _sp = regFileInfo.stackPointer();
    _fp = ((X86RegFileInfo)regFileInfo).framePointer();
    StackFrameLocation.register(_ap, _fp, _sp);
    
    // Register endianness, etc. with 
    // MemoryLocation
    MemoryLocation.setBigEndian(false);
    MemoryLocation.setDirtyIntTemps(false); 
    MemoryLocation.setDirtyNegativeIntTemps(false); 
    MemoryLocation.setUsualAddressingMode(31, 32, 0,  false);
    BranchTargetProxy.setRelativeToNext(true);
  }
  
  protected final static int BASEOFFSET = 0;
  protected static MachineRegister _ap, 
    _fp, _sp;
  
  protected Vector _locations = new Vector(), _outArgs = new Vector();
  
  /**
   * Takes the next word whose byte offset is a multiple of loc's alignment, which must be a power
   * of two, and leaves any skipped words as padding. Example: with _frameWords 1 and alignment 8,
   * offset 4 fails and offset 8 passes; a double word then gets offset -16, and _frameWords ends
   * at 4.
   */
  public void register(StackFrameLocation loc)
  {
    Debug.assert_(!isFrozen(), "Cannot register StackFrameLocation after StackFrame is frozen");
    
    _locations.addElement(loc);
    int alignment = loc.alignment();
    int offset = 0;
    while(true) 
    {
      offset = _frameWords++ * 4;
      if (offset == ((offset + alignment - 1) & ~(alignment - 1)))
        break;
    }
    if (loc.isDoubleWord()) 
    {
      offset = - offset - 8;
      _frameWords++;
    } 
    else 
    {
      offset = - offset - 4;
    }
    offset += BASEOFFSET;
    loc.setOffset(MIRConstant.makeInt(offset));
  }
  
  private int _frameWords=0, _frameSize=-1, _nInArgs;
  
  public void freezeStackFrame(int adjust)
  {
    _frameSize = 0;
    _frameSize += (Math.max(_outArgs.size(), minStackSpaceForRegArgs) + _frameWords) * 4;
    // + binds tighter than &, so this is (size + 7) & ~7; for example, 2 out args plus 5 local
    // words give 28 bytes, which becomes 32.
    _frameSize = _frameSize + 7 & ~7; // align stack on 8-byte boundaries
    _frameSize += BASEOFFSET;
    
    super.freezeStackFrame(adjust);
  }
  
  /**
   * True when each entry was registered here and the entries follow one another in registration
   * order; an empty array gives true.
   */
  public boolean isContiguous(StackFrameLocation[] locs)
  {
    int lastIdx = -1;
    for(int i=0; i<locs.length; i++)
    {
      int idx = _locations.indexOf(locs[i]);
      if (idx == -1 || (lastIdx != -1 && idx != lastIdx + 1))
        return false;
      lastIdx = idx;
    }
    
    return true;
  }
  
  public StackFrameLocation[] javaStackFrameLocations()
  {
    return _java_stack_frame;
  }
  
  public int frameSize()
  {
    Debug.assert_(isFrozen(), "Cannot determine frame size until StackFrame is frozen");
    return _frameSize;
  }
  
  public int numOutArgs()
  {
    Debug.assert_(isFrozen(), "Cannot determine number of outArgs until StackFrame is frozen");
    return _outArgs.size();
  }
  
  public int wordsize(){
    return WORDSIZE;
  }
  
  /**
   * Argument 0 lands at byte 8 and each later one 4 higher; a new location object is built on
   * every call.
   */
  public StackFrameLocation getInArgLocation(int argNum)
  {
    int argPos = argNum;
    
    // incoming args start two words above the frame base
    int argOff = 2;
    
    return
      new StackFrameLocation
      (
       MemoryLocation.LOCTYPE_IN_ARG, this, false,
       WORDSIZE,  (argOff + argPos) * 4 + BASEOFFSET
       );
  }
  
  
  /**
   * Existing slots are reused, so calls for 3 and then 5 args share slots 0..2; numArgs 0 gives an
   * empty array.
   */
  public MemoryLocation[] getOutArgLocations(int numArgs)
  {
    MemoryLocation[] locs = new MemoryLocation[numArgs];
    
    if (numArgs > _outArgs.size()) // create new out args
    {
      for(int i=_outArgs.size(); i<numArgs; i++){
        int argPos = i;
        MemoryLocation newLoc = 
          new MemoryLocation(MemoryLocation.LOCTYPE_OUT_ARG, _sp, 
              argPos * 4 + BASEOFFSET);
        _outArgs.addElement(newLoc);
      }
    }
    
    for(int i=0; i<numArgs; i++)
      locs[i] = (MemoryLocation)_outArgs.elementAt(i);
    
    return locs;
  }
  
  public MemoryLocation[] getOutArgLocations()
  {
    int numArgs = _outArgs.size();
    MemoryLocation[] locs = new MemoryLocation[numArgs];
    
    for(int i=0; i<numArgs; i++)
      locs[i] = (MemoryLocation)_outArgs.elementAt(i);
    
    return locs;
  }
  
  /**
   * Matches the negative local offsets assigned in register.
   */
  public boolean stackGrowsUp(){return false;}
  
}
