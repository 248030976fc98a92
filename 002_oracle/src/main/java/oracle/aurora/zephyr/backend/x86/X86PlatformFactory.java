/*
 * Supplies the x86 pieces of the backend, each built lazily once and then returned from a cached
 * field. The constructor calls X86Frame.register, which asks regFileInfo for the register file, so
 * the register singleton exists before any frame. For codeGenerator, registerAllocator and frame,
 * only the first call's method is used to build the object; later calls return that same object
 * whatever method they pass.
 */
package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericLinearScanAllocator;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.GenericRegisterAllocator;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.backend.PlatformFactory;
import oracle.aurora.zephyr.mir.MIRMethod;

public class X86PlatformFactory extends PlatformFactory
{
    private OSDTransformation _transformer;

    public X86PlatformFactory()
    {
        X86Frame.register(this);
    }
    
    public String platformName()
    {
        return "x86";
    }

    public OSDTransformation osdTransformer()
    {
        if (_transformer == null)
            _transformer = new X86CodeGenerator.X86MIROptimizer(this);
        return _transformer;
    }

    public GenericCodeGenerator codeGenerator(MIRMethod method)
    {
        if (_codeGen == null)
            _codeGen = X86CodeGenerator.getInstance(method);
        return _codeGen;
    }

    public GenericRegFileInfo regFileInfo()
    {
        if (_regFileInfo == null)
            _regFileInfo = X86RegFileInfo.getInstance(this);
        return _regFileInfo;
    }

    public GenericRegisterAllocator registerAllocator(MIRMethod method)
    {
        if (_regAlloc == null)
            _regAlloc = GenericLinearScanAllocator.getInstance(method);
        return _regAlloc;
    }

    public GenericFrame frame(MIRMethod meth) {
        if (_frame == null) {
            _frame = new X86Frame(meth);
        }
        return _frame;
    }

    /**
     * Reports X86BaseLIRInstr as the base class for this platform's LIR instructions.
     */
    public Class baseLIRInstrClass()
    {
        return X86BaseLIRInstr.class;
    }
}
