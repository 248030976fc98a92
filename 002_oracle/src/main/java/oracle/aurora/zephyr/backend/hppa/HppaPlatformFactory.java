/*
 * Supplies the HPPA back-end pieces: platform name, MIR transformer, code generator, register file
 * info, register allocator, frame and base LIR instruction class. Each getter creates its object
 * on the first call and caches it in a field, so the method argument matters only on that first
 * call. Construction runs HppaFrame's static registration, which in turn creates the register file
 * info through regFileInfo.
 */
package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericLinearScanAllocator;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.GenericRegisterAllocator;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.mir.MIRMethod;

public class  HppaPlatformFactory extends  PlatformFactory {


    private OSDTransformation _transformer;


    public HppaPlatformFactory() {
    	// This must come before any frame is created, since frames use the stack pointer stored
    	// here.
    	HppaFrame.register(this);
    }


	public String  platformName() {
		return "hppa";
	}


    public OSDTransformation  osdTransformer() {
		if (_transformer == null) {
			_transformer = new HppaCodeGenerator.HppaMIROptimizer(this);
		}
		return _transformer;
	}


    public GenericCodeGenerator  codeGenerator(MIRMethod method) {
    	if (_codeGen == null) {
    		_codeGen = HppaCodeGenerator.getInstance(method);
    	}
    	return _codeGen;
	}


	public GenericRegFileInfo  regFileInfo() {
		if (_regFileInfo == null) {
			_regFileInfo = HppaRegFileInfo.getInstance(this);
		}
		return _regFileInfo;
	}


	public GenericRegisterAllocator  registerAllocator(MIRMethod method) {
		if (_regAlloc == null) {
			_regAlloc = GenericLinearScanAllocator.getInstance(method);
		}
		return _regAlloc;
	}


	public GenericFrame  frame(MIRMethod meth) {
		if (_frame == null) {
			_frame = new HppaFrame(meth);
		}
		return _frame;
	}


	public Class  baseLIRInstrClass() {
		return HppaBaseLIRInstr.class;
	}

}
