/*
 * Supplies the IA-64 back-end pieces, creating each on first request and caching it, so later
 * calls return the same object whatever method is passed. Construction runs IA64Frame's static
 * registration. The three OS tests return false here; the HP-UX, Linux and Windows subclasses each
 * override one of them to true and swap in their own code generator.
 */
package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericLinearScanAllocator;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.GenericRegisterAllocator;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.mir.MIRMethod;

public class  IA64PlatformFactory extends  PlatformFactory {


    private OSDTransformation _transformer;


    public IA64PlatformFactory() {
    	IA64Frame.register(this);
    }


	public String  platformName() {
		return "ia64";
	}


	public boolean  isLinux() { return  false; }


	public boolean  isWindows() { return  false; }


	/**
	 * IA64Frame.register reads this during construction to choose big-endian memory access, so a
	 * subclass override already applies at that point.
	 */
	public boolean  isHPUX() { return  false; }


    public OSDTransformation  osdTransformer() {
		if (_transformer == null) {
			_transformer = new IA64CodeGenerator.IA64MIROptimizer(this);
		}
		return _transformer;
	}


    public GenericCodeGenerator  codeGenerator(MIRMethod method) {
    	if (_codeGen == null) {
    		_codeGen = IA64CodeGenerator.getInstance(method);
    	}
    	return _codeGen;
	}


	public GenericRegFileInfo  regFileInfo() {
		if (_regFileInfo == null) {
			_regFileInfo = IA64RegFileInfo.getInstance(this);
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
			_frame = new IA64Frame(meth);
		}
		return _frame;
	}


	public Class  baseLIRInstrClass() {
		return IA64BaseLIRInstr.class;
	}

}
