package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericLinearScanAllocator;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.GenericRegisterAllocator;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.mir.MIRMethod;

/**
 * This PlatformFactory represents the artifacts and services for a hardware
 * and operating system combination--namely PowerPC.
 */

public class PowerPCPlatformFactory extends PlatformFactory {
    
    //*************************************************************
    // Constructors
    //*************************************************************
    
    public PowerPCPlatformFactory() {
        // Runs first so the shared stack pointer and MemoryLocation settings exist. It already
        // calls regFileInfo(), creating the register file info during construction.
        PowerPCFrame.register(this);  // register _fp,_ap,_sp
    }
    
    public String platformName() {
        return "powerpc";
    }
    
    /**
     * Subclasses override these to name an operating system; this factory claims neither.
     */
    public boolean isAIX() {
        return false;
    }       
    
    public boolean isLinux() {
        return false;
    }
        
    public OSDTransformation osdTransformer() {
        if ( _transformer == null )
            _transformer = new PowerPCCodeGenerator.PowerPCMIROptimizer(this);
        return _transformer;
    }
    
    /**
     * Created once per factory; method is used only on the first call.
     */
    public GenericCodeGenerator codeGenerator(MIRMethod method) {
        if (_codeGen == null) {
            _codeGen = PowerPCCodeGenerator.getInstance(method);
        }
        return _codeGen;
    }
    
    public GenericRegFileInfo regFileInfo() {
        if (_regFileInfo == null) {
            _regFileInfo = PowerPCRegFileInfo.getInstance(this);
        }
        return _regFileInfo;
    }
    
    /**
     * Cached like the code generator; later methods get the first allocator.
     */
    public GenericRegisterAllocator registerAllocator(MIRMethod method) {
        if (_regAlloc == null) {
            _regAlloc = GenericLinearScanAllocator.getInstance(method);
        }
        return _regAlloc;
    }
    
    /**
     * Built for the first meth only; later calls return that same frame whatever method is passed.
     */
    public GenericFrame frame(MIRMethod meth) {
        if (_frame == null) {
            _frame = new PowerPCFrame(meth);
        }
        return _frame;
    }
     /*
     * Allows the top class to use baseLIRInstrClass.hashcodeFor(int LIROpCode)
     * to generate a hashCode() for the proper LIROpCode. Needed because the
     * code for generating hash codes is not common, although baseLIRInstrClass
     * is defined in BaseLIR.java
     */
    public Class baseLIRInstrClass() {
        return PowerPCBaseLIRInstr.class;
    }

    private OSDTransformation _transformer;
}
