/*
 * IA-64 factory for Windows: it reports isWindows true and creates the Windows code generator on
 * first request, caching it for later calls.
 */
package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRMethod;

public class  IA64WinPlatformFactory extends  IA64PlatformFactory {


	public GenericCodeGenerator  codeGenerator(MIRMethod method) {
		if (_codeGen == null) {
			_codeGen = IA64CodeGenerator.IA64WinCodeGenerator.getInstance(method);
		}
		return _codeGen;
	}


	public boolean  isWindows() { return  true; }

}
