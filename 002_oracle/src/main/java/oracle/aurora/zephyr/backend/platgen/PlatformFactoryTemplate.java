/*
 * Writes the Java source of a platform factory class to the given writer, driven by a
 * PlatformDescription passed as the context. The package comes from _platName and every platform
 * class name from _platPrefix plus a fixed suffix. The output depends on the description in two
 * places: one predicate method per option, and whether an optimizer class is named. Every other
 * accessor in the emitted class creates its object on the first call and returns the same one
 * after that.
 */
package oracle.aurora.zephyr.backend.platgen;

import java.io.PrintWriter;

public class PlatformFactoryTemplate extends oracle.aurora.zephyr.util.AbstractTemplate {
    /**
     * Throws MalformedPlatformException with the message when the condition is false.
     */
    public void assert_(boolean b, String msg) {
	if (!b) throw new MalformedPlatformException(msg);
  }
    public void apply(Object _ctx, PrintWriter out) throws Exception {
// The context must be a PlatformDescription; any other type fails here with ClassCastException.
PlatformDescription platformDesc = (PlatformDescription) _ctx;
out.print("\n");
String capPlatformName = platformDesc._platPrefix;
String lowPlatformName = platformDesc._platName;
RegisterFile regFile = platformDesc._regFile;
out.print("\n\npackage oracle.aurora.zephyr.backend.");
out.print(lowPlatformName);
out.print(";\n\nimport oracle.aurora.zephyr.backend.PlatformFactory;\nimport oracle.aurora.zephyr.backend.GenericCodeGenerator;\nimport oracle.aurora.zephyr.backend.GenericRegFileInfo;\nimport oracle.aurora.zephyr.backend.GenericFrame;\nimport oracle.aurora.zephyr.backend.GenericRegisterAllocator;\nimport oracle.aurora.zephyr.backend.GenericLinearScanAllocator;\nimport oracle.aurora.zephyr.backend.OSDTransformation;\nimport oracle.aurora.zephyr.mir.MIRMethod;\nimport oracle.aurora.zephyr.util.Debug;\n\n/* ******** THIS IS A GENERATED FILE ******** */\n\n\npublic class ");
out.print(capPlatformName);
out.print("PlatformFactory extends PlatformFactory {\n\n\n    public ");
out.print(capPlatformName);
out.print("PlatformFactory() {\n        ");
out.print(capPlatformName);
out.print("Frame.register(this);\n    }\n\n    public String platformName() {\n        return \"");
out.print(lowPlatformName);
out.print("\";\n    }\n\n");

 // Each option becomes a method named by optionPredicate that always returns false in the
 // generated class; a null option list emits none.
 if (platformDesc._options != null) {
  for (int i = 0; i < platformDesc._options.size(); i++) {
    String option = (String) platformDesc._options.elementAt(i);
    String predicate = PlatformDescription.optionPredicate(option);
    
out.print("\n   public boolean ");
out.print(predicate);
out.print(" {\n        return false;\n   }\n");

  }
 }

 
 // With an optimizer class name, the emitted factory builds that class once, passing itself to the
 // constructor, and caches it; without one, osdTransformer returns null.
 if (platformDesc._optimizerClassName != null) {
    
out.print("\n    private OSDTransformation _transformer;\n    public OSDTransformation osdTransformer() {\n        if(_transformer == null) {\n            _transformer = new ");
out.print(platformDesc._optimizerClassName);
out.print("(this);\n        }\n        return _transformer;\n    }\n");
 } else {
    
out.print("\n    public OSDTransformation osdTransformer() { return null; }\n");
 }


// Emits the code generator, register-file info, register allocator and frame accessors, each
// filled on first use; the method passed on later calls is ignored once the object exists.
out.print("\n\n\n    public GenericCodeGenerator codeGenerator(MIRMethod method) {\n        if(_codeGen == null) {\n            _codeGen = ");
out.print(capPlatformName);
out.print("CodeGenerator.getInstance(method);\n        }\n        return _codeGen;\n    }\n    \n    public GenericRegFileInfo regFileInfo() {\n        if(_regFileInfo == null) {\n            _regFileInfo = ");
out.print(capPlatformName);
out.print("RegFileInfo.getInstance(this);\n        }\n        return _regFileInfo;\n    }\n\n    public GenericRegisterAllocator registerAllocator(MIRMethod method) {\n        if(_regAlloc == null) {\n            _regAlloc = GenericLinearScanAllocator.getInstance(method);\n        }\n        return _regAlloc;\n    }\n\n    public GenericFrame frame(MIRMethod meth) {\n        if(_frame == null) {\n            _frame = new ");
out.print(capPlatformName);
out.print("Frame(meth);\n        }\n        return _frame;\n    }\n\n    public Class baseLIRInstrClass() {\n      return ");
out.print(capPlatformName);
out.print("BaseLIRInstr.class;\n    }\n}\n");
    }
}
