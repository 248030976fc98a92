package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericLinearScanAllocator;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.GenericRegisterAllocator;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.mir.MIRMethod;

public class AMD64PlatformFactory extends PlatformFactory {

    public AMD64PlatformFactory() {
        // Reconfigures the static frame and MemoryLocation state on every construction, and calls
        // regFileInfo() on this before any subclass constructor body runs.
        AMD64Frame.register (this);
    }

    /** Returns a string describing this platform. */
    public String platformName() {
        return ("amd64");
    }

    /** Determines whether we are running on a Linux platform */
    public boolean isLinux() {
        return false;
    }

    /** Determines whether we are running on a Windows platform */
    public boolean isWindows() {
        return false;
    }

    public OSDTransformation osdTransformer() {
        // Created once per factory and reused.
        if (_transformer == null) {
            _transformer = new AMD64CodeGenerator.AMD64MIROptimizer(this);
        }
        return _transformer;
    }
    
    /** Returns a code generator for this platform. */
    public GenericCodeGenerator codeGenerator(MIRMethod method) {
    	if (_codeGen == null) {
    		_codeGen = AMD64CodeGenerator.getInstance(method);
    	}
    	return _codeGen;
    }

    /** Returns register file information for this platform. */
    public GenericRegFileInfo regFileInfo() {
        if (_regFileInfo == null) {
            _regFileInfo = AMD64RegFileInfo.getInstance(this);
        }
        return _regFileInfo;
    }

    /** Returns a register allocator for this platform. */
    public GenericRegisterAllocator registerAllocator(MIRMethod method) {
    	// Same caching as frame(): the allocator is created from the first method only.
    	if (_regAlloc == null) {
    		_regAlloc = GenericLinearScanAllocator.getInstance(method);
    	}
    	return _regAlloc;
    }

    /** Returns a stack frame for this platform and method. */
    public GenericFrame frame(MIRMethod meth) {
    	// One frame per factory: a later call with another method gets the frame built for the
    	// first.
    	if (_frame == null) {
            _frame = new AMD64Frame(meth);
    	}
    	return _frame;
    }

    public Class baseLIRInstrClass() {
        return AMD64BaseLIRInstr.class;
    }

    private OSDTransformation _transformer;
}
