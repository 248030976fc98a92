package oracle.aurora.zephyr.backend.sparc64;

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
 * and operating system combination--namely Sparc64.
 */

public class Sparc64PlatformFactory extends PlatformFactory {
    
    //*************************************************************
    // Constructors
    //*************************************************************
    
    public Sparc64PlatformFactory() {
        // Runs first so the shared stack and frame pointers and MemoryLocation settings exist. It
        // already calls regFileInfo(), creating the register file info during construction.
        Sparc64Frame.register(this);  // register _fp,_ap,_sp
    }
    
    public String platformName() {
        return "sparc64";
    }
        
    public OSDTransformation osdTransformer() {
        if ( _transformer == null )
            _transformer = new Sparc64CodeGenerator.Sparc64MIROptimizer(this);
        return _transformer;
    }
    
    /**
     * Created once per factory; method is used only on the first call.
     */
    public GenericCodeGenerator codeGenerator(MIRMethod method) {
        if (_codeGen == null) {
            _codeGen = Sparc64CodeGenerator.getInstance(method);
        }
        return _codeGen;
    }
    
    public GenericRegFileInfo regFileInfo() {
        if (_regFileInfo == null) {
            _regFileInfo = Sparc64RegFileInfo.getInstance(this);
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
            _frame = new Sparc64Frame(meth);
        }
        return _frame;
    }
/*
     * Allows the top class to use baseLIRInstrClass.hashcodeFor(int LIROpCode)
     * to generate a hashCode() for the proper LIROpcode.  Needed because the
     * code for generating hash codes is not common, although baseLIRInstrClass
     * is defined in BaseLIR.java
     */
    public Class baseLIRInstrClass() {
        return Sparc64BaseLIRInstr.class;
    }

    private OSDTransformation _transformer;
}
